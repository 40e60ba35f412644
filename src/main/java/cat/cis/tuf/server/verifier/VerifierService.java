package cat.cis.tuf.server.verifier;

import cat.cis.tuf.common.registry.ServiceAdaptor;
import cat.cis.tuf.common.verifier.Verifier;

public class VerifierService extends ServiceAdaptor {
/* (non-Javadoc)
 * @see cat.cis.tuf.common.registry.ServiceAdaptor#initialize <br>
 * Initilaizes the DB Verifier as the application's Verifier provider. <br>
 */
public void initialize(Object obj) {
		// The provider is installed before the base initialization runs, so it is already in place
		// once the service is initialized.
		Verifier.getCurrent().setProvider(new PersistentVerificationProvider());
		super.initialize(obj);
	}
	
	/* (non-Javadoc)
 * @see cat.cis.tuf.common.registry.ServiceAdaptor#destroy()
 */
public void destroy() {		
	}

	/* (non-Javadoc)
 * @see cat.cis.tuf.common.registry.ServiceAdaptor#getDescription()
 */
public String getDescription() {
		return "Check Version";
    }
}
