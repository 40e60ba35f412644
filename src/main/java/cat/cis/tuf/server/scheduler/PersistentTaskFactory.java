package cat.cis.tuf.server.scheduler;

import cat.cis.tuf.common.xml.DTDSystemIdEntityResolver;
import cat.cis.tuf.common.xml.GregorianCalendarMapper;
import cat.cis.tuf.common.xml.ReflectiveObjectMapper;
import cat.cis.tuf.common.xml.ReflectivePrimitiveMapper;
import cat.cis.tuf.common.xml.XMLException;
import cat.cis.tuf.common.xml.XMLReader;

import java.io.Reader;
import java.util.Iterator;
import java.util.Vector;

/**
 * The factory for creating and persisting {@code PersistentTasks}.
 */
public final class PersistentTaskFactory {
    
    /**
     * The single shared instance; the factory keeps no state, so one instance can serve every
     * caller.
     */
    private static final PersistentTaskFactory CURRENT = new PersistentTaskFactory();
    
    /**
     * Constructor is private; use {@link #getCurrent()}
     */
    private PersistentTaskFactory() {}
    
    /**
     * Static factory method
     * 
     * @return An instance of a {@code PersistentTaskFactory}.
     */
    public static PersistentTaskFactory getCurrent() {
        // Always the same instance, so callers may cache it.
        return CURRENT;
    }
    
    /**
     * Parse the XML Reader into a set of PersistentTasks
     * 
     * @param r
     *            The Reader with an XML InputStream
     * @return Returns an Iterator for the Collection of PersistentTask objects.
     * @throws XMLException
     *             Throws an XMLException
     */
    public Iterator parseXML(Reader r) throws XMLException {
        // A fresh reader and mapper set is built per call, so concurrent parses share no parser
        // state.
        XMLReader reader = new XMLReader(r);
        // Validation below needs the DTD, so the resolver must be set before parsing.
        reader.setEntityResolver(new DTDSystemIdEntityResolver());
        // With validation on, a document that breaks its DTD makes the parse fail with an
        // XMLException instead of mapping partial tasks.
        reader.setValidating(true);
        // Map the root element with a vector collection
        reader.addMapper(new ReflectiveObjectMapper("/scheduler", "java.util.Vector"));
        // Map the next level representing the PersistentTask type
        reader.addMapper(new ReflectiveObjectMapper("/scheduler/task",
                "cat.cis.tuf.server.scheduler.PersistentTask", "add"));
        // Map the individual properties of the PersistentTask class
        reader.addMapper(new ReflectivePrimitiveMapper("/scheduler/task/name",
                "java.lang.String", "setName"));
        // Each mapper is keyed by its element path; a path that is not registered here gets no
        // mapping.
        reader.addMapper(new ReflectivePrimitiveMapper("/scheduler/task/description",
                "java.lang.String", "setDescription"));
        // Map the Owner object -- first map the Owner construct
        reader.addMapper(new OwnerMapper("/scheduler/task/owner",
                "cat.cis.tuf.common.scheduler.Owner", "setOwner"));
        // The owner mapper is registered before its child element mappers, mirroring the nesting
        // of the XML.
        reader.addMapper(new OwnedByMapper("/scheduler/task/owner/ownedBy"));
        reader.addMapper(new ReflectivePrimitiveMapper("/scheduler/task/owner/ownedBy/name",
                "java.lang.String"));
        // Now map the Schedule object
        reader.addMapper(new ScheduleMapper("/scheduler/task/schedule",
                "cat.cis.tuf.common.scheduler.Schedule", "setSchedule"));
        // Map the Frequency construct
        reader.addMapper(new FrequencyMapper("/scheduler/task/schedule/frequency"));
        // Period and time sit under the same frequency element; the frequency mapper decides which
        // of them applies.
        reader.addMapper(new ReflectivePrimitiveMapper(
                "/scheduler/task/schedule/frequency/period", "java.lang.String"));
        reader.addMapper(new TimeOfDayMapper("/scheduler/task/schedule/frequency/time"));
        // Day of month is mapped separately from time of day, so a frequency may carry either or
        // both.
        reader.addMapper(new DayOfMonthMapper("/scheduler/task/schedule/frequency/day"));
        // Map the Duration construct
        reader.addMapper(new StandardMapper("/scheduler/task/schedule/duration"));
        // Map the Start construct
        reader.addMapper(new GregorianCalendarMapper("/scheduler/task/schedule/start",
                "java.util.GregorianCalendar"));
        // Map the CatchUpPolicy
        reader.addMapper(new CatchUpPolicyMapper("/scheduler/task/catchUpPolicy"));
        // Map the Job construct
        reader.addMapper(new JobMapper("/scheduler/task/job"));
        // Parse and return the Vector
        return ((Vector) reader.parse()).iterator();
    }
}
