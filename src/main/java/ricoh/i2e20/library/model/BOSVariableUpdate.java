/*
 * Holds one variable-update record as mutable fields with getters and setters: a timestamp in a
 * Long, the updating user, the variable's name and id, an activity id, an index and an instance
 * id. Three static helpers pass an example instance, optional variable-id and process-instance-id
 * arrays, limit and sort arguments to overloads of list on the variable-update datastore from
 * DatastoreFactory. Each returns the datastore's Collection unchanged. No state is shared between
 * calls, and datastore exceptions propagate to the caller.
 */
package ricoh.i2e20.library.model;

import java.util.Collection;

import ricoh.i2e20.library.datastore.DatastoreFactory;
import ricoh.i2e20.library.datastore.exceptions.SystemUnavailableException;
import ricoh.i2e20.library.model.exceptions.BOSVariableUpdateNotFound;

public class BOSVariableUpdate {
	
	private Long databaseId; //"Id",
	/**
	 * Kept as a Long rather than a Date, so callers convert to and from epoch milliseconds
	 * themselves.
	 */
	private Long timestampDate; //"TimestampDate",
	private String  userId; //"UserID",
	private String variableName; //"VariableName",
	private Long variableId; //"VariableID",
	private Long activityId; //"ActivityID",
	/**
	 * An Integer wrapper here, so it may be null, whereas BOSVariable's index is a primitive int
	 * that defaults to 0.
	 */
	private Integer index; //"Index",
	private Long instanceId; //"InstanceId",

	public Long getDatabaseId() {
		return databaseId;
	}
	public void setDatabaseId(Long databaseId) {
		this.databaseId = databaseId;
	}
	public Long getTimestampDate() {
		return timestampDate;
	}
	public void setTimestampDate(Long timestampDate) {
		this.timestampDate = timestampDate;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getVariableName() {
		return variableName;
	}
	public void setVariableName(String variableName) {
		this.variableName = variableName;
	}
	public Long getVariableId() {
		return variableId;
	}
	public void setVariableId(Long variableId) {
		this.variableId = variableId;
	}
	public Long getActivityId() {
		return activityId;
	}
	public void setActivityId(Long activityId) {
		this.activityId = activityId;
	}
	public Integer getIndex() {
		return index;
	}
	public void setIndex(Integer index) {
		this.index = index;
	}
	public Long getInstanceId() {
		return instanceId;
	}
	public void setInstanceId(Long instanceId) {
		this.instanceId = instanceId;
	}
	
	/**
	 * Forwards to the list overload that takes one id array after the instance; variableIDList is
	 * not checked for null or empty here.
	 */
	public static Collection listByBOSVarableUpdateVarableIDListWithLimitSort(BOSVariableUpdate variableUpdate, Long[] variableIDList, Integer limitBegin, Integer numDataOnShow, String sortCondition) throws BOSVariableUpdateNotFound, SystemUnavailableException {

		// Starts null and is replaced by the datastore's result; it stays null only if the call
		// throws.
		Collection result = null;
		result = DatastoreFactory.getBOSVariableUpdateDatastore().list(variableUpdate, variableIDList, limitBegin, numDataOnShow, sortCondition);
		
		return result;
		
	}
	
	/**
	 * Has no array arguments, so only the instance, limit and sort values reach the datastore's
	 * four-argument list.
	 */
	public static Collection listByBOSVarableUpdateWithLimitSort(BOSVariableUpdate variableUpdate, Integer limitBegin, Integer numDataOnShow, String sortCondition) throws BOSVariableUpdateNotFound, SystemUnavailableException {

		Collection result = null;
		result = DatastoreFactory.getBOSVariableUpdateDatastore().list(variableUpdate, limitBegin, numDataOnShow, sortCondition);
		
		return result;
		
	}
	
	/**
	 * Overloads the method name above; Java picks this one when two Long arrays are passed,
	 * variable ids first and then process-instance ids.
	 */
	public static Collection listByBOSVarableUpdateWithLimitSort(BOSVariableUpdate variableUpdate, Long[] variableIDList, Long[] processInstanceIDList, Integer limitBegin, Integer numDataOnShow, String sortCondition) throws BOSVariableUpdateNotFound, SystemUnavailableException {

		Collection result = null;
		// Argument order must match the datastore's list: swapping the two Long arrays compiles
		// without error but sends each list in the other's place.
		result = DatastoreFactory.getBOSVariableUpdateDatastore().list(variableUpdate, variableIDList, processInstanceIDList, limitBegin, numDataOnShow, sortCondition);
		
		return result;
		
	}
}
