package cat.cis.tuf.server.tools.codegen.persistence;

import cat.cis.tuf.server.tools.codegen.ClassContext;
import cat.cis.tuf.server.tools.codegen.ClassGenerator;
import cat.cis.tuf.server.tools.codegen.MethodContext;

import java.util.Vector;

/**
 * Provides a delete implementation of {@link cat.cis.tuf.server.persistence.jdbc.SQLProviderAdaptor}.
 *
 * @see    cat.cis.tuf.server.persistence.jdbc.SQLProviderAdaptor
 * 
 */
public class DeleteSQLProviderAdaptorGenerator 
	extends DBOperationSQLProviderGenerator {/* begin class */

    /**
     * Constructor.
     *
     * <p>
     * Instantiate a new <code>DeleteSQLProviderAdaptorGenerator</code> within
     * the specified context with the specified fields, the target mapped class,
     * and the target table.
     *
     * @param        classCtx        ClassContext     
     * @param        fields          Vector
     * @param        mappedClassName String
     * @param        tableName       String
     */
    public DeleteSQLProviderAdaptorGenerator(ClassContext classCtx, 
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

	/* modify the implementation class context */
	getCtx().setClassName("Delete" + getCtx().getClassName());
	getCtx().setComment(
	    "Provides the 'Delete' implementation for this persistent object."
	);

	/* build the voodoo */
	buildGetWriteQuery();
	buildMapTo();

	/* create the generator */
	ClassGenerator gen = new ClassGenerator(getCtx());

	return gen.generate();
    }/* end generate */
                                                                            
    /**
     * Builds the query creation code.
     */
    private void buildGetWriteQuery() {

	MethodContext method = new MethodContext(getCtx());
	method.setReturnType("java.lang.String");
	method.setMethodName("getWriteQuery");
	method.setComment(
	    "Returns the SQL query string for deleting by unique key."
	);

	// The generated method returns a constant string, because the key columns are fixed when the
	// code is generated.
	StringBuffer sb = new StringBuffer("return \"delete from ");

	/* add the table */
	sb.append(getTableName());

	/* add the where clause */
	buildWhereClause(sb, getKeys());

	/* close off the query */
	sb.append("\";\n");

	method.setMethodBody(sb.toString());

    }/* end buildGetWriteQuery */

    /**
     * Builds the mapping code for the query.
     */
    private void buildMapTo() {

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
	sb.append(") arg2;\n\n");

	/* set the value of each key field */
	buildSetObjectKeys(sb, getKeys(), 1);

	/* set the method body */
	method.setMethodBody(sb.toString());
    }/* end buildMapTo */

}/* end class */

/* end of file */
