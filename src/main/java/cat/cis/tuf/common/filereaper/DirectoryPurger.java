package cat.cis.tuf.common.filereaper;

import cat.cis.tuf.common.logging.InformationalEvent;
import cat.cis.tuf.common.logging.WarningEvent;

import java.io.File;
import java.io.FileFilter;
import java.util.Iterator;
import java.util.List;

/**
 * Deletes, on each run, the files that its filter accepts in each of its directories (not in
 * their sub-directories).
 */
public class DirectoryPurger implements Runnable {
    private final List directories;
    private final FileFilter filter;

    /**
     * @param directories the paths (Strings) of the directories to purge
     */
    public DirectoryPurger(List directories, FileFilter filter) {
        this.directories = directories;
        this.filter = filter;
    }

    public void run() {
        for (Iterator it = directories.iterator(); it.hasNext();) {
            // listFiles returns null when the path is not a readable directory, and the loop guard
            // then skips it.
            File[] files = new File(it.next().toString()).listFiles(filter);
            for (int i = 0; files != null && i < files.length; i++) {
                // isFile is checked again because the filter may accept directories. Only plain
                // files are ever deleted.
                if (files[i].isFile() && files[i].delete()) {
                    new InformationalEvent("tuf", 0, getClass().getName(), "run", "Purged " + files[i]);
                } else if (files[i].isFile()) {
                    new WarningEvent("tuf", 0, getClass().getName(), "run", "Cannot delete " + files[i]);
                }
            }
        }
    }
}
