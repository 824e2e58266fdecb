/*
 * Reads rows of the BN_PVM_EXEC table into BOSPVMExecution objects over JDBC, using connections
 * from the ConnectionFactory given to the constructor. Each query starts from the shared column
 * list and adds a WHERE clause built from the non-null fields of an example BOSPVMExecution.
 * Numeric fields become exact matches joined by AND, and text fields become substring LIKE tests
 * joined by OR, followed by an optional ORDER BY and LIMIT. Parameters are then bound in the same
 * order the clause was built. The list queries copy rows through
 * internalGetBOSPVMExecuteResultSet, the count walks the cursor, and the public queries finish
 * with commit or rollback, which also close the connection.
 */
package ricoh.i2e20.library.datastore.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import ricoh.i2e20.library.datastore.BOSPVMExcuteDatastore;
import ricoh.i2e20.library.datastore.ConnectionFactory;
import ricoh.i2e20.library.datastore.exceptions.SystemUnavailableException;
import ricoh.i2e20.library.model.BOSPVMExecution;
import ricoh.i2e20.library.model.exceptions.BOSPVMExecuteNotFound;

/**
 * Only the SQL prefix and the factory are kept between calls; every public query opens its own
 * connection and ends it before returning.
 */
public class BOSPVMExecutionDatastoreJDBC implements BOSPVMExcuteDatastore {
	/**
	 * Shared SELECT prefix for every query; internalGetBOSPVMExecuteResultSet reads these same
	 * columns by name, so a column removed here must also be removed there.
	 */
	private String listSQL = "SELECT" +
			" DBID_, DBVERSION_, EVENT_UUID, NAME_, STATE_, ITERATION_ID_, "+
		     "WAITING_FOR_, ACT_INST_ID_, ACT_INST_NB_, NODE_, ACT_INST_, PROCESS_," + 
		     " PARENT_, INTERN_INST_, PARENT_IDX_" +
		" FROM BN_PVM_EXEC";
	/**
	 * Source of every connection; stays null until the constructor sets it, so getConnection needs
	 * a factory passed in.
	 */
	private ConnectionFactory factory = null;
	public BOSPVMExecutionDatastoreJDBC(ConnectionFactory factory) {
		super();
		setConnectionFactory(factory);
	}
	/**
	 * Builds and runs the filtered query for the count and the plain list. A clause and its flag
	 * are added only for non-null fields, and the flags then drive binding, so clause order and
	 * binding order match. NAME_ is not among the filters here. For example, databaseId 5, state
	 * "RUN" and limits 0 and 10 give "... WHERE  DBID_ = ? AND ( STATE_ LIKE ?) LIMIT ?, ?", bound
	 * as 5, "%RUN%", 0 and 10.
	 */
	private ResultSet internalBOSPVMExcuteCondition(BOSPVMExecution pvmExcute, Integer limitBegin, Integer numDataOnShow,
			String sortCondition,String haveCondition, Connection connection)
					throws SQLException, BOSPVMExecuteNotFound {
		Boolean hasDatabaseId = false;
		Boolean hasDatabaseVersion = false;
		Boolean hasEventUUID = false;
		Boolean hasState = false;
		Boolean hasIterationId = false;
		Boolean hasActivityInstanceNo= false;
		Boolean hasActivityInstanceName = false;
		Boolean hasActivityInstanceId = false;
		Boolean hasProcessId = false;
		Boolean hasParentId = false;
		Boolean hasInternInstanceId = false;
		Boolean hasParentIndex = false;
		boolean hasLimitDataShow = false;  
		// Starts from the prefix so that a fully null example selects every row.
		String queryString = listSQL;
		String conditionAND = "";
		String conditionOR = "";
		Long databaseId = pvmExcute.getDatabaseId();
		if (databaseId != null) {
			conditionAND += " DBID_ = ?";
			hasDatabaseId = true;
		}
		
		Long databaseVersion = pvmExcute.getDatabaseVersion();
		if (databaseVersion != null) {
			// The AND separator is added only when something is already present, so the first
			// condition carries no leading connector.
			if(conditionAND.length() > 0){
				conditionAND += " AND";
			}
			conditionAND += " DBVERSION_ = ?";
			hasDatabaseVersion = true;
		}
		
		Long activityInstanceNo = pvmExcute.getActivityInstanceNo();
		if (activityInstanceNo != null) {
			if(conditionAND.length() > 0){
				conditionAND += " AND";
			}
			conditionAND += " ACT_INST_NB_ = ?";
			hasActivityInstanceNo = true;
		}
		
		Long activityInstanceId = pvmExcute.getActivityInstanceID();
		if (activityInstanceId != null) {
			if(conditionAND.length() > 0){
				conditionAND += " AND";
			}
			conditionAND += " ACT_INST_ = ?";
			hasActivityInstanceId = true;
		}
		
		Long processId = pvmExcute.getProcessId();
		if (processId != null) {
			if(conditionAND.length() > 0){
				conditionAND += " AND";
			}
			conditionAND += " PROCESS_ = ?";
			hasProcessId = true;
		}
	
		Long parentId = pvmExcute.getParentId();
		if (parentId != null) {
			if(conditionAND.length() > 0){
				conditionAND += " AND";
			}
			conditionAND += " PARENT_ = ?";
			hasParentId = true;
		}
		
		Long internInstanceId = pvmExcute.getInternInstanceId();
		if (internInstanceId != null) {
			if(conditionAND.length() > 0){
				conditionAND += " AND";
			}
			conditionAND += " INTERN_INST_ = ?";
			hasInternInstanceId = true;
		}
		
		Long parentIndex = pvmExcute.getParentIndex();
		if (parentIndex != null) {
			if(conditionAND.length() > 0){
				conditionAND += " AND";
			}
			conditionAND += " PARENT_IDX_ = ?";
			hasParentIndex = true;
		}
		
		// The text fields go into a separate OR group, so any one of them matching is enough, but
		// only within the rows the AND group allows.
		String eventUUID = pvmExcute.getEventUUID();
		if (eventUUID != null) {
			if(conditionOR.length() > 0){
				conditionOR += " OR ";
			}
			conditionOR = conditionOR + " EVENT_UUID LIKE ?";
			hasEventUUID = true;
		}
		
		String state = pvmExcute.getState();
		if (state != null) {
			if(conditionOR.length() > 0){
				conditionOR += " OR ";
			}
			conditionOR = conditionOR + " STATE_ LIKE ?";
			hasState = true;
		}
		
		String iterationId = pvmExcute.getIterationId();
		if (iterationId != null) {
			if(conditionOR.length() > 0){
				conditionOR += " OR ";
			}
			conditionOR = conditionOR + " ITERATION_ID_ LIKE ?";
			hasIterationId = true;
		}
		
		String activityInstanceIDName = pvmExcute.getActivityInstanceIDName();
		if (activityInstanceIDName != null) {
			if(conditionOR.length() > 0){
				conditionOR += " OR ";
			}
			conditionOR = conditionOR + " ACT_INST_ID_ LIKE ?";
			hasActivityInstanceName = true;
		}
		String sqlCondition = "";
		// When both groups exist, the OR group is parenthesised; without the parentheses, AND
		// would bind tighter and an OR term alone could match rows outside the exact-match
		// filters.
		if(conditionAND.length() > 0 || conditionOR.length() > 0 ){
			if(conditionAND.length() > 0){
				if(conditionOR.length() > 0){
					sqlCondition += conditionAND + " AND (" + conditionOR + ")";
				}else{
					sqlCondition += conditionAND;
				}
			}else{
				if(conditionOR.length() > 0){
					sqlCondition += conditionOR;
				}
			}
		}
		
		if(sqlCondition.length() > 0){
			queryString += " WHERE " + sqlCondition;
		}
		
		if(haveCondition != null && haveCondition.length() > 0){
			queryString += " HAVE BY " + haveCondition;
		}
		
		if(sortCondition != null && sortCondition.length() > 0){
			// orderByClause throws SQLException for a malformed sort string, and here it
			// propagates to the caller before any statement is prepared.
			queryString += orderByClause(sortCondition);
		}  
		
		// The LIMIT is added only when both bounds are given; with just one, every matching row
		// comes back. The values are bound as limitBegin, then numDataOnShow.
		if(limitBegin != null && numDataOnShow != null){
			queryString += " LIMIT ?, ?"; 
			hasLimitDataShow = true;
		}
		
		PreparedStatement query = connection.prepareStatement(queryString);
		// JDBC parameter indexes start at 1; i advances once per placeholder in the order the
		// clauses were appended.
		int i = 1;
		if (hasDatabaseId) {
			query.setLong(i++, pvmExcute.getDatabaseId());
		}
		if (hasDatabaseVersion) {
			query.setLong(i++, pvmExcute.getDatabaseVersion());
		}	
		if (hasActivityInstanceNo) {
			query.setLong(i++, pvmExcute.getActivityInstanceNo());
		}
		if (hasActivityInstanceId) {
			query.setLong(i++, pvmExcute.getActivityInstanceID());
		}	
		if (hasProcessId) {
			query.setLong(i++, pvmExcute.getProcessId());
		}
		if (hasParentId) {
			query.setLong(i++, pvmExcute.getParentId());
		}
		if (hasInternInstanceId) {
			query.setLong(i++, pvmExcute.getInternInstanceId());
		}
		if (hasParentIndex) {
			query.setLong(i++, pvmExcute.getParentIndex());
		}	
		if (hasEventUUID) {
			// The value is wrapped in % on both sides, so it matches anywhere in the column, for
			// example "RUN" matches "RUNNING".
			query.setString(i++, "%"+ pvmExcute.getEventUUID() + "%");
		}
		if (hasState) {
			query.setString(i++, "%"+ pvmExcute.getState() + "%");
		}
		if (hasIterationId) {
			query.setString(i++, "%"+ pvmExcute.getIterationId() + "%");
		}
		if (hasActivityInstanceName) {
			query.setString(i++, "%"+ pvmExcute.getActivityInstanceIDName() + "%");
		}	
		if(hasLimitDataShow){
			query.setInt(i++, limitBegin);
			query.setInt(i++, numDataOnShow);
		}
		
		ResultSet resultSet = query.executeQuery();
		return resultSet;
	}
	
	/**
	 * Expects the cursor to already sit on a valid row, which callers ensure with first(); the
	 * do-while copies that row before calling next(). getLong returns 0 for SQL NULL, so a NULL
	 * numeric column arrives as 0 rather than null.
	 */
	Collection internalGetBOSPVMExecuteResultSet(ResultSet resultSet) throws SQLException{
		ArrayList<BOSPVMExecution> result = new ArrayList<BOSPVMExecution>();
		do{
			Long databaseIdResult = resultSet.getLong("DBID_");
			Long databaseVersionResult = resultSet.getLong("DBVERSION_");
			String eventUUIDResult = resultSet.getString("EVENT_UUID");
			String nameResult = resultSet.getString("NAME_");
			String stateResult = resultSet.getString("STATE_");
			String iterationIdResult = resultSet.getString("ITERATION_ID_");
			Long waitingForResult = resultSet.getLong("WAITING_FOR_");
			Long nodeResult = resultSet.getLong("NODE_");
			Long activityInstanceNoResult = resultSet.getLong("ACT_INST_NB_");
			String activityInstanceIDNameResult = resultSet.getString("ACT_INST_ID_");
			Long actInstanceIDResult = resultSet.getLong("ACT_INST_");
			Long processResult = resultSet.getLong("PROCESS_");
			Long parentResult = resultSet.getLong("PARENT_");
			Long internInstanceIDResult = resultSet.getLong("INTERN_INST_");
			Long parentIndexResult = resultSet.getLong("PARENT_IDX_");
		
			// Each row gets a new object, including NODE_, WAITING_FOR_ and NAME_, which are never
			// used as filters in the count or plain list.
			BOSPVMExecution pvmExecute = new BOSPVMExecution();
			pvmExecute.setDatabaseId(databaseIdResult);
			pvmExecute.setEventUUID(eventUUIDResult);
			pvmExecute.setName(nameResult);
			pvmExecute.setState(stateResult);
			pvmExecute.setDatabaseVersion(databaseVersionResult);
			pvmExecute.setIterationId(iterationIdResult);
			pvmExecute.setWaitingFor(waitingForResult);
			pvmExecute.setNode(nodeResult);
			pvmExecute.setActivityInstanceNo(activityInstanceNoResult);
			pvmExecute.setActivityInstanceIDName(activityInstanceIDNameResult);
			pvmExecute.setActivityInstanceID(actInstanceIDResult);
			pvmExecute.setProcessId(processResult);
			pvmExecute.setParentId(parentResult);
			pvmExecute.setInternInstanceId(internInstanceIDResult);
			pvmExecute.setParentIndex(parentIndexResult);
			result.add(pvmExecute);
		}while(resultSet.next());
		return result;
	}
	
	@Override
	public Integer countByBOSPVMExcute(BOSPVMExecution pvmExcute) {
		Integer result = 0;
		try {
			Connection connection = getConnection();
			try {
				// All null extras mean no sort, HAVE or LIMIT clause, so every match is counted.
				ResultSet resultSet = internalBOSPVMExcuteCondition(pvmExcute, null, null, null, null, connection);
				while (resultSet.next()) {
					result++;
				}
			} catch (SQLException e) {
				// Rollback closes the connection before the exception is rethrown, and the outer
				// handler turns that exception into the null return.
				rollback(connection);
				throw e;
			}
			commit(connection);
		} catch (SQLException | BOSPVMExecuteNotFound e) {
			e.printStackTrace();
			return null;
		}
		return result;
	}

	@Override
	public Collection listByBOSPVMExcuteWithLimitSort(
			BOSPVMExecution pvmExcute, Integer limitBegin, Integer numDataOnShow,
			String sortCondition) throws BOSPVMExecuteNotFound {
		Collection result = null;
		try {
			Connection conn = getConnection();
			try {
				ResultSet resultSet = internalBOSPVMExcuteCondition( pvmExcute, limitBegin, numDataOnShow,sortCondition,null, conn);
				// first() both tests for an empty result and places the cursor on row one, which
				// internalGetBOSPVMExecuteResultSet requires.
				if(resultSet.first()){
					result = internalGetBOSPVMExecuteResultSet(resultSet);
					// The result set is closed before commit, because commit also closes the
					// connection.
					resultSet.close();
					commit(conn);
					return result;
				}else{
					rollback(conn);
					throw new BOSPVMExecuteNotFound();
				}
			} catch (SQLException ei) {
				rollback(conn);
				throw new BOSPVMExecuteNotFound();
			}
		} catch (SQLException e) {
			throw new BOSPVMExecuteNotFound();
		}
		
	}
	
	
	/**
	 * Extends the example-based filter with IN lists on ACT_INST_, PROCESS_, PARENT_ and
	 * INTERN_INST_, plus a NAME_ LIKE term. A non-null list adds one placeholder per element; for
	 * example, a list of 3 ids gives " ACT_INST_ IN (?,?,?)". List values are bound first, in the
	 * same list order, then the exact-match fields, then the LIKE values, then the LIMIT.
	 */
	ResultSet internalByBOSPVMExecutionActivityInstanceIDListProcessIDListParentIdListInternInstanceIDListWithLimitSort(BOSPVMExecution pvmExecute,
			ArrayList<Long> activityInstanceIDList, ArrayList<Long> processIDList,
			ArrayList<Long> parentIdList, ArrayList<Long> internInstanceIDList, Integer limitBegin, Integer numDataOnShow, String sortCondition, Connection connection)
					throws SQLException{
		Boolean hasActivityInstIDList = false;
		Boolean hasProcessIDList = false;
		Boolean hasParentIDList = false;
		Boolean hasInternInstanceIDList = false;
		Boolean hasDatabaseId = false;
		Boolean hasDatabaseVersion = false;
		Boolean hasEventUUID = false;
		Boolean hasName = false;
		Boolean hasState = false;
		Boolean hasIterationId = false;
		Boolean hasActivityInstanceNo= false;
		Boolean hasActivityInstanceName = false;
		Boolean hasActivityInstanceId = false;
		Boolean hasProcessId = false;
		Boolean hasParentId = false;
		Boolean hasInternInstanceId = false;
		Boolean hasParentIndex = false;
		Boolean hasLimitDataShow = false;
		String queryString = listSQL; 
		String conditionAND = "";
		String conditionOR = "";
		String activityIDListSQL = "";
		// A null list means no filter on that column; a list that is not null always adds its IN
		// clause.
		if (activityInstanceIDList != null) {
			if(conditionAND.length() > 0){
				conditionAND += " AND ";
			}
			// Commas go between placeholders only, since the first one finds the builder empty.
			for(int i = 0 ; i < activityInstanceIDList.size() ; i++ ){
				if(!activityIDListSQL.isEmpty()){
					activityIDListSQL +=",";
				}
				activityIDListSQL +="?";
			}
			activityIDListSQL = " ACT_INST_ IN (" + activityIDListSQL + ")";
			conditionAND += activityIDListSQL;
			hasActivityInstIDList = true;
		}
		String processIDListSQL = "";
		if (processIDList != null) {
			if(conditionAND.length() > 0){
				conditionAND += " AND ";
			}
			for(int i = 0 ; i < processIDList.size() ; i++ ){
				if(!processIDListSQL.isEmpty()){
					processIDListSQL +=",";
				}
				processIDListSQL +="?";
			}
			processIDListSQL = " PROCESS_ IN (" + processIDListSQL + ")";
			conditionAND += processIDListSQL;
			hasProcessIDList = true;
		}
		String parentIDListSQL = "";
		if (parentIdList != null) {
			if(conditionAND.length() > 0){
				conditionAND += " AND ";
			}
			for(int i = 0 ; i < parentIdList.size() ; i++ ){
				if(!parentIDListSQL.isEmpty()){
					parentIDListSQL +=",";
				}
				parentIDListSQL +="?";
			}
			parentIDListSQL = " PARENT_ IN (" + parentIDListSQL + ")";
			conditionAND += parentIDListSQL;
			hasParentIDList = true;
		}
		String internInstanceIDListSQL = "";
		if (internInstanceIDList != null) {
			if(conditionAND.length() > 0){
				conditionAND += " AND ";
			}
			for(int i = 0 ; i < internInstanceIDList.size() ; i++ ){
				if(!internInstanceIDListSQL.isEmpty()){
					internInstanceIDListSQL +=",";
				}
				internInstanceIDListSQL +="?";
			}
			internInstanceIDListSQL = " INTERN_INST_ IN (" + internInstanceIDListSQL + ")";
			conditionAND += internInstanceIDListSQL;
			hasInternInstanceIDList = true;
		}
		// Exact-match fields from the example are ANDed after the lists, so a list and a single
		// value on the same column must both hold.
		Long databaseId = pvmExecute.getDatabaseId();
		if (databaseId != null) {
			if(conditionAND.length() > 0){
				conditionAND += " AND ";
			}
			conditionAND += " DBID_ = ?";
			hasDatabaseId = true;
		}
		
		Long databaseVersion = pvmExecute.getDatabaseVersion();
		if (databaseVersion != null) {
			if(conditionAND.length() > 0){
				conditionAND += " AND";
			}
			conditionAND += " DBVERSION_ = ?";
			hasDatabaseVersion = true;
		}
		
		Long activityInstanceNo = pvmExecute.getActivityInstanceNo();
		if (activityInstanceNo != null) {
			if(conditionAND.length() > 0){
				conditionAND += " AND";
			}
			conditionAND += " ACT_INST_NB_ = ?";
			hasActivityInstanceNo = true;
		}
		
		Long activityInstanceId = pvmExecute.getActivityInstanceID();
		if (activityInstanceId != null) {
			if(conditionAND.length() > 0){
				conditionAND += " AND";
			}
			conditionAND += " ACT_INST_ = ?";
			hasActivityInstanceId = true;
		}
		
		Long processId = pvmExecute.getProcessId();
		if (processId != null) {
			if(conditionAND.length() > 0){
				conditionAND += " AND";
			}
			conditionAND += " PROCESS_ = ?";
			hasProcessId = true;
		}
	
		Long parentId = pvmExecute.getParentId();
		if (parentId != null) {
			if(conditionAND.length() > 0){
				conditionAND += " AND";
			}
			conditionAND += " PARENT_ = ?";
			hasParentId = true;
		}
		
		Long internInstanceId = pvmExecute.getInternInstanceId();
		if (internInstanceId != null) {
			if(conditionAND.length() > 0){
				conditionAND += " AND";
			}
			conditionAND += " INTERN_INST_ = ?";
			hasInternInstanceId = true;
		}
		
		Long parentIndex = pvmExecute.getParentIndex();
		if (parentIndex != null) {
			if(conditionAND.length() > 0){
				conditionAND += " AND";
			}
			conditionAND += " PARENT_IDX_ = ?";
			hasParentIndex = true;
		}
		
		String eventUUID = pvmExecute.getEventUUID();
		if (eventUUID != null) {
			if(conditionOR.length() > 0){
				conditionOR += " OR ";
			}
			conditionOR = conditionOR + " EVENT_UUID LIKE ?";
			hasEventUUID = true;
		}
		
		String state = pvmExecute.getState();
		if (state != null) {
			if(conditionOR.length() > 0){
				conditionOR += " OR ";
			}
			conditionOR = conditionOR + " STATE_ LIKE ?";
			hasState = true;
		}
		
		String iterationId = pvmExecute.getIterationId();
		if (iterationId != null) {
			if(conditionOR.length() > 0){
				conditionOR += " OR ";
			}
			conditionOR = conditionOR + " ITERATION_ID_ LIKE ?";
			hasIterationId = true;
		}
		
		String activityInstanceIDName = pvmExecute.getActivityInstanceIDName();
		if (activityInstanceIDName != null) {
			if(conditionOR.length() > 0){
				conditionOR += " OR ";
			}
			conditionOR = conditionOR + " ACT_INST_ID_ LIKE ?";
			hasActivityInstanceName = true;
		}
		
		String name = pvmExecute.getName();
		if (name != null) {
			if(conditionOR.length() > 0){
				conditionOR += " OR ";
			}
			conditionOR = conditionOR + " NAME_ LIKE ?";
			hasName = true;
		}

		String sqlCondition = "";
		if(conditionAND.length() > 0 || conditionOR.length() > 0 ){
			if(conditionAND.length() > 0){
				if(conditionOR.length() > 0){
					sqlCondition += conditionAND + " AND (" + conditionOR + ")";
				}else{
					sqlCondition += conditionAND;
				}
			}else{
				if(conditionOR.length() > 0){
					sqlCondition += conditionOR;
				}
			}
		}
		
		if(sqlCondition.length() > 0){
			queryString += " WHERE " + sqlCondition;
		}
		
		if(sortCondition != null && sortCondition.length() > 0){
			queryString += orderByClause(sortCondition);
		}
		
		if(limitBegin != null && numDataOnShow != null){
			queryString += " LIMIT ?, ?"; 
			hasLimitDataShow = true;
		}
	
		
		System.out.println("ListBOSPVMExecution Result SQL : " + queryString);
		PreparedStatement query = connection.prepareStatement(queryString);
		int i = 1;
		// Placeholder counts were taken from each list's size at build time, so a list must not
		// change between building and binding. Elements are read as Long here.
		if (hasActivityInstIDList) {
			for(int j =0 ; j < activityInstanceIDList.size() ; j++ ){
				query.setLong(i++, activityInstanceIDList.get(j));
			}
		}
		if (hasProcessIDList) {
			for(int j =0 ; j < processIDList.size() ; j++ ){
				query.setLong(i++, processIDList.get(j));
			}
		}
		if (hasParentIDList) {
			for(int j =0 ; j < parentIdList.size() ; j++ ){
				query.setLong(i++, parentIdList.get(j));
			}
		}
		if (hasInternInstanceIDList) {
			for(int j =0 ; j < internInstanceIDList.size() ; j++ ){
				query.setLong(i++, internInstanceIDList.get(j));
			}
		}
		if (hasDatabaseId) {
			query.setLong(i++, pvmExecute.getDatabaseId());
		}
		if (hasDatabaseVersion) {
			query.setLong(i++, pvmExecute.getDatabaseVersion());
		}	
		if (hasActivityInstanceNo) {
			query.setLong(i++, pvmExecute.getActivityInstanceNo());
		}
		if (hasActivityInstanceId) {
			query.setLong(i++, pvmExecute.getActivityInstanceID());
		}	
		if (hasProcessId) {
			query.setLong(i++, pvmExecute.getProcessId());
		}
		if (hasParentId) {
			query.setLong(i++, pvmExecute.getParentId());
		}
		if (hasInternInstanceId) {
			query.setLong(i++, pvmExecute.getInternInstanceId());
		}
		if (hasParentIndex) {
			query.setLong(i++, pvmExecute.getParentIndex());
		}	
		if (hasEventUUID) {
			query.setString(i++, "%"+ pvmExecute.getEventUUID() + "%");
		}
		if (hasState) {
			query.setString(i++, "%"+ pvmExecute.getState() + "%");
		}
		if (hasIterationId) {
			query.setString(i++, "%"+ pvmExecute.getIterationId() + "%");
		}
		if (hasActivityInstanceName) {
			query.setString(i++, "%"+ pvmExecute.getActivityInstanceIDName() + "%");
		}	
		if (hasName) {
			query.setString(i++, "%"+ pvmExecute.getName() + "%");
		}	
		if(hasLimitDataShow){
			query.setInt(i++, limitBegin);
			query.setInt(i++, numDataOnShow);
		}
		System.out.println(query.toString());
		ResultSet resultSet = query.executeQuery();
		return resultSet;
	}


	@Override
	public Collection listByBOSPVMExecutionActivityIDListProcessIDListParentIdListInternInstanceIDListWithLimitSort(
			BOSPVMExecution pvmExecute, ArrayList activityInstanceIDList,
			ArrayList processIDList, ArrayList parentIdList,
			ArrayList internInstanceIDList, Integer limitBegin, Integer numDataOnShow,
			String sortCondition) throws BOSPVMExecuteNotFound,
			SystemUnavailableException {
		Collection result = null;
		Connection connection = null;
		try {
			connection = getConnection();
			try {
				ResultSet resultSet = internalByBOSPVMExecutionActivityInstanceIDListProcessIDListParentIdListInternInstanceIDListWithLimitSort(
						pvmExecute,
						activityInstanceIDList,
						processIDList,
						parentIdList,
						internInstanceIDList,
						limitBegin,
						numDataOnShow,
						sortCondition,
						connection);
				// first() also leaves the cursor on the first row, the start point
				// internalGetBOSPVMExecuteResultSet needs.
				if (resultSet.first()) {
					result = internalGetBOSPVMExecuteResultSet(resultSet);
					resultSet.close();
					commit(connection);
				} else {
					rollback(connection);
					throw new BOSPVMExecuteNotFound();
				}
			} catch (SQLException ei) {
				rollback(connection);
				throw new BOSPVMExecuteNotFound();
			}
		} catch (SQLException ei) {
			// Reached only when getConnection fails, because the inner handler converts every
			// later SQLException.
			throw new SystemUnavailableException(ei);
		}
		return result;
	}
	
	/**
	 * Commits and then always closes the connection, even if commit throws; the connection cannot
	 * be used afterwards. A close failure is only logged, so it never hides the commit's own
	 * exception.
	 */
	private void commit(Connection connection) throws SQLException {
		try {
			connection.commit();
		} finally {
			try {
				connection.close();
			} catch (SQLException e) {
				System.err.println("connection.close() failed");
				e.printStackTrace(System.err);
			}
		}
	}
	
	/**
	 * Mirrors commit: rolls back, then closes in finally, logging rather than throwing a close
	 * failure.
	 */
	private void rollback(Connection connection) throws SQLException {
		try {
			connection.rollback();
		} finally {
			try {
				connection.close();
			} catch (SQLException e) {
				System.err.println("connection.close() failed");
				e.printStackTrace(System.err);
			}
		}
	}
	
	private Connection getConnection() throws SQLException {
		return factory.getConnection();
	}
	
	/**
	 * Accepts a comma-separated list of identifiers, each possibly dotted and followed by ASC or
	 * DESC in any case, and rejects anything else with SQLException. For example, "NAME_ desc,
	 * DBID_" passes, while "NAME_;" fails. The -1 split limit keeps trailing empty pieces, so
	 * "NAME_," fails rather than passing.
	 */
	private String orderByClause(String sortCondition) throws SQLException {
		for (String term : sortCondition.split(",", -1)) {
			if (!term.matches("\\s*[A-Za-z_][A-Za-z0-9_.]*(\\s+(?i:ASC|DESC))?\\s*")) {
				throw new SQLException("Invalid sort condition: " + sortCondition);
			}
		}
		// The checked string is appended unchanged, so its spacing and case reach the SQL as
		// given.
		return " ORDER BY " + sortCondition;
	}
	
	private void setConnectionFactory(ConnectionFactory connectionFactory) {
		factory = connectionFactory;
	}
}
