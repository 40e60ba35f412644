package cat.cis.tuf.common.xml;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The values gathered for an element, in document order: its text and the objects of its
 * children, each under the child's element name.
 */
public class ValueWrapper {
    private final List<String> names = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    void add(int index, String name, Object value) {
        names.add(index, name);
        values.add(index, value);
    }

    int size() {
        return values.size();
    }

    /**
     * The first value, or null when there is none.
     */
    public Object getFirstValue() {
        return values.isEmpty() ? null : values.get(0);
    }

    /**
     * The values of the children with that element name, or null when there are none.
     */
    public Iterator getValues(String name) {
        List<Object> found = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            if (names.get(i).equals(name)) {
                found.add(values.get(i));
            }
        }
        return found.isEmpty() ? null : found.iterator();
    }
}
