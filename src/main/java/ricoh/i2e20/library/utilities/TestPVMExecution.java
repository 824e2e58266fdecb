/*
 * Command-line check that probes a local H2 database connection, then lists PVM execution rows
 * whose template state is "active" for two process IDs. It prints the database ID, activity
 * instance name and name of each row. The other ID lists and the paging and sort arguments are all
 * passed as null.
 */
package ricoh.i2e20.library.utilities;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;

import ricoh.i2e20.library.datastore.exceptions.SystemUnavailableException;
import ricoh.i2e20.library.model.BOSPVMExecution;
import ricoh.i2e20.library.model.exceptions.BOSPVMExecuteNotFound;

public class TestPVMExecution {

	@SuppressWarnings("unchecked")
	public static void main(String[] args) throws ClassNotFoundException, SQLException {
		// Registers the H2 driver with DriverManager before the probe connection. A missing driver
		// surfaces as a ClassNotFoundException thrown out of main.
		Class.forName("org.h2.Driver");

		String h2DatabasePath = "jdbc:h2:file:C:\\BOS-5.8\\studio\\workspace\\bonita/server/default/work/databases/bonita_journal.db;AUTO_SERVER=TRUE";
		// Opened and closed at once only to confirm the database can be reached. An SQLException
		// here leaves main before the query runs.
		Connection conn = DriverManager.getConnection(h2DatabasePath, "bonita", "bpm");
		conn.commit();
		conn.close();
		System.out.println("DB Connection OK");

		BOSPVMExecution bosPVMExecute=new BOSPVMExecution();
		
		bosPVMExecute.setState("active");
		
		try {
			// Process IDs 34 and 35 form the only list filter passed to the query.
			ArrayList<Long> processIDList=new ArrayList<Long>();
			processIDList.add(34L);
			processIDList.add(35L);
			Integer limitBegin=null;
			String sortCondition=null;
			ArrayList<String> activityInstanceIDList=null;
			ArrayList<String> parentIdList=null;
			ArrayList<String> internInstanceIDList=null;
			Integer numDataOnShow=null;
			ArrayList result=(ArrayList)BOSPVMExecution.listByBOSPVMExecutionActivityIDListProcessIDListParentIdListInternInstanceIDListWithLimitSort(bosPVMExecute, activityInstanceIDList, processIDList,parentIdList, internInstanceIDList, limitBegin, numDataOnShow,sortCondition);
			for(int i=0;i<result.size();i++){
				BOSPVMExecution pvmExecute1=(BOSPVMExecution)result.get(i);
				System.out.println("UUID:"+pvmExecute1.getDatabaseId()+",Activity Instance NAME: "+pvmExecute1.getActivityInstanceIDName()+", NAME_ is "+pvmExecute1.getName()+"\r\n");
			}
		} catch (BOSPVMExecuteNotFound e) {
			e.printStackTrace();
		} catch (SystemUnavailableException e) {
			e.printStackTrace();
		}
	}

}
