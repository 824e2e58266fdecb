/*
 * Hides how JDBC connections are obtained behind a single getConnection method.
 */
package ricoh.i2e20.library.datastore;

import java.sql.Connection;
import java.sql.SQLException;

public interface ConnectionFactory {
	public Connection getConnection() throws SQLException;
}
