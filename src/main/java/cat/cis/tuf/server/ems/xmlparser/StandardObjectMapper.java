package cat.cis.tuf.server.ems.xmlparser;

import cat.cis.tuf.common.xml.ObjectProxy;
import cat.cis.tuf.common.xml.ReflectiveObjectMapper;
import cat.cis.tuf.common.xml.ValueWrapper;
import cat.cis.tuf.common.xml.XMLException;

/**
 * The class name is left empty at construction and is filled from the element's class attribute
 * each time an object is created.
 */
public class StandardObjectMapper extends ReflectiveObjectMapper
/**
 * An Object mapper subclass to allow initMethod to be set from the XML config string and ClassName set from the 
 * class = i.e. <element class="" >
 */
{
  protected StandardObjectMapper(String elementName, String initMethodName) throws XMLException 
  {
    super(elementName, "", initMethodName);
  }

  // Override createObject to change the class name before fully creating reflectively
  public Object createObject(ObjectProxy proxy, ValueWrapper values) throws XMLException
  {
    // This sets the class name on the shared mapper before every creation, so each element can
    // name a different class.
    String classname = proxy.getAttributeWrapper().getValue("class"); 
    setClassName(classname);
    return super.createObject(proxy, values);
  }
  
}
