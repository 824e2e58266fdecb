/*
 * Console check that loads the H2 driver, opens and closes one connection to a file-based journal
 * database, then lists process instances through BOSProcessInstance and prints each one's database
 * id and process UUID. It then prints a count for the same filter and the current time in
 * milliseconds. SQL and other exceptions are caught and printed, so a failure at any step skips
 * the remaining steps.
 */
package ricoh.i2e20.library.utilities;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;

import ricoh.i2e20.library.model.BOSProcessInstance;

public class testProcessInstance {

  public static void main(String[] args) throws ClassNotFoundException {
    // Registering the driver class first lets DriverManager resolve the jdbc:h2 URL below; this
    // call sits outside the try, so a missing driver ends main with ClassNotFoundException.
    Class.forName("org.h2.Driver");

    // Open and close a connection to check the local H2 journal database is reachable
     String h2DatabasePath = "jdbc:h2:file:" +
     "C:\\BOS-5.8\\studio\\workspace\\bonita/server/default/work/databases/bonita_journal.db"
     +
     ";AUTO_SERVER=TRUE";
    try {
      Connection conn = DriverManager.getConnection(h2DatabasePath, "bonita",
          "bpm");
      conn.commit();
      conn.close();
      System.out.println("DB Connection OK");
      // An empty template instance is passed with every period, paging and sort argument null, so
      // how nulls act is decided by the model class.
      BOSProcessInstance processInstance = new BOSProcessInstance();
       ArrayList<BOSProcessInstance> result;
       Integer limitBegin = null;
       String sortCondition = null;
       Date endLastUpdate = null;
       Integer numDataOnShow = null;
       Date startLastUpdate = null;
        result =
        (ArrayList<BOSProcessInstance>) BOSProcessInstance.listByBOSProcessInstancePeriodLastUpdateWithLimitSort(
         processInstance, startLastUpdate, endLastUpdate, limitBegin,
         numDataOnShow, sortCondition);
      for (int i = 0; i < result.size(); i++) {
        BOSProcessInstance a = result.get(i);
        System.out.println("DBID:" + a.getDatabaseId() + ",\r\n PROCESS UUID "
            + a.getProcessUUID());
      }
       Long[] databaseIdList = null;
       System.out.println("Count DB " +
           BOSProcessInstance.countBOSProcessInstanceDatabaseIdListPeriodLastUpdate(processInstance,
           databaseIdList, startLastUpdate, endLastUpdate) + "\r\n");
      Date date = new Date();
      // The Date getters and this Timestamp constructor both use years since 1900 and zero-based
      // months, so the fields line up; nanos set to 0 drop the sub-second part, e.g. 12:00:00.750
      // becomes 12:00:00.000.
      Timestamp tmp =
          new Timestamp(date.getYear(), date.getMonth(), date.getDate(),
              date.getHours(), date.getMinutes(), date.getSeconds(),
              0);
      System.out.println("Timestamp Now() " + tmp.getTime() + "\r\n");
    } catch (SQLException e) {
      e.printStackTrace();
    } catch (Exception e) {
      e.printStackTrace();
    }

  }
}
