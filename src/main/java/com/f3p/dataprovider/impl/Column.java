package com.f3p.dataprovider.impl;

/**
 * Questa classe è una piccola utility in grado di rappresentare una colonna di
 * un recordset.
 */
public class Column implements Comparable<Column> {
	/**
	 * Nome della colonna.
	 */
	protected String m_sName;
	/**
	 * Nome del formato.
	 */
	protected String m_sFormatName;

	/**
	 * Costruttore.
	 * 
	 * @param sName Nome delal colonna.
	 * @param sFormat Formato
	 */
	public Column(String sName, String sFormat) {
		m_sName = sName;
		m_sFormatName = sFormat;
	}

	/**
	 * Questo metodo permette di recuperare il nome della colonna.
	 * 
	 * @return String
	 */
	public String getName() {
		return m_sName;
	}

	/**
	 * Questo metodo permette di recuperare il formato.
	 * 
	 * @return String
	 */
	public String getFormatName() {
		return m_sFormatName;
	}

	/**
	 * Metodo di comparazione.
	 * 
	 * @param obj Colonna di riferimento per la comparazione
	 * @return int
	 */
	public int compareTo(Column obj) {
		// Ordering uses the name only and ignores the format. A null name on either side throws
		// NullPointerException.
		return getName().compareTo(obj.getName());
	}
}
