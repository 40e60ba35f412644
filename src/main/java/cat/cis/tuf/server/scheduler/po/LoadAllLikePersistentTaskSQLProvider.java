/*
 * Builds a select whose where clause has one "COLUMN LIKE ?" term per property name of a target
 * object. It then binds those terms from the PO passed to mapTo, in the same enumeration order.
 * Columns are found by upper-casing each property name and looking it up in a table built by
 * reflection from PersistentTaskSchema's public fields. setTarget must be called before the clause
 * is built or bound.
 */
package cat.cis.tuf.server.scheduler.po;

import cat.cis.tuf.common.persistence.Persistent;
import cat.cis.tuf.server.persistence.jdbc.transparent.JDBCColumnSpec;
import cat.cis.tuf.server.persistence.jdbc.transparent.LoadAllLikeSQLProvider;

import java.lang.reflect.Field;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The PO's LoadAllLike SQL provider
 *
 */
 
class LoadAllLikePersistentTaskSQLProvider extends PersistentTaskSQLProvider implements LoadAllLikeSQLProvider {

    /**
     * Supplies only the property names; the bound values come from the object given to mapTo.
     */
    private Persistent target = null;
    
    /**
    * The default constructor
    */
    public LoadAllLikePersistentTaskSQLProvider() {
    }

    /**
     * @see cat.cis.tuf.server.persistence.jdbc.transparent.LoadAllLikeSQLProvider#setTarget(Persistent)
     */
    public void setTarget(Persistent target) {
        this.target = target;
    }

    /**
     * Shared by all instances and keyed by schema field name (GUID, STATE, LAST, NEXT), with each
     * field's JDBCColumnSpec as the value.
     */
    private static Hashtable Specs = null;

    /**
     * @see cat.cis.tuf.server.persistence.jdbc.transparent.LoadAllLikeSQLProvider#getColumnSpecs()
     */
    public Hashtable getColumnSpecs() {
        // Two threads may both build the table the first time; each builds the same content and
        // shares it only once it is filled.
        if ( Specs == null ) {
            Hashtable specs = new Hashtable();
            try {
                Field[] f = PersistentTaskSchema.class.getFields();
                for ( int i = 0; i < f.length; i ++ ) {
                    // get(null) reads the static value; interface fields are implicitly public
                    // static final.
                    specs.put(f[i].getName(), (JDBCColumnSpec)f[i].get(null));
                }
                Specs = specs;
            } catch ( IllegalAccessException iae ) {
                throw new IllegalAccessError( iae.getMessage() );
            }
        }
        return Specs;
    }
    
    /**
     * @see cat.cis.tuf.server.persistence.jdbc.transparent.SQLProviderAdaptor#getReadQuery()
     */
    public String getReadQuery() {
        StringBuffer sb = new StringBuffer("select ").append("GUID, STATE, LAST, NEXT").append(" from ");
        sb.append("TASK").append(" where ").append(getReadQueryWhereClause());
        sb.append(""); //TBD setOrderByClause
        return( sb.toString() );
    }
    
    /**
     * @see cat.cis.tuf.server.persistence.jdbc.transparent.LoadAllLikeSQLProvider#getReadQueryWhereClause()
     */
    public String getReadQueryWhereClause() {
        StringBuffer sb = new StringBuffer();
        for ( Enumeration propertyNames = target.getPropertyNames(); propertyNames.hasMoreElements(); ) {
            // Every target property name must match a schema field once upper-cased. For example,
            // properties guid and state give "GUID LIKE ? AND STATE LIKE ?".
            sb.append( ((JDBCColumnSpec)getColumnSpecs().get(((String)propertyNames.nextElement()).toUpperCase())).getColumnName() ).append(" LIKE ?");
            if ( propertyNames.hasMoreElements() ) sb.append(" AND ");
        }
        return( sb.toString() );
    }

    /**
     * @see cat.cis.tuf.server.persistence.jdbc.transparent.SQLProviderAdaptor#mapTo(PreparedStatement, Object)
     */
    public void mapTo(PreparedStatement statement, Object object) throws SQLException {
        PersistentTaskPO dto = (PersistentTaskPO)object;
        //TBD - exception handling
        int i = 0;
        Object key, property;
        for ( Enumeration propertyNames = target.getPropertyNames(); propertyNames.hasMoreElements(); ) {
            key = propertyNames.nextElement();
            JDBCColumnSpec spec = (JDBCColumnSpec)getColumnSpecs().get(((String)key).toUpperCase());
            // Values come from the PO passed in but use the target's names. Both loops walk the
            // same enumeration, so ++i pairs the first name with placeholder 1, the second with 2,
            // and so on.
            property = dto.getProperty((String)key);
            setObject(statement, property, ++i, spec.getType());
        }
    }

}
