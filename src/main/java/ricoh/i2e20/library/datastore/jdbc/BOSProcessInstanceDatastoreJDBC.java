/*
 * Reads rows of the BN_PROC_INST table through JDBC, either as mapped BOSProcessInstance objects
 * or as a row count, filtered by a request instance whose non-null fields become query conditions.
 * Every public method that queries takes a connection from the ConnectionFactory and passes it to
 * one of two package-level builders, which assemble the SQL text and bind its placeholders. That
 * method then commits or rolls back, and both steps also close the connection. Numeric and flag
 * fields of the request are joined with AND, while text and UUID fields are matched by substring
 * and joined with OR in a group after them. Optional last-update bounds, a whitelisted sort clause
 * and a row window extend the list query. SQL failures surface as SystemUnavailableException, and
 * an empty list result surfaces as BOSProcessInstanceNotFound.
 */
package ricoh.i2e20.library.datastore.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import ricoh.i2e20.library.datastore.BOSProcessInstanceDatastore;
import ricoh.i2e20.library.datastore.ConnectionFactory;
import ricoh.i2e20.library.datastore.exceptions.SystemUnavailableException;
import ricoh.i2e20.library.model.BOSProcessInstance;
import ricoh.i2e20.library.model.exceptions.BOSProcessInstanceNotFound;

public class BOSProcessInstanceDatastoreJDBC implements
		BOSProcessInstanceDatastore {

	/**
	 * Counts rows under the alias numData, and the count methods read the result by that label, so
	 * renaming the alias means changing both sides.
	 */
	private static final String countSQL = "SELECT COUNT(DBID_) AS numData FROM BN_PROC_INST";
	/**
	 * Every column label that internalBOSProcessResultSet reads must stay in this list, or mapping
	 * a row throws SQLException. WHERE, ORDER BY and LIMIT parts are appended after FROM by the
	 * list builder.
	 */
	private String listSQL = "SELECT DBID_ "
			+ ",NB_"
			+ ",PROCESS_UUID_ "
			+ ",INST_UUID_ "
			+ ",ROOT_INST_UUID_ "
			+ ",PARENT_INST_UUID_ "
			+ ",PARENT_ACT_INST_UUID_ "
			+ ",ARCHIVED "
			+ ",LAST_UPD_ "
			+ ",XP_READ_ "
			+ ",NB_OF_ATTACHMENTS_ "
			+ ",START_DATE "
			+ ",END_DATE "
			+ ",START_BY_ "
			+ ",END_BY_ "
			+ ",INST_STATE_ "
			+ ",ROOT_EXEC_"
			+ " FROM " + "BN_PROC_INST";
	/**
	 * Upper-case column names accepted as sort keys by checkedSortCondition. Input is upper-cased
	 * before the lookup, so entries must stay upper-case to match.
	 */
	private static final Set<String> SORT_COLUMNS = new HashSet<>(
			Arrays.asList("DBID_", "NB_", "PROCESS_UUID_", "INST_UUID_",
					"ROOT_INST_UUID_", "PARENT_INST_UUID_",
					"PARENT_ACT_INST_UUID_", "ARCHIVED", "LAST_UPD",
					"LAST_UPD_", "XP_READ_", "NB_OF_ATTACHMENTS_",
					"START_DATE", "END_DATE", "START_BY", "START_BY_",
					"END_BY", "END_BY_", "INST_STATE_", "ROOT_EXEC_"));
	/**
	 * Source of a connection for each public call; set once in the constructor, since the setter
	 * is private and called nowhere else.
	 */
	private ConnectionFactory factory;

	/**
	 * No connection is opened here; the factory is asked for one only when a query method runs.
	 */
	public BOSProcessInstanceDatastoreJDBC(ConnectionFactory factory) {
		this.setConnectionFactory(factory);
	}

	/**
	 * Validates a comma-separated ORDER BY list before it is pasted into the SQL text, since sort
	 * columns cannot be bound as parameters. Each term must be one known column, in any case,
	 * optionally followed by ASC or DESC; any other term throws SQLException carrying the whole
	 * input. The input is returned unchanged, so its case and spacing are kept.
	 */
	private static String checkedSortCondition(String sortCondition)
			throws SQLException {
		// The limit of -1 keeps trailing empty terms, so "DBID_," yields an empty last term, which
		// fails the lookup and is rejected rather than silently dropped.
		for (String term : sortCondition.split(",", -1)) {
			// Trimming and then splitting on whitespace runs turns " start_date   desc " into
			// [start_date, desc]. An empty term gives [""], which is not in the set; three words
			// such as "NB_ DESC X" give length 3 and fail.
			String[] parts = term.trim().split("\\s+");
			// For "end_date asc" the column upper-cases to END_DATE, which is in the set, and asc
			// matches ignoring case, so the term is valid; "END_DATE UP" fails on its second word.
			// Locale.ROOT keeps upper-casing independent of the default locale, for example of the
			// Turkish dotted i.
			boolean valid = parts.length >= 1 && parts.length <= 2
					&& SORT_COLUMNS.contains(parts[0].toUpperCase(Locale.ROOT))
					&& (parts.length == 1 || "ASC".equalsIgnoreCase(parts[1])
							|| "DESC".equalsIgnoreCase(parts[1]));
			if (!valid) {
				throw new SQLException("Invalid sort condition: " + sortCondition);
			}
		}
		return sortCondition;
	}

	/**
	 * Builds and runs the list query on the given connection and returns the ResultSet before its
	 * first row; the caller owns the connection and its commit. The request must not be null,
	 * because its getters are called unconditionally. Clauses are collected first, and the same
	 * flags then drive parameter binding in the same order, so a new condition needs its
	 * placeholder and its binding added at matching positions.
	 */
	ResultSet internalListByBOSProcessInstance(
			BOSProcessInstance bosProcessInstanceRequest, Long[] databaseIdList,
			Long startLastUpDate, Long endLastUpdate, Integer limitBegin,
			Integer numDataOnShow, String sortCondition, String haveCondition,
			Connection connection) throws BOSProcessInstanceNotFound,
			SQLException

	{
		// フラグ宣言
		boolean hasDatabaseId = false;
		// Each flag records that a placeholder was written for its field, so that the binding pass
		// below sets exactly those values and no others.
		boolean hasNumber = false;
		boolean hasProcessUUID = false;
		boolean hasInstanceUUID = false;
		boolean hasRootInstanceUUID = false;
		boolean hasParentInstanceUUID = false;
		boolean hasParentActionInstanceUUID = false;
		boolean hasIsArchived = false;

		boolean hasLastUpdate = false;
		boolean hasStartLastUpdate = false;
		boolean hasEndLastUpdate = false;
		boolean hasXpRead = false;
		boolean hasNumberOfAttachment = false;
		boolean hasStartBy = false;
		boolean hasEndBy = false;
		boolean hasInstanceState = false;
		boolean hasRootExecute = false;
		// Set only when both window values are present, adding two trailing placeholders.
		boolean hasLimitDataShow = false;
		Boolean hasDatabaseIdList = false;

		// SQL宣言
		String queryString = this.listSQL;
		// conditionAND gathers exact and range filters and conditionOR gathers substring filters;
		// each starts empty so that the first clause gets no leading connector.
		String conditionAND = "";
		String conditionOR = "";

		// BOSProcessInstanceのwhere条件作成
		Long databaseId = bosProcessInstanceRequest.getDatabaseId();
		// A non-null id list takes precedence and the request's own database id is then ignored.
		// For three ids the loop builds "?,?,?", giving " DBID_ IN (?,?,?)".
		if (null != databaseIdList) {
			String databaseIdListSQL = "";
			for (int j = 0; j < databaseIdList.length; j++) {
				if (false == databaseIdListSQL.isEmpty()) {
					databaseIdListSQL += ",";
				}
				databaseIdListSQL += "?";
			}
			conditionAND += " DBID_ IN (" + databaseIdListSQL + ")";
			hasDatabaseIdList = true;
		} else if (null != databaseId) {
			conditionAND += " DBID_ = ?";
			hasDatabaseId = true;
		}

		Long number = bosProcessInstanceRequest.getNumber();
		if (null != number) {
			// Each later clause prepends " AND" only when something is already present, so an id
			// plus a number gives " DBID_ = ? AND NB_ = ?".
			if (conditionAND.length() > 0) {
				conditionAND += " AND";
			}
			conditionAND += " NB_ = ?";
			hasNumber = true;
		}

		Boolean isArchived = bosProcessInstanceRequest.getIsArchived();
		if (null != isArchived) {
			if (conditionAND.length() > 0) {
				conditionAND += " AND";
			}
			conditionAND += " ARCHIVED = ?";
			hasIsArchived = true;
		}

		Long lastUpdate = bosProcessInstanceRequest.getLastUpdate();
		// Explicit period bounds override the request's exact last-update value; the exact match
		// is used only when both bounds are null.
		if (null == startLastUpDate && null == endLastUpdate) {
			if (null != lastUpdate) {
				if (conditionAND.length() > 0) {
					conditionAND += " AND";
				}
				conditionAND += " LAST_UPD_ = ?";
				hasLastUpdate = true;
			}
		} else {
			// The connector is added before branching because this else always writes exactly one
			// of the three range forms below.
			if (conditionAND.length() > 0) {
				conditionAND += " AND";
			}

			if (null != startLastUpDate) {
				if (null == endLastUpdate) {
					// A start bound alone is an exclusive lower limit, while BETWEEN includes both
					// ends: start 100 with end 200 matches 100 through 200, but start 100 alone
					// excludes 100.
					conditionAND += " LAST_UPD_ > ?";
					hasStartLastUpdate = true;
				} else {
					conditionAND += " (LAST_UPD_ BETWEEN ? AND ?)";
					hasStartLastUpdate = true;
					hasEndLastUpdate = true;
				}
			} else {
				if (null != endLastUpdate) {
					conditionAND += " LAST_UPD_ < ?";
					hasEndLastUpdate = true;
				}
			}
		}

		Long xpRead = bosProcessInstanceRequest.getXpRead();
		if (null != xpRead) {
			if (conditionAND.length() > 0) {
				conditionAND += " AND";
			}
			conditionAND += " XP_READ_ = ?";
			hasXpRead = true;
		}

		Integer numberOfAttachment = bosProcessInstanceRequest
				.getNumberOfAttachment();
		if (null != numberOfAttachment) {
			if (conditionAND.length() > 0) {
				conditionAND += " AND";
			}
			// The attachment count filters as a minimum rather than an exact match, so a request
			// value of 2 matches rows with 2 or more attachments.
			conditionAND += " NB_OF_ATTACHMENTS_ >= ?";
			hasNumberOfAttachment = true;
		}

		Long rootExecute = bosProcessInstanceRequest.getRootExecute();
		if (null != rootExecute) {
			if (conditionAND.length() > 0) {
				conditionAND += " AND";
			}
			conditionAND += " ROOT_EXEC_ = ?";
			hasRootExecute = true;
		}
		// UUID fields are turned into text with toString before matching; the % wrapping for LIKE
		// is added at binding time.
		String processUUID = null;
		if (null != bosProcessInstanceRequest.getProcessUUID()) {
			processUUID = bosProcessInstanceRequest.getProcessUUID().toString();
		}
		if (null != processUUID) {
			// Text filters are alternatives, so a row matches if any one of these values appears
			// within its column.
			if (conditionOR.length() > 0) {
				conditionOR += " OR";
			}
			conditionOR += " PROCESS_UUID_ LIKE ?";
			hasProcessUUID = true;
		}

		String instanceUUID = null;
		if (null != bosProcessInstanceRequest.getInstanceUUID()) {
			instanceUUID = bosProcessInstanceRequest.getInstanceUUID()
					.toString();
		}
		if (null != instanceUUID) {
			if (conditionOR.length() > 0) {
				conditionOR += " OR";
			}
			conditionOR += " INST_UUID_ LIKE ?";
			hasInstanceUUID = true;

		}

		String rootInstanceUUID = null;
		if (null != bosProcessInstanceRequest.getRootInstanceUUID()) {
			rootInstanceUUID = bosProcessInstanceRequest.getRootInstanceUUID()
					.toString();
		}
		if (null != rootInstanceUUID) {
			if (conditionOR.length() > 0) {
				conditionOR += " OR";
			}
			conditionOR += " ROOT_INST_UUID_ LIKE ?";
			hasRootInstanceUUID = true;
		}

		String parentInstanceUUID = null;
		if (null != bosProcessInstanceRequest.getParentInstanceUUID()) {
			parentInstanceUUID = bosProcessInstanceRequest
					.getParentInstanceUUID().toString();
		}
		if (null != parentInstanceUUID) {
			if (conditionOR.length() > 0) {
				conditionOR += " OR";
			}
			conditionOR += " PARENT_INST_UUID_ LIKE ?";
			hasParentInstanceUUID = true;
		}

		String parentActionInstanceUUID = null;
		if (null != bosProcessInstanceRequest.getParentActionInstanceUUID()) {
			parentActionInstanceUUID = bosProcessInstanceRequest
					.getParentActionInstanceUUID().toString();
		}
		if (null != parentActionInstanceUUID) {
			if (conditionOR.length() > 0) {
				conditionOR += " OR";
			}
			conditionOR += " PARENT_ACT_INST_UUID_ LIKE ?";
			hasParentActionInstanceUUID = true;
		}

		String startBy = bosProcessInstanceRequest.getStartBy();
		if (null != startBy) {
			if (conditionOR.length() > 0) {
				conditionOR += " OR";
			}
			conditionOR += " START_BY_ LIKE ?";
			hasStartBy = true;
		}
		String endBy = bosProcessInstanceRequest.getEndBy();
		if (null != endBy) {
			if (conditionOR.length() > 0) {
				conditionOR += " OR";
			}
			conditionOR += " END_BY_ LIKE ?";
			hasEndBy = true;
		}
		String instanceState = bosProcessInstanceRequest.getInstanceState();
		if (null != instanceState) {
			if (conditionOR.length() > 0) {
				conditionOR += " OR";
			}
			conditionOR += " INST_STATE_ LIKE ?";
			hasInstanceState = true;
		}
		String sqlCondition = "";
		// With both groups present, the OR group is parenthesised so the AND filters still apply
		// to every row, giving for example " NB_ = ? AND ( START_BY_ LIKE ? OR END_BY_ LIKE ?)".
		// With only one group, it is used bare.
		if (conditionAND.length() > 0 || conditionOR.length() > 0) {
			if (conditionAND.length() > 0) {
				if (conditionOR.length() > 0) {
					sqlCondition += conditionAND +

					" AND (" + conditionOR + ")";
				} else {
					sqlCondition += conditionAND;
				}
			} else if (conditionOR.length() > 0) {
				sqlCondition += conditionOR;
			}
		}
		if (sqlCondition.length() > 0) {
			queryString += " WHERE " + sqlCondition;
		}
		// Every list caller in this class passes null here, so they never add this clause.
		if ((null != haveCondition) && (haveCondition.length() > 0)) {
			queryString += " HAVE BY " + haveCondition;
		}
		// ソート条件
		if ((null != sortCondition) && (sortCondition.length() > 0)) {
			// Validation throws SQLException on a bad term before the statement is prepared, so no
			// query runs with an unchecked sort.
			queryString += " ORDER BY" + " " + checkedSortCondition(sortCondition);
		}
		// データ範囲
		if (limitBegin != null && numDataOnShow != null) {
			// The window is added only when both values are given, and one alone is ignored. The
			// offset is bound first and then the row count, so 20 and 10 return rows 21 to 30 of
			// the ordered result.
			queryString += " LIMIT ?, ?";
			hasLimitDataShow = true;
		}
		// ここでSQL文が完成
		// 取得したSQL文を準備
		PreparedStatement query = connection.prepareStatement(queryString);

		// Parameter set
		// index
		int i = 1;
		// Binding walks the flags in the order the clauses were written (AND group, then OR group,
		// then window), so each value lands on its placeholder index, counted from 1 as JDBC
		// requires.
		if (hasDatabaseIdList) {
			for (int j = 0; j < databaseIdList.length; j++) {
				// setLong unboxes each element, so a null entry in the id list throws
				// NullPointerException here.
				query.setLong(i, databaseIdList[j]);
				i++;
			}
		} else {
			if (hasDatabaseId) {
				query.setLong(i, bosProcessInstanceRequest.getDatabaseId());
				i++;
			}
		}

		if (hasNumber) {
			query.setLong(i, bosProcessInstanceRequest.getNumber());
			i++;
		}
		if (hasIsArchived) {
			query.setBoolean(i, isArchived);
			i++;
		}
		// The period bounds are bound before the exact last-update value; the two cases never
		// occur together, so neither can shift the other's index.
		if (hasStartLastUpdate) {
			query.setLong(i, startLastUpDate);
			i++;
		}
		if (hasEndLastUpdate) {
			query.setLong(i, endLastUpdate);
			i++;
		}
		if (hasLastUpdate) {
			query.setLong(i, lastUpdate);
			i++;
		}
		if (hasXpRead) {
			query.setLong(i, xpRead);
			i++;
		}
		if (hasNumberOfAttachment) {
			query.setInt(i, numberOfAttachment);
			i++;
		}
		if (hasRootExecute) {
			query.setLong(i, rootExecute);
			i++;
		}
		// Each text value is wrapped in % so that LIKE matches it anywhere in the column; a % or _
		// inside the value still acts as a wildcard.
		if (hasProcessUUID) {
			query.setString(i, "%" + processUUID + "%");
			i++;
		}
		if (hasInstanceUUID) {
			query.setString(i, "%" + instanceUUID + "%");
			i++;
		}
		if (hasRootInstanceUUID) {
			query.setString(i, "%" + rootInstanceUUID + "%");
			i++;
		}
		if (hasParentInstanceUUID) {
			query.setString(i, "%" + parentInstanceUUID + "%");
			i++;
		}
		if (hasParentActionInstanceUUID) {
			query.setString(i, "%" + parentActionInstanceUUID + "%");
			i++;

		}
		if (hasStartBy) {
			query.setString(i, "%" + startBy + "%");
			i++;
		}
		if (hasEndBy) {
			query.setString(i, "%" + endBy + "%");
			i++;
		}
		if (hasInstanceState) {
			query.setString(i, "%" + instanceState + "%");
			i++;
		}
		// Offset, then row count, matching the order of "LIMIT ?, ?".
		if (hasLimitDataShow) {
			query.setInt(i, limitBegin);
			i++;
			query.setInt(i, numDataOnShow);
			i++;
		}
		// ここでresultsetを選択
		ResultSet result = query.executeQuery();
		// The caller must read all rows before committing, since commit and rollback here also
		// close the connection.
		return result;
	}

	/**
	 * Maps the current row and every row after it to BOSProcessInstance objects. The do-while
	 * reads before advancing, so the cursor must already sit on a row, which the list methods
	 * ensure with first(). JDBC numeric and boolean getters return 0 or false for SQL NULL, so
	 * such columns come back as those values rather than null, while string columns stay null.
	 */
	Collection<BOSProcessInstance> internalBOSProcessResultSet(ResultSet resultSet)
			throws SQLException {
		ArrayList<BOSProcessInstance> result = new ArrayList<>();
		do {

			Long databaseIdResult = resultSet.getLong("DBID_");
			Long numberResult = resultSet.getLong("NB_");
			String processUUIDResult = resultSet.getString("PROCESS_UUID_");
			String instanceUUIDResult = resultSet.getString("INST_UUID_");
			String rootInstanceUUIDResult = resultSet
					.getString("ROOT_INST_UUID_");
			String parentInstanceUUIDResult = resultSet
					.getString("PARENT_INST_UUID_");
			String parentActionInstanceUUIDResult = resultSet
					.getString("PARENT_ACT_INST_UUID_");
			Boolean archivedResult = resultSet.getBoolean("ARCHIVED");
			Long lastUpdateResult = resultSet.getLong("LAST_UPD_");
			Long xpReadResult = resultSet.getLong("XP_READ_");
			Integer numberOfAttachmentResult = resultSet
					.getInt("NB_OF_ATTACHMENTS_");
			Long startDateResult = resultSet.getLong("START_DATE");
			Long endDateResult = resultSet.getLong("END_DATE");
			String startByResult = resultSet.getString("START_BY_");
			String endByResult = resultSet.getString("END_BY_");
			String instanceStateResult = resultSet.getString("INST_STATE_");
			Long rootExecResult = resultSet.getLong("ROOT_EXEC_");

			BOSProcessInstance processInstance = new BOSProcessInstance();
			processInstance.setDatabaseId(databaseIdResult);
			processInstance.setNumber(numberResult);
			processInstance.setProcessUUID(processUUIDResult);
			processInstance.setInstanceUUID(instanceUUIDResult);
			processInstance.setRootInstanceUUID(rootInstanceUUIDResult);
			processInstance.setParentInstanceUUID(parentInstanceUUIDResult);
			processInstance
					.setParentActionInstanceUUID(parentActionInstanceUUIDResult);
			processInstance.setIsArchived(archivedResult);
			processInstance.setLastUpdate(lastUpdateResult);
			processInstance.setXpRead(xpReadResult);
			processInstance.setNumberOfAttachment(numberOfAttachmentResult);
			processInstance.setStartDate(startDateResult);
			processInstance.setEndDate(endDateResult);
			processInstance.setStartBy(startByResult);
			processInstance.setEndBy(endByResult);
			processInstance.setInstanceState(instanceStateResult);
			processInstance.setRootExecute(rootExecResult);

			// Rows are appended in cursor order, so the collection keeps the ORDER BY sequence.
			result.add(processInstance);
		} while (resultSet.next());
		return result;
	}

	/**
	 * Builds the same WHERE clause as the list builder but over COUNT, with no sort and no row
	 * window, and returns a one-row result labelled numData. The clause-building and binding
	 * blocks mirror the list builder, so a filtering change must be made in both for counts to
	 * agree with listed rows.
	 */
	ResultSet internalCountByBOSProcessInstance(
			BOSProcessInstance bosProcessInstanceRequest, Long[] databaseIdList,
			Long startLastUpDate, Long endLastUpdate,
			String haveCondition, Connection connection)
			throws BOSProcessInstanceNotFound, SQLException

	{
		// フラグ宣言
		boolean hasDatabaseId = false;
		boolean hasNumber = false;
		boolean hasProcessUUID = false;
		boolean hasInstanceUUID = false;
		boolean hasRootInstanceUUID = false;
		boolean hasParentInstanceUUID = false;
		boolean hasParentActionInstanceUUID = false;
		boolean hasIsArchived = false;

		boolean hasLastUpdate = false;
		boolean hasStartLastUpdate = false;
		boolean hasEndLastUpdate = false;
		boolean hasXpRead = false;
		boolean hasNumberOfAttachment = false;
		boolean hasStartBy = false;
		boolean hasEndBy = false;
		boolean hasInstanceState = false;
		boolean hasRootExecute = false;
		Boolean hasDatabaseIdList = false;

		// SQL宣言
		String queryString = countSQL;
		String conditionAND = "";
		String conditionOR = "";

		// BOSProcessInstanceのwhere条件作成
		Long databaseId = bosProcessInstanceRequest.getDatabaseId();
		// Same precedence as in the list builder: a non-null id list replaces the single request
		// id.
		if (null != databaseIdList) {
			String databaseIdListSQL = "";
			for (int j = 0; j < databaseIdList.length; j++) {
				if (false == databaseIdListSQL.isEmpty()) {
					databaseIdListSQL += ",";
				}
				databaseIdListSQL += "?";
			}
			conditionAND += " DBID_ IN (" + databaseIdListSQL + ")";
			hasDatabaseIdList = true;
		} else if (null != databaseId) {
			conditionAND += " DBID_ = ?";
			hasDatabaseId = true;
		}

		Long number = bosProcessInstanceRequest.getNumber();
		if (null != number) {
			if (conditionAND.length() > 0) {
				conditionAND += " AND";
			}
			conditionAND += " NB_ = ?";
			hasNumber = true;
		}

		Boolean isArchived = bosProcessInstanceRequest.getIsArchived();
		if (null != isArchived) {
			if (conditionAND.length() > 0) {
				conditionAND += " AND";
			}
			conditionAND += " ARCHIVED = ?";
			hasIsArchived = true;
		}

		Long lastUpdate = bosProcessInstanceRequest.getLastUpdate();
		// The exact last-update match applies only when neither period bound is given.
		if (null == startLastUpDate && null == endLastUpdate) {
			if (null != lastUpdate) {
				if (conditionAND.length() > 0) {
					conditionAND += " AND";
				}
				conditionAND += " LAST_UPD_ = ?";
				hasLastUpdate = true;
			}
		} else {
			if (conditionAND.length() > 0) {
				conditionAND += " AND";
			}

			if (null != startLastUpDate) {
				if (null == endLastUpdate) {
					conditionAND += " LAST_UPD_ > ?";
					hasStartLastUpdate = true;
				} else {
					conditionAND += " (LAST_UPD_ BETWEEN ? AND ?)";
					hasStartLastUpdate = true;
					hasEndLastUpdate = true;
				}
			} else {
				if (null != endLastUpdate) {
					conditionAND += " LAST_UPD_ < ?";
					hasEndLastUpdate = true;
				}
			}
		}

		Long xpRead = bosProcessInstanceRequest.getXpRead();
		if (null != xpRead) {
			if (conditionAND.length() > 0) {
				conditionAND += " AND";
			}
			conditionAND += " XP_READ_ = ?";
			hasXpRead = true;
		}

		Integer numberOfAttachment = bosProcessInstanceRequest
				.getNumberOfAttachment();
		if (null != numberOfAttachment) {
			if (conditionAND.length() > 0) {
				conditionAND += " AND";
			}
			// Minimum attachment count, matching the list query so that counts agree with the rows
			// listed.
			conditionAND += " NB_OF_ATTACHMENTS_ >= ?";
			hasNumberOfAttachment = true;
		}

		Long rootExecute = bosProcessInstanceRequest.getRootExecute();
		if (null != rootExecute) {
			if (conditionAND.length() > 0) {
				conditionAND += " AND";
			}
			conditionAND += " ROOT_EXEC_ = ?";
			hasRootExecute = true;
		}
		String processUUID = null;
		if (null != bosProcessInstanceRequest.getProcessUUID()) {
			processUUID = bosProcessInstanceRequest.getProcessUUID().toString();
		}
		if (null != processUUID) {
			if (conditionOR.length() > 0) {
				conditionOR += " OR";
			}
			conditionOR += " PROCESS_UUID_ LIKE ?";
			hasProcessUUID = true;
		}

		String instanceUUID = null;
		if (null != bosProcessInstanceRequest.getInstanceUUID()) {
			instanceUUID = bosProcessInstanceRequest.getInstanceUUID()
					.toString();
		}
		if (null != instanceUUID) {
			if (conditionOR.length() > 0) {
				conditionOR += " OR";
			}
			conditionOR += " INST_UUID_ LIKE ?";
			hasInstanceUUID = true;
		}

		String rootInstanceUUID = null;
		if (null != bosProcessInstanceRequest.getRootInstanceUUID()) {
			rootInstanceUUID = bosProcessInstanceRequest.getRootInstanceUUID()
					.toString();
		}
		if (null != rootInstanceUUID) {
			if (conditionOR.length() > 0) {
				conditionOR += " OR";
			}
			conditionOR += " ROOT_INST_UUID_ LIKE ?";
			hasRootInstanceUUID = true;
		}

		String parentInstanceUUID = null;
		if (null != bosProcessInstanceRequest.getParentInstanceUUID()) {
			parentInstanceUUID = bosProcessInstanceRequest
					.getParentInstanceUUID().toString();
		}
		if (null != parentInstanceUUID) {
			if (conditionOR.length() > 0) {
				conditionOR += " OR";
			}
			conditionOR += " PARENT_INST_UUID_ LIKE ?";
			hasParentInstanceUUID = true;
		}

		String parentActionInstanceUUID = null;
		if (null != bosProcessInstanceRequest.getParentActionInstanceUUID()) {
			parentActionInstanceUUID = bosProcessInstanceRequest
					.getParentActionInstanceUUID().toString();
		}
		if (null != parentActionInstanceUUID) {
			if (conditionOR.length() > 0) {
				conditionOR += " OR";
			}
			conditionOR += " PARENT_ACT_INST_UUID_ LIKE ?";
			hasParentActionInstanceUUID = true;
		}

		String startBy = bosProcessInstanceRequest.getStartBy();
		if (null != startBy) {
			if (conditionOR.length() > 0) {
				conditionOR += " OR";
			}
			conditionOR += " START_BY_ LIKE ?";
			hasStartBy = true;
		}
		String endBy = bosProcessInstanceRequest.getEndBy();
		if (null != endBy) {
			if (conditionOR.length() > 0) {
				conditionOR += " OR";
			}
			conditionOR += " END_BY_ LIKE ?";
			hasEndBy = true;
		}
		String instanceState = bosProcessInstanceRequest.getInstanceState();
		if (null != instanceState) {
			if (conditionOR.length() > 0) {
				conditionOR += " OR";
			}
			conditionOR += " INST_STATE_ LIKE ?";
			hasInstanceState = true;
		}
		String sqlCondition = "";
		// The OR group is parenthesised after the AND group, exactly as in the list query.
		if (conditionAND.length() > 0 || conditionOR.length() > 0) {
			if (conditionAND.length() > 0) {
				if (conditionOR.length() > 0) {
					sqlCondition += conditionAND +

					" AND (" + conditionOR + ")";
				} else {
					sqlCondition += conditionAND;
				}
			} else if (conditionOR.length() > 0) {
				sqlCondition += conditionOR;
			}
		}
		if (sqlCondition.length() > 0) {
			queryString += " WHERE " + sqlCondition;
		}
		if ((null != haveCondition) && (haveCondition.length() > 0)) {
			queryString += " HAVE BY " + haveCondition;
		}

		// ここでSQL文が完成
		// 取得したSQL文を準備
		PreparedStatement query = connection.prepareStatement(queryString);

		// Parameter set
		// index
		int i = 1;
		// Binding order must match clause order; unlike the list query, no window pair follows.
		if (hasDatabaseIdList) {
			for (int j = 0; j < databaseIdList.length; j++) {
				query.setLong(i, databaseIdList[j]);
				i++;
			}
		} else {
			if (hasDatabaseId) {
				query.setLong(i, bosProcessInstanceRequest.getDatabaseId());
				i++;
			}
		}

		if (hasNumber) {
			query.setLong(i, bosProcessInstanceRequest.getNumber());
			i++;
		}
		if (hasIsArchived) {
			query.setBoolean(i, isArchived);
			i++;
		}
		if (hasStartLastUpdate) {
			query.setLong(i, startLastUpDate);
			i++;
		}
		if (hasEndLastUpdate) {
			query.setLong(i, endLastUpdate);
			i++;
		}
		if (hasLastUpdate) {
			query.setLong(i, lastUpdate);
			i++;
		}
		if (hasXpRead) {
			query.setLong(i, xpRead);
			i++;
		}
		if (hasNumberOfAttachment) {
			query.setInt(i, numberOfAttachment);
			i++;
		}
		if (hasRootExecute) {
			query.setLong(i, rootExecute);
			i++;
		}
		if (hasProcessUUID) {
			query.setString(i, "%" + processUUID + "%");
			i++;
		}
		if (hasInstanceUUID) {
			query.setString(i, "%" + instanceUUID + "%");
			i++;
		}
		if (hasRootInstanceUUID) {
			query.setString(i, "%" + rootInstanceUUID + "%");
			i++;
		}
		if (hasParentInstanceUUID) {
			query.setString(i, "%" + parentInstanceUUID + "%");
			i++;
		}
		if (hasParentActionInstanceUUID) {
			query.setString(i, "%" + parentActionInstanceUUID + "%");
			i++;

		}
		if (hasStartBy) {
			query.setString(i, "%" + startBy + "%");
			i++;
		}
		if (hasEndBy) {
			query.setString(i, "%" + endBy + "%");
			i++;
		}
		if (hasInstanceState) {
			query.setString(i, "%" + instanceState + "%");
			i++;
		}
		// ここでresultsetを選択
		ResultSet result = query.executeQuery();
		// The caller reads numData and then commits, which also closes the connection.
		return result;
	}

	/**
	 * Commits, then closes the connection in finally even if the commit throws. A failure to close
	 * is printed to standard error and not rethrown, so any commit exception is the one that
	 * reaches the caller. The connection cannot be used after this call.
	 */
	private void commit(Connection connection) throws SQLException {
		// Complete transaction
		try {
			connection.commit();
		} finally {
			// And disconnect
			try {
				connection.close();
			} catch (SQLException e) {
				System.err.println("connection.close() failed");
				e.printStackTrace(System.err);
			}
		}

	}

	/**
	 * Same shape as commit for the undo path. Callers use it on SQL errors and when a list query
	 * finds nothing, and must not touch the connection afterwards.
	 */
	private void rollback(Connection connection) throws SQLException {
		// Complete transaction
		try {
			connection.rollback();
		} finally {
			// And disconnect
			try {
				connection.close();
			} catch (SQLException e) {
				System.err.println("connection.close() failed");
				e.printStackTrace(System.err);
			}
		}
	}

	/**
	 * Asks the factory for a connection; each public query method takes one per call and releases
	 * it through commit or rollback.
	 */
	private Connection getConnection() throws SQLException {
		return factory.getConnection();
	}

	private void setConnectionFactory(ConnectionFactory connectionFactory) {
		this.factory = connectionFactory;
	}

	/**
	 * Lists rows matching the request, with an optional last-update period, window and sort but no
	 * id list. An empty result rolls back and throws BOSProcessInstanceNotFound, which is not an
	 * SQLException and so passes the outer handler. Any SQLException rolls back and is rewrapped
	 * as SystemUnavailableException.
	 */
	@Override
	public Collection listByBOSProcessInstancePeriodLastUpdateWithLimitSort(
			BOSProcessInstance bosProcessInstance, Long startLastUpdate,
			Long endLastUpdate, Integer limitBegin, Integer numDataOnShow,
			String sortCondition) throws BOSProcessInstanceNotFound,
			SystemUnavailableException {
		Collection result = null;
		Long[] databaseIdList = null;
		try {
			Connection conn = this.getConnection();
			try {
				ResultSet resultSet = this
						.internalListByBOSProcessInstance(bosProcessInstance,
								databaseIdList, startLastUpdate,
								endLastUpdate, limitBegin,
								numDataOnShow, sortCondition, null,
								conn);
				// first() both checks for a row and positions the cursor, which
				// internalBOSProcessResultSet needs before its first read.
				if (!resultSet.first()) {
					// The rollback closes the connection before the not-found exception leaves, so
					// the commit below is skipped.
					this.rollback(conn);
					throw new BOSProcessInstanceNotFound();
				}
				result = this.internalBOSProcessResultSet(resultSet);
			} catch (SQLException e) {
				// An SQLException from building, running or mapping triggers a rollback, which
				// closes the connection, and is rethrown for the outer handler. If the rollback
				// itself throws, that exception is the one wrapped instead.
				this.rollback(conn);
				throw e;
			}
			// The commit comes only after mapping, because it also closes the connection.
			this.commit(conn);
			} catch (SQLException ei) {
				// Failures from getConnection are wrapped here as well.
				throw new SystemUnavailableException(ei);
		}
		return result;

	}

	/**
	 * Same flow as the method above, except that the id list restricts rows to those DBID_ values
	 * and overrides the request's own database id. A null list behaves exactly like the method
	 * above.
	 */
	@Override
	public Collection listByBOSProcessInstanceDatabaseIdListPeriodLastUpdateWithLimitSort(
			BOSProcessInstance bosProcessInstance, Long[] databaseIdList,
			Long startLastUpdate, Long endLastUpdate, Integer limitBegin,
			Integer numDataOnShow, String sortCondition)
			throws BOSProcessInstanceNotFound, SystemUnavailableException {
		Collection result = null;
		try {
			Connection conn = this.getConnection();
			try {
				ResultSet resultSet = this
						.internalListByBOSProcessInstance(bosProcessInstance,
								databaseIdList, startLastUpdate,
								endLastUpdate, limitBegin,
								numDataOnShow, sortCondition, null,
								conn);
				if (!resultSet.first()) {
					this.rollback(conn);
					throw new BOSProcessInstanceNotFound();
				}
				result = this.internalBOSProcessResultSet(resultSet);
			} catch (SQLException e) {
				this.rollback(conn);
				throw e;
			}
			this.commit(conn);
			} catch (SQLException ei) {
				throw new SystemUnavailableException(ei);
		}
		return result;
	}

	public Collection listByBOSProcessInstanceWithTopLimitLastId(
			BOSProcessInstance bosProcessInstance) {
		Collection result = null;
		return result;
	}

	@Override
	public Collection listByBOSProcessInstance(
			BOSProcessInstance bosProcessInstance) {
		return null;
	}

	/**
	 * Counts rows matching only the request's fields. The result stays 0 when no row comes back.
	 * BOSProcessInstanceNotFound, declared by the builder, is caught and ignored, which also
	 * leaves the default.
	 */
	@Override
	public Integer countByBOSProcessInstance(
			BOSProcessInstance bosProcessInstance)
			throws SystemUnavailableException {
		Integer result = 0;
		try {
			Connection connection = this.getConnection();
			try {
				ResultSet resultSet = this
						.internalCountByBOSProcessInstance(bosProcessInstance,
								null, null, null, null, connection);
				// COUNT returns one row, so first() positions on it, and the value is read by its
				// numData alias.
				if (resultSet.first()) {
					result = resultSet.getInt("numData");
				}
			} catch (SQLException e) {
				this.rollback(connection);
				throw e;
			}
			this.commit(connection);
		} catch (SQLException e) {
			throw new SystemUnavailableException(e);
		} catch(BOSProcessInstanceNotFound e){}
		return result;
	}

	/**
	 * Adds the optional last-update period to the count, with the same override of the exact value
	 * as the list query; no sort or window is applied.
	 */
	@Override
	public Integer countByBOSProcessInstancePeriodLastUpdateWithLimitSort(
			BOSProcessInstance bosProcessInstance, Long startLastUpdate,
			Long endLastUpdate) throws SystemUnavailableException {
		Integer result = 0;
		try {
			Connection connection = this.getConnection();
			try {
				ResultSet resultSet = this
						.internalCountByBOSProcessInstance(bosProcessInstance, null,
								startLastUpdate, endLastUpdate,
								null, connection);
				if (resultSet.first()) {
					result = resultSet.getInt("numData");
				}
			} catch (SQLException e) {
				this.rollback(connection);
				throw e;
			}
			this.commit(connection);
		} catch (SQLException e) {
			throw new SystemUnavailableException(e);
		} catch(BOSProcessInstanceNotFound e){}
		return result;
	}

	/**
	 * Counts with an id list as well as the period; a null list falls back to the request's own
	 * database id.
	 */
	@Override
	public Integer countByBOSProcessInstanceDatabaseIdListPeriodLastUpdateWithLimitSort(
			BOSProcessInstance bosProcessInstance, Long[] databaseIdList,
			Long startLastUpdate, Long endLastUpdate)
			throws SystemUnavailableException {
		Integer result = 0;
		try {
			Connection connection = this.getConnection();
			try {
				ResultSet resultSet = this
						.internalCountByBOSProcessInstance(bosProcessInstance,
								databaseIdList, startLastUpdate, endLastUpdate,
								null, connection);
				if (resultSet.first()) {
					result = resultSet.getInt("numData");
				}
			} catch (SQLException e) {
				this.rollback(connection);
				throw e;
			}
			this.commit(connection);
		} catch (SQLException e) {
			throw new SystemUnavailableException(e);
		} catch(BOSProcessInstanceNotFound e){}
		return result;
	}
}
