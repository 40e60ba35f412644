/*
 * Stand-in for ObjectSpace JGL's HashSet, which no registry serves: only the members this project
 * calls (constructor, add, remove, isEmpty), on java.util.HashSet.
 */
package COM.objectspace.jgl;

public class HashSet extends java.util.HashSet {
    public HashSet() {
        super();
    }
}
