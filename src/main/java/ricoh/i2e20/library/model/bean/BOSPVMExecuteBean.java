/*
 * Serializable holder for one untyped list. It stays null until setPvmExecuteBeanList stores a
 * reference, and the getter returns that same reference.
 */
package ricoh.i2e20.library.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BOSPVMExecuteBean implements Serializable {

	private static final long serialVersionUID = 1L;
	ArrayList pvmExecuteBeanList=null;
	public ArrayList getPvmExecuteBeanList() {
		return pvmExecuteBeanList;
	}
	public void setPvmExecuteBeanList(ArrayList pvmExecuteBeanList) {
		this.pvmExecuteBeanList = pvmExecuteBeanList;
	}
}
