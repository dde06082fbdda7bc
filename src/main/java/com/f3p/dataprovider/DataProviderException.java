package com.f3p.dataprovider;

/**
 * Eccezione sollevata dai DataProvider e dalle connessioni.
 */
public class DataProviderException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Costruttore.
	 * 
	 * @param dp DataProvider di origine, anche null
	 * @param sMessage Messaggio
	 */
	public DataProviderException(DataProvider dp, String sMessage) {
		super(sMessage);
	}

	/**
	 * Costruttore.
	 * 
	 * @param conn Connessione di origine, anche null
	 * @param sMessage Messaggio
	 */
	public DataProviderException(DataProviderConnection conn, String sMessage) {
		super(sMessage);
	}

	/**
	 * Costruttore.
	 * 
	 * @param conn Connessione di origine, anche null
	 * @param sMessage Messaggio, seguito da quello della causa
	 * @param e Causa
	 */
	public DataProviderException(DataProviderConnection conn, String sMessage, Exception e) {
		super(sMessage + e.getMessage(), e);
	}
}
