package com.f3p.dataprovider.impl;

import com.f3p.commons.Utils;
import com.f3p.dataprovider.DataProviderException;

import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Questa classe è una piccola utility in grado di rappresentare la
 * configurazione degli elementi semplici passati come parametro.
 *
 */
public abstract class SimpleParametersDPC extends AbstractDataProviderConnection {

	/**
	 * Questo attributo rappresenta l'Array dei parametri semplici da considerare.
	 */
	private ArrayList<ParamDescriptor> m_arParams = new ArrayList<ParamDescriptor>();

	/**
	 * Questo metodo permette di inserire un nuovo parametro in formato stringa
	 * nell'array.
	 * 
	 * @param sName Nome del parametro
	 * @param sValue Valore del parametro
	 * 
	 * throws DataProviderException
	 */
	public void setParam(String sName, String sValue)
			throws DataProviderException {
		addParam(sName, sValue);
	}

	public void setParam(String sName, Timestamp ts)
			throws DataProviderException {
		addParam(sName, ts);
	}

	/**
	 * Questo metodo permette di inserire un nuovo parametro in formato input
	 * stream nell'array.
	 * 
	 * @param sName Nome del parametro
	 * @param is Parametro da impostare
	 * @throws DataProviderException
	 */
	public void setParam(String sName, InputStream is)
			throws DataProviderException {
		addParam(sName, is);
	}

	/**
	 * Questo metodo permette di inserire un nuovo parametro in formato intero
	 * nell'array.
	 * 
	 * @param sName Nome del parametro
	 * @param iValue Valore del parametro
	 * @throws DataProviderException
	 */
	public void setParam(String sName, Integer iValue)
			throws DataProviderException {
		addParam(sName, iValue);
	}

	/**
	 * Questo metodo permette di inserire un nuovo parametro in formato long
	 * nell'array.
	 * 
	 * @param sName Nome del parametro
	 * @param lValue Valore del parametro
	 * @throws DataProviderException
	 */
	public void setParam(String sName, Long lValue)
			throws DataProviderException {
		addParam(sName, lValue);
	}

	/**
	 * Questo metodo permette di inserire un nuovo parametro in formato short nell
	 * 'array.
	 * 
	 * @param sName Nome del parametro
	 * @param sValue Valore del parametro
	 * @throws DataProviderException
	 */
	public void setParam(String sName, Short sValue)
			throws DataProviderException {
		addParam(sName, sValue);
	}

	/**
	 * Questo metodo permette di inserire un nuovo parametro in formato double
	 * nell'array.
	 * 
	 * @param sName Nome del parametro
	 * @param dValue Valore del parametro
	 * @throws DataProviderException
	 */
	public void setParam(String sName, Double dValue)
			throws DataProviderException {
		addParam(sName, dValue);
	}

	/**
	 * Questo metodo permette di inserire un nuovo parametro in formato
	 * BigDecimal nell'array.
	 * 
	 * @param sName Nome del parametro
	 * @param bdValue BigDecimal
	 * @throws DataProviderException
	 */
	public void setParam(String sName, BigDecimal bdValue)
			throws DataProviderException {
		addParam(sName, bdValue);
	}

	/**
	 * Questo metodo permette di inserire un nuovo parametro in formato
	 * Calendar.
	 * 
	 * @param sName Nome del parametro
	 * @param cal Valore del parametro (Calendar)
	 * @throws DataProviderException
	 */
	public void setParam(String sName, Calendar cal)
			throws DataProviderException {
		// The Calendar is kept as is here; JDBCDataProviderConnection overrides this to store a
		// Timestamp.
		addParam(sName, cal);
	}

	/**
	 * Questo metodo permette di inserire un nuovo parametro nell'array.
	 * 
	 * @param sName Nome del parametro
	 * @param obVal Valore del parametro da inserire nell'array
	 * @throws DataProviderException
	 */
	private void addParam(String sName, Object obVal)
			throws DataProviderException {
		// Unknown names throw; known ones go to each of their positions.
		Params.ParamInfo pi = getParams().getParam(sName);
		if (pi != null) {
			int[] iPos = pi.getPos();
			// No positions means one slot at the current end of the list.
			if (iPos == null) {
				/* Se non ho la posizione, assumo l'ultima */
				iPos = new int[] { m_arParams.size() };
			}
			/* Ne possono essere utilizzati piu` di uno */
			for (int i = 0; i < iPos.length; i++) {
				// A descriptor with the same value is placed at every listed position, so one
				// value can fill several placeholders.
				Utils.addToArrayList(m_arParams, iPos[i], new ParamDescriptor(pi,
						obVal));
			}
		} else {
			throw new DataProviderException(this, "Parametro <" + sName
					+ "> inesistente");
		}

	}

	/**
	 * Questo metodo permette di eliminare tutti i parametri attivi.
	 */
	public void clearParams() {
		// Also empties slots set without positions, so the next appended one starts at index 0
		// again.
		m_arParams.clear();
	}

	/**
	 * Questo metodo permette di ottenere il numero di parametri. L'array può
	 * avere molti parametri nulli, il conto e` approssimativo.
	 * 
	 * @return int
	 */
	public int getNumOfParams() {
		// Counts slots, not distinct parameters, so a parameter with two positions counts twice.
		return m_arParams.size();

	}

	/**
	 * Questo metodo permette di ottenere il descrittore di un parametro sulla
	 * base della posizione. A seconda della classe di utilizzo, la posizione puo'
	 * rappresentare un parametro sql o un accesso ad una struttura dati.
	 * 
	 * @param i int
	 * @return ParamDescriptor
	 */
	public ParamDescriptor getParamDescriptorAtIndex(int i) {
		// An index at or beyond getNumOfParams throws IndexOutOfBoundsException.
		return m_arParams.get(i);
	}

	public Map<String, Object> getParamsValue() {
		// Keyed by parameter name, not by mapped name.
		Map<String, Object> param = new HashMap<String,Object>();
		Params params = getParams();
		Set<String> allParams = params.getAllParams();
		for (String sParam : allParams) {
			Params.ParamInfo pi = params.getParam(sParam);
			// Defaults go in first so that set values replace them under the same name.
			if (pi.getDefault() != null)
				param.put(pi.getName(), pi.getDefault());
		}		
		int iSize = getNumOfParams();
		// A parameter at several positions writes its name once per slot, and the last slot wins.
		// Empty slots (such as slot 0) hold nothing to add.
		for (int i = 0; i < iSize; i++) {
			ParamDescriptor pDesc = getParamDescriptorAtIndex(i);
			if (pDesc != null)
				param.put(pDesc.getParamInfo().getName(), pDesc.getValue());
		}
		return param;
	}

	/**
	 * Questa classe e` la definizione del parametro da impostare.
	 */
	public class ParamDescriptor {
		/**
		 * Questo attributo rappresenta l'informazione presente nel parametro.
		 */
		Params.ParamInfo m_pInfo;
		/**
		 * Questo attributo rappresenta il valore.
		 */
		Object m_value;

		/**
		 * Costruttore.
		 * 
		 * @param pi Parametro di riferimento
		 * @param val Valore
		 */
		ParamDescriptor(Params.ParamInfo pi, Object val) {
			m_pInfo = pi;
			m_value = val;
		}

		/**
		 * Questo metodo permette di ottenere l'informazione relativa al parametro.
		 * 
		 * @return ParamInfo
		 */
		public Params.ParamInfo getParamInfo() {
			return m_pInfo;
		}

		/**
		 * Questo metodo permette di ottenere il valore del parametro.
		 * 
		 * @return Object
		 */
		public Object getValue() {
			return m_value;
		}
	}

}
