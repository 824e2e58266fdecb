/*
 * Checks listing and counting process definitions by name and by state. It covers the no-match
 * case, where the list throws and the count gives zero, and a bad sort column, which fails as
 * unavailable.
 */
package ricoh.i2e20.library.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Collection;

import org.junit.jupiter.api.Test;

import ricoh.i2e20.library.Journal;
import ricoh.i2e20.library.datastore.DatastoreFactory;
import ricoh.i2e20.library.datastore.exceptions.SystemUnavailableException;
import ricoh.i2e20.library.model.exceptions.BOSProcessDefinitionNotFound;

class BOSProcessDefinitionTest {

	@Test
	void listsAndCountsByName() throws Exception {
		// Two definitions are named Order (versions 1.0 and 0.9), one Contract; none is ARCHIVED.
		Journal.load("INSERT INTO BN_PROC_DEF (DBID_, PROC_UUID_, NAME_, STATE_) VALUES"
				+ " (4, 'Order--1.0', 'Order', 'ENABLED'), (5, 'Contract--1.0', 'Contract', 'ENABLED'), (6, 'Order--0.9', 'Order', 'DISABLED')");
		BOSProcessDefinition order = new BOSProcessDefinition();
		order.setName("Order");
		BOSProcessDefinition archived = new BOSProcessDefinition();
		archived.setState("ARCHIVED");

		Collection result = BOSProcessDefinition.listByBOSProcessDefinitionWithLimitSort(order, null, null, null);

		assertEquals(2, result.size());
		assertEquals(2, DatastoreFactory.getBOSProcessDefinitionDatastore().countByBOSProcessDefinition(order));
		// Count gives 0 for no match while the list below throws not-found for the same template.
		assertEquals(0, DatastoreFactory.getBOSProcessDefinitionDatastore().countByBOSProcessDefinition(archived));
		assertThrows(BOSProcessDefinitionNotFound.class, () -> BOSProcessDefinition.listByBOSProcessDefinitionWithLimitSort(archived, null, null, null));
		// An unknown sort column breaks the SQL and surfaces as SystemUnavailableException.
		assertThrows(SystemUnavailableException.class, () -> BOSProcessDefinition.listByBOSProcessDefinitionWithLimitSort(order, null, null, "NO_SUCH_COLUMN"));
	}
}
