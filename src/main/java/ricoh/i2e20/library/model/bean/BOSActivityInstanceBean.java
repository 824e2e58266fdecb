/*
 * Serializable holder for one list of BOSActivityInstance objects. The list is null until
 * setActivityInstanceList stores a reference, and the getter returns that same reference.
 */
package ricoh.i2e20.library.model.bean;

import java.io.Serializable;
import java.util.ArrayList;

import ricoh.i2e20.library.model.BOSActivityInstance;

public class BOSActivityInstanceBean implements Serializable{
	private static final long serialVersionUID = -1230150694396598583L;
	/**
	 * Package-private, so classes in this package can read or replace the list directly.
	 */
	ArrayList<BOSActivityInstance> activityInstanceList=null;

	public ArrayList<BOSActivityInstance> getActivityInstanceList() {
		return activityInstanceList;
	}

	public void setActivityInstanceList(ArrayList<BOSActivityInstance> activityInstanceList) {
		this.activityInstanceList = activityInstanceList;
	}
	

}
