/*
 * Checked exception. The no-argument constructor supplies a fixed default message instead of null.
 */
package ricoh.i2e20.library.model.exceptions;

public class BOSVariableCannotUpdate extends Exception {
	public BOSVariableCannotUpdate(){
		super("BOS: Variable Can not updated.");
	}
	
	public BOSVariableCannotUpdate(String msg){
		super(msg);
	}

}
