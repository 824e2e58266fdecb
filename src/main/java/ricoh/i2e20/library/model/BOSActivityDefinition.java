/*
 * Holds one activity-definition record as a mutable bean and offers two static list queries that
 * forward to the activity-definition datastore obtained from DatastoreFactory. Callers fill an
 * instance with the values they want to query by, then pass it with paging and sort arguments to a
 * static method. Each static method fetches the datastore on every call, passes its arguments on
 * unchanged and returns the datastore's raw Collection, or lets its exceptions propagate. The
 * class keeps no static state.
 */
package ricoh.i2e20.library.model;

import java.util.Collection;

import ricoh.i2e20.library.datastore.DatastoreFactory;
import ricoh.i2e20.library.datastore.exceptions.SystemUnavailableException;
import ricoh.i2e20.library.model.exceptions.BOSActivityDefinitionNotFound;

/**
 * <p>
 * テーブルDTOクラス
 * 
 */


public class BOSActivityDefinition {
    /**
     * Every field except none is a reference type, so each one stays null until a setter or the
     * datastore fills it; an instance passed to the list methods is handed to the datastore
     * exactly as the caller left it.
     */
    private Long databaseID;
    private String activityUUID;
    private String processUUID;
    private Long processDatabaseID;
    private String name;
    private String label;
    private String description;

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
     * @return the activityUUID
     */
    public String getActivityUUID() {
        return activityUUID;
    }

    /**
     * @param activityUUID
     *            the activityUUID to set
     */
    public void setActivityUUID(String activityUUID) {
        this.activityUUID = activityUUID;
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
     * @return the processDatabaseID
     */
    public Long getProcessDatabaseID() {
        return processDatabaseID;
    }

    /**
     * @param processDatabaseID
     *            the processDatabaseID to set
     */
    public void setProcessDatabaseID(long processDatabaseID) {
        // Takes a primitive long, so a caller passing a null Long gets a NullPointerException from
        // unboxing before the field is set, and this setter can never store null.
        this.processDatabaseID = processDatabaseID;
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
     * @return the label
     */
    public String getLabel() {
        return label;
    }

    /**
     * @param label
     *            the label to set
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description
     *            the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Passes the example bean, both id arrays, the start offset, page size and sort string
     * straight to the datastore method of the same name and returns its Collection as is; no
     * argument is checked or converted here, so null arrays or bounds reach the datastore
     * unchanged.
     */
    public static Collection listByBOSActivityDefinitionByDatabaseIdListProcessIDlistWithLimitSort(
            BOSActivityDefinition bosActivityDefinition, Long[] databaseIDList,
            Long[] processIDList, Integer limitBegin, Integer numDataOnShow, String sortCondition) throws SystemUnavailableException,
            BOSActivityDefinitionNotFound {
        Collection result = DatastoreFactory.getBOSActivityDefinitionDatastore()
                .listByBOSActivityDefinitionByDatabaseIdListProcessIDlistWithLimitSort(
                        bosActivityDefinition, databaseIDList, processIDList, limitBegin,
                        numDataOnShow, sortCondition);
        return result;
    }

    /**
     * Same forwarding as the method above but without the id-array filters; the datastore's
     * exceptions pass straight through.
     */
    public static Collection listByBOSActivityDefinitionWithLimitSort(
            BOSActivityDefinition bosActivityDefinition, Integer limitBegin,
            Integer numDataOnShow, String sortCondition) throws SystemUnavailableException, BOSActivityDefinitionNotFound {
        // The null start value is always replaced by the datastore's result before returning.
        Collection result = null;
        System.out.println("OK");
        result = DatastoreFactory.getBOSActivityDefinitionDatastore()
                .listByBOSActivityDefinitionWithLimitSort(bosActivityDefinition, limitBegin,
                        numDataOnShow, sortCondition);
        return result;
    }
}
