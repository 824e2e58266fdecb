/*
 * Checked exception whose no-argument form supplies a fixed default message.
 */
package ricoh.i2e20.library.model.exceptions;

public class BOSVariableExist extends Exception{
	public BOSVariableExist(){
		super("BOS: Variable is existed");
	}
	
	public BOSVariableExist(String msg){
		super(msg);
	}

}
