/*
 * Reads activity-instance rows from the BN_ACT_INST table, optionally left-joined with BN_ACT_DEF,
 * and either maps them to BOSActivityInstance objects or counts them. Each public list or count
 * method picks a base SELECT or COUNT string and opens a connection from the factory. It then
 * hands the string to a shared builder, which turns the non-null fields of a sample
 * BOSActivityInstance into a WHERE clause with bound parameters. The optional ID lists, the
 * LAST_UPD range, the paging values and the sort text are added the same way. List results are
 * mapped row by row, and each call ends through commit or rollback, both of which close the
 * connection.
 */
package ricoh.i2e20.library.datastore.jdbc;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import ricoh.i2e20.library.datastore.BOSActivityInstanceDatastore;
import ricoh.i2e20.library.datastore.ConnectionFactory;
import ricoh.i2e20.library.datastore.exceptions.SystemUnavailableException;
import ricoh.i2e20.library.model.BOSActivityInstance;
import ricoh.i2e20.library.model.exceptions.BOSActivityInstanceNotFound;

/**
 * List methods throw BOSActivityInstanceNotFound when the query returns no row, while the count
 * methods return 0 in that case.
 */
public class BOSActivityInstanceDatastoreJDBC implements BOSActivityInstanceDatastore{

	/**
	 * Adds a constant empty LABEL_ and a zero PROCESS_DBID_ to the named columns. The row mapper
	 * always reads those two columns, so this unjoined query can share the same mapper as the
	 * joined one.
	 */
	private static final String listSQL = "SELECT " +
			   	"DBID_ " +//1
				",ACT_INST_UUID_ " +//2
				",PROCESS_UUID_ " +//3
				",INST_UUID_ " +//4
				",SUB_INST_UUID_ " +//5
				",ROOT_INST_UUID_ " +//6
				",ACTIVITY_STATE_ " +//7
				",READY_DATE " +//8
				", START_DATE " +//9
				",END_DATE " +//10
				",LAST_UPD " +//11
				",START_BY " +//12
				",END_BY " +//13
				",EXPEN_DATE " +//14
				", IS_HUMAN_ " +//15
				",ACT_DEF_UUID_ " +//16
				",TYPE_ " +//17
				",PRIORITY " +//18
				",NAME " +//19
				",DESCR " +//20
				", LABEL " +//21
				",DYN_DESCR " +//22
				",DYN_LABEL" +//23				
				", DYN_EXECUTION_SUMMARY " +//24
				", USERID_ " +//25
				",ITERATION_ID_ " +//26
				",ACT_INST_ID_ " +//27
				",LOOP_ID_ " +//28
				", INSTANCE_DBID_"+//29
				", '' AS `LABEL_`, 0 AS `PROCESS_DBID_`"+//30,31
				" FROM BN_ACT_INST ai";	
	
	/**
	 * Selects all instance columns plus the definition's LABEL_ and PROCESS_DBID_. The LEFT JOIN
	 * keeps instances whose ACT_DEF_UUID_ matches no definition; for those rows the two extra
	 * columns are NULL, and the mapper turns them into null and 0.
	 */
	private static final String listJoinActivityDefinitionSQL = "SELECT " +
			   	"ai.*, ad.LABEL_, ad.PROCESS_DBID_" +
				" FROM BN_ACT_INST ai "
				+ "LEFT JOIN BN_ACT_DEF ad ON ai.ACT_DEF_UUID_ = ad.ACT_UUID_";
	
	/**
	 * The count is aliased countData, which is the label the count methods read back. The ai alias
	 * is kept so that the builder's ai.-qualified columns resolve here too.
	 */
	private static final String countSQL = "SELECT COUNT(DBID_) AS countData FROM BN_ACT_INST ai";
	
	private static final String countJoinActivityDefinitionSQL = "SELECT COUNT(ai.DBID_) AS countData "+
	" FROM BN_ACT_INST ai LEFT JOIN BN_ACT_DEF ad ON ai.ACT_DEF_UUID_ = ad.ACT_UUID_";

	/**
	 * The single source of connections, set once by the constructor; every public method asks it
	 * for a fresh connection.
	 */
	private ConnectionFactory factory;

	public BOSActivityInstanceDatastoreJDBC(ConnectionFactory factory){
		setConnectionFactory(factory);
	}
	
	 /**
	  * Builds and runs the filtered query in two passes. The first pass appends one clause per
	  * supplied filter and sets a matching has-flag. The second pass binds values in the same
	  * order, driven by those flags, so the running index i stays in step with the ? markers. Any
	  * new filter must add its clause and its binding at the same relative position. The ResultSet
	  * comes back positioned before the first row, so the caller must advance it.
	  */
	 ResultSet internalListByBOSActivityInstanceDatabaseIDListPeriodLastUpdateWithLimitSort(String queryString,BOSActivityInstance activityInstance,Long[] databaseIDList,Long[] instanceDatabaseIDList,Long startLastUpdate, Long endLastUpdate,
			 Integer limitBegin,
				Integer numDataOnShow,String sortCondition,Connection connection) throws SQLException{
		ResultSet result = null;
		Boolean hasDatabaseId = false;
		Boolean hasActivityInstanceUUID = false;
		Boolean hasProcessUUID = false;
		Boolean hasInstanceUUID = false;
		Boolean hasActivityState = false;
		Boolean hasRootInstanceUUID = false;
		Boolean hasActivityDefinitionUUID = false;
		Boolean hasActivityName = false;
		Boolean hasActivityLabel = false;
		Boolean hasUserId = false;
		Boolean hasInstanceDatabaseId = false;
		Boolean hasProcessDatabaseId = false;
		Boolean hasDatabaseIDList = false;
		Boolean hasInstanceDatabaseIDList = false;
		Boolean hasStartLastUpdate = false;
		Boolean hasEndLastUpdate = false;
		boolean hasLimitDataShow = false;
		

		// conditionAND collects exact matches, ID lists and the LAST_UPD range. conditionOR
		// collects the NAME and LABEL substring tests, which are combined later.
		String conditionAND = "";
		String conditionOR = "";
		
		// needs to check array if it's not null ,and do for each value !!!
		if(databaseIDList != null){
			String conditionDBIDList = "";
			for(int j=0;j<databaseIDList.length;j++){
				if(!conditionDBIDList.isEmpty()) conditionDBIDList += ",";
				conditionDBIDList += " ?";
			}
			conditionAND += " ai.DBID_ IN (" + conditionDBIDList + ")";		
			hasDatabaseIDList = true;
		}
		
		// A supplied databaseIDList takes precedence: the sample's single DBID is used only when
		// no list was given.
		Long databaseId = activityInstance.getDatabaseID(); 
		if(hasDatabaseIDList==false && databaseId != null){
			// Prefixes " AND " only once an earlier clause has been appended; the same guard is
			// used for every later AND clause.
			if(conditionAND != "")conditionAND += " AND " ;
			conditionAND += " ai.DBID_ = ?";
			hasDatabaseId = true;
		}
		
		String activityInstanceUUID = activityInstance.getActivityInstanceUUID();
		if(activityInstanceUUID != null){
			if(conditionAND != "")conditionAND += " AND " ;
			conditionAND += " ACT_INST_UUID_ = ?";
			hasActivityInstanceUUID = true;
		}
		
		String processUUID = activityInstance.getProcessUUID();
		if(processUUID != null){
			if(conditionAND != "")conditionAND += " AND " ;
			conditionAND += " ai.PROCESS_UUID_ = ?";
			hasProcessUUID = true;
		}
		
		String instanceUUID = activityInstance.getInstanceUUID();
		if(instanceUUID != null){
			if(conditionAND != "")conditionAND += " AND " ;
			conditionAND += " INST_UUID_ = ?";
			hasInstanceUUID = true;
		}
		
		String rootInstanceUUID = activityInstance.getRootInstanceUUID();
		if(rootInstanceUUID != null){
			if(conditionAND != "")conditionAND += " AND " ;
			conditionAND += " ROOT_INST_UUID_ = ?";
			hasRootInstanceUUID = true;
		}
		
		String activityState = activityInstance.getActivityState();
		if( activityState != null){
			if(conditionAND != "")conditionAND += " AND " ;
			conditionAND += " ACTIVITY_STATE_ = ?";
			hasActivityState = true;
		}
		
		String activityDefinitionUUID = activityInstance.getActivityDefinitionUUID();
		if(activityDefinitionUUID != null){
			if(conditionAND != "")conditionAND += " AND " ;
			conditionAND += " ACT_DEF_UUID_ = ?";
			hasActivityDefinitionUUID = true;
		}
		
		String userId = activityInstance.getUserID();
		if(userId != null){
			if(conditionAND != "")conditionAND += " AND " ;
			conditionAND += " USERID_ = ?";
			hasUserId = true;
		}
		
		
		// As with DBID, a supplied instanceDatabaseIDList takes precedence over the sample's
		// single instance database ID.
		Long instanceDatabaseId = activityInstance.getInstanceDatabaseID();
		// needs to check array if it's not null ,and do for each value !!!
		if(instanceDatabaseIDList != null){
			if(conditionAND != "")conditionAND += " AND " ;
			String instDBIDSQL = "";
			for(int i=0;i<instanceDatabaseIDList.length;i++){
				if(!instDBIDSQL.isEmpty())instDBIDSQL += ",";
				instDBIDSQL += "?";
			} 
			conditionAND += " INSTANCE_DBID_ IN (" + instDBIDSQL + ")";
			hasInstanceDatabaseIDList = true;
		}else if(instanceDatabaseId != null){
			if(conditionAND != "")conditionAND += " AND " ;
			conditionAND += " INSTANCE_DBID_ = ?";
			hasInstanceDatabaseId = true;
		}
		
		// Three cases apply. Both bounds give an inclusive BETWEEN, a start bound alone gives an
		// exclusive "> ?", and an end bound alone gives an exclusive "< ?". The flags set here
		// make the binding pass emit start before end, which is the order BETWEEN expects.
		if(startLastUpdate !=null || endLastUpdate != null){
			if(conditionAND != "")conditionAND += " AND " ;
			if(startLastUpdate !=null){
				if(endLastUpdate != null){
					conditionAND += " LAST_UPD BETWEEN ? AND ?"; 
					hasEndLastUpdate = true;
				}else{
					conditionAND += " LAST_UPD > ?";
				}
				hasStartLastUpdate = true;
			}
			else{
				conditionAND += " LAST_UPD < ?";
				hasEndLastUpdate = true;
			}
		}
		
		
		Long processDatabaseId = activityInstance.getProcessDatabseID();
		if(processDatabaseId != null){
			if(conditionAND != "")conditionAND += " AND " ;
			conditionAND += " PROCESS_DBID_ = ?"; 
			hasProcessDatabaseId = true;
		}
		
		// Name and label tests are joined with OR, so a row passes if either text matches.
		String activityName = activityInstance.getActivityName();
		if(activityName != null){
			if(conditionOR != "")conditionOR += " OR " ;
			conditionOR += " NAME LIKE ?"; // need to check it is nullable 
			hasActivityName = true;
		}
		
		String activityLabel = activityInstance.getActivityLabel();
		if(activityLabel != null){
			if(conditionOR != "")conditionOR += " OR " ;
			conditionOR += " LABEL LIKE ?"; // need to check it is nullable 
			hasActivityLabel = true;
		}
		
		String sqlCondition = "";

		// has condition 
		if(conditionAND.length() > 0 || conditionOR.length() > 0 ){
			if(conditionAND.length() > 0){
				//has 2 conditions
				if(conditionOR.length() > 0){
					sqlCondition += conditionAND + " AND (" + conditionOR + ")";
				}
				else{
					sqlCondition += conditionAND;	
				}
			}else if(conditionOR.length() > 0){
				sqlCondition += conditionOR;
			}
		}
		
		if(sqlCondition.length() >0){
			queryString += " WHERE " + sqlCondition;
		}
		
		// The sort text is appended verbatim as SQL, not bound as a parameter, so it must be a
		// valid ordering expression such as "LAST_UPD DESC".
		if(sortCondition!= null && sortCondition.length()>0){
			queryString += " ORDER BY " + sortCondition;
		}
		
		// Paging applies only when both values are given. LIMIT ?, ? takes the offset first and
		// the row count second, so limitBegin 20 with numDataOnShow 10 returns rows 21 to 30.
		if(limitBegin != null && numDataOnShow != null ){
			queryString += " LIMIT ?, ?";
			hasLimitDataShow = true;
		}
		
		// JDBC parameter indices are 1-based, so binding starts at 1 and i is incremented after
		// every value set.
		PreparedStatement query = connection.prepareStatement(queryString);
		//start index of value in parameter (?)
		int i = 1;
		
		// Example trace: with databaseIDList {5, 8}, an instanceUUID, and both period bounds, the
		// IDs take indices 1 and 2, the instanceUUID takes 3, the start bound 4 and the end bound
		// 5.
		if(hasDatabaseIDList == true ){
			for(int j=0;j<databaseIDList.length;j++){
				query.setLong(i,databaseIDList[j]);
				i++;
			}
		}
		
		if(hasDatabaseId){
			query.setLong(i,databaseId);
			i++;	
		}
		
		if(hasActivityInstanceUUID){
			query.setString(i,activityInstanceUUID);
			i++;	
		}
		
		if(hasProcessUUID){
			query.setString(i,processUUID);
			i++;	
		}

		if(hasInstanceUUID){
			query.setString(i,instanceUUID);
			i++;	
		}
		
		if(hasRootInstanceUUID){
			query.setString(i,rootInstanceUUID);
			i++;	
		}
		
		if(hasActivityState){
			query.setString(i,activityState);
			i++;	
		}
		
		if(hasActivityDefinitionUUID){
			query.setString(i,activityDefinitionUUID);
			i++;	
		}
		
		if(hasUserId){
			query.setString(i,userId);
			i++;	
		}
		
		
		
		if(hasInstanceDatabaseIDList == true ){
			for(int j=0;j<instanceDatabaseIDList.length;j++){
				query.setLong(i,instanceDatabaseIDList[j]);
				i++;
			}
		}
		
		if(hasInstanceDatabaseId){
			query.setLong(i,instanceDatabaseId);
			i++;	
		}
		
		// When only the end bound was given, it takes the single slot of the "< ?" clause;
		// otherwise it follows the start bound.
		if(hasStartLastUpdate){
			query.setLong(i,startLastUpdate); 
			i++;	
		}
		
		if(hasEndLastUpdate){
			query.setLong(i,endLastUpdate);
			i++;	
		}
		
		if(hasProcessDatabaseId){
			query.setLong(i,processDatabaseId);
			i++;	
		}
		
		// The value is wrapped for a substring match, so "Review" is bound as "%Review%". Any % or
		// _ inside the input still act as LIKE wildcards.
		if(hasActivityName){
			query.setString(i,"%"+activityName+"%");
			i++;	
		}
		
		if(hasActivityLabel){
			query.setString(i,"%"+activityLabel+"%");
			i++;	
		}
		
		// The paging values are bound last because "LIMIT ?, ?" is the last text appended to the
		// query.
		if(hasLimitDataShow){
			query.setInt(i, limitBegin);
			i++;
			query.setInt(i, numDataOnShow);
			i++;
		}

		// Writes the final SQL text and the period bounds to standard output before the query
		// runs.
		System.out.println("Activity Instance : "+queryString+", "+startLastUpdate+" - "+endLastUpdate);
		result = query.executeQuery();
		
		return result;
	}
	 
	 /**
	  * Applies the same filter construction and binding order as the list builder but appends no
	  * ORDER BY or LIMIT. Used with countSQL, it returns a single row that carries countData.
	  */
	 ResultSet internalCountByBOSActivityInstanceDatabaseIDListPeriodLastUpdateWithLimitSort(String queryString,BOSActivityInstance activityInstance,Long[] databaseIDList,Long[] instanceDatabaseIDList,Long startLastUpdate, Long endLastUpdate,Connection connection) throws SQLException{
			ResultSet result = null;
			Boolean hasDatabaseId = false;
			Boolean hasActivityInstanceUUID = false;
			Boolean hasProcessUUID = false;
			Boolean hasInstanceUUID = false;
			Boolean hasActivityState = false;
			Boolean hasRootInstanceUUID = false;
			Boolean hasActivityDefinitionUUID = false;
			Boolean hasActivityName = false;
			Boolean hasActivityLabel = false;
			Boolean hasUserId = false;
			Boolean hasInstanceDatabaseId = false;
			Boolean hasProcessDatabaseId = false;
			Boolean hasDatabaseIDList = false;
			Boolean hasInstanceDatabaseIDList = false;
			Boolean hasStartLastUpdate = false;
			Boolean hasEndLastUpdate = false;
			
			
			String conditionAND = "";
			String conditionOR = "";
			
			// needs to check array if it's not null ,and do for each value !!!
			if(databaseIDList != null){
				String conditionDBIDList = "";
				for(int j=0;j<databaseIDList.length;j++){
					if(!conditionDBIDList.isEmpty()) conditionDBIDList += ",";
					conditionDBIDList += " ?";
				}
				conditionAND += " ai.DBID_ IN (" + conditionDBIDList + ")";		
				hasDatabaseIDList = true;
			}
			
			Long databaseId = activityInstance.getDatabaseID(); 
			if(hasDatabaseIDList==false && databaseId != null){
				if(conditionAND != "")conditionAND += " AND " ;
				conditionAND += " ai.DBID_ = ?";
				hasDatabaseId = true;
			}
			
			String activityInstanceUUID = activityInstance.getActivityInstanceUUID();
			if(activityInstanceUUID != null){
				if(conditionAND != "")conditionAND += " AND " ;
				conditionAND += " ACT_INST_UUID_ = ?";
				hasActivityInstanceUUID = true;
			}
			
			String processUUID = activityInstance.getProcessUUID();
			if(processUUID != null){
				if(conditionAND != "")conditionAND += " AND " ;
				conditionAND += " ai.PROCESS_UUID_ = ?";
				hasProcessUUID = true;
			}
			
			String instanceUUID = activityInstance.getInstanceUUID();
			if(instanceUUID != null){
				if(conditionAND != "")conditionAND += " AND " ;
				conditionAND += " INST_UUID_ = ?";
				hasInstanceUUID = true;
			}
			
			String rootInstanceUUID = activityInstance.getRootInstanceUUID();
			if(rootInstanceUUID != null){
				if(conditionAND != "")conditionAND += " AND " ;
				conditionAND += " ROOT_INST_UUID_ = ?";
				hasRootInstanceUUID = true;
			}
			
			String activityState = activityInstance.getActivityState();
			if( activityState != null){
				if(conditionAND != "")conditionAND += " AND " ;
				conditionAND += " ACTIVITY_STATE_ = ?";
				hasActivityState = true;
			}
			
			String activityDefinitionUUID = activityInstance.getActivityDefinitionUUID();
			if(activityDefinitionUUID != null){
				if(conditionAND != "")conditionAND += " AND " ;
				conditionAND += " ACT_DEF_UUID_ = ?";
				hasActivityDefinitionUUID = true;
			}
			
			String userId = activityInstance.getUserID();
			if(userId != null){
				if(conditionAND != "")conditionAND += " AND " ;
				conditionAND += " USERID_ = ?";
				hasUserId = true;
			}
			
			
			Long instanceDatabaseId = activityInstance.getInstanceDatabaseID();
			// needs to check array if it's not null ,and do for each value !!!
			if(instanceDatabaseIDList != null){
				if(conditionAND != "")conditionAND += " AND " ;
				String instDBIDSQL = "";
				for(int i=0;i<instanceDatabaseIDList.length;i++){
					if(!instDBIDSQL.isEmpty())instDBIDSQL += ",";
					instDBIDSQL += "?";
				} 
				conditionAND += "INSTANCE_DBID_ IN (" + instDBIDSQL + ")";
				hasInstanceDatabaseIDList = true;
			}else if(instanceDatabaseId != null){
				if(conditionAND != "")conditionAND += " AND " ;
				conditionAND += " INSTANCE_DBID_ = ?";
				hasInstanceDatabaseId = true;
			}
			
			if(startLastUpdate !=null || endLastUpdate != null){
				if(conditionAND != "")conditionAND += " AND " ;
				if(startLastUpdate !=null){
					if(endLastUpdate != null){
						conditionAND += " LAST_UPD BETWEEN ? AND ?"; 
						hasEndLastUpdate = true;
					}else{
						conditionAND += " LAST_UPD > ?";
					}
					hasStartLastUpdate = true;
				}
				else{
					conditionAND += " LAST_UPD < ?";
					hasEndLastUpdate = true;
				}
			}
			
						
			Long processDatabaseId = activityInstance.getProcessDatabseID();
			if(processDatabaseId != null){
				if(conditionAND != "")conditionAND += " AND " ;
				conditionAND += " PROCESS_DBID_ = ?"; 
				hasProcessDatabaseId = true;
			}
			
			String activityName = activityInstance.getActivityName();
			if(activityName != null){
				if(conditionOR != "")conditionOR += " OR " ;
				conditionOR += " NAME LIKE ?"; // need to check it is nullable 
				hasActivityName = true;
			}
			
			String activityLabel = activityInstance.getActivityLabel();
			if(activityLabel != null){
				if(conditionOR != "")conditionOR += " OR " ;
				conditionOR += " LABEL LIKE ?"; // need to check it is nullable 
				hasActivityLabel = true;
			}
			
			String sqlCondition = "";

			// has condition 
			if(conditionAND.length() > 0 || conditionOR.length() > 0 ){
				if(conditionAND.length() > 0){
					//has 2 conditions
					if(conditionOR.length() > 0){
						sqlCondition += conditionAND + " AND (" + conditionOR + ")";
					}
					else{
						sqlCondition += conditionAND;	
					}
				}else if(conditionOR.length() > 0){
					sqlCondition += conditionOR;
				}
			}
			
			if(sqlCondition.length() >0){
				queryString += " WHERE " + sqlCondition;
			}
			
			// Prints the count SQL and the period bounds to standard output without a trailing
			// newline.
			System.out.print(queryString+" LASTUPD : "+startLastUpdate+" "+endLastUpdate);
			PreparedStatement query = connection.prepareStatement(queryString);
			//start index of value in parameter (?)
			int i = 1;
			
			if(hasDatabaseIDList == true ){
				for(int j=0;j<databaseIDList.length;j++){
					query.setLong(i,databaseIDList[j]);
					i++;
				}
			}
			
			if(hasDatabaseId){
				query.setLong(i,databaseId);
				i++;	
			}
			
			if(hasActivityInstanceUUID){
				query.setString(i,activityInstanceUUID);
				i++;	
			}
			
			if(hasProcessUUID){
				query.setString(i,processUUID);
				i++;	
			}

			if(hasInstanceUUID){
				query.setString(i,instanceUUID);
				i++;	
			}
			
			if(hasRootInstanceUUID){
				query.setString(i,rootInstanceUUID);
				i++;	
			}
			
			if(hasActivityState){
				query.setString(i,activityState);
				i++;	
			}
			
			if(hasActivityDefinitionUUID){
				query.setString(i,activityDefinitionUUID);
				i++;	
			}
			
			if(hasUserId){
				query.setString(i,userId);
				i++;	
			}
			
			
			
			if(hasInstanceDatabaseIDList == true ){
				for(int j=0;j<instanceDatabaseIDList.length;j++){
					query.setLong(i,instanceDatabaseIDList[j]);
					i++;
				}
			}
			
			if(hasInstanceDatabaseId){
				query.setLong(i,instanceDatabaseId);
				i++;	
			}
			
			if(hasStartLastUpdate){
				query.setLong(i,startLastUpdate); 
				i++;	
			}
			
			if(hasEndLastUpdate){
				query.setLong(i,endLastUpdate);
				i++;	
			}
			
			if(hasProcessDatabaseId){
				query.setLong(i,processDatabaseId);
				i++;	
			}
			
			if(hasActivityName){
				query.setString(i,"%"+activityName+"%");
				i++;	
			}
			
			if(hasActivityLabel){
				query.setString(i,"%"+activityLabel+"%");
				i++;	
			}
			
			result = query.executeQuery();
			
			return result;
		} 
	 
	 /**
	  * Uses do-while because every caller has already called next() to test for data. The current
	  * row is read first and the cursor advanced after, so this must not be called on a cursor
	  * still before its first row. Results keep result-set order. Per JDBC, getLong, getInt and
	  * getBoolean return 0 or false for SQL NULL, so absent dates come back as 0, not null.
	  */
	 private Collection<BOSActivityInstance> internalBOSActivityInstanceResultSet(ResultSet resultSet) throws SQLException{
			Collection<BOSActivityInstance> result = new ArrayList<BOSActivityInstance>();		
			do{
					Long databaseId = resultSet.getLong("DBID_");
					String activityInstanceUUID = resultSet.getString("ACT_INST_UUID_");
					String processUUID = resultSet.getString("PROCESS_UUID_");
					String instanceUUID = resultSet.getString("INST_UUID_");
					String subInstanceUUID = resultSet.getString("SUB_INST_UUID_");
					String rootInstanceUUID = resultSet.getString("ROOT_INST_UUID_");
					String activityState = resultSet.getString("ACTIVITY_STATE_");
					Long readyDate = resultSet.getLong("READY_DATE");
					Long startDate = resultSet.getLong("START_DATE");
					Long endDate = resultSet.getLong("END_DATE");
					Long lastUpdate = resultSet.getLong("LAST_UPD");
					String startBy = resultSet.getString("START_BY"); 
					String endBy = resultSet.getString("END_BY");
					Long expendingDate = resultSet.getLong("EXPEN_DATE");
					boolean isHuman = resultSet.getBoolean("IS_HUMAN_");
					String activityDefinitionUUID = resultSet.getString("ACT_DEF_UUID_");
					String type = resultSet.getString("TYPE_");
					Integer priority = resultSet.getInt("PRIORITY");
					String activityName = resultSet.getString("NAME");
					String activityDescription = resultSet.getString("DESCR");
					String activityLabel = resultSet.getString("LABEL");
					String dynDescription = resultSet.getString("DYN_DESCR");
					String dynExecutionSummary = resultSet.getString("DYN_EXECUTION_SUMMARY");
					String userID = resultSet.getString("USERID_");
					String iterationID = resultSet.getString("ITERATION_ID_");
					String activityInstnaceID = resultSet.getString("ACT_INST_ID_");
					String loopID = resultSet.getString("LOOP_ID_");
					Long instanceDatabaseID = resultSet.getLong("INSTANCE_DBID_");
					
					
					// Columns from Joining With Definition Table
					String processLabel = resultSet.getString("LABEL_");
					Long processDatabseID = resultSet.getLong("PROCESS_DBID_");

					
					// A new object is built for each row, and the joined-definition values are set
					// alongside the instance columns.
					BOSActivityInstance activityInstance = new BOSActivityInstance();
					activityInstance.setActivityDefinitionUUID(activityDefinitionUUID);
					activityInstance.setActivityDescription(activityDescription);
					activityInstance.setActivityInstanceUUID(activityInstanceUUID);
					activityInstance.setActivityInstnaceID(activityInstnaceID);
					activityInstance.setActivityLabel(activityLabel);
					activityInstance.setActivityName(activityName); 
					activityInstance.setActivityState(activityState);
					activityInstance.setDatabaseID(databaseId);  
					activityInstance.setDynDescription(dynDescription);
					activityInstance.setDynExecutionSummary(dynExecutionSummary);
					activityInstance.setEndBy(endBy);
					activityInstance.setEndDate(endDate);  
					activityInstance.setExpendingDate(expendingDate);	
					activityInstance.setHuman(isHuman);
					activityInstance.setInstanceDatabaseID(instanceDatabaseID);	
					activityInstance.setInstanceUUID(instanceUUID);	
					activityInstance.setIterationID(iterationID);	
					activityInstance.setLastUpdate(lastUpdate);	
					activityInstance.setLoopID(loopID);
					activityInstance.setPriority(priority);	
					activityInstance.setProcessUUID(processUUID);	
					activityInstance.setReadyDate(readyDate);	
					activityInstance.setRootInstanceUUID(rootInstanceUUID);
					activityInstance.setStartBy(startBy);
					activityInstance.setStartDate(startDate);
					activityInstance.setSubInstanceUUID(subInstanceUUID);
					activityInstance.setType(type);
					activityInstance.setUserID(userID);
					
					activityInstance.setProcessLabel(processLabel);	
					activityInstance.setProcessDatabseID(processDatabseID);
					
					result.add(activityInstance);
					
			}while(resultSet.next());
			
			return result;
		}

	@Override
	public Collection listByBOSActivityInstance(
			BOSActivityInstance bosActivityInstance) {
		return null;
	}
	
	/**
	 * Lists by the sample's fields, the period, paging and sort, with no ID lists. result is
	 * assigned only when at least one row exists; otherwise the connection is rolled back and
	 * BOSActivityInstanceNotFound is thrown. An SQLException triggers a rollback, has its stack
	 * trace printed, and is rethrown wrapped in SystemUnavailableException. Commit is reached only
	 * after the rows are mapped.
	 */
	@Override
	public Collection listByBOSActivityInstanceByPeriodLastUpdateWithLimitSort(
			BOSActivityInstance bosActivityInstance, Long startLastUpdate,
			Long endLastUpdate, Integer limitBegin, Integer numDataOnShow,
			String sortCondition) throws SystemUnavailableException,
			BOSActivityInstanceNotFound {
		Collection result = null;
		
		Long[] databaseIDList = null;
		Long[] instanceDatabaseIDList = null;
		
		//QueryString part 1 (SELECT ...) 
		String queryString =listSQL;
		
		Connection connection = null;
		try{
			connection = getConnection();
			
			try {
				// get one value start from 1 
				ResultSet resultSet = internalListByBOSActivityInstanceDatabaseIDListPeriodLastUpdateWithLimitSort(queryString,bosActivityInstance,databaseIDList,instanceDatabaseIDList,startLastUpdate,endLastUpdate,limitBegin,
						 numDataOnShow,sortCondition,connection);
				
				//has data
				if(resultSet.next()){
					result = internalBOSActivityInstanceResultSet(resultSet);
				}
				else{
					// The rollback also closes the connection, so nothing is left open when the
					// not-found exception leaves the method.
					rollback(connection);
					throw new BOSActivityInstanceNotFound();
				} 
			} catch (SQLException e){
				// Rethrown after the rollback so that the outer catch wraps it in
				// SystemUnavailableException.
				rollback(connection);
				throw e;
			}
			commit(connection);
		} catch (SQLException e) {
			e.printStackTrace();
			throw  new SystemUnavailableException(e); 
		}
		
		return result;
	}
	
	/**
	 * Same flow as the period listing, but it also filters by the given DBID list, which overrides
	 * the sample's own DBID. The instance ID list is always null here.
	 */
	@Override
	public Collection listByBOSActivityInstanceDatabaseIDListPeriodLastUpdateWithLimitSort(
			BOSActivityInstance bosActivityInstance, Long[] databaseIDList,
			Long startLastUpdate, Long endLastUpdate, Integer limitBegin,
			Integer numDataOnShow, String sortCondition)
			throws SystemUnavailableException, BOSActivityInstanceNotFound {
		Collection<BOSActivityInstance> result = null;
		Connection connection = null;

		Long[] instanceDatabaseIDList = null;

		// QueryString part 1 (SELECT ...)
		String queryString = listSQL;

		try {
			connection = getConnection();

			try {
				// get one value start from 1
				ResultSet resultSet = internalListByBOSActivityInstanceDatabaseIDListPeriodLastUpdateWithLimitSort(
						queryString, bosActivityInstance, databaseIDList,
						instanceDatabaseIDList, startLastUpdate, endLastUpdate,
						limitBegin, numDataOnShow, sortCondition, connection);

				// has data
				if (resultSet.next()) {
					result = internalBOSActivityInstanceResultSet(resultSet);
				} else {
					rollback(connection);
					throw new BOSActivityInstanceNotFound();
				}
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
	 * Same flow, with both the DBID list and the instance database ID list passed through to the
	 * builder.
	 */
	@Override
	public Collection listByBOSActivityInstanceDatabaseIDListInstanceDatabaseIdListPeriodLastUpdateWithLimitSort(
			BOSActivityInstance bosActivityInstance, Long[] databaseIDList,
			Long[] instanceDatabaseIDList, Long startLastUpdate,
			Long endLastUpdate, Integer limitBegin, Integer numDataOnShow,
			String sortCondition) throws SystemUnavailableException,
			BOSActivityInstanceNotFound {
		Collection<BOSActivityInstance> result = null;
		Connection connection = null;
		try {
			connection = getConnection();

			//QueryString part 1 (SELECT ...) 
			String queryString =listSQL;
			
			try {
				// get one value start from 1 
				ResultSet resultSet = internalListByBOSActivityInstanceDatabaseIDListPeriodLastUpdateWithLimitSort(queryString,bosActivityInstance,databaseIDList,instanceDatabaseIDList,startLastUpdate,endLastUpdate,limitBegin,
						 numDataOnShow,sortCondition,connection);
				
				//has data
				if(resultSet.next()){
					result = internalBOSActivityInstanceResultSet(resultSet);
				}
				else{
					rollback(connection);
					throw new BOSActivityInstanceNotFound();
				} 
			} catch (SQLException e){
				rollback(connection);
				throw e;
			}
			commit(connection);
		} catch (SQLException e) {
			e.printStackTrace();
			throw  new SystemUnavailableException(e); 
		}
		
		return result;
	}

	/**
	 * Counts rows matching only the sample's fields, with no ID lists or period. The method
	 * returns 0 when no row is read, and commits, closing the connection, on success.
	 */
	@Override
	public Integer countByBOSActivityInstance(
			BOSActivityInstance bosActivityInstance)
			throws SystemUnavailableException {
		
		int result = 0;
		Long[] databaseIDList = null; 
		Long[] instanceDatabaseIDList = null;
		Long startLastUpdate = null;
		Long endLastUpdate = null;
		
		Connection connection = null;
		//QueryString part 1 (SELECT COUNT(DBID) FROM .. ) 
		String queryString = countSQL;
		
		try {
			connection = getConnection();
			try {
				// get one value start from 1 
				ResultSet resultSet = internalCountByBOSActivityInstanceDatabaseIDListPeriodLastUpdateWithLimitSort(queryString,bosActivityInstance,databaseIDList,instanceDatabaseIDList,startLastUpdate,endLastUpdate,connection);
			
				//has data
				if(resultSet.first()){
					result = resultSet.getInt("countData");
				}
			} catch (SQLException e){
				rollback(connection);
				throw e;
			}
			commit(connection);
		} catch (SQLException e) {
			e.printStackTrace();
			throw  new SystemUnavailableException(e);
		}
		
		return result;
	}
	
	/**
	 * Counts with a DBID list and a LAST_UPD period; the instance ID list is left null, so only
	 * the sample's single instance database ID can filter on that column.
	 */
	public Integer countByBOSActivityInstancedatabaseIDListPeriodLastUpdate(
			BOSActivityInstance bosActivityInstance, Long[] databaseIDList,
			Long startLastUpdate, Long endLastUpdate)
			throws SystemUnavailableException {

		int result = 0;
		//QueryString part 1 (SELECT COUNT(DBID) FROM .. ) 
		String queryString = countSQL;
		Connection connection = null;
		try {
			connection = getConnection();
			try {
	
				Long[] instanceDatabaseIDList = null;
				// get one value start from 1 
				ResultSet resultSet = internalCountByBOSActivityInstanceDatabaseIDListPeriodLastUpdateWithLimitSort(queryString,bosActivityInstance,databaseIDList,instanceDatabaseIDList,startLastUpdate,endLastUpdate,connection);
			
				//has data
				if(resultSet.first()){
					result = resultSet.getInt("countData");
				}
			} catch (SQLException e){
				rollback(connection);
				throw e;
			}
			commit(connection);
		} catch (SQLException e) {
			e.printStackTrace();
			throw  new SystemUnavailableException(e);
		}
		
		return result;
	}

	public Collection listByBOSActivityInstanceInstanceDatabaseIDListPeriodLastUpdateWithLimitSort(
			BOSActivityInstance bosActivityInstance,
			Long[] instanceDatabaseIDList, Long startLastUpdate,
			Long endLastUpdate, Integer limitBegin, Integer numDataOnShow,
			String sortCondition) throws SystemUnavailableException,
			BOSActivityInstanceNotFound {
		return null;
	}

	/**
	 * Delegates to the lowercase-d variant above, which carries the same arguments.
	 */
	@Override
	public Integer countByBOSActivityInstanceDatabaseIDListPeriodLastUpdate(
			BOSActivityInstance bosActivityInstance, Long[] databaseIDList,
			Long startLastUpdate, Long endLastUpdate)
			throws SystemUnavailableException {
		return countByBOSActivityInstancedatabaseIDListPeriodLastUpdate(bosActivityInstance, databaseIDList, startLastUpdate, endLastUpdate);
	}

	/**
	 * Counts with both ID lists and the period; each list overrides the sample's matching single
	 * ID.
	 */
	@Override
	public Integer countByBOSActivityInstanceDatabaseIDListInstanceDatabaseIdListPeriodLastUpdate(
			BOSActivityInstance bosActivityInstance, Long[] databaseIDList,
			Long[] instanceDatabaseIDList, Long startLastUpdate,
			Long endLastUpdate) throws SystemUnavailableException {
		
		int result = 0;
		//QueryString part 1 (SELECT COUNT(DBID) FROM .. ) 
		String queryString = countSQL;
		Connection connection = null;
		try {
			connection = getConnection();
			try {
			
				// get one value start from 1 
				ResultSet resultSet = internalCountByBOSActivityInstanceDatabaseIDListPeriodLastUpdateWithLimitSort(queryString,bosActivityInstance,databaseIDList,instanceDatabaseIDList,startLastUpdate,endLastUpdate,connection);
			
				//has data
				if(resultSet.first()){
					result = resultSet.getInt("countData");
				}
			} catch (SQLException e){
				rollback(connection);
				throw e;
			}
			commit(connection);
		} catch (SQLException e) {
			e.printStackTrace();
			throw  new SystemUnavailableException(e);
		}
		
		return result;
	}

	/**
	 * Joined listing: rows come from listJoinActivityDefinitionSQL, so processLabel and
	 * processDatabseID hold the definition's LABEL_ and PROCESS_DBID_, or null and 0 when no
	 * definition matches.
	 */
	@Override
	public Collection listJoinActivityDefinitionByBOSActivityInstanceInstanceDatabaseIDListPeriodLastUpdateWithLimitSort(
			BOSActivityInstance bosActivityInstance, Long[] databaseIDList,
			Long[] instanceDatabaseIDList, Long startLastUpdate,
			Long endLastUpdate, Integer limitBegin, Integer numDataOnShow,
			String sortCondition) throws SystemUnavailableException,
			BOSActivityInstanceNotFound {
		
		Collection<BOSActivityInstance> result = null;
		Connection connection = null;
		
		
		

		//QueryString part 1 (SELECT ...) 
		String queryString = listJoinActivityDefinitionSQL;
			
			
		try {
			connection = getConnection();
			try {
				// get one value start from 1 
				ResultSet resultSet = internalListByBOSActivityInstanceDatabaseIDListPeriodLastUpdateWithLimitSort(queryString,
						bosActivityInstance,databaseIDList,instanceDatabaseIDList,startLastUpdate,endLastUpdate,limitBegin,
						 numDataOnShow,sortCondition,connection);
					
				//has data
				if(resultSet.next()){
					result = internalBOSActivityInstanceResultSet(resultSet);
				}
				else{
					rollback(connection);
					throw new BOSActivityInstanceNotFound();
				}
			} catch (SQLException e){
				rollback(connection);
				throw e;
			}
			commit(connection);
		} catch (SQLException e) {
			e.printStackTrace();
			throw  new SystemUnavailableException(e);   
		}
		   
		return result;
	}

	/**
	 * Uses the list builder, but with null paging and sort, so no ORDER BY or LIMIT is appended.
	 * Because the base string is countJoinActivityDefinitionSQL, the returned row carries
	 * countData.
	 */
	@Override
	public Integer countJoinActivityDefinitionByBOSActivityInstanceInstanceDatabaseIDListPeriodLastUpdate(
			BOSActivityInstance bosActivityInstance, Long[] databaseIDList,
			Long[] instanceDatabaseIDList, Long startLastUpdate,
			Long endLastUpdate) throws SystemUnavailableException,
			BOSActivityInstanceNotFound {
		int result = 0;
		Connection connection = null;
		
		
		//QueryString part 1 (SELECT ...) 
		String queryString = countJoinActivityDefinitionSQL;

		Integer limitBegin = null;
		Integer numDataOnShow = null;
		String sortCondition = null;	
				
		try {
			connection = getConnection();
			try {
				// get one value start from 1 
				ResultSet resultSet = internalListByBOSActivityInstanceDatabaseIDListPeriodLastUpdateWithLimitSort(queryString,
						bosActivityInstance,databaseIDList,instanceDatabaseIDList,startLastUpdate,endLastUpdate,limitBegin,
						 numDataOnShow,sortCondition,connection);
					
				//has data
				if(resultSet.first()){
					result = resultSet.getInt("countData");
				}
			} catch (SQLException e){
				rollback(connection);
				throw e;
			} 
			commit(connection);
		} catch (SQLException e) {
			e.printStackTrace();
			throw  new SystemUnavailableException(e);   
		}
		   
		return result;
	}
	
	/**
	 * Commits, then closes the connection in finally. A close failure is logged to standard error
	 * and swallowed, so a failed commit still propagates while a failed close does not.
	 */
	private void commit(Connection connection) throws SQLException {
        try {
            connection.commit();
        } finally {
            try { 
                connection.close();
            }
            catch (SQLException e) {
                System.err.println("connection.close() failed");
                e.printStackTrace(System.err);
            }
        }
    }

    /**
     * Mirrors commit: rolls back, then always attempts to close, logging rather than throwing any
     * failure from close.
     */
    private void rollback(Connection connection) throws SQLException {
        try { 
            connection.rollback();
        }
        finally {
            try {
                connection.close();
            }
            catch (SQLException e) {
                System.err.println("connection.close() failed");
                e.printStackTrace(System.err);
            }
        }
    }
    
    /**
     * Each call returns a new connection from the factory; ownership passes to the caller, which
     * ends it through commit or rollback.
     */
    private Connection getConnection() throws SQLException {
        return factory.getConnection();
    }
	
    private void setConnectionFactory(ConnectionFactory connectionFactory) {
        this.factory = connectionFactory;
    }

	@Override
	public Collection listByBOSActivityInstanceDatabaseIDListInstanceDatabaseIDListPeriodLastUpdateWithLimitSort(
			BOSActivityInstance bosActivityInstance,
			Long[] instanceDatabaseIDList, Long startLastUpdate,
			Long endLastUpdate, Integer limitBegin, Integer numDataOnShow,
			String sortCondition) throws SystemUnavailableException,
			BOSActivityInstanceNotFound {
		return null;
	}
	
}
