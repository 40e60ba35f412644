package cat.cis.tuf.server.uow;

import cat.cis.tuf.common.registry.ServiceAdaptor;
import cat.cis.tuf.common.registry.Verifier;

/**
 * An instance of this class is a service used to handle unit of work.  
 * This class checks wether or not the on-line verification is functional.
 *
 */
public class UnitOfWorkService extends ServiceAdaptor {

	/**
	 * Create a Unit Of Work service. A service object knows
	 * how to check for installation set up and verification.
	 */	 
	public UnitOfWorkService() {
		super();
	}

 
	/**
	 * Return the description of this service.
	 * 
	 */
	public String getDescription() {
		return "Unit Of Work";
	}

	/**
	 * Initialize the FW components for installation check.
	 * 
	 * @param obj passed on to the superclass
	 */
	public void initialize(Object obj) {	

		// The verifier points at the example servlet path, so the check depends on that servlet
		// being deployed.
		addVerifier(new Verifier(
			"/servlet/cat.cis.tuf.examples.uow.UOWExample",
			this.getDescription() + " Installation Verification")); 
		// The verifier is added before the superclass initializes, so it is already registered
		// when the superclass runs.
		super.initialize(obj);
	}
}
