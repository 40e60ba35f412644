/*
 * Builds the schedule object for a schedule element from the values its child elements have
 * already mapped: a frequency policy, a duration policy and an optional start calendar. The class
 * named in the constructor is loaded by reflection. It is built with a two-argument constructor
 * when no start is present, and with a three-argument one otherwise.
 */
package cat.cis.tuf.server.scheduler;

import cat.cis.tuf.common.scheduler.DurationPolicy;
import cat.cis.tuf.common.scheduler.FrequencyPolicy;
import cat.cis.tuf.common.xml.ObjectProxy;
import cat.cis.tuf.common.xml.ReflectiveObjectMapper;
import cat.cis.tuf.common.xml.ValueWrapper;
import cat.cis.tuf.common.xml.XMLException;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;

/**
 * The Schedule Mapper
 */
public class ScheduleMapper extends ReflectiveObjectMapper {

    /**
     * Constructor for ScheduleMapper
     * @param elementName The element name
     * @param className The class name
     * @param methodName The method name
     */
    public ScheduleMapper(String elementName, String className, String methodName) {
        super(elementName, className, methodName);
    }

    /**
     * @see cat.cis.tuf.common.xml.ElementMapper#createObject(ObjectProxy, ValueWrapper)
     */
    public Object createObject(ObjectProxy proxy, ValueWrapper values)
            throws XMLException {
        // Only the first frequency and the first duration value are used, and any more children of
        // those names are ignored. These casts sit outside the try, so a wrong type here throws
        // ClassCastException rather than XMLException.
        FrequencyPolicy fp = (FrequencyPolicy)values.getValues("frequency").next();
        DurationPolicy dp = (DurationPolicy)values.getValues("duration").next();
        GregorianCalendar cal = new GregorianCalendar();
        try {
            Iterator c = values.getValues("start");
            // A null iterator means no start element was mapped, so the class must offer a
            // (DurationPolicy, FrequencyPolicy) constructor; note that duration comes first, the
            // reverse of the order the values are read.
            if ( c == null ) {
                return ( Class.forName( getClassName() ) )
                        .getConstructor( new Class[] {
                            DurationPolicy.class,
                            FrequencyPolicy.class } )
                        .newInstance( new Object[] { dp, fp } );
            } else {
                // The start value comes from the GregorianCalendarMapper registered for the start
                // path, and only the first one is taken.
                cal = (GregorianCalendar)c.next();
            }
            // getConstructor matches declared parameter types exactly, so the third parameter must
            // be declared as Calendar, not GregorianCalendar.
            return ( Class.forName( getClassName() ) )
                    .getConstructor( new Class[] {
                        DurationPolicy.class,
                        FrequencyPolicy.class,
                        Calendar.class } )
                    .newInstance( new Object[] { dp, fp, cal } );
        } catch ( Exception e ) {
            // Wraps a missing class or constructor, a failing constructor, or a bad start cast in
            // XMLException.
            throw new XMLException( e );
        }
    }

}
