package ricoh.i2e20.library;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashSet;
import java.util.Set;

/**
 * Test helper for the in-memory journal that the test datastore.properties names.
 */
public final class Journal {
	private static final String URL = "jdbc:h2:mem:journal;DB_CLOSE_DELAY=-1";

	/**
	 * Empties the journal, creates the tables from the shipped schema, then runs the statements.
	 */
	public static void load(String... statements) throws SQLException {
		try (Connection connection = DriverManager.getConnection(URL, "bonita", "bpm");
				Statement statement = connection.createStatement()) {
			statement.execute("DROP ALL OBJECTS");
			statement.execute("RUNSCRIPT FROM 'classpath:journal-schema.sql'");
			for (String sql : statements) {
				statement.execute(sql);
			}
		}
	}

	/**
	 * Ids of the sessions open on the journal, other than the one this call opens.
	 */
	public static Set<Integer> otherSessions() throws SQLException {
		Set<Integer> sessions = new HashSet<Integer>();
		try (Connection connection = DriverManager.getConnection(URL, "bonita", "bpm");
				ResultSet resultSet = connection.createStatement().executeQuery(
						"SELECT SESSION_ID FROM INFORMATION_SCHEMA.SESSIONS WHERE SESSION_ID <> SESSION_ID()")) {
			while (resultSet.next()) {
				sessions.add(resultSet.getInt(1));
			}
		}
		return sessions;
	}
}
