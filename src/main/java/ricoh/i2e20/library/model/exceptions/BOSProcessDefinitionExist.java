/*
 * Checked exception whose no-argument constructor fills in a fixed default message instead of
 * null.
 */
package ricoh.i2e20.library.model.exceptions;

public class BOSProcessDefinitionExist extends Exception {
	public BOSProcessDefinitionExist(){
		super("BOS: ProcessDefinition is existed");
	}
	
	public BOSProcessDefinitionExist(String msg){
		super(msg);
	}

}
