package com.f3p.dataprovider;

import com.f3p.dataprovider.impl.Params;

import java.io.InputStream;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Calendar;

/**
 * Metodi di utilita' per le connessioni.
 */
public class DataProviderUtil {

	/**
	 * Questo metodo imposta i parametri dichiarati dalla connessione con i valori
	 * forniti sotto il loro nome mappato, e restituisce i dati.
	 * 
	 * @param connection Connessione da leggere
	 * @param params Fornitore dei valori
	 * @return DataProvider
	 * @throws DataProviderException
	 */
	public static DataProvider getData(DataProviderConnection connection,
			ParamProvider params) throws DataProviderException {
		Params dpParams = connection.getParams();
		for (String sName : dpParams.getAllParams()) {
			Object obVal = params.getParam(dpParams.getParamMap(sName));
			if (obVal == null) {
				continue;
			} else if (obVal instanceof String) {
				connection.setParam(sName, (String) obVal);
			} else if (obVal instanceof Timestamp) {
				connection.setParam(sName, (Timestamp) obVal);
			} else if (obVal instanceof InputStream) {
				connection.setParam(sName, (InputStream) obVal);
			} else if (obVal instanceof Integer) {
				connection.setParam(sName, (Integer) obVal);
			} else if (obVal instanceof Long) {
				connection.setParam(sName, (Long) obVal);
			} else if (obVal instanceof Short) {
				connection.setParam(sName, (Short) obVal);
			} else if (obVal instanceof Double) {
				connection.setParam(sName, (Double) obVal);
			} else if (obVal instanceof BigDecimal) {
				connection.setParam(sName, (BigDecimal) obVal);
			} else if (obVal instanceof Calendar) {
				connection.setParam(sName, (Calendar) obVal);
			} else {
				throw new DataProviderException(connection, "Parametro <" + sName
						+ ">: tipo non supportato " + obVal.getClass().getName());
			}
		}
		return connection.getData();
	}
}
