package cat.cis.tuf.server.tools.codegen.persistence;

import cat.cis.tuf.common.adhoc.SortDirection;
import cat.cis.tuf.server.tools.codegen.persistence.mapping.DefaultObjectMapper;
import cat.cis.tuf.server.tools.codegen.persistence.mapping.TypeMappingGenerator;

/**
 * Represents the attributes of a field (database column)
 * to be written to the POD.
 */
public class FieldContext {
  private String tableName = null;
  private String fieldName = null;
  private String attributeType = null;
  private String attributeName = null;
  private boolean key = false;
  private int sqlType;
  private TypeMappingGenerator mapping = null;

  /**
   * Sort order and direction start unset (0 and null) and stay so unless a caller assigns them
   * after construction.
   */
  private int sortOrder = 0;
  private SortDirection sortDirection = null;

  public FieldContext(
    String newTableName,
    String newFieldName,
    String newAttributeName,
    String newAttributeType,
    int newSqlType,
    boolean newKey) {
    super();
    tableName = newTableName;
    fieldName = newFieldName;
    attributeName = newAttributeName;
    attributeType = newAttributeType;
    sqlType = newSqlType;
    key = newKey;
  }

  /**
   * @return boolean
   */
  public boolean isKey() {
    return key;
  }

  /**
   * Answer the attributeName property of the receiver.
   */
  public String getAttributeName() {
    return attributeName;
  }

  /**
   * Answer the attributeType property of the receiver.
   */
  public String getAttributeType() {
    return attributeType;
  }

  /**
   * Answer the fieldName property of the receiver.
   */
  public String getFieldName() {
    return fieldName;
  }

  /**
   * Sets the attributeName property of the receiver.
   */
  public void setAttributeName(String newAttributeName) {
    attributeName = newAttributeName;
  }

  /**
   * Sets the attributeType property of the receiver.
   */
  public void setAttributeType(String newAttributeType) {
    attributeType = newAttributeType;
  }

  /**
   * Sets the fieldName property of the receiver.
   */
  public void setFieldName(String newFieldName) {
    fieldName = newFieldName;
  }

  /**
   * Builds an accessor name from the prefix and the capitalized attribute name.
   */
  protected String makeMethodName(String prefix) {
    StringBuffer sb = new StringBuffer(prefix);
    // Only the first character is upper-cased, so "orderId" with prefix "get" gives "getOrderId".
    // An empty or null attributeName throws here, so every field needs a name of at least one
    // character.
    sb.append(attributeName.substring(0, 1).toUpperCase());
    // A one-character name such as "x" has no remainder, so only the prefix and the capital are
    // written, giving "getX".
    if (attributeName.length() > 1) {
      sb.append(attributeName.substring(1));
    }
    return sb.toString();
  }

  /**
   * Answer the sQLType property of the receiver.
   */
  public int getSQLType() {
    return sqlType;
  }

  /**
   * @param newMapping TypeMappingGenerator
   */
  public void setMapping(TypeMappingGenerator newMapping) {
    mapping = newMapping;
  }

  /**
   * @param newKey newKey boolean
   */
  public void setKey(boolean newKey) {
    this.key = newKey;
  }

  /**
   * @return TypeMappingGenerator
   */
  public TypeMappingGenerator getMapping() {
    // A field with no mapping gets a new DefaultObjectMapper on every call rather than a stored
    // one, so callers always receive a mapper and never null.
    return mapping != null ? mapping : new DefaultObjectMapper();
  }

  /**
   * @return cat.cis.tuf.common.adhoc.SortDirection
   */
  public SortDirection getSortDirection() {
    return sortDirection;
  }

  /**
   * @return int
   */
  public int getSortOrder() {
    return sortOrder;
  }

  /**
   * @param newSortDirection cat.cis.tuf.common.adhoc.SortDirection
   */
  public void setSortDirection(SortDirection newSortDirection) {
    sortDirection = newSortDirection;
  }

  /**
   * @param newSortOrder int
   */
  public void setSortOrder(int newSortOrder) {
    sortOrder = newSortOrder;
  }
  /**
   * Returns the tableName.
   * @return String
   */
  public String getTableName() {
    return tableName;
  }

  /**
   * Sets the tableName.
   * @param tableName The tableName to set
   */
  public void setTableName(String tableName) {
    this.tableName = tableName;
  }

}
