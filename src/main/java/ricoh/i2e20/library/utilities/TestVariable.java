/*
 * Command-line check that lists process variables whose template string value is "L" and whose key
 * names fall within a fixed list of nine contract, machine and customer keys. The call passes
 * limitBegin 0 and numDataOnShow 1000. For each variable it prints the key, the string and text
 * values, the database ID and the instance ID.
 */
package ricoh.i2e20.library.utilities;

import java.sql.Date;
import java.sql.SQLException;
import java.util.ArrayList;

import ricoh.i2e20.library.datastore.exceptions.SystemUnavailableException;
import ricoh.i2e20.library.model.BOSVariable;
import ricoh.i2e20.library.model.exceptions.BOSVariableNotFound;

public class TestVariable {
	@SuppressWarnings("unchecked")
	public static void main(String[] args) throws ClassNotFoundException, SQLException {
		System.out.println("DB Connection OK");

		BOSVariable variable = new BOSVariable();
		variable.setStringValue("L");
		
		Integer numDataOnShow=1000;
		Integer limitBegin=0;
		String sortCondition=null;
		String[] keyNameList = { "serviceContractNo", "rentContractNo", "lhContractNo", "machineID", "machineModel", "customerCode", "customerName", "customerAddress", "customerContact" };
		
		Long[] instanceIdList =null;
		Date startUpdateDate=null;
		Date endUpdateDate=null;

		System.out.println("Data out:");
		// The call's result replaces this empty list, so the printed size is that of the returned
		// list.
		ArrayList<BOSVariable> variables = new ArrayList<BOSVariable>();
		try {
			variables = (ArrayList<BOSVariable>) BOSVariable.listByBOSVarableKeyNameListPeriodUpdateInstanceIdListWithLimitSort(variable, keyNameList,startUpdateDate ,endUpdateDate, instanceIdList,  limitBegin,numDataOnShow,sortCondition);
			System.out.println("Num of Data : " + variables.size() + "\r\n");
			for (int j = 0; j < variables.size(); j++) {
				BOSVariable v = variables.get(j);
				System.out.println("KEY : " + v.getKeyName() + ", STRING VALUE : " + v.getStringValue() + ", TEXT VALUE : " + v.getTextValue() + ", DBID_: " + v.getDatabaseId() + ", INST_ID :" + v.getInstanceId()	+ "\r\n");
			}
		} catch (BOSVariableNotFound e1) {
			// Only these two checked exceptions are handled, and any other exception propagates
			// out of main.
			e1.printStackTrace();
		} catch (SystemUnavailableException e) {
			e.printStackTrace();
		}

	}
}
