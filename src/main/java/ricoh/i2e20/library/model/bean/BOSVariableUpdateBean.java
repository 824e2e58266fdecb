/*
 * Serializable holder for one untyped list, null until setVariableUpdate stores a reference.
 * getVariableUpdate returns that same reference without copying it.
 */
package ricoh.i2e20.library.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BOSVariableUpdateBean implements Serializable {

	private static final long serialVersionUID = 3008645642645158196L;
	ArrayList variableUpdate=null;

	public ArrayList getVariableUpdate() {
		return variableUpdate;
	}

	public void setVariableUpdate(ArrayList variableUpdate) {
		this.variableUpdate = variableUpdate;
	}
}
