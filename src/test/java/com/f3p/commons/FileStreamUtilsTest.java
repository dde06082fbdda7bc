/*
 * Covers FileStreamUtils: byte, string and character round trips through a file and streams,
 * closing null, failing and already closed streams without an error, file name and extension
 * handling, temp file naming, readable sizes, safe file names, path splitting and rebuilding, and
 * SuffixFilenameFilter. The TemporaryFolder rule gives each test a fresh directory that JUnit
 * deletes afterwards.
 */
package com.f3p.commons;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.stream.MemoryCacheImageInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileStreamUtilsTest {

	@Rule
	public TemporaryFolder m_tmp = new TemporaryFolder();

	@Test
	public void filesAndStreams() throws Exception {
		// The accented letter makes the byte count differ from the character count, so a reader
		// using the wrong charset would fail these checks.
		byte[] bytes = "città".getBytes("UTF-8");
		File file = new File(m_tmp.getRoot(), "a.txt");
		FileStreamUtils.bytesToFile(bytes, file);
		assertArrayEquals(bytes, FileStreamUtils.fileToBytes(file));
		assertEquals("città", FileStreamUtils.fileToString(file, "UTF-8"));
		assertEquals("città", FileStreamUtils.streamToString(new ByteArrayInputStream(bytes), "UTF-8"));
		StringWriter writer = new StringWriter();
		FileStreamUtils.transferStream(new StringReader("città"), writer);
		assertEquals("città", writer.toString());

		FileStreamUtils.closeStream((InputStream) null);
		// Its close always throws, so the test passes only if closeStream does not let the
		// IOException out.
		FileStreamUtils.closeStream(new InputStream() {
			public int read() {
				return -1;
			}

			public void close() throws IOException {
				throw new IOException("close");
			}
		});
		MemoryCacheImageInputStream iis = new MemoryCacheImageInputStream(new ByteArrayInputStream(bytes));
		FileStreamUtils.closeImageStream(iis);
		// a second close throws inside
		FileStreamUtils.closeImageStream(iis);
	}

	@Test
	public void names() {
		// Only the last dot starts the extension, as "a.b.txt" and "a.tar.gz" show; a name without
		// a dot stays whole and has a null extension.
		assertEquals("a.b", FileStreamUtils.getNameWithoutExt("a.b.txt"));
		assertEquals("ab", FileStreamUtils.getNameWithoutExt("ab"));
		assertEquals("gz", FileStreamUtils.getFileExtension("a.tar.gz"));
		assertNull(FileStreamUtils.getFileExtension("ab"));
		assertEquals("dir/a.pdf", FileStreamUtils.setFileExtension("dir/a.txt", "pdf"));
		assertEquals("a.pdf", FileStreamUtils.setFileExtension("a", "pdf"));
		File pdf = new File(m_tmp.getRoot(), "a.PDF");
		// A File whose extension already matches, ignoring case, comes back as the same instance.
		assertSame(pdf, FileStreamUtils.setFileExtension(pdf, "pdf"));
		assertEquals(new File(m_tmp.getRoot(), "a.pdf"), FileStreamUtils.setFileExtension(new File(m_tmp.getRoot(), "a.txt"), "pdf"));

		File tmp = FileStreamUtils.getTempFile("pre", ".tmp");
		assertEquals(new File(System.getProperty("java.io.tmpdir")), tmp.getParentFile());
		// The temp file goes in java.io.tmpdir, with digits between prefix and suffix.
		assertTrue(tmp.getName().matches("pre\\d+\\.tmp"));

		assertEquals("1023 B", FileStreamUtils.formatAsFileSize(1023));
		// Sizes step by 1024 and print whole units, so 5 MB plus one byte still prints "5 MB".
		assertEquals("1 KB", FileStreamUtils.formatAsFileSize(1024));
		assertEquals("5 MB", FileStreamUtils.formatAsFileSize(5L * 1024 * 1024 + 1));
		assertEquals("3 GB", FileStreamUtils.formatAsFileSize(3L * 1024 * 1024 * 1024));
	}

	@Test
	public void safeFilename() {
		// Outer spaces are trimmed and accents reduced to the base letter; "/" and "?" become the
		// given character, while the inner space stays. An empty name gives null.
		assertEquals("Perche e_cosi_.txt", FileStreamUtils.convertToSafeFilename("  Perché è/così?.txt ", '_'));
		assertNull(FileStreamUtils.convertToSafeFilename("", '_'));
	}

	@Test
	public void paths() {
		List<String> parts = FileStreamUtils.splitPath("/usr/local/bin");
		// An absolute path keeps its root "/" as the first element, and buildPath turns the list
		// back into the same File; an empty list gives null.
		assertEquals(Arrays.asList("/", "usr", "local", "bin"), parts);
		assertEquals(new File("/usr/local/bin"), FileStreamUtils.buildPath(parts));
		assertNull(FileStreamUtils.buildPath(Collections.<String>emptyList()));
		// Empty segments from leading, doubled and trailing slashes are dropped.
		assertEquals(Arrays.asList("a", "b", "c"), FileStreamUtils.splitUrlPath("/a//b/c/"));
	}

	@Test
	public void suffixFilter() throws Exception {
		for (String sName : new String[] { "a.xml", "b.txt", "c.xml" }) {
			m_tmp.newFile(sName);
		}
		// Only names ending in ".xml" pass; sorting removes any dependence on the order in which
		// the directory lists its files.
		String[] names = m_tmp.getRoot().list(new SuffixFilenameFilter(".xml"));
		Arrays.sort(names);
		assertArrayEquals(new String[] { "a.xml", "c.xml" }, names);
	}
}
