/*
 * Turns a selectedField element into a one-entry HashMap whose key is the name text and whose
 * value is the value text split at commas.
 */
package cat.cis.tuf.server.ems.xmlparser;

import cat.cis.tuf.common.xml.ObjectProxy;
import cat.cis.tuf.common.xml.ReflectiveObjectMapper;
import cat.cis.tuf.common.xml.ValueWrapper;
import cat.cis.tuf.common.xml.XMLException;

import java.util.HashMap;
import java.util.Vector;

public class SelectedFieldMapper extends ReflectiveObjectMapper 
{
	protected SelectedFieldMapper(String elementName,
                                String className, String initMethodName) 
  {
		super(elementName, className, initMethodName);
	}
	
	public Object createObject(ObjectProxy proxy, ValueWrapper values)
    throws XMLException
  {
    HashMap map = new HashMap();
    // Only the first name value is used; for example, name "status" with value "OK,FAIL" yields
    // {status=[OK, FAIL]}.
    map.put(values.getValues("name").next(),getValueVector(values));
    return map;
	}
  
  // Splits the comma-separated "value" into a vector of values
  private Vector getValueVector(ValueWrapper values)
  {
    Vector valueVector = new Vector();
    String evalString = (String)values.getValues("value").next();
    String value  = null;
    int i = 0;
  
    // Items are not trimmed, and empty ones are kept, so "A,,B " gives ["A", "", "B "].
    i = evalString.indexOf(",");  
    while(i != -1)
    {
      value = evalString.substring(0,i);
      valueVector.add(value);
      evalString = evalString.substring(i+1);
      i = evalString.indexOf(",");
    }
    // Adds the text after the last comma, or the whole string when there is no comma, so the
    // vector is never empty.
    valueVector.add(evalString);
    
    return valueVector;
  }
	
}
