/*
 * Generates the Update subclass of the base SQL provider. It produces an update statement that
 * sets every non-key field and filters on the keys, plus a mapTo method that binds values in that
 * same placeholder order. The superclass supplies the shared context, fields, table name, keys and
 * the where-clause and binding helpers.
 */
package cat.cis.tuf.server.tools.codegen.persistence;

import cat.cis.tuf.server.tools.codegen.ClassContext;
import cat.cis.tuf.server.tools.codegen.ClassGenerator;
import cat.cis.tuf.server.tools.codegen.MethodContext;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Generator for the UPDATE operation of this provider adaptor.
 */
public class UpdateSQLProviderAdaptorGenerator extends DBOperationSQLProviderGenerator {

    public UpdateSQLProviderAdaptorGenerator(ClassContext classCtx, Vector fields, String mappedClassName, String tableName) {
        super(classCtx, fields, mappedClassName, tableName);
    }

    public String generate() {
        // Prefixing the operation name gives the class name that the base provider's initialize
        // method instantiates.
        getCtx().setClassName("Update" + getCtx().getClassName());
        getCtx().setComment("Provides the 'Update' implementation for this persistent object.");

        buildGetWriteQuery();
        buildMapTo();

        ClassGenerator gen = new ClassGenerator(getCtx());

        return gen.generate();
    }


    /**
     * Builds the getWriteQuery method returning the update statement for all non-key fields.
     */
    private void buildGetWriteQuery() {
        MethodContext method = new MethodContext(getCtx());

        method.setReturnType("java.lang.String");
        method.setMethodName("getWriteQuery");
        method.setComment("Returns the SQL query string for updating by unique key.");

        StringBuffer sb = new StringBuffer("return \"update ");
        sb.append(getTableName());
        sb.append(" set ");

        Enumeration enumeration = getFields().elements();
        boolean isFirst = true;
        while (enumeration.hasMoreElements()) {
            FieldContext field = (FieldContext)enumeration.nextElement();

            // Key fields are left out of the set list and appear only in the where clause.
            if (!field.isKey()) {
                // The separator goes before every non-key column except the first, so fields id
                // (key), name and qty give set name = ?, qty = ?.
                if (!isFirst)
                    sb.append(", ");

                sb.append(field.getFieldName());
                sb.append(" = ?");

                isFirst = false;
            }
        }

        // Keys are appended after the set list, so their placeholders follow all set placeholders.
        buildWhereClause(sb, getKeys());

        sb.append("\";\n");
        method.setMethodBody(sb.toString());
    }

    /**
     * Builds the mapTo method binding the non-key fields first, then the keys.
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
        // arg2 is the second parameter, the object being written, cast to the mapped class.
        sb.append(") arg2;\n\n");

        int i = 0;
        Enumeration enumeration = getFields().elements();
        while (enumeration.hasMoreElements()) {
            FieldContext field = (FieldContext)enumeration.nextElement();

            if (!field.isKey()) {
                // Non-key fields are bound at 1..n in the same order as the set list in
                // getWriteQuery.
                i++;
                buildSetObject(sb, field, i);
            }
        }
        // Keys start right after the last non-key index; with two non-key fields the first key is
        // bound at 3.
        buildSetObjectKeys(sb, getKeys(), ++i);

        method.setMethodBody(sb.toString());
    }

}
