/*
 * Stand-in for ObjectSpace JGL's Pair, which no registry serves: two public fields.
 */
package COM.objectspace.jgl;

public class Pair {
    public Object first;
    public Object second;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
