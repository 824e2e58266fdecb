package ricoh.i2e20.library.datastore;

import java.util.Collection;

import ricoh.i2e20.library.datastore.exceptions.SystemUnavailableException;
import ricoh.i2e20.library.model.BOSVariable;
import ricoh.i2e20.library.model.exceptions.BOSVariableNotFound;

/**
 * Search and count over variables. Per the Javadoc, the list methods throw BOSVariableNotFound
 * when nothing matches, so an empty match arrives as an exception. keyNames narrows by key name,
 * and the widest search adds an update-date window (startTime, endTime) and an instanceIds array.
 * countByBOSVarable returns a Collection holding the count, not a number, and declares no checked
 * exception.
 */
public interface BOSVariableDatastore {

	/**
	 * Search BOSVariable list that for limit and sort.
	 * 
	 * @param bosVariable BOSVariable (Search condition).
	 * @param limit
	 *            Get data list number limit.
	 * @param offset
	 *            Get data list start offset.
	 * @param sort
	 *            BOSVariable sort.
	 * @return List of BOSVariable Table that match BOSVariable.
	 * @throws BOSVariableNotFound
	 *            Throw when there is no data matches search conditions.
	 * @throws SystemUnavailableException
	 */
	public Collection listByBOSVarableWithLimitSort(BOSVariable bosVariable, Integer limit, Integer offset, String sort)
			throws BOSVariableNotFound, SystemUnavailableException;

	/**
	 * Search BOSVariable list that for limit and sort include parameter of keyNames .
	 * 
	 * @param bosVariable BOSVariable (Search condition).
	 * @param keyNames keyNames of BOSVariable.
	 * @param limit
	 *            Get data list number limit.
	 * @param offset
	 *            Get data list start offset.
	 * @param sort
	 *            BOSVariable sort.
	 * @return List of BOSVariable Table that match BOSVariable.
	 * @throws BOSVariableNotFound
	 *            Throw when there is no data matches search conditions.
	 * @throws SystemUnavailableException
	 */
	public Collection listByBOSVarableKeyNameListWithLimitSort(BOSVariable bosVariable, String[] keyNames, Integer limit, Integer offset, String sort)
			throws BOSVariableNotFound, SystemUnavailableException;

	/**
	 * Search BOSVariable list that for limit and sort include keyNames, update period and instanceIds.
	 */
	public Collection listByBOSVarableKeyNameListPeriodUpdateDateInstanceIdListWithLimitSort(BOSVariable bosVariable, String[] keyNames,
			Long startTime, Long endTime, Long instanceIds[], Integer limit, Integer offset, String sort)
			throws BOSVariableNotFound, SystemUnavailableException;

	/**
	 * Obtain number of BOSVariable in use.
	 * 
	 * @param bosVariable BOSVariable (Search condition).
	 * @return Collection holding the count.
	 */
	public Collection countByBOSVarable(BOSVariable bosVariable);

}
