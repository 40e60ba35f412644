/*
 * Sorts Vectors by a key that a reflected public method returns for each element. Each element is
 * paired with its key, the pairs are sorted by the Comparator (reversed when descending), and the
 * elements are read back in that order.
 */
package cat.cis.tuf.common.util.sorting;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

/**
 * Sorts a Vector by the value that a named method returns for each element, compared by a
 * Comparator.
 */
public class Sorter {
    private final Method method;
    private final Object[] args;
    private final Comparator comparator;
    private final boolean ascending;

    public Sorter(Class elementClass, String methodName, Object[] args, Class[] argTypes,
            Comparator comparator, boolean ascending) throws NoSuchMethodException {
        // getMethod finds only public methods, inherited ones included, so a missing or non-public
        // method fails here rather than at sort time.
        this.method = elementClass.getMethod(methodName, argTypes);
        this.args = args;
        this.comparator = comparator;
        this.ascending = ascending;
    }

    public Sorter(Class elementClass, String methodName, Comparator comparator, boolean ascending)
            throws NoSuchMethodException {
        this(elementClass, methodName, new Object[0], new Class[0], comparator, ascending);
    }

    /**
     * Returns a new Vector holding the elements in order; the given one is left as it is.
     */
    public Vector sort(Vector elements) {
        // Each key is computed once per element before sorting, so the method is not called again
        // during comparisons.
        List keyed = new ArrayList();
        for (int i = 0; i < elements.size(); i++) {
            Object element = elements.elementAt(i);
            keyed.add(new Object[] { key(element), element });
        }
        // Collections.sort is stable, so elements whose keys compare equal keep their input order,
        // whether ascending or descending.
        Collections.sort(keyed, new java.util.Comparator() {
            public int compare(Object a, Object b) {
                int order = comparator.compare(((Object[]) a)[0], ((Object[]) b)[0]);
                return ascending ? order : -order;
            }
        });
        Vector sorted = new Vector(keyed.size());
        for (int i = 0; i < keyed.size(); i++) {
            sorted.addElement(((Object[]) keyed.get(i))[1]);
        }
        return sorted;
    }

    /**
     * Any failure of the call, including an exception thrown by the key method itself, becomes an
     * IllegalStateException that ends the sort.
     */
    private Object key(Object element) {
        try {
            return method.invoke(element, args);
        } catch (Exception e) {
            throw new IllegalStateException("Cannot sort by " + method + ": " + e, e);
        }
    }
}
