/*
 * Looks up rows of the BN_USER table through JDBC and maps them to BOSUser objects. The
 * five-argument list method opens a connection from the ConnectionFactory and has the internal
 * builder turn the user's non-empty fields, an optional DBID_ list, a checked sort text and an
 * offset/count pair into a parameterised SELECT. It maps the rows before commit closes the
 * connection. An empty result rolls back and signals BOSUserNotFound, and SQLExceptions are
 * printed and wrapped as SystemUnavailableException; the four-argument overload returns null.
 */
package ricoh.i2e20.library.datastore.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.regex.Pattern;

import ricoh.i2e20.library.datastore.BOSUserDatastore;
import ricoh.i2e20.library.datastore.ConnectionFactory;
import ricoh.i2e20.library.datastore.exceptions.SystemUnavailableException;
import ricoh.i2e20.library.model.BOSUser;
import ricoh.i2e20.library.model.exceptions.BOSUserNotFound;

public class BOSUserDatastoreJDBC implements BOSUserDatastore {

	private static final String listSQL = "SELECT * FROM BN_USER";
	private static final String countSQL = "SELECT COUNT(DBID_) AS num_data FROM BN_USER";
	/**
	 * Same shape check as in the variable datastore: comma-separated identifiers, each with an
	 * optional ASC or DESC, so "USER_USERNAME_ ASC, DBID_" passes. Anything else is refused before
	 * it could be pasted into ORDER BY.
	 */
	private static final Pattern sortConditionPattern = Pattern.compile(
			"\\s*[A-Za-z_][A-Za-z0-9_.]*(\\s+(?i:ASC|DESC))?\\s*(,\\s*[A-Za-z_][A-Za-z0-9_.]*(\\s+(?i:ASC|DESC))?\\s*)*");

	private ConnectionFactory factory;

	public BOSUserDatastoreJDBC(ConnectionFactory factory) {
		setConnectionFactory(factory);
	}

	/*****************************************************************************
	 * 
	 * Public methods
	 * 
	 *****************************************************************************/

	/*****************************************************************************
	 * 
	 * 未サポート処理：常に null を返します
	 * 
	 *****************************************************************************/

	@Override
	public Collection<BOSUser> listByBOSUserLimitSort(BOSUser user, Integer limitBegin, Integer numDataOnShow,
			String sortCondition) {
		// Callers get null here, not an empty collection.
		return null;
	}

	/*****************************************************************************
	 * 1. 概要 ユーザーテーブルのデータ取得処理です
	 * 
	 * 2. 説明 internalBOSUserResultSetを呼び出し、取得したデータをリスト化して戻す
	 * 
	 * 3. ロジック (1) DBのコネクションを取得する (2) ユーザー特定条件によるSelect文を生成する
	 * (3) ユーザーテーブルからデータを取得し、SQL実行を行う (4) 該当データが存在しない場合、例外処理を返却する
	 * (5) SQL実行結果をリスト化して処理結果を返す
	 *
	 * 4. パラメータ (1) BOSUser ユーザー特定条件 (2) Long[] 取得条件：データベースID (3) Integer
	 * ビュー取得する開始ポイント (4) Integer ビュー取得するデータ数量 (5) String 表示順序
	 * 
	 *
	 * 5. 戻り値 Collection 結果リスト
	 * 
	 *****************************************************************************/
	@Override
	public Collection listByBOSUserLimitSort(BOSUser user, Long[] databaseIDList, Integer limitBegin,
			Integer numDataOnShow, String sortCondition) throws BOSUserNotFound, SystemUnavailableException {
		Collection result = null;
		// The base SELECT is chosen by the caller and extended by the builder with WHERE, ORDER BY
		// and LIMIT.
		String queryString = listSQL;
		try {
			Connection connection = getConnection();
			// Rows are mapped inside this block because commit closes the connection, and the
			// ResultSet with it.
			try {
				// SQL文実行処理
				ResultSet resultSet = internalConditionByBOSUserByDatabaseIDListWithLimitSort(user, databaseIDList,
						limitBegin, numDataOnShow, sortCondition, queryString, connection);

				// next() moves onto the first row, and the mapper reads that row before advancing,
				// so no row is skipped. No row means rollback, a closed connection and
				// BOSUserNotFound.
				if (!resultSet.next()) {
					rollback(connection);
					throw new BOSUserNotFound();
				}
				// リスト化して返却
				result = internalBOSUserResultSet(resultSet);
			} catch (SQLException e) {
				rollback(connection);
				throw e;
			}
			// コミット＆コネクションクローズ
			commit(connection);
			return result;

		} catch (SQLException e) {
			e.printStackTrace();

			// Reached for any SQLException from the connection, the query, an invalid sort text,
			// the mapping, commit or rollback.
			throw new SystemUnavailableException(e);
		}

	}

	/*****************************************************************************
	 * 
	 * Internal methods
	 * 
	 *****************************************************************************/
	/*****************************************************************************
	 * 内部処理:ユーザーテーブルのデータ取得処理です
	 *
	 * 4. パラメータ (1) BOSUser ユーザー特定条件 (2) Long[] 取得条件：データベースID (3) Integer
	 * ビュー取得する開始ポイント (4) Integer ビュー取得するデータ数量 (5) String 表示順序 (6) String
	 * クエリ文字列 (7) Connection コネクション
	 * 
	 *
	 * 5. 戻り値 ResultSet 処理結果
	 *****************************************************************************/
	ResultSet internalConditionByBOSUserByDatabaseIDListWithLimitSort(BOSUser bosUser, Long[] databaseIDList,
			Integer limitBegin, Integer numDataOnShow, String sortCondition, String queryString, Connection connection)
			throws SQLException {
		// バインドパラメータ用フラグ
		ResultSet resultSet = null;
		// Each flag marks a placeholder that was appended, so binding follows the append order:
		// DBID_ list or DBID_, UUID, user name, password, first name, last name, manager, then the
		// LIMIT pair.
		Boolean hasUUID = false;
		Boolean hasDatabaseID = false;
		Boolean hasUserName = false;
		Boolean hasPassword = false;
		Boolean hasFirstName = false;
		Boolean hasLastName = false;
		Boolean hasManager = false;
		Boolean hasDatabaseIDList = false;
		Boolean hasLimitDataShow = false;
		// 各条件の取得・設定
		String conditionAND = "";
		String conditionOR = "";

		// 該当SQLのクエリ条件を組み立て処理
		// データベースID候補リスト。これ以外の優先度が低い
		if (databaseIDList != null) {
			// ID リストにより検索する場合
			String conditionDBIDList = "";
			// One " ?" is emitted per id, so two ids give DBID_ IN ( ?, ?); a non-null list
			// overrides the user's own database id.
			for (int j = 0; j < databaseIDList.length; j++) {
				if (!conditionDBIDList.isEmpty()) {
					conditionDBIDList += ",";
				}
				conditionDBIDList += " ?";
			}

			conditionAND += " DBID_ IN (" + conditionDBIDList + ")";
			hasDatabaseIDList = true;
		} else if (bosUser.getDatabaseId() != null && !bosUser.getDatabaseId().equals("")) {
			// 設定された ID
			conditionAND += " DBID_ = ?";
			hasDatabaseID = true;
		}

		// ユーザーUUID
		if (bosUser.getUUID() != null && !bosUser.getUUID().equals("")) {
			// Exact-match fields are AND-joined, and each one is used only when it is neither null
			// nor empty.
			conditionAND += (!conditionAND.equals("") ? " AND " : "");
			conditionAND += " USER_UUID_ = ?";
			hasUUID = true;
		}

		// ユーザー名
		if (bosUser.getUserName() != null && !bosUser.getUserName().equals("")) {
			conditionAND += (!conditionAND.equals("") ? " AND " : "");
			conditionAND += " USER_USERNAME_ = ?";
			hasUserName = true;
		}

		// ユーザーパスワード
		if (bosUser.getPassword() != null && !bosUser.getPassword().equals("")) {
			conditionAND += (!conditionAND.equals("") ? " AND " : "");
			conditionAND += " USER_PASSWORD_ = ?";
			hasPassword = true;
		}

		// User First Name
		if (bosUser.getFirstName() != null && !bosUser.getFirstName().equals("")) {
			// First name, last name and manager become OR-joined LIKE conditions, so a row
			// matching any one of them is enough.
			conditionOR += (!conditionOR.equals("") ? " OR " : "");
			conditionOR += " USER_FIRST_NAME_ LIKE ?";
			hasFirstName = true;
		}

		// User Last Name
		if (bosUser.getLastName() != null && !bosUser.getLastName().equals("")) {
			conditionOR += (!conditionOR.equals("") ? " OR " : "");
			conditionOR += " USER_LAST_NAME_ LIKE ?";
			hasLastName = true;

		}

		// Manager
		if (bosUser.getManager() != null && !bosUser.getManager().equals("")) {
			conditionOR += (!conditionOR.equals("") ? " OR " : "");
			conditionOR += " USER_MANAGER_ LIKE ?";

			hasManager = true;
		}

		// SQLの where句を生成
		String sqlCondition = "";
		if (conditionAND.length() > 0 || conditionOR.length() > 0) {
			if (conditionAND.length() > 0) {
				if (conditionOR.length() > 0) {
					// Example: userName "u1", firstName "Ann" and lastName "Lee" give
					// USER_USERNAME_ = ? AND ( USER_FIRST_NAME_ LIKE ? OR USER_LAST_NAME_ LIKE ?),
					// bound below as 1="u1", 2="%Ann%", 3="%Lee%".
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

		// 表示順序・取得範囲の生成
		if (sortCondition != null && sortCondition.length() > 0) {
			// A failing sort text throws before the statement is prepared; the caller rolls back
			// and wraps the exception.
			if (!sortConditionPattern.matcher(sortCondition).matches()) {
				throw new SQLException("Invalid sort condition");
			}
			queryString += " ORDER BY " + sortCondition;
		}
		// The offset comes first, then the row count. Both must be non-null, otherwise every
		// matching row is returned.
		if (limitBegin != null && numDataOnShow != null) {
			queryString += " LIMIT ?, ?";
			hasLimitDataShow = true;
		}

		PreparedStatement statement = connection.prepareStatement(queryString);
		// Starts at 0 and is raised before each set, so the first placeholder gets JDBC index 1.
		int i = 0;
		if (hasDatabaseIDList) {
			for (int j = 0; j < databaseIDList.length; j++) {
				i = i + 1;
				statement.setLong(i, databaseIDList[j]);
			}
		}
		if (hasDatabaseID) {
			i = i + 1;
			statement.setLong(i, bosUser.getDatabaseId());
		}
		if (hasUUID) {
			i = i + 1;
			statement.setString(i, bosUser.getUUID());
		}
		if (hasUserName) {
			i = i + 1;
			statement.setString(i, bosUser.getUserName());
		}
		if (hasPassword) {
			i = i + 1;
			statement.setString(i, bosUser.getPassword());
		}
		if (hasFirstName) {
			i = i + 1;
			// Names are wrapped as %value% for substring matching; % or _ inside the value keep
			// their wildcard meaning.
			statement.setString(i, new StringBuilder("%").append(bosUser.getFirstName()).append("%").toString());
		}
		if (hasLastName) {
			i = i + 1;
			statement.setString(i, new StringBuilder("%").append(bosUser.getLastName()).append("%").toString());
		}
		if (hasManager) {
			i = i + 1;
			statement.setString(i, new StringBuilder("%").append(bosUser.getManager()).append("%").toString());
		}
		if (hasLimitDataShow) {
			i = i + 1;
			statement.setInt(i, limitBegin);
			i = i + 1;
			statement.setInt(i, numDataOnShow);
		}

		resultSet = statement.executeQuery();

		return resultSet;

	}

	/*****************************************************************************
	 * 1. 概要 取得したSQL実行結果をBOSUserリストにして返す
	 * 
	 * 2. 説明 引数にあるBOSUserの結果をリスト化して戻す
	 * 
	 * 3. ロジック (1) BOSUserのインスタンスを作る (2) データベースIDとユーザーUUIDを追加 (3) ユーザーユーザー名を追加 (4) ユーザーパスワードを追加
	 * (5) ユーザーファーストネームを追加 (6) ユーザーラストネームを追加 (7) ユーザーマネージャを追加 (8) リストに追加
	 * (9) データがなくなるまで繰り返す(10)処理結果を返す
	 *
	 * 4. パラメータ (1) ResultSet 実行結果のBOSUserリスト
	 * 
	 *
	 * 5. 戻り値 Collection 実行結果
	 * 
	 *****************************************************************************/
	Collection<BOSUser> internalBOSUserResultSet(ResultSet resultSet) throws SQLException {
		// The cursor must already sit on a row, since the first row is read before next() is
		// called.
		Collection result = new ArrayList();
		do {
			// process list one by one
			BOSUser u = new BOSUser();

			// getInt returns 0 for a NULL DBID_.
			u.setDatabaseId(resultSet.getInt("DBID_"));
			u.setUUID(resultSet.getString("USER_UUID_"));
			u.setUserName(resultSet.getString("USER_USERNAME_"));
			u.setManager(resultSet.getString("USER_MANAGER_"));
			u.setFirstName(resultSet.getString("USER_FIRST_NAME_"));
			u.setLastName(resultSet.getString("USER_LAST_NAME_"));
			u.setPassword(resultSet.getString("USER_PASSWORD_"));
			result.add(u);
		} while (resultSet.next());

		return result;
	}

	/*****************************************************************************
	 * 
	 * Utility methods
	 * 
	 *****************************************************************************/

	private void commit(Connection connection) throws SQLException {

		try {
			// Closes in finally even when commit fails; a close failure is only printed to stderr.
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
			// A rollback failure propagates after the close attempt.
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
		// Each call hands out a connection that commit or rollback later closes.
		return factory.getConnection();
	}

	private void setConnectionFactory(ConnectionFactory connectionFactory) {
		factory = connectionFactory;
	}

}
