/*
 * Checks that DirectoryPurgerProvider deletes archived files older than a number of days and falls
 * back to three days when that number is not an integer. Files are aged by setting their
 * last-modified time back a whole number of days.
 */
package cat.cis.tuf.server.ems;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.HashMap;

import org.junit.Test;

public class DirectoryPurgerProviderTest extends EmsTestBase {
    /**
     * One day in milliseconds; the long literal keeps the multiplication out of int overflow.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private File aged(String name, int days) throws Exception {
        File f = write(name, "x");
        f.setLastModified(System.currentTimeMillis() - days * DAY);
        return f;
    }

    @Test
    public void purgesArchivedFilesOlderThanItsDays() throws Exception {
        File old = aged("ems/archive/old.log", 5);
        File oldInApp = aged("ems/archive/app1/old.log", 5);
        File recent = aged("ems/archive/app1/recent.log", 1);
        File deeper = aged("ems/archive/app1/sub/old.log", 5);
        HashMap params = new HashMap();
        params.put("numberOfDays", "2");

        new DirectoryPurgerProvider().getPurger(params).run();

        assertFalse(old.exists());
        assertFalse(oldInApp.exists());
        assertTrue(recent.exists());
        // Files two levels below the archive root are not purged, and the sub-folder itself stays.
        assertTrue("only the root and its immediate sub-folders", deeper.exists());
        assertTrue(new File(root, "ems/archive/app1/sub").isDirectory());
    }

    @Test
    public void defaultsToThreeDays() throws Exception {
        File four = aged("ems/archive/four.log", 4);
        File two = aged("ems/archive/two.log", 2);
        HashMap params = new HashMap();
        // A value that is not a number falls back to three days: the four-day file goes, and the
        // two-day file stays.
        params.put("numberOfDays", "many");

        new DirectoryPurgerProvider().getPurger(params).run();

        assertEquals(false, four.exists());
        assertTrue(two.exists());
    }
}
