package com.f3p.commons;

import java.io.File;
import java.io.FilenameFilter;

public class SuffixFilenameFilter implements FilenameFilter
{
	// restricts files to those with a specific extension (suffix)
	private String allowedSuffix;
	   
	
	/**
	 * Provide suffix, files with this suffix are "accepted" 
	 * @param sfx String ending that indicates a "desired" file
	 */
	public SuffixFilenameFilter(String sfx)
	{
		allowedSuffix = sfx;
	}
	
	@Override
	public boolean accept(File dir, String name) 
	{
		if (name.endsWith(allowedSuffix))
			return true;
		else // any other name
			return false;
	}

}
