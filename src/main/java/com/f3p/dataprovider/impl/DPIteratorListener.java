/*
 * Hooks that DataProviderIterator calls once on construction, before any row is read, then once
 * per row returned.
 */
package com.f3p.dataprovider.impl;

import com.f3p.dataprovider.DataProvider;

import java.util.Map;

public interface DPIteratorListener {
	
	public void onInitIterator(DataProvider dp);
	
	/**
	 * Whatever this returns, null included, is what the iterator's next() hands back.
	 */
	public Map<String, Object> onNext(Map<String, Object> nextLine);

}
