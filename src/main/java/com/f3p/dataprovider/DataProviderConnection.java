package com.f3p.dataprovider;

import com.f3p.dataprovider.impl.Params;

import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Calendar;

import org.w3c.dom.Element;

/**
 * Questa interfaccia rappresenta una connessione configurata, in grado di
 * ricevere parametri e di restituire i dati.
 */
public interface DataProviderConnection {

	/**
	 * Questo metodo permette di configurare la connessione.
	 * 
	 * @param config Configurazione di appartenenza
	 * @param sName Nome della connessione
	 * @param cfgelement Elemento di configurazione
	 * @throws DataProviderException
	 */
	public void configure(DataProviderConfig config, String sName,
			Element cfgelement) throws DataProviderException;

	/**
	 * Questo metodo permette di ottenere i parametri dichiarati.
	 * 
	 * @return Params
	 */
	public Params getParams();

	public void setParam(String sName, String sValue) throws DataProviderException;

	public void setParam(String sName, Timestamp ts) throws DataProviderException;

	public void setParam(String sName, InputStream is) throws DataProviderException;

	public void setParam(String sName, Integer iValue) throws DataProviderException;

	public void setParam(String sName, Long lValue) throws DataProviderException;

	public void setParam(String sName, Short sValue) throws DataProviderException;

	public void setParam(String sName, Double dValue) throws DataProviderException;

	public void setParam(String sName, BigDecimal bdValue) throws DataProviderException;

	public void setParam(String sName, Calendar cal) throws DataProviderException;

	/**
	 * Questo metodo restituisce i dati con i parametri impostati.
	 * 
	 * @return DataProvider
	 * @throws DataProviderException
	 */
	public DataProvider getData() throws DataProviderException;
}
