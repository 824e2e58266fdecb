package ricoh.i2e20.library.datastore;

import java.util.Collection;
import java.util.UUID;

import ricoh.i2e20.library.datastore.exceptions.SystemUnavailableException;
import ricoh.i2e20.library.model.BOSProcessDefinition;
import ricoh.i2e20.library.model.exceptions.BOSProcessDefinitionNotFound;

/**
 * Write, remove and search access to process definitions. removeByDatabaseId takes a UUID, while
 * findById takes an int and returns a Collection, so one id may yield several rows. Writes and
 * removal declare only SystemUnavailableException. The paged search also declares
 * BOSProcessDefinitionNotFound, and countByBOSProcessDefinition declares no checked exception.
 * Collections are raw, so callers cast.
 */
public interface BOSProcessDefinitionDatastore {

	/**
	 * Add of BOSProcessDefinition data to datastore.
	 *
	 * @param model The data you want to add.
	 * @throws SystemUnavailableException
	 */
	public void add(BOSProcessDefinition model) throws SystemUnavailableException;

	/**
	 * Update BOSProcessDefinition from datastore.
	 *
	 * @param model The data you want to update.
	 * @throws SystemUnavailableException
	 */
	public void update(BOSProcessDefinition model) throws SystemUnavailableException;

	/**
	 * Remove BOSProcessDefinition data that match databaseId.
	 *
	 * @param databaseId UUID of the database.
	 * @throws SystemUnavailableException
	 */
	public void removeByDatabaseId(UUID databaseId) throws SystemUnavailableException;

	/**
	 *
	 * @param id ProcessDefinition id.
	 * @return Collection List of ProcessDefinition table that match id.
	 * @throws SystemUnavailableException
	 */
	public Collection findById(int id) throws SystemUnavailableException;

	/**
	 * Search ProcessDefinition list that for limit and sort.
	 *
	 * @param bosProcessDefinition BOSProcessDefinition (Search condition).
	 * @param limit Get data list number limit.
	 * @param offset Get data list start offset.
	 * @param sort BOSProcessDefinition sort.
	 * @return List of BOSProcessDefinition table that match BOSProcessDefinition.
	 * @throws SystemUnavailableException
	 * @throws BOSProcessDefinitionNotFound
	 */
	public Collection listByBOSProcessDefinitionWithLimitSort(BOSProcessDefinition bosProcessDefinition, Integer limit, Integer offset,
			String sort) throws SystemUnavailableException, BOSProcessDefinitionNotFound;

	/**
	 * Obtain Integer value of number of ProcessDefinition data in use.
	 *
	 * @param bosProcessDefinition BOSProcessDefinition (Search condition).
	 * @return Integer ProcessDefinition numbers
	 */
	public Integer countByBOSProcessDefinition(BOSProcessDefinition bosProcessDefinition);
}
