/*
 * Checks listing and counting the variables of process instances by process id, and that no match
 * gives not-found for a list and zero for a count. A failed count must still release its
 * connection.
 */
package ricoh.i2e20.library.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import org.junit.jupiter.api.Test;

import ricoh.i2e20.library.Journal;
import ricoh.i2e20.library.datastore.exceptions.SystemUnavailableException;
import ricoh.i2e20.library.model.exceptions.BOSProcessInstanceVariableNotFound;

class BOSProcessInstanceVariableTest {

	@Test
	void listsAndCountsTheVariablesOfProcesses() throws Exception {
		// Process 48 owns two variables and process 8 one.
		Journal.load("INSERT INTO BN_PROC_INST_VARS VALUES (48, 301, 'customerCode'), (48, 302, 'customerName'), (8, 303, 'customerCode')");
		BOSProcessInstanceVariable process48 = new BOSProcessInstanceVariable();
		process48.setProcessId(48L);
		BOSProcessInstanceVariable none = new BOSProcessInstanceVariable();
		none.setKeyName("machine");

		// The process id list 48 selects its two variables, the same number the count below finds.
		assertEquals(2, BOSProcessInstanceVariable.listByBOSProcessInstanceVariableProcessIdListWithLimitSort(
				new BOSProcessInstanceVariable(), new Long[] { 48L }, null, null, null).size());
		assertEquals(2, BOSProcessInstanceVariable.countByBOSProcessInstanceVariable(process48));
		// No variable has key machine, so the list throws and the count below gives 0.
		assertThrows(BOSProcessInstanceVariableNotFound.class, () -> BOSProcessInstanceVariable.listByBOSProcessInstanceVariableWithLimitSort(
				none, null, null, null));
		assertEquals(0, BOSProcessInstanceVariable.countByBOSProcessInstanceVariable(none));
	}

	@Test
	void aFailedCountEndsItsConnection() throws Exception {
		// With the table gone the count query fails and surfaces as SystemUnavailableException.
		Journal.load("DROP TABLE BN_PROC_INST_VARS");
		Set<Integer> before = Journal.otherSessions();

		assertThrows(SystemUnavailableException.class, () -> BOSProcessInstanceVariable.countByBOSProcessInstanceVariable(
				new BOSProcessInstanceVariable()));

		assertTrue(before.containsAll(Journal.otherSessions()));
	}
}
