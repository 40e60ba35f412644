/*
 * Generates a Load provider class that reads by key. getReadQuery returns a select of every field
 * with a where clause built by buildWhereClause over getKeys(), and mapTo casts the passed object
 * to the mapped class and binds its key values through buildSetObjectKeys from parameter 1. Both
 * methods take their keys from getKeys(), so the keys in the where clause and in the bind calls
 * come from the same list.
 */
package cat.cis.tuf.server.tools.codegen.persistence;

import cat.cis.tuf.server.tools.codegen.ClassContext;
import cat.cis.tuf.server.tools.codegen.ClassGenerator;
import cat.cis.tuf.server.tools.codegen.MethodContext;

import java.util.Vector;

/**
 * Generates the load SQL provider adaptor code.
 *
 * @see cat.cis.tuf.server.tools.codegen.persistence.DBOperationSQLProviderGenerator
 */
public class LoadSQLProviderAdaptorGenerator extends DBOperationSQLProviderGenerator {

  /**
   * Constructor for the LoadSQLProviderAdaptorGenerator object
   *
   * @param classCtx cat.cis.tuf.server.tools.codegen.ClassContext
   * @param fields java.util.Vector
   * @param mappedClassName java.lang.String
   * @param tableName java.lang.String
   */
  public LoadSQLProviderAdaptorGenerator(
    ClassContext classCtx,
    Vector fields,
    String mappedClassName,
    String tableName) {
    super( classCtx, fields, mappedClassName, tableName );
  }

  /**
   * Generates the code
   */
  public String generate() {
    // The prefix is added to the name already in the shared context, so OrderPO becomes
    // LoadOrderPO.
    getCtx().setClassName( "Load" + getCtx().getClassName() );

    getCtx().setComment(
      "Provides the 'Load' implementation for this persistent object." );
    buildGetReadQuery();
    buildMapTo();

    ClassGenerator gen = new ClassGenerator( getCtx() );
    return gen.generate();
  }

  /**
   * Builds the getReadQuery method.
   */
  private void buildGetReadQuery() {
    MethodContext method = new MethodContext( getCtx() );
    method.setReturnType( "java.lang.String" );
    method.setMethodName( "getReadQuery" );
    method.setComment( "Returns the read query SQL string for loading by unique key." );

    // With fields A and B on table T the generated body begins return "select A, B from T, and the
    // where clause follows.
    StringBuffer sb = new StringBuffer( "return \"select " );
    java.util.Enumeration enumeration = getFields().elements();
    while ( enumeration.hasMoreElements() ) {
      sb.append( ( (FieldContext) enumeration.nextElement() ).getFieldName() );
      if ( enumeration.hasMoreElements() ) {
        sb.append( ", " );
      }
    }

    sb.append( " from " );
    sb.append( getTableName() );
    // The where clause is appended before the closing quote, so it is part of the returned SQL
    // string.
    buildWhereClause( sb, getKeys() );
    sb.append( "\";" );
    sb.append( "\n" );
    method.setMethodBody( sb.toString() );
  }

  /**
   * Builds the mapTo method for the class.
   */
  private void buildMapTo() {
    MethodContext method = new MethodContext( getCtx() );
    method.setMethodName( "mapTo" );
    method.addParameter( "java.sql.PreparedStatement" );
    method.addParameter( "java.lang.Object" );
    method.addException( "java.sql.SQLException" );
    method.setComment( "Maps the bound variables for the query." );

    StringBuffer sb = new StringBuffer();
    // The generated code casts arg2 to the mapped class, so at run time an object of any other
    // type fails with a ClassCastException.
    sb.append( getMappedClassName() );
    sb.append( " dto = (" );
    sb.append( getMappedClassName() );
    sb.append( ") " );
    sb.append( "arg2;" );
    sb.append( "\n\n" );

    // Binding starts at 1 because the select list has no placeholders, leaving the where clause as
    // the only source of bind parameters in this query.
    buildSetObjectKeys( sb, getKeys(), 1 );

    method.setMethodBody( sb.toString() );
  }
}
