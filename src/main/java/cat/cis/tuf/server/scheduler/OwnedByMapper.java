package cat.cis.tuf.server.scheduler;

import cat.cis.tuf.common.directory.PersonFactory;
import cat.cis.tuf.common.xml.AbstractMapper;
import cat.cis.tuf.common.xml.ObjectProxy;
import cat.cis.tuf.common.xml.ValueWrapper;
import cat.cis.tuf.common.xml.XMLException;

import java.lang.reflect.Constructor;

/**
 * Builds an owner from the element's text. It first tries the public String constructor of the
 * class named in the "class" attribute. If that class has no such constructor, it looks the text
 * up through PersonFactory as a logon id. setElementValue does nothing.
 */
public class OwnedByMapper
	extends AbstractMapper 
{

	public OwnedByMapper(String elementName) {
		super(elementName);
	}

	public Object createObject(ObjectProxy proxy, ValueWrapper values)
		throws XMLException 
	{
		String classname = proxy.getAttributeWrapper().getValue("class");
		String name = (String)values.getFirstValue();
			
		try {
			Class clazz = Class.forName(classname);
			
			Constructor ctor = clazz.getConstructor(
				new Class[] { String.class }
			);
			return ctor.newInstance(new Object[] { name });
		} catch (NoSuchMethodException e) {
			// no String constructor: look the owner up as a person by logon id
			try {
				return PersonFactory.getInstance().getPersonByLogonId(name);
			} catch (Exception ep) {
				throw new XMLException(ep);
			}
		} catch (Exception other) {
			throw new XMLException(other);
		}
	}		
													
	public void setElementValue(Object target, Object value, int requestID)
		throws XMLException
	{ }
}
