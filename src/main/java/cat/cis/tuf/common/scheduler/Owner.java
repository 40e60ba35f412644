package cat.cis.tuf.common.scheduler;

import cat.cis.tuf.common.directory.Group;
import cat.cis.tuf.common.directory.Person;

/**
 * The person or group accountable for a task.
 */
public class Owner {
    private final Object owner;

    public Owner(Group group) {
        owner = group;
    }

    public Owner(Person person) {
        owner = person;
    }

    public String toString() {
        // Prints "null" rather than throwing when built with a null group or person.
        return String.valueOf(owner);
    }
}
