/*
 * Holds one variable record as mutable fields with getters and setters, with a typed value slot
 * per kind (date, double, long, string, text) next to its key name and owning ids. Static helpers
 * send an example instance, optional key-name and instance-id arrays, limit and sort arguments to
 * the variable datastore from DatastoreFactory and return its Collection unchanged. Only the
 * period helper transforms anything: it turns each non-null Date into epoch milliseconds before
 * the call. The helpers share no state, and datastore exceptions reach the caller.
 */
package ricoh.i2e20.library.model;

import java.util.Collection;

import ricoh.i2e20.library.datastore.DatastoreFactory;
import ricoh.i2e20.library.datastore.exceptions.SystemUnavailableException;
import ricoh.i2e20.library.model.exceptions.BOSVariableNotFound;

public class BOSVariable {
	private Long databaseId; // "Id",
	private String classType; // "ClassType",
	private Integer databaseVersion; // "DatabaseVersion",
	private String keyName; // "KeyName",
	private String convertor; // "Convertor", 
	private String processUUID; // "ProcessUUID",
	/**
	 * Stored as a Long rather than a Date, so callers convert to and from epoch milliseconds
	 * themselves.
	 */
	private Long dateValue; // "DateValue",
	private Double doubleValue; // "DoubleValue",
	private Long longValue; // "LongValue",
	private String stringValue; // "StringValue",
	private String textValue; // "TextValue",
	private Long lineOfBusiness; // "LineOfBusiness",
	private Long connectorID; // "ConnectorID",
	/**
	 * Primitive int, so it reads 0 until set, while most other fields here are null until set.
	 */
	private int index; // "Index",
	private Long vProcessID; // "VProcessID",
	private String parameterName; // "ParameterName",
	private Long activityID; // "ActivityID",
	private Long oEIVProcessID; // "OEIVProcessID",
	private Long instanceId; // "InstanceId"	
	/**
	 * Has no getter or setter in the shown code, so it can only be assigned inside this class.
	 */
	private Long variableUpdateDate;

	public Long getDatabaseId() {
		return databaseId;
	}

	public void setDatabaseId(Long databaseId) {
		this.databaseId = databaseId;
	}

	public String getClassType() {
		return classType;
	}

	public void setClassType(String classType) {
		this.classType = classType;
	}

	public Integer getDatabaseVersion() {
		return databaseVersion;
	}

	public void setDatabaseVersion(Integer databaseVersion) {
		this.databaseVersion = databaseVersion;
	}

	public String getKeyName() {
		return keyName;
	}

	public void setKeyName(String keyName) {
		this.keyName = keyName;
	}

	public String getConvertor() {
		return convertor;
	}

	public void setConvertor(String convertor) {
		this.convertor = convertor;
	}

	public String getProcessUUID() {
		return processUUID;
	}

	public void setProcessUUID(String processUUID) {
		this.processUUID = processUUID;
	}

	public Long getDateValue() {
		return dateValue;
	}

	public void setDateValue(Long dateValue) {
		this.dateValue = dateValue;
	}

	public Double getDoubleValue() {
		return doubleValue;
	}

	public void setDoubleValue(Double doubleValue) {
		this.doubleValue = doubleValue;
	}

	public Long getLongValue() {
		return longValue;
	}

	public void setLongValue(Long longValue) {
		this.longValue = longValue;
	}

	public String getStringValue() {
		return stringValue;
	}

	public void setStringValue(String stringValue) {
		this.stringValue = stringValue;
	}

	public String getTextValue() {
		return textValue;
	}

	public void setTextValue(String textValue) {
		this.textValue = textValue;
	}

	public Long getLineOfBusiness() {
		return lineOfBusiness;
	}

	public void setLineOfBusiness(Long lineOfBusiness) {
		this.lineOfBusiness = lineOfBusiness;
	}

	public Long getConnectorID() {
		return connectorID;
	}

	public void setConnectorID(Long connectorID) {
		this.connectorID = connectorID;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * The lowercase v after get and set follows the field name vProcessID as written.
	 */
	public Long getvProcessID() {
		return vProcessID;
	}

	public void setvProcessID(Long vProcessID) {
		this.vProcessID = vProcessID;
	}

	public String getParameterName() {
		return parameterName;
	}

	public void setParameterName(String parameterName) {
		this.parameterName = parameterName;
	}

	public Long getActivityID() {
		return activityID;
	}

	public void setActivityID(Long activityID) {
		this.activityID = activityID;
	}

	/**
	 * Accessor names keep the lowercase o of the field oEIVProcessID.
	 */
	public Long getoEIVProcessID() {
		return oEIVProcessID;
	}

	public void setoEIVProcessID(Long oEIVProcessID) {
		this.oEIVProcessID = oEIVProcessID;
	}

	public Long getInstanceId() {
		return instanceId;
	}

	public void setInstanceId(Long instanceId) {
		this.instanceId = instanceId;
	}
	
	/**
	 * Forwards the instance, limitBegin, numDataOnShow and sortCondition unchanged; the datastore
	 * method it calls is spelled listByBOSVarableWithLimitSort.
	 */
	public static Collection listByBOSVariableWithLimitSort(BOSVariable variable, Integer limitBegin, Integer numDataOnShow, String sortCondition) throws BOSVariableNotFound, SystemUnavailableException {
		
		// Stays null only if the call throws; otherwise it is the datastore's returned Collection.
		Collection result = null;
		
		result = DatastoreFactory.getBOSVariableDatastore().listByBOSVarableWithLimitSort(variable, limitBegin, numDataOnShow, sortCondition);
		
		return result;
		
	}

	/**
	 * keyNameList goes to the datastore as given; a null or empty array is not checked here.
	 */
	public static Collection listByBOSVarableKeyNameListWithLimitSort(BOSVariable variable, String[] keyNameList, Integer limitBegin, Integer numDataOnShow, String sortCondition) throws BOSVariableNotFound, SystemUnavailableException {

		Collection result = null;
		result = DatastoreFactory.getBOSVariableDatastore().listByBOSVarableKeyNameListWithLimitSort(variable, keyNameList, limitBegin, numDataOnShow, sortCondition);
		
		return result;
		
	}
	
	/**
	 * Lists variables filtered by key names, an optional update period and instance ids, in that
	 * argument order, handing the datastore millisecond bounds.
	 */
	public static Collection listByBOSVarableKeyNameListPeriodUpdateInstanceIdListWithLimitSort(BOSVariable variable, String[] keyNameList, java.util.Date startUpdateDate, java.util.Date endUpdateDate, Long[] instanceIdList, Integer limitBegin, Integer numDataOnShow, String sortCondition) throws BOSVariableNotFound, SystemUnavailableException {

		Collection result = null;
		
		Long startUpdateDateLong = null;
		Long endUpdateDateLong = null;
		
		// Uses Date.getTime() directly, so milliseconds are kept. For example, 10:15:30.750 stays
		// 750 ms past the second, unlike the process-instance helpers, which cut bounds to the
		// whole second.
		if (startUpdateDate != null){
			startUpdateDateLong = startUpdateDate.getTime();
		}
		
		// A null end date is sent as a null Long, leaving the period open at that end.
		if(endUpdateDate != null){
			endUpdateDateLong = endUpdateDate.getTime();
		}
		
		// The datastore method's name adds Date after PeriodUpdate, while this wrapper's name does
		// not; callers use the wrapper's name.
		result = DatastoreFactory.getBOSVariableDatastore().listByBOSVarableKeyNameListPeriodUpdateDateInstanceIdListWithLimitSort(variable, keyNameList, startUpdateDateLong, endUpdateDateLong, instanceIdList, limitBegin, numDataOnShow, sortCondition);
		
		return result;
		
	}
}
