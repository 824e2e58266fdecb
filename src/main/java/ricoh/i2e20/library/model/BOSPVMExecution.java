package ricoh.i2e20.library.model;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import ricoh.i2e20.library.datastore.DatastoreFactory;
import ricoh.i2e20.library.datastore.exceptions.SystemUnavailableException;
import ricoh.i2e20.library.model.exceptions.BOSPVMExecuteNotFound;

/**
 * <p>
 * テーブルDTOクラス
 * 
 */
public class BOSPVMExecution {
    /**
     * Table DTO for one PVM execution row, with static list queries delegating to the datastore
     * from DatastoreFactory.getBOSPVMExcuteDatastore().
     */
    private Long databaseId;
    private Long databaseVersion;
    private String eventUUID;
    private String name;
    private String state;
    private String iterationId;
    private Long waitingFor;
    /**
     * The activity instance appears as three separate fields, a Long number, a String name and a
     * Long ID. None of them is derived from the others here.
     */
    private Long activityInstanceNo;
    private String activityInstanceIDName;
    private Long node;
    private Long activityInstanceID;
    private Long processId;
    private Long parentId;
    private Long internInstanceId;
    private Long parentIndex;

    /**
     * @return the databaseId
     */
    public Long getDatabaseId() {
        return databaseId;
    }

    /**
     * @param databaseId
     *            the databaseId to set
     */
    public void setDatabaseId(Long databaseId) {
        this.databaseId = databaseId;
    }

    /**
     * @return the databaseVersion
     */
    public Long getDatabaseVersion() {
        return databaseVersion;
    }

    /**
     * @param databaseVersion
     *            the databaseVersion to set
     */
    public void setDatabaseVersion(Long databaseVersion) {
        this.databaseVersion = databaseVersion;
    }

    /**
     * @return the eventUUID
     */
    public String getEventUUID() {
        return eventUUID;
    }

    /**
     * @param eventUUID
     *            the eventUUID to set
     */
    public void setEventUUID(String eventUUID) {
        this.eventUUID = eventUUID;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name
     *            the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * @return the state
     */
    public String getState() {
        return state;
    }

    /**
     * @param state
     *            the state to set
     */
    public void setState(String state) {
        this.state = state;
    }

    /**
     * @return the iterationId
     */
    public String getIterationId() {
        return iterationId;
    }

    /**
     * @param iterationId
     *            the iterationId to set
     */
    public void setIterationId(String iterationId) {
        this.iterationId = iterationId;
    }

    /**
     * @return the waitingFor
     */
    public Long getWaitingFor() {
        return waitingFor;
    }

    /**
     * @param waitingFor
     *            the waitingFor to set
     */
    public void setWaitingFor(Long waitingFor) {
        this.waitingFor = waitingFor;
    }

    /**
     * @return the node
     */
    public Long getNode() {
        return node;
    }

    /**
     * @param node
     *            the node to set
     */
    public void setNode(Long node) {
        this.node = node;
    }

    /**
     * @return the processId
     */
    public Long getProcessId() {
        return processId;
    }

    /**
     * @param processId
     *            the processId to set
     */
    public void setProcessId(Long processId) {
        this.processId = processId;
    }

    /**
     * @return the parentId
     */
    public Long getParentId() {
        return parentId;
    }

    /**
     * @param parentId
     *            the parentId to set
     */
    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    /**
     * @return the internInstanceId
     */
    public Long getInternInstanceId() {
        return internInstanceId;
    }

    /**
     * @param internInstanceId
     *            the internInstanceId to set
     */
    public void setInternInstanceId(Long internInstanceId) {
        this.internInstanceId = internInstanceId;
    }

    /**
     * @return the parentIndex
     */
    public Long getParentIndex() {
        return parentIndex;
    }

    /**
     * @param parentIndex
     *            the parentIndex to set
     */
    public void setParentIndex(Long parentIndex) {
        this.parentIndex = parentIndex;
    }

    /**
     * @return the activityInstanceNo
     */
    public Long getActivityInstanceNo() {
        return activityInstanceNo;
    }

    /**
     * @param activityInstanceNo
     *            the activityInstanceNo to set
     */
    public void setActivityInstanceNo(Long activityInstanceNo) {
        this.activityInstanceNo = activityInstanceNo;
    }

    /**
     * @return the activityInstanceIDName
     */
    public String getActivityInstanceIDName() {
        return activityInstanceIDName;
    }

    /**
     * @param activityInstanceIDName
     *            the activityInstanceIDName to set
     */
    public void setActivityInstanceIDName(String activityInstanceIDName) {
        this.activityInstanceIDName = activityInstanceIDName;
    }

    /**
     * @return the activityInstanceID
     */
    public Long getActivityInstanceID() {
        return activityInstanceID;
    }

    /**
     * @param activityInstanceID
     *            the activityInstanceID to set
     */
    public void setActivityInstanceID(Long activityInstanceID) {
        this.activityInstanceID = activityInstanceID;
    }

    /**
     * Declares SQLException instead of SystemUnavailableException, unlike every other query in
     * these model classes. Callers must handle it separately. The arguments and result pass
     * through unchanged.
     */
    public static Collection listByBOSPVMExcuteWithLimitSort(BOSPVMExecution pvmExcute, Integer limitBegin, Integer numDataOnShow, String sortCondition) throws BOSPVMExecuteNotFound, SQLException{
        Collection result = null;
        result = DatastoreFactory.getBOSPVMExcuteDatastore().listByBOSPVMExcuteWithLimitSort(pvmExcute, limitBegin, numDataOnShow, sortCondition);
        return result;
    }

    /**
     * The four filter lists are raw ArrayLists, not Long arrays as in the other model classes.
     * Their element types are not checked at compile time and must match what the datastore query
     * expects. They are forwarded unchanged, together with the paging and sort arguments.
     */
    public static Collection listByBOSPVMExecutionActivityIDListProcessIDListParentIdListInternInstanceIDListWithLimitSort(BOSPVMExecution pvmExecute,
            ArrayList activityInstanceIDList, ArrayList processIDList, ArrayList parentIdList, ArrayList internInstanceIDList, Integer limitBegin, Integer numDataOnShow, String sortCondition)
            throws BOSPVMExecuteNotFound, SystemUnavailableException {
        Collection result = null;
        result = DatastoreFactory
                .getBOSPVMExcuteDatastore()
                .listByBOSPVMExecutionActivityIDListProcessIDListParentIdListInternInstanceIDListWithLimitSort(
                        pvmExecute, activityInstanceIDList, processIDList, parentIdList, internInstanceIDList, limitBegin, numDataOnShow, sortCondition);
        return result;
    }

}
