/*
 * Builds a select on TUF_VERSION_CHECK whose where clause has one LIKE test per property set on a
 * target object, and binds those tests' values. setTarget must be called before getReadQuery or
 * mapTo, since both walk the target's property names. Column specs come from the public fields of
 * VerificationSchema, found by reflection and cached in a static table. The where clause and the
 * bindings both come from target.getPropertyNames(), so the placeholders line up only if that
 * enumeration gives the names in the same order each time.
 */
package cat.cis.tuf.server.verifier;

import cat.cis.tuf.common.persistence.Persistent;
import cat.cis.tuf.server.persistence.jdbc.transparent.JDBCColumnSpec;
import cat.cis.tuf.server.persistence.jdbc.transparent.LoadAllLikeSQLProvider;

import java.lang.reflect.Field;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;

class LoadAllLikeVerificationSQLProvider extends VerificationSQLProvider implements LoadAllLikeSQLProvider {
	/*
	* The query target supplies the properties whose values are matched
	* with LIKE clauses.
	*/
	private Persistent target = null;
	
	/* (non-Javadoc)
 * @see cat.cis.tuf.server.persistence.jdbc.transparent.LoadAllLikeSQLProvider#setTarget(cat.cis.tuf.common.persistence.Persistent)
 */
public void setTarget(Persistent value) {
		target = value;
	}
	
	/**
	 * Shared by all instances and filled lazily, then published only once full; keys are the field
	 * names of VerificationSchema, such as TUFVERSION.
	 */
	private static Hashtable Specs = null;
/* (non-Javadoc)
 * @see cat.cis.tuf.server.persistence.jdbc.transparent.LoadAllLikeSQLProvider#getColumnSpecs()
 */
public Hashtable getColumnSpecs() {
		if (Specs == null) {
			Hashtable specs = new Hashtable();
		
			Field[] fields = VerificationSchema.class.getFields();
			for (int i = 0; i < fields.length; i++) {
				try {
					// Interface fields are public and static, so get(null) reads each
					// JDBCColumnSpec without an instance.
					specs.put(fields[i].getName(), (JDBCColumnSpec)fields[i].get(null));
				} catch (IllegalAccessException iae) {
					throw new IllegalAccessError(iae.getMessage());
				}
			}
			Specs = specs;
		}
		return Specs;
	}
	/* (non-Javadoc)
 * @see cat.cis.tuf.server.verifier.VerificationSQLProvider#getReadQuery()
 */
public String getReadQuery() {
		StringBuffer sb = new StringBuffer("select TUF_VERSION, JAR_TUF_CLASS, CHECK_DATA, VERIFICATION_TYPE from TUF_VERSION_CHECK where ");
	
		sb.append(getReadQueryWhereClause());
	
		sb.append("");
	
		return sb.toString();
	}
	/* (non-Javadoc)
 * @see cat.cis.tuf.server.persistence.jdbc.transparent.LoadAllLikeSQLProvider#getReadQueryWhereClause()
 */
public String getReadQueryWhereClause() {
		StringBuffer sb = new StringBuffer();
		Enumeration propertyNames = target.getPropertyNames();
		while (propertyNames.hasMoreElements()) {
	    	// A property name finds its spec by being upper-cased. For example, tufVersion becomes
	    	// TUFVERSION, whose column is TUF_VERSION, which gives "TUF_VERSION LIKE ?". With
	    	// tufVersion and checkData set, the clause reads "TUF_VERSION LIKE ? AND CHECK_DATA
	    	// LIKE ?".
	    	sb.append(((JDBCColumnSpec)getColumnSpecs().get(((String)propertyNames.nextElement()).toUpperCase())).getColumnName());
	    	sb.append(" LIKE ?");
	    	if (propertyNames.hasMoreElements()) {
				sb.append(" AND ");
			}
		}
	
		return sb.toString();
	}
	/* (non-Javadoc)
 * @see cat.cis.tuf.server.verifier.VerificationSQLProvider#mapTo(java.sql.PreparedStatement, java.lang.Object)
 */
public void mapTo(PreparedStatement statement, Object object) throws SQLException {
		VerificationPO dto = (VerificationPO)object;
	
		int i = 0;
		String key = null;
		JDBCColumnSpec spec = null;
	
		Enumeration propertyNames = target.getPropertyNames();
		while (propertyNames.hasMoreElements()) {
	    	key = (String)propertyNames.nextElement();
	    	spec = (JDBCColumnSpec)getColumnSpecs().get(key.toUpperCase());
	    	// Values come from the object passed in, not from the target. The pre-increment
	    	// numbers the parameters from 1, in the same order as the LIKE tests.
	    	setObject(statement, dto.getProperty(key), ++i, spec.getType());
		}
	}
}
