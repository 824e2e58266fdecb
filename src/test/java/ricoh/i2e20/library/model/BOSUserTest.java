/*
 * Checks the user search by last-name text against three fixed users. It covers the order of
 * results, no match giving not-found, and that each search path releases its connection, including
 * failures.
 */
package ricoh.i2e20.library.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ricoh.i2e20.library.Journal;
import ricoh.i2e20.library.datastore.exceptions.SystemUnavailableException;
import ricoh.i2e20.library.model.exceptions.BOSUserNotFound;

class BOSUserTest {

	/**
	 * Loaded once, so these tests must not change the rows.
	 */
	@BeforeAll
	static void load() throws Exception {
		Journal.load("INSERT INTO BN_USER VALUES"
				+ " (1, 'u1', 'amoreau', 'pw', 'Anne', 'Moreau', 'boss'),"
				+ " (2, 'u2', 'tgreen', 'pw', 'Tom', 'Green', 'boss'),"
				+ " (3, 'u3', 'ktanaka', 'pw', 'Ken', 'Tanaka', 'boss')");
	}

	private static BOSUser lastName(String lastName) {
		BOSUser user = new BOSUser();
		user.setLastName(lastName);
		return user;
	}

	@Test
	void listsUsersWhoseLastNameContainsTheText() throws Exception {
		List<String> names = new ArrayList<String>();
		// Text re appears in the last names of users 1 and 2 but not 3; sorting by DBID_ keeps
		// them in id order.
		for (BOSUser user : BOSUser.listByBOSUserLimitSort(lastName("re"), null, null, null, "DBID_")) {
			names.add(user.getUserName());
		}

		assertEquals(List.of("amoreau", "tgreen"), names);
		assertThrows(BOSUserNotFound.class, () -> BOSUser.listByBOSUserLimitSort(lastName("zz"), null, null, null, null));
	}

	@Test
	void everySearchEndsItsConnection() throws Exception {
		// Snapshot of open sessions; the success, not-found and SQL-error searches below must each
		// leave none behind.
		Set<Integer> before = Journal.otherSessions();

		BOSUser.listByBOSUserLimitSort(lastName("re"), new Long[] { 1L, 2L }, null, null, null);
		assertThrows(BOSUserNotFound.class, () -> BOSUser.listByBOSUserLimitSort(lastName("zz"), null, null, null, null));
		assertThrows(SystemUnavailableException.class, () -> BOSUser.listByBOSUserLimitSort(lastName("re"), null, null, null, "NO_SUCH_COLUMN"));

		assertTrue(before.containsAll(Journal.otherSessions()));
	}
}
