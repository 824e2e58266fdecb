package ricoh.i2e20.library.datastore;

import java.util.Collection;

import ricoh.i2e20.library.datastore.exceptions.SystemUnavailableException;
import ricoh.i2e20.library.model.BOSActivityInstance;
import ricoh.i2e20.library.model.exceptions.BOSActivityInstanceNotFound;

public interface BOSActivityInstanceDatastore {
	/**
	 * Search BOSActivityInstance list that include BOSActivityInstance.
	 * All condition for BOSActivityInstance have to match.
	 *
	 * @param bosActivityInstance BOSActivityInstance (Search condition).
	 * @return List of BOSActivityInstance obtained from BOSActivityInstance table in database.
	 */
	public Collection listByBOSActivityInstance(BOSActivityInstance bosActivityInstance);

	/**
	 * Search BOSActivityInstance list that for limit and sort.
	 *
	 * @param bosActivityInstance BOSActivityInstance (Search condition).
	 * @param startTime Search condition start that put lastupdate.
	 * @param endTime Search condition end that put lastupdate.
	 * @param limit Get data list number limit.
	 * @param offset Get data list start offset.
	 * @param sort ActivityInstance sort conditions.
	 * @return List of BOSActivityInstance obtained from BOSActivityInstance table in database.
	 * @throws SystemUnavailableException
	 * @throws BOSActivityInstanceNotFound
	 */
	public Collection listByBOSActivityInstanceByPeriodLastUpdateWithLimitSort(BOSActivityInstance bosActivityInstance, Long startTime, Long endTime, Integer limit, Integer offset,
			String sort) throws SystemUnavailableException, BOSActivityInstanceNotFound;

	/**
	 * Search BOSActivityInstance list that for limit and sort.
	 *
	 * @param bosActivityInstance BOSActivityInstance (Search condition).
	 * @param databaseIDs DatabaseId array (Search condition).
	 * @param startTime Search condition start that put lastupdate.
	 * @param endTime Search condition end that put lastupdate.
	 * @param limit Get data list number limit.
	 * @param offset Get data list start offset.
	 * @param sort ActivityInstance sort conditions.
	 * @return List of BOSActivityInstance obtained from BOSActivityInstance table in database.
	 * @throws SystemUnavailableException
	 * @throws BOSActivityInstanceNotFound
	 */
	public Collection listByBOSActivityInstanceDatabaseIDListPeriodLastUpdateWithLimitSort(BOSActivityInstance bosActivityInstance, Long[] databaseIDs, Long startTime, Long endTime, Integer limit, Integer offset,
			String sort) throws SystemUnavailableException, BOSActivityInstanceNotFound;

	/**
	 * Search BOSActivityInstance list that for limit and sort.
	 * All condition for BOSActivityInstance have to match.
	 *
	 * @param bosActivityInstance BOSActivityInstance (Search condition).
	 * @param databaseIDs DatabaseID array (Search condition).
	 * @param parentInstanceIDS InstanceID array (Search condition).
	 * @param startTime Search condition start that put lastupdate.
	 * @param endTime Search condition end that put lastupdate.
	 * @param limit Get data list number limit.
	 * @param offset Get data list start offset.
	 * @param sort ActivityInstance sort conditions.
	 * @return List of BOSActivityInstance obtained from BOSActivityInstance table in database.
	 * @throws SystemUnavailableException
	 * @throws BOSActivityInstanceNotFound
	 */
	public Collection listByBOSActivityInstanceDatabaseIDListInstanceDatabaseIdListPeriodLastUpdateWithLimitSort(BOSActivityInstance bosActivityInstance, Long[] databaseIDs, Long[] parentInstanceIDS, Long startTime, Long endTime, Integer limit, Integer offset,
			String sort) throws SystemUnavailableException, BOSActivityInstanceNotFound;

	/**
	 * Search BOSActivityInstance list that for limit and sort condition for BOSActivityInstance.
	 *
	 * @param bosActivityInstance BOSActivityInstance (Search condition).
	 * @param databaseIds DatabaseId array (Search condition).
	 * @param startTime Search condition start that put lastupdate.
	 * @param endTime Search condition end that put lastupdate.
	 * @param limit Get data list number limit.
	 * @param offset Get data list start offset.
	 * @param sort BOSActivityInstance sort conditions.
	 * @return List of BOSActivityInstance obtained from used BOSActivityInstance table in database.
	 * @throws SystemUnavailableException
	 * @throws BOSActivityInstanceNotFound
	 */
	public Collection listByBOSActivityInstanceDatabaseIDListInstanceDatabaseIDListPeriodLastUpdateWithLimitSort(BOSActivityInstance bosActivityInstance, Long[] databaseIds, Long startTime, Long endTime, Integer limit, Integer offset,
			String sort) throws SystemUnavailableException, BOSActivityInstanceNotFound;

	/**
	 * Obtain Integer value of number of BOSActivityInstance data in use.
	 * All condition for BOSActivityInstance have to match.
	 *
	 * @param bosActivityInstance BOSActivityInstance (Search condition).
	 * @return Obtain Integer value of number of BOSActivityInstance data in use.
	 * @throws SystemUnavailableException
	 */
	public Integer countByBOSActivityInstance(BOSActivityInstance bosActivityInstance) throws SystemUnavailableException;

	/**
	 * Obtain Integer value of number of BOSActivityInstance data in use.
	 * All condition for BOSActivityInstance have to match.
	 *
	 * @param bosActivityInstance BOSActivityInstance (Search condition).
	 * @param databaseIDs DatabaseID array (Search condition).
	 * @param startTime Search condition start that put lastupdate.
	 * @param endTime Search condition end that put lastupdate.
	 * @return Obtain Integer value of number of BOSActivityInstance data in use that include databaseIds.
	 * @throws SystemUnavailableException
	 */
	public Integer countByBOSActivityInstanceDatabaseIDListPeriodLastUpdate(BOSActivityInstance bosActivityInstance, Long[] databaseIDs, Long startTime, Long endTime) throws SystemUnavailableException;

	/**
	 * Obtain Integer value of number of BOSActivityInstance data in use.
	 * All condition for BOSActivityInstance have to match.
	 *
	 * @param bosActivityInstance BOSActivityInstance (Search condition).
	 * @param databaseIDs DatabaseID array (Search condition).
	 * @param instanceDatabaseIds InstanceId array (Search condition).
	 * @param startTime Search condition start that put lastupdate.
	 * @param endTime Search condition end that put lastupdate.
	 * @return Obtain Integer value of number of BOSActivityInstance data in use that include databaseIds and instanceIds.
	 * @throws SystemUnavailableException
	 */
	public Integer countByBOSActivityInstanceDatabaseIDListInstanceDatabaseIdListPeriodLastUpdate(BOSActivityInstance bosActivityInstance, Long[] databaseIDs, Long[] instanceDatabaseIds, Long startTime, Long endTime) throws SystemUnavailableException;

	/**
	 * Search BOSActivityInstance list that include ActivitysDefinition for limit and sort.
	 * All condition for BOSActivityInstance have to match.
	 * 
	 * @param bosActivityInstance BOSActivityInstance (Search condition).
	 * @param databaseIDs DatabaseID array (Search condition).
	 * @param instanceDatabaseIds InstanceID array (Search condition).
	 * @param startTime Search condition.
	 * @param endTime Search condition.
	 * @param limit Get data list number limit.
	 * @param offset Get data list start offset.
	 * @param sort ActivityInstance sort conditions.
	 * @return List of BOSActivityInstance obtained from BOSActivityInstance table in database.
	 * @throws SystemUnavailableException
	 * @throws BOSActivityInstanceNotFound
	 */
	public Collection listJoinActivityDefinitionByBOSActivityInstanceInstanceDatabaseIDListPeriodLastUpdateWithLimitSort(BOSActivityInstance bosActivityInstance, Long[] databaseIDs, Long[] instanceDatabaseIds, Long startTime, Long endTime, Integer limit, Integer offset,
			String sort) throws SystemUnavailableException, BOSActivityInstanceNotFound;

	/**
	 * Obtain Integer value of number of BOSActivityInstance data in use
	 * that include ActivitysDefinition.
	 * All condition for BOSActivityInstance have to match.
	 * 
	 * @param bosActivityInstance BOSActivityInstance (Search condition).
	 * @param databaseIDs DatabaseID array (Search condition).
	 * @param instanceDatabaseIds InstanceID array (Search condition).
	 * @param startTime Search condition.
	 * @param endTime Search condition.
	 * @return Obtain Integer value of number of BOSActivityInstance data in use.
	 * @throws SystemUnavailableException
	 * @throws BOSActivityInstanceNotFound
	 */
	public Integer countJoinActivityDefinitionByBOSActivityInstanceInstanceDatabaseIDListPeriodLastUpdate(BOSActivityInstance bosActivityInstance, Long[] databaseIDs, Long[] instanceDatabaseIds, Long startTime, Long endTime) throws SystemUnavailableException, BOSActivityInstanceNotFound;
}
