/*
 * Command-line check that lists activity instances joined with their activity definitions for
 * process database ID 4. For each row it prints the IDs, the activity instance UUID and the
 * last-update date as dd/MM/yyyy, then prints the matching count from the companion count method.
 * Two dates are built with the java.util.Date setters and printed first. The period bounds are
 * then set back to null before the list and count calls.
 */
package ricoh.i2e20.library.utilities;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import ricoh.i2e20.library.datastore.exceptions.SystemUnavailableException;
import ricoh.i2e20.library.model.BOSActivityInstance;

public class testActivityInstance {
	public static void main(String[] args) throws ClassNotFoundException {

		try {
			System.out.println("DB Connection OK");

			BOSActivityInstance activityInstance = new BOSActivityInstance();
			activityInstance.setProcessDatabseID(4L);
			Long[] databaseIDList = null;
			Long[] instanceDatabaseIDList = null;
			Integer limitBegin = 0;
			Date endLastUpdate = null;
			
			Date startLastUpdate = null;
			String sortCondition = null;
			Integer numDataOnShow = 100;

			
			java.util.Date tmp = new java.util.Date();
			// These setters take zero-based months and a year counted from 1900. The time of day
			// stays that of the current moment.
			tmp.setDate(1);
			tmp.setMonth(1);
			tmp.setYear(116);
			// java.sql.Date wraps the millisecond value, and toLocaleString below formats it in
			// the default locale and time zone.
			startLastUpdate= new Date(tmp.getTime());

			tmp = new java.util.Date();
			tmp.setDate(31);
			tmp.setMonth(2);
			tmp.setYear(116);
			endLastUpdate = new Date(tmp.getTime());
			System.out.println("Date: " + startLastUpdate.toLocaleString() + " " + endLastUpdate.toLocaleString());
			
			Long[] instanceDatabaseIdList =null;
			startLastUpdate=null;
			endLastUpdate=null;
			ArrayList<BOSActivityInstance> result = new ArrayList<BOSActivityInstance>();
			result = (ArrayList<BOSActivityInstance>)BOSActivityInstance.listJoinActivityDefinition(activityInstance, databaseIDList, instanceDatabaseIDList, startLastUpdate, endLastUpdate, limitBegin, numDataOnShow, sortCondition);
			// A null last-update date would make format throw, and the general Exception handler
			// catches and prints that.
			SimpleDateFormat dateFormatForm = new SimpleDateFormat("dd/MM/yyyy");
			for (int i = 0; i < result.size(); i++) {
				BOSActivityInstance instance = result.get(i);
				System.out.println("DBID : " + instance.getDatabaseID() + ",\r\n ACT_INST_UUID: " + instance.getActivityInstanceUUID() + ", \r\n INSTANCE_UUID: " + instance.getInstanceDatabaseID()
						+ ", \r\n LAST DATE: " + dateFormatForm.format(instance.getLastUpdate()) + ", \r\n PROCESS DBID: " + instance.getProcessDatabseID());
			}
			
			Integer numData=BOSActivityInstance.countJoinActivityDefinition(activityInstance, databaseIDList, instanceDatabaseIdList, startLastUpdate, endLastUpdate);
			System.out.println("Num of Data: " + numData); 

		} catch (SystemUnavailableException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
