package ricoh.i2e20.library.datastore;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import ricoh.i2e20.library.datastore.exceptions.SystemUnavailableException;
import ricoh.i2e20.library.model.BOSPVMExecution;
import ricoh.i2e20.library.model.exceptions.BOSPVMExecuteNotFound;

/**
 * Search and count over PVM execution records, and every condition in the BOSPVMExecution filter
 * is optional. Exceptions differ per method: the plain list throws SQLException, the ID-list
 * search throws SystemUnavailableException, and the count declares none. The ID-list search takes
 * four ArrayList filters for activity, process, parent and instance IDs, where the other
 * datastores use Long arrays. Results are a raw Collection.
 */
public interface BOSPVMExcuteDatastore {
	/**
	 * Search BOSPVMExecution list that for limit and sort.
	 * All condition for BOSPVMExecution are optional.
	 * 
	 * @param bospvmExecution BOSPVMExecution (Search condition).
	 * @param limit Get data list number limit.
	 * @param offset Get data list start offset.
	 * @param sort BOSPVMExecution sort.
	 * @return List of BOSPVMExecution obtained from BOSPVMExecution table in database.
	 * @throws BOSPVMExecuteNotFound,SQLException
	 */
	public Collection listByBOSPVMExcuteWithLimitSort(BOSPVMExecution bospvmExecution, Integer limit, Integer offset, String sort) throws BOSPVMExecuteNotFound, SQLException;

	/**
	 * Search BOSPVMExecution list that for limit and sort 
	 * with activityIds,processIds,parentIds and internInstanceIds.
	 * 
	 * @param bospvmExecution BOSPVMExecution (Search condition)
	 * @param activityIds activityId array (Search condition)
	 * @param processIds processId array (Search condition)
	 * @param parentIds parentId array (Search condition)
	 * @param internInstanceIds InstanceId array (Search condition)
	 * @param limit Get data list number limit.
	 * @param offset Get data list start offset.
	 * @param sort BOSPVMExecution sort.
	 * @return List of BOSPVMExecution obtained from BOSPVMExecution table in database.
	 * @throws BOSPVMExecuteNotFound,SystemUnavailableException
	 */
	public Collection listByBOSPVMExecutionActivityIDListProcessIDListParentIdListInternInstanceIDListWithLimitSort(BOSPVMExecution bospvmExecution, 
																																		ArrayList activityIds, ArrayList processIds, ArrayList parentIds, 
																																		ArrayList internInstanceIds, Integer limit, Integer offset, String sort)
																																		throws BOSPVMExecuteNotFound, SystemUnavailableException;

	/**
	 * Obtain Integer value of number of BOSPVMExecution data in use.
	 * All condition for BOSPVMExecution are optional.
	 * 
	 * @param bospvmExecution BOSPVMExecution (Search condition).
	 * @return Obtain Integer value of number of BOSPVMExecution data in use.
	 */
	public Integer countByBOSPVMExcute(BOSPVMExecution bospvmExecution);
}
