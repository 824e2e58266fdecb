/*
 * Serializable holder for one list that is null until setInstanceList stores a reference, which
 * the getter returns as is.
 */
package ricoh.i2e20.library.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BOSProcessInstanceBean implements Serializable {

	ArrayList<BOSProcessInstanceBean> instanceList=null;

	public ArrayList<BOSProcessInstanceBean> getInstanceList() {
		return instanceList;
	}

	public void setInstanceList(ArrayList instanceList) {
		this.instanceList = instanceList;
	}
	
}
