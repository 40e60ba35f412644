/*
 * Supplies the SQL and parameter binding that remove one TUF_VERSION_CHECK row picked out by its
 * version, class and check-data columns.
 */
package cat.cis.tuf.server.verifier;

import java.sql.PreparedStatement;
import java.sql.SQLException;

class DeleteVerificationSQLProvider extends VerificationSQLProvider {
	/* (non-Javadoc)
 * @see cat.cis.tuf.server.verifier.VerificationSQLProvider#getWriteQuery()
 */
public String getWriteQuery() {
		return "delete from TUF_VERSION_CHECK" + " " + "where TUF_VERSION = ? AND JAR_TUF_CLASS = ? AND CHECK_DATA = ?";
	}
	/* (non-Javadoc)
 * @see cat.cis.tuf.server.verifier.VerificationSQLProvider#mapTo(java.sql.PreparedStatement, java.lang.Object)
 */
public void mapTo(PreparedStatement statement, Object object) throws SQLException {
		VerificationPO dto = (VerificationPO)object;
	
		// Indexes 1 to 3 follow the order of the placeholders in the query, and all three values
		// are read from the object passed in, so each must be set on it.
		setObject(statement, dto.getProperty("tufVersion"), 1, VerificationSchema.TUFVERSION.getType());
		setObject(statement, dto.getProperty("jarTufClass"), 2, VerificationSchema.JARTUFCLASS.getType());
		setObject(statement, dto.getProperty("checkData"), 3, VerificationSchema.CHECKDATA.getType());
	}
}
