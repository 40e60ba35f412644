/*
 * Generates the source of an insert provider class. generate() prefixes the shared class context's
 * name with "Insert", sets its comment, builds getWriteQuery and mapTo, and renders the class with
 * ClassGenerator. Both built methods walk getFields() in the same order, so the n-th column named
 * in the insert statement lines up with bind index n in mapTo.
 */
package cat.cis.tuf.server.tools.codegen.persistence;

import cat.cis.tuf.server.tools.codegen.ClassContext;
import cat.cis.tuf.server.tools.codegen.ClassGenerator;
import cat.cis.tuf.server.tools.codegen.MethodContext;

/**
 * Builds the SQLProviderAdaptor for insert.
 */
public class InsertSQLProviderAdaptorGenerator extends DBOperationSQLProviderGenerator {

  public InsertSQLProviderAdaptorGenerator(
    ClassContext classCtx,
    java.util.Vector fields,
    String mappedClassName,
    String tableName) {
    super(classCtx, fields, mappedClassName, tableName);
  }

  public String generate() {
    // The prefix is added to whatever name the context holds at this point, so a context named
    // OrderPO becomes InsertOrderPO.
    getCtx().setClassName("Insert" + getCtx().getClassName());

    getCtx().setComment(
      "Provides the 'Insert' implementation for this persistent object.");
    buildGetWriteQuery();
    buildMapTo();

    ClassGenerator gen = new ClassGenerator(getCtx());
    return gen.generate();
  }

  private void buildGetWriteQuery() {
    // The MethodContext is given the class context and not kept, so it reaches the generated class
    // only through that context.
    MethodContext method = new MethodContext(getCtx());
    method.setReturnType("java.lang.String");
    method.setMethodName("getWriteQuery");
    method.setComment("Returns the SQL string for the insert operation.");

    // The generated body returns one string literal; with fields ID and NAME on table T it reads
    // return "insert into T (ID, NAME) values (?, ?)";.
    StringBuffer sb = new StringBuffer("return \"insert into ");
    sb.append(getTableName());
    sb.append(" (");

    java.util.Enumeration enumeration = getFields().elements();
    while (enumeration.hasMoreElements()) {
      sb.append(((FieldContext) enumeration.nextElement()).getFieldName());
      if (enumeration.hasMoreElements()) {
        sb.append(", ");
      }
    }

    sb.append(") values (");
    // One placeholder per field, with a comma only between them, so the placeholder count always
    // equals the column count above.
    for (int i = 0; i < getFields().size(); i++) {
      sb.append("?");
      if (i + 1 < getFields().size()) {
        sb.append(", ");
      }
    }
    sb.append(")\";\n");
    method.setMethodBody(sb.toString());
  }

  private void buildMapTo() {
    MethodContext method = new MethodContext(getCtx());
    method.setMethodName("mapTo");
    method.addParameter("java.sql.PreparedStatement");
    method.addParameter("java.lang.Object");
    method.addException("java.sql.SQLException");
    method.setComment("Maps the bound variables for the write query.");

    StringBuffer sb = new StringBuffer();
    // The generated code casts arg2, the second parameter added, to the mapped class before
    // reading its values.
    sb.append(getMappedClassName());
    sb.append(" dto = (");
    sb.append(getMappedClassName());
    sb.append(") arg2;\n\n");

    // The index is pre-incremented, so the first field is bound at 1, matching JDBC's 1-based
    // parameters and the first column in getWriteQuery.
    int i = 0;
    java.util.Enumeration enumeration = getFields().elements();
    while (enumeration.hasMoreElements()) {
      buildSetObject(sb, (FieldContext) enumeration.nextElement(), ++i);
    }

    method.setMethodBody(sb.toString());
  }
}
