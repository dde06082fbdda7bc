package com.f3p.dataprovider;

import com.f3p.commons.FileStreamUtils;
import com.f3p.commons.XercesUtils;

import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Questa classe rappresenta la configurazione: le connessioni lette dai file XML
 * e gli oggetti (ad esempio le DataSource) registrati per nome.
 */
public class DataProviderConfig {
	/**
	 * Questo attributo rappresenta gli elementi di configurazione delle connessioni, per nome.
	 */
	private Hashtable<String, Element> m_htConnections = new Hashtable<String, Element>();
	/**
	 * Questo attributo rappresenta gli oggetti registrati, per nome.
	 */
	private Hashtable<String, Object> m_htObjects = new Hashtable<String, Object>();

	/**
	 * Costruttore.
	 * 
	 * @param url File di configurazione da caricare
	 * @throws DataProviderException
	 */
	public DataProviderConfig(URL url) throws DataProviderException {
		loadConfig(url);
	}

	/**
	 * Questo metodo aggiunge le connessioni di un file di configurazione; un nome
	 * ripetuto sostituisce la connessione precedente.
	 * 
	 * @param url File di configurazione
	 * @throws DataProviderException se il file non e' leggibile o non e' valido
	 */
	public void loadConfig(URL url) throws DataProviderException {
		InputStream is = null;
		try {
			is = url.openStream();
			NodeList nodes = XercesUtils.getDocument(is).getDocumentElement().getChildNodes();
			for (int i = 0; i < nodes.getLength(); i++) {
				Node node = nodes.item(i);
				if ((node instanceof Element)
						&& node.getNodeName().equalsIgnoreCase("connection")) {
					m_htConnections.put(((Element) node).getAttribute("name"), (Element) node);
				}
			}
		} catch (Exception e) {
			throw new DataProviderException((DataProviderConnection) null,
					"DataProviderConfig.loadConfig: " + url + ": ", e);
		} finally {
			FileStreamUtils.closeStream(is);
		}
	}

	/**
	 * Questo metodo registra un oggetto sotto un nome; con null il nome viene rimosso.
	 * 
	 * @param sName Nome dell'oggetto
	 * @param obj L'oggetto stesso
	 */
	public void registerConnectionObject(String sName, Object obj) {
		if (obj == null) {
			m_htObjects.remove(sName);
		} else {
			m_htObjects.put(sName, obj);
		}
	}

	/**
	 * Questo metodo permette di ottenere un oggetto registrato.
	 * 
	 * @param sName Nome dell'oggetto
	 * @return Object, null se non registrato
	 */
	public Object getConnectionObject(String sName) {
		return m_htObjects.get(sName);
	}

	/**
	 * Questo metodo crea e configura una nuova istanza della connessione.
	 * 
	 * @param sName Nome della connessione
	 * @return DataProviderConnection
	 * @throws DataProviderException se il nome non esiste o la classe non e' valida
	 */
	public DataProviderConnection getConnection(String sName) throws DataProviderException {
		Element cfgelement = m_htConnections.get(sName);
		if (cfgelement == null) {
			throw new DataProviderException((DataProviderConnection) null,
					"Connessione <" + sName + "> inesistente");
		}
		DataProviderConnection connection = null;
		try {
			connection = (DataProviderConnection) Class.forName(
					cfgelement.getAttribute("class")).newInstance();
		} catch (Exception e) {
			throw new DataProviderException((DataProviderConnection) null,
					"DataProviderConfig.getConnection: " + sName + ": ", e);
		}
		connection.configure(this, sName, cfgelement);
		return connection;
	}
}
