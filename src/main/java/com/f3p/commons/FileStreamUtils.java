package com.f3p.commons;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Helper methods for file and stream manipulation.
 */
public class FileStreamUtils {

    private static Log s_logger = LogFactory.getLog(FileStreamUtils.class);

    /** byte unit for 1KB */
    private static final long ONE_KB = 1024;
    
    /** byte unit for 1MB */
    private static final long ONE_MB = ONE_KB * ONE_KB;
    
    /** byte unit for 1GB */
    private static final long ONE_GB = ONE_MB * ONE_KB;

    /** URL path separator, should always be URL-style to be URL-safe */
    private static final String URLSEP = "/";
    
    private static final String REGEX_URLSEP = Pattern.quote(URLSEP);
    
    /**
     * All alphanumeric, and certain special characters that are safe in all occasions (file systems, URLs, etc.)
     * For example backslash is not included, because it is not safe when used in a URL, even though a backslash
     * is typically a valid filename character.
     * Decimal-point is included so that it can be used safely for a real filename concatenated with an extension.
     */
    private static final String FILENAME_SAFE =
            "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ-_+=#. ";

    /**
     * Get the name of a file without the extension, which is the part after the last period.
     * @param sFileName Full filename with or without extension
     * @return Name up to but not including the last period.
     */
	public static String getNameWithoutExt(String sFileName) {
		String sReturn = sFileName;
		int nIndex = sFileName.lastIndexOf("."); 
		if (nIndex != -1) {
			sReturn = sFileName.substring(0, nIndex);
		}
		return sReturn;
	}

	/**
	 * Close <code>ImageInputStream</code> if not <code>null</code>, avoiding exceptions.
	 * @param is instance to close
	 */
	public static void closeImageStream(ImageInputStream is)
	{
		if (is != null)
		{
			try
			{
				is.close();
			}
			catch (Exception e)
			{
				s_logger.error(e);
			}
		}
	}

	/**
	 * Close <code>ImageOutputStream</code> if not <code>null</code>, avoiding exceptions.
	 * @param os instance to close
	 */
	public static void closeImageStream(ImageOutputStream os)
	{
		if (os != null)
		{
			try
			{
				os.close();
			}
			catch (Exception e)
			{
				s_logger.error(e);
			}
		}
	}

	/**
	 * Close <code>InputStream</code> if not <code>null</code>, avoiding exceptions.
	 * @param is instance to close
	 */
	public static void closeStream(InputStream is)
	{
		if (is != null)
		{
			try
			{
				is.close();
			}
			catch (Exception e)
			{
				s_logger.error(e);
			}
		}
	}


	/**
	 * Close <code>OutputStream</code> if not <code>null</code>, avoiding exceptions.
	 * @param os instance to close
	 */
	public static void closeStream(OutputStream os)
	{
		if (os != null)
		{
			try
			{
				os.close();
			}
			catch (Exception e)
			{
				s_logger.error(e);
			}
		}
	}


	/**
	 * Close <code>Reader</code> if not <code>null</code>, avoiding exceptions.
	 * @param rd instance to close
	 */
	public static void closeStream(Reader rd)
	{
		if (rd != null)
		{
			try
			{
				rd.close();
			}
			catch (Exception e)
			{
				s_logger.error(e);
			}
		}
	}


	/**
	 * Close <code>Writer</code> if not <code>null</code>, avoiding exceptions.
	 * @param wr instance to close
	 */
	public static void closeStream(Writer wr)
	{
		if (wr != null)
		{
			try
			{
				wr.close();
			}
			catch (Exception e)
			{
				s_logger.error(e);
			}
		}
	}


	/**
	 * Copy bytes to a file.
	 * @param bytes  source array.
	 * @param file	  file location to be created
	 * @throws IOException on error
	 */
	public static void bytesToFile(byte[] bytes, File file) throws IOException
	{
		InputStream bis = null;
		OutputStream fos = null;
		
		try 
		{
			fos = new FileOutputStream(file);
			bis = new ByteArrayInputStream(bytes);
			
			transferStream(bis, fos);
		}
		finally
		{
			closeStream(fos);
			closeStream(bis);
			bis = null;
			fos = null;
		}
	}


	/**
	 * Copy from a file to a byte array.
	 * @param file	 source location
	 * @return byte array
	 * @throws IOException on IO error
	 */
	public static byte[] fileToBytes(File file) throws IOException
	{
		InputStream fis = null;
		ByteArrayOutputStream bos = null;
		
		try 
		{
			fis = new FileInputStream(file);
			
			bos = new ByteArrayOutputStream();
			transferStream(fis, bos);
			
			return bos.toByteArray();
		}
		finally
		{
			closeStream(fis);
			closeStream(bos);
		}
	}
	
	
	/**
	 * Read bytes from a file and convert to string.
	 * @param file	 File source
	 * @param sCharsetName Character set
	 * @return new String instance with file's data
	 * @throws IOException on IO error
	 */
	public static String fileToString(File file, String sCharsetName) throws IOException
	{
		FileInputStream fis = null;
		
		try 
		{
			fis = new FileInputStream(file);
			return streamToString(fis, sCharsetName);
		}
		finally
		{
			closeStream(fis);
		}
	}
	
	
	/**
	 * Read character stream from an input stream and convert to string.
	 * @param is	 input stream
	 * @param sCharsetName Character set
	 * @return new String instance with stream's data
	 * @throws IOException on IO error
	 */
	public static String streamToString(InputStream is, String sCharsetName) throws IOException
	{
		Reader reader = new BufferedReader(new InputStreamReader(is, sCharsetName));
		Writer writer = new StringWriter();

		transferStream(reader, writer);
		
		return writer.toString();
	}
	
	
	/**
	 * Copy all bytes from input stream to output stream.
	 * @param is	 Source stream
	 * @param os	 Destination stream
	 * @throws IOException on error
	 */
	public static void transferStream(InputStream is, OutputStream os) throws IOException
	{
		final int BUF_SIZE = 16384;
		byte[] buffer = new byte[BUF_SIZE];
		int iRead = 0;

		do 
		{
			iRead = is.read(buffer);
			if (iRead >= 0)
			{
				os.write(buffer, 0, iRead);
			}
		} while (iRead >= 0);
		
		os.flush();
	}


	/**
	 * Copy all characters from reader to writer.
	 * @param r	 source reader
	 * @param w	 destination writer
	 * @throws IOException on IO error
	 */
	public static void transferStream(Reader r, Writer w) throws IOException
	{
		final int BUF_SIZE = 16384;
		char[] buffer = new char[BUF_SIZE];
		int iRead = 0;

		do 
		{
			iRead = r.read(buffer);
			if (iRead >= 0)
			{
				w.write(buffer, 0, iRead);
			}
		} while (iRead >= 0);
		
		w.flush();
	}
	
	
	/**
	 * If the file path has a different extension, change it to the given one. 
	 * @param sPath path to file (also filename and extension)
	 * @param sExt extension string without a '.'
	 * @return Same string if extension matches, otherwise, a new string with a modified extension
	 */
	public static String setFileExtension(String sPath, String sExt)
	{
		String sDotExt = new StringBuilder(".").append(sExt).toString();
		
		if (!sPath.toLowerCase().endsWith(sDotExt)) {
			int iDot = sPath.lastIndexOf('.');
			if (iDot >= 0) {
				sPath = new StringBuilder().append(sPath.substring(0, iDot)).append(sDotExt).toString();
			} else {
				sPath = new StringBuilder().append(sPath).append(sDotExt).toString();
			}
		}
		return sPath;
	}


	/**
	 * If the filename has a different extension, change it to the given one. 
	 * @param fOrig original File
	 * @param sExt extension string without a '.'
	 * @return Same File object if extension matches, otherwise, a new File with a modified filename
	 */
	public static File setFileExtension(File fOrig, String sExt)
	{
		String sAbsPath = fOrig.getAbsolutePath();
		
		String sRen = setFileExtension(sAbsPath, sExt);
		
		if (sRen == sAbsPath) {
			return fOrig;
		} else {
			return new File(sRen);
		}
	}


	/**
	 * Extract extension from known-filename, extension is the remaining characters after the last period.
	 * @param sFilename Full filename
	 * @return File extension without period, <code>null</code> if <code>sFilename</code> has no period.
	 */
	public static String getFileExtension(String sFilename)
	{
		String sExt = null;
		
		int index = sFilename.lastIndexOf('.');

		if (index != -1) {
			sExt = sFilename.substring(index + 1);
		}
		
		return sExt;
	}


    /**
     * Uses the temporary directory location provided by the Java system, and constructs a
     * new file whose name contains the current time.  The new <code>File</code> instance is returned, which
     * may be used as desired.  This method does not create the file.
     * @param sPrefix Beginning of file name
     * @param sPostfix End of file name, appended as given
     * @return new File instance in the temporary directory
     */
	public static File getTempFile(String sPrefix, String sPostfix)
	{
		// build the temp filename from the current time
		String sName = new StringBuilder().append(sPrefix).append(Long.toString(System.currentTimeMillis())).append(sPostfix).toString();
		
		return new File(System.getProperty("java.io.tmpdir"), sName);
	}
	
	
	/**
	 * Convert a byte count into a rendered filesize.  The size is reported in the largest of GB, MB, KB
	 * or B that gives at least 1, rounding down.
	 * @param size Filesize in integral bytes
	 * @return Filename size text-formatted
	 */
	public static String formatAsFileSize(long size)
	{
		String sDisplaySize;
		if (size/ONE_GB > 0) {
			sDisplaySize = new StringBuilder().append(String.valueOf(size/ONE_GB)).append(" GB").toString();
		} else if (size/ONE_MB > 0) {
			sDisplaySize = new StringBuilder().append(String.valueOf(size/ONE_MB)).append(" MB").toString();
		} else if (size/ONE_KB > 0 ) {
			sDisplaySize = new StringBuilder().append(String.valueOf(size/ONE_KB)).append(" KB").toString();
		} else {
			sDisplaySize = new StringBuilder().append(String.valueOf(size)).append(" B").toString();
		}
		return sDisplaySize;
	}
	
	/**
	 * Build a safe file name: the name is trimmed, non-ASCII characters are converted, and every character
	 * not in <code>FILENAME_SAFE</code> is replaced.
	 * @param sFilename Filename string
	 * @param chInvalidReplace replacement for characters that are not safe
	 * @return Sanitized filename, <code>null</code> if <code>sFilename</code> is empty
	 */
	public static String convertToSafeFilename(String sFilename, char chInvalidReplace)
	{
		if (Utils.isEmptyString(sFilename)) {
			return null;
		}
		
		// always convert non-ASCII first, before the other validation
		StringBuilder sbName = new StringBuilder(Utils.convertNonAscii(sFilename.trim()));
		
		for (int i=0; i<sbName.length(); i++) {
			char cVal = sbName.charAt(i);
			if (FILENAME_SAFE.indexOf(cVal) < 0) {
				sbName.setCharAt(i, chInvalidReplace);
			}
		}
		return sbName.toString();
	}
	
	/**
	 * Split a full file path into its component parts.  On Windows, the drive letter is placed as the head,
	 * for example: "C:\" or "X:\".
	 * @param sPath Full filepath, including drive letter on Windows-based system if applicable
	 * @return List of the components from the filepath 
	 */
	public static List<String> splitPath(String sPath)
	{
		File path = new File(sPath);
		
		List<String> parts = new ArrayList<String>();
		
		while (path != null) {
			
			String part = path.getName();
			
			if (path.getName() != null && path.getParent() == null) {
				// this is root, it still has a part, this would be the drive letter on Windows
				part = path.toString();
			}
			
			if (!Utils.isEmptyString(part)) {
			
				// build up the parts list back-to-front
				parts.add(0, part);
			}
			// get the next folder up
			path = path.getParentFile();
		}
		return parts;
	}
	
	/**
	 * Split a full URL path into its component parts, creating a simple list from a string.  The components of
	 * a URL path are simply separated by the URL separator character.
	 * @param urlPath URL-style full path
	 * @return List of the components from the URL-style path
	 */
	public static List<String> splitUrlPath(String urlPath)
	{
		List<String> parts = new ArrayList<String>();

		for (String segment : urlPath.split(REGEX_URLSEP)) {
			if (!segment.equals(URLSEP) && !Utils.isEmptyString(segment)) {
				parts.add(segment);
			}
		}
		return parts;
	}
	
	/**
	 * Build a full file path from parts, creating a System-appropriate file path from the given parts.  This is 
	 * the reverse operation for <code>splitPath(..)</code>.  For Windows-based systems, the first part given must
	 * be the drive letter, or it will not work correctly.
	 * @param parts Components which will comprise the final path
	 * @return Full path or <code>null</code> if there are no parts specified
	 */
	public static File buildPath(List<String> parts)
	{
		if (parts.size() == 0) {
			return null;
		}
		
		File path = null;
		
		for (String part : parts) {
			
			if (path == null) {
				path = new File(part);
			} else {
				path = new File(path, part);
			}
		}
		return path;
	}
	
}
