/*
 * Checked exception. Without an argument it carries a fixed default message, otherwise the
 * caller's text.
 */
package ricoh.i2e20.library.model.exceptions;

public class BOSProcessDefinitionNotFound extends Exception {
	public BOSProcessDefinitionNotFound(){
		super("BOS: ProcessDefinition not found");
	}
	
	public BOSProcessDefinitionNotFound(String msg){
		super(msg);
	}
}
