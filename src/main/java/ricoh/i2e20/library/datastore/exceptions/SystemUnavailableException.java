package ricoh.i2e20.library.datastore.exceptions;

/**
 * A checked exception for a datastore that cannot reach or query its database. The cause is the
 * SQLException that stopped it.
 */
public class SystemUnavailableException extends Exception {
	public SystemUnavailableException(Throwable cause) {
		super(cause);
	}
}
