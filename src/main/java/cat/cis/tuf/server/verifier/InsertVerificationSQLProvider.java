/*
 * Supplies the insert for one TUF_VERSION_CHECK row and binds all four of its columns from a
 * VerificationPO.
 */
package cat.cis.tuf.server.verifier;

import java.sql.PreparedStatement;
import java.sql.SQLException;

class InsertVerificationSQLProvider extends VerificationSQLProvider {
	/* (non-Javadoc)
 * @see cat.cis.tuf.server.verifier.VerificationSQLProvider#getWriteQuery()
 */
public String getWriteQuery() {
		return "insert into TUF_VERSION_CHECK" + " " + "(TUF_VERSION, JAR_TUF_CLASS, CHECK_DATA, VERIFICATION_TYPE) values (?, ?, ?, ?)";
	}
	/* (non-Javadoc)
 * @see cat.cis.tuf.server.verifier.VerificationSQLProvider#mapTo(java.sql.PreparedStatement, java.lang.Object)
 */
public void mapTo(PreparedStatement statement, Object object) throws SQLException {
		VerificationPO dto = (VerificationPO)object;
	
		// Each index matches the position of its column in the insert's column list, so reordering
		// one side means reordering the other. Each value goes through setObject with the VARCHAR
		// type from VerificationSchema.
		setObject(statement, dto.getProperty("tufVersion"), 1, VerificationSchema.TUFVERSION.getType());
		setObject(statement, dto.getProperty("jarTufClass"), 2, VerificationSchema.JARTUFCLASS.getType());
		setObject(statement, dto.getProperty("checkData"), 3, VerificationSchema.CHECKDATA.getType());
		setObject(statement, dto.getProperty("verificationType"), 4, VerificationSchema.VERIFICATIONTYPE.getType());
	}
}
