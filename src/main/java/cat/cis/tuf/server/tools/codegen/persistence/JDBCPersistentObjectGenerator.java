package cat.cis.tuf.server.tools.codegen.persistence;

import cat.cis.tuf.server.tools.codegen.ClassContext;
import cat.cis.tuf.server.tools.codegen.MethodContext;
import cat.cis.tuf.server.tools.codegen.VariableContext;

import java.util.Vector;

/**
 * Generator to build a persistent object.
 *
 * @see cat.cis.tuf.server.tools.codegen.persistence.AbstractPersistenceGenerator
 */
public class JDBCPersistentObjectGenerator extends AbstractPersistenceGenerator {

  private final String poolName;
  private final String poolProviderClassName;

  /**
   * Builds a generator whose pool name is resolved through the given pool provider class.
   */
  public JDBCPersistentObjectGenerator(
    ClassContext classCtx,
    Vector fields,
    String newPoolName,
    String newPoolProviderClassName) {

    super(classCtx, fields);

    this.poolName = newPoolName;
    poolProviderClassName = newPoolProviderClassName;

    // Only this constructor declares the poolProvider variable; getPoolName relies on it being
    // present whenever poolProviderClassName is non-null.
    getContext().addVariable(
      new VariableContext(
        "IPoolProvider",
        "poolProvider",
        "new " + poolProviderClassName + "()"));

    // Shared setup runs after the fields are assigned in both constructors, so superclass, imports
    // and interface are the same either way.
    finishConstruction();
  }

  /**
   * @param classCtx cat.cis.tuf.server.tools.codegen.ClassContext
   * @param fields java.util.Vector
   */
  public JDBCPersistentObjectGenerator(
    ClassContext classCtx,
    Vector fields,
    String newPoolName) {

    super(classCtx, fields);

    poolName = newPoolName;
    // A null provider class name selects the literal pool name in getPoolName.
    poolProviderClassName = null;
    finishConstruction();

  }

  private void finishConstruction() {

    getContext().setSuperClass("JDBCPersistentObject");
    getContext().addImport(
      "cat.cis.tuf.server.persistence.jdbc.transparent.IPoolProvider");
    getContext().addImport(
      "cat.cis.tuf.server.persistence.jdbc.transparent.JDBCPersistentObject");
    getContext().addImport(
      "cat.cis.tuf.server.persistence.jdbc.transparent.Persistable");
    getContext().addInterface("Persistable");
    getContext().setModifier("public ");
  }

  /**
   * Builds the getter for the field.
   */
  protected void buildGetter(FieldContext field) {
    MethodContext method = new MethodContext(getContext());
    method.setMethodName(field.makeMethodName("get"));
    method.setComment("Gets the " + field.getAttributeName() + ".");
    method.setReturnType(field.getAttributeType());
    method.setMethodBody(field.getMapping().generateGetter(field));
  }

  /**
   * Builds the setter for the specified field.
   */
  protected void buildSetter(FieldContext field) {
    MethodContext method = new MethodContext(getContext());
    method.setMethodName(field.makeMethodName("set"));
    method.setComment("Sets the " + field.getAttributeName() + ".");
    method.addParameter(field.getAttributeType());
    method.setMethodBody(field.getMapping().generateSetter(field));
  }

  /**
   * Builds the getPoolName method.
   */
  private void buildGetPoolName() {
    MethodContext method = new MethodContext(getContext());
    method.setMethodName("getPoolName");
    method.setComment(
      "Returns the name of the pool to use for persistence operations.");
    method.setReturnType("java.lang.String");
    StringBuffer sb = new StringBuffer();
    // Without a provider the pool name is baked in as a string literal; with one, it is resolved
    // at run time by the generated poolProvider, with the configured name passed through.
    if (poolProviderClassName == null) {
      sb.append("return \"");
      sb.append(poolName);
      sb.append("\";");
    } else {
      sb.append("return poolProvider.getPoolName( this, \"");
      sb.append(poolName);
      sb.append("\");");
    }
    method.setMethodBody(sb.toString());
  }

  /**
   * Builds the getProviderName method.
   */
  private void buildGetProviderName() {
    MethodContext method = new MethodContext(getContext());
    method.setMethodName("getProviderName");
    method.setComment(
      "Returns the name of the provider class to use for persistence operations.");
    method.setReturnType("java.lang.String");
    StringBuffer sb = new StringBuffer();
    sb.append("return \"");
    sb.append(getContext().getPackageName());
    sb.append(".");
    // The provider name is the class name up to the last "PO", so "OrderPO" in package "p" gives
    // "p.OrderSQLProvider". A class name with no "PO" makes lastIndexOf return -1 and substring throw.
    sb.append(
      getContext().getClassName().substring(
        0,
        getContext().getClassName().lastIndexOf("PO")));
    sb.append("SQLProvider");
    sb.append("\";");
    method.setMethodBody(sb.toString());

  }

  /**
   * Builds the getWrapper method.
   */
  private void buildGetWrapper() {
    MethodContext method = new MethodContext(getContext());
    method.setMethodName("getWrapper");
    method.setComment("Returns a persistent object wrapped in the business object.");
    method.setReturnType("Persistable");
    method.addModifier("protected ");
    StringBuffer sb = new StringBuffer();
    sb.append("return new ");
    // The wrapper class name is derived the same way, so "OrderPO" generates "return new
    // Order(this);". The business class must take the persistent object in its constructor.
    sb.append(
      getContext().getClassName().substring(
        0,
        getContext().getClassName().lastIndexOf("PO")));
    sb.append("(this);");
    sb.append("\n");
    method.setMethodBody(sb.toString());
  }

  /**
   * Builds all the additional methods needed to run
   * the persistent object.
   */
  protected void buildAdditionalMethods() {
    // Superclass methods are built first, then the pool, provider and wrapper methods are added.
    super.buildAdditionalMethods();
    buildGetPoolName();
    buildGetProviderName();
    buildGetWrapper();
  }
}
