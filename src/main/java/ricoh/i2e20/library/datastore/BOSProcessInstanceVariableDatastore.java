package ricoh.i2e20.library.datastore;

import java.util.Collection;

import ricoh.i2e20.library.datastore.exceptions.SystemUnavailableException;
import ricoh.i2e20.library.model.BOSProcessInstanceVariable;
import ricoh.i2e20.library.model.exceptions.BOSProcessInstanceVariableNotFound;

/**
 * Search and count over process instance variables. The second list narrows the first by a Long
 * array, the parameter processIDs. limit, offset and sort page and order both lists, and both may
 * throw BOSProcessInstanceVariableNotFound as well as SystemUnavailableException. The count takes
 * only the filter object and declares only SystemUnavailableException. Results are raw
 * Collections, so callers cast.
 */
public interface BOSProcessInstanceVariableDatastore {
	/**
	 * Search BOSProcessInstanceVariable list that for limit and sort condition for BOSProcessInstanceVariable.
	 *
	 * @param bosProcessInstanceVariable BOSProcessInstanceVariable (Search condition).
	 * @param limit Get data list number limit.
	 * @param offset Get data list start offset.
	 * @param sort BOSProcessInstanceVariable sort conditions.
	 * @return List of BOSProcessInstanceVariable obtained from used BOSProcessInstanceVariable table.
	 * @throws SystemUnavailableException
	 * @throws BOSProcessInstanceVariableNotFound
	 */
	public Collection listByBOSProcessInstanceVariableWithLimitSort(BOSProcessInstanceVariable bosProcessInstanceVariable, Integer limit, Integer offset,
			String sort) throws SystemUnavailableException, BOSProcessInstanceVariableNotFound;

	/**
	 * Search BOSProcessInstanceVariable list that for limit and sort condition for BOSProcessInstanceVariable.
	 *
	 * @param bosProcessInstanceVariable BOSProcessInstanceVariable (Search condition).
	 * @param processIDs ProcessId array (Search condition).
	 * @param limit Get data list number limit.
	 * @param offset Get data list start offset.
	 * @param sort BOSProcessInstanceVariable sort conditions.
	 * @return List of BOSProcessInstanceVariable obtained from used BOSProcessInstanceVariable table.
	 * @throws SystemUnavailableException
	 * @throws BOSProcessInstanceVariableNotFound
	 */
	public Collection listByBOSProcessInstanceVariableProcessIdListWithLimitSort(BOSProcessInstanceVariable bosProcessInstanceVariable,
			Long[] processIDs, Integer limit, Integer offset, String sort) throws SystemUnavailableException, BOSProcessInstanceVariableNotFound;

	/**
	 * Obtain Integer value of number of BOSProcessInstanceVariable data in use.
	 *
	 * @param bosProcessInstanceVariable BOSProcessInstanceVariable (Search condition).
	 * @return Obtain Integer value of number of BOSProcessInstanceVariable data in use.
	 * @throws SystemUnavailableException
	 */
	public Integer countByBOSProcessInstanceVariable(BOSProcessInstanceVariable bosProcessInstanceVariable) throws SystemUnavailableException;
}
