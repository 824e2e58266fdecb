/*
 * Checked exception whose no-argument form carries a null message.
 */
package ricoh.i2e20.library.model.exceptions;

public class BOSUserNotFound extends Exception{
	public BOSUserNotFound(){
	}
	
	public BOSUserNotFound(String msg){
		super(msg);
	}
}
