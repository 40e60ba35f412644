/*
 * Builds a frequency object from the class named in the "class" attribute by calling its public
 * constructor that takes one int. The element's text, parsed as a number, is the argument.
 * setElementValue does nothing, so this mapper does not attach the object to any target.
 */
package cat.cis.tuf.server.scheduler;

import cat.cis.tuf.common.xml.AbstractMapper;
import cat.cis.tuf.common.xml.ObjectProxy;
import cat.cis.tuf.common.xml.ValueWrapper;
import cat.cis.tuf.common.xml.XMLException;

import java.lang.reflect.Constructor;

public class FrequencyMapper
	extends AbstractMapper
{

	public FrequencyMapper(String elementName) {
		super(elementName);
	}

	public Object createObject(ObjectProxy proxy, ValueWrapper values)
		throws XMLException 
	{
		String classname = proxy.getAttributeWrapper().getValue("class");

		// The parse happens outside the try, so bad text throws NumberFormatException instead of
		// XMLException.
		Integer period = new Integer((String)values.getFirstValue());

		try {
			Constructor ctor = Class.forName(classname).getConstructor(
				new Class[] { int.class }
			);
			// Reflection unboxes the Integer for the int parameter. For text "30" the call is the
			// equivalent of new X(30).
			return ctor.newInstance(new Object[] { period });
		} catch (Exception e) {
			throw new XMLException(e);
		}
	}				
													
	public void setElementValue(Object target, Object value, int requestID)
		throws XMLException
	{ }
}
