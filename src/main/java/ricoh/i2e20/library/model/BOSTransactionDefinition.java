/*
 * Empty class whose only member is a no-argument constructor; it holds no state.
 */
package ricoh.i2e20.library.model;

public class BOSTransactionDefinition {
	
	public BOSTransactionDefinition() {
		
	}
}
