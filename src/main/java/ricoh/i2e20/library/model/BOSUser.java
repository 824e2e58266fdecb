package ricoh.i2e20.library.model;

import java.util.Collection;

import ricoh.i2e20.library.datastore.DatastoreFactory;
import ricoh.i2e20.library.datastore.exceptions.SystemUnavailableException;
import ricoh.i2e20.library.model.exceptions.BOSUserNotFound;

/**
 * One user row. The static helper passes its arguments unchanged to the BOS user datastore.
 */
public class BOSUser {
	private Integer databaseId;
	private String UUID;
	private String userName;
	private String password;
	private String firstName;
	private String lastName;
	private String manager;

	public Integer getDatabaseId() {
		return databaseId;
	}
	public void setDatabaseId(Integer databaseId) {
		this.databaseId = databaseId;
	}
	public String getUUID() {
		return UUID;
	}
	public void setUUID(String UUID) {
		this.UUID = UUID;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getFirstName() {
		return firstName;
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	public String getLastName() {
		return lastName;
	}
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	public String getManager() {
		return manager;
	}
	public void setManager(String manager) {
		this.manager = manager;
	}

	/**
	 * Narrows the query to userIds as well as the example object's fields. Paging and sort
	 * arguments go to the datastore as given.
	 */
	public static Collection<BOSUser> listByBOSUserLimitSort(BOSUser user, Long[] userIds, Integer limitBegin, Integer numDataOnShow, String sortCondition) throws BOSUserNotFound, SystemUnavailableException {

		Collection<BOSUser> result = DatastoreFactory.getBOSUserDatastore().listByBOSUserLimitSort(user, userIds, limitBegin, numDataOnShow, sortCondition);

		return result;
	}
}
