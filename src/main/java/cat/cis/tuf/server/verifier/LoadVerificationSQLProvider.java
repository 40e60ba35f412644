/*
 * Supplies the select for one TUF_VERSION_CHECK row found by its three key columns, and binds
 * those keys from a VerificationPO.
 */
package cat.cis.tuf.server.verifier;

import java.sql.PreparedStatement;
import java.sql.SQLException;

class LoadVerificationSQLProvider extends VerificationSQLProvider {
	/* (non-Javadoc)
 * @see cat.cis.tuf.server.verifier.VerificationSQLProvider#getReadQuery()
 */
public String getReadQuery() {
		// The four columns are listed in the order mapFrom reads them by position, 1 to 4, so they
		// must keep this order.
		return "select TUF_VERSION, JAR_TUF_CLASS, CHECK_DATA, VERIFICATION_TYPE from TUF_VERSION_CHECK" + " " + "where TUF_VERSION = ? AND JAR_TUF_CLASS = ? AND CHECK_DATA = ?";
	}
	/* (non-Javadoc)
 * @see cat.cis.tuf.server.verifier.VerificationSQLProvider#mapTo(java.sql.PreparedStatement, java.lang.Object)
 */
public void mapTo(PreparedStatement statement, Object object) throws SQLException {
		VerificationPO dto = (VerificationPO)object;
	
		setObject(statement, dto.getProperty("tufVersion"), 1, VerificationSchema.TUFVERSION.getType());
		setObject(statement, dto.getProperty("jarTufClass"), 2, VerificationSchema.JARTUFCLASS.getType());
		setObject(statement, dto.getProperty("checkData"), 3, VerificationSchema.CHECKDATA.getType());
	}
}
