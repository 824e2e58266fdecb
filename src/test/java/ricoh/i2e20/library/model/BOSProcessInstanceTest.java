/*
 * Checks process instance lists and counts against three rows that are reloaded before each test.
 * The tests cover column mapping, root and parent ids, id lists and how the last-update bounds
 * behave. They also check text and root-execute filters used together, that counts agree with
 * their lists, and that failed counts release their connections.
 */
package ricoh.i2e20.library.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ricoh.i2e20.library.Journal;
import ricoh.i2e20.library.datastore.exceptions.SystemUnavailableException;
import ricoh.i2e20.library.model.exceptions.BOSProcessInstanceNotFound;

class BOSProcessInstanceTest {

	/**
	 * Reloaded before each test because one test drops the table.
	 */
	@BeforeEach
	void load() throws Exception {
		// Last updates are 1000000, 2000000 and 3000000; rows 1 and 2 have root execute 7, row 3
		// has 8; row 2 has its own root and parent UUIDs.
		Journal.load("INSERT INTO BN_PROC_INST VALUES"
				+ " (1, 1, 'P--1.0', 'P--1.0--1', 'P--1.0--1', NULL, NULL, FALSE, 1000000, 0, 0, 900000, NULL, 'anne', NULL, 'STARTED', 7),"
				+ " (2, 2, 'P--1.0', 'P--1.0--2', 'root-A', 'parent-B', 'P--1.0--1--Act', FALSE, 2000000, 0, 1, 1900000, NULL, 'bob', NULL, 'STARTED', 7),"
				+ " (3, 1, 'Q--1.0', 'Q--1.0--1', 'Q--1.0--1', NULL, NULL, TRUE, 3000000, 0, 2, 2900000, 3000000, 'anne', 'anne', 'FINISHED', 8)");
	}

	private static List<Long> ids(Collection result) {
		List<Long> ids = new ArrayList<Long>();
		for (Object instance : result) {
			ids.add(((BOSProcessInstance) instance).getDatabaseId());
		}
		return ids;
	}

	/**
	 * Turns millisecond bounds into dates; a null bound stays null and adds no limit.
	 */
	private static Collection list(BOSProcessInstance template, Long start, Long end) throws Exception {
		return BOSProcessInstance.listByBOSProcessInstancePeriodLastUpdateWithLimitSort(template,
				start == null ? null : new Date(start), end == null ? null : new Date(end), null, null, null);
	}

	@Test
	void listsAllInstancesWithTheirColumns() throws Exception {
		List result = (List) list(new BOSProcessInstance(), null, null);

		assertEquals(List.of(1L, 2L, 3L), ids(result));
		BOSProcessInstance finished = (BOSProcessInstance) result.get(2);
		assertEquals(3000000L, finished.getLastUpdate());
		assertEquals("anne", finished.getStartBy());
		assertEquals("anne", finished.getEndBy());
	}

	@Test
	void readsRootAndParentInstanceUUIDs() throws Exception {
		BOSProcessInstance template = new BOSProcessInstance();
		template.setDatabaseId(2L);

		BOSProcessInstance child = (BOSProcessInstance) list(template, null, null).iterator().next();

		assertEquals("root-A", child.getRootInstanceUUID());
		assertEquals("parent-B", child.getParentInstanceUUID());
	}

	@Test
	void listsByDatabaseIdList() throws Exception {
		// Ids 1 and 3 select those rows, with row 2 left out.
		Collection result = BOSProcessInstance.listByBOSProcessInstanceDatabaseIdListPeriodLastUpdateWithLimitSort(
				new BOSProcessInstance(), new Long[] { 1L, 3L }, null, null, null, null, null);

		assertEquals(List.of(1L, 3L), ids(result));
	}

	@Test
	void lastUpdatePeriodStartOnlyIsExclusiveEndOnlyIsExclusiveBothAreInclusive() throws Exception {
		// Start 1000000 alone drops row 1, whose last update equals it, giving 2 and 3; end
		// 3000000 alone drops row 3, giving 1 and 2; with both bounds 1000000 to 2000000 the equal
		// rows 1 and 2 are kept.
		assertEquals(List.of(2L, 3L), ids(list(new BOSProcessInstance(), 1000000L, null)));
		assertEquals(List.of(1L, 2L), ids(list(new BOSProcessInstance(), null, 3000000L)));
		assertEquals(List.of(1L, 2L), ids(list(new BOSProcessInstance(), 1000000L, 2000000L)));
	}

	@Test
	void rootExecuteFilterCombinesWithTextFilter() throws Exception {
		BOSProcessInstance template = new BOSProcessInstance();
		// Root execute 7 matches rows 1 and 2, and the start-by filter keeps only row 2.
		template.setRootExecute(7L);
		template.setStartBy("bob");

		assertEquals(List.of(2L), ids(list(template, null, null)));
		assertEquals(1, BOSProcessInstance.countBOSProcessInstance(template));
	}

	@Test
	void countsMatchTheirLists() throws Exception {
		BOSProcessInstance template = new BOSProcessInstance();
		template.setRootExecute(7L);

		// Root execute 7 alone counts rows 1 and 2; adding start 1000000 drops row 1 (equal,
		// excluded), leaving 1; the id list 1 and 3 keeps only row 1 with root 7, also 1.
		assertEquals(2, BOSProcessInstance.countBOSProcessInstance(template));
		assertEquals(1, BOSProcessInstance.countBOSProcessInstancePeriodLastUpdate(template, new Date(1000000L), null));
		assertEquals(1, BOSProcessInstance.countBOSProcessInstanceDatabaseIdListPeriodLastUpdate(template,
				new Long[] { 1L, 3L }, null, null));
	}

	@Test
	void noMatchIsNotFoundAndCountsZero() throws Exception {
		BOSProcessInstance template = new BOSProcessInstance();
		template.setInstanceState("SUSPENDED");

		// No row is SUSPENDED, so the list throws while the count below returns 0.
		assertThrows(BOSProcessInstanceNotFound.class, () -> list(template, null, null));
		assertEquals(0, BOSProcessInstance.countBOSProcessInstance(template));
	}

	@Test
	void aFailedCountEndsItsConnection() throws Exception {
		// Journal.load first rebuilds the schema, then this statement removes the table so every
		// count query fails.
		Journal.load("DROP TABLE BN_PROC_INST");
		Set<Integer> before = Journal.otherSessions();

		assertThrows(SystemUnavailableException.class, () -> BOSProcessInstance.countBOSProcessInstance(new BOSProcessInstance()));
		assertThrows(SystemUnavailableException.class, () -> BOSProcessInstance.countBOSProcessInstancePeriodLastUpdate(
				new BOSProcessInstance(), null, null));
		assertThrows(SystemUnavailableException.class, () -> BOSProcessInstance.countBOSProcessInstanceDatabaseIdListPeriodLastUpdate(
				new BOSProcessInstance(), new Long[] { 1L }, null, null));

		// Each failed count must have closed its connection, leaving no session that was not open
		// before.
		assertTrue(before.containsAll(Journal.otherSessions()));
	}
}
