package com.f3p.dataprovider.impl;

import com.f3p.dataprovider.DataProviderConfig;
import com.f3p.dataprovider.DataProviderConnection;
import com.f3p.dataprovider.DataProviderException;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Questa classe rappresenta la base delle connessioni: nome, parametri dichiarati
 * e oggetto registrato da utilizzare.
 */
public abstract class AbstractDataProviderConnection implements DataProviderConnection {
	/**
	 * Questo attributo rappresenta la configurazione di appartenenza.
	 */
	private DataProviderConfig m_config = null;
	/**
	 * Questo attributo rappresenta il nome della connessione.
	 */
	private String m_sName = null;
	/**
	 * Questo attributo rappresenta il nome dell'oggetto registrato da utilizzare.
	 */
	private String m_sObject = null;
	/**
	 * Questo attributo rappresenta i parametri dichiarati.
	 */
	private Params m_params = new Params();
	/**
	 * Questo attributo indica se la posizione dei parametri e' obbligatoria.
	 */
	private boolean m_bPosMandatory = false;

	public void configure(DataProviderConfig config, String sName,
			Element cfgelement) throws DataProviderException {
		m_config = config;
		m_sName = sName;
		m_sObject = cfgelement.getAttribute("object");
		m_params = new Params();
		NodeList nodes = cfgelement.getChildNodes();
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if ((node instanceof Element)
					&& node.getNodeName().equalsIgnoreCase("params")) {
				m_params = new Params((Element) node, m_bPosMandatory);
			}
		}
	}

	public Params getParams() {
		return m_params;
	}

	public void setPosMandatory(boolean bPosMandatory) {
		m_bPosMandatory = bPosMandatory;
	}

	/**
	 * Questo metodo permette di ottenere l'oggetto registrato nella configurazione
	 * sotto il nome dell'attributo "object".
	 * 
	 * @return Object, null se non registrato
	 */
	public Object getConnectionObject() {
		return m_config.getConnectionObject(m_sObject);
	}

	public String getName() {
		return m_sName;
	}
}
