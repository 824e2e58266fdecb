package ricoh.i2e20.library.datastore;

import java.util.Collection;

import ricoh.i2e20.library.datastore.exceptions.SystemUnavailableException;
import ricoh.i2e20.library.model.BOSActivityDefinition;
import ricoh.i2e20.library.model.exceptions.BOSActivityDefinitionNotFound;

/**
 * Search-only interface over activity definitions. Both methods return a raw Collection, so
 * callers cast each element. The second method narrows the first with databaseIds and processIDs
 * arrays, and the other arguments mean the same in both. limit and offset page the result and sort
 * orders it. Both methods may throw BOSActivityDefinitionNotFound as well as
 * SystemUnavailableException.
 */
public interface BOSActivityDefinitionDatastore {
	/**
	 * Search BOSActivityDefinition list for limit and sort.
	 *
	 * @param bosActivityDefinition BOSActivityDefinition (Search condition).
	 * @param limit Get data list number limit.
	 * @param offset Get data list start offset.
	 * @param sort BOSActivityDefinition sort.
	 * @return List of BOSActivityDefinition obtained from datastore BOSActivityDefinition table.
	 * @throws SystemUnavailableException
	 * @throws BOSActivityDefinitionNotFound
	 */
	public Collection listByBOSActivityDefinitionWithLimitSort(BOSActivityDefinition bosActivityDefinition, Integer limit, Integer offset,
														String sort) throws SystemUnavailableException, BOSActivityDefinitionNotFound;

	/**
	 * Search BOSActivityDefinition list for limit and sort that include databaseIds and processIDs.
	 *
	 * @param bosActivityDefinition BOSActivityDefinition (Search condition).
	 * @param databaseIds DatabaseId array (Search condition).
	 * @param processIDs ProcessId array (Search condition).
	 * @param limit Get data list number limit.
	 * @param offset Get data list start offset.
	 * @param sort BOSActivityDefinition sort.
	 * @return List of BOSActivityDefinition obtained from datastore BOSActivityDefinition table.
	 * @throws SystemUnavailableException
	 * @throws BOSActivityDefinitionNotFound
	 */
	public Collection listByBOSActivityDefinitionByDatabaseIdListProcessIDlistWithLimitSort(BOSActivityDefinition bosActivityDefinition,
																						Long[] databaseIds, Long[] processIDs, Integer limit, Integer offset,
																						String sort) throws SystemUnavailableException, BOSActivityDefinitionNotFound;
}
