package cat.cis.tuf.common.xml;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Builds a calendar of the given class from the element's text, written "yyyy-MM-dd HH:mm".
 * The enclosing mapper reads the value; nothing is set on the enclosing object.
 */
public class GregorianCalendarMapper extends ReflectiveObjectMapper {
    static final String FORMAT = "yyyy-MM-dd HH:mm";

    public GregorianCalendarMapper(String elementName, String className) {
        super(elementName, className);
    }

    public Object createObject(ObjectProxy proxy, ValueWrapper values) throws XMLException {
        Calendar calendar = (Calendar) super.createObject(proxy, values);
        SimpleDateFormat format = new SimpleDateFormat(FORMAT);
        // Strict parsing rejects impossible dates, such as month 13, instead of rolling them over.
        format.setLenient(false);
        try {
            // Parsed in the JVM's default time zone; example text: "2004-03-01 14:30".
            calendar.setTime(format.parse((String) values.getFirstValue()));
        } catch (Exception e) {
            throw new XMLException(e);
        }
        return calendar;
    }
}
