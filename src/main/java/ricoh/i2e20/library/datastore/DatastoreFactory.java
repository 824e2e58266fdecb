/*
 * Builds one connection factory from settings on the class path and hands it to every JDBC
 * datastore the static getters create. The factory is made once, when the class is first used, and
 * is then shared by all datastores. Each getter builds a new datastore object on each call, so
 * callers get no shared datastore state beyond that one factory.
 */
package ricoh.i2e20.library.datastore;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import ricoh.i2e20.library.datastore.jdbc.BOSActivityDefinitionDatastoreJDBC;
import ricoh.i2e20.library.datastore.jdbc.BOSActivityInstanceDatastoreJDBC;
import ricoh.i2e20.library.datastore.jdbc.BOSPVMExecutionDatastoreJDBC;
import ricoh.i2e20.library.datastore.jdbc.BOSProcessDefinitionDatastoreJDBC;
import ricoh.i2e20.library.datastore.jdbc.BOSProcessInstanceDatastoreJDBC;
import ricoh.i2e20.library.datastore.jdbc.BOSProcessInstanceVariableDatastoreJDBC;
import ricoh.i2e20.library.datastore.jdbc.BOSUserDatastoreJDBC;
import ricoh.i2e20.library.datastore.jdbc.BOSVariableDatastoreJDBC;
import ricoh.i2e20.library.datastore.jdbc.BOSVariableUpdateDatastoreJDBC;

/**
 * Hands out the JDBC datastores, all built on one DriverManagerConnection whose driver, url,
 * userid and password come from datastore.properties on the class path.
 */
public class DatastoreFactory {
	/**
	 * Set during class initialisation, so a failure in createConnectionFactory surfaces as
	 * ExceptionInInitializerError on first use of this class, and later uses fail with
	 * NoClassDefFoundError.
	 */
	private static final ConnectionFactory factory = createConnectionFactory();

	private static ConnectionFactory createConnectionFactory() {
		Properties settings = new Properties();
		// The leading slash makes the path absolute from the class path root rather than relative
		// to this package; try-with-resources closes the stream once the properties are read.
		try (InputStream in = DatastoreFactory.class.getResourceAsStream("/datastore.properties")) {
			settings.load(in);
			// A missing key reaches the constructor as null, since getProperty returns null for
			// absent keys. The catch of ClassNotFoundException compiles only because this
			// constructor declares it.
			return new DriverManagerConnection(settings.getProperty("driver"), settings.getProperty("url"),
					settings.getProperty("userid"), settings.getProperty("password"));
		} catch (IOException | ClassNotFoundException e) {
			// Wrapping in an unchecked exception lets the field initialiser above call this
			// method.
			throw new IllegalStateException("datastore.properties could not be loaded", e);
		}
	}

	/**
	 * Every getter below follows this pattern: a fresh datastore object per call, all on the one
	 * shared factory.
	 */
	public static BOSProcessInstanceDatastore getBOSProcessInstanceDatastore() {
		return new BOSProcessInstanceDatastoreJDBC(factory);
	}

	public static BOSActivityInstanceDatastore getBOSActivityInstanceDatastore() {
		return new BOSActivityInstanceDatastoreJDBC(factory);
	}

	public static BOSActivityDefinitionDatastore getBOSActivityDefinitionDatastore() {
		return new BOSActivityDefinitionDatastoreJDBC(factory);
	}

	public static BOSProcessDefinitionDatastore getBOSProcessDefinitionDatastore() {
		return new BOSProcessDefinitionDatastoreJDBC(factory);
	}

	public static BOSPVMExcuteDatastore getBOSPVMExcuteDatastore() {
		return new BOSPVMExecutionDatastoreJDBC(factory);
	}

	public static BOSProcessInstanceVariableDatastore getBOSProcessInstanceVariableDatastore() {
		return new BOSProcessInstanceVariableDatastoreJDBC(factory);
	}

	public static BOSVariableDatastore getBOSVariableDatastore() {
		return new BOSVariableDatastoreJDBC(factory);
	}

	public static BOSVariableUpdateDatastore getBOSVariableUpdateDatastore() {
		return new BOSVariableUpdateDatastoreJDBC(factory);
	}

	public static BOSUserDatastore getBOSUserDatastore() {
		return new BOSUserDatastoreJDBC(factory);
	}
}
