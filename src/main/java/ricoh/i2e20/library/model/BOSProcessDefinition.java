package ricoh.i2e20.library.model;

import java.util.Collection;

import ricoh.i2e20.library.datastore.DatastoreFactory;
import ricoh.i2e20.library.datastore.exceptions.SystemUnavailableException;
import ricoh.i2e20.library.model.exceptions.BOSProcessDefinitionNotFound;

/**
 * <p>
 * テーブルDTOクラス
 * 
 */
public class BOSProcessDefinition {
    /**
     * Table DTO for one process definition row, with a static list query delegating to the
     * BOSProcessDefinition datastore.
     */
    private Long databaseId;

    private String processUUID;

    private String state;

    private String name;

    private String label;

    /**
     * Stored separately from label and name. Setting either of those never updates this field, so
     * whoever fills the DTO must set it too.
     */
    private String labelOrName;

    /**
     * Primitive int, so it reads as 0 when never set and can never be null, unlike the other
     * numeric fields.
     */
    private int numberOfAttachment;

    private String description;

    /**
     * Kept as a String, so comparisons between versions are text comparisons, not numeric ones.
     */
    private String version;

    private Long deployDate;

    private Long unDeployDate;

    private String developerBy;

    private String unDeveloperBy;

    private String type;

    private Long migrationDate;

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
     * @return the labelOrName
     */
    public String getLabelOrName() {
        return labelOrName;
    }

    /**
     * @param labelOrName
     *            the labelOrName to set
     */
    public void setLabelOrName(String labelOrName) {
        this.labelOrName = labelOrName;
    }

    /**
     * @return the numberOfAttachment
     */
    public int getNumberOfAttachment() {
        return numberOfAttachment;
    }

    /**
     * @param numberOfAttachment
     *            the numberOfAttachment to set
     */
    public void setNumberOfAttachment(int numberOfAttachment) {
        this.numberOfAttachment = numberOfAttachment;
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
     * @return the version
     */
    public String getVersion() {
        return version;
    }

    /**
     * @param version
     *            the version to set
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * @return the deployDate
     */
    public Long getDeployDate() {
        return deployDate;
    }

    /**
     * @param deployDate
     *            the deployDate to set
     */
    public void setDeployDate(Long deployDate) {
        this.deployDate = deployDate;
    }

    /**
     * @return the unDeployDate
     */
    public Long getUnDeployDate() {
        return unDeployDate;
    }

    /**
     * @param unDeployDate
     *            the unDeployDate to set
     */
    public void setUnDeployDate(Long unDeployDate) {
        this.unDeployDate = unDeployDate;
    }

    /**
     * @return the developerBy
     */
    public String getDeveloperBy() {
        return developerBy;
    }

    /**
     * @param developerBy
     *            the developerBy to set
     */
    public void setDeveloperBy(String developerBy) {
        this.developerBy = developerBy;
    }

    /**
     * @return the unDeveloperBy
     */
    public String getUnDeveloperBy() {
        return unDeveloperBy;
    }

    /**
     * @param unDeveloperBy
     *            the unDeveloperBy to set
     */
    public void setUnDeveloperBy(String unDeveloperBy) {
        this.unDeveloperBy = unDeveloperBy;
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
     * @return the migrationDate
     */
    public Long getMigrationDate() {
        return migrationDate;
    }

    /**
     * @param migrationDate
     *            the migrationDate to set
     */
    public void setMigrationDate(Long migrationDate) {
        this.migrationDate = migrationDate;
    }

    /**
     * Forwards the example DTO, paging start, page size and sort condition unchanged to the
     * datastore query of the same name. It returns that query's raw Collection. The initial null
     * is always overwritten.
     */
    public static Collection listByBOSProcessDefinitionWithLimitSort(
            BOSProcessDefinition bosProcessDefinition, Integer limitBegin,
            Integer numDataOnShow, String sortCondition) throws SystemUnavailableException, BOSProcessDefinitionNotFound {
        Collection result = null;
        
        result = DatastoreFactory.getBOSProcessDefinitionDatastore().listByBOSProcessDefinitionWithLimitSort(bosProcessDefinition, limitBegin,
                        numDataOnShow, sortCondition);
        return result;
    }
}
