package ricoh.i2e20.library.model.exceptions;

/**
 * A checked exception, so callers must catch or declare it.
 */
public class BOSActionInstanceNotFound extends Exception{
	/**
	 * The no-argument form leaves the message null.
	 */
	public BOSActionInstanceNotFound(){
	}
	
	/**
	 * Constructor
	 * @param msg : Error message
	 */
	public BOSActionInstanceNotFound(String msg){
		super(msg);
	}
}
