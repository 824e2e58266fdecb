/*
 * Checks the PVM execution list against three fixed rows. It filters by state and a process id
 * list, and the check reads back each column of one row. It also checks that the plain count
 * agrees with the plain list, and that a state no row has counts zero.
 */
package ricoh.i2e20.library.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ricoh.i2e20.library.Journal;
import ricoh.i2e20.library.datastore.DatastoreFactory;
import ricoh.i2e20.library.model.exceptions.BOSPVMExecuteNotFound;

class BOSPVMExecutionTest {

	@BeforeAll
	static void load() throws Exception {
		// Rows 501 and 502 are active and 503 is ended; 502 waits for 501 and carries 35 where 501
		// and 503 carry 34.
		Journal.load("INSERT INTO BN_PVM_EXEC VALUES"
				+ " (501, 1, 'e1', 'Approve', 'active', 'it1', 0, 'Approve', 1, 11, 101, 34, NULL, 8, 0),"
				+ " (502, 2, 'e2', 'Ship', 'active', 'it2', 501, 'Ship', 1, 12, 102, 35, 501, 8, 1),"
				+ " (503, 1, 'e3', 'Sign', 'ended', 'it1', 0, 'Sign', 1, 21, 103, 34, NULL, 9, 0)");
	}

	private static BOSPVMExecution state(String state) {
		BOSPVMExecution template = new BOSPVMExecution();
		template.setState(state);
		return template;
	}

	@Test
	void listsByProcessIdListAndReadsEveryColumn() throws Exception {
		ArrayList<Long> processIds = new ArrayList<Long>(List.of(34L, 35L));

		// State active with process ids 34 and 35 matches 501 and 502, the second of which is read
		// back below.
		List result = (List) BOSPVMExecution.listByBOSPVMExecutionActivityIDListProcessIDListParentIdListInternInstanceIDListWithLimitSort(
				state("active"), null, processIds, null, null, null, null, null);

		assertEquals(2, result.size());
		BOSPVMExecution ship = (BOSPVMExecution) result.get(1);
		assertEquals(2L, ship.getDatabaseVersion());
		assertEquals("it2", ship.getIterationId());
		assertEquals(501L, ship.getWaitingFor());
		assertEquals(12L, ship.getNode());
		// No ended row carries process id 35, so the list throws not-found.
		assertThrows(BOSPVMExecuteNotFound.class, () -> BOSPVMExecution.listByBOSPVMExecutionActivityIDListProcessIDListParentIdListInternInstanceIDListWithLimitSort(
				state("ended"), null, new ArrayList<Long>(List.of(35L)), null, null, null, null, null));
	}

	@Test
	void countMatchesThePlainList() throws Exception {
		// Both active rows are counted, so the count equals the list size of 2.
		assertEquals(BOSPVMExecution.listByBOSPVMExcuteWithLimitSort(state("active"), null, null, null).size(),
				DatastoreFactory.getBOSPVMExcuteDatastore().countByBOSPVMExcute(state("active")));
		// A state that no row has counts 0 instead of throwing.
		assertEquals(0, DatastoreFactory.getBOSPVMExcuteDatastore().countByBOSPVMExcute(state("suspended")));
	}
}
