package cat.cis.tuf.server.scheduler;

import cat.cis.tuf.common.scheduler.PersistentTaskProvider;
import cat.cis.tuf.common.scheduler.SchedulerException;
import cat.cis.tuf.common.util.DefaultPlatformUtilityImpl;
import cat.cis.tuf.common.util.TUFUtils;

import java.io.IOException;
import java.io.Reader;
import java.util.Iterator;

/**
 * A Provider for tasks
 */
public class ServerPersistentTaskProvider extends PersistentTaskProvider {

    /**
     * Looked up as a resource by name, not as a file path.
     */
    private static final String FILENAME = "batch_scheduler.xml";       // The file with Tasks

    /**
     * @see cat.cis.tuf.common.scheduler.PersistentTaskProvider#getPersistentTasks()
     */
    public Iterator getPersistentTasks() throws SchedulerException {
        // Stays null when the resource cannot be found, so callers must handle a null iterator
        // meaning no tasks.
        Iterator iter = null;
        try {
            // The located path is used only as an existence check; the reader is opened by name
            // below.
            String location = TUFUtils.getInstance().locateResource(ServerPersistentTaskProvider.FILENAME);
            if ( location != null ) {
                iter = PersistentTaskFactory.getCurrent().parseXML( getReader( ServerPersistentTaskProvider.FILENAME ) );
            }
            return iter;
        } catch (Exception e) {
            // Parse, validation and I/O failures all arrive as a SchedulerException.
            throw new SchedulerException( e );
        }
    }

    /**
     * Get a reader for the XML file describing the tasks
     * @param filename The name of the resource containing the task elements
     * @exception IOException Throws an IOException
     * @return The Reader
     */
    private Reader getReader(String filename) throws IOException {
        // Opening the reader is delegated to the platform utility, which resolves the name the
        // same way as the lookup.
        return DefaultPlatformUtilityImpl.getInstance().getReader(filename);
    }

}
