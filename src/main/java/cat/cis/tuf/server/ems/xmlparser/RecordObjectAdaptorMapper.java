/*
 * Attaches a record object adaptor, whose class comes from the element's class attribute, to the
 * enclosing Schema through setRecordObjectAdaptor.
 */
package cat.cis.tuf.server.ems.xmlparser;

import cat.cis.tuf.common.textparser.RecordObjectAdaptor;
import cat.cis.tuf.common.textparser.Schema;
import cat.cis.tuf.common.xml.XMLException;

public class RecordObjectAdaptorMapper extends StandardObjectMapper 
{
  public RecordObjectAdaptorMapper(String _elementName) throws XMLException
  {
    // The empty init method name is not used, since setElementValue is overridden.
    super(_elementName,"");
  }
  
	public void setElementValue(Object target,Object value, int requestId) throws XMLException
	{
		Schema schema = (Schema) target;
    schema.setRecordObjectAdaptor((RecordObjectAdaptor)value);
	}
}
