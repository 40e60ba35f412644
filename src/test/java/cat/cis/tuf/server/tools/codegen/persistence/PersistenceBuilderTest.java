/*
 * Generates a persistence layer for a class POLine with PersistenceBuilder, unzips the sources,
 * compiles them with the system Java compiler into the test classes folder, and drives the
 * resulting classes by reflection against the H2 table PO_LINE through the pool "codegen". Class
 * setup generates, compiles, connects and registers the pool once; each test then starts from an
 * empty table, and class teardown removes the pool before closing the connection. The generated
 * types are not known at compile time, so call() looks up public methods by name and argument
 * count. The last three tests run single generators on source text only.
 */
package cat.cis.tuf.server.tools.codegen.persistence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cat.cis.tuf.common.adhoc.SortDirection;
import cat.cis.tuf.common.pool.PoolManager;
import cat.cis.tuf.server.adhoc.jdbc.JDBCOperator;
import cat.cis.tuf.server.adhoc.jdbc.SimpleJDBCFilter;
import cat.cis.tuf.server.persistence.jdbc.transparent.JDBCColumnSpec;
import cat.cis.tuf.server.persistence.jdbc.transparent.JDBCQuery;
import cat.cis.tuf.server.tools.codegen.ClassContext;
import cat.cis.tuf.server.tools.codegen.ClassGenerator;
import cat.cis.tuf.server.tools.codegen.persistence.mapping.BigDecimalIntPrimitiveMapper;
import cat.cis.tuf.server.tools.codegen.persistence.mapping.BigDecimalLongObjectMapper;
import cat.cis.tuf.server.tools.codegen.persistence.mapping.DefaultObjectMapper;
import cat.cis.tuf.server.tools.codegen.persistence.mapping.TimestampDateMapper;
import cat.cis.tuf.server.tools.codegen.persistence.mapping.TypeMappingGenerator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.tools.JavaCompiler;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PersistenceBuilderTest {
    /**
     * DB_CLOSE_DELAY=-1 keeps the in-memory database alive for the whole run, so the connections
     * of this class and of the pool see the same data.
     */
    private static final String URL = "jdbc:h2:mem:codegen;DB_CLOSE_DELAY=-1";
    private static final String PKG = "gen.codegen";
    /**
     * Each name adds one operation; each operation produces its own <name>POLineSQLProvider source
     * file, as the first test checks.
     */
    private static final String[] OPERATIONS = {"Insert", "Update", "Delete", "Load", "LoadAll",
        "LoadAllLike", "LoadAllMatching", "LoadAllByQuery"};

    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Filled with the zip entry names during class setup and compared with the expected file set
     * in the first test.
     */
    private static final Set entries = new TreeSet();
    private static Connection db;

    /**
     * Generates the layer of a class named POLine (a name holding "PO" before the suffix), compiles
     * it onto the test class path, where the executor's Class.forName finds the provider, and
     * adds an H2 pool and table.
     */
    @BeforeClass
    public static void generateCompileAndConnect() throws Exception {
        ClassContext ctx = new ClassContext();
        ctx.setPackageName(PKG);
        ctx.setClassName("POLine");
        PersistenceBuilder builder = new PersistenceBuilder(ctx);
        builder.setTableName("PO_LINE");
        builder.setPoolName("codegen");
        // The true flag makes LINE_ID the key; the generated load and delete use it to find the
        // row.
        builder.addField(field("LINE_ID", "lineId", "java.lang.Long", Types.NUMERIC, true,
            new BigDecimalLongObjectMapper()));
        FieldContext name = field("NAME", "name", "java.lang.String", Types.VARCHAR, false, null);
        // NAME is the only sorted field, in descending order, so loadAll returns Nut, Bracket,
        // Bolt.
        name.setSortOrder(1);
        name.setSortDirection(SortDirection.DESCENDING);
        builder.addField(name);
        builder.addField(field("CREATED", "created", "java.util.Date", Types.TIMESTAMP, false,
            new TimestampDateMapper()));
        builder.addField(field("QTY", "qty", "int", Types.INTEGER, false, new BigDecimalIntPrimitiveMapper()));
        builder.addField(field("ITEM_ID", "itemId", "java.lang.Long", Types.BIGINT, false,
            new BigDecimalLongObjectMapper()));
        // A DOUBLE column mapped to BigDecimal; the first test compares it with compareTo because
        // BigDecimal.equals also compares scale.
        builder.addField(field("PRICE", "price", "java.math.BigDecimal", Types.DOUBLE, false,
            new DefaultObjectMapper()));
        for (int i = 0; i < OPERATIONS.length; i++) {
            builder.addOperation(OPERATIONS[i]);
        }
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        builder.generate(zip);

        File src = tmp.newFolder("src");
        List files = new ArrayList();
        ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip.toByteArray()));
        // Each entry is written under src at its zip path, which creates the gen/codegen package
        // folders.
        for (ZipEntry e; (e = in.getNextEntry()) != null;) {
            entries.add(e.getName());
            File f = new File(src, e.getName());
            f.getParentFile().mkdirs();
            // Files.copy reads only up to the end of the current zip entry, and it needs the
            // target file not to exist yet, which holds inside the fresh src folder.
            Files.copy(in, f.toPath());
            files.add(f);
        }
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        StandardJavaFileManager fm = javac.getStandardFileManager(null, null, null);
        StringWriter errors = new StringWriter();
        // The output goes to the folder that holds this test's classes, so the test class loader's
        // Class.forName finds the generated classes. The classpath is the location of the main
        // framework classes.
        List options = Arrays.asList("-nowarn", "-d", location(PersistenceBuilderTest.class),
            "-cp", location(PersistenceBuilder.class));
        boolean compiled = javac.getTask(errors, fm, null, options, null,
            fm.getJavaFileObjectsFromFiles(files)).call().booleanValue();
        // On a failed compile, the diagnostics collected in errors become the assertion message.
        assertTrue(errors.toString(), compiled);

        db = DriverManager.getConnection(URL, "sa", "");
        // The columns and types match the fields added to the builder.
        db.createStatement().execute(
            "create table PO_LINE (LINE_ID NUMERIC(10) primary key, NAME VARCHAR(40), CREATED TIMESTAMP, "
            + "QTY INTEGER, ITEM_ID BIGINT, PRICE DOUBLE)");
        Properties props = new Properties();
        // These properties describe a DriverManager-backed pool on the same URL and user as the
        // direct connection.
        props.setProperty("class", "cat.cis.tuf.server.connector.jdbc.DriverManagerPool");
        props.setProperty("url", URL);
        props.setProperty("drivers", "org.h2.Driver");
        props.setProperty("user", "sa");
        props.setProperty("password", "");
        PoolManager.getCurrent().addPool("codegen", props);
    }

    @AfterClass
    public static void disconnect() throws Exception {
        // The pool is removed before the direct connection closes.
        PoolManager.getCurrent().removePool("codegen");
        db.close();
    }

    @Before
    public void emptyTable() throws Exception {
        // Only the rows are cleared; the table, the pool and the generated classes last for the
        // whole class.
        db.createStatement().execute("delete from PO_LINE");
    }

    @Test
    public void generatedLayerCompilesAndInsertsAndLoadsARow() throws Exception {
        Set expected = new TreeSet();
        String[] classes = {"IPOLine", "POLine", "POLinePO", "POLineSQLProvider", "POLineSchema", "POLineVO"};
        for (int i = 0; i < classes.length; i++) {
            expected.add("gen/codegen/" + classes[i] + ".java");
        }
        for (int i = 0; i < OPERATIONS.length; i++) {
            expected.add("gen/codegen/" + OPERATIONS[i] + "POLineSQLProvider.java");
        }
        // Six class files plus one provider per operation, 6 + 8 = 14 entries.
        assertEquals(expected, entries);

        Object line = line(7, "Anchor bolt", new Date(1000000L));
        call(line, "setQty", Integer.valueOf(12));
        // 9000000000 is beyond the int range, so the value shows that ITEM_ID passes through the
        // Long mapper untruncated.
        call(line, "setItemId", Long.valueOf(9000000000L));
        call(line, "setPrice", new BigDecimal("2.5"));
        call(line, "save");

        Object loaded = bo();
        call(loaded, "setLineId", Long.valueOf(7));
        call(loaded, "load");
        assertEquals("Anchor bolt", call(loaded, "getName"));
        // The Date survives the TimestampDateMapper round trip with its millisecond value intact.
        assertEquals(new Date(1000000L), call(loaded, "getCreated"));
        assertEquals(Integer.valueOf(12), call(loaded, "getQty"));
        assertEquals(Long.valueOf(9000000000L), call(loaded, "getItemId"));
        assertEquals(0, new BigDecimal("2.5").compareTo((BigDecimal) call(loaded, "getPrice")));
    }

    @Test
    public void queryProvidersSelectRowsInTheFieldSortOrder() throws Exception {
        call(line(1, "Bolt", null), "save");
        call(line(2, "Bracket", null), "save");
        call(line(3, "Nut", null), "save");

        // Descending order by name, from the sort settings on the NAME field.
        assertEquals(Arrays.asList("Nut", "Bracket", "Bolt"), names(call(bo(), "loadAll")));
        Object example = bo();
        call(example, "setName", "B%");
        // "B%" matches Bracket and Bolt, still in descending name order.
        assertEquals(Arrays.asList("Bracket", "Bolt"), names(call(example, "loadAllLike")));
        call(example, "setName", "Nut");
        // loadAllMatching compares the set name exactly, so "Nut" yields one row.
        assertEquals(Arrays.asList("Nut"), names(call(example, "loadAllMatching")));

        JDBCQuery query = new JDBCQuery();
        // The generated schema class exposes each column as a public static JDBCColumnSpec field.
        JDBCColumnSpec column = (JDBCColumnSpec) Class.forName(PKG + ".POLineSchema").getField("NAME").get(null);
        query.addFilter(new SimpleJDBCFilter(column, JDBCOperator.LIKE, "Br%"));
        assertEquals(Arrays.asList("Bracket"), names(call(bo(), "loadAllByQuery", query)));
    }

    @Test
    public void updateClearsATimestampSetToNullAndDeleteRemovesTheRow() throws Exception {
        call(line(5, "Washer", new Date(2000000L)), "save");
        Object loaded = bo();
        call(loaded, "setLineId", Long.valueOf(5));
        call(loaded, "load");

        // Wrapping null in an array passes a single null argument; passing bare null would make
        // the varargs array itself null, and call() would then throw on args.length.
        call(loaded, "setCreated", new Object[] {null});
        call(loaded, "setName", "Flat washer");
        call(loaded, "save");

        Object reloaded = bo();
        call(reloaded, "setLineId", Long.valueOf(5));
        call(reloaded, "load");
        assertEquals("Flat washer", call(reloaded, "getName"));
        // Setting the Date to null and saving clears the stored timestamp rather than keeping the
        // old one.
        assertNull(call(reloaded, "getCreated"));

        call(reloaded, "delete");
        // After delete, loadAll yields an empty enumeration.
        assertEquals(new ArrayList(), names(call(bo(), "loadAll")));
    }

    @Test
    public void schemaOfAClassNameHoldingSQLProviderIsFoundAfterItsSuffix() {
        ClassContext ctx = new ClassContext();
        ctx.setClassName("SQLProviderAuditSQLProvider");
        // The class name holds SQLProvider both at its start and as its suffix; the generator must
        // take the name before the final suffix, SQLProviderAudit, to name the schema class.
        String code = new LoadAllMatchingSQLProviderAdaptorGenerator(ctx, new Vector(), "p.SQLProviderAudit",
            "AUDIT").generate();
        assertTrue(code, code.contains("SQLProviderAuditSchema.class.getFields()"));
    }

    @Test
    public void anInterfaceExtendsItsSuperInterfaces() {
        ClassContext ctx = new ClassContext();
        ctx.setClassName("IAudit");
        // Marked as an interface, so the added types are expected after "extends" in the order
        // they were added, not after "implements".
        ctx.beInterface();
        ctx.addInterface("java.io.Serializable");
        ctx.addInterface("Cloneable");
        String code = new ClassGenerator(ctx).generate();
        assertTrue(code, code.contains("interface IAudit extends java.io.Serializable, Cloneable {"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void anUnknownOperationFailsTheGeneration() throws Exception {
        ClassContext ctx = new ClassContext();
        ctx.setPackageName(PKG);
        ctx.setClassName("Audit");
        PersistenceBuilder builder = new PersistenceBuilder(ctx);
        builder.setTableName("AUDIT");
        // Archive is not one of the known operations, and generate rejects it with
        // IllegalArgumentException.
        builder.addOperation("Archive");
        builder.generate(new ByteArrayOutputStream());
    }

    private static FieldContext field(String column, String attribute, String type, int sqlType,
            boolean key, TypeMappingGenerator mapping) {
        // Every field belongs to the PO_LINE table; the key flag and the mapper come from the
        // caller.
        FieldContext f = new FieldContext("PO_LINE", column, attribute, type, sqlType, key);
        f.setMapping(mapping);
        return f;
    }

    private static Object bo() throws Exception {
        // A fresh business object, built through the generated public no-argument constructor.
        return Class.forName(PKG + ".POLine").getConstructor().newInstance();
    }

    private static Object line(long id, String name, Date created) throws Exception {
        Object line = bo();
        call(line, "setLineId", Long.valueOf(id));
        call(line, "setName", name);
        // The Date goes through a one-element array so that a null date still reaches the setter
        // as one argument.
        call(line, "setCreated", new Object[] {created});
        return line;
    }

    private static List names(Object rows) throws Exception {
        List names = new ArrayList();
        for (Enumeration e = (Enumeration) rows; e.hasMoreElements();) {
            names.add(call(e.nextElement(), "getName"));
        }
        return names;
    }

    /**
     * Takes the first public method in getMethods order whose name and argument count match,
     * without checking types. It unwraps InvocationTargetException so that callers, including
     * tests that expect an exception, see the generated method's own exception or error.
     */
    private static Object call(Object target, String name, Object... args) throws Exception {
        Method[] methods = target.getClass().getMethods();
        for (int i = 0; i < methods.length; i++) {
            if (methods[i].getName().equals(name) && methods[i].getParameterCount() == args.length) {
                try {
                    return methods[i].invoke(target, args);
                } catch (InvocationTargetException e) {
                    if (e.getCause() instanceof Error) {
                        throw (Error) e.getCause();
                    }
                    throw (Exception) e.getCause();
                }
            }
        }
        // Reached when no public method has that name with that many parameters.
        throw new NoSuchMethodException(name);
    }

    private static String location(Class c) throws Exception {
        // Turns the code source URL of the class into a file path, a folder or an archive, for use
        // with -d and -cp.
        return new File(c.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
    }
}
