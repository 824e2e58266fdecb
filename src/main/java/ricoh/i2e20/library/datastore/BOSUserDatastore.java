package ricoh.i2e20.library.datastore;

import java.util.Collection;

import ricoh.i2e20.library.datastore.exceptions.SystemUnavailableException;
import ricoh.i2e20.library.model.BOSUser;
import ricoh.i2e20.library.model.exceptions.BOSUserNotFound;

/**
 * Both searches share the name listByBOSUserLimitSort and differ only by the userIds array. Only
 * the userIds overload declares BOSUserNotFound and SystemUnavailableException. Results are typed
 * Collection<BOSUser>, so no cast is needed.
 */
public interface BOSUserDatastore {

	/**
	 * Search BOSUser list for limit and sort.
	 *
	 * @param bosUser BOSUser (Search condition).
	 * @param limit limit number of BOSUsers list to be get
	 * @param offset offset
	 * @param sort sort conditions.
	 * @return List of BOSUser table that match BOSUser.
	 */
	public Collection<BOSUser> listByBOSUserLimitSort(BOSUser bosUser, Integer limit, Integer offset, String sort);

	/**
	 * Search BOSUser list for limit and sort that include userIds.
	 *
	 * @param bosUser BOSUser (Search condition).
	 * @param userIds UserId array (Search condition).
	 * @param limit limit number of BOSUsers list to be get
	 * @param offset offset
	 * @param sort sort conditions.
	 * @return List of BOSUser table that match userIds.
	 */
	public Collection<BOSUser> listByBOSUserLimitSort(BOSUser bosUser, Long[] userIds, Integer limit, Integer offset, String sort)
			throws BOSUserNotFound, SystemUnavailableException;
}
