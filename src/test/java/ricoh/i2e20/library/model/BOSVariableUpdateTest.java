/*
 * Checks listing updates by instance id list, counting updates by user, and the failures of both
 * list overloads. No match gives not-found, and an unknown sort column gives unavailable on either
 * overload.
 */
package ricoh.i2e20.library.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import ricoh.i2e20.library.Journal;
import ricoh.i2e20.library.datastore.DatastoreFactory;
import ricoh.i2e20.library.datastore.exceptions.SystemUnavailableException;
import ricoh.i2e20.library.model.exceptions.BOSVariableUpdateNotFound;

class BOSVariableUpdateTest {

	@Test
	void listsAndCountsTheUpdatesOfInstances() throws Exception {
		// Updates 601 and 602 share one user id and touch variables 301 and 302 in instances 8 and
		// 9; 603 is another user's update in instance 10.
		Journal.load("INSERT INTO BN_VAR_UPDATE VALUES (601, 1000, 'anne', 301, 'customerName', 101, 0, 8),"
				+ " (602, 2000, 'anne', 302, 'machineModel', 101, 0, 9), (603, 3000, 'tom', 303, 'customerCode', 103, 0, 10)");
		BOSVariableUpdate anne = new BOSVariableUpdate();
		anne.setUserId("anne");
		BOSVariableUpdate nobody = new BOSVariableUpdate();
		nobody.setUserId("nobody");

		List<Long> variableIds = new ArrayList<Long>();
		// Instance ids 8 and 9 select updates 601 and 602, so in DBID_ order the variable ids are
		// 301 then 302.
		for (Object update : BOSVariableUpdate.listByBOSVarableUpdateWithLimitSort(new BOSVariableUpdate(), null, new Long[] { 8L, 9L }, null, null, "DBID_")) {
			variableIds.add(((BOSVariableUpdate) update).getVariableId());
		}

		assertEquals(List.of(301L, 302L), variableIds);
		// The shared user id appears on two updates, and an unknown user counts 0 rather than
		// throwing.
		assertEquals(2L, DatastoreFactory.getBOSVariableUpdateDatastore().count(anne));
		assertEquals(0L, DatastoreFactory.getBOSVariableUpdateDatastore().count(nobody));
		assertThrows(BOSVariableUpdateNotFound.class, () -> BOSVariableUpdate.listByBOSVarableUpdateWithLimitSort(nobody, null, null, null));
		assertThrows(SystemUnavailableException.class, () -> BOSVariableUpdate.listByBOSVarableUpdateWithLimitSort(anne, null, null, "NO_SUCH_COLUMN"));
		// The overload taking an instance id list also reports a bad sort column as
		// SystemUnavailableException.
		assertThrows(SystemUnavailableException.class, () -> BOSVariableUpdate.listByBOSVarableUpdateWithLimitSort(anne, null, new Long[] { 8L }, null, null, "NO_SUCH_COLUMN"));
	}
}
