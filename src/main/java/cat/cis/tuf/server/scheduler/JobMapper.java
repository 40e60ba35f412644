/*
 * Instantiates the class named in the "class" attribute through its public no-argument constructor
 * and sets it as the job of a PersistentTask. PersistentTask.setJob then wraps it in a Job bound
 * to that task.
 */
package cat.cis.tuf.server.scheduler;

import cat.cis.tuf.common.xml.AbstractMapper;
import cat.cis.tuf.common.xml.ObjectProxy;
import cat.cis.tuf.common.xml.ValueWrapper;
import cat.cis.tuf.common.xml.XMLException;

public class JobMapper
	extends AbstractMapper 
{

	public JobMapper(String elementName) {
		super(elementName);
	}

	public Object createObject(ObjectProxy proxy, ValueWrapper values)
		throws XMLException {
		String classname = proxy.getAttributeWrapper().getValue("class");
		try {
			return Class.forName(classname).getConstructor().newInstance();
		} catch (Exception e) {
			throw new XMLException(e);
		}
	}	

													
	public void setElementValue(Object target, Object value, int requestID)
		throws XMLException
	{
		PersistentTask task = (PersistentTask)target;
		// The created object must implement Runnable. If it does not, this cast throws
		// ClassCastException.
		task.setJob((Runnable)value);
	}			
}
