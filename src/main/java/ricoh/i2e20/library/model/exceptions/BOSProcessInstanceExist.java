/*
 * Checked exception whose no-argument constructor supplies a fixed default message rather than
 * null.
 */
package ricoh.i2e20.library.model.exceptions;

public class BOSProcessInstanceExist extends Exception {
	
	public BOSProcessInstanceExist(){
		super("BOS: ProcessInstance is existed");
	}
	
	public BOSProcessInstanceExist(String msg){
		super(msg);
	}

}
