/*
 * Writes one row of ten values of different Java types, including a null, into an in-memory H2
 * table through JDBCUtils.setStatementParam. It then reads each column back with the class of the
 * value that was written and checks that closeResults closes both the statement and the result
 * set.
 */
package com.f3p.commons;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Calendar;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.Test;

public class JDBCUtilsTest {

	@Test
	public void setParamByTypeAndCloseResults() throws Exception {
		JdbcDataSource ds = new JdbcDataSource();
		ds.setURL("jdbc:h2:mem:jdbcutils");
		try (Connection conn = ds.getConnection()) {
			conn.createStatement().execute("create table t (s varchar(9), c timestamp, ts timestamp, i int, l bigint,"
					+ " sh smallint, d double, bd decimal(5,2), n varchar(9), o boolean)");
			Calendar cal = DateUtils.getCalendar(2024, Calendar.MARCH, 15, 10, 0, 0);
			// The Calendar, the null and the Boolean test conversions beyond plain string and
			// number setters; the null is read back with Object.class.
			Object[] values = { "x", cal, new Timestamp(0), 7, 8L, (short) 9, 1.5, new BigDecimal("2.25"), null, Boolean.TRUE };
			PreparedStatement ps = conn.prepareStatement("insert into t values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
			for (int i = 0; i < values.length; i++) {
				JDBCUtils.setStatementParam(ps, i + 1, values[i]);
			}
			ps.executeUpdate();

			PreparedStatement sel = conn.prepareStatement("select * from t");
			ResultSet rs = sel.executeQuery();
			rs.next();
			// The Calendar was stored as a timestamp, so before comparing, its expected value is
			// replaced by its Timestamp form.
			values[1] = DateUtils.toTimestamp(cal);
			for (int i = 0; i < values.length; i++) {
				Class<?> type = values[i] == null ? Object.class : values[i].getClass();
				assertEquals(values[i], rs.getObject(i + 1, type));
			}
			JDBCUtils.closeResults(sel, rs);
			// Both must be closed after the single call, with the connection itself still open
			// inside the try block.
			assertTrue(sel.isClosed() && rs.isClosed());
		}
	}
}
