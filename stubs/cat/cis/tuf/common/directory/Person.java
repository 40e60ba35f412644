// Stand-in for the corporate directory, a server that cannot be had here (see README).
package cat.cis.tuf.common.directory;

/**
 * A person of the directory. Entries come from {@link PersonFactory} and are direct subclasses of
 * this class.
 */
public abstract class Person {
    private final String logonId;

    protected Person(String logonId) {
        this.logonId = logonId;
    }

    public String toString() {
        return logonId;
    }
}
