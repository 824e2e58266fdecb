/*
 * Holds one process-instance record as mutable fields with getters and setters, plus static
 * helpers that query the process-instance datastore obtained from DatastoreFactory. The helpers
 * that take a start and end Date first turn each non-null Date into epoch milliseconds cut to the
 * whole second, leave a null bound as null, and pass every other argument to the datastore
 * unchanged. The static helpers share no state, so they can be called in any order. Exceptions
 * raised by the datastore reach the caller unchanged.
 */
package ricoh.i2e20.library.model;

import java.util.Collection;

import ricoh.i2e20.library.datastore.DatastoreFactory;
import ricoh.i2e20.library.datastore.exceptions.SystemUnavailableException;
import ricoh.i2e20.library.model.exceptions.BOSProcessInstanceNotFound;

public class BOSProcessInstance {

	private Long databaseId; // "Id"
	private Long number; // "Number"
	/**
	 * Not among the full constructor's parameters, so it stays null unless setProcessUUID is
	 * called.
	 */
	private String processUUID; //プロセスのUUID
	private String instanceUUID; // "ProcessInstanceUUID"
	private String rootInstanceUUID; 
	private String parentInstanceUUID; // "ParentProcessInstanceUUID"
	private String parentActionInstanceUUID; // "ParentActionInstanceUUID"
	/**
	 * Boolean wrapper, so it can be null as well as true or false.
	 */
	private Boolean isArchived; // "IsArchived"
	private Long lastUpdate; // "LastUpdate"
	private Long xpRead; // "XPRead"
	private Integer numberOfAttachment; // "NumberOfAttachments"
	private Long startDate; // "StartDate"
	private Long endDate; // "EndDate"
	private String startBy; // "StartBy"
	private String endBy; // "EndBy"
	private String instanceState; // "InstanceState"
	private Long rootExecute; // "RootExecute"


	/**
	 * Leaves every field null, to be filled through the setters.
	 */
	public BOSProcessInstance() {
	}

	/**
	 * Sets every field from its arguments except processUUID, which stays null.
	 */
	public BOSProcessInstance(Long databaseId, Long number,
			String instanceUUID, String rootInstanceUUID,
			String parentInstanceUUID, String parentActionInstanceUUID,
			Boolean isArchived, Long lastUpdate, Long xpRead,
			Integer numberOfAttachment, Long startDate, Long endDate,
			String startBy, String endBy, String instanceState, Long rootExecute) {
		super();
		this.databaseId = databaseId;
		this.number = number;
		this.instanceUUID = instanceUUID;
		this.rootInstanceUUID = rootInstanceUUID;
		this.parentInstanceUUID = parentInstanceUUID;
		this.parentActionInstanceUUID = parentActionInstanceUUID;
		this.isArchived = isArchived;
		this.lastUpdate = lastUpdate;
		this.xpRead = xpRead;
		this.numberOfAttachment = numberOfAttachment;
		this.startDate = startDate;
		this.endDate = endDate;
		this.startBy = startBy;
		this.endBy = endBy;
		this.instanceState = instanceState;
		this.rootExecute = rootExecute;
	}

	public Long getDatabaseId() {
		return databaseId;
	}

	public void setDatabaseId(Long databaseId) {
		this.databaseId = databaseId;
	}

	public Long getNumber() {
		return number;
	}

	public void setNumber(Long number) {
		this.number = number;
	}

	public String getProcessUUID() {
		return processUUID;
	}

	public void setProcessUUID(String processUUID) {
		this.processUUID = processUUID;
	}

	public String getInstanceUUID() {
		return instanceUUID;
	}

	public void setInstanceUUID(String instanceUUID) {
		this.instanceUUID = instanceUUID;
	}

	public String getRootInstanceUUID() {
		return rootInstanceUUID;
	}

	public void setRootInstanceUUID(String rootInstanceUUID) {
		this.rootInstanceUUID = rootInstanceUUID;
	}

	public String getParentInstanceUUID() {
		return parentInstanceUUID;
	}

	public void setParentInstanceUUID(String parentInstanceUUID) {
		this.parentInstanceUUID = parentInstanceUUID;
	}

	public String getParentActionInstanceUUID() {
		return parentActionInstanceUUID;
	}

	public void setParentActionInstanceUUID(String parentActionInstanceUUID) {
		this.parentActionInstanceUUID = parentActionInstanceUUID;
	}

	public Boolean getIsArchived() {
		return isArchived;
	}

	public void setIsArchived(Boolean isArchived) {
		this.isArchived = isArchived;
	}

	public Long getLastUpdate() {
		return lastUpdate;
	}

	public void setLastUpdate(Long lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	public Long getXpRead() {
		return xpRead;
	}

	public void setXpRead(Long xpRead) {
		this.xpRead = xpRead;
	}

	public Integer getNumberOfAttachment() {
		return numberOfAttachment;
	}

	public void setNumberOfAttachment(Integer numberOfAttachment) {
		this.numberOfAttachment = numberOfAttachment;
	}

	public Long getStartDate() {
		return startDate;
	}

	public void setStartDate(Long startDate) {
		this.startDate = startDate;
	}

	public Long getEndDate() {
		return endDate;
	}

	public void setEndDate(Long endDate) {
		this.endDate = endDate;
	}

	public String getStartBy() {
		return startBy;
	}

	public void setStartBy(String startBy) {
		this.startBy = startBy;
	}

	public String getEndBy() {
		return endBy;
	}

	public void setEndBy(String endBy) {
		this.endBy = endBy;
	}

	public String getInstanceState() {
		return instanceState;
	}

	public void setInstanceState(String instanceState) {
		this.instanceState = instanceState;
	}

	public Long getRootExecute() {
		return rootExecute;
	}

	public void setRootExecute(Long rootExecute) {
		this.rootExecute = rootExecute;
	}
	
	/**
	 * Lists records for the given instance within an optional last-update period, passing the
	 * instance, limitBegin, numDataOnShow and sortCondition to the datastore untouched.
	 */
	public static Collection listByBOSProcessInstancePeriodLastUpdateWithLimitSort(BOSProcessInstance bosProcessInstance, java.util.Date startLastUpdate, java.util.Date endLastUpdate, Integer limitBegin, Integer numDataOnShow, String sortCondition) throws BOSProcessInstanceNotFound, SystemUnavailableException {
		
		// Stays null only if the datastore call throws; otherwise it holds whatever the datastore
		// returns.
		Collection result = null;
		Long startLastUpdateReq = null;
		Long endLastUpdateReq = null;
		// Reused for both bounds, since each Timestamp is needed only long enough to read its
		// millisecond value.
		java.sql.Timestamp tmp = null;
		
		// A null bound stays a null Long. A non-null Date is rebuilt from its fields in the
		// default time zone with nanos set to 0. For example, 10:15:30.750 becomes 10:15:30.000,
		// so the value is 750 ms below the Date's own getTime(). getYear and getMonth use the same
		// year-minus-1900 and zero-based month scheme that the Timestamp constructor expects, so
		// only the milliseconds are lost.
		if (startLastUpdate != null){
			tmp = new java.sql.Timestamp(startLastUpdate.getYear(), startLastUpdate.getMonth(), startLastUpdate.getDate(), startLastUpdate.getHours(), startLastUpdate.getMinutes(), startLastUpdate.getSeconds(), 0);
			startLastUpdateReq = tmp.getTime();
		}
		
		// Same whole-second cut as the start bound, so both ends of the period have equal
		// precision.
		if(endLastUpdate != null){
			tmp = new java.sql.Timestamp(endLastUpdate.getYear(), endLastUpdate.getMonth(), endLastUpdate.getDate(), endLastUpdate.getHours(), endLastUpdate.getMinutes(), endLastUpdate.getSeconds(), 0);
			endLastUpdateReq = tmp.getTime();
		}
		
		// BOSProcessInstanceNotFound and SystemUnavailableException thrown here are not caught, so
		// they reach the caller.
		result = DatastoreFactory.getBOSProcessInstanceDatastore().listByBOSProcessInstancePeriodLastUpdateWithLimitSort(bosProcessInstance, startLastUpdateReq, endLastUpdateReq,  limitBegin, numDataOnShow, sortCondition);
		
		return result;
		
	}
	
	/**
	 * Same conversion as the period list helper, with databaseIdList passed through as given; a
	 * null or empty array is left for the datastore to handle.
	 */
	public static Collection listByBOSProcessInstanceDatabaseIdListPeriodLastUpdateWithLimitSort(BOSProcessInstance bosProcessInstance, Long[] databaseIdList, java.util.Date startLastUpdate, java.util.Date endLastUpdate, Integer limitBegin, Integer numDataOnShow, String sortCondition) throws BOSProcessInstanceNotFound, SystemUnavailableException {
		
		Collection result = null;
		Long startLastUpdateReq = null;
		Long endLastUpdateReq = null;
		java.sql.Timestamp tmp = null;
		
		// A non-null Date loses its milliseconds here, e.g. 08:00:00.999 is sent as 08:00:00.000.
		if (startLastUpdate != null){
			tmp = new java.sql.Timestamp(startLastUpdate.getYear(), startLastUpdate.getMonth(), startLastUpdate.getDate(), startLastUpdate.getHours(), startLastUpdate.getMinutes(), startLastUpdate.getSeconds(), 0);
			startLastUpdateReq = tmp.getTime();
		}
		
		if(endLastUpdate != null){
			tmp = new java.sql.Timestamp(endLastUpdate.getYear(), endLastUpdate.getMonth(), endLastUpdate.getDate(), endLastUpdate.getHours(), endLastUpdate.getMinutes(), endLastUpdate.getSeconds(), 0);
			endLastUpdateReq = tmp.getTime();
		}
		
		// The id list sits between the instance and the period bounds in the datastore call,
		// matching this method's own parameter order.
		result = DatastoreFactory.getBOSProcessInstanceDatastore().listByBOSProcessInstanceDatabaseIdListPeriodLastUpdateWithLimitSort(bosProcessInstance, databaseIdList, startLastUpdateReq, endLastUpdateReq,  limitBegin, numDataOnShow, sortCondition);
		
		return result;
		
	}
	
	/**
	 * Counts records for the given instance within an optional last-update period; it declares
	 * only SystemUnavailableException, with no not-found case.
	 */
	public static Integer countBOSProcessInstancePeriodLastUpdate(BOSProcessInstance bosProcessInstance, java.util.Date startLastUpdate, java.util.Date endLastUpdate) throws SystemUnavailableException {
		
		// The 0 is overwritten before the return, so the caller gets exactly what the datastore
		// returns, null included.
		Integer result = 0;
		Long startLastUpdateReq = null;
		Long endLastUpdateReq = null;
		java.sql.Timestamp tmp = null;
		
		// Uses the same whole-second conversion as the list helpers, so a count and a listing
		// built from the same Dates use the same bounds.
		if (startLastUpdate != null){
			tmp = new java.sql.Timestamp(startLastUpdate.getYear(), startLastUpdate.getMonth(), startLastUpdate.getDate(), startLastUpdate.getHours(), startLastUpdate.getMinutes(), startLastUpdate.getSeconds(), 0);
			startLastUpdateReq = tmp.getTime();
		}
		
		if(endLastUpdate != null){
			tmp = new java.sql.Timestamp(endLastUpdate.getYear(), endLastUpdate.getMonth(), endLastUpdate.getDate(), endLastUpdate.getHours(), endLastUpdate.getMinutes(), endLastUpdate.getSeconds(), 0);
			endLastUpdateReq = tmp.getTime();
		}
		
		result = DatastoreFactory.getBOSProcessInstanceDatastore().countByBOSProcessInstancePeriodLastUpdateWithLimitSort(bosProcessInstance, startLastUpdateReq, endLastUpdateReq);
		
		return result;
		
	}
	
	/**
	 * Count counterpart of the id-list period listing; databaseIdList is passed through without
	 * checks.
	 */
	public static Integer countBOSProcessInstanceDatabaseIdListPeriodLastUpdate(BOSProcessInstance bosProcessInstance, Long[] databaseIdList, java.util.Date startLastUpdate, java.util.Date endLastUpdate) throws SystemUnavailableException {
		
		Integer result = 0;
		Long startLastUpdateReq = null;
		Long endLastUpdateReq = null;
		java.sql.Timestamp tmp = null;
		
		// A null bound stays null; a non-null bound is cut to the whole second, as in the other
		// helpers.
		if (startLastUpdate != null){
			tmp = new java.sql.Timestamp(startLastUpdate.getYear(), startLastUpdate.getMonth(), startLastUpdate.getDate(), startLastUpdate.getHours(), startLastUpdate.getMinutes(), startLastUpdate.getSeconds(), 0);
			startLastUpdateReq = tmp.getTime();
		}
		
		if(endLastUpdate != null){
			tmp = new java.sql.Timestamp(endLastUpdate.getYear(), endLastUpdate.getMonth(), endLastUpdate.getDate(), endLastUpdate.getHours(), endLastUpdate.getMinutes(), endLastUpdate.getSeconds(), 0);
			endLastUpdateReq = tmp.getTime();
		}
		
		result = DatastoreFactory.getBOSProcessInstanceDatastore().countByBOSProcessInstanceDatabaseIdListPeriodLastUpdateWithLimitSort(bosProcessInstance, databaseIdList, startLastUpdateReq, endLastUpdateReq);
		
		return result;
		
	}
	
	/**
	 * Counts with only the instance argument, with no period or id list; the result is the
	 * datastore's value as returned.
	 */
	public static Integer countBOSProcessInstance(BOSProcessInstance bosProcessInstance) throws SystemUnavailableException {
		
		Integer result = 0;

		result = DatastoreFactory.getBOSProcessInstanceDatastore().countByBOSProcessInstance(bosProcessInstance);
		
		return result;
		
	}
	
}
