package cat.cis.tuf.server.tools.codegen.persistence;

import cat.cis.tuf.server.tools.codegen.ClassContext;

import java.util.Vector;

/**
 * Generates the LoadAllMatchingSQLProviderAdaptor.
 */
public class LoadAllMatchingSQLProviderAdaptorGenerator extends AbstractLoadAllQBESQLProviderAdaptorGenerator {

  public LoadAllMatchingSQLProviderAdaptorGenerator(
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
    // Exact equality, compared with the LIKE operator of the sibling generator.
    return "=";
  }

  /**
   * Returns the target class name.
   */
  protected String getTargetClassName() {
    // The prefix is added to the current context name each time this is called.
    return "LoadAllMatching" + getCtx().getClassName();
  }
}
