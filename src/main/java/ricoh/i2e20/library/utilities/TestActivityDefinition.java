/*
 * Command-line check that queries activity definitions through the library's static list method
 * and prints the name, process UUID and database ID of each returned item. A template object
 * carries a database ID filter, and the call also gets a list of three IDs, a null process list
 * and null paging and sort values.
 */
package ricoh.i2e20.library.utilities;

import java.util.ArrayList;

import ricoh.i2e20.library.datastore.exceptions.SystemUnavailableException;
import ricoh.i2e20.library.model.BOSActivityDefinition;
import ricoh.i2e20.library.model.exceptions.BOSActivityDefinitionNotFound;

public class TestActivityDefinition {

	@SuppressWarnings("unchecked")
	public static void main(String[] args) {
		try {

			BOSActivityDefinition bosActivityDefinition = new BOSActivityDefinition();

			Long[] databaseIDList = { 193L, 290L, 192L };
			Long[] processIDList = null;
			Integer limitBegin=null;
			Integer numDataOnShow=null;
			String sortCondition=null;
			// The template's own database ID is set in addition to the separate ID list, and both
			// go to the same call.
			bosActivityDefinition.setDatabaseID(34L);

			ArrayList<BOSActivityDefinition> result;
			try {
				System.out.println("Prepared  : \r\n");
				result = (ArrayList<BOSActivityDefinition>) BOSActivityDefinition.listByBOSActivityDefinitionByDatabaseIdListProcessIDlistWithLimitSort(bosActivityDefinition, databaseIDList, processIDList, limitBegin, numDataOnShow, sortCondition);

				System.out.println("BOSActivityDefinition : \r\n");
				// A null or empty result prints nothing between the headers and the success line.
				if(result!=null && result.size()>0){
					for(int j=0;j<result.size();j++){
						BOSActivityDefinition ad=result.get(j);
						System.out.println("ITEM-NO : " + j  + " , Name is " + ad.getName() + " , Process UUID is " + ad.getProcessUUID() + ", DBID is " + ad.getDatabaseID() );
					}
				}

				System.out.println("Successful\r\n");

			} catch (SystemUnavailableException e) {
				e.printStackTrace();
			} catch (BOSActivityDefinitionNotFound e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			// Any other exception, including an unchecked one thrown by the call, lands in this
			// outer handler.
			System.out.println("Exception : \r\n");
			e.printStackTrace();
		}
	}
}
