package com.f3p.dataprovider;

import java.util.List;

/**
 * Questa interfaccia rappresenta un insieme di righe da leggere in sequenza.
 */
public interface DataProvider {

	/**
	 * Questo metodo permette di ottenere i nomi delle colonne, nell'ordine del risultato.
	 * 
	 * @return List
	 * @throws DataProviderException
	 */
	public List<String> getColumnsName() throws DataProviderException;

	/**
	 * Questo metodo permette di passare alla riga successiva.
	 * 
	 * @return false se non ci sono altre righe
	 * @throws DataProviderException
	 */
	public boolean next() throws DataProviderException;

	/**
	 * Questo metodo permette di ottenere il valore di una colonna della riga corrente.
	 * 
	 * @param sColumn Nome della colonna
	 * @return Object
	 * @throws DataProviderException
	 */
	public Object getObject(String sColumn) throws DataProviderException;

	/**
	 * Questo metodo permette di rilasciare le risorse.
	 * 
	 * @throws DataProviderException
	 */
	public void release() throws DataProviderException;

	/**
	 * Questo metodo permette di capire se le righe sono terminate.
	 * 
	 * @return true dopo l'ultima riga o dopo il rilascio
	 */
	public boolean isExhausted();
}
