package com.f3p.dataprovider;

/**
 * Questa interfaccia, implementata dal chiamante, fornisce i valori dei parametri.
 */
public interface ParamProvider {

	/**
	 * Questo metodo permette di ottenere il valore di un parametro.
	 * 
	 * @param sName Nome mappato del parametro
	 * @return Object, null se il parametro non e' presente
	 */
	public Object getParam(String sName);
}
