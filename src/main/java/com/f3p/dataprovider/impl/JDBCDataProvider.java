package com.f3p.dataprovider.impl;

import com.f3p.commons.JDBCUtils;
import com.f3p.dataprovider.DataProvider;
import com.f3p.dataprovider.DataProviderException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/**
 * Questa classe rappresenta le righe di un ResultSet JDBC.
 */
public class JDBCDataProvider implements DataProvider {
	/**
	 * Questo attributo rappresenta la connessione di origine.
	 */
	private JDBCDataProviderConnection m_connection;
	/**
	 * Questo attributo rappresenta il risultato, null dopo il rilascio.
	 */
	private ResultSet m_rs;
	/**
	 * Questo attributo indica se le righe sono terminate.
	 */
	private boolean m_bExhausted = false;

	/**
	 * Costruttore.
	 * 
	 * @param connection Connessione di origine
	 * @param rs Risultato da leggere
	 */
	public JDBCDataProvider(JDBCDataProviderConnection connection, ResultSet rs) {
		m_connection = connection;
		m_rs = rs;
	}

	public List<String> getColumnsName() throws DataProviderException {
		try {
			ResultSetMetaData md = m_rs.getMetaData();
			List<String> columns = new ArrayList<String>();
			for (int i = 1; i <= md.getColumnCount(); i++) {
				columns.add(md.getColumnLabel(i));
			}
			return columns;
		} catch (SQLException e) {
			throw new DataProviderException(m_connection, "JDBCDataProvider.getColumnsName: ", e);
		}
	}

	public boolean next() throws DataProviderException {
		try {
			boolean bNext = m_rs.next();
			if (!bNext) {
				m_bExhausted = true;
			}
			return bNext;
		} catch (SQLException e) {
			throw new DataProviderException(m_connection, "JDBCDataProvider.next: ", e);
		}
	}

	public Object getObject(String sColumn) throws DataProviderException {
		try {
			return m_rs.getObject(sColumn);
		} catch (SQLException e) {
			throw new DataProviderException(m_connection, "JDBCDataProvider.getObject: ", e);
		}
	}

	/**
	 * Questo metodo chiude il risultato, il suo statement e la connessione JDBC.
	 */
	public void release() throws DataProviderException {
		if (m_rs == null) {
			return;
		}
		try {
			Statement stmt = m_rs.getStatement();
			Connection conn = stmt.getConnection();
			JDBCUtils.closeResults(stmt, m_rs);
			conn.close();
		} catch (SQLException e) {
			throw new DataProviderException(m_connection, "JDBCDataProvider.release: ", e);
		} finally {
			m_rs = null;
			m_bExhausted = true;
		}
	}

	public boolean isExhausted() {
		return m_bExhausted;
	}
}
