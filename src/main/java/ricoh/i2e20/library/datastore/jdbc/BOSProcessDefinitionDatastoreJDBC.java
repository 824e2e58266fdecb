/*
 * Builds filtered, sorted and paged SELECT queries over the BN_PROC_DEF table and turns the rows
 * into BOSProcessDefinition objects. The list method and the count method each open a connection
 * from the factory, run the same query builder, and finish with commit or rollback, both of which
 * close the connection. The list method positions the cursor on the first row before mapping and
 * reports an empty result as BOSProcessDefinitionNotFound. The count method walks all rows and
 * reports SQL failures by returning null. Exact-match fields are joined with AND, and the text
 * fields form a parenthesised OR group of substring matches.
 */
package ricoh.i2e20.library.datastore.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

import ricoh.i2e20.library.datastore.BOSProcessDefinitionDatastore;
import ricoh.i2e20.library.datastore.ConnectionFactory;
import ricoh.i2e20.library.datastore.exceptions.SystemUnavailableException;
import ricoh.i2e20.library.model.BOSProcessDefinition;
import ricoh.i2e20.library.model.exceptions.BOSProcessDefinitionNotFound;

public class BOSProcessDefinitionDatastoreJDBC implements BOSProcessDefinitionDatastore {

	private String updateSQL = "";
	private static final String listSQL = "SELECT * FROM BN_PROC_DEF";
	
	private ConnectionFactory factory;
	
	public BOSProcessDefinitionDatastoreJDBC(ConnectionFactory factory) {
		this.factory = factory;
	}
	
	@Override
	public void add(BOSProcessDefinition bosProcessDefinition)
			throws SystemUnavailableException {
	}

	@Override
	public void update(BOSProcessDefinition bosProcessDefinition)
			throws SystemUnavailableException {
	}

	@Override
	public void removeByDatabaseId(UUID databaseId)
			throws SystemUnavailableException {
	}


	/**
	 * Starts from the full-table SELECT and appends WHERE, ORDER BY and LIMIT parts. It then
	 * prepares the statement on the caller's connection and returns the executed ResultSet, and
	 * the caller is responsible for closing the connection. Placeholders are added and bound in
	 * one fixed order, so a new filter must go into both halves at the same position. Only null
	 * skips a filter here: an empty state is bound as '' for STATE_ = ?, and an empty name becomes
	 * the pattern "%%", which matches any non-null name.
	 */
	ResultSet internalListByBOSProcessDefinitionWithLimitSort(
			BOSProcessDefinition processDefinition,
			Integer limitBegin,
			Integer numDataOnShow,
			String sortCondition,
			java.sql.Connection connection
			) throws SQLException {
		ResultSet result = null;
		// Condition:
		Boolean hasDatabaseId = false;
		Boolean hasProcessUUID = false;
		Boolean hasState = false;
		Boolean hasProcessName= false;
		Boolean hasProcessLabel= false;
		Boolean hasProcessLabelOrName= false;
		Boolean hasProcessDescription= false;
		Boolean hasVersion= false;
		Boolean hasType= false;
		boolean hasLimitDataShow = false;
		
		String queryString = listSQL;
		String conditionAND="";
		String conditionOR="";

		Long databaseId = processDefinition.getDatabaseId();
		// The first AND term needs no separator because nothing can precede it.
		if(databaseId != null){
			conditionAND+=" DBID_ = ?";
			hasDatabaseId = true;
		}
		
		String processUUID = processDefinition.getProcessUUID();
		if(processUUID != null){
			
			if(conditionAND != "") conditionAND+=" AND ";
			conditionAND+=" PROC_UUID_ = ?";
			hasProcessUUID = true;
		}
		
		String state = processDefinition.getState();
		if(state != null){
			if(conditionAND != "") conditionAND+=" AND ";
			conditionAND+=" STATE_ = ?";
			hasState = true;
		}
		
		String version = processDefinition.getVersion();
		if(version != null){
			if(conditionAND != "") conditionAND+=" AND ";
			conditionAND+=" VERSION_ = ?";
			hasVersion = true;
		}
		
		String type = processDefinition.getType();
		if(type != null){
			if(conditionAND != "") conditionAND+=" AND ";
			conditionAND+=" TYPE_ = ?";
			hasType = true;
		}
		
		
		// Name, label, label-or-name and description are OR-ed together, so a row matches if any
		// one of them contains its text.
		String name = processDefinition.getName();
		if(name != null){
			if(conditionOR != "") conditionOR+=" OR ";
			conditionOR+=" NAME_ LIKE ?";
			hasProcessName = true;
		}
		
		String label = processDefinition.getLabel();
		if(label != null){
			if(conditionOR != "") conditionOR+=" OR ";
			conditionOR+=" LABEL_ LIKE ?";
			hasProcessLabel = true;
		}
		
		String labelOrName = processDefinition.getLabelOrName();
		if(labelOrName != null){
			if(conditionOR != "") conditionOR+=" OR ";
			conditionOR+=" LABEL_OR_NAME_ LIKE ?";
			hasProcessLabelOrName = true;
		}
		
		String description = processDefinition.getDescription();
		if(description != null){
			if(conditionOR != "") conditionOR+=" OR ";
			conditionOR+=" DESCRIPTION_ LIKE ?";
			hasProcessDescription = true;
		}
	
		String sqlCondition = "";
		// Parenthesising the OR group keeps every AND filter applied to all its alternatives. For
		// example, state "S" with name and description "x" gives WHERE STATE_ = ? AND ( NAME_ LIKE
		// ? OR  DESCRIPTION_ LIKE ?).
		if(conditionAND.length() > 0 || conditionOR.length() > 0){
			if(conditionAND.length()>0){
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
		
		// The sort text is concatenated rather than bound, so it must pass the column-name check
		// or the call fails with an SQLException.
		if(sortCondition != null && sortCondition.length() > 0){
			if(!isValidSortCondition(sortCondition)){
				throw new SQLException("Invalid sort condition");
			}
			queryString+= " ORDER BY " + sortCondition;
		}
		
		// Paging applies only when both values are given; limitBegin rows are skipped and at most
		// numDataOnShow rows are returned.
		if(limitBegin != null && numDataOnShow != null){
			queryString+= " LIMIT ?, ?";
			hasLimitDataShow=true;
		}
		
		
		System.out.println("SQL output : "+queryString);
		PreparedStatement query = connection.prepareStatement(queryString);
		
		// Starts at 1, the first JDBC parameter position, and advances after each bind.
		int i = 1;
		if(hasDatabaseId){
			query.setLong(i, databaseId);
			i++;
		}
		if(hasProcessUUID){
			query.setString(i, processUUID);
			i++;
		}
		if(hasState){
			query.setString(i, state);
			i++;
		}
		if(hasVersion){
			query.setString(i, version);
			i++;
		}
		if(hasType){
			query.setString(i, type);
			i++;
		}
		if(hasProcessName){
			// The surrounding % signs make LIKE a contains match for each text field.
			query.setString(i, "%" + name + "%");
			i++;
		}
		if(hasProcessLabel){
			query.setString(i, "%" + label + "%");
			i++;
		}
		if(hasProcessLabelOrName){
			query.setString(i, "%" + labelOrName + "%");
			i++;
		}
		if(hasProcessDescription){
			query.setString(i, "%" + description + "%");
			i++;
		}
		
		if(hasLimitDataShow){
			query.setInt(i, limitBegin);
			i++;
			query.setInt(i, numDataOnShow);
			i++;
		}
		result = query.executeQuery();
		return result;
	}
	
	/**
	 * Maps from the current row before calling next(), so the caller must already have moved onto
	 * the first row; with an empty ResultSet the first read has no row to read.
	 */
	Collection internalListByBOSProcessDefinition(ResultSet resultSet) throws SQLException {
		Collection<BOSProcessDefinition> result =  new ArrayList<BOSProcessDefinition>();
			
		do {
			Long databaseId = resultSet.getLong("DBID_");
			String processUUID = resultSet.getString("PROC_UUID_");
			// getLong and getInt return 0 for SQL NULL, so an absent date or attachment count is
			// stored as 0, not null.
			Long deployDate = resultSet.getLong("DEPLOYED_DATE_");
			String description = resultSet.getString("DESCRIPTION_");
			String developerBy = resultSet.getString("DEP_BY_");
			String label = resultSet.getString("LABEL_");
			String labelOrName = resultSet.getString("LABEL_OR_NAME_");
			Long migrationDate = resultSet.getLong("MIGRATION_DATE_");
			String name = resultSet.getString("NAME_");
			Integer numberOfAttachment = resultSet.getInt("NB_OF_ATTACHMENTS_");
			
			String state = resultSet.getString("STATE_");
			String type = resultSet.getString("TYPE_");
			Long unDeployDate = resultSet.getLong("UNDEPLOYED_DATE_");
			String unDeveloperBy = resultSet.getString("UNDEP_BY_");
			String version = resultSet.getString("VERSION_");

			BOSProcessDefinition processDef =  new BOSProcessDefinition();
			processDef.setDatabaseId(databaseId);
			processDef.setDeployDate(deployDate);
			processDef.setDescription(description);
			processDef.setDeveloperBy(developerBy);
			processDef.setLabel(label);
			processDef.setLabelOrName(labelOrName);
			processDef.setMigrationDate(migrationDate);
			processDef.setName(name);
			processDef.setNumberOfAttachment(numberOfAttachment);
			processDef.setProcessUUID(processUUID);
			processDef.setState(state);
			processDef.setType(type);
			processDef.setUnDeployDate(unDeployDate);
			processDef.setUnDeveloperBy(unDeveloperBy);
			processDef.setVersion(version);

			result.add(processDef);
		
			}while (resultSet.next());
		
		return result;
	}
	
	@Override
	public Collection findById(int id) throws SystemUnavailableException {
		Collection result = null;
				

		return result;
	}

	/**
	 * Counts matching rows by stepping through the full unpaged, unsorted result. It returns 0
	 * when nothing matches and null if any SQL step fails.
	 */
	@Override
	public Integer countByBOSProcessDefinition(BOSProcessDefinition bosProcessDefinition) {
		Integer result = 0;
		try {
			Connection connection = getConnection();
			try {
				ResultSet resultSet = internalListByBOSProcessDefinitionWithLimitSort(bosProcessDefinition, null, null, null, connection);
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
			return null;
		}
		return result;
	}

	@Override
	public Collection listByBOSProcessDefinitionWithLimitSort(BOSProcessDefinition processDefinition, Integer limitBegin,
			Integer numDataOnShow, String sortCondition) throws BOSProcessDefinitionNotFound, SystemUnavailableException {
		Collection result=null;
		Connection connection=null;
		try {
			connection=this.getConnection();
			try {

				ResultSet resultSet = internalListByBOSProcessDefinitionWithLimitSort(processDefinition, limitBegin, numDataOnShow, sortCondition, connection);

				// This next() both detects an empty result and positions the cursor for the
				// mapper. The connection is rolled back and closed before the not-found exception,
				// since the commit below is skipped.
				if (!resultSet.next()) {
					rollback(connection);
					throw new BOSProcessDefinitionNotFound();
				}
				
				result=internalListByBOSProcessDefinition(resultSet);
			} catch (SQLException e) {
				rollback(connection);
				throw e;
			}
			commit(connection);
		} catch (SQLException e) {

			e.printStackTrace();
			throw new SystemUnavailableException(e);
		}
		return result;
	}

	/**
	 * Closes the connection in finally, so it is freed even when commit throws; a failed close is
	 * logged, not thrown.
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
	 * Rolls back and then always closes, logging a close failure rather than throwing it.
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
	 * Each comma-separated term must be a column name, optionally dotted, with an optional ASC or
	 * DESC in any case. The -1 split limit keeps empty terms, so "NAME_," or ",," fail.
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
		factory = connectionFactory;
	}


}
