/*
 * Generates a LoadAllByQuery provider class that holds a Query given at run time. generate()
 * prefixes the class name, adds the LoadAllByQuerySQLProvider interface, the imports and a private
 * query field, then builds setQuery, getReadQuery and mapTo before rendering with ClassGenerator.
 * The generated getReadQuery joins a fixed select list with the query's filter text and an
 * order-by clause, and the generated mapTo binds each filter's values in turn. Both generated
 * methods read the field that setQuery fills, so in the generated class setQuery has to be called
 * before either of them.
 */
package cat.cis.tuf.server.tools.codegen.persistence;

import cat.cis.tuf.server.tools.codegen.ClassContext;
import cat.cis.tuf.server.tools.codegen.ClassGenerator;
import cat.cis.tuf.server.tools.codegen.MethodContext;
import cat.cis.tuf.server.tools.codegen.VariableContext;

import java.util.Vector;

/**
 * Generates the load all by query SQL provider adaptor code.
 *
 * @see cat.cis.tuf.server.tools.codegen.persistence.DBOperationSQLProviderGenerator
 * @see cat.cis.tuf.server.tools.codegen.persistence.LoadSQLProviderAdaptorGenerator
 */
public class LoadAllByQuerySQLProviderAdaptorGenerator extends DBOperationSQLProviderGenerator {
  /**
   * Constructor for the LoadAllByQuerySQLProviderAdaptorGenerator object
   *
   * @param classCtx cat.cis.tuf.server.tools.codegen.ClassContext
   * @param fields java.util.Vector
   * @param mappedClassName java.lang.String
   * @param tableName java.lang.String
   */
  public LoadAllByQuerySQLProviderAdaptorGenerator(
    ClassContext classCtx,
    Vector fields,
    String mappedClassName,
    String tableName) {
    super( classCtx, fields, mappedClassName, tableName );
  }

  /**
   * @return java.lang.String
   */
  public String generate() {
    getCtx().setClassName( "LoadAllByQuery" + getCtx().getClassName() );

    getCtx().setComment(
      "Provides the 'LoadAllByQuery' implementation for this persistent object." );

    getCtx().addInterface( "LoadAllByQuerySQLProvider" );
    // These imports let the generated bodies use Enumeration, Query, JDBCFilter and JDBCQuery by
    // their simple names.
    getCtx().addImport( "java.util.Enumeration" );
    getCtx().addImport( "cat.cis.tuf.common.adhoc.Query" );
    getCtx().addImport( "cat.cis.tuf.server.adhoc.jdbc.JDBCFilter" );
    getCtx().addImport( "cat.cis.tuf.server.persistence.jdbc.transparent.JDBCQuery" );
    getCtx().addImport( "cat.cis.tuf.server.persistence.jdbc.transparent.LoadAllByQuerySQLProvider" );

    // The generated field that setQuery assigns and that getReadQuery and mapTo dereference; it
    // stays null until setQuery runs.
    VariableContext variable = new VariableContext( "Query", "query" );
    variable.addModifier( "private" );
    getCtx().addVariable( variable );

    buildSetQuery();

    buildGetReadQuery();

    buildMapTo();

    ClassGenerator gen = new ClassGenerator( getCtx() );
    return gen.generate();
  }

  /**
   * Builds the set query method.
   */
  private void buildSetQuery() {
    MethodContext method = new MethodContext( getCtx() );
    method.setMethodName( "setQuery" );
    method.addParameter( "cat.cis.tuf.common.adhoc.Query" );
    method.setComment( "Sets the query." );

    // arg1 is the name the single added parameter takes in the generated method.
    method.setMethodBody( "this.query = arg1;" );

  }

  /**
   * Builds the getReadQuery method.
   */
  protected void buildGetReadQuery() {
    MethodContext method = new MethodContext( getCtx() );
    method.setReturnType( "java.lang.String" );
    method.setMethodName( "getReadQuery" );
    method.setComment( "Returns the read query SQL string for loading by unique key." );

    // Two buffers: sb holds the select text fixed at generation time, while buf holds the Java
    // source of the method body that embeds sb as a literal.
    StringBuffer buf = new StringBuffer();

    StringBuffer sb = new StringBuffer( "select " );
    java.util.Enumeration enumeration = getFields().elements();
    while ( enumeration.hasMoreElements() ) {
      sb.append( ( (FieldContext) enumeration.nextElement() ).getFieldName() );
      if ( enumeration.hasMoreElements() ) {
        sb.append( ", " );
      }
    }

    sb.append( " from " );
    sb.append( getTableName() );
    // With fields A and B on table T the generated body starts StringBuffer sb = new StringBuffer(
    // "select A, B from T ");, the trailing space separating the table from whatever the generated
    // code appends.
    sb.append( " " );

    buf.append( "StringBuffer sb = new StringBuffer( \"" );
    buf.append( sb.toString() );
    buf.append( "\");\n" );
    // The generated code adds a where clause only when the query has a filter, placing the query
    // string directly after " where ".
    buf.append( "if (query.hasFilter()) {\n" );
    buf.append( "\tsb.append( \" where \" );\n" );
    buf.append( "\tsb.append(query.getQueryString());\n" );
    buf.append( "}\n" );
    // The order-by text is appended in every case, after any where clause, and needs the query to
    // be a JDBCQuery at run time or the cast fails.
    buf.append( "sb.append(buildDynamicOrderByClause((JDBCQuery) query));\n" );
    buf.append( "return sb.toString();" );
    method.setMethodBody( buf.toString() );
  }

  /**
   * Builds the mapTo method for the class.
   */
  protected void buildMapTo() {
    MethodContext method = new MethodContext( getCtx() );
    method.setMethodName( "mapTo" );
    method.addParameter( "java.sql.PreparedStatement" );
    method.addParameter( "java.lang.Object" );
    method.addException( "java.sql.SQLException" );
    method.setComment( "Maps the bound variables for the query." );

    StringBuffer sb = new StringBuffer();
    // In the generated code each filter's mapTo gets the next free parameter index and returns the
    // one after its own, so filters fill consecutive parameters from 1 in the order getFilters
    // yields them; arg2 is not read.
    sb.append( "int index = 1;\n" );
    sb.append( "Enumeration filters = ((JDBCQuery) query).getFilters();\n" );
    sb.append( "while (filters.hasMoreElements()) {\n" );
    sb.append( "\tJDBCFilter f = (JDBCFilter) filters.nextElement();\n" );
    sb.append( "\tindex = f.mapTo(arg1, index, this);\n" );
    sb.append( "}\n" );

    method.setMethodBody( sb.toString() );
  }
}
