/*
 * Serializable holder for one list, null until set. The getter and setter pass the stored
 * reference through unchanged, with no copy.
 */
package ricoh.i2e20.library.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BOSProcessDefinitionBean implements Serializable {
	ArrayList processDefinitionLsit=null;

	public ArrayList<BOSProcessDefinitionBean> getProcessDefinitionLsit() {
		return processDefinitionLsit;
	}

	public void setProcessDefinitionLsit(ArrayList<BOSProcessDefinitionBean> processDefinitionLsit) {
		this.processDefinitionLsit = processDefinitionLsit;
	}

}
