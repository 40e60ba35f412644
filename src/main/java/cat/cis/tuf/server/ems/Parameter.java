package cat.cis.tuf.server.ems;

/**
 * The name and value of a <code>&lt;param&gt;</code> element, handed to record handlers and
 * purgers through their addParameter method.
 */
public class Parameter {
  /**
   * Both fields are null until set; nothing here checks them.
   */
  private String name;
  private String value;

  public Parameter() {
  }

  public String getName() {
    return name;
  }

  public void setName(String newName) {
    name = newName;
  }

  public String getValue() {
    return value;
  }

  public void setValue(String newValue) {
    value = newValue;
  }
}
