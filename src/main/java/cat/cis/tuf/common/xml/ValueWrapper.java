package cat.cis.tuf.common.xml;

import java.util.Iterator;
import java.util.Vector;

/**
 * The values gathered for an element, in document order: its text and the objects of its
 * children, each under the child's element name.
 */
public class ValueWrapper {
    private final Vector names = new Vector();
    private final Vector values = new Vector();

    /**
     * Inserts at index and shifts the later entries; names and values are parallel, so they must
     * always change together.
     */
    void add(int index, String name, Object value) {
        names.insertElementAt(name, index);
        values.insertElementAt(value, index);
    }

    int size() {
        return values.size();
    }

    /**
     * The first value, or null when there is none.
     */
    public Object getFirstValue() {
        // XMLReader puts the element's trimmed text first when it is non-empty or there are no
        // children, so this is usually the text.
        return values.isEmpty() ? null : values.elementAt(0);
    }

    /**
     * The values of the children with that element name, or null when there are none.
     */
    public Iterator getValues(String name) {
        Vector found = new Vector();
        for (int i = 0; i < names.size(); i++) {
            if (((String) names.elementAt(i)).equals(name)) {
                found.addElement(values.elementAt(i));
            }
        }
        // Returns null, not an empty iterator, when no child matches, so callers must check for
        // it.
        return found.isEmpty() ? null : found.iterator();
    }
}
