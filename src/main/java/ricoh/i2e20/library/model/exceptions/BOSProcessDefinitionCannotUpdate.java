/*
 * Checked exception. The no-argument constructor supplies a fixed default message, and the other
 * takes the caller's text.
 */
package ricoh.i2e20.library.model.exceptions;

public class BOSProcessDefinitionCannotUpdate extends Exception {
	public BOSProcessDefinitionCannotUpdate(){
		super("BOS: ProcessDefinition can not updated");
	}
	
	public BOSProcessDefinitionCannotUpdate(String msg){
		super(msg);
	}
}
