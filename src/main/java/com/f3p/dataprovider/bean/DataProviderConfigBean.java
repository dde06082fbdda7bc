package com.f3p.dataprovider.bean;

import com.f3p.commons.Utils;
import com.f3p.dataprovider.DataProvider;
import com.f3p.dataprovider.DataProviderConfig;
import com.f3p.dataprovider.DataProviderConnection;
import com.f3p.dataprovider.DataProviderException;
import com.f3p.dataprovider.DataProviderUtil;
import com.f3p.dataprovider.ParamProvider;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import javax.xml.bind.DataBindingException;

/**
 * Questa classe è una piccola utility in grado di leggere il file di
 * configurazione da un bean.
 * <p>
 * Se sono specificati più file di configurazione essi verranno caricati in
 * sequenza.
 */
public class DataProviderConfigBean {
	/**
	 * Questo attributo viene utilizzato come separatore per le url dei file di
	 * configurazione.
	 */
	public static final String CFG_SEP = ",";
	/**
	 * Questo attributo rappresenta la configurazione.
	 */
	private DataProviderConfig dataProviderConfig = null;
	/**
	 * Questo attributo rappresenta le url di configurazione.
	 */
	private List<String> configUrls;
	/**
	 * Questo attributo rappresenta l'url di base di cui tenere conto se si devono
	 * leggere i file.
	 */
	private URL baseURL = null;

	/**
	 * Costruttore.
	 */
	public DataProviderConfigBean() {
	}

	/**
	 * Questo metodo permette di ricaricare la configurazione.
	 * 
	 * @throws DataProviderException
	 */
	public synchronized void reloadConfig() throws DataProviderException {
		// Built in a local and assigned only at the end, so a URL that fails partway leaves the
		// previous configuration in place. An empty list sets the configuration to null.
		DataProviderConfig dpc = null;
		// configUrls must be set first; a null list throws NullPointerException.
		for (String configUrl : configUrls) {
			URL url = null;
			try {
				if (baseURL != null) {
					// Relative entries resolve against the base: base "file:/app/" and
					// "conf/a.xml" give "file:/app/conf/a.xml". Absolute entries ignore the base.
					url = new URL(baseURL, configUrl);
				} else {
					url = new URL(configUrl);
				}
			} catch (MalformedURLException e) {
				// Wrapped in an unchecked exception, not in DataProviderException.
				throw new DataBindingException("Invalid url: " + configUrl, e);
			}
			// The first URL creates the configuration and each later one is loaded into it, in
			// list order.
			if (dpc == null) {
				dpc = new DataProviderConfig(url);
			} else {
				dpc.loadConfig(url);
			}
		}
		dataProviderConfig = dpc;
	}

	/**
	 * Questo metodo permette di impostare un oggetto, ad esempio una DataSource.
	 * 
	 * @param sName Nome dell'oggetto da impostare
	 * @param connection L'oggetto stesso
	 * @throws DataProviderException 
	 */
	public void setConnectionObject(String sName, Object connection) throws DataProviderException {
		// Needs reloadConfig to have run first, since dataProviderConfig is null until then. The
		// name is registered with null before the given object.
		dataProviderConfig.registerConnectionObject(sName, null);
		dataProviderConfig.registerConnectionObject(sName, connection);
	}

	/**
	 * Questo metodo permette di ottenere l'url di base.
	 * 
	 * @return String Url di base, null se non impostata
	 */
	public String getBaseURL() {
		return baseURL != null ? baseURL.toExternalForm() : null;
	}

	/**
	 * Questo metodo permette di impostare l'url di base.
	 * 
	 * @param baseURL Url di base
	 */
	public void setBaseURL(String baseURL) {
		if (baseURL != null) {
			try {
				this.baseURL = new URL(baseURL);
			} catch (MalformedURLException mfe) {
				// Malformed input throws unchecked and leaves the previous base URL unchanged.
				throw new RuntimeException(mfe);
			}
		} else {
			this.baseURL = null;
		}
	}

	/**
	 * Questo metodo permette di ottenere la lista dei file di configurazione.
	 * @return List
	 */
	public List<String> getConfigUrls() {
		return configUrls;
	}

	/**
	 * Questo metodo permette di impostare tramite una lista le url dei file di
	 * configurazione.
	 * 
	 * @param cfgUrls Lista delle url dei file di configurazione
	 */
	public void setConfigUrls(List<String> cfgUrls) {
		this.configUrls = cfgUrls;
		// The list is kept by reference; a null list throws NullPointerException.
		if (configUrls.size() == 1) {
			String sConfig = configUrls.get(0);
			// Only a single entry is split on CFG_SEP, so "a.xml,b.xml" becomes two URLs. A comma
			// at index 0 is not split.
			if (sConfig.indexOf(CFG_SEP) > 0) {
				configUrls = Utils.splitIntoList(sConfig, CFG_SEP);
			}
		}
	}

	/**
	 * Questo metodo permette di ottenere un enunciato dalla configurazione. Il
	 * controllo della sicurezza deve essere gestito esternamente.
	 * @param sName Nome dell'enunciato
	 * @return DataProviderConnection
	 * @throws DataProviderException 
	 */
	public DataProviderConnection getDataProviderConnection(String sName)
			throws DataProviderException {
		return dataProviderConfig.getConnection(sName);
	}

	/**
	 * Questo metodo permette di ottenere un DataProvider.
	 * @param sName Nome dell'enunciato
	 * @param params Parametri da impostare
	 * @return DataProvider.
	 * @throws DataProviderException 
	 */
	public DataProvider getDataProvider(String sName, ParamProvider params) throws DataProviderException {
		DataProviderConnection connection = dataProviderConfig
				.getConnection(sName);
		// Without params the connection is read with no ParamProvider applied.
		if (params != null) {
			return DataProviderUtil.getData(connection, params);
		} else {
			return connection.getData();
		}
	}
}
