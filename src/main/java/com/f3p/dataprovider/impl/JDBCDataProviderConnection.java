package com.f3p.dataprovider.impl;

import com.f3p.commons.JDBCUtils;
import com.f3p.commons.Utils;
import com.f3p.dataprovider.DataProvider;
import com.f3p.dataprovider.DataProviderConfig;
import com.f3p.dataprovider.DataProviderConst;
import com.f3p.dataprovider.DataProviderException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Set;

import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Questa classe e' una piccola utility in grado di rappresentare una
 * connessione in grado di leggere i dati.
 */
public class JDBCDataProviderConnection extends SimpleParametersDPC implements
		DataProviderConst {

	private Log m_log = LogFactory.getLog(JDBCDataProviderConnection.class);

	private String m_sQuery = null;

	/**
	 * Questo metodo e' il costruttore della classe.
	 */
	public JDBCDataProviderConnection() {
		// La posizione dei parametri e' obbligatoria:
		setPosMandatory(true);
	}

	public void configure(DataProviderConfig config, String sName,
			Element cfgelement) throws DataProviderException {
		super.configure(config, sName, cfgelement);
		Params params = getParams();
		for (String name : getParams().getAllParams()) {
			Params.ParamInfo pInfo = params.getParam(name);
			// An empty default becomes "1=1", so an optional condition left unset still yields a
			// valid WHERE clause.
			if (Utils.isEmptyString(pInfo.getDefault())) {
				pInfo.setDefault("1=1");
			}
		}

		NodeList nodes = cfgelement.getChildNodes();
		m_sQuery = null;
		for (int i = 0; i < nodes.getLength(); i++) {
			Node node = nodes.item(i);
			if ((node instanceof Element)
					&& node.getNodeName().equalsIgnoreCase("query")) {
				// At most one query child element is allowed; with none, m_sQuery stays null.
				if (m_sQuery != null) {
					throw new DataProviderException(
							this,
							"AbstractDataProviderConnection.configure: Query specificato piu' di una volta");
				}
				m_sQuery = node.getTextContent();
			}
		}
	}

	public Connection getNewConnection() throws SQLException {
		DataSource ds = (DataSource) getConnectionObject();
		return ds.getConnection();
	}

	/**
	 * Questo metodo restituisce il data provider relativo
	 */
	@Override
	public DataProvider getData() throws DataProviderException {
		Connection conn = null;
		try {
			Params params = getParams();
			Set<String> allParams = params.getAllParams();
			// Indexed by parameter position, padded up to the highest position of an optional parameter.
			ArrayList<Object> optionals = new ArrayList<Object>();
			boolean bHasOptional = false;
			for (String sParam : allParams) {
				Params.ParamInfo pi = params.getParam(sParam);
				if (pi.isOptional()) {
					bHasOptional = true;
					int[] iPos = pi.getPos();
					for (int i = 0; i < iPos.length; i++) {
						ParamDescriptor pd = iPos[i] < getNumOfParams() ? getParamDescriptorAtIndex(iPos[i]) : null;
						// A value set at the position inserts the optional SQL text, otherwise (also past
						// the values set) the default goes in. With "where {1}" and optional "x = ?", this gives
						// "where x = ?" when set and "where 1=1" when not.
						if (pd != null) {
							Utils.addToArrayList(optionals, iPos[i], pi.getOptional());
						} else {
							Utils.addToArrayList(optionals, iPos[i], pi.getDefault());
						}
					}
				}
			}
			String sQuery = null;
			if (bHasOptional) {
				// MessageFormat runs only when some parameter is optional; then single quotes in
				// the query act as MessageFormat quotes.
				sQuery = MessageFormat.format(m_sQuery, optionals.toArray());
			} else {
				sQuery = m_sQuery;
			}
			conn = getNewConnection();
			PreparedStatement pstmt = conn.prepareStatement(
					sQuery);
			if (sQuery.indexOf('?') >= 0) {
				// List index equals the JDBC index, so slot 0 is never bound.
				for (int i = 1; i < getNumOfParams(); i++) {
					JDBCUtils.setStatementParam(pstmt, i,
							getParamDescriptorAtIndex(i).getValue());
				}
			}
			// Values set before this call are dropped, so each getData needs them set again.
			clearParams();
			m_log.trace("[" + getName() + "] getData");
			return new JDBCDataProvider(this, pstmt.executeQuery());
		} catch (Exception e) {
			// Closing the connection also closes its statement; on success the data provider does it.
			if (conn != null) {
				try {
					conn.close();
				} catch (SQLException e2) {
					m_log.error(e2);
				}
			}
			throw new DataProviderException(this,
					"JDBCDataProviderConnection.getData: ", e);
		}
	}

	public void setParam(String sName, Calendar cal)
			throws DataProviderException {
		// Converted to Timestamp so JDBC receives a SQL date-time value.
		Timestamp ts = new Timestamp(cal.getTimeInMillis());
		setParam(sName, ts);
	}
}
