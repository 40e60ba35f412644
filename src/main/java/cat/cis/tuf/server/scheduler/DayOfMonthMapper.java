/*
 * Turns an element's text into an Integer and sets it as the day of month on a
 * MonthlyFrequencyPolicy target.
 */
package cat.cis.tuf.server.scheduler;

import cat.cis.tuf.common.scheduler.MonthlyFrequencyPolicy;
import cat.cis.tuf.common.xml.AbstractMapper;
import cat.cis.tuf.common.xml.ObjectProxy;
import cat.cis.tuf.common.xml.ValueWrapper;
import cat.cis.tuf.common.xml.XMLException;

public class DayOfMonthMapper
	extends AbstractMapper {

	public DayOfMonthMapper(String elementName) {
		super(elementName);
	}
	
	public Object createObject(ObjectProxy proxy, ValueWrapper values)
		throws XMLException {
		// "15" becomes 15. Non-numeric or null text throws NumberFormatException, which is not
		// wrapped in XMLException.
		return new Integer((String)values.getFirstValue());
	}
	
	public void setElementValue(Object target, Object value, int requestID)
		throws XMLException
	{
		((MonthlyFrequencyPolicy) target).setDayOfMonth((Integer) value);
	}
}
