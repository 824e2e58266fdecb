/*
 * Holds one process-instance variable entry, made of a process id, UUID and name plus a variable
 * id and key name, and offers static helpers that send an instance of it to the variable datastore
 * from DatastoreFactory. Two helpers list entries with limit and sort arguments, one of them also
 * taking a process-id array, and one counts. Each helper forwards its arguments unchanged and
 * returns the datastore's result directly. The class keeps no static state.
 */
package ricoh.i2e20.library.model;

import java.util.Collection;

import ricoh.i2e20.library.datastore.DatastoreFactory;
import ricoh.i2e20.library.datastore.exceptions.SystemUnavailableException;
import ricoh.i2e20.library.model.exceptions.BOSProcessInstanceVariableNotFound;

public class BOSProcessInstanceVariable {
	private Long processId;
	private String processUUID;
	private String processName;
	private Long variableId;
	private String keyName;
	
	/**
	 * Leaves every field null; values are set through the setters.
	 */
	public BOSProcessInstanceVariable() {
		
	}
	
	public Long getProcessId() {
		return processId;
	}
	public void setProcessId(Long processId) {
		this.processId = processId;
	}
	public String getProcessUUID() {
		return processUUID;
	}
	public void setProcessUUID(String processUUID) {
		this.processUUID = processUUID;
	}
	public String getProcessName() {
		return processName;
	}
	public void setProcessName(String processName) {
		this.processName = processName;
	}
	public Long getVariableId() {
		return variableId;
	}
	public void setVariableId(Long variableId) {
		this.variableId = variableId;
	}
	public String getKeyName() {
		return keyName;
	}
	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}
	
	/**
	 * Returns a raw Collection, unlike the process-id-list variant, which is typed; callers of
	 * this one must cast the elements themselves.
	 */
	public static Collection listByBOSProcessInstanceVariableWithLimitSort(BOSProcessInstanceVariable processInstanceVariable, Integer limitBegin, Integer numDataOnShow, String sortCondition) throws SystemUnavailableException, BOSProcessInstanceVariableNotFound {
		
		// SystemUnavailableException and BOSProcessInstanceVariableNotFound from the datastore
		// propagate unchanged.
		Collection result = DatastoreFactory.getBOSProcessInstanceVariableDatastore().listByBOSProcessInstanceVariableWithLimitSort(processInstanceVariable, limitBegin, numDataOnShow, sortCondition);
		
		return result;
		
	}
	
	/**
	 * processIdList is passed through as given, so null or empty arrays are handled, if at all, by
	 * the datastore.
	 */
	public static Collection<BOSProcessInstanceVariable> listByBOSProcessInstanceVariableProcessIdListWithLimitSort(BOSProcessInstanceVariable processInstanceVariable, Long[] processIdList, Integer limitBegin, Integer numDataOnShow, String sortCondition) throws SystemUnavailableException, BOSProcessInstanceVariableNotFound {
		
		Collection<BOSProcessInstanceVariable> result = DatastoreFactory.getBOSProcessInstanceVariableDatastore().listByBOSProcessInstanceVariableProcessIdListWithLimitSort(processInstanceVariable, processIdList, limitBegin, numDataOnShow, sortCondition);
		
		return result;
		
	}
	
	/**
	 * Declares only SystemUnavailableException; the count is the datastore's value, null included,
	 * with no default.
	 */
	public static Integer countByBOSProcessInstanceVariable(BOSProcessInstanceVariable processInstanceVariable) throws SystemUnavailableException {
		Integer result = DatastoreFactory.getBOSProcessInstanceVariableDatastore().countByBOSProcessInstanceVariable(processInstanceVariable);
		
		return result;
	}
}
