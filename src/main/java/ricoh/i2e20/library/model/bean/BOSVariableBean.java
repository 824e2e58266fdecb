/*
 * Serializable holder for one untyped list, null until setVariableList stores it. The fixed
 * serialVersionUID keeps the serialized class identity stable while it stays unchanged.
 */
package ricoh.i2e20.library.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BOSVariableBean implements Serializable {
	private static final long serialVersionUID = -2990466134603946201L;
	ArrayList variableList=null;
	
	public ArrayList getVariableList() {
		return variableList;
	}
	public void setVariableList(ArrayList variableList) {
		this.variableList = variableList;
	}

}
