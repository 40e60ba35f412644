/*
 * Generates a LoadAll provider class with one built method, getReadQuery, which returns a select
 * of every field from the table with no where clause, followed by whatever buildOrderByClause
 * appends. No mapTo is built here, and the text built in this file holds no placeholders.
 */
package cat.cis.tuf.server.tools.codegen.persistence;

import cat.cis.tuf.server.tools.codegen.ClassContext;
import cat.cis.tuf.server.tools.codegen.ClassGenerator;
import cat.cis.tuf.server.tools.codegen.MethodContext;

import java.util.Vector;

/**
 * Generates the load all SQL provider adaptor code.
 *
 * @see cat.cis.tuf.server.tools.codegen.persistence.DBOperationSQLProviderGenerator
 * @see cat.cis.tuf.server.tools.codegen.persistence.LoadSQLProviderAdaptorGenerator
 */
public class LoadAllSQLProviderAdaptorGenerator extends DBOperationSQLProviderGenerator {

  /**
   * Constructor for the LoadAllSQLProviderAdaptorGenerator object
   *
   * @param classCtx cat.cis.tuf.server.tools.codegen.ClassContext
   * @param fields java.util.Vector
   * @param mappedClassName java.lang.String
   * @param tableName java.lang.String
   */
  public LoadAllSQLProviderAdaptorGenerator(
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
    // LoadAllOrderPO.
    getCtx().setClassName( "LoadAll" + getCtx().getClassName() );

    getCtx().setComment(
      "Provides the 'LoadAll' implementation for this persistent object." );
    buildGetReadQuery();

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
    method.setComment( "Returns the read query SQL string." );

    // With fields A and B on table T the generated body begins return "select A, B from T.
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
    // The order-by text is appended before the closing quote, so whatever it adds becomes part of
    // the returned SQL string.
    buildOrderByClause( sb );
    sb.append( "\";" );
    sb.append( "\n" );
    method.setMethodBody( sb.toString() );
  }

}
