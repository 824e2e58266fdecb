/*
 * Runs each command-line utility's main on a sample journal and checks that its captured console
 * output contains an expected row. Output is captured by swapping System.out for the duration of
 * each call.
 */
package ricoh.i2e20.library.utilities;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import ricoh.i2e20.library.Journal;

/**
 * Starts each utility on the sample journal in stubs/ and looks for the last row it should print.
 */
class UtilitiesTest {

	@BeforeAll
	static void load() throws Exception {
		// The sample is read as a file path, unlike the schema, which comes from the class path.
		Journal.load("RUNSCRIPT FROM 'stubs/journal-sample.sql'");
	}

	/**
	 * Each entry is a utility class name and the text it must print, split at the bar.
	 */
	@ParameterizedTest
	@CsvSource(delimiter = '|', value = {
			"TestDBConnection | DBID = 48, PROCESS_UUID = Order--1.0",
			"testProcessInstance | Count DB 4",
			"testActivityInstance | Num of Data: 3",
			"TestActivityDefinition | Name is Sign , Process UUID is Contract--1.0, DBID is 290",
			"testProcessDefinition | DBID:6,",
			"TestPVMExecution | UUID:503,Activity Instance NAME: Approve",
			"testProcessInstanceVariable | PROC_ID: 48, KEY: machineModel",
			"TestVariable | KEY : customerName, STRING VALUE : Lee Trading",
			"testVariableUpdate | 3 => DBID: 604",
			"testUser | USER Name: tgreen, FirstName: Tom, Last Name: Green" })
	void printsTheSampleRows(String utility, String lastRow) throws Exception {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		PrintStream console = System.out;
		// Auto-flush makes sure everything printed reaches the buffer before it is checked.
		System.setOut(new PrintStream(output, true));
		try {
			// Casting the empty array to Object passes it as main's single argument instead of
			// spreading it as varargs.
			Class.forName("ricoh.i2e20.library.utilities." + utility).getMethod("main", String[].class).invoke(null, (Object) new String[0]);
		} finally {
			// Restored in finally so a failing utility does not leave later tests writing into the
			// buffer.
			System.setOut(console);
		}
		// The full output is the failure message, showing what the utility printed instead.
		assertTrue(output.toString().contains(lastRow), output.toString());
	}
}
