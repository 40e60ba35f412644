/*
 * Maps an XML element to a catch-up policy. It creates an instance of the class named in the
 * element's "class" attribute through its public no-argument constructor, then installs that
 * instance on the PersistentTask target.
 */
package cat.cis.tuf.server.scheduler;

import cat.cis.tuf.common.scheduler.MissedExecutionCatchUpPolicy;
import cat.cis.tuf.common.xml.AbstractMapper;
import cat.cis.tuf.common.xml.ObjectProxy;
import cat.cis.tuf.common.xml.ValueWrapper;
import cat.cis.tuf.common.xml.XMLException;

public class CatchUpPolicyMapper
	extends AbstractMapper {

	public CatchUpPolicyMapper(String elementName) {
		super(elementName);
	}

	public Object createObject(ObjectProxy proxy, ValueWrapper values)
		throws XMLException {
		String classname = proxy.getAttributeWrapper().getValue("class");
		try {
			// A missing class, a missing public no-argument constructor, or a failing constructor
			// is each rethrown as XMLException.
			return Class.forName(classname).getConstructor().newInstance();
		} catch (Exception e) {
			throw new XMLException(e);
		}
	}	
							
	public void setElementValue(Object target, Object value, int requestID)
		throws XMLException
	{
		// The casts are not wrapped. A target that is not a PersistentTask, or a value that is not
		// a MissedExecutionCatchUpPolicy, throws ClassCastException.
		PersistentTask task = (PersistentTask)target;
		task.setCatchUpPolicy((MissedExecutionCatchUpPolicy)value);
	}
}
