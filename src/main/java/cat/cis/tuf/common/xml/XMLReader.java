/*
 * Drives a SAX parse with a stack of frames, one per open element. startElement pushes a frame
 * holding the element's path and mapper, characters collect its text, and endElement pops the
 * frame, builds the object and passes it to the parent frame. The mappers, the resolver and
 * validation must be set before parse(). A mapper's XMLException travels through SAX wrapped and
 * is rethrown unchanged.
 */
package cat.cis.tuf.common.xml;

import java.io.File;
import java.io.Reader;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads an XML document into objects, bottom-up: at each element's end its mapper builds the
 * element's object from the attributes, the text and the children's objects, then each child's
 * mapper sets its object on the new one. Mappers are found by the element's absolute path, else
 * by the longest matching "*&#47;..." suffix; elements without a mapper are skipped. parse()
 * returns the root element's object.
 */
public class XMLReader {
    private final InputSource input;
    private final int requestId;
    private final Hashtable mappers = new Hashtable();
    private EntityResolver resolver;
    private boolean validating;

    public XMLReader(Reader reader) {
        this(new InputSource(reader), 0);
    }

    public XMLReader(String fileName, int requestId) {
        // A file name becomes a URI system id, so relative DTD references resolve against the
        // file's folder.
        this(new InputSource(new File(fileName).toURI().toString()), requestId);
    }

    public XMLReader(InputSource input, int requestId) {
        this.input = input;
        this.requestId = requestId;
    }

    public void setEntityResolver(EntityResolver resolver) {
        this.resolver = resolver;
    }

    public void setValidating(boolean validating) {
        this.validating = validating;
    }

    public void addMapper(ElementMapper mapper) {
        mappers.put(mapper.getElementName(), mapper);
    }

    public Object parse() throws XMLException {
        Handler handler = new Handler();
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setValidating(validating);
            org.xml.sax.XMLReader reader = factory.newSAXParser().getXMLReader();
            reader.setContentHandler(handler);
            reader.setErrorHandler(handler);
            if (resolver != null) {
                reader.setEntityResolver(resolver);
            }
            reader.parse(input);
        } catch (SAXException e) {
            throw e.getException() instanceof XMLException ? (XMLException) e.getException() : new XMLException(e);
        } catch (Exception e) {
            throw new XMLException(e);
        }
        return handler.root;
    }

    private ElementMapper findMapper(String path) {
        ElementMapper mapper = (ElementMapper) mappers.get(path);
        for (int i = path.indexOf('/', 1); mapper == null && i > 0; i = path.indexOf('/', i + 1)) {
            mapper = (ElementMapper) mappers.get("*" + path.substring(i));
        }
        return mapper;
    }

    /** One open element. */
    private static class Frame {
        final String path;
        final ElementMapper mapper;
        final ObjectProxy proxy;
        final ValueWrapper values = new ValueWrapper();
        final StringBuffer text = new StringBuffer();
        final Vector children = new Vector();

        Frame(String path, ElementMapper mapper, Attributes attributes) {
            this.path = path;
            this.mapper = mapper;
            this.proxy = new ObjectProxy(attributes);
        }
    }

    private class Handler extends DefaultHandler {
        final Stack open = new Stack();
        Object root;

        public void startElement(String uri, String localName, String qName, Attributes attributes) {
            // Paths are built from qualified names, so a root <a> with a child <b> gives /a and
            // /a/b.
            String path = (open.isEmpty() ? "" : ((Frame) open.peek()).path) + "/" + qName;
            open.push(new Frame(path, findMapper(path), attributes));
        }

        /**
         * Text may arrive in several chunks, so it is appended. Text lying between child elements
         * lands in the same buffer.
         */
        public void characters(char[] ch, int start, int length) {
            ((Frame) open.peek()).text.append(ch, start, length);
        }

        public void endElement(String uri, String localName, String qName) throws SAXException {
            Frame frame = (Frame) open.pop();
            // An element without a mapper is dropped together with the objects of its children,
            // which were added to this frame.
            if (frame.mapper == null) {
                return;
            }
            String text = frame.text.toString().trim();
            // The trimmed text goes first, under the empty name. Empty text is kept only when
            // there are no children, so getFirstValue gives "" for an empty leaf and otherwise
            // returns the first child's object.
            if (text.length() > 0 || frame.values.size() == 0) {
                frame.values.add(0, "", text);
            }
            try {
                Object object = frame.mapper.createObject(frame.proxy, frame.values);
                // Children are set in document order only once the parent's object exists, because
                // setElementValue needs it as the target.
                for (int i = 0; i < frame.children.size(); i++) {
                    Object[] child = (Object[]) frame.children.elementAt(i);
                    ((ElementMapper) child[0]).setElementValue(object, child[1], requestId);
                }
                // An empty stack means the root element has just closed; its object is the one
                // parse() returns.
                if (open.isEmpty()) {
                    root = object;
                } else {
                    Frame parent = (Frame) open.peek();
                    parent.values.add(parent.values.size(), qName, object);
                    parent.children.addElement(new Object[] {frame.mapper, object});
                }
            } catch (XMLException e) {
                // The SAXException carries the XMLException so that parse() can rethrow it
                // unchanged.
                throw new SAXException(e);
            }
        }

        /**
         * Recoverable parser errors, such as validation failures, end the parse instead of being
         * ignored as DefaultHandler would.
         */
        public void error(SAXParseException e) throws SAXException {
            throw e;
        }
    }
}
