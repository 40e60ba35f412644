package cat.cis.tuf.server.verifier;

import cat.cis.tuf.server.persistence.jdbc.transparent.JDBCColumnSpec;
import cat.cis.tuf.server.persistence.jdbc.transparent.JDBCTableSpec;

import java.sql.Types;

/**
 * Column specifications of the TUF_VERSION_CHECK table.
 */
public interface VerificationSchema {
/**
* Column of property tufVersion.
*/
JDBCColumnSpec TUFVERSION = new JDBCColumnSpec(new JDBCTableSpec("TUF_VERSION_CHECK"), "TUF_VERSION", Types.VARCHAR);
/**
* Column of property jarTufClass.
*/
JDBCColumnSpec JARTUFCLASS = new JDBCColumnSpec(new JDBCTableSpec("TUF_VERSION_CHECK"), "JAR_TUF_CLASS", Types.VARCHAR);
/**
* Column of property checkData.
*/
JDBCColumnSpec CHECKDATA = new JDBCColumnSpec(new JDBCTableSpec("TUF_VERSION_CHECK"), "CHECK_DATA", Types.VARCHAR);
/**
* Column of property verificationType.
*/
JDBCColumnSpec VERIFICATIONTYPE = new JDBCColumnSpec(new JDBCTableSpec("TUF_VERSION_CHECK"), "VERIFICATION_TYPE", Types.VARCHAR);

}
