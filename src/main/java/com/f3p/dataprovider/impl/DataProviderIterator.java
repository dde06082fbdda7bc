package com.f3p.dataprovider.impl;

import com.f3p.dataprovider.DataProvider;
import com.f3p.dataprovider.DataProviderException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reads the DataProvider one row ahead, so hasNext needs no further read.
 */
public class DataProviderIterator implements Iterator<Map<String, Object>>{

	/**
	 * Questo attributo rappresenta il DataProvider.
	 */
	private DataProvider dataProvider;
	/**
	 * Questo attributo rappresenta la lista delle colonne.
	 */
	private List<String> columnNames;
	/**
	 * Il riferimento alla nuova linea da elaborare
	 */
	private Map<String, Object> nextLine = null;
	/**
	 * Listener opzionale sull'iteratore
	 */
	private DPIteratorListener listener = null;
	/**
	 * Questo attributo indica se l'elaborazione è stata rilasciata.
	 */
	private boolean released = false;

	/**
	 * Costruttore.
	 * 
	 * @param dp
	 *          DataProvider di riferimento
	 * @throws DataProviderException
	 */
	public DataProviderIterator(DataProvider dp) throws DataProviderException {
		this(dp, null);
	}
	
	/**
	 * Costruttore.
	 * 
	 * @param dp
	 *          DataProvider di riferimento
	 * @param listener
	 *          Listener opzionale
	 * @throws DataProviderException
	 */
	public DataProviderIterator(DataProvider dp, DPIteratorListener listener) throws DataProviderException {
		this.listener = listener;
		if (listener != null) 
			listener.onInitIterator(dp);
		dataProvider = dp;
		columnNames = dp.getColumnsName();
		// The first row is read here, in the constructor.
		nextLine = nextResult();
	}

	/**
	 * Questo metodo permette di capire se è disponibile il risultato successivo.
	 * @return boolean
	 */
	public boolean hasNext() {
		if (nextLine == null || released) {
			return false;
		}
		return true;
	}

	/**
	 * Questo metodo permette di recuperare la linea da elaborare e al contempo
	 * salvare quella successiva.
	 * 
	 * @return Map
	 */
	public Map<String, Object> next() {
		Map<String, Object> next = nextLine;
		// The following row is read before the listener sees the current one. After the end this
		// returns null rather than throwing.
		nextLine = nextResult();
		if (listener != null)
			next = listener.onNext(next);
		return next;
	}

	/**
	 * Questo metodo permette di recuperare la linea successiva da elaborare.
	 * @return Map
	 */
	public Map<String, Object> nextResult() {
		try {
			if (!released) {
				if (dataProvider.next()) {
					// Each row is a new map keyed by column name.
					Map<String, Object> mapValues = new HashMap<String, Object>();
					for (String sCol : columnNames) {
						mapValues.put(sCol, dataProvider.getObject(sCol));
					}
					return mapValues;
				} else {
					// The provider is released as soon as it reports no more rows.
					dataProvider.release();
					released = true;
				}
			}
		} catch (DataProviderException e) {
			// Iterator methods cannot throw checked exceptions.
			throw new RuntimeException(e);
		}
		return null;
	}

	/**
	 * Questo metodo permette di capire se si è conclusa l'iterazione.
	 * @return boolean
	 */
	public boolean isExhausted() {
		return dataProvider.isExhausted();
	}

	/**
	 * Questo metodo permette di rimuovere l'elemento.
	 * @throws UnsupportedOperationException 
	 */
	public void remove() throws UnsupportedOperationException {
		throw new UnsupportedOperationException();
	}
}
