/*
 * Business object for one version-check entry. Each getter and setter forwards to the persistent
 * object from getPO(), cast to IVerification, so the values live there rather than here. getNewPO
 * supplies a fresh VerificationPO, while the second constructor wraps an existing one, as
 * VerificationPO.getWrapper does. getVerificationStrategy turns the stored verification type into
 * a strategy object by loading it as a class name.
 */
package cat.cis.tuf.server.verifier;

import cat.cis.tuf.common.logging.FatalEvent;
import cat.cis.tuf.common.verifier.IVerification;
import cat.cis.tuf.common.verifier.VerificationException;
import cat.cis.tuf.common.verifier.VerificationStrategy;
import cat.cis.tuf.server.persistence.jdbc.transparent.AbstractBusinessObject;
import cat.cis.tuf.server.persistence.jdbc.transparent.Persistable;

public class Verification extends AbstractBusinessObject implements IVerification {
/* (non-Javadoc)
 * @see cat.cis.tuf.common.verifier.IVerification#getTufVersion()
 */
public String getTufVersion() {
		return ((IVerification)getPO()).getTufVersion();
	}
	
	/* (non-Javadoc)
 * @see cat.cis.tuf.common.verifier.IVerification#setTufVersion(java.lang.String)
 */
public void setTufVersion(String value) {
		((IVerification)getPO()).setTufVersion(value);
	}
	
	/* (non-Javadoc)
 * @see cat.cis.tuf.common.verifier.IVerification#getJarTufClass()
 */
public String getJarTufClass() {
		return ((IVerification)getPO()).getJarTufClass();
	}
	
	/* (non-Javadoc)
 * @see cat.cis.tuf.common.verifier.IVerification#setJarTufClass(java.lang.String)
 */
public void setJarTufClass(String value) {
		((IVerification)getPO()).setJarTufClass(value);
	}
	
	/* (non-Javadoc)
 * @see cat.cis.tuf.common.verifier.IVerification#getCheckData()
 */
public String getCheckData() {
		return ((IVerification)getPO()).getCheckData();
	}
	
	/* (non-Javadoc)
 * @see cat.cis.tuf.common.verifier.IVerification#setCheckData(java.lang.String)
 */
public void setCheckData(String value) {
		((IVerification)getPO()).setCheckData(value);
	}
	
	/* (non-Javadoc)
 * @see cat.cis.tuf.common.verifier.IVerification#getVerificationType()
 */
public String getVerificationType() {
		return ((IVerification)getPO()).getVerificationType();
	}
	
	/* (non-Javadoc)
 * @see cat.cis.tuf.common.verifier.IVerification#setVerificationType(java.lang.String)
 */
public void setVerificationType(String value) {
		((IVerification)getPO()).setVerificationType(value);
	}
	
	/* (non-Javadoc)
 * @see cat.cis.tuf.server.persistence.jdbc.transparent.AbstractInvalidateBusinessObject#getNewPO()
 */
protected Persistable getNewPO() {
		// VerificationPO implements IVerification, which the accessors' casts depend on.
		return new VerificationPO();
	}

	/**
	* Constructor for Verification
	*/
	public Verification() {
		super();
	}
	
	/**
	* Constructor for Verification
	*/
	public Verification(Persistable po) {
		super(po);
	}
	/**
	 * Instantiates the strategy class named by the verification type.
	 * 
	 * @return the verification strategy
	 */
	private VerificationStrategy getVerificationStrategy() throws VerificationException {
		VerificationStrategy strategy = null;
		try {
			// The verification type must be a fully qualified class name with an accessible
			// no-argument constructor, and the class must implement VerificationStrategy. A null
			// type, a missing class, a failing constructor or a failed cast all land in the catch
			// below.
			strategy = (VerificationStrategy)Class.forName(getVerificationType()).newInstance();
		} catch (Exception e) {
			new FatalEvent(
					"tuf",
					0,
					"Verification",
					"getVerificationStrategy",
						"An unhandled exception has occurred.  Exception = " + e,
						e);
			// The failure is logged as a fatal event first, then rethrown wrapped, so callers see
			// only VerificationException.
			throw new VerificationException(e);
		}
		
		return strategy;
	}

}
