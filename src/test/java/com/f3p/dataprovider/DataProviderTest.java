/*
 * Runs data providers end to end against an in-memory H2 table of three people, with connections
 * defined in the people.xml and more.xml test resources. Before each test the table is rebuilt and
 * a config bean is loaded with the DataSource registered as "db". Queries are then run through
 * named connections, a ParamProvider or DataProviderIterator. The tests also check errors in
 * parameter declarations, and that a failed or fully read query leaves no JDBC session open.
 */
package com.f3p.dataprovider;

import static org.junit.Assert.*;

import com.f3p.commons.DateUtils;
import com.f3p.dataprovider.bean.DataProviderConfigBean;
import com.f3p.dataprovider.impl.Column;
import com.f3p.dataprovider.impl.DPIteratorListener;
import com.f3p.dataprovider.impl.DataProviderIterator;
import com.f3p.dataprovider.impl.JDBCDataProviderConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.DataBindingException;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.Before;
import org.junit.Test;

public class DataProviderTest {

	private JdbcDataSource m_ds;
	private DataProviderConfigBean m_bean;

	@Before
	public void setUp() throws Exception {
		m_ds = new JdbcDataSource();
		// DB_CLOSE_DELAY=-1 keeps the in-memory database after its last connection closes, so the
		// rows survive this try block; because the database also outlives each test, the table is
		// dropped first.
		m_ds.setURL("jdbc:h2:mem:people;DB_CLOSE_DELAY=-1");
		try (Connection conn = m_ds.getConnection()) {
			conn.createStatement().execute("drop table if exists person");
			conn.createStatement().execute("create table person (name varchar(20), city varchar(20), age int, born timestamp)");
			PreparedStatement ps = conn.prepareStatement("insert into person values (?, ?, ?, ?)");
			// Birth years are stored as 1 January of that year, month index 0.
			Object[][] rows = { { "Anna", "Roma", 30, 1994 }, { "Bruno", "Roma", 45, 1979 }, { "Carla", "Milano", 25, 2000 } };
			for (Object[] row : rows) {
				ps.setString(1, (String) row[0]);
				ps.setString(2, (String) row[1]);
				ps.setInt(3, (Integer) row[2]);
				ps.setTimestamp(4, DateUtils.toTimestamp(DateUtils.getCalendar((Integer) row[3], 0, 1)));
				ps.executeUpdate();
			}
		}
		m_bean = new DataProviderConfigBean();
		m_bean.setBaseURL(getClass().getResource("people.xml").toString());
		// A single entry holds both file names separated by a comma; the later file's connections
		// replace same-named ones from the first.
		m_bean.setConfigUrls(Collections.singletonList("people.xml, more.xml"));
		m_bean.reloadConfig();
		// Connections reach the database through the object registered under "db".
		m_bean.setConnectionObject("db", m_ds);
	}

	private static List<Object> names(DataProvider dp) throws DataProviderException {
		List<Object> names = new ArrayList<Object>();
		DataProviderIterator it = new DataProviderIterator(dp);
		while (it.hasNext()) {
			names.add(it.next().get("NAME"));
		}
		return names;
	}

	private int openSessions() throws Exception {
		try (Connection c = m_ds.getConnection(); Statement st = c.createStatement();
				ResultSet rs = st.executeQuery("select count(*) from information_schema.sessions")) {
			rs.next();
			// The session that runs this count is subtracted, so zero means every connection
			// opened by a provider has been closed.
			return rs.getInt(1) - 1;
		}
	}

	@Test
	public void laterConfigFileReplacesConnection() throws Exception {
		// "all" of people.xml selects the city only; more.xml replaces it
		assertEquals(Arrays.asList("Anna", "Bruno", "Carla"), names(m_bean.getDataProvider("all", null)));
	}

	@Test
	public void namedQueryTakesCalendarAsTimestamp() throws Exception {
		DataProviderConnection conn = m_bean.getDataProviderConnection("bornAfter");
		// A Calendar is given for a timestamp condition; Anna (1994) and Carla (2000) are the
		// people born after 1 January 1990.
		conn.setParam("since", DateUtils.getCalendar(1990, 0, 1));
		assertEquals(Arrays.asList("Anna", "Carla"), names(conn.getData()));
	}

	@Test
	public void optionalConditionOnlyWhenSet() throws Exception {
		DataProviderConnection conn = m_bean.getDataProviderConnection("people");
		conn.setParam("city", "Roma");
		// Roma with a minimum age of 40 leaves only Bruno (45); Anna is 30.
		conn.setParam("minAge", 40);
		assertEquals(Arrays.asList("Bruno"), names(conn.getData()));
		// unset at the highest position: "1=1"
		conn.setParam("city", "Roma");
		assertEquals(Arrays.asList("Anna", "Bruno"), names(conn.getData()));
		// unset with its own default
		assertEquals(Arrays.asList("Anna", "Carla"), names(m_bean.getDataProviderConnection("young").getData()));
	}

	@Test
	public void paramProviderValuesUnderMapName() throws Exception {
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("city", "Roma");
		values.put("age", 40);
		// Values are looked up under mapped names: "age" reaches the age condition, so the 99
		// under "minAge" is never used.
		values.put("minAge", 99);
		assertEquals(Arrays.asList("Bruno"), names(m_bean.getDataProvider("people", values::get)));
	}

	@Test
	public void paramsFromXml() throws Exception {
		DataProviderConnection conn = m_bean.getDataProviderConnection("twice");
		conn.setParam("city", "Milano");
		assertEquals(Arrays.asList("Carla"), names(conn.getData()));
		// Each of these connections must fail while it is configured, with a message about an
		// invalid Param tag.
		for (String sName : new String[] { "noName", "duplicate", "noPos" }) {
			try {
				m_bean.getDataProviderConnection(sName);
				fail(sName);
			} catch (DataProviderException e) {
				assertTrue(e.getMessage().startsWith("Tag Param non valido"));
			}
		}
	}

	@Test
	public void paramsValueDefaultsThenSetValues() throws Exception {
		JDBCDataProviderConnection conn = (JDBCDataProviderConnection) m_bean.getDataProviderConnection("people");
		conn.setParam("city", "Roma");
		Map<String, Object> expected = new HashMap<String, Object>();
		expected.put("city", "Roma");
		expected.put("minAge", "1=1");
		// Before getData the values map holds the city that was set and the default "1=1" text for
		// the unset minAge; clearParams then empties it.
		assertEquals(expected, conn.getParamsValue());
		assertEquals(2, conn.getNumOfParams());
		conn.clearParams();
		assertEquals(0, conn.getNumOfParams());
	}

	@Test
	public void errors() throws Exception {
		try {
			m_bean.getDataProviderConnection("people").setParam("nope", "x");
			fail();
		} catch (DataProviderException e) {
		}
		try {
			m_bean.getDataProviderConnection("nope");
			fail();
		} catch (DataProviderException e) {
		}
		m_bean.setConfigUrls(Collections.singletonList("missing.xml"));
		try {
			m_bean.reloadConfig();
			fail();
		} catch (DataProviderException e) {
		}
		// With no base URL, reloadConfig fails with DataBindingException, not
		// DataProviderException.
		m_bean.setBaseURL(null);
		m_bean.setConfigUrls(Collections.singletonList("people.xml"));
		try {
			m_bean.reloadConfig();
			fail();
		} catch (DataBindingException e) {
		}
		DataProviderConnection conn = m_bean.getDataProviderConnection("people");
		conn.setParam("city", "Roma");
		// A non-numeric age makes the query fail inside getData; the session count then shows that
		// the connection was closed on that path too.
		conn.setParam("minAge", "old");
		try {
			conn.getData();
			fail();
		} catch (DataProviderException e) {
			assertEquals("the failed query's JDBC connection is closed", 0, openSessions());
		}
	}

	@Test
	public void iteratorWithListenerReleasesProvider() throws Exception {
		final List<DataProvider> inits = new ArrayList<DataProvider>();
		DataProviderConnection conn = m_bean.getDataProviderConnection("people");
		conn.setParam("city", "Milano");
		DataProvider dp = conn.getData();
		DataProviderIterator it = new DataProviderIterator(dp, new DPIteratorListener() {
			public void onInitIterator(DataProvider dp) {
				inits.add(dp);
			}

			public Map<String, Object> onNext(Map<String, Object> nextLine) {
				// Null passes through unchanged, and each row is replaced by a one-entry map of
				// name and age.
				return nextLine == null ? null : Collections.singletonMap("who", nextLine.get("NAME") + "/" + nextLine.get("AGE"));
			}
		});
		// The listener hears about the provider once, when the iterator is built, before any row
		// is read.
		assertEquals(Arrays.asList(dp), inits);
		assertTrue(it.hasNext());
		assertEquals(Collections.singletonMap("who", "Carla/25"), it.next());
		assertFalse(it.hasNext());
		assertTrue(it.isExhausted());
		assertNull(it.next());
		// Reading past the last row through the iterator released the provider, so no JDBC session
		// is left open.
		assertEquals("the provider's JDBC connection is closed", 0, openSessions());
	}

	@Test
	public void columnsOrderedByName() {
		List<Column> columns = new ArrayList<Column>(Arrays.asList(new Column("b", "x"), new Column("a", "y")));
		// Columns sort by name, so "a" comes first whatever the insertion order or values.
		Collections.sort(columns);
		assertEquals("a", columns.get(0).getName());
	}
}
