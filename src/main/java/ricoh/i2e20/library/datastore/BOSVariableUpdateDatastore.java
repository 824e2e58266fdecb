package ricoh.i2e20.library.datastore;

import java.util.Collection;

import ricoh.i2e20.library.datastore.exceptions.SystemUnavailableException;
import ricoh.i2e20.library.model.BOSVariableUpdate;
import ricoh.i2e20.library.model.exceptions.BOSVariableUpdateNotFound;

/**
 * Search and count over variable update records. The three list overloads take the same filter,
 * limit, offset and sort, adding first a variableIds array and then a processIds array. Each may
 * throw BOSVariableUpdateNotFound when nothing matches. count returns Long, not the Integer used
 * by the other datastores, and declares no checked exception.
 */
public interface BOSVariableUpdateDatastore {

	/**
	 * Get requested BOSVariableUpdate Table.
	 * 
	 * @return List of BOSVariableUpdate Table.
	 * @throws BOSVariableUpdateNotFound Throw when there is no data matches search conditions.
	 * @throws SystemUnavailableException
	 */
	public Collection list(BOSVariableUpdate bosVariableUpdate, Integer limit, Integer offset, String sort) throws BOSVariableUpdateNotFound, SystemUnavailableException;

	/**
	 * Get requested BOSVariableUpdate Table.
	 *
	 * @param bosVariableUpdate variableId (Search condition)
	 * @param limit (Search condition)
	 * @param offset (Search condition)
	 * @param sort sort conditions.
	 * @return List of BOSVariableUpdate Table that match BOSVariableUpdate.
	 * @throws BOSVariableUpdateNotFound Throw when there is no data matches search conditions.
	 * @throws SystemUnavailableException
	 */
	public Collection list(BOSVariableUpdate bosVariableUpdate, Long[] variableIds, Integer limit, Integer offset, String sort)
			throws BOSVariableUpdateNotFound, SystemUnavailableException;
	
	/**
	 * Get requested BOSVariableUpdate Table.
	 *
	 * @param bosVariableUpdate variableId (Search condition)
	 * @param limit (Search condition)
	 * @param offset (Search condition)
	 * @param sort sort conditions.
	 * @return List of BOSVariableUpdate Table that match BOSVariableUpdate.
	 * @throws BOSVariableUpdateNotFound throw when data match search conditions not found.
	 * @throws SystemUnavailableException
	 */
	public Collection list(BOSVariableUpdate bosVariableUpdate, Long[] variableIds, Long[] processIds, Integer limit, Integer offset, String sort)
			throws BOSVariableUpdateNotFound, SystemUnavailableException;

	/**
	 * Get requested BOSVariableUpdate Table count.
	 *
	 * @param bosVariableUpdate variableId (Search condition)
	 * @return Count of requested BOSVariableUpdate tables.
	 */
	public Long count(BOSVariableUpdate bosVariableUpdate);
}
