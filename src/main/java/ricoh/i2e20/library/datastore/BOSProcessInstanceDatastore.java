package ricoh.i2e20.library.datastore;

import java.util.Collection;

import ricoh.i2e20.library.datastore.exceptions.SystemUnavailableException;
import ricoh.i2e20.library.model.BOSProcessInstance;
import ricoh.i2e20.library.model.exceptions.BOSProcessInstanceNotFound;

/**
 * Search and count over process instances. startTime and endTime bound the last update time, and
 * limit, offset and sort page and order the lists. The count methods whose names end in
 * WithLimitSort take no limit, offset or sort. Each counts the same filter as the list method of
 * matching name, which gives the total behind a page. listByBOSProcessInstance declares no checked
 * exception. The paged lists also declare BOSProcessInstanceNotFound, and the counts declare only
 * SystemUnavailableException. Lists are raw Collections, so callers cast each element to
 * BOSProcessInstance.
 */
public interface BOSProcessInstanceDatastore {
	/**
	 * Search BOSProcessInstance list BOSProcessInstance.
	 * All condition for BOSProcessInstance have to match.
	 *
	 * @param bosProcessInstance BOSProcessInstance (Search condition).
	 * @return List of BOSProcessInstance obtained from BOSProcessInstance table in database.
	 */
	public Collection listByBOSProcessInstance(BOSProcessInstance bosProcessInstance);

	/**
	 * Search BOSProcessInstance list that for limit and sort condition.
	 *
	 * @param bosProcessInstance BOSProcessInstance (Search condition).
	 * @param startTime Search condition start that put lastupdate.
	 * @param endTime Search condition end that put lastupdate.
	 * @param limit Get data list number limit.
	 * @param offset Get data list start offset.
	 * @param sort BOSProcessInstance sort conditions.
	 * @return List of BOSProcessInstance obtained from used BOSProcessInstance table.
	 * @throws BOSProcessInstanceNotFound, SystemUnavailableException
	 */
	public Collection listByBOSProcessInstancePeriodLastUpdateWithLimitSort(BOSProcessInstance bosProcessInstance, Long startTime, Long endTime,
			Integer limit, Integer offset, String sort) throws BOSProcessInstanceNotFound, SystemUnavailableException;

	/**
	 * Search BOSProcessInstance list BOSProcessInstance.
	 * All condition for BOSProcessInstance have to match.
	 *
	 * @param bosProcessInstance BOSProcessInstance (Search condition).
	 * @return List of BOSProcessInstance obtained from BOSProcessInstance table in database.
	 * @throws BOSProcessInstanceNotFound, SystemUnavailableException
	 */
	public Collection listByBOSProcessInstanceDatabaseIdListPeriodLastUpdateWithLimitSort(BOSProcessInstance bosProcessInstance, Long[] databaseIds,
			Long startTime, Long endTime, Integer limit, Integer offset, String sort) throws BOSProcessInstanceNotFound, SystemUnavailableException;

	/**
	 * Obtain Integer value of number of BOSProcessInstance data in use.
	 * All condition for BOSProcessInstance are optional.
	 *
	 * @param bosProcessInstance BOSProcessInstance (Search condition).
	 * @return Obtain Integer value of number of BOSProcessInstance data in use.
	 * @throws SystemUnavailableException
	 */
	public Integer countByBOSProcessInstance(BOSProcessInstance bosProcessInstance) throws SystemUnavailableException;

	/**
	 * Obtain Integer value of number of BOSProcessInstance data in use.
	 * All condition for BOSProcessInstance have to match.
	 *
	 * @param bosProcessInstance BOSProcessInstance (Search condition).
	 * @return Obtain Integer value of number of BOSProcessInstance data in BOSProcessInstance table in database.
	 * @throws SystemUnavailableException
	 */
	public Integer countByBOSProcessInstancePeriodLastUpdateWithLimitSort(BOSProcessInstance bosProcessInstance, Long startTime, Long endTime)
			throws SystemUnavailableException;

	/**
	 * Obtain Integer value of number of BOSProcessInstance data in use.
	 * All condition for BOSProcessInstance have to match.
	 *
	 * @param bosProcessInstance BOSProcessInstance (Search condition).
	 * @return Obtain Integer value of number of BOSProcessInstance data in use.
	 * @throws SystemUnavailableException
	 */
	public Integer countByBOSProcessInstanceDatabaseIdListPeriodLastUpdateWithLimitSort(BOSProcessInstance bosProcessInstance, Long[] databaseIds, Long startTime, Long endTime)
			throws SystemUnavailableException;
}
