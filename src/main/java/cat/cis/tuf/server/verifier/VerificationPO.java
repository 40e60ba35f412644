/*
 * Persistent object holding the four TUF_VERSION_CHECK values in its inherited property map under
 * the keys tufVersion, jarTufClass, checkData and verificationType. The SQL providers read and
 * write the same keys through getProperty and setProperty. Upper-cased, the keys name the
 * VerificationSchema fields, so renaming a key breaks both binding and the LIKE lookups. The pool
 * and provider names tell the persistence layer where to connect and which SQL provider to use,
 * and getWrapper hands back a Verification around this object.
 */
package cat.cis.tuf.server.verifier;

import cat.cis.tuf.common.verifier.IVerification;
import cat.cis.tuf.server.persistence.jdbc.transparent.JDBCPersistentObject;
import cat.cis.tuf.server.persistence.jdbc.transparent.Persistable;

/**
* @see cat.cis.tuf.common.verifier.IVerification
*/
public class VerificationPO 
extends JDBCPersistentObject 
implements IVerification, Persistable {
/* (non-Javadoc)
 * @see cat.cis.tuf.common.verifier.IVerification#getTufVersion()
 */
public String getTufVersion() {
		// The cast expects a String. Values set through these setters are Strings, and mapFrom
		// stores what resultSet.getObject returns for the VARCHAR columns.
		return (String)getProperty("tufVersion");
	}
	
	/* (non-Javadoc)
 * @see cat.cis.tuf.common.verifier.IVerification#setTufVersion(java.lang.String)
 */
public void setTufVersion(String value) {
		setProperty("tufVersion", value);
	}
	
	/* (non-Javadoc)
 * @see cat.cis.tuf.common.verifier.IVerification#getJarTufClass()
 */
public String getJarTufClass() {
		return (String)getProperty("jarTufClass");
	}
	
	/* (non-Javadoc)
 * @see cat.cis.tuf.common.verifier.IVerification#setJarTufClass(java.lang.String)
 */
public void setJarTufClass(String value) {
		setProperty("jarTufClass", value);
	}
	
	/* (non-Javadoc)
 * @see cat.cis.tuf.common.verifier.IVerification#getCheckData()
 */
public String getCheckData() {
		return (String)getProperty("checkData");
	}
	
	/* (non-Javadoc)
 * @see cat.cis.tuf.common.verifier.IVerification#setCheckData(java.lang.String)
 */
public void setCheckData(String value) {
		setProperty("checkData", value);
	}
	
	/* (non-Javadoc)
 * @see cat.cis.tuf.common.verifier.IVerification#getVerificationType()
 */
public String getVerificationType() {
		return (String)getProperty("verificationType");
	}
	
	/* (non-Javadoc)
 * @see cat.cis.tuf.common.verifier.IVerification#setVerificationType(java.lang.String)
 */
public void setVerificationType(String value) {
		setProperty("verificationType", value);
	}
	
	/* (non-Javadoc)
 * @see cat.cis.tuf.server.persistence.jdbc.transparent.AbstractPersistentObject#getPoolName()
 */
public String getPoolName() {
		return "tuf";
	}

	/* (non-Javadoc)
 * @see cat.cis.tuf.server.persistence.jdbc.transparent.AbstractPersistentObject#getProviderName()
 */
public String getProviderName() {
    	// Given as a fully qualified class name in a string, so moving or renaming
    	// VerificationSQLProvider means changing this value too.
    	return "cat.cis.tuf.server.verifier.VerificationSQLProvider";
	}
	
	/* (non-Javadoc)
 * @see cat.cis.tuf.server.persistence.jdbc.transparent.AbstractPersistentObject#getWrapper()
 */
protected Persistable getWrapper() {
		return new Verification(this);
	}

}
