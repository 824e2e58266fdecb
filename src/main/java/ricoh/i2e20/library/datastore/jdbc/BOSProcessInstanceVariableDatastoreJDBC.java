/*
 * Reads rows of the BN_PROC_INST_VARS table through JDBC, returning them either as a list of
 * BOSProcessInstanceVariable objects or as a row count. Each public method takes a fresh
 * connection from the ConnectionFactory and hands it to an internal builder. The builder turns the
 * filter object's non-null fields, an optional PROC_ID_ list, a checked sort text and an
 * offset/count pair into a parameterised SELECT. The rows are then mapped, and the method ends
 * with commit or rollback, both of which close the connection. SQLExceptions leave the public
 * methods as SystemUnavailableException, and a list query that matches no rows ends in
 * BOSProcessInstanceVariableNotFound.
 */
package ricoh.i2e20.library.datastore.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.regex.Pattern;

import ricoh.i2e20.library.datastore.BOSProcessInstanceVariableDatastore;
import ricoh.i2e20.library.datastore.ConnectionFactory;
import ricoh.i2e20.library.datastore.exceptions.SystemUnavailableException;
import ricoh.i2e20.library.model.BOSProcessInstanceVariable;
import ricoh.i2e20.library.model.exceptions.BOSProcessInstanceVariableNotFound;

public class BOSProcessInstanceVariableDatastoreJDBC implements BOSProcessInstanceVariableDatastore {

	private static final String listSQL = "SELECT * FROM BN_PROC_INST_VARS";
	private static final String countSQL = "SELECT COUNT(PROC_ID_) AS numData FROM BN_PROC_INST_VARS";
	/**
	 * Accepts one or more comma-separated names made of letters, digits, underscore and dot, not
	 * starting with a digit or dot, each optionally followed by ASC or DESC in any case, with free
	 * whitespace; for example "KEY_ desc, PROC_ID_" matches while "KEY_; x" or "1COL" does not.
	 * The sort text is pasted into the SQL rather than bound, so this check is what limits ORDER
	 * BY to that shape.
	 */
	private static final Pattern sortConditionPattern = Pattern.compile(
			"\\s*[A-Za-z_][A-Za-z0-9_.]*(\\s+(?i:ASC|DESC))?\\s*(,\\s*[A-Za-z_][A-Za-z0-9_.]*(\\s+(?i:ASC|DESC))?\\s*)*");

	/**
	 * Source of every connection; set once by the constructor and read only through getConnection.
	 */
	private ConnectionFactory factory;

	public BOSProcessInstanceVariableDatastoreJDBC(ConnectionFactory factory) {
		// コンストラクタ
		setConnectionFactory(factory);
	}

	/*****************************************************************************
	 * 
	 * Public methods
	 * 
	 *****************************************************************************/

	/*****************************************************************************
	 * 
	 * 1. 概要 プロセスでバリアブルテーブルのデータ取得処理です
	 * 
	 * 2. 説明 開始ポイント、データ取得数量、表示順序を指定して、
	 * バリアブルテーブルからデータを検索して処理結果を返します
	 * 
	 * 3. ロジック (1) DBのコネクションを取得する (2) SELECT文を生成する(取得行数、表示順序を指定する、null可)
	 * (3) 引数に指定された条件を満たすデータを取得する
	 * (4) internalListByBOSProcessInstanceVariableProcessIdListWithLimitSort を呼び出す
	 * (5) SQL実行結果をBOSProcessInstanceVariableリストに変換する (6) コネクションをクローズする
	 * 
	 * 4. パラメータ (1) BOSProcessInstanceVariable 取得条件 (2)
	 * Integer ビュー取得する開始ポイント (3) Integer ビュー取得するデータ数量 (4) String 表示順序
	 *
	 * 5. 戻り値 Collection BOSProcessInstanceVariableリスト
	 * 
	 *****************************************************************************/
	@Override
	public Collection listByBOSProcessInstanceVariableWithLimitSort(
			BOSProcessInstanceVariable processInstanceVariable, Integer limitBegin, Integer numDataOnShow,
			String sortCondition) throws SystemUnavailableException, BOSProcessInstanceVariableNotFound {

		Collection result = null;
		try {
			Connection connection = getConnection();

			// Rows are mapped into objects inside this block, before commit closes the connection,
			// since closing a JDBC connection also closes its statements and their ResultSets.
			try {
				// SQL文実行処理
				Long[] processIdList = null;
				// A null id list means only the filter object's PROC_ID_, VAR_ and KEY_ fields
				// narrow the query.
				ResultSet resultSet = internalListByBOSProcessInstanceVariableProcessIdListWithLimitSort(
						processInstanceVariable, processIdList, limitBegin, numDataOnShow, sortCondition, connection);

				// first() moves the cursor to the first row and reports whether one exists; the
				// mapper reads from that current row, so this call must come before it. With no
				// rows the connection is rolled back and closed before the not-found exception, so
				// commit is never reached.
				if (!resultSet.first()) {
					rollback(connection);
					throw new BOSProcessInstanceVariableNotFound();
				}

				// リスト化して返却
				result = internalListByBOSProcessInstanceVariable(resultSet);
			} catch (SQLException e) {
				// コネクションロールバック＆クローズ
				rollback(connection);
				// Rethrowing after rollback lets the outer catch wrap the error.
				throw e;
			}

			// コミット＆コネクションクローズ
			commit(connection);

			// 戻り値
			return result;

		} catch (SQLException e) {
			// Any SQLException here, whether from getting the connection, the query, the mapping,
			// commit or rollback, leaves the method as SystemUnavailableException.
			throw new SystemUnavailableException(e);
		}

	}

	/*****************************************************************************
	 * 1. 概要 ID指定でバリアブルテーブルのデータ取得処理です
	 * 
	 * 2. 説明
	 * 引数に指定されたIDを基準値として、該当のIDが該当行に入っているデータを取得し、バリアブルテーブルからデータを検索して処理結果を返します
	 * 
	 * 3. ロジック (1) DBのコネクションを取得する (2) SELECT文を生成する
	 * (3) 引数に指定された条件を満たすデータを取得する (4) SQL実行結果をBOSProcessInstanceVariableリストに変換する
	 *
	 * 4. パラメータ (1) BOSProcessInstanceVariable 取得条件 (2) Long[] 取得条件
	 * (3) Integer ビュー取得する開始ポイント (4) Integer ビュー取得するデータ数量 (5) String
	 * 表示順序
	 * 
	 *
	 * 5. 戻り値 Collection 処理結果
	 * 
	 *****************************************************************************/
	@Override
	public Collection listByBOSProcessInstanceVariableProcessIdListWithLimitSort(
			BOSProcessInstanceVariable processInstanceVariable, Long[] processIdList, Integer limitBegin,
			Integer numDataOnShow, String sortCondition) throws SystemUnavailableException, BOSProcessInstanceVariableNotFound {
		Collection result = null;
		try {
			Connection connection = getConnection();

			// Same flow as the method above, except that the caller's processIdList is passed on;
			// when it is non-null it replaces the filter's own PROC_ID_ as the id condition.
			try {
				// SQL文実行処理
				ResultSet resultSet = internalListByBOSProcessInstanceVariableProcessIdListWithLimitSort(
						processInstanceVariable, processIdList, limitBegin, numDataOnShow, sortCondition, connection);

				// An empty match rolls back and closes the connection, then signals not-found
				// instead of returning an empty collection.
				if (!resultSet.first()) {
					rollback(connection);
					throw new BOSProcessInstanceVariableNotFound();
				}

				// リスト化して返却
				result = internalListByBOSProcessInstanceVariable(resultSet);
			} catch (SQLException e) {
				// コネクションロールバック＆クローズ
				rollback(connection);
				throw e;
			}

			// コミット＆コネクションクローズ
			commit(connection);

			// 戻り値
			return result;
		} catch (SQLException e) {
			throw new SystemUnavailableException(e);
		}
	}

	/*****************************************************************************
	 * 
	 * 1. 概要 バリアブルテーブルの該当件数取得処理です
	 * 
	 * 2. 説明
	 * 引数に指定された条件を満たすバリアブルテーブルの件数を取得して処理結果を返します
	 * 
	 * 3. ロジック (1) DBのコネクションを取得する (2) SELECT文を生成する
	 * (3) 引数に指定された条件を満たす取得行数を取得する (4) internalCountByBOSProcessInstanceVariableProcessIdList を呼び出す
	 *
	 * 4. パラメータ (1) BOSProcessInstanceVariable 取得条件
	 * 
	 *
	 * 5. 戻り値 Integer 処理結果
	 * 
	 *****************************************************************************/
	@Override
	public Integer countByBOSProcessInstanceVariable(BOSProcessInstanceVariable processInstanceVariable)
			throws SystemUnavailableException {
		// Stays 0 unless the count row is read.
		Integer result = 0;
		try {
			Connection connection = getConnection();
			try {
				// SQL文実行処理
				Long[] processIdList = null;
				// COUNT without GROUP BY yields one row, read below through the numData alias
				// given in countSQL.
				ResultSet resultSet = internalCountByBOSProcessInstanceVariableProcessIdList(processInstanceVariable,
						processIdList, connection);

				if (resultSet.first()) {
					result = resultSet.getInt("numData");
				} else {
					rollback(connection);
				}
			} catch (SQLException e) {
				rollback(connection);
				throw e;
			}
			// コミット＆コネクションクローズ
			commit(connection);

			// 戻り値
			return result;
		} catch (SQLException e) {
			throw new SystemUnavailableException(e);
		}
	}

	/*****************************************************************************
	 * 
	 * Internal methods
	 * 
	 *****************************************************************************/

	/*****************************************************************************
	 * 1. 概要 内部方法で、バリアブルテーブルのデータ取得処理です
	 * 
	 * 2. 説明
	 * バリアブルテーブルのデータを取得するために、引数に指定された条件を満たすSQL文を作成して実行します
	 * 
	 * 3. ロジック (1) nullではない検索パラメータに応じてSELECT文を変更する
	 * (2) PreparedStatementを作成する (3) バインドパラメータに条件のパラメータを設定する
	 * (4) SQL文を実行する (5) 実行結果を戻す
	 *
	 * 4. パラメータ (1) BOSProcessInstanceVariable 取得条件 (2)
	 * Long[]
	 * 取得条件：PROC_ID_の候補リスト
	 * (3) Integer ビュー取得する開始ポイント (4) Integer ビュー取得するデータ数量 (5) String 表示順序
	 * (6) Connection コネクション
	 * 
	 *
	 * 5. 戻り値 ResultSet 実行結果
	 * 
	 *****************************************************************************/
	ResultSet internalListByBOSProcessInstanceVariableProcessIdListWithLimitSort(
			BOSProcessInstanceVariable processInstanceVariable, Long[] processIdList, Integer limitBegin,
			Integer numDataOnShow, String sortCondition, Connection connection) throws SQLException {

		ResultSet result = null;
		// バインドパラメータ用フラグ
		boolean hasProcessIdList = false;
		// Each flag records that a placeholder was appended, so the binding step sets values in
		// the same order the placeholders appear: id list or PROC_ID_, then VAR_, then KEY_, then
		// the two LIMIT values.
		boolean hasProcessId = false;
		boolean hasVariableId = false;
		boolean hasKeyName = false;
		boolean hasLimitDataShow = false;

		String queryString = listSQL;

		// Exact conditions and the KEY_ condition are kept apart so that the KEY_ part can be put
		// in parentheses when both exist.
		String conditionAND = ""; // AND が必要な条件
		String conditionOR = ""; // OR が必要な条件

		// 各条件の取得
		Long processId = processInstanceVariable.getProcessId();
		// The filter object must be non-null, since its getter runs just above. A non-null id list
		// takes precedence and the filter's processId is then ignored; one "?" is emitted per
		// element, so three ids give PROC_ID_ IN (?,?,?).
		if (processIdList != null) {
			// PROC_ID_の候補リストがある場合
			String processIdListSQL = "";
			for (int i = 0; i < processIdList.length; i++) {
				if (!processIdListSQL.isEmpty()) {
					processIdListSQL += ",";
				}
				processIdListSQL += "?";
			}

			conditionAND += " PROC_ID_ IN (" + processIdListSQL + ")";
			hasProcessIdList = true;
		} else if (processId != null) {
			// PROC_ID_が指定されている場合
			conditionAND += " PROC_ID_ = ?";
			hasProcessId = true;
		}
		Long variableId = processInstanceVariable.getVariableId();
		// VAR_ is prefixed with AND only when an id condition came before it.
		if (variableId != null) {
			if (!conditionAND.isEmpty()) {
				conditionAND += " AND";
			}
			conditionAND += " VAR_ = ?";
			hasVariableId = true;
		}
		String keyName = processInstanceVariable.getKeyName();
		// Only a null keyName skips this condition; an empty string still adds it and binds "%%",
		// which matches every non-null KEY_.
		if (keyName != null) {

			// 名前は部分一致で検索
			conditionOR += " KEY_ LIKE ?";

			hasKeyName = true;
		}

		// SQLの where句を生成
		String sqlCondition = "";
		// Both parts present gives the AND conditions followed by AND ( KEY_ LIKE ?); a single
		// part is used alone; none leaves no WHERE clause. Example: ids {5, 9}, variableId 3 and
		// keyName "ab" produce PROC_ID_ IN (?,?) AND VAR_ = ? AND ( KEY_ LIKE ?).
		if (conditionAND.length() > 0 || conditionOR.length() > 0) {
			if (conditionAND.length() > 0) {
				if (conditionOR.length() > 0) {
					sqlCondition += conditionAND + " AND (" + conditionOR + ")";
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

		// 表示条件・順序などの生成
		if (sortCondition != null && sortCondition.length() > 0) {
			// A sort text that fails the pattern stops the method with SQLException before any
			// statement is prepared; a null or empty one simply leaves out ORDER BY.
			if (!sortConditionPattern.matcher(sortCondition).matches()) {
				throw new SQLException("Invalid sort condition");
			}
			queryString += " ORDER BY " + sortCondition;
		}
		// The two-argument LIMIT form takes the offset first, then the row count. It is added only
		// when both values are given, so passing just one of them returns all matching rows.
		if (limitBegin != null && numDataOnShow != null) {
			queryString += " LIMIT ?, ?";
			hasLimitDataShow = true;
		}

		PreparedStatement query = connection.prepareStatement(queryString);

		// バインドパラメータへの値設定
		int i = 1;

		// JDBC indexes start at 1, and i walks the placeholders in the order they were appended.
		// Continuing the example with limitBegin 0 and numDataOnShow 10, the binds are 1=5, 2=9,
		// 3=3, 4="%ab%", 5=0, 6=10.
		if (hasProcessIdList) {
			for (int j = 0; j < processIdList.length; j++) {
				// Elements must be non-null, because each one is unboxed to long.
				query.setLong(i, processIdList[j]);
				i++;
			}
		}
		if (hasProcessId) {
			query.setLong(i, processId);
			i++;
		}
		if (hasVariableId) {
			query.setLong(i, variableId);
			i++;
		}
		if (hasKeyName) {
			// The name is wrapped as %name% for a substring match; any % or _ inside it keeps its
			// LIKE wildcard meaning.
			query.setString(i, new StringBuilder("%").append(keyName).append("%").toString());
			i++;
		}
		if (hasLimitDataShow) {
			query.setInt(i, limitBegin);
			i++;
			query.setInt(i, numDataOnShow);
			i++;
		}

		// SQL文実行
		result = query.executeQuery();

		// The statement stays open along with this ResultSet; both are released when the caller's
		// commit or rollback closes the connection.
		return result;
	}

	/*****************************************************************************
	 * 1. 概要 ResultSetの内容をBOSProcessInstanceVariableリストに変換して返却します
	 * 
	 * 2. 説明 SQL実行結果をBOSProcessInstanceVariableリストに変換する
	 * 
	 * 3. ロジック (1) BOSProcessInstanceVariableのデータを追加する (2) 次のデータを取得する
	 * (3) データがある場合(1)から繰り返し、無い場合はBOSProcessInstanceVariableリストを返す
	 *
	 * 4. パラメータ (1) ResultSet DBから取得されるバリアブルリスト
	 * 
	 *
	 * 5. 戻り値 Collection BOSProcessInstanceVariableリスト
	 * 
	 *****************************************************************************/
	Collection internalListByBOSProcessInstanceVariable(ResultSet resultSet)
			throws SQLException {

		ArrayList<BOSProcessInstanceVariable> result = new ArrayList<BOSProcessInstanceVariable>();
		try {
			// The loop is a do-while because the caller has already placed the cursor on the first
			// row. Reading before next() keeps that row, and the loop ends once next() reports no
			// further row.
			do {
				// 取得されるテーブル情報
				Long processId = resultSet.getLong("PROC_ID_");
				// getLong returns 0 for SQL NULL, so a NULL PROC_ID_ or VAR_ becomes 0L rather
				// than null; KEY_ can still come back null.
				Long variableId = resultSet.getLong("VAR_");
				String keyName = resultSet.getString("KEY_");

				// BOSProcessInstanceVariableオブジェクトの構築
				BOSProcessInstanceVariable processInstanceVar = new BOSProcessInstanceVariable();
				processInstanceVar.setKeyName(keyName);
				processInstanceVar.setProcessId(processId);
				processInstanceVar.setVariableId(variableId);

				result.add(processInstanceVar);

			} while (resultSet.next());
		} catch (SQLException e) {
			// The error is printed and rethrown unchanged, so the caller still rolls back.
			e.printStackTrace();
			throw e;
		}
		return result;

	}

	/*****************************************************************************
	 * 1. 概要 内部処理でバリアブルテーブルのデータ件数取得処理です
	 * 
	 * 2. 説明
	 * 引数に指定された条件を満たすバリアブルテーブルのデータ件数を取得するために、引数に指定された条件に合わせてのSQL文を作成して実行します
	 * 
	 * 3. ロジック (1) nullではない検索パラメータに応じてSELECT文を変更する
	 * (2) PreparedStatementを作成する (3) バインドパラメータに条件のパラメータを設定する
	 * (4) SQL文を実行する (5) 実行結果を戻す
	 *
	 * 4. パラメータ (1) BOSProcessInstanceVariable 取得条件 (2)
	 * Long[]
	 * 取得条件：PROC_ID_の候補リスト (3)
	 * Connection コネクション
	 * 
	 *
	 * 5. 戻り値 ResultSet 処理結果
	 * 
	 *****************************************************************************/

	ResultSet internalCountByBOSProcessInstanceVariableProcessIdList(
			BOSProcessInstanceVariable processInstanceVariable, Long[] processIdList, Connection connection)
			throws SQLException {
		ResultSet result = null;
		// バインドパラメータ用フラグ
		boolean hasProcessIdList = false;
		boolean hasProcessId = false;
		boolean hasVariableId = false;
		boolean hasKeyName = false;

		// Builds the same WHERE clause as the list builder, but on countSQL and without ORDER BY
		// or LIMIT, so the count covers every row the list query would match before paging.
		String queryString = countSQL;

		String conditionAND = ""; // AND が必要な条件
		String conditionOR = ""; // OR が必要な条件

		// 各条件の取得
		Long processId = processInstanceVariable.getProcessId();
		// As in the list query, a non-null id list overrides the filter's processId, with one
		// placeholder per element.
		if (processIdList != null) {
			// PROC_ID_の候補リストがある場合
			String processIdListSQL = "";
			for (int i = 0; i < processIdList.length; i++) {
				if (!processIdListSQL.isEmpty()) {
					processIdListSQL += ",";
				}
				processIdListSQL += "?";
			}

			conditionAND += "PROC_ID_ IN (" + processIdListSQL + ")";
			hasProcessIdList = true;
		} else if (processId != null) {
			// PROC_ID_が指定されている場合
			conditionAND += "PROC_ID_ = ?";
			hasProcessId = true;
		}
		Long variableId = processInstanceVariable.getVariableId();
		if (variableId != null) {
			if (!conditionAND.isEmpty()) {
				conditionAND += " AND";
			}
			conditionAND += " VAR_ = ?";
			hasVariableId = true;
		}
		String keyName = processInstanceVariable.getKeyName();
		if (keyName != null) {

			// 名前は部分一致で検索
			conditionOR += " KEY_ LIKE ?";

			hasKeyName = true;
		}

		// SQLの where句を生成
		String sqlCondition = "";
		if (conditionAND.length() > 0 || conditionOR.length() > 0) {
			if (conditionAND.length() > 0) {
				if (conditionOR.length() > 0) {
					sqlCondition += conditionAND + " AND (" + conditionOR + ")";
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

		PreparedStatement query = connection.prepareStatement(queryString);

		// バインドパラメータへの値設定（JDBCのインデックスは1から）
		int i = 1;

		// Binding follows the same order as the list builder, minus the LIMIT pair.
		if (hasProcessIdList) {
			for (int j = 0; j < processIdList.length; j++) {
				query.setLong(i, processIdList[j]);
				i++;
			}
		}
		if (hasProcessId) {
			query.setLong(i, processId);
			i++;
		}
		if (hasVariableId) {
			query.setLong(i, variableId);
			i++;
		}
		if (hasKeyName) {
			query.setString(i, new StringBuilder("%").append(keyName).append("%").toString());
			i++;
		}

		// SQL文実行
		result = query.executeQuery();

		return result;
	}

	/*****************************************************************************
	 * 
	 * Utility methods
	 * 
	 *****************************************************************************/

	private void commit(Connection connection) throws SQLException {

		// Commits first, then closes in finally so the connection is released even when commit
		// fails. A commit failure still propagates, while a close failure is only printed to
		// stderr.
		try {
			connection.commit();
		} finally {
			// Close connection
			try {
				connection.close();

			} catch (SQLException e) {
				System.err.println("connection.close() failed");
				e.printStackTrace(System.err);
			}
		}

	}

	private void rollback(Connection connection) throws SQLException {
		// Rollback all changes in any case

		try {
			// Same pattern as commit: a rollback failure propagates after the close attempt.
			connection.rollback();
		} finally {
			// Close connection
			try {
				connection.close();
			} catch (SQLException e) {
				System.err.println("connection.close() failed");
				e.printStackTrace(System.err);
			}
		}

		return;
	}

	private Connection getConnection() throws SQLException {
		// Each public call fetches its own connection here and gives it back through commit or
		// rollback.
		return factory.getConnection();
	}

	private void setConnectionFactory(ConnectionFactory connectionFactory) {
		factory = connectionFactory;
	}

}
