package cat.cis.tuf.server.tools.codegen.persistence;

import cat.cis.tuf.server.tools.codegen.ClassContext;

import java.util.Vector;

/**
 * Generates the LoadAllLikeSQLProviderAdaptor.
 */
public class LoadAllLikeSQLProviderAdaptorGenerator extends AbstractLoadAllQBESQLProviderAdaptorGenerator {

  public LoadAllLikeSQLProviderAdaptorGenerator(
    ClassContext classCtx,
    Vector fields,
    String mappedClassName,
    String tableName) {

    super(classCtx, fields, mappedClassName, tableName);
  }

  /**
   * Returns the operator to use in the query.
   */
  protected String getOperator() {
    // LIKE matching; any wildcards must already be in the example values.
    return "LIKE";
  }

  /**
   * Returns the target class name.
   */
  protected String getTargetClassName() {
    // The prefix is added to the current context name each time this is called.
    return "LoadAllLike" + getCtx().getClassName();
  }
}
