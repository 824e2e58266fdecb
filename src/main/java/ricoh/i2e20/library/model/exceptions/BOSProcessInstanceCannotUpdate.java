/*
 * Checked exception whose no-argument form leaves the message null.
 */
package ricoh.i2e20.library.model.exceptions;

public class BOSProcessInstanceCannotUpdate extends Exception{
	public BOSProcessInstanceCannotUpdate(){
		
	}
	
	public BOSProcessInstanceCannotUpdate(String msg){
		super(msg);
	}
}
