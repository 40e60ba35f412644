/*
 * Generates the base SQL provider class for one persistent class, extending
 * JDBCPersistenceSQLProviderAdaptor. It adds an initialize method that registers one
 * operation-specific provider per operation name and a mapFrom method that builds the PO from a
 * result-set row. generate alters the context it was given, so each call needs its own copy of the
 * context, which is what the builder supplies.
 */
package cat.cis.tuf.server.tools.codegen.persistence;

import cat.cis.tuf.server.tools.codegen.ClassContext;
import cat.cis.tuf.server.tools.codegen.ClassGenerator;
import cat.cis.tuf.server.tools.codegen.CodeGenerator;
import cat.cis.tuf.server.tools.codegen.MethodContext;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Generator for the SQL provider adaptor.
 */
public class SQLProviderAdaptorGenerator implements CodeGenerator {
    private final ClassContext ctx;
    private final Vector fields;
    private final Vector operations;
    private final String mappedClassName;
    private final String tableName;

    public SQLProviderAdaptorGenerator(ClassContext classCtx, Vector newFields, Vector newOperations, String newMappedClassName, String newTableName) {
        super();
        fields = newFields;
        operations = newOperations;
        mappedClassName = newMappedClassName;
        tableName = newTableName;
        ctx = classCtx;
    }

    public String generate() {
        // Superclass and imports are written into the supplied context before the methods are
        // built, so they appear in the generated class.
        ctx.setSuperClass("JDBCPersistenceSQLProviderAdaptor");
        ctx.addImport("java.sql.PreparedStatement");
        ctx.addImport("java.sql.ResultSet");
        ctx.addImport("java.sql.SQLException");
        ctx.addImport("cat.cis.tuf.common.persistence.PersistenceException");
        ctx.addImport("cat.cis.tuf.server.persistence.jdbc.SQLProviderAdaptor");
        ctx.addImport("cat.cis.tuf.server.persistence.jdbc.transparent.JDBCPersistenceSQLProviderAdaptor");

        buildInitialize();
        buildDefaultMapFrom();

        ClassGenerator gen = new ClassGenerator(ctx);

        return gen.generate();
    }

    /**
     * Builds an initialize method that registers one provider per operation.
     */
    private void buildInitialize() {
        MethodContext method = new MethodContext(ctx);

        method.setMethodName("initialize");
        method.setComment("Performs OTO initialization of this object.");

        StringBuffer sb = new StringBuffer();
        Enumeration enumeration = operations.elements();
        while (enumeration.hasMoreElements()) {
            String operation = (String)enumeration.nextElement();
            // For operation Update and context class OrderSQLProvider this emits register(new
            // UpdateOrderSQLProvider(), "Update"); with no operations the body is empty.
            sb.append("register(new ");
            sb.append(operation);
            sb.append(ctx.getClassName());
            sb.append("(), \"");
            sb.append(operation);
            sb.append("\");");
            sb.append("\n");
        }

        method.setMethodBody(sb.toString());
    }

    /**
     * Builds the default mapFrom method that maps a result set row to a persistent object.
     */
    private void buildDefaultMapFrom() {
        MethodContext method = new MethodContext(ctx);

        method.setMethodName("mapFrom");
        method.setReturnType("java.lang.Object");
        method.addParameter("java.sql.ResultSet");
        method.addException("java.sql.SQLException");
        method.setComment("Returns an object mapped from the contents of the persistent store.");

        StringBuffer sb = new StringBuffer();
        // The mapped class name is already fully qualified, so the generated code needs no import
        // for the PO.
        String po = mappedClassName + "PO";

        sb.append(po);
        sb.append(" obj = new ");
        sb.append(po);
        sb.append("();\n\n");

        int i = 0;
        Enumeration enumeration = fields.elements();
        while (enumeration.hasMoreElements()) {
            FieldContext field = (FieldContext)enumeration.nextElement();
            // Pre-increment starts column indexes at 1, as JDBC requires; with three fields the
            // mappings get indexes 1, 2 and 3 in field order.
            sb.append(field.getMapping().generateMapFromField(field, ++i));
        }

        sb.append("\n");
        sb.append("obj.beOld();\n");    // object has just been read from persistent store
        sb.append("obj.beClean();\n");  // object starts out as clean

        sb.append("\nreturn obj;");

        method.setMethodBody(sb.toString());
    }

}
