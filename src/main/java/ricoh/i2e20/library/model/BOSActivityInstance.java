/*
 * Holds one activity-instance record as a mutable bean, and provides static list and count queries
 * that forward to the activity-instance datastore from DatastoreFactory. Each query helper that
 * takes a period converts its optional java.sql.Date bounds into millisecond Long values, keeping
 * a null bound as null, then passes the example bean, id arrays, paging and sort arguments on
 * unchanged. List helpers return the datastore's raw Collection, and count helpers return an
 * Integer. The datastore is fetched on every call and no static state is kept, so the helpers can
 * be called in any order.
 */
package ricoh.i2e20.library.model;

import java.sql.Date;
import java.util.Collection;

import ricoh.i2e20.library.datastore.DatastoreFactory;
import ricoh.i2e20.library.datastore.exceptions.SystemUnavailableException;
import ricoh.i2e20.library.model.exceptions.BOSActivityInstanceNotFound;

/**
 * <p>
 * テーブルDTOクラス
 * 
 */
public class BOSActivityInstance {
    /**
     * Identity and linking fields: the instance's own id and UUIDs plus the UUIDs of related
     * process and instance records, all null until set.
     */
    private Long databaseID;
    private String activityInstanceUUID;
    private String processUUID;
    private String instanceUUID;
    private String subInstanceUUID;
    private String rootInstanceUUID;
    private String activityState;
    /**
     * The time fields are kept as Long, the same type the query helpers produce from Date bounds
     * with getTime(), so they are null rather than zero when unset.
     */
    private Long readyDate;
    private Long startDate;
    private Long endDate;
    private Long lastUpdate;
    private String startBy;
    private String endBy;
    private Long expendingDate;
    /**
     * Primitive boolean, so it reads false until setHuman is called, unlike the other fields which
     * start as null.
     */
    private boolean isHuman;
    private String activityDefinitionUUID;
    private String type;
    private Integer priority;

    /**
     * Activity name, description and label sit beside the instance fields, which lets one bean
     * carry values shown for the activity as well as for the instance.
     */
    private String activityName;
    private String activityDescription;
    private String activityLabel;

    /**
     * Further string fields with no logic of their own; they are stored and returned exactly as
     * given.
     */
    private String dynDescription;
    private String dynExecutionSummary;
    private String userID;
    private String iterationID;
    private String activityInstnaceID;
    private String loopID;
    /**
     * Database id of the related instance record, kept as a single Long even though the query
     * helpers take whole arrays of such ids.
     */
    private Long instanceDatabaseID;

    /**
     * Process label and process database id, carried alongside the activity fields; the second
     * keeps its spelling, so getter and setter are getProcessDatabseID and setProcessDatabseID.
     */
    private String processLabel;
    private Long processDatabseID;

    /**
     * @return the databaseID
     */
    public Long getDatabaseID() {
        return databaseID;
    }

    /**
     * @param databaseID
     *            the databaseID to set
     */
    public void setDatabaseID(Long databaseID) {
        this.databaseID = databaseID;
    }

    /**
     * @return the activityInstanceUUID
     */
    public String getActivityInstanceUUID() {
        return activityInstanceUUID;
    }

    /**
     * @param activityInstanceUUID
     *            the activityInstanceUUID to set
     */
    public void setActivityInstanceUUID(String activityInstanceUUID) {
        this.activityInstanceUUID = activityInstanceUUID;
    }

    /**
     * @return the processUUID
     */
    public String getProcessUUID() {
        return processUUID;
    }

    /**
     * @param processUUID
     *            the processUUID to set
     */
    public void setProcessUUID(String processUUID) {
        this.processUUID = processUUID;
    }

    /**
     * @return the instanceUUID
     */
    public String getInstanceUUID() {
        return instanceUUID;
    }

    /**
     * @param instanceUUID
     *            the instanceUUID to set
     */
    public void setInstanceUUID(String instanceUUID) {
        this.instanceUUID = instanceUUID;
    }

    /**
     * @return the subInstanceUUID
     */
    public String getSubInstanceUUID() {
        return subInstanceUUID;
    }

    /**
     * @param subInstanceUUID
     *            the subInstanceUUID to set
     */
    public void setSubInstanceUUID(String subInstanceUUID) {
        this.subInstanceUUID = subInstanceUUID;
    }

    /**
     * @return the rootInstanceUUID
     */
    public String getRootInstanceUUID() {
        return rootInstanceUUID;
    }

    /**
     * @param rootInstanceUUID
     *            the rootInstanceUUID to set
     */
    public void setRootInstanceUUID(String rootInstanceUUID) {
        this.rootInstanceUUID = rootInstanceUUID;
    }

    /**
     * @return the activityState
     */
    public String getActivityState() {
        return activityState;
    }

    /**
     * @param activityState
     *            the activityState to set
     */
    public void setActivityState(String activityState) {
        this.activityState = activityState;
    }

    /**
     * @return the readyDate
     */
    public Long getReadyDate() {
        return readyDate;
    }

    /**
     * @param readyDate
     *            the readyDate to set
     */
    public void setReadyDate(Long readyDate) {
        this.readyDate = readyDate;
    }

    /**
     * @return the startDate
     */
    public Long getStartDate() {
        return startDate;
    }

    /**
     * @param startDate
     *            the startDate to set
     */
    public void setStartDate(Long startDate) {
        this.startDate = startDate;
    }

    /**
     * @return the endDate
     */
    public Long getEndDate() {
        return endDate;
    }

    /**
     * @param endDate
     *            the endDate to set
     */
    public void setEndDate(Long endDate) {
        this.endDate = endDate;
    }

    /**
     * @return the lastUpdate
     */
    public Long getLastUpdate() {
        return lastUpdate;
    }

    /**
     * @param lastUpdate
     *            the lastUpdate to set
     */
    public void setLastUpdate(Long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    /**
     * @return the startBy
     */
    public String getStartBy() {
        return startBy;
    }

    /**
     * @param startBy
     *            the startBy to set
     */
    public void setStartBy(String startBy) {
        this.startBy = startBy;
    }

    /**
     * @return the endBy
     */
    public String getEndBy() {
        return endBy;
    }

    /**
     * @param endBy
     *            the endBy to set
     */
    public void setEndBy(String endBy) {
        this.endBy = endBy;
    }

    /**
     * @return the expendingDate
     */
    public Long getExpendingDate() {
        return expendingDate;
    }

    /**
     * @param expendingDate
     *            the expendingDate to set
     */
    public void setExpendingDate(Long expendingDate) {
        this.expendingDate = expendingDate;
    }

    /**
     * @return the isHuman
     */
    public boolean isHuman() {
        // Named isHuman rather than getIsHuman, which follows the JavaBeans rule for a boolean
        // property, so bean tools see this property as "human".
        return isHuman;
    }

    /**
     * @param isHuman
     *            the isHuman to set
     */
    public void setHuman(boolean isHuman) {
        // Setter for the JavaBeans property "human", paired with isHuman above.
        this.isHuman = isHuman;
    }

    /**
     * @return the activityDefinitionUUID
     */
    public String getActivityDefinitionUUID() {
        return activityDefinitionUUID;
    }

    /**
     * @param activityDefinitionUUID
     *            the activityDefinitionUUID to set
     */
    public void setActivityDefinitionUUID(String activityDefinitionUUID) {
        this.activityDefinitionUUID = activityDefinitionUUID;
    }

    /**
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * @param type
     *            the type to set
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return the priority
     */
    public Integer getPriority() {
        return priority;
    }

    /**
     * @param priority
     *            the priority to set
     */
    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    /**
     * @return the activityName
     */
    public String getActivityName() {
        return activityName;
    }

    /**
     * @param activityName
     *            the activityName to set
     */
    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    /**
     * @return the activityDescription
     */
    public String getActivityDescription() {
        return activityDescription;
    }

    /**
     * @param activityDescription
     *            the activityDescription to set
     */
    public void setActivityDescription(String activityDescription) {
        this.activityDescription = activityDescription;
    }

    /**
     * @return the activityLabel
     */
    public String getActivityLabel() {
        return activityLabel;
    }

    /**
     * @param activityLabel
     *            the activityLabel to set
     */
    public void setActivityLabel(String activityLabel) {
        this.activityLabel = activityLabel;
    }

    /**
     * @return the dynDescription
     */
    public String getDynDescription() {
        return dynDescription;
    }

    /**
     * @param dynDescription
     *            the dynDescription to set
     */
    public void setDynDescription(String dynDescription) {
        this.dynDescription = dynDescription;
    }

    /**
     * @return the dynExecutionSummary
     */
    public String getDynExecutionSummary() {
        return dynExecutionSummary;
    }

    /**
     * @param dynExecutionSummary
     *            the dynExecutionSummary to set
     */
    public void setDynExecutionSummary(String dynExecutionSummary) {
        this.dynExecutionSummary = dynExecutionSummary;
    }

    /**
     * @return the userID
     */
    public String getUserID() {
        return userID;
    }

    /**
     * @param userID
     *            the userID to set
     */
    public void setUserID(String userID) {
        this.userID = userID;
    }

    /**
     * @return the iterationID
     */
    public String getIterationID() {
        return iterationID;
    }

    /**
     * @param iterationID
     *            the iterationID to set
     */
    public void setIterationID(String iterationID) {
        this.iterationID = iterationID;
    }

    /**
     * @return the activityInstnaceID
     */
    public String getActivityInstnaceID() {
        return activityInstnaceID;
    }

    /**
     * @param activityInstnaceID
     *            the activityInstnaceID to set
     */
    public void setActivityInstnaceID(String activityInstnaceID) {
        this.activityInstnaceID = activityInstnaceID;
    }

    /**
     * @return the loopID
     */
    public String getLoopID() {
        return loopID;
    }

    /**
     * @param loopID
     *            the loopID to set
     */
    public void setLoopID(String loopID) {
        this.loopID = loopID;
    }

    /**
     * @return the instanceDatabaseID
     */
    public Long getInstanceDatabaseID() {
        return instanceDatabaseID;
    }

    /**
     * @param instanceDatabaseID
     *            the instanceDatabaseID to set
     */
    public void setInstanceDatabaseID(Long instanceDatabaseID) {
        this.instanceDatabaseID = instanceDatabaseID;
    }

    /**
     * @return the processLabel
     */
    public String getProcessLabel() {
        return processLabel;
    }

    /**
     * @param processLabel
     *            the processLabel to set
     */
    public void setProcessLabel(String processLabel) {
        this.processLabel = processLabel;
    }

    /**
     * @return the processDatabseID
     */
    public Long getProcessDatabseID() {
        return processDatabseID;
    }

    /**
     * @param processDatabseID
     *            the processDatabseID to set
     */
    public void setProcessDatabseID(Long processDatabseID) {
        this.processDatabseID = processDatabseID;
    }

    /**
     * Lists instances by example bean and last-update period without an id-list filter, with
     * paging and sorting.
     */
    public static Collection listByBOSActivityInstancePeriodLastUpdateWithLimitSort(
            BOSActivityInstance activityInstance, Date startLastUpdate, Date endLastUpdate,
            Integer limitBegin, Integer numDataOnShow, String sortCondition) throws SystemUnavailableException,
            BOSActivityInstanceNotFound {
        Collection result = null;
        Long startLastUpdateReq = null;
        Long endLastUpdateReq = null;
        // A bound whose getTime() is 86400000 is sent as the Long 86400000; a null bound stays
        // null instead of becoming 0.
        if (startLastUpdate != null)
            startLastUpdateReq = startLastUpdate.getTime();
        if (endLastUpdate != null)
            endLastUpdateReq = endLastUpdate.getTime();

        // The datastore method takes a database id array; this helper always sends null for it, so
        // calling it behaves the same as calling the next method with a null array.
        Long[] databaseIDList = null;
        result = DatastoreFactory
                .getBOSActivityInstanceDatastore()
                .listByBOSActivityInstanceDatabaseIDListPeriodLastUpdateWithLimitSort(
                        activityInstance, databaseIDList, startLastUpdateReq, endLastUpdateReq,
                        limitBegin, numDataOnShow, sortCondition);
        return result;
    }

    /**
     * Same query as above, but the caller supplies the database id array, which is forwarded
     * without checks.
     */
    public static Collection listByBOSActivityInstanceDatabaseIDListPeriodLastUpdateWithLimitSort(
            BOSActivityInstance activityInstance, Long[] databaseIDList, Date startLastUpdate,
            Date endLastUpdate, Integer limitBegin, Integer numDataOnShow, String sortCondition) throws SystemUnavailableException,
            BOSActivityInstanceNotFound {
        Collection result = null;
        Long startLastUpdateReq = null;
        Long endLastUpdateReq = null;
        if (startLastUpdate != null)
            startLastUpdateReq = startLastUpdate.getTime();
        if (endLastUpdate != null)
            endLastUpdateReq = endLastUpdate.getTime();

        // The bean, the array, both converted bounds, the start offset, the page size and the sort
        // string are passed in that order; the datastore's exceptions reach the caller unchanged.
        result = DatastoreFactory
                .getBOSActivityInstanceDatastore()
                .listByBOSActivityInstanceDatabaseIDListPeriodLastUpdateWithLimitSort(
                        activityInstance, databaseIDList, startLastUpdateReq, endLastUpdateReq,
                        limitBegin, numDataOnShow, sortCondition);
        return result;
    }

    /**
     * Adds a second array of instance database ids to the filters of the method above; both arrays
     * go to the datastore as given.
     */
    public static Collection listByBOSActivityInstanceDatabaseIDListInstanceDatabaseIDListPeriodLastUpdateWithLimitSort(
            BOSActivityInstance activityInstance, Long[] databaseIDList, Long[] instanceDatabaseIdList,
            Date startLastUpdate, Date endLastUpdate, Integer limitBegin, Integer numDataOnShow,
            String sortCondition) throws SystemUnavailableException, BOSActivityInstanceNotFound {
        Collection result = null;
        Long startLastUpdateReq = null;
        Long endLastUpdateReq = null;
        if (startLastUpdate != null)
            startLastUpdateReq = startLastUpdate.getTime();
        if (endLastUpdate != null)
            endLastUpdateReq = endLastUpdate.getTime();

        // The datastore method name spells "InstanceDatabaseIdList" with a lower-case d, unlike
        // this helper's name, so a search for the call target must use that spelling.
        result = DatastoreFactory
                .getBOSActivityInstanceDatastore()
                .listByBOSActivityInstanceDatabaseIDListInstanceDatabaseIdListPeriodLastUpdateWithLimitSort(
                        activityInstance, databaseIDList, instanceDatabaseIdList,
                        startLastUpdateReq, endLastUpdateReq, limitBegin, numDataOnShow, sortCondition);
        return result;
    }

    /**
     * Lists instances joined with activity definitions, filtered by both id arrays and the
     * last-update period, with paging and sorting.
     */
    public static Collection listJoinActivityDefinition(
            BOSActivityInstance activityInstance, Long[] databaseIDList, Long[] instanceDatabaseIDList,
            Date startLastUpdate, Date endLastUpdate, Integer limitBegin, Integer numDataOnShow,
            String sortCondition) throws SystemUnavailableException, BOSActivityInstanceNotFound {

        Collection result = null;
        Long startLastUpdateReq = null;
        Long endLastUpdateReq = null;
        if (startLastUpdate != null)
            startLastUpdateReq = startLastUpdate.getTime();
        if (endLastUpdate != null)
            endLastUpdateReq = endLastUpdate.getTime();
        // Converts the bounds in the same way as the other helpers, then forwards to the join
        // query of the datastore and returns its Collection unchanged.
        result = DatastoreFactory
                .getBOSActivityInstanceDatastore()
                .listJoinActivityDefinitionByBOSActivityInstanceInstanceDatabaseIDListPeriodLastUpdateWithLimitSort(
                        activityInstance, databaseIDList, instanceDatabaseIDList,
                        startLastUpdateReq, endLastUpdateReq, limitBegin, numDataOnShow, sortCondition);
        return result;
    }

    /**
     * Counts instances matching the example bean alone; no period or id arrays are involved, so no
     * date conversion is done.
     */
    public static Integer countByBOSActivityInstance(BOSActivityInstance activityInstance) throws SystemUnavailableException {
        // The initial 0 is always overwritten by the datastore's answer, so whatever the datastore
        // returns is what the caller gets.
        Integer result = 0;
        result = DatastoreFactory.getBOSActivityInstanceDatastore()
                .countByBOSActivityInstance(activityInstance);
        return result;
    }

    /**
     * Counts instances by example bean, database id array and last-update period; this is the
     * count counterpart of the list helper that takes one id array, but without paging or sorting.
     */
    public static Integer countByBOSActivityInstancedatabaseIDListPeriodLastUpdate(
            BOSActivityInstance activityInstance, Long[] databaseIDList, Date startLastUpdate,
            Date endLastUpdate) throws SystemUnavailableException {

        Integer result = 0;
        Long startLastUpdateReq = null;
        Long endLastUpdateReq = null;
        if (startLastUpdate != null)
            startLastUpdateReq = startLastUpdate.getTime();
        if (endLastUpdate != null)
            endLastUpdateReq = endLastUpdate.getTime();
        // Only SystemUnavailableException is declared here, unlike the list helpers, which also
        // declare the not-found exception.
        result = DatastoreFactory
                .getBOSActivityInstanceDatastore()
                .countByBOSActivityInstanceDatabaseIDListPeriodLastUpdate(activityInstance,
                        databaseIDList, startLastUpdateReq, endLastUpdateReq);
        return result;

    }

    /**
     * Counts by example bean, both id arrays and last-update period, matching the two-array list
     * helper with the same filters.
     */
    public static Integer countByBOSActivityInstanceDatabaseIDListInstanceDatabaseIdListPeriodLastUpdate(
            BOSActivityInstance activityInstance, Long[] databaseIDList, Long[] instanceDatabaseIDList,
            Date startLastUpdate, Date endLastUpdate) throws SystemUnavailableException {
        Integer result = 0;
        Long startLastUpdateReq = null;
        Long endLastUpdateReq = null;
        if (startLastUpdate != null)
            startLastUpdateReq = startLastUpdate.getTime();
        if (endLastUpdate != null)
            endLastUpdateReq = endLastUpdate.getTime();
        // The bounds are converted with the same null-preserving steps as in every other helper
        // before they are forwarded.
        result = DatastoreFactory
                .getBOSActivityInstanceDatastore()
                .countByBOSActivityInstanceDatabaseIDListInstanceDatabaseIdListPeriodLastUpdate(
                        activityInstance, databaseIDList, instanceDatabaseIDList, startLastUpdateReq,
                        endLastUpdateReq);
        return result;
    }

    /**
     * Counts the joined instance and activity-definition rows for the same filters as
     * listJoinActivityDefinition, so a caller can pair the two for paging; unlike the other counts
     * it also declares BOSActivityInstanceNotFound.
     */
    public static Integer countJoinActivityDefinition(
            BOSActivityInstance bosActivityInstance, Long[] databaseIDList,
            Long[] instanceDatabaseIDList, Date startLastUpdate, Date endLastUpdate) throws
            SystemUnavailableException, BOSActivityInstanceNotFound {
        // Held as a primitive int, so the datastore's value is unboxed when assigned and boxed
        // back into an Integer on return.
        int result = 0;
        Long startLastUpdateReq = null;
        Long endLastUpdateReq = null;
        if (startLastUpdate != null)
            startLastUpdateReq = startLastUpdate.getTime();
        if (endLastUpdate != null)
            endLastUpdateReq = endLastUpdate.getTime();
        // Forwards the bean, both arrays and the two converted bounds to the join count in the
        // datastore.
        result = DatastoreFactory
                .getBOSActivityInstanceDatastore()
                .countJoinActivityDefinitionByBOSActivityInstanceInstanceDatabaseIDListPeriodLastUpdate(
                        bosActivityInstance, databaseIDList, instanceDatabaseIDList,
                        startLastUpdateReq, endLastUpdateReq);
        return result;
    }

}
