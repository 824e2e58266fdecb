package ricoh.i2e20.library.model.exceptions;

/**
 * BOSActivityDefinitionNotFound Exception
 * Using when not found any BOSActivityDefinition
 */
public class BOSActivityDefinitionNotFound extends Exception{
	/**
	 * The no-argument form leaves getMessage() null. Callers must catch or declare it.
	 */
	public BOSActivityDefinitionNotFound(){
	}
	
	/**
	 * Constructor
	 * @param msg : Error message
	 */
	public BOSActivityDefinitionNotFound(String msg){
		super(msg);
	}
}
