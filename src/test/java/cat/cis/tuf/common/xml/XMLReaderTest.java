package cat.cis.tuf.common.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringReader;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class XMLReaderTest {

    /**
     * The attribute mapper reaches these setters by attribute name, so name='n' calls setName and
     * label='l' calls setLabel.
     */
    public static class Bean {
        String name;
        String label;

        public void setName(String name) {
            this.name = name;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }

    private static XMLReader reader(String xml, String itemClass) {
        XMLReader reader = new XMLReader(new StringReader(xml));
        // The root mapper names no method because the root has no parent to add to; parse returns
        // this list.
        reader.addMapper(new ReflectiveObjectMapper("/list", "java.util.ArrayList"));
        reader.addMapper(new ReflectiveObjectMapper("*/item", itemClass, "add"));
        reader.addMapper(new ReflectivePrimitiveMapper("*/item/size", "int", "setSize"));
        reader.addMapper(new ReflectivePrimitiveMapper("/list/item/size", "java.lang.String", "add"));
        reader.addMapper(new ReflectiveAttributeMapper("/list/bean", Bean.class.getName(), "add"));
        return reader;
    }

    @Test
    public void buildsObjectsBottomUpByExactPathElseLongestSuffix() throws Exception {
        List list = (List) reader("<list><item> <size> 3 </size> </item><bean name='n' label='l'/>"
            + "<group><item><size>2</size></item></group></list>",
            "java.util.Vector").parse();
        assertEquals(2, list.size());
        // the exact path wins over the suffix: the text is added, not set as a size
        assertEquals("[3]", list.get(0).toString());
        Bean bean = (Bean) list.get(1);
        assertEquals("n", bean.name);
        assertEquals("l", bean.label);

        // Once /list/x has its own mapper, the item under x becomes a Vector that setSize(2) gives
        // two elements; it goes into x's list, which goes into the root.
        XMLReader nested = new XMLReader(new StringReader("<list><x><item><size>2</size></item></x></list>"));
        nested.addMapper(new ReflectiveObjectMapper("/list", "java.util.ArrayList"));
        nested.addMapper(new ReflectiveObjectMapper("/list/x", "java.util.ArrayList", "add"));
        nested.addMapper(new ReflectiveObjectMapper("*/item", "java.util.Vector", "add"));
        nested.addMapper(new ReflectivePrimitiveMapper("*/item/size", "int", "setSize"));
        Vector item = (Vector) ((List) ((List) nested.parse()).get(0)).get(0);
        assertEquals(2, item.size());
    }

    @Test
    public void mappingAndParseFailuresAreXMLExceptions() {
        try {
            // A class that cannot be loaded is expected to surface as an XMLException that wraps
            // ClassNotFoundException.
            reader("<list><item/></list>", "no.such.Item").parse();
            fail();
        } catch (XMLException e) {
            assertTrue(e.getException() instanceof ClassNotFoundException);
        }
        try {
            // The item is never closed, and the SAX parse error is expected to arrive wrapped in
            // an XMLException.
            reader("<list><item></list>", "java.util.Vector").parse();
            fail();
        } catch (XMLException e) {
            assertTrue(e.getException() instanceof org.xml.sax.SAXParseException);
        }
    }
}
