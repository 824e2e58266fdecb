/*
 * Console check that loads the H2 driver, confirms the file-based journal database opens, then
 * lists process instance variables for a single process id and prints each one's process id and
 * key name. The checked exceptions from driver loading, the connection and the model lookup are
 * each caught and printed, ending the run at the step that failed.
 */
package ricoh.i2e20.library.utilities;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;

import ricoh.i2e20.library.datastore.exceptions.SystemUnavailableException;
import ricoh.i2e20.library.model.BOSProcessInstanceVariable;
import ricoh.i2e20.library.model.exceptions.BOSProcessInstanceVariableNotFound;

public class testProcessInstanceVariable {

  public static void main(String[] args) {
    try {
      Class.forName("org.h2.Driver");
      // Open and close a connection to check the local H2 journal database is reachable
       String h2DatabasePath = "jdbc:h2:file:" +
       "C:\\BOS-5.8\\studio\\workspace\\bonita/server/default/work/databases/bonita_journal.db"
       +
       ";AUTO_SERVER=TRUE";
      Connection conn = DriverManager.getConnection(h2DatabasePath, "bonita",
          "bpm");
      conn.commit();
      conn.close();
      System.out.println("DB Connection OK");
      BOSProcessInstanceVariable piVariable = new BOSProcessInstanceVariable();
      // One-element id list, so only process id 48 is requested, while the null paging and sort
      // arguments go to the model unchanged.
      Long[] processIdList = new Long[1];
      processIdList[0] = 48L;
      Integer limitBegin = null;
      Integer numDataOnShow = null;
      String sortCondition = null;
      // This new list is replaced by the query result on the next statement.
      ArrayList<BOSProcessInstanceVariable> a = new ArrayList<BOSProcessInstanceVariable>();
      a = (ArrayList<BOSProcessInstanceVariable>) BOSProcessInstanceVariable.listByBOSProcessInstanceVariableProcessIdListWithLimitSort(
          piVariable, processIdList, limitBegin, numDataOnShow, sortCondition);
      for (int i = 0; i < a.size(); i++) {
        BOSProcessInstanceVariable result = a.get(i);
        System.out.println("PROC_ID: " + result.getProcessId() + ", KEY: "
            + result.getKeyName() + "\r\n");
      }
    } catch (ClassNotFoundException e1) {
      e1.printStackTrace();
    } catch (SQLException e) {
      e.printStackTrace();
    } catch (SystemUnavailableException e) {
      e.printStackTrace();
    } catch (BOSProcessInstanceVariableNotFound e) {
      e.printStackTrace();
    }
  }

}
