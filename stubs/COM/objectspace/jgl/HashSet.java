/*
 * Stand-in for ObjectSpace JGL's HashSet, which no registry serves: a java.util.HashSet.
 */
package COM.objectspace.jgl;

public class HashSet extends java.util.HashSet {
    public HashSet() {
        super();
    }
}
