/*
 * Builds filtered, sorted and paged SELECT queries over the BN_ACT_DEF table and maps the rows
 * into BOSActivityDefinition objects. Each public list method opens a connection from the factory
 * and calls the query builder. It then checks that at least one row came back and hands the
 * already positioned cursor to the row mapper. It finishes with commit or rollback, and both of
 * those also close the connection. Exact-match fields are joined with AND, while name, description
 * and label form a parenthesised OR group of substring matches; SQL errors reach callers as
 * SystemUnavailableException and an empty result as BOSActivityDefinitionNotFound.
 */
package ricoh.i2e20.library.datastore.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import ricoh.i2e20.library.datastore.BOSActivityDefinitionDatastore;
import ricoh.i2e20.library.datastore.ConnectionFactory;
import ricoh.i2e20.library.datastore.exceptions.SystemUnavailableException;
import ricoh.i2e20.library.model.BOSActivityDefinition;
import ricoh.i2e20.library.model.exceptions.BOSActivityDefinitionNotFound;

public class BOSActivityDefinitionDatastoreJDBC implements BOSActivityDefinitionDatastore {
	private static final String listSQL = "SELECT * FROM BN_ACT_DEF";	
	private static final String countSQL = "SELECT COUNT(DBID_) AS num_data FROM BN_ACT_DEF";
	
	/**
	 * Supplies a fresh connection for every call; the connection is closed by commit or rollback
	 * and is not kept on the instance.
	 */
	private ConnectionFactory factory;
	
	public BOSActivityDefinitionDatastoreJDBC(ConnectionFactory factory) {
		this.setConnectionFactory(factory);
	}

	
	/**
	 * Appends a WHERE clause, an optional ORDER BY and an optional LIMIT to queryString, then
	 * prepares it on the caller's connection and returns the executed ResultSet. The caller must
	 * read that ResultSet and close the connection. Placeholders are written and then bound in one
	 * fixed order, so any new filter must be added at the matching spot in both halves. For
	 * example, a processUUID of "p1" with name and label "inv" yields WHERE PROCESS_UUID_ = ? AND
	 * ( NAME_ LIKE ? OR LABEL_ LIKE ?), bound as "p1", "%inv%", "%inv%".
	 */
	ResultSet internalConditionByBOSActivityDefinitionByDatabaseIDListProcessIDListWithLimitSort(
			BOSActivityDefinition activityDefinition,
			Long[] databaseIdList,
			Long[] processIDList,
			Integer limitBegin,
			Integer numDataOnShow,
			String sortCondition,
			String queryString,
			java.sql.Connection connection
			) throws SQLException {
		ResultSet result = null;
		
		// Condition:
		Boolean hasDatabaseID=false;
		Boolean hasActivityUUID=false;
		Boolean hasProcessUUID=false;
		Boolean hasProcessDatabaseID=false;
		Boolean hasLabel=false;
		Boolean hasName=false;
		Boolean hasDescription=false;
		Boolean hasDatabaseIDList=false;
		Boolean hasProcessIDList=false;

		boolean hasLimitDataShow = false;
		
		String conditionAND="";
		String conditionOR="";
	
		
		Long databaseId = activityDefinition.getDatabaseID();
		// A non-null ID list takes precedence over the single database ID; one "?" is emitted per
		// element, so three IDs give DBID_ IN (?,?,?).
		if(databaseIdList != null) {
			if(conditionAND != "") conditionAND+=" AND ";
			String DBIDSQL ="";
			for( int i = 0; i < databaseIdList.length; i++){
				if(!DBIDSQL.isEmpty()){
					DBIDSQL+= ",";
				}
				DBIDSQL+= "?";
			}
			conditionAND+=" DBID_ IN (" + DBIDSQL + ")";
			hasDatabaseIDList=true;
		}
		else
		if(databaseId != null && !databaseId.equals(null)){
			if(conditionAND != "") conditionAND+=" AND ";
			conditionAND+=" DBID_ = ?";
			hasDatabaseID=true;
		}
		
		// Null and empty strings both mean "no filter" for this and the other text fields.
		if(activityDefinition.getActivityUUID() != null && !activityDefinition.getActivityUUID().equals("")){
			conditionAND+= ( conditionAND.equals("") ? "" : " AND ");
			conditionAND+=" ACT_UUID_ = ?";
			hasActivityUUID=true;
		}
		
		String processUUID = activityDefinition.getProcessUUID();
		if(processUUID != null && !processUUID.equals("")){
			if(conditionAND != "") conditionAND+=" AND ";
			conditionAND+=" PROCESS_UUID_ = ?";
			hasProcessUUID=true;
		}
		// As with database IDs, a non-null process ID list overrides the single process database
		// ID.
		if(processIDList != null) {
			System.out.println(processIDList.toString());
			if(conditionAND != "") conditionAND+=" AND ";
			String processIDSQL= "";
			for( int i = 0; i < processIDList.length; i++){
				if(!processIDSQL.isEmpty()){
					processIDSQL+= ",";
				}
				processIDSQL+= "?";
			}
			conditionAND+=" PROCESS_DBID_ IN (" + processIDSQL + ")";
			hasProcessIDList=true;
		}
		else
		if(activityDefinition.getProcessDatabaseID() != null && !activityDefinition.getProcessDatabaseID().equals("")){
			conditionAND+= ( conditionAND.equals("") ? "" : " AND ");
			conditionAND+=" PROCESS_DBID_ = ?";
			hasProcessDatabaseID=true;
		}
		
		// The text fields are OR-ed together, so a row matches if any one of them contains the
		// given text.
		if(activityDefinition.getName() != null && !activityDefinition.getName().equals("")){
			conditionOR+= ( conditionOR.equals("") ? "" : " OR ");
			conditionOR+=" NAME_ LIKE ?";
			hasName=true;
		}
		
		if(activityDefinition.getDescription() != null && !activityDefinition.getDescription().equals("")){
			conditionOR+= ( conditionOR.equals("") ? "" : " OR ");
			conditionOR+=" DESCRIPTION_ LIKE ?";
			hasDescription=true;
		}
		
		if(activityDefinition.getLabel() != null && !activityDefinition.getLabel().equals("")){
			conditionOR+= ( conditionOR.equals("") ? "" : " OR ");
			conditionOR+=" LABEL_ LIKE ?";
			hasLabel=true;
		}
		
		String sqlCondition="";
		// The OR group is parenthesised when joined to AND terms, so every AND filter applies to
		// all of its alternatives and not just the first.
		if(conditionAND.length() > 0 || conditionOR.length() > 0){
			if(conditionAND.length()>0) {
				
				if(conditionOR.length()>0){
					sqlCondition+= conditionAND + " AND ("+conditionOR+")";
				}else{
					sqlCondition+= conditionAND;
				}
			}else{
				if(conditionOR.length()>0){
					sqlCondition+= conditionOR;
				}
			}
		}

		if(sqlCondition.length() > 0){
			queryString += " WHERE " + sqlCondition;
		}
		
		// The sort text is concatenated into the SQL rather than bound, so it is checked first and
		// rejected with an SQLException unless it is a list of column names.
		if(sortCondition != null && sortCondition.length() > 0){
			if(!isValidSortCondition(sortCondition)){
				throw new SQLException("Invalid sort condition");
			}
			queryString+= " ORDER BY " + sortCondition;
		}
		
		// Both bounds are needed; with only one set, no LIMIT is added and every matching row
		// comes back. The first bound value skips that many rows and the second caps the count, so
		// 20 and 10 return rows 21 to 30.
		if(limitBegin != null && numDataOnShow != null){
			queryString+= " LIMIT ?, ?";
			hasLimitDataShow=true;
		}
		
		PreparedStatement statement = connection.prepareStatement(queryString);
		
		// Parameters are bound in the same order as the placeholders above
		int i=0;
		if(hasDatabaseID){
			i++;
			statement.setLong(i, activityDefinition.getDatabaseID());
		}
		
		if(hasDatabaseIDList){
			for( int j = 0; j < databaseIdList.length; j++){
				i++;
				statement.setLong(i, databaseIdList[j]);
			}
		}
		
		if(hasActivityUUID){
			i++;
			statement.setString(i, activityDefinition.getActivityUUID());
		}
		
		if(hasProcessUUID){
			i++;
			statement.setString(i, activityDefinition.getProcessUUID());
		}
		
		if(hasProcessDatabaseID){
			i++;
			statement.setLong(i, activityDefinition.getProcessDatabaseID());
		}
		
		if(hasProcessIDList){
			for( int j = 0; j < processIDList.length; j++){
				i++;
				statement.setLong(i, processIDList[j]);
			}
		}
		
		if(hasName){
			i++;
			// The wildcards on both sides make LIKE a contains match; a % or _ inside the value
			// also acts as a wildcard.
			statement.setString(i, "%" + activityDefinition.getName() + "%");
		}
		
		if(hasDescription){
			i++;
			statement.setString(i, "%" + activityDefinition.getDescription() + "%");
		}
		
		if(hasLabel){
			i++;
			statement.setString(i, "%" + activityDefinition.getLabel() + "%");
		}
		
		if(hasLimitDataShow){
			i++;
			statement.setInt(i, limitBegin);
			i++;
			statement.setInt(i, numDataOnShow);
		}
		
		System.out.println("");

		//Result
		result = statement.executeQuery();
		
		return result;
	}
	/**
	 * Reads the current row before calling next(), so the caller must already have moved the
	 * cursor onto the first row. Both list methods do this with the same next() call that detects
	 * an empty result.
	 */
	Collection<BOSActivityDefinition> internalBOSActivityDefinitionResultSet(ResultSet resultSet) throws SQLException {
		Collection<BOSActivityDefinition> result = new ArrayList<BOSActivityDefinition>();
		
		do {
			BOSActivityDefinition ad = new BOSActivityDefinition();
			ad.setActivityUUID(resultSet.getString("ACT_UUID_"));
			// getLong yields 0 for a SQL NULL, so a missing ID shows up as 0 rather than null.
			ad.setDatabaseID(resultSet.getLong("DBID_"));
			ad.setDescription(resultSet.getString("DESCRIPTION_"));
			ad.setLabel(resultSet.getString("LABEL_"));
			ad.setName(resultSet.getString("NAME_"));
			ad.setProcessDatabaseID(resultSet.getLong("PROCESS_DBID_"));
			ad.setProcessUUID(resultSet.getString("PROCESS_UUID_"));

			result.add(ad);
		} while (resultSet.next());
		
		return result;
	}

	

	/**
	 * Passes null ID lists, so only the single database and process IDs on the example object can
	 * narrow the search by ID.
	 */
	@Override
	public Collection listByBOSActivityDefinitionWithLimitSort(BOSActivityDefinition bosActivityDefinition, Integer limitBegin,Integer numDataOnShow,String sortCondition)
			throws SystemUnavailableException, BOSActivityDefinitionNotFound {
		Collection result=null;
		Long[] databaseIdList=null;
		Long[] processIDList=null;
	  	
		String queryString=listSQL;
	  	try {
			java.sql.Connection connection=this.getConnection();	
			try {
				ResultSet resultSet = internalConditionByBOSActivityDefinitionByDatabaseIDListProcessIDListWithLimitSort(bosActivityDefinition,databaseIdList,processIDList, limitBegin, numDataOnShow, sortCondition, queryString, connection);
				
				// This first next() both detects an empty result and positions the cursor for the
				// mapper. The connection is rolled back and closed here because the commit below
				// is not reached once the not-found exception is thrown.
				if (!resultSet.next()) {
					rollback(connection);
					throw new BOSActivityDefinitionNotFound();
				}
				
				result= internalBOSActivityDefinitionResultSet(resultSet);
			} catch (SQLException e) {
				rollback(connection);
				throw e;
			}
			commit(connection);
		} catch (SQLException e) {
			throw new SystemUnavailableException(e);
		}
	  	
		return result;
	}

	/**
	 * Follows the same flow as the method above, but passes the given ID lists through so they can
	 * replace the single ID filters.
	 */
	@Override
	public Collection listByBOSActivityDefinitionByDatabaseIdListProcessIDlistWithLimitSort(
			BOSActivityDefinition bosActivityDefinition, Long[] databaseIDList, Long[] processIDList, Integer limitBegin,
			Integer numDataOnShow, String sortCondition)
					throws SystemUnavailableException, BOSActivityDefinitionNotFound {
	  	Collection<BOSActivityDefinition> result=null;

	  	String queryString=listSQL;
		try {
			java.sql.Connection connection=this.getConnection();
			try {
				ResultSet resultSet = internalConditionByBOSActivityDefinitionByDatabaseIDListProcessIDListWithLimitSort(bosActivityDefinition,databaseIDList, processIDList, limitBegin, numDataOnShow, sortCondition, queryString, connection);
							
				if (!resultSet.next()) {
					rollback(connection);
					throw new BOSActivityDefinitionNotFound();
				}
				
				result= internalBOSActivityDefinitionResultSet(resultSet);
			} catch (SQLException e) {
				rollback(connection);
				throw e;
			}
			commit(connection);
		} catch (SQLException e) {
			throw new SystemUnavailableException(e);
		}
	  	
		return result;
	}

	/**
	 * Closes the connection in a finally block, so it is released even if the commit throws. A
	 * failed close is only logged, so the commit's own exception is the one that propagates.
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
	 * Mirrors commit: rolls back, then always closes the connection and logs a close failure
	 * rather than throwing it.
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
	 * Each comma-separated term must be a column name, optionally qualified with dots, optionally
	 * followed by ASC or DESC in any case. The -1 limit keeps empty terms, so a trailing comma as
	 * in "NAME_," fails, while "NAME_ desc, DBID_" passes.
	 */
	private static boolean isValidSortCondition(String sortCondition) {
		for (String term : sortCondition.split(",", -1)) {
			if (!term.trim().matches("(?i)[A-Z_][A-Z0-9_.]*(\\s+(ASC|DESC))?")) {
				return false;
			}
		}
		return true;
	}

	private void setConnectionFactory(ConnectionFactory connectionFactory) {
		this.factory = connectionFactory;
	}


	
}
