/*
 * Reads rows of BN_VAR_UPDATE through JDBC and turns them into BOSVariableUpdate objects, with
 * optional filtering, sorting and paging. Each public list or count call takes a connection from
 * the factory, builds and runs one prepared query through the shared builder, and finishes with
 * commit or rollback; both of those also close the connection. The builder appends SQL clauses and
 * later binds values in the same fixed order, guided by a set of flags. The list overloads read
 * the rows with the result-set mapper and throw BOSVariableUpdateNotFound when nothing matches.
 */
package ricoh.i2e20.library.datastore.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import ricoh.i2e20.library.datastore.BOSVariableUpdateDatastore;
import ricoh.i2e20.library.datastore.ConnectionFactory;
import ricoh.i2e20.library.datastore.exceptions.SystemUnavailableException;
import ricoh.i2e20.library.model.BOSVariableUpdate;
import ricoh.i2e20.library.model.exceptions.BOSVariableUpdateNotFound;

public class BOSVariableUpdateDatastoreJDBC implements BOSVariableUpdateDatastore {
	/**
	 * Set only by the constructor. Each public call asks it for a new connection.
	 */
	ConnectionFactory factory;
	/**
	 * Every filter, sort and limit is appended to this base text.
	 */
	private static final String listSQL
	= "SELECT * FROM BN_VAR_UPDATE";

	public BOSVariableUpdateDatastoreJDBC( ConnectionFactory factory ) {
		setConnectionFactory(factory);
	}
	
	/**
	 * Builds one SELECT from the non-null parts of the filter object and the optional lists, binds
	 * every value and returns the open ResultSet. The caller owns the connection and must still
	 * call next() before reading any row.
	 */
	ResultSet internalListByBOSVarableUpdateVaribleIDListWithLimitSort(
			BOSVariableUpdate variableUpdate, Long[] variableIDList, String[] variableNameList, Long[] processInstanceIDList,
			Integer limitBegin, Integer numDataOnShow, String sortCondition, Connection connection
			) throws SQLException {
		ResultSet result = null;
		
		//Check Data
		Boolean hasDatabaseId = false;
		Boolean hasUserId = false;
		Boolean hasVariableName = false;
		Boolean hasActivityId = false;
		Boolean hasInstanceId = false;
		Boolean hasVariableIDList = false;
		Boolean hasProcessInstanceIDList = false;
		boolean hasVariableNameList = false;
		Boolean hasLimitDataShow = false;
		
		String queryString = listSQL;
		// conditionAND gathers the equality and IN filters joined by AND. conditionOR holds only
		// the variable-name LIKE test.
		String conditionOR = "";
		String conditionAND = "";
		
		Long databaseId = variableUpdate.getDatabaseId();
		// Each scalar filter is added only when its getter returns non-null. Its flag makes the
		// binding step below add a value for it.
		if(databaseId != null) {
			conditionAND += " DBID_ = ?";
			hasDatabaseId = true;
		
		}
		
		String userId = variableUpdate.getUserId();
		if(userId != null ) {
			if (conditionAND != "") {
				conditionAND +=(" AND ");
			}
			conditionAND += (" USERID_ = ? ");
			hasUserId = true;
		}
		
		Long activityId = variableUpdate.getActivityId();
		if (activityId !=null) {
			if (conditionAND !="") {
				conditionAND +=(" AND ");
			}
			conditionAND += (" ACT_ID_ = ? ");
			hasActivityId =true;
		}
		
		Long instanceId = variableUpdate.getInstanceId();
		if (instanceId != null) {
			if (conditionAND !="") {
				conditionAND +=(" AND ");
			}
			conditionAND += (" INST_ID_ = ? ");
			hasInstanceId = true;
		}
		
		
		//Variable id List
		if (variableIDList != null) {
			if (conditionAND != "") {
				conditionAND += (" AND ");
			}
			
			String variableIDListStr = "";
			// One placeholder is written per element, so a list of 3 IDs yields "?, ?, ?" and
			// later takes parameters in that same order.
			for (int i =0; i<variableIDList.length;i++) {
				if (variableIDListStr != "" ) {
					variableIDListStr +=(", ");
				}
				variableIDListStr += ("?");
			}
			conditionAND += (" VARIABLE IN (" + variableIDListStr + ") ");
			hasVariableIDList = true;
		}
		if (processInstanceIDList != null) {
			if (conditionAND != "") {
				conditionAND += (" AND ");
			}
			
			String processInstIDListStr = "";
			for (int i =0; i <processInstanceIDList.length; i++) {
				if (processInstIDListStr != "") {
					processInstIDListStr +=(", ");
				}
				processInstIDListStr +=("?");
			}
			conditionAND += (" INST_ID_ IN (" + processInstIDListStr + ") ");
			hasProcessInstanceIDList = true;
		}
		
		//VARIABLE_NAME_LIST
		if(variableNameList != null) {
			if (conditionAND.length() > 0) {
				conditionAND += (" AND");
			}
			
			String variableNameListStr ="";
			for (int i = 0; i < variableNameList.length; i++) {
				if (variableNameListStr !="") {
					variableNameListStr += (", ");
				}
				variableNameListStr += ("?");
			}
			conditionAND += (" VAR_NAME_ IN (" + variableNameListStr + ") ");
			hasVariableNameList =true;
		}
		//Check variableName
		if(!(variableUpdate.getVariableName() == null) && !variableUpdate.getVariableName().equals("")) {
			if (conditionOR != "") {
				conditionOR += (",");
			}
			conditionOR += (" VAR_NAME_ LIKE ?");
			hasVariableName = true;
		}
		
		String sqlCondition = "";
		// With both parts present the result is "AND-part AND (LIKE-part)". With only one part
		// present, that part is used alone. With neither, no WHERE clause is added.
		if (conditionAND.length() > 0 || conditionOR.length() > 0) {
			if (conditionAND.length() > 0) {
				if (conditionOR.length() > 0) {
					sqlCondition += conditionAND + " AND (" + conditionOR + ")";
				}
				else {
					sqlCondition += conditionAND;
				}
			}
			else {
				if (conditionOR.length() > 0) {
					sqlCondition += (conditionOR);
				}
			}
		}
		
		if (sqlCondition.length()>0) {
			queryString += " WHERE " + sqlCondition;
		}
		
		// The sort text can't be bound as a parameter, so only plain column lists are appended
		if (sortCondition != null && sortCondition.length()>0 && sortCondition.matches("[\\w\\s,.]+")) {
			queryString += " ORDER BY " + sortCondition;
		}
		
		// Paging applies only when both values are non-null. The first value bound is the offset
		// (limitBegin) and the second is the row count (numDataOnShow).
		if (limitBegin != null && numDataOnShow != null) {
			queryString +=" LIMIT ?, ?";
			hasLimitDataShow = true;
		}
		
		PreparedStatement query = connection.prepareStatement(queryString);
		// i is the next JDBC parameter index, starting at 1. The blocks below must follow the
		// order in which the clauses were appended. Example: a databaseId, a userId, two variable
		// IDs and paging give parameters 1 for DBID_, 2 for USERID_, 3 and 4 for the IDs, and 5
		// and 6 for the limit.
		int i = 1;
		if (hasDatabaseId) {
			query.setLong(i,databaseId);
			++i;
		}
		if (hasUserId) {
			query.setString(i,userId);
			++i;
		}
		if (hasActivityId) {
			query.setLong(i, activityId);
			++i;
		}
		if (hasInstanceId) {
			query.setLong(i, instanceId);
			++i;
		}
		if (hasVariableIDList) {
			for (int j = 0; j < variableIDList.length;j++) {
				query.setLong(i, variableIDList[j]);
				++i;
			}
		}
		if (hasProcessInstanceIDList) {
			for (int j = 0; j < processInstanceIDList.length; j++) {
				query.setLong(i, processInstanceIDList[j]);
				++i;
			}
		}

		if (hasVariableNameList) {
			for (int j = 0; j < variableNameList.length; j++) {
				query.setString(i, variableNameList[j]);
				++i;
			}
		}
		if (hasVariableName) {
			// The wildcards are added here, so a name of "abc" matches any VAR_NAME_ that contains
			// abc.
			query.setString(i, "%" + variableUpdate.getVariableName() + "%");
			++i;
		}
		
		if (hasLimitDataShow) {
			query.setInt(i, limitBegin);
			++i;
			query.setInt(i, numDataOnShow);
			++i;
		}
		
		result = query.executeQuery();
		return result;
	}

	
	// The cursor must already be positioned on the first row.
	Collection internalListByBOSVarableUpdateResultSet(ResultSet resultSet)
			throws SQLException {
		Collection<BOSVariableUpdate> result
		= new ArrayList<BOSVariableUpdate>();
		BOSVariableUpdate variableUpdate;
		// This is a do-while so that the row the caller already moved to is read before the cursor
		// advances.
		do {
			// For SQL NULL, getLong and getInt return 0, so a missing value comes back as 0 and
			// not as null.
			Long databaseId = resultSet.getLong("DBID_");
			Integer index = resultSet.getInt("INDEX_");
			Long timestampDate = resultSet.getLong("DATE_");
			String variableName = resultSet.getString("VAR_NAME_");
			Long variableId = resultSet.getLong("VARIABLE");
			Long activityId = resultSet.getLong("ACT_ID_");
			Long instanceId = resultSet.getLong("INST_ID_");
			String userId = resultSet.getString("USERID_");
  
			variableUpdate	= new BOSVariableUpdate();
			variableUpdate.setDatabaseId(databaseId);
			variableUpdate.setIndex(index);
			variableUpdate.setTimestampDate(timestampDate);
			variableUpdate.setActivityId(activityId);
			variableUpdate.setInstanceId(instanceId);
			variableUpdate.setUserId(userId);
			variableUpdate.setVariableName(variableName);
			variableUpdate.setVariableId(variableId);
			result.add(variableUpdate);
		} while (resultSet.next());
  
		return result;
	}
	
	@Override
	public Collection list(BOSVariableUpdate variableUpdate, Integer limitBegin, Integer numDataOnShow, String sortCondition) throws BOSVariableUpdateNotFound, SystemUnavailableException {
		Long[] variableIDList = null;
		// Delegates with no variable-ID filter.
		Collection result = list(variableUpdate, variableIDList, limitBegin, numDataOnShow, sortCondition);
		return result;
	}
	
	@Override
	public Collection list(BOSVariableUpdate variableUpdate, Long[] variableIDList,
			Integer limitBegin, Integer numDataOnShow, String sortCondition) throws BOSVariableUpdateNotFound, SystemUnavailableException {
		Collection result = null;
		// This overload never filters by process instance or by variable name.
		Long[] processInstanceIDList = null;
		try {
			Connection connection = getConnection();
			try {
				ResultSet resultSet = internalListByBOSVarableUpdateVaribleIDListWithLimitSort(variableUpdate, variableIDList, null, processInstanceIDList, limitBegin, numDataOnShow, sortCondition, connection);
				// A query with no rows rolls back, which also closes the connection, and then
				// throws BOSVariableUpdateNotFound. That exception is not an SQLException, so it
				// passes both catch blocks unchanged.
				if (!resultSet.next()) {
					rollback(connection);
					throw new BOSVariableUpdateNotFound();
				}
				// The rows are read before commit, because commit closes the connection the
				// ResultSet depends on.
				result  = internalListByBOSVarableUpdateResultSet(resultSet);
				
			}catch (SQLException e) {
				rollback(connection);
				// The exception is rethrown after rollback so that the outer catch wraps it in
				// SystemUnavailableException.
				throw e;
			}
			commit(connection);
		}catch (SQLException e) {
			e.printStackTrace();
			throw new SystemUnavailableException(e);
		}
		return result;
	}
	@Override
	public Long count (BOSVariableUpdate variableUpdate) {
		Long result = 0L;
		try {
			Connection connection = getConnection();
			try {
				// Only the fields of variableUpdate filter this query. The nulls turn off every
				// list filter and paging.
				ResultSet resultSet = internalListByBOSVarableUpdateVaribleIDListWithLimitSort(variableUpdate, null, null, null, null, null, null, connection);
				while (resultSet.next()) {
					result++;
				}
			} catch (SQLException e) {
				rollback(connection);
				throw e;
			}
			commit(connection);
		} catch (SQLException e) {
			e.printStackTrace();
			// A database failure returns null instead of throwing, so callers must check for null
			// as well as for a number.
			return null;
		}
		return result;
	}
	
	/**
	 * The connection is closed in every case. A failed commit still propagates, while a failed
	 * close is only logged to stderr.
	 */
	private void commit(Connection connection)
			throws SQLException{
		try {
			connection.commit();
		}finally {
			try {
				connection.close();
			} catch (SQLException ex) {
				System.err.println("connection.close() failed");
				ex.printStackTrace(System.err);
			}
		}
	}
	
	/**
	 * Works like commit: the rollback error propagates, the connection is always closed, and a
	 * close failure is only logged.
	 */
	private void rollback(Connection connection)
			throws SQLException{
		try {
			connection.rollback();
		}finally {
			try{
				connection.close();
			}catch (SQLException ex) {
				System.err.println("connection.close() failed");
				ex.printStackTrace(System.err);
			}
		}
	}
	
	private Connection getConnection() throws SQLException {
		return factory.getConnection();
	}
	
	private void setConnectionFactory(ConnectionFactory connectionFactory) {
		factory =connectionFactory;
	}

	/**
	 * Same flow as the overload above, but it also passes the process-instance ID list to the
	 * builder.
	 */
	@Override
	public Collection list(BOSVariableUpdate variableUpdate, Long[] variableIDList, Long[] processInstanceIDList,
			Integer limitBegin, Integer numDataOnShow, String sortCondition)
			throws BOSVariableUpdateNotFound, SystemUnavailableException {
		Collection result = null;
		try {
			Connection connection = getConnection();
			try {
				ResultSet resultSet = internalListByBOSVarableUpdateVaribleIDListWithLimitSort(variableUpdate, variableIDList, null, processInstanceIDList, limitBegin, numDataOnShow, sortCondition, connection);
				if (!resultSet.next()) {
					rollback(connection);
					throw new BOSVariableUpdateNotFound();
				}
				result  = internalListByBOSVarableUpdateResultSet(resultSet);
				
			}catch (SQLException e) {
				rollback(connection);
				throw e;
			}
			commit(connection);
		}catch (SQLException e) {
			e.printStackTrace();
			throw new SystemUnavailableException(e);
		}
		return result;
	}
	public Collection list(BOSVariableUpdate variableUpdate, Long[] variableIDList, Long[] processInstanceIDList, String[] variableNameList,
			Integer limitBegin, Integer numDataOnShow, String sortCondition)
			throws BOSVariableUpdateNotFound, SystemUnavailableException  {
		
		Collection result = null;
		try {
			Connection connection = getConnection();
			try {
				ResultSet resultSet = internalListByBOSVarableUpdateVaribleIDListWithLimitSort(variableUpdate, variableIDList, variableNameList, processInstanceIDList, limitBegin, numDataOnShow, sortCondition, connection);
				if (!resultSet.next()) {
					rollback(connection);
					throw new BOSVariableUpdateNotFound();
				}
				result  = internalListByBOSVarableUpdateResultSet(resultSet);
				
			}catch (SQLException e) {
				rollback(connection);
				throw e;
			}
			commit(connection);
		}catch (SQLException e) {
			e.printStackTrace();
			throw new SystemUnavailableException(e);
		}
		return result;
	
	}
	
	
}
