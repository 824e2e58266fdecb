/*
 * Lists variable updates for process instances 8 and 9 through BOSVariableUpdate, with null
 * variable ids, paging and sort, and prints each result's database id and instance id. Not-found
 * and system-unavailable exceptions are caught and printed.
 */
package ricoh.i2e20.library.utilities;

import java.util.ArrayList;

import ricoh.i2e20.library.datastore.exceptions.SystemUnavailableException;
import ricoh.i2e20.library.model.BOSVariableUpdate;
import ricoh.i2e20.library.model.exceptions.BOSVariableUpdateNotFound;

public class testVariableUpdate {

  public static void main(String[] args) {
    BOSVariableUpdate variableUpdate = new BOSVariableUpdate();
    ArrayList<BOSVariableUpdate> result = new ArrayList<BOSVariableUpdate>();
    Integer limitBegin = null;
     Long[] variableIDList = null;
    String sortCondition = null;
    Integer numDataOnShow = null;
    Long[] processInstanceIDList = { 8L, 9L };
    try {
      result =
          (ArrayList<BOSVariableUpdate>) BOSVariableUpdate.listByBOSVarableUpdateWithLimitSort(variableUpdate,
              variableIDList, processInstanceIDList, limitBegin,
              numDataOnShow, sortCondition);
      for (int i = 0; i < result.size(); i++) {
        BOSVariableUpdate variableUpdateResult = result.get(i);
        // Each result prints over two lines: the index and id, then a line starting with a comma
        // that holds the instance id, because println ends the first line.
        System.out.println(i + " => DBID: " + variableUpdateResult.getDatabaseId());
        System.out.println(", INST_ID: " + variableUpdateResult.getInstanceId());
      }
    } catch (BOSVariableUpdateNotFound e) {
      e.printStackTrace();
    } catch (SystemUnavailableException e) {
      e.printStackTrace();
    }
  }

}
