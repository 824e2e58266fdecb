/*
 * Checked exception. Its no-argument constructor leaves the message null.
 */
package ricoh.i2e20.library.model.exceptions;

public class BOSProcessInstanceVariableExist extends Exception {

	public BOSProcessInstanceVariableExist(){
		
	}
	
	public BOSProcessInstanceVariableExist(String msg){
		super(msg);
	}
}
