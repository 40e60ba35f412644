package cat.cis.tuf.common.filereaper;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the files last modified more than a number of days ago.
 */
public class DailyFileFilter implements FileFilter {
    private static final long DAY = 24L * 60 * 60 * 1000;
    private final int numberOfDays;

    public DailyFileFilter(int numberOfDays) {
        this.numberOfDays = numberOfDays;
    }

    public boolean accept(File file) {
        // Only plain files are accepted, never directories. A file modified exactly at the cutoff
        // is kept.
        return file.isFile() && file.lastModified() < System.currentTimeMillis() - numberOfDays * DAY;
    }
}
