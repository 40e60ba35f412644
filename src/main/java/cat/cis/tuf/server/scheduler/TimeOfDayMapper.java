package cat.cis.tuf.server.scheduler;

import cat.cis.tuf.common.scheduler.OncePerDayFrequencyPolicy;
import cat.cis.tuf.common.xml.AbstractMapper;
import cat.cis.tuf.common.xml.ObjectProxy;
import cat.cis.tuf.common.xml.ValueWrapper;
import cat.cis.tuf.common.xml.XMLException;

/**
 * The TimeOfDay Mapper parses the time element into an Integer and sets
 * it on the enclosing OncePerDayFrequencyPolicy.
 */
public class TimeOfDayMapper extends AbstractMapper {

    /**
     * Constructor for TimeOfDayMapper.
     * @param elementName The name of the enclosing element
     */
    public TimeOfDayMapper(String elementName) {
        // Instances of this class are always attached to a frequency element path.
        super(elementName);
    }

    /**
     * @see cat.cis.tuf.common.xml.ElementMapper#createObject(ObjectProxy, ValueWrapper)
     */
    public Object createObject(ObjectProxy proxy, ValueWrapper values) throws XMLException {
        // The element text must be a decimal integer; other text throws NumberFormatException,
        // which this method does not wrap.
        return new Integer( (String)values.getFirstValue() );
    }

    /**
     * @see cat.cis.tuf.common.xml.ElementMapper#setElementValue(Object, Object, int)
     */
    public void setElementValue(Object target, Object value, int requestId) throws XMLException {
        ( (OncePerDayFrequencyPolicy)target ).setTime((Integer)value);
    }

}
