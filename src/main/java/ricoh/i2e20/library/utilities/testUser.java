/*
 * Lists users through BOSUser with a template whose first name is empty and last name is "re", and
 * prints the database id, user name and both names of each result. No connection is opened here,
 * so database access and its failures come from the model class, and both declared exceptions are
 * only printed.
 */
package ricoh.i2e20.library.utilities;

import java.util.ArrayList;

import ricoh.i2e20.library.datastore.exceptions.SystemUnavailableException;
import ricoh.i2e20.library.model.BOSUser;
import ricoh.i2e20.library.model.exceptions.BOSUserNotFound;

public class testUser {

  public static void main(String[] args) {
    ArrayList<BOSUser> u;
    String sortCondition = null;
    Long[] databaseIDList = null;
    Integer limitBegin = null, numDataOnShow = null;
    BOSUser user = new BOSUser();
    user.setFirstName("");
    user.setLastName("re");
    try {
      u = (ArrayList<BOSUser>) BOSUser.listByBOSUserLimitSort(user,
          databaseIDList, limitBegin, numDataOnShow, sortCondition);
      for (int j = 0; j < u.size(); j++) {
        BOSUser userData = u.get(j);
        System.out.println("DBID: " + userData.getDatabaseId()
            + ", USER Name: " + userData.getUserName() + ", FirstName: "
            + userData.getFirstName() + ", Last Name: "
            + userData.getLastName());
      }
    } catch (BOSUserNotFound e) {
      e.printStackTrace();
    } catch (SystemUnavailableException e) {
      e.printStackTrace();
    }
  }
}
