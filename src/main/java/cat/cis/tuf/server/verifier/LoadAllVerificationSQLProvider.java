/*
 * Supplies an unfiltered select of every TUF_VERSION_CHECK row, with the columns in the order
 * mapFrom reads them.
 */
package cat.cis.tuf.server.verifier;

class LoadAllVerificationSQLProvider extends VerificationSQLProvider {
	/* (non-Javadoc)
 * @see cat.cis.tuf.server.verifier.VerificationSQLProvider#getReadQuery()
 */
public String getReadQuery() {
		return "select TUF_VERSION, JAR_TUF_CLASS, CHECK_DATA, VERIFICATION_TYPE from TUF_VERSION_CHECK";
	}
}
