/*
 * Command-line check that opens and closes a JDBC connection to a local H2 file database to
 * confirm it can be reached, then lists process instances through the library. Each filter field
 * on the template is set to null before the query. The database ID and process UUID of each result
 * are then printed.
 */
package ricoh.i2e20.library.utilities;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;

import ricoh.i2e20.library.model.BOSProcessInstance;
import ricoh.i2e20.library.model.exceptions.BOSProcessInstanceNotFound;

public class TestDBConnection {
	@SuppressWarnings("unchecked")
	public static void main(String[] args) throws ClassNotFoundException, Exception {
		// Loading the H2 driver class registers it with DriverManager, so getConnection can
		// resolve the h2 URL.
		Class.forName("org.h2.Driver");

		//H2 Local Database
		String h2DatabasePath = "jdbc:h2:file:D:/file/BOS_db_with_user/databases/bonita_journal.db;AUTO_SERVER=TRUE;DB_CLOSE_ON_EXIT=TRUE";
		
		// This connection only tests reachability and is closed at once. A failure here ends main
		// with the exception before any library query runs.
		Connection conn = DriverManager.getConnection(h2DatabasePath, "bonita", "bpm");
		conn.commit();
		conn.close();
		System.out.println("DB Connection OK");

		BOSProcessInstance bosProcessInstance = new BOSProcessInstance();
		bosProcessInstance.setDatabaseId(null);
		bosProcessInstance.setEndBy(null);
		bosProcessInstance.setEndDate(null);
		bosProcessInstance.setInstanceState(null);
		bosProcessInstance.setInstanceUUID(null);
		bosProcessInstance.setIsArchived(null);
		bosProcessInstance.setLastUpdate(null);
		bosProcessInstance.setNumber(null);
		bosProcessInstance.setNumberOfAttachment(null);
		bosProcessInstance.setParentActionInstanceUUID(null);
		bosProcessInstance.setParentInstanceUUID(null);
		bosProcessInstance.setProcessUUID(null);
		bosProcessInstance.setRootExecute(null);
		bosProcessInstance.setRootInstanceUUID(null);
		bosProcessInstance.setStartBy(null);
		bosProcessInstance.setStartDate(null);
		bosProcessInstance.setXpRead(null);
		
		// BOSProcessInstanceNotFound is caught ahead of the general Exception clause, because Java
		// rejects a subclass catch placed after its superclass.
		try {
			ArrayList<BOSProcessInstance> instances=(ArrayList<BOSProcessInstance>)BOSProcessInstance.listByBOSProcessInstancePeriodLastUpdateWithLimitSort(bosProcessInstance, null, null, null, null, "");
			if(instances==null){
				System.out.println("null");
				return;
			}
			System.out.println(instances.size());
			for(int i=0;i<instances.size();i++){
				BOSProcessInstance bi=instances.get(i);
				System.out.println("DBID = "+bi.getDatabaseId()+", PROCESS_UUID = "+bi.getProcessUUID());
			}
		} catch (BOSProcessInstanceNotFound e) {
			e.printStackTrace();
		} catch (Exception e) {
			System.out.println("Test");
			e.printStackTrace();
		}
	}

}
