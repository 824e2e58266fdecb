/*
 * Holds one transition record as plain mutable fields with getters and setters, and has no
 * behaviour of its own. The trailing field comments give the column or form name each field
 * corresponds to. Identifiers for the transition and its process are typed as java.util.UUID,
 * while the from and to action references are kept as plain Strings.
 */
package ricoh.i2e20.library.model;

import java.util.UUID;

public class BOSTransactionState {
	/**
	 * Primitive int, so it reads 0 until it is set and can never be null, unlike the wrapper-typed
	 * ids in the other model classes.
	 */
	private int databaseId;                //"RIM_TransitionForms.ID",
	private UUID transactionUUID;          //"TransitionID",
	private UUID processUUID;        //"BOS_STD_ProcessForms.ID",
	private String name;                   //"Name"]
	private String label;                   //"Label"]
	private String description;             //"Description"]
	/**
	 * Kept as a String rather than a UUID, even though its comment names a UUID column.
	 */
	private String fromAction;              //"RIM_StateForms.UUID"
	private String fromBoundaryEvent;       //"RIM_BoundaryEventDefinitionForms.UUID"
	private String toAction;                //"ToAction"
	/**
	 * No column is noted; it holds whatever text the setter receives.
	 */
	private String condition;
	/**
	 * Boolean wrapper, so an unset value reads as null rather than false.
	 */
	private Boolean isDefault; 
	public int getDatabaseId() {
		return databaseId;
	}
	public void setDatabaseId(int databaseId) {
		this.databaseId = databaseId;
	}
	public UUID getTransactionUUID() {
		return transactionUUID;
	}
	public void setTransactionUUID(UUID transactionUUID) {
		this.transactionUUID = transactionUUID;
	}
	public UUID getProcessUUID() {
		return processUUID;
	}
	public void setProcessUUID(UUID processUUID) {
		this.processUUID = processUUID;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getLabel() {
		return label;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getFromAction() {
		return fromAction;
	}
	public void setFromAction(String fromAction) {
		this.fromAction = fromAction;
	}
	public String getFromBoundaryEvent() {
		return fromBoundaryEvent;
	}
	public void setFromBoundaryEvent(String fromBoundaryEvent) {
		this.fromBoundaryEvent = fromBoundaryEvent;
	}
	public String getToAction() {
		return toAction;
	}
	public void setToAction(String toAction) {
		this.toAction = toAction;
	}
	public String getCondition() {
		return condition;
	}
	public void setCondition(String condition) {
		this.condition = condition;
	}
	public Boolean getIsDefault() {
		return isDefault;
	}
	public void setIsDefault(Boolean isDefault) {
		this.isDefault = isDefault;
	}	

}
