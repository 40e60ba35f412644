package cat.cis.tuf.common.directory;

/**
 * Stand-in for a group of the corporate directory, a server that cannot be had here: the entry is
 * built from its name alone.
 */
public class Group {
    private final String name;

    public Group(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String toString() {
        return name;
    }
}
