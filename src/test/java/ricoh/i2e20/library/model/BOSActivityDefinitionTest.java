package ricoh.i2e20.library.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import ricoh.i2e20.library.Journal;
import ricoh.i2e20.library.model.exceptions.BOSActivityDefinitionNotFound;

class BOSActivityDefinitionTest {

	@Test
	void listsByDatabaseIdListAndProcessIdList() throws Exception {
		Journal.load("INSERT INTO BN_ACT_DEF VALUES"
				+ " (192, 'P--Approve', 'P', 4, 'Approve', 'Approve', 'd'), (193, 'P--Ship', 'P', 4, 'Ship', 'Ship', 'd'),"
				+ " (290, 'Q--Sign', 'Q', 5, 'Sign', 'Sign', 'd')");
		BOSActivityDefinition template = new BOSActivityDefinition();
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
}
