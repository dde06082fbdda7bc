package com.f3p.dataprovider.impl;

import com.f3p.dataprovider.DataProvider;
import com.f3p.dataprovider.DataProviderConst;
import com.f3p.dataprovider.DataProviderException;

import java.util.Hashtable;
import java.util.Set;
import java.util.StringTokenizer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Questa classe è una piccola utility in grado di rappresentare un parametro da
 * impostare in modo dinamico.
 */
public class Params implements DataProviderConst {
	/**
	 * Questo attributo rappresenta la lista dei parametri.
	 */
	private Hashtable<String, ParamInfo> m_htParamsMap = new Hashtable<String, ParamInfo>();

	/**
	 * Costruttore senza parametri.
	 */
	public Params() {
	}

	/**
	 * Questo metodo è il costruttore della classe.
	 * 
	 * @param params
	 *            Element
	 * @param bPosMandatory
	 *            boolean
	 * @throws DataProviderException 
	 */
	public Params(Element params, boolean bPosMandatory)
			throws DataProviderException {
		// INIZIALIZZO I PARAMETRI:
		NodeList nodes = params.getChildNodes();
		// Only direct child elements named "param", in any letter case, are read.
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if ((node instanceof Element)
					&& node.getNodeName().equalsIgnoreCase("param")) {
				Element param = (Element) node;
				// getAttribute returns an empty string for a missing attribute, so the length
				// checks below cover it.
				String sParmName = param.getAttribute("name");
				String sParmPos = param.getAttribute("pos");
				String sParmMap = param.getAttribute("map");

				String sParmOptional = param.getAttribute("optional");
				String sParmDefault = param.getAttribute("default");
				int[] iParmPos = null;
				// Controllo la consistenza del nome:
				if (sParmName == null || sParmName.length() == 0) {
					throw new DataProviderException((DataProvider) null,
							"Tag Param non valido, NAME non specificato");
				}
				// Controllo se è duplicato:
				if (m_htParamsMap.containsKey(sParmName)) {
					// Names must be unique within one element.
					throw new DataProviderException((DataProvider) null,
							"Tag Param non valido, NAME duplicato: "
									+ sParmName);
				}
				// Controllo se è specificata la posizione:
				if (sParmPos != null && sParmPos.length() > 0) {
					// Positions are comma separated and trimmed, so "1, 3" gives {1, 3}. A
					// non-numeric token throws NumberFormatException.
					StringTokenizer stPos = new StringTokenizer(sParmPos, ",");
					iParmPos = new int[stPos.countTokens()];
					int iPos = 0;
					while (stPos.hasMoreTokens())
						iParmPos[iPos++] = Integer.parseInt(stPos.nextToken()
								.trim());
				} else if (bPosMandatory) {
					// When positions are not mandatory, a param without pos keeps null positions
					// and is appended at the end when set.
					throw new DataProviderException((DataProvider) null,
							"Tag Param non valido, POS non specificato: "
									+ sParmName);
				}
				// Controllo se è collegato a qualcosa:
				if (sParmMap == null || sParmMap.length() == 0) {
					// Without map, the mapped name equals the param name.
					sParmMap = sParmName;
				}

				ParamInfo pi = new ParamInfo(sParmName, sParmMap, iParmPos,
						sParmOptional, sParmDefault);
				// Hashtable keeps no insertion order, so getAllParams does not follow the XML
				// order.
				m_htParamsMap.put(sParmName, pi);
			}
		}

	}

	/**
	 * Questo metodo permette di ottenere il numero dei parametri.
	 * 
	 * @return int
	 */
	public int size() {
		return m_htParamsMap.size();
	}

	/**
	 * Questo metodo permette di ottenere i nomi di tutti i parametri.
	 * 
	 * @return Set
	 */
	public Set<String> getAllParams() {
		// This is the table's live key set, not a copy.
		return m_htParamsMap.keySet();
	}

	/**
	 * Questo metodo permette di ottenere le informazioni di un parametro, null
	 * se non esiste.
	 * 
	 * @param sParam
	 *            String
	 * @return ParamInfo
	 */
	public ParamInfo getParam(String sParam) {
		// Returns null for an unknown name; getParamMap and getParamPos throw instead.
		if (m_htParamsMap.containsKey(sParam)) {
			return m_htParamsMap.get(sParam);
		} else {
			return null;
		}
	}

	/**
	 * Questo metodo permette di ottenere il nome mappato di un parametro.
	 * 
	 * @param sParam
	 *            String
	 * @return String
	 * @throws DataProviderException 
	 */
	public String getParamMap(String sParam) throws DataProviderException {
		ParamInfo p = getParam(sParam);
		if (p == null) {
			throw new DataProviderException((DataProvider) null,
					"Parametro <" + sParam + "> non trovato");
		} else {
			return p.getMap();
		}
	}

	/**
	 * Questo metodo permette di ottenere le posizioni di un parametro.
	 * 
	 * @param sParam
	 *            String
	 * @return int[]
	 * @throws DataProviderException 
	 */
	public int[] getParamPos(String sParam) throws DataProviderException {
		ParamInfo p = getParam(sParam);
		if (p == null) {
			throw new DataProviderException((DataProvider) null,
					"Parametro <" + sParam + "> non trovato");
		} else {
			return p.getPos();
		}
	}

	/**
	 * Questa classe è una piccola utility in grado di rappresentare gli
	 * specifici informativi di un parametro.
	 */
	public class ParamInfo {
		/**
		 * Questo attributo rappresenta se è opzionale.
		 */
		private String m_sOptional;
		/**
		 * Questo attributo rappresenta il valore di default.
		 */
		private String m_sDefault;
		/**
		 * Questo attributo rappresenta il nome della variabile.
		 */
		private String m_sName;
		/**
		 * Questo attributo rappresenta il nome da mappare.
		 */
		private String m_sMap;
		/**
		 * Questo attributo rappresenta la posizione del parametro.
		 */
		private int[] m_iPos;

		/**
		 * Costruttore.
		 * 
		 * @param sName
		 *            String
		 * @param sMap
		 *            String
		 * @param iPos
		 *            int[]
		 */
		public ParamInfo(String sName, String sMap, int[] iPos,
				String sOptional, String sDefault) {
			m_sName = sName;
			m_sMap = sMap;
			m_iPos = iPos;
			m_sOptional = sOptional;
			m_sDefault = sDefault;
		}

		/**
		 * Questo metodo permette di ottenere le posizioni del parametro.
		 * 
		 * @return int[]
		 */
		public int[] getPos() {
			// The stored array itself is returned; it is null when no pos was given.
			return m_iPos;
		}

		/**
		 * Questo metodo permette di ottenere il nome mappato.
		 * 
		 * @return String
		 */
		public String getMap() {
			return m_sMap;
		}

		/**
		 * Questo metodo permette di ottenere il nome del parametro.
		 * 
		 * @return String
		 */
		public String getName() {
			return m_sName;
		}

		public boolean isOptional() {
			// Any non-empty optional attribute marks the parameter as optional, and its text is
			// what gets inserted when a value is set.
			if (m_sOptional != null && m_sOptional.length() > 0) {
				return true;
			}
			return false;
		}

		public String getOptional() {
			return m_sOptional;
		}

		public String getDefault() {
			return m_sDefault;
		}

		public void setDefault(String sDefault) {
			// Changes the shared ParamInfo, as configure does when it fills in "1=1".
			m_sDefault = sDefault;
		}
	}
}
