/*
 * Checked exception with a fixed serialVersionUID. Its no-argument form leaves the message null.
 */
package ricoh.i2e20.library.model.exceptions;

public class BOSPVMExecuteNotFound extends Exception {

	private static final long serialVersionUID = 1L;

	public BOSPVMExecuteNotFound(){
		
	}
	
	public BOSPVMExecuteNotFound(String msg){
		super(msg);
	}
}
