/*
 * Checks activity instance lists and counts against one fixed set of rows. Filters include a
 * last-update period, an id list, an instance id list and a join with activity definitions that
 * adds the process database id. The id list overrides the template id. Failed counts must still
 * release their connections.
 */
package ricoh.i2e20.library.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ricoh.i2e20.library.Journal;
import ricoh.i2e20.library.datastore.exceptions.SystemUnavailableException;
import ricoh.i2e20.library.model.exceptions.BOSActivityInstanceNotFound;

class BOSActivityInstanceTest {

	/**
	 * Loaded once for the whole class, so no test here may change the rows.
	 */
	@BeforeAll
	static void load() throws Exception {
		// Instances 1 to 3 run activity P--Approve of process P, and instance 4 runs Q--Sign; 1
		// and 2 belong to instance 8, 3 and 4 to 9, and LAST_UPD rises 100, 200, 300, 400.
		Journal.load("INSERT INTO BN_ACT_DEF (DBID_, ACT_UUID_, PROCESS_UUID_, PROCESS_DBID_, LABEL_) VALUES"
				+ " (1, 'P--Approve', 'P', 4, 'Approve'), (2, 'Q--Sign', 'Q', 5, 'Sign')",
				"INSERT INTO BN_ACT_INST (DBID_, PROCESS_UUID_, ACT_DEF_UUID_, LAST_UPD, INSTANCE_DBID_) VALUES"
				+ " (1, 'P', 'P--Approve', 100, 8), (2, 'P', 'P--Approve', 200, 8),"
				+ " (3, 'P', 'P--Approve', 300, 9), (4, 'Q', 'Q--Sign', 400, 9)");
	}

	/**
	 * The raw Collection is cast row by row, so a wrong element type fails here with
	 * ClassCastException.
	 */
	private static List<Long> ids(Collection result) {
		List<Long> ids = new ArrayList<Long>();
		for (Object instance : result) {
			ids.add(((BOSActivityInstance) instance).getDatabaseID());
		}
		return ids;
	}

	/**
	 * A null argument leaves that field unset so it adds no filter.
	 */
	private static BOSActivityInstance template(Long databaseID, String processUUID) {
		BOSActivityInstance template = new BOSActivityInstance();
		template.setDatabaseID(databaseID);
		template.setProcessUUID(processUUID);
		return template;
	}

	@Test
	void listsAndCountsWithinALastUpdatePeriod() throws Exception {
		// The period 150 to 350 holds LAST_UPD 200 and 300, giving ids 2 and 3.
		assertEquals(List.of(2L, 3L), ids(BOSActivityInstance.listByBOSActivityInstancePeriodLastUpdateWithLimitSort(
				new BOSActivityInstance(), new Date(150), new Date(350), null, null, null)));
		// Process P owns instances 1, 2 and 3, so the count is 3; process R in the next call owns
		// none and throws.
		assertEquals(3, BOSActivityInstance.countByBOSActivityInstance(template(null, "P")));
		assertThrows(BOSActivityInstanceNotFound.class, () -> BOSActivityInstance.listByBOSActivityInstancePeriodLastUpdateWithLimitSort(
				template(null, "R"), null, null, null, null, null));
	}

	@Test
	void countByDatabaseIdListCountsTheMatchingRows() throws Exception {
		// Ids 1, 2 and 4 all exist, so the count is 3 regardless of their processes.
		assertEquals(3, BOSActivityInstance.countByBOSActivityInstancedatabaseIDListPeriodLastUpdate(
				new BOSActivityInstance(), new Long[] { 1L, 2L, 4L }, null, null));
	}

	@Test
	void databaseIdListTakesPrecedenceOverTheTemplateId() throws Exception {
		// The template asks for id 4, yet the result is 1 and 2: the id list wins over the
		// template id.
		assertEquals(List.of(1L, 2L), ids(BOSActivityInstance.listByBOSActivityInstanceDatabaseIDListPeriodLastUpdateWithLimitSort(
				template(4L, null), new Long[] { 1L, 2L }, null, null, null, null, null)));
	}

	@Test
	void joinFiltersByDatabaseIdAndByProcessUUID() throws Exception {
		List result = (List) BOSActivityInstance.listJoinActivityDefinition(template(2L, null), null, null, null, null, null, null, null);
		assertEquals(List.of(2L), ids(result));
		// Instance 2 runs P--Approve, whose definition row carries process id 4, read through the
		// join.
		assertEquals(4L, ((BOSActivityInstance) result.get(0)).getProcessDatabseID());
		assertEquals(1, BOSActivityInstance.countJoinActivityDefinition(template(2L, null), null, null, null, null));

		assertEquals(List.of(4L), ids(BOSActivityInstance.listJoinActivityDefinition(template(null, "Q"), null, null, null, null, null, null, null)));
		assertEquals(1, BOSActivityInstance.countJoinActivityDefinition(template(null, "Q"), null, null, null, null));
	}

	@Test
	void joinFiltersByInstanceIdList() throws Exception {
		Long[] instanceIds = { 9L };

		// Instance id 9 owns activity instances 3 and 4.
		assertEquals(List.of(3L, 4L), ids(BOSActivityInstance.listJoinActivityDefinition(new BOSActivityInstance(), null, instanceIds, null, null, null, null, null)));
		assertEquals(2, BOSActivityInstance.countJoinActivityDefinition(new BOSActivityInstance(), null, instanceIds, null, null));
	}

	@Test
	void aFailedCountEndsItsConnection() throws Exception {
		// The plain count has no PROCESS_DBID_ column, so this filter fails there.
		BOSActivityInstance template = new BOSActivityInstance();
		template.setProcessDatabseID(4L);
		// Snapshot of open sessions; each count below must fail and still close its connection.
		Set<Integer> before = Journal.otherSessions();

		assertThrows(SystemUnavailableException.class, () -> BOSActivityInstance.countByBOSActivityInstance(template));
		assertThrows(SystemUnavailableException.class, () -> BOSActivityInstance.countByBOSActivityInstancedatabaseIDListPeriodLastUpdate(
				template, new Long[] { 1L }, null, null));
		assertThrows(SystemUnavailableException.class, () -> BOSActivityInstance.countByBOSActivityInstanceDatabaseIDListInstanceDatabaseIdListPeriodLastUpdate(
				template, null, new Long[] { 8L }, null, null));

		assertTrue(before.containsAll(Journal.otherSessions()));
	}
}
