/*
 * Builds and runs filtered, sorted and paged SQL queries over variable rows right-joined with
 * their update records, and turns the rows into BOSVariable lists or a row count. Each public
 * method takes a connection from the factory, calls one of the two internal query builders, checks
 * for a first row, maps the rows with internalByBOSVarableResultSet, and then calls commit or
 * rollback, both of which close the connection. The builders join exact-match filters with AND and
 * substring filters with OR. They then bind values in the same order their placeholders were
 * written.
 */
package ricoh.i2e20.library.datastore.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import ricoh.i2e20.library.datastore.BOSVariableDatastore;
import ricoh.i2e20.library.datastore.ConnectionFactory;
import ricoh.i2e20.library.datastore.exceptions.SystemUnavailableException;
import ricoh.i2e20.library.model.BOSVariable;
import ricoh.i2e20.library.model.exceptions.BOSVariableNotFound;

/**
 * Implements BOSVariableDatastore over JDBC; the only shared state is the connection factory, so
 * each call works on its own connection.
 */
public  class BOSVariableDatastoreJDBC implements BOSVariableDatastore {
	/**
	 * Base query for every lookup; the RIGHT JOIN keeps every BN_VAR_UPDATE row, so a variable
	 * repeats once per update record and an update without a matching variable yields null bnv
	 * columns.
	 */
	private final String listSQL = "SELECT bnv.*, bnvup.DATE_, bnvup.INST_ID_ FROM BN_VAR bnv RIGHT JOIN BN_VAR_UPDATE bnvup ON bnv.DBID_ = bnvup.VARIABLE";

	/**
	 * Source of a new connection for every public call; set once by the constructor.
	 */
	private ConnectionFactory factory;

	/**
	 * BOSVariableDatastoreJDBC constructor.
	 */
	public BOSVariableDatastoreJDBC(ConnectionFactory factory) {
		super();
		setConnectionFactory(factory);
	}

	/**
	 * internalByBOSVarable
	 * 
	 * @param variable
	 * @return ResultSet
	 * @throws SQLException 
	 */
	ResultSet internalByBOSVarableWithLimitSort(BOSVariable variable, Integer limitBegin, Integer numDataOnShow, String sortCondition, Connection connection) throws SQLException {
		ResultSet result = null;

		// Each flag records that a placeholder was written for that filter, so the binding step
		// below sets exactly the parameters the SQL expects.
		Boolean hasKey = false;
		Boolean hasDatabaseId = false;
		Boolean hasDatabaseVersion = false;
		Boolean hasDateValue = false;
		Boolean hasDoubleValue = false;
		Boolean hasLongValue = false;
		Boolean hasStringValue = false;
		Boolean hasTextValue = false;
		Boolean hasLimitDataShow = false;
		
		// Starts from the shared base query; WHERE, ORDER BY and LIMIT are appended in that order,
		// because SQL requires that order.
		String queryString = listSQL;
		
		String conditionOR = "";
		String conditionAND = "";
		
		// Non-null numeric fields of the sample variable become exact-match conditions joined with
		// AND; a null field adds no filter.
		Long databaseId = variable.getDatabaseId();
		if (databaseId != null) {
			if (!conditionAND.isEmpty()) conditionAND += " AND ";
			conditionAND += " bnv.DBID_ = ?";
			hasDatabaseId = true;
		}
		
		Integer databaseVersion = variable.getDatabaseVersion();
		if (databaseVersion != null) {
			if (!conditionAND.isEmpty()) conditionAND += " AND ";
			conditionAND += " bnv.DBVERSION_ = ?";
			hasDatabaseVersion = true;
		}
		
		Long dateValue = variable.getDateValue();
		if (dateValue != null) {
			if (!conditionAND.isEmpty()) conditionAND += " AND ";
			conditionAND += " bnv.DATE_VALUE_ = ?";
			hasDateValue = true;
		}	

		Double doubleValue = variable.getDoubleValue();
		if (doubleValue != null) {
			if (!conditionAND.isEmpty()) conditionAND += " AND ";
			conditionAND += " bnv.DOUBLE_VALUE_ = ?";
			hasDoubleValue = true;
		}
		
		Long longValue = variable.getLongValue();
		if (longValue != null) {
			if (!conditionAND.isEmpty()) conditionAND += " AND ";
			conditionAND += " bnv.LONG_VALUE_ = ?";
			hasLongValue = true;
		}
		
		// Non-empty text fields become LIKE conditions joined with OR, so a row matches if any one
		// of them contains its value; a null or empty string adds no filter.
		String keyName = variable.getKeyName();
		if (keyName != null && !keyName.isEmpty()) {
			if (!conditionOR.isEmpty()) conditionOR += " OR ";
			conditionOR += " bnv.KEY_ LIKE ?";
			hasKey = true;
		}
		
		String stringValue = variable.getStringValue();
		if (stringValue != null && !stringValue.isEmpty()) {
			if (!conditionOR.isEmpty()) conditionOR += " OR ";
			conditionOR += " bnv.STRING_VALUE_ LIKE ?";
			hasStringValue = true;
		}
		
		String textValue = variable.getTextValue();
		if (textValue != null && !textValue.isEmpty()) {
			if (!conditionOR.isEmpty()) conditionOR += " OR ";
			conditionOR += " bnv.TEXT_VALUE_ LIKE ?";
			hasTextValue = true;
		}
		
		
		// The OR group is wrapped in parentheses so it cannot bind looser than the AND terms; e.g.
		// databaseId 5 plus keyName "abc" and stringValue "x" gives "bnv.DBID_ = ? AND ( bnv.KEY_
		// LIKE ? OR bnv.STRING_VALUE_ LIKE ?)".
		String sqlCondition = "";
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
					sqlCondition += conditionOR; 
				}
			}
		}
		
		if (sqlCondition.length()>0) {
			queryString += " WHERE " + sqlCondition;
		}
		
		// The sort text is inserted into the SQL as written, e.g. "bnvup.DATE_ DESC", because JDBC
		// parameters can carry values only, not column names.
		if (sortCondition != null && sortCondition.length()> 0) {
			queryString+= " ORDER BY " + sortCondition;
		}
		
		// Paging applies only when both values are given; "LIMIT ?, ?" takes an offset and then a
		// row count, so limitBegin 20 with numDataOnShow 10 returns rows 21 to 30.
		if (limitBegin != null && numDataOnShow != null) {
			queryString+= " LIMIT ?, ?";
			hasLimitDataShow = true;
		}
		
		

		try {
			PreparedStatement statement = connection.prepareStatement(queryString);
			
			// JDBC parameter indexes start at 1 and advance once per bound value; the binding
			// order must stay the same as the order the placeholders were appended above, or
			// values land in the wrong columns.
			int i = 1;
			if (hasDatabaseId) {
				statement.setLong(i, databaseId);
				i++;
			}
			
			if (hasDatabaseVersion) {
				statement.setInt(i, databaseVersion);
				i++;
			}
			
			if (hasDateValue) {
				statement.setLong(i, dateValue);
				i++;
			}
			
			if (hasDoubleValue) {
				statement.setDouble(i, doubleValue);
				i++;
			}
			if (hasLongValue) {
				statement.setLong(i, longValue);
				i++;
			}
			
			if (hasKey) {
				// Wrapping the value in % makes LIKE match it anywhere in the column; "abc"
				// becomes "%abc%".
				statement.setString(i, "%" + keyName +"%");
				i++;
			}
			
			if (hasStringValue) {
				statement.setString(i, "%" + stringValue +"%");
				i++;
			}
			
			if (hasTextValue) {
				statement.setString(i, "%" + textValue + "%");
				i++;
			}

			if (hasLimitDataShow) {
				statement.setInt(i, limitBegin);
				i++;
				statement.setInt(i, numDataOnShow);
				i++;
			}
			
			// Logs the prepared statement to standard output; what toString shows depends on the
			// JDBC driver.
			System.out.println("Statement output : " + statement.toString() + "\r\n");
			
			result = statement.executeQuery();
		}
			
		catch (SQLException e) {
			 // Logs the failure with a timestamp and then rethrows it wrapped in a new
			 // SQLException, so callers still see the error.
			 e.printStackTrace();
			 Date now = new Date();
			 System.out.println("Error on " + now.toLocaleString() + "\r\n");
			 System.out.println(e.getMessage());
			 throw new SQLException(e); 

		}
		
		// The result set stays tied to the caller's connection and must be read before that
		// connection is committed or rolled back, because both close it.
		return result;
	}
	
	/**
	 * List用SQL条件作成
	 * 
	 * 引数:
	 * 　　variable: 本体クラス
	 *      keyNameList: 中身はkeyName
	 * 　 　startUpdateDate: 更新期間の開始
	 *      endUpdateDate: 更新期間の終了
	 *      instanceIdList: インスタンスIDリスト (bnvup.INST_ID_)
	 * 
 	 * SQL文にInstIdを追加
	 * @param variable
	 * @return ResultSet
	 * @throws SQLException 
	 */
	ResultSet internalListByBOSVarableKeyNameListPeriodUpdateDateInstanceIdListWithLimitSort(
			BOSVariable variable,
			String[] keyNameList,
			Long startUpdateDate,
			Long endUpdateDate,
			Long[] instanceIdList,
			Integer limitBegin,
			Integer numDataOnShow,
			String sortCondition,
			Connection connection) throws SQLException {
		
		// Builds the same kind of query as internalByBOSVarableWithLimitSort but adds a key list,
		// an update-date range and instance filters, all as AND terms placed ahead of the OR
		// group.
		ResultSet result = null;

		Boolean hasKey = false;
		Boolean hasKeyNameList = false;
		Boolean hasDatabaseId = false;
		Boolean hasDatabaseVersion = false;
		Boolean hasDateValue = false;
		Boolean hasDoubleValue = false;
		Boolean hasLongValue = false;
		Boolean hasStringValue = false;
		Boolean hasTextValue = false;
		Boolean hasStartUpdateDate = false;
		Boolean hasEndUpdateDate = false;
		Boolean hasInstanceId = false;
		Boolean hasInstanceIdList = false;
		boolean hasLimitDataShow = false;
		
		String queryString = this.listSQL;
		
		String conditionOR = "";
		String conditionAND = "";
		
		Long databaseId = variable.getDatabaseId();
		if (databaseId != null) {
			if (!conditionAND.isEmpty()) conditionAND += " AND ";
			conditionAND += " bnv.DBID_ = ?";
			hasDatabaseId = true;
		}
		
		Integer databaseVersion = variable.getDatabaseVersion();
		if (databaseVersion != null) {
			if (!conditionAND.isEmpty()) conditionAND += " AND ";
			conditionAND += " bnv.DBVERSION_ = ?";
			hasDatabaseVersion = true;
		}
		
		Long dateValue = variable.getDateValue();
		if (dateValue != null) {
			if (!conditionAND.isEmpty()) conditionAND += " AND ";
			conditionAND += " bnv.DATE_VALUE_ = ?";
			hasDateValue = true;
		}	

		Double doubleValue = variable.getDoubleValue();
		if (doubleValue != null) {
			if (!conditionAND.isEmpty()) conditionAND += " AND ";
			conditionAND += " bnv.DOUBLE_VALUE_ = ?";
			hasDoubleValue = true;
		}
		
		Long longValue = variable.getLongValue();
		if (longValue != null) {
			if (!conditionAND.isEmpty()) conditionAND += " AND ";
			conditionAND += " bnv.LONG_VALUE_ = ?";
			hasLongValue = true;
		}
		

		// A non-empty keyNameList becomes one "?" per entry inside KEY_ IN (...); e.g. three names
		// give "bnv.KEY_ IN (?,?,?)". It also turns off the variable's own keyName LIKE filter
		// further below.
		String conditionKeyName = "";
		if (keyNameList != null && keyNameList.length > 0) {
			if (!conditionAND.isEmpty()) conditionAND+= " AND ";
			for (int i = 0; i < keyNameList.length; i++) {
				if (!conditionKeyName.isEmpty()) conditionKeyName += ",";
				conditionKeyName += "?";
				
			}
			hasKeyNameList = true;
			conditionAND += "bnv.KEY_ IN (" + conditionKeyName + ")";
		}
		
		// The bounds are used as follows: both bounds give an inclusive BETWEEN, only a start
		// gives a strict "> ?", and only an end gives a strict "< ?". E.g. start 100 and end 200
		// match DATE_ 100 and 200, but start 100 alone does not match 100.
		if (startUpdateDate != null || endUpdateDate != null) {
			// Adds the AND separator only when earlier conditions were appended.
			if (conditionAND != "") {
				conditionAND += " AND ";
			}
			
			if (startUpdateDate != null) {
				if (endUpdateDate != null) {
					conditionAND += " bnvup.DATE_ BETWEEN ? AND ?";
					hasEndUpdateDate = true;
				}
				else {
					conditionAND += " bnvup.DATE_ > ?";
				}

				hasStartUpdateDate = true;
			}
			else {
				conditionAND += " bnvup.DATE_ < ?";
				hasEndUpdateDate = true;

			}

		}
		
		Long instanceId = variable.getInstanceId();
		
		// A non-null instanceIdList takes precedence over the variable's own instanceId; one
		// placeholder is written per list entry.
		if (instanceIdList != null) {
			if (conditionAND != "") {
				conditionAND += " AND ";
			}
			
			String instanceIdListSQL = "";
			for (int i = 0; i < instanceIdList.length; i++) {
				if (!instanceIdListSQL.isEmpty()) instanceIdListSQL += ",";
				instanceIdListSQL += "?";
				
			}
			conditionAND += " bnvup.INST_ID_ IN (" + instanceIdListSQL + ")";
			hasInstanceIdList = true;
		}
		else if (instanceId != null) {
			if (conditionAND != "") {
				conditionAND += " AND ";
			}
			
			// Used only when no instanceIdList is passed; it filters update rows to the one
			// instance.
			conditionAND += " bnvup.INST_ID_ = ?";
			hasInstanceId = true;
		}

		
		String keyName = null;
		// Skipped when a key list was given, so the keys are filtered by exact IN membership
		// instead of by substring.
		if (!hasKeyNameList) {
			keyName = variable.getKeyName();
			if (keyName != null && !keyName.isEmpty()) {
				if (!conditionOR.isEmpty()) conditionOR += " OR ";
				conditionOR += " bnv.KEY_ LIKE ?";
				hasKey = true;
			}
		}
		
		String stringValue = variable.getStringValue();
		if (stringValue != null && !stringValue.isEmpty()) {
			System.out.println("String Value: " + stringValue);
			if (!conditionOR.isEmpty()) conditionOR += " OR ";
			conditionOR += " bnv.STRING_VALUE_ LIKE ?";
			hasStringValue = true;
		}
		
		String textValue = variable.getTextValue();
		if (textValue != null && !textValue.isEmpty()) {
			if (!conditionOR.isEmpty()) conditionOR += " OR ";
			conditionOR += " bnv.TEXT_VALUE_ LIKE ?";
			hasTextValue = true;
		}
		
		
		String sqlCondition = "";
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
					sqlCondition += conditionOR; 
				}
			}
		}
		
		if (sqlCondition.length()>0) {
			queryString += " WHERE " + sqlCondition;
		}
		
		if (sortCondition != null && sortCondition.length()> 0) {
			queryString+= " ORDER BY " + sortCondition;
		}
		
		if (limitBegin != null && numDataOnShow != null) {
			queryString+= " LIMIT ?, ?";
			hasLimitDataShow = true;
		}
		

		
        	
			PreparedStatement statement = connection.prepareStatement(queryString);
			
			// Binding follows the placeholder order: exact fields, then key list, start date, end
			// date, instance list or single instance, then LIKE values, then the limit pair.
			// Reordering either side breaks the query.
			int i = 1;
			if (hasDatabaseId) {
				statement.setLong(i, databaseId);
				i++;
			}
			
			if (hasDatabaseVersion) {
				statement.setInt(i, databaseVersion);
				i++;
			}
			
			if (hasDateValue) {
				statement.setLong(i, dateValue);
				i++;
			}
			
			if (hasDoubleValue) {
				statement.setDouble(i, doubleValue);
				i++;
			}
			if (hasLongValue) {
				statement.setLong(i, longValue);
				i++;
			}
			
			// Binds the key names unchanged, with no % wrapping, because IN compares whole values.
			if (hasKeyNameList) {
				for (int counter = 0; counter < keyNameList.length; counter++) {
					statement.setString(i, keyNameList[counter]);
					i++;
				}
			}
			
			// Start and end are bound separately, so BETWEEN receives start and then end, while
			// the one-sided forms receive only their single bound.
			if (hasStartUpdateDate) {
				statement.setLong(i, startUpdateDate);
				i++;
			}
			
			if (hasEndUpdateDate) {
				statement.setLong(i, endUpdateDate);
				i++;
			}
			
			if (hasInstanceIdList) {
				for (int counter = 0; counter < instanceIdList.length; counter++) {
					statement.setLong(i, instanceIdList[counter]);
					i++;
				}
			}
			if (hasInstanceId) {
				statement.setLong(i, instanceId);
				i++;
			}
			
			if (hasKey) {
				statement.setString(i, "%" + keyName +"%");
				i++;
			}
			
			if (hasStringValue) {
				statement.setString(i, "%" + stringValue +"%");
				i++;
			}
			
			if (hasTextValue) {
				statement.setString(i, "%" + textValue + "%");
				i++;
			}
			
			if (hasLimitDataShow) {
				statement.setInt(i, limitBegin);
				i++;
				statement.setInt(i, numDataOnShow);
				i++;
			}
			
			System.out.println("Statement output : " + statement.toString() + "\r\n");
			
			result = statement.executeQuery();
			
		
		// Any SQLException from preparing or running the query passes straight to the caller,
		// which rolls back.
		return result;
	}
	

	/**
	 * Maps rows to BOSVariable objects with a do-while loop, so the cursor must already sit on a
	 * valid row; callers position it with first(). Under JDBC, getLong, getInt and getDouble
	 * return 0 for SQL NULL, so missing numeric columns become 0 rather than null.
	 */
	Collection internalByBOSVarableResultSet(ResultSet resultSet) throws SQLException {
		ArrayList<BOSVariable> result = new ArrayList<BOSVariable>();
		
		do {
			Long databaseIdResult = resultSet.getLong("DBID_");
 			Integer databaseVersionResult = resultSet.getInt("DBVERSION_");
			Long activityIDResult = resultSet.getLong("ACT_ID_");
			String classTypeResult = resultSet.getString("CLASS_");
			Long connectorIDResult = resultSet.getLong("CONNECTOR_ID");
			Long dateValueResult = resultSet.getLong("DATE_VALUE_");
			Long longValueResult = resultSet.getLong("LONG_VALUE_");
			Double doubleValueResult = resultSet.getDouble("DOUBLE_VALUE_");
			Integer indexResult = resultSet.getInt("INDEX_");
			String keyNameResult = resultSet.getString("KEY_");
			Long lineOfBusinessResult = resultSet.getLong("LOB_");
			Long oEIVProcessIDResult = resultSet.getLong("OEI_VP_ID_");
			String parameterNameResult = resultSet.getString("PARAM_NAME_");
			String processUUIDResult = resultSet.getString("PROCESS_UUID_");
			String stringValueResult = resultSet.getString("STRING_VALUE_");
			String textValueResult = resultSet.getString("TEXT_VALUE_");
			Long vProcessIDResult = resultSet.getLong("VP_ID_");
			Long instanceIDResult = resultSet.getLong("INST_ID_");
			Long updateDateResult = resultSet.getLong("DATE_");
			
			BOSVariable vResult = new BOSVariable();

			 vResult.setActivityID(activityIDResult);
			 vResult.setClassType(classTypeResult);
			 vResult.setConnectorID(connectorIDResult);
			 vResult.setDatabaseId(databaseIdResult);
			 vResult.setDatabaseVersion(databaseVersionResult);
			 vResult.setDateValue(dateValueResult);
			 vResult.setDoubleValue(doubleValueResult);
			 vResult.setIndex(indexResult);
			 vResult.setKeyName(keyNameResult);
			 vResult.setLineOfBusiness(lineOfBusinessResult);
			 vResult.setLongValue(longValueResult);
			 vResult.setoEIVProcessID(oEIVProcessIDResult);
			 vResult.setParameterName(parameterNameResult);
			 vResult.setProcessUUID(processUUIDResult);
			 vResult.setStringValue(stringValueResult);
			 vResult.setTextValue(textValueResult);
			 vResult.setvProcessID(vProcessIDResult);
			 vResult.setInstanceId(instanceIDResult);
			 // One object is added per joined row, so a variable with several update records
			 // appears several times.
			 result.add(vResult);
			

		} while (resultSet.next());
		return result;
	}

	/**
	 * listByBOSVarable
	 * 
	 * @param variable
	 * @return Collection
	 * @throws BOSVariableNotFound
	 * @throws SystemUnavailableException
	 */
	@Override
	public Collection listByBOSVarableWithLimitSort(BOSVariable variable, Integer limitBegin, Integer numDataOnShow, String sortCondition) throws BOSVariableNotFound, SystemUnavailableException {
		// Result flow: an empty result rolls back and throws BOSVariableNotFound, a query error
		// rolls back and also throws BOSVariableNotFound, and an error getting or committing the
		// connection becomes SystemUnavailableException.
		Collection result = null;
		try {
			Connection connection = getConnection();
			try {
				ResultSet resultSet = internalByBOSVarableWithLimitSort(variable, limitBegin, numDataOnShow, sortCondition, connection);
				// first() moves the cursor onto the first row and returns false when there is
				// none; this also sets up the do-while in the row mapper.
				if (!resultSet.first()) {
					rollback(connection);
					throw new BOSVariableNotFound();
				}
				result = internalByBOSVarableResultSet(resultSet);
			}
			catch (SQLException e) {
				rollback(connection);
				throw new BOSVariableNotFound();
			}
			commit(connection);
		} catch (SQLException e) {
			e.printStackTrace();
			throw new SystemUnavailableException(e);
		}

		return result;
	}
	
	@Override
	public Collection listByBOSVarableKeyNameListWithLimitSort(BOSVariable variable, String[] keyNameList, Integer limitBegin, Integer numDataOnShow, String sortCondition) throws BOSVariableNotFound, SystemUnavailableException  {
		// Same flow as listByBOSVarableWithLimitSort, but passes only a key list to the extended
		// builder, leaving dates and instance ids null so those filters are skipped.
		Collection result = null;
		try {
			Connection connection = getConnection();
			try {
				ResultSet resultSet = internalListByBOSVarableKeyNameListPeriodUpdateDateInstanceIdListWithLimitSort(variable, keyNameList, null, null, null, limitBegin, numDataOnShow, sortCondition, connection);
				if (!resultSet.first()) {
					rollback(connection);
					throw new BOSVariableNotFound();
				}
				result = internalByBOSVarableResultSet(resultSet);
			}
			catch (SQLException e) {
				rollback(connection);
				throw new BOSVariableNotFound();
			}
			commit(connection);
		} catch (SQLException e) {
			e.printStackTrace();
			throw new SystemUnavailableException(e);
		}

		return result;
	}
	
	@Override
	public Collection listByBOSVarableKeyNameListPeriodUpdateDateInstanceIdListWithLimitSort(BOSVariable variable, String[] keyNameList, Long startUpdateDate, Long endUpdateDate, Long[] instanceIdList, Integer limitBegin, Integer numDataOnShow, String sortCondition) throws BOSVariableNotFound, SystemUnavailableException  {
		// Passes every filter through to the extended builder; null dates, a null instance list or
		// a null key list each drop their condition.
		Collection result = null;
		try {
			Connection connection = getConnection();
			try {
				ResultSet resultSet = internalListByBOSVarableKeyNameListPeriodUpdateDateInstanceIdListWithLimitSort(variable, keyNameList, startUpdateDate, endUpdateDate, instanceIdList, limitBegin, numDataOnShow, sortCondition, connection);

				if (!resultSet.first()) {
					rollback(connection);
					throw new BOSVariableNotFound();
				}
				result = internalByBOSVarableResultSet(resultSet);
			}
			catch (SQLException e) {
				rollback(connection);
				throw new BOSVariableNotFound("Error on SQLException");
			}
			commit(connection);
		} catch (SQLException e) {
			e.printStackTrace();
			throw new SystemUnavailableException(e);
		}

		return result;
	}
	
	@Override
	public Collection countByBOSVarable(BOSVariable variable) {
		// Counts the matching rows by running the unpaged, unsorted query and stepping through
		// every row. The count is returned as a one-element list, or null if any SQLException
		// occurs.
		Integer result = 0;
		try {
			Connection connection = getConnection();
			try {
				ResultSet resultSet = internalByBOSVarableWithLimitSort(variable, null, null, null, connection);
				// The cursor starts before the first row, so each successful next() is exactly one
				// row; an empty result leaves the count at 0.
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
		ArrayList<Integer> count = new ArrayList<Integer>();
		count.add(result);
		return count;
	}
	
	/**
	 * Commits and always closes the connection, even if commit fails; a close failure is logged to
	 * standard error and not thrown, so a commit error is the one that reaches the caller.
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
	 * Rolls back and closes the connection in the same way; after this call the connection must
	 * not be used again.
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

	/**
	 * Each public method calls this once, so no connection is shared between calls.
	 */
	private Connection getConnection() throws SQLException {
		return factory.getConnection();
	}

	private void setConnectionFactory(ConnectionFactory connectionFactory) {
		factory = connectionFactory;
	}
}
