/*
 * Checks the variable search with the update each variable joins to. It covers matching on string
 * and text values, narrowing by key names, an unknown sort column giving not-found, and counts
 * returned as a one-element list.
 */
package ricoh.i2e20.library.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import ricoh.i2e20.library.Journal;
import ricoh.i2e20.library.datastore.DatastoreFactory;
import ricoh.i2e20.library.model.exceptions.BOSVariableNotFound;

class BOSVariableTest {

	@BeforeAll
	static void load() throws Exception {
		// Variables 301 and 302 have string values starting with L and 303 does not; updates 601
		// and 602 tie 301 and 302 to instance 8, 603 ties 303 to 9.
		Journal.load("INSERT INTO BN_VAR (DBID_, KEY_, STRING_VALUE_, TEXT_VALUE_) VALUES"
				+ " (301, 'customerName', 'Lee Trading', 'a long-standing customer'), (302, 'machineModel', 'Lumina 500', NULL),"
				+ " (303, 'customerCode', 'C-2002', NULL)",
				"INSERT INTO BN_VAR_UPDATE (DBID_, DATE_, VARIABLE, INST_ID_) VALUES (601, 1000, 301, 8), (602, 2000, 302, 8), (603, 3000, 303, 9)");
	}

	private static BOSVariable stringValue(String stringValue) {
		BOSVariable variable = new BOSVariable();
		variable.setStringValue(stringValue);
		return variable;
	}

	@Test
	void listsVariablesWithTheirUpdates() throws Exception {
		// Text L matches 301 and 302; sorted by KEY_ the customerName row 301 comes first, and its
		// update 601 gives instance 8.
		List result = (List) BOSVariable.listByBOSVariableWithLimitSort(stringValue("L"), null, null, "KEY_");

		assertEquals(2, result.size());
		assertEquals(8L, ((BOSVariable) result.get(0)).getInstanceId());
		assertThrows(BOSVariableNotFound.class, () -> BOSVariable.listByBOSVariableWithLimitSort(stringValue("zz"), null, null, null));
	}

	@Test
	void keyNameListFindsTextInTheMiddleOfTheValue() throws Exception {
		BOSVariable variable = new BOSVariable();
		variable.setTextValue("standing");

		// The text standing sits in the middle of row 301's text value, and the key list admits
		// only customerName and customerCode, so 301 is first.
		List result = (List) BOSVariable.listByBOSVarableKeyNameListWithLimitSort(variable, new String[] { "customerName", "customerCode" }, null, null, null);

		assertEquals(301L, ((BOSVariable) result.get(0)).getDatabaseId());
	}

	@Test
	void unknownSortColumnIsNotFound() {
		// Here an unknown sort column is reported as not-found, unlike the other datastores, which
		// report it as unavailable.
		assertThrows(BOSVariableNotFound.class, () -> BOSVariable.listByBOSVariableWithLimitSort(stringValue("L"), null, null, "NO_SUCH_COLUMN"));
	}

	@Test
	void countHoldsTheSizeOfThePlainList() throws Exception {
		// The count comes back as a list holding one number: 2 for L and 0 for a text no row has.
		assertEquals(List.of(2), DatastoreFactory.getBOSVariableDatastore().countByBOSVarable(stringValue("L")));
		assertEquals(List.of(0), DatastoreFactory.getBOSVariableDatastore().countByBOSVarable(stringValue("zz")));
	}
}
