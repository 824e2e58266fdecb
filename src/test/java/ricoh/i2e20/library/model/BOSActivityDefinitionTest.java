/*
 * Checks the activity definition lists against rows loaded into the in-memory journal. They filter
 * by id list and process id list, and a template whose id matches nothing gives not-found. Every
 * path, whether it succeeds, finds nothing or hits a SQL error, gives its connection back. That
 * last check compares journal sessions before and after the calls.
 */
package ricoh.i2e20.library.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import ricoh.i2e20.library.Journal;
import ricoh.i2e20.library.datastore.exceptions.SystemUnavailableException;
import ricoh.i2e20.library.model.exceptions.BOSActivityDefinitionNotFound;

class BOSActivityDefinitionTest {

	@Test
	void listsByDatabaseIdListAndProcessIdList() throws Exception {
		Journal.load("INSERT INTO BN_ACT_DEF VALUES"
				+ " (192, 'P--Approve', 'P', 4, 'Approve', 'Approve', 'd'), (193, 'P--Ship', 'P', 4, 'Ship', 'Ship', 'd'),"
				+ " (290, 'Q--Sign', 'Q', 5, 'Sign', 'Sign', 'd')");
		BOSActivityDefinition template = new BOSActivityDefinition();
		// Id 34 matches no row; the first call still finds rows because the id list is given,
		// while the second call, with no lists, falls back to 34 and throws.
		template.setDatabaseID(34L);

		List<String> names = new ArrayList<String>();
		for (Object definition : BOSActivityDefinition.listByBOSActivityDefinitionByDatabaseIdListProcessIDlistWithLimitSort(
				template, new Long[] { 192L, 193L, 290L }, new Long[] { 4L }, null, null, "DBID_")) {
			names.add(((BOSActivityDefinition) definition).getName());
		}

		assertEquals(List.of("Approve", "Ship"), names);
		assertThrows(BOSActivityDefinitionNotFound.class, () -> BOSActivityDefinition.listByBOSActivityDefinitionByDatabaseIdListProcessIDlistWithLimitSort(
				template, null, null, null, null, null));
	}

	@Test
	void everyListEndsItsConnection() throws Exception {
		Journal.load("INSERT INTO BN_ACT_DEF VALUES (192, 'P--Approve', 'P', 4, 'Approve', 'Approve', 'd')");
		BOSActivityDefinition none = new BOSActivityDefinition();
		none.setDatabaseID(34L);
		// Sessions open before the calls; any session still open afterwards that was not here
		// means a call left its connection open.
		Set<Integer> before = Journal.otherSessions();

		BOSActivityDefinition.listByBOSActivityDefinitionWithLimitSort(new BOSActivityDefinition(), null, null, null);
		BOSActivityDefinition.listByBOSActivityDefinitionByDatabaseIdListProcessIDlistWithLimitSort(new BOSActivityDefinition(), new Long[] { 192L }, null, null, null, null);
		assertThrows(BOSActivityDefinitionNotFound.class, () -> BOSActivityDefinition.listByBOSActivityDefinitionWithLimitSort(none, null, null, null));
		// Sorting by a column that does not exist makes the query fail, which comes back as
		// SystemUnavailableException rather than not-found.
		assertThrows(SystemUnavailableException.class, () -> BOSActivityDefinition.listByBOSActivityDefinitionByDatabaseIdListProcessIDlistWithLimitSort(
				none, null, null, null, null, "NO_SUCH_COLUMN"));

		assertTrue(before.containsAll(Journal.otherSessions()));
	}
}
