/*
 * Opens JDBC connections through DriverManager with the URL and credentials given at construction,
 * after loading the named driver class.
 */
package ricoh.i2e20.library.datastore;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

public class DriverManagerConnection implements ConnectionFactory {
	/**
	 * Driver names already passed to Class.forName; it is static, so every instance shares it and
	 * each name is loaded once.
	 */
	private static Set set = new HashSet();
	private String driver;
	private String url;
	private String userid;
	private String password;

	public DriverManagerConnection(String driver, String url, String userid, String password) throws ClassNotFoundException {
		this.driver = driver;
		this.url = url;
		this.userid = userid;
		this.password = password;
		loadDriver();
	}

	private void loadDriver() throws ClassNotFoundException {
		if (set.contains(driver) == false) {
			Class.forName(driver);   // ClassNotFoundException
			set.add(driver);
		}
	}

	@Override
	public Connection getConnection() throws SQLException {
		// Each call asks DriverManager for a new connection.
		return DriverManager.getConnection(url, userid, password);   // SQLException
	}
}
