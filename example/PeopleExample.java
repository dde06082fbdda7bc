import com.f3p.dataprovider.bean.DataProviderConfigBean;
import com.f3p.dataprovider.impl.DataProviderIterator;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.h2.jdbcx.JdbcDataSource;

/**
 * Esempio: stampa le persone di una citta', con un'eta' minima opzionale, lette con
 * la connessione "people" di example/people.xml su un database H2 in memoria.
 * <p>
 * Uso (dalla cartella del progetto): PeopleExample citta [etaMinima]
 */
public class PeopleExample {

	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			System.err.println("usage: PeopleExample city [minAge]");
			System.exit(1);
		}
		JdbcDataSource ds = new JdbcDataSource();
		ds.setURL("jdbc:h2:mem:example;DB_CLOSE_DELAY=-1");
		try (Connection conn = ds.getConnection()) {
			conn.createStatement().execute("create table person (name varchar(20), city varchar(20), age int)");
			PreparedStatement ps = conn.prepareStatement("insert into person values (?, ?, ?)");
			Object[][] people = { { "Anna", "Roma", 30 }, { "Bruno", "Roma", 45 }, { "Carla", "Milano", 25 },
					{ "Dario", "Milano", 52 } };
			for (Object[] person : people) {
				ps.setString(1, (String) person[0]);
				ps.setString(2, (String) person[1]);
				ps.setInt(3, (Integer) person[2]);
				ps.executeUpdate();
			}
		}

		DataProviderConfigBean bean = new DataProviderConfigBean();
		bean.setBaseURL(new File("example").toURI().toString());
		bean.setConfigUrls(Collections.singletonList("people.xml"));
		bean.reloadConfig();
		bean.setConnectionObject("db", ds);

		// i valori dei parametri, sotto il loro nome mappato
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("city", args[0]);
		if (args.length > 1) {
			values.put("age", Integer.valueOf(args[1]));
		}
		DataProviderIterator it = new DataProviderIterator(bean.getDataProvider("people", values::get));
		if (!it.hasNext()) {
			System.out.println("No person matches.");
		}
		while (it.hasNext()) {
			Map<String, Object> row = it.next();
			System.out.println(row.get("NAME") + ", " + row.get("AGE"));
		}
	}
}
