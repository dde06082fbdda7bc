package com.f3p.commons;

import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Calendar;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Utility class for use with JDBC objects.
 */
public class JDBCUtils {

	private static Log s_log = LogFactory.getLog(JDBCUtils.class);

        /**
	 * Close the statement and resultset to free resources.
	 */
	public static void closeResults(Statement stmt, ResultSet rs) {

		try {
			if (stmt != null) {
				stmt.close();
			}
			if (rs != null) {
				rs.close();
			}
		} catch(SQLException e) {
			s_log.error(e);
		}
	}


	/**
	 * Provides simplified mechanism for setting values as parameters in a <code>PreparedStatement</code> that may
	 * be supported by the JDBC type, but it should be noted that <code>null</code> values should always be
	 * avoided for deterministic results.  This method accepts <code>String</code>, <code>Timestamp</code>,
	 * and primitive objects like <code>Integer</code> and <code>Long</code>, and <b>does not support the <code>boolean</code>
	 * type</b>, so any other object will result in an attempt to set which will be based on the JDBC driver, and
	 * is not guaranteed in any way.
	 *
	 * @param stmt A <code>PreparedStatement</code> instance
	 * @param idx Index of parameter in statement (range: 1 to # of parameters)
	 * @param obValue Value which will be transferred into parameter, any value but <code>boolean</code>
	 *
	 * @throws SQLException on any error, such as from invalid arguments, or missing driver support (including
	 * boolean)
	 */
	public static void setStatementParam(
				PreparedStatement stmt, int idx, Object obValue)
		throws SQLException
	{
		if (obValue == null) {
			// null values should be avoided
			stmt.setObject(idx, obValue);
			return;
		}

		if (obValue instanceof String) {
			stmt.setString(idx, (String)obValue);
		} else if (obValue instanceof Calendar) {
			Calendar cal = (Calendar)obValue;
			Timestamp ts = new Timestamp(cal.getTimeInMillis());
			stmt.setTimestamp(idx, ts);
		} else if (obValue instanceof Timestamp) {
			stmt.setTimestamp(idx, (Timestamp)obValue);
		} else if (obValue instanceof Integer) {
			stmt.setInt(idx, (Integer)obValue);
		} else if (obValue instanceof Long) {
			stmt.setLong(idx, (Long)obValue);
		} else if (obValue instanceof Short) {
			stmt.setShort(idx, (Short)obValue);
		} else if (obValue instanceof Double) {
			stmt.setDouble(idx, (Double)obValue);
		} else if (obValue instanceof BigDecimal) {
			stmt.setBigDecimal(idx, (BigDecimal)obValue);
		} else {
			// by default, as much as possible should work
			stmt.setObject(idx, obValue);
		}
	}
}
