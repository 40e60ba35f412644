package cat.cis.tuf.server.tools.codegen.persistence;

import cat.cis.tuf.server.tools.codegen.ClassContext;
import cat.cis.tuf.server.tools.codegen.ClassGenerator;
import cat.cis.tuf.server.tools.codegen.MethodContext;
import cat.cis.tuf.server.tools.codegen.VariableContext;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Provides an abstract super class for the generators that generate the 
 * <code>LoadAll</code> and <code>LoadAllLike</code> 
 * {@link cat.cis.tuf.server.persistence.jdbc.SQLProviderAdaptor}
 * implementations.
 *
 * @see    cat.cis.tuf.server.persistence.jdbc.SQLProviderAdaptor
 * 
 */
public abstract class AbstractLoadAllQBESQLProviderAdaptorGenerator 
	extends DBOperationSQLProviderGenerator {/* begin class */

    /**
     * Constructor.
     *
     * <p>
     * Instantiate a new <code>AbstractLoadAllQBESQLProviderAdaptorGenerator</code>
     * within the specified context with the specified fields, the target mapped
     * class, and the target table.
     *
     * @param        classCtx        ClassContext     
     * @param        fields          Vector
     * @param        mappedClassName String
     * @param        tableName       String
     */
    public AbstractLoadAllQBESQLProviderAdaptorGenerator(
	ClassContext classCtx,
	Vector fields, String mappedClassName, String tableName) {

	super(classCtx, fields, mappedClassName, tableName);
    }/* end constructor */

    /**
     * Generates class code based on the specified fields for the persistent 
     * class described in the class context provided to the generator.
     *
     * @return      The definition code for the specified persistent class.
     *
     * @see         cat.cis.tuf.server.tools.codegen.CodeGenerator#generate()
     */
    public String generate() {

	/* create an implementation class derived from the SQL provider adaptor */
	getCtx().setSuperClass(getCtx().getClassName());
	// The current class name is kept as the superclass before being replaced, so getColumnSpecs
	// can later derive the schema class from it.
	getCtx().setClassName(getTargetClassName());
	getCtx().setComment(
	    "Provides the 'LoadAllLike' implementation for this persistent "
	    + "object."
	);

	/* add imports and derive the generator from the applicable interface */
	getCtx().addImport("java.lang.reflect.Field");
	getCtx().addImport("java.util.Enumeration");
	getCtx().addImport("java.util.Hashtable");
	getCtx().addImport("cat.cis.tuf.server.persistence.jdbc.transparent.JDBCColumnSpec");
	getCtx().addImport("cat.cis.tuf.server.persistence.jdbc.transparent.LoadAllLikeSQLProvider");
	getCtx().addInterface("LoadAllLikeSQLProvider");

	/* create target variable */
	VariableContext variable = new VariableContext(
	    "cat.cis.tuf.common.persistence.Persistent", "target"
	);
	variable.addModifier("private");
	getCtx().addVariable(variable);

	/* create statics */
	variable = new VariableContext("java.util.Hashtable", "Specs");
	variable.addModifier("private");
	variable.addModifier("static");
	getCtx().addVariable(variable);

	/* set the target */
	buildSetTarget();

	/* build getter for the column specs */
	buildGetColumnSpecs();

	/* build the voodoo */
	buildGetReadQuery();
	buildGetReadQueryWhereClause();
	buildMapTo();

	/* create the generator */
	ClassGenerator gen = new ClassGenerator(getCtx());

	return gen.generate();
    }/* end generate */
                                                                            
    /**
     * Builds the <code>setTarget(Persistent)</code> method.
     */
    private void buildSetTarget() {
 
	MethodContext method = new MethodContext(getCtx());
	method.setMethodName("setTarget");
	method.addParameter("cat.cis.tuf.common.persistence.Persistent");
	method.setComment(
	    "Sets the parameter object used for building the implicit \"Query "
	    + "By Example\" filter."
	);
	method.setMethodBody("this.target = arg1;");
    }/* end setTarget */

    /**
     * Builds the getter code for the Hashtable of column specs.  The definition 
     * is derived from the mapped class context <code>getCtx()</code> prefix.
     */
    private void buildGetColumnSpecs() {

	MethodContext method = new MethodContext(getCtx());
	method.setMethodName("getColumnSpecs");
	method.setReturnType("java.util.Hashtable");
	method.setComment(
	    "Returns the collection of <code>JDBCColumnSpec</code> objects "
	    + "for this provider."
	);

	StringBuffer sb = new StringBuffer();
	// The generated code fills the static table lazily on first call and shares it across all
	// instances of the generated class.
	sb.append("if (Specs == null) {\n");
	sb.append("\tSpecs = new Hashtable();\n");
	sb.append("\n");
	sb.append("\tField[] f = ");
	// The schema class name is the superclass name cut before "SQLProvider"; for "FooSQLProvider"
	// the emitted code reads FooSchema.class. If the superclass name lacks "SQLProvider", lastIndexOf
	// returns -1 and substring throws.
	sb.append(getCtx().getSuperClass().substring(
	    0, getCtx().getSuperClass().lastIndexOf("SQLProvider")
	));
	sb.append("Schema.class.getFields();\n");
	sb.append("\tfor (int i = 0; i < f.length; i++) {\n");
	sb.append("\t\ttry {\n");
	// Keys are the schema field names as declared, so lookups elsewhere upper-case the property
	// name to match them.
	sb.append("\t\t\tSpecs.put(f[i].getName(), ");
	sb.append("(JDBCColumnSpec) f[i].get(null));\n");
	sb.append("\t\t} catch (IllegalAccessException iae) {\n");
	sb.append("\t\t\tthrow new IllegalAccessError(iae.getMessage());\n");
	sb.append("\t\t}\n");
	sb.append("\t}\n");
	sb.append("}\n");
	sb.append("\n");
	sb.append("return Specs;\n");

	method.setMethodBody(sb.toString());
    }/* end buildGetColumnSpecs */

    /**
     * Builds the object setter code for <code>mapTo</code>.
     *
     * @param        sb        StringBuffer
     */
    protected void buildMapToSetObject(StringBuffer sb) {

	sb.append("int i = 0;\n");
	sb.append("String key = null;\n");
	sb.append("JDBCColumnSpec spec = null;\n");
	// The generated code binds one parameter per target property, in the same enumeration order
	// used to build the WHERE clause, so the placeholder positions line up.
	sb.append("Enumeration names = target.getPropertyNames();\n");
	sb.append("while (names.hasMoreElements()) {\n");
	sb.append("\tkey = (String) names.nextElement();\n");
	sb.append("\tspec = (JDBCColumnSpec) getColumnSpecs().get(key.toUpperCase());\n");
	sb.append("\n");
	// The index is pre-incremented because JDBC parameter positions start at 1. A property with no
	// matching column spec makes spec null here.
	sb.append("\tsetObject(arg1, dto.getProperty(key), ++i, spec.getType());\n");
	sb.append("}\n");
    }/* end buildMapToSetObject */

    /**
     * Builds the <code>getReadQuery()</code> WHERE clause.
     */
    protected void buildGetReadQueryWhereClause() {

	MethodContext method = new MethodContext(getCtx());
	method.setMethodName("getReadQueryWhereClause");
	method.setReturnType("java.lang.String");
	method.setComment(
	    "Returns the dynamic where clause for this provider."
	);

	StringBuffer sb = new StringBuffer();
	sb.append("StringBuffer sb = new StringBuffer();\n");
	sb.append("\n");
	sb.append("Enumeration names = target.getPropertyNames();\n");
	sb.append("while (names.hasMoreElements()) {\n");
	sb.append("\tsb.append(");
	sb.append("((JDBCColumnSpec) getColumnSpecs().get(((String) names.nextElement()).toUpperCase())).getColumnName()");
	sb.append(");\n");
	// Each property yields "COLUMN op ?", and the operator comes from the subclass, so LoadAll and
	// LoadAllLike differ only here.
	sb.append("\tsb.append(\" " + getOperator() + " ?\");\n");
	// AND is placed only between terms; a target with no properties yields an empty clause after
	// the trailing " where ".
	sb.append("\tif (names.hasMoreElements()) {\n");
	sb.append("\tsb.append(\" AND \");\n");
	sb.append("\t}\n");
	sb.append("}\n");
	sb.append("\n");
	sb.append("return sb.toString();\n");

	method.setMethodBody(sb.toString());
    }/* end buildGetReadQueryWhereClause */

    /**
     * Returns the implementation class operator.
     *
     * @return       The filter query operator.
     */
    protected abstract String getOperator();

    /**
     * Returns the implementation target class name.
     *
     * @return       The name of the implementation target class.
     */
    protected abstract String getTargetClassName();

    /**
     * Builds the <code>getReadQuery()</code> method code.
     */
    protected void buildGetReadQuery() {

	MethodContext method = new MethodContext(getCtx());
	method.setReturnType("java.lang.String");
	method.setMethodName("getReadQuery");
	method.setComment(
	    "Returns the read query SQL string for loading by unique key."
	);

	StringBuffer buf = new StringBuffer(), 
	    sb = new StringBuffer("select ");

	/* add requested fields to the select */
	Enumeration enumeration = getFields().elements();
	while (enumeration.hasMoreElements()) {
	    sb.append(
		((FieldContext) enumeration.nextElement()).getFieldName()
	    );
	    if (enumeration.hasMoreElements()) {
		sb.append(", ");
	    }
	}

	/* add the where clause */
	sb.append(" from ");
	sb.append(getTableName());
	sb.append(" where ");
	// The generated body starts from a literal ending in " where ", appends the dynamic clause,
	// then appends the ORDER BY text.
	buf.append("StringBuffer sb = new StringBuffer( \"");
	buf.append(sb.toString());
	buf.append("\");\n");
	buf.append("sb.append(getReadQueryWhereClause());\n");

	/* add the order by */
	sb = new StringBuffer();
	buildOrderByClause(sb);

	/* set the query */
	sb.append("\");\n\n");
	sb.append("return sb.toString();\n");
	buf.append("sb.append(\"");
	buf.append(sb.toString());
	// Method bodies are registered on the shared context by MethodContext, so building the methods
	// in generate must finish before ClassGenerator runs.
	method.setMethodBody(buf.toString());
    }/* end buildGetReadQuery */

    /**
     * Builds the mapping code for the query.
     */
    protected void buildMapTo() {

	MethodContext method = new MethodContext(getCtx());
	method.setMethodName("mapTo");
	method.addParameter("java.sql.PreparedStatement");
	method.addParameter("java.lang.Object");
	method.addException("java.sql.SQLException");
	method.setComment("Maps the bound variables for the query.");

	StringBuffer sb = new StringBuffer();
	sb.append(getMappedClassName());
	sb.append(" dto = (");
	sb.append(getMappedClassName());
	// The second mapTo argument is cast to the mapped PO type; a different type fails with
	// ClassCastException at run time.
	sb.append(") arg2;\n\n");

	buildMapToSetObject(sb);

	method.setMethodBody(sb.toString());
    }/* end buildMapTo */

}/* end class */

/* end of file */
