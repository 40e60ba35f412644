// Stand-in for the corporate directory, a server that cannot be had here (see README).
package cat.cis.tuf.common.directory;

import cat.cis.tuf.common.persistence.PersistenceException;

/**
 * A group of the directory, built from its name alone.
 */
public class Group {
    private final String name;

    /**
     * The real lookup fails with a PersistenceException; the stand-in never does.
     */
    public Group(String name) throws PersistenceException {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
