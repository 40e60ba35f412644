/*
 * Supplies the update that changes the verification type of one TUF_VERSION_CHECK row found by its
 * three key columns.
 */
package cat.cis.tuf.server.verifier;

import java.sql.PreparedStatement;
import java.sql.SQLException;

class UpdateVerificationSQLProvider extends VerificationSQLProvider {
	/* (non-Javadoc)
 * @see cat.cis.tuf.server.verifier.VerificationSQLProvider#getWriteQuery()
 */
public String getWriteQuery() {
		return "update TUF_VERSION_CHECK" + " " + "set VERIFICATION_TYPE = ? where TUF_VERSION = ? AND JAR_TUF_CLASS = ? AND CHECK_DATA = ?";
	}
	/* (non-Javadoc)
 * @see cat.cis.tuf.server.verifier.VerificationSQLProvider#mapTo(java.sql.PreparedStatement, java.lang.Object)
 */
public void mapTo(PreparedStatement statement, Object object) throws SQLException {
		VerificationPO dto = (VerificationPO)object;
	
		// The SET placeholder comes before the WHERE ones, so verificationType is bound at 1 and
		// the keys shift to 2, 3 and 4. In the Delete and Load providers, tufVersion is at 1.
		setObject(statement, dto.getProperty("verificationType"), 1, VerificationSchema.VERIFICATIONTYPE.getType());
		setObject(statement, dto.getProperty("tufVersion"), 2, VerificationSchema.TUFVERSION.getType());
		setObject(statement, dto.getProperty("jarTufClass"), 3, VerificationSchema.JARTUFCLASS.getType());
		setObject(statement, dto.getProperty("checkData"), 4, VerificationSchema.CHECKDATA.getType());
	}
}
