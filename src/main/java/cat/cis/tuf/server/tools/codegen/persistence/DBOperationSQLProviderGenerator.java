package cat.cis.tuf.server.tools.codegen.persistence;

import cat.cis.tuf.common.util.sorting.NumberComparator;
import cat.cis.tuf.common.util.sorting.Sorter;
import cat.cis.tuf.server.persistence.jdbc.SQLProviderAdaptor;
import cat.cis.tuf.server.tools.codegen.ClassContext;
import cat.cis.tuf.server.tools.codegen.CodeGenerator;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Provides a convenience abstract base class for the various generators that 
 * generate an SQL provider adaptor for a given database operation.
 *
 * @see    cat.cis.tuf.server.persistence.jdbc.SQLProviderAdaptor
 */
public abstract class DBOperationSQLProviderGenerator 
	extends SQLProviderAdaptor
	implements CodeGenerator {

    private final ClassContext ctx;
    private final Vector fields;
    private final String mappedClassName;
    private final String tableName;

    /**
     * Constructor.
     *
     * <p>
     * Instantiate a new <code>DBOperationSQLProviderGenerator</code> within the
     * specified context with the specified fields, the target mapped class, and 
     * the target table.
     *
     * @param        classCtx           ClassContext     
     * @param        newFields          Vector
     * @param        newMappedClassName String
     * @param        newTableName       String
     */
    public DBOperationSQLProviderGenerator(ClassContext classCtx, Vector newFields,
	String newMappedClassName, String newTableName) {

	fields = newFields;
	mappedClassName = newMappedClassName;
	tableName = newTableName;
	// The context is cloned so changes to the class name, comment and imports do not alter the
	// caller's context. The modifier is cleared for the generated adaptor.
	ctx = (ClassContext) classCtx.clone();
	ctx.setModifier("");
    }/* end constructor */
                                                                            
    /**
     * Gets the ctx.
     *
     * @return        ClassContext
     */
    protected ClassContext getCtx() {
        return ctx;
    }/* end getCtx */

    /**
     * Gets the tableName.
     *
     * @return        String
     */
    protected String getTableName() {
        return tableName;
    }/* end getTableName */

    /**
     * Gets the fields.
     *
     * @return        Vector
     */
    protected Vector getFields() {
        return fields;
    }/* end getFields */

    /**
     * Gets the class name of the mapped persistent object class.
     *
     * @return        String
     */
    protected String getMappedClassName() {
        // The mapped class is the persistent-object class, named with a "PO" suffix.
        return mappedClassName + "PO";
    }/* end getMappedClassName */

    /**
     * Gets an enumeration of all key fields.
     *
     * @return        Enumeration
     */
    protected Enumeration getKeys() {
	Enumeration enumeration = fields.elements();
	Vector keys = new Vector();
	while (enumeration.hasMoreElements()) {
	    FieldContext f = (FieldContext) enumeration.nextElement();
	    if (f.isKey()) {
		keys.add(f);
	    }
	}

	// Keys keep their order in the field list, so the WHERE clause and the bind indexes match
	// position by position.
	return keys.elements();
    }/* end getKeys */

    /**
     * Builds code to set the specified field.
     *
     * @param        sb        StringBuffer
     * @param        f         FieldContext
     * @param        idx       int
     */
    protected void buildSetObject(StringBuffer sb, FieldContext f, int idx) {

	sb.append("setObject(arg1, dto.getProperty(\"");
	sb.append(f.getAttributeName());
	sb.append("\"), ");
	sb.append(idx);
	sb.append(", ");
	sb.append(getSchemaClassName());
	sb.append(".");
	// The generated code reads the JDBC type from a schema constant named after the attribute in
	// upper case.
	sb.append(f.getAttributeName().toUpperCase());
	sb.append(".getType()");
	sb.append(");\n");
    }/* end buildSetObject */

    /**
     * Builds code to bind all key variables to the query.
     *
     * @param        sb        StringBuffer
     * @param        keys      Enumeration
     * @param        idx       int
     */
    protected void buildSetObjectKeys(StringBuffer sb, Enumeration keys, int idx) {

	int index = idx;
	FieldContext f = null;
	while (keys.hasMoreElements()) {
	    f = (FieldContext) keys.nextElement();
	    buildSetObject(sb, f, index);
	    index++;
	}
    }/* end buildSetObjectKeys */

    /**
     * Builds the SQL key where clause using the specified enumeration of keys.
     *
     * @param        sb        StringBuffer
     * @param        keys      Enumeration
     */
    protected void buildWhereClause(StringBuffer sb, Enumeration keys) {

	// With no keys this leaves a bare " where " and yields invalid SQL.
	sb.append(" where ");
	while (keys.hasMoreElements()) {
	    
	    sb.append(((FieldContext) keys.nextElement()).getFieldName());
	    sb.append(" = ?");
	    if (keys.hasMoreElements()) {
		sb.append(" AND ");
	    }
	}
    }/* end buildWhereClause */

    /**
     * Builds an order by clause for the fields.
     *
     * @param        sb        StringBuffer
     */
    protected void buildOrderByClause(StringBuffer sb) {

	Vector sortBy = new Vector();

	/* make a collection of all fields that have a sort order > 0 */
	Enumeration enumeration = fields.elements();
	FieldContext f = null;
	while (enumeration.hasMoreElements()) {
	    f = (FieldContext) enumeration.nextElement();
	    // Only fields with a positive sort order take part; zero or negative means unsorted.
	    if (f.getSortOrder() > 0) {
		sortBy.add(f);
	    }
	}

	/* sort by precedence */
	Sorter sorter = null;
	try {
	    sorter = new Sorter(FieldContext.class, "getSortOrder",
		new NumberComparator(), true
	    );
	    sortBy = sorter.sort(sortBy);
	} catch (NoSuchMethodException e) {
	    e.printStackTrace();
	}

	/* add order by clause */
	enumeration = sortBy.elements();
	if (enumeration.hasMoreElements()) {
	    sb.append(" order by ");
	    while (enumeration.hasMoreElements()) {
		f = (FieldContext) enumeration.nextElement();
		sb.append(f.getFieldName());
		sb.append(" ");
		sb.append(
		    f.getSortDirection().getQueryString()
		);
		if (enumeration.hasMoreElements()) {
		    sb.append(", ");
		}
	    }
	}
    }/* end buildOrderByClause */

    /**
     * Derives the schema class name for the mapped class name.
     *
     * @return        String
     */
    protected String getSchemaClassName() {

	// Any package prefix is dropped: "a.b.Foo" gives "FooSchema".
	return mappedClassName.substring(mappedClassName.lastIndexOf(".") + 1) + "Schema";
    }/* end getSchemaClassName */

}/* end class */

/* end of file */
