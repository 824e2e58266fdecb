/*
 * Checked exception with a fixed serialVersionUID. Its no-argument constructor leaves the message
 * null.
 */
package ricoh.i2e20.library.model.exceptions;

public class BOSProcessInstanceVariableNotFound extends Exception {
	private static final long serialVersionUID = -8655265721266833669L;

	public BOSProcessInstanceVariableNotFound(){
		
	}
	
	public BOSProcessInstanceVariableNotFound(String msg){
		super(msg);
	}
}
