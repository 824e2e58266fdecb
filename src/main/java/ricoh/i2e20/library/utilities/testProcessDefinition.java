/*
 * Command-line check that probes a local H2 database, then lists process definitions using an
 * empty template with null paging and sort values. It prints the database ID and name of each
 * definition. A not-found result prints "Not found" before its stack trace.
 */
package ricoh.i2e20.library.utilities;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;

import ricoh.i2e20.library.datastore.exceptions.SystemUnavailableException;
import ricoh.i2e20.library.model.BOSProcessDefinition;
import ricoh.i2e20.library.model.exceptions.BOSProcessDefinitionNotFound;

public class testProcessDefinition {
/**
 * ClassNotFoundException from the driver lookup is declared rather than caught, so a missing H2
 * driver ends main before the try block.
 */
public static void main(String[] args) throws ClassNotFoundException {
		
		//H2 local Database
		Class.forName("org.h2.Driver");
		
		String h2DatabasePath ="jdbc:h2:file:D:/file/BOS_db_with_user/databases/bonita_journal.db;AUTO_SERVER=TRUE;DB_CLOSE_ON_EXIT=TRUE";
		try {
			// An SQLException from this probe skips the query entirely and goes to the matching
			// catch.
			Connection conn = DriverManager.getConnection(h2DatabasePath, "bonita", "bpm");
			conn.commit();
			conn.close();
			System.out.println("DB Connection OK");
			
			BOSProcessDefinition processDefinition= new BOSProcessDefinition();
			
			Integer limitBegin=null;
			String sortCondition=null;
			Integer numDataOnShow=null;
			
			
			ArrayList result=(ArrayList)BOSProcessDefinition.listByBOSProcessDefinitionWithLimitSort(processDefinition, limitBegin, numDataOnShow, sortCondition);
			
			for(int i=0;i<result.size();i++){
				BOSProcessDefinition definition=(BOSProcessDefinition)result.get(i);
				System.out.println("DBID:"+definition.getDatabaseId()+",\r\n PROCESS UUID "+definition.getName());
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (BOSProcessDefinitionNotFound e) {
			System.out.println("Not found");
			e.printStackTrace();
		} catch (SystemUnavailableException e) {
			e.printStackTrace();
		}
		
		
	}

}
