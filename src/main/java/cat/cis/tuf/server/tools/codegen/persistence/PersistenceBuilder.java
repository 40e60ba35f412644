/*
 * Generates the full set of Java sources for one persistent class and writes each as an entry of a
 * zip stream. Callers first feed in field contexts, operation names and table, owner and pool
 * settings through the public setters, then call generate once. Each build step clones the shared
 * ClassContext, adjusts its name, package, interfaces and imports, and passes the clone and the
 * shared field list to one specific generator. The returned source is stored under a path built
 * from package and class name. The SQL generators receive a table name qualified with the owner
 * when an owner is set.
 */
package cat.cis.tuf.server.tools.codegen.persistence;

import cat.cis.tuf.server.tools.codegen.ClassContext;
import cat.cis.tuf.server.tools.codegen.ClassGenerator;
import cat.cis.tuf.server.tools.codegen.VariableContext;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.CRC32;
import java.util.zip.CheckedOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Generates the persistence classes needed for the transparent JDBC persistence implementation
 * and writes their sources into a zip stream. For the class name of the context, the following
 * classes are generated:<br>
 *
 * <dl class="nested">
 *      <dt><b>ClassName</b></dt>
 *      <dd>The business object.</dd>
 *
 *      <dt><b>IClassName</b></dt>
 *      <dd>The object interface.</dd>
 *
 *      <dt><b>ClassNameVO</b></dt>
 *      <dd>The object's value object. Only if value objects are enabled.</dd>
 *
 *      <dt><b>ClassNamePO</b></dt>
 *      <dd>The object's persistent object.</dd>
 *
 *      <dt><b>ClassNameSQLProvider</b></dt>
 *      <dd>The object's SQL provider.</dd>
 *
 *      <dt><b>ClassNameSchema</b></dt>
 *      <dd>The schema used for creating filters for the object.</dd>
 *
 *      <dt><b>OperationClassNameSQLProvider</b></dt>
 *      <dd>One SQL provider per declared operation.</dd>
 * </dl><p>
 */
public class PersistenceBuilder {
    /**
     * FieldContext entries in the order they were added; that order fixes member order in the
     * generated classes and the column and bind indexes in the generated SQL code.
     */
    private Vector fields = new Vector();
    /**
     * Operation names; each one selects a generator class by name and becomes one registered
     * provider in the generated initialize method.
     */
    private Vector operations = new Vector();
    /**
     * Template context; the build steps only clone it, so each generated class starts from the
     * same base settings.
     */
    private ClassContext ctx = null;
    private String poolName = null;
    private String tableName = null;
    /**
     * Cache filled on the first getTableName call, so owner or table changes made after that call
     * are not reflected.
     */
    private String qualifiedTableName = null;
    /**
     * Set by generate and used by writeOutput, so the build steps only work while generate is
     * running.
     */
    private ZipOutputStream out = null;
    private String memento = null;
    /**
     * True by default; it decides whether a value object is generated and which package holds the
     * interface and VO imports.
     */
    private boolean doValueObject = true;
    private String tableOwner = null;
    private String poolProviderClassName = null;

    /**
     * Java's name for ISO-8859-1; characters outside Latin-1 in generated source are replaced when
     * encoded.
     */
    private static final String ENCODING = "8859_1";


    /**
     * Constructs the PersistenceBuilder.
     */
    public PersistenceBuilder(ClassContext newCtx) throws IOException {
        ctx = newCtx;
    }

    /**
     * Performs the generation of the classes.
     */
    public void generate(OutputStream os) throws IOException {
        CheckedOutputStream cos = new CheckedOutputStream(os, new CRC32());
        // Buffering sits between the zip stream and the checked caller stream; out must be
        // assigned here before any build step writes an entry.
        out = new ZipOutputStream(new BufferedOutputStream(cos));

        // Any failure while building, including an unknown operation, is printed and passed on to
        // the caller; the zip is still closed with the entries written so far.
        try {
            // Interface and business object are generated first, then PO, SQL provider and schema;
            // operation providers come last and are subclasses of the SQL provider.
            buildBOStub();
            buildBOSkeleton();
            buildPO();
            buildSQLProvider();
            buildSchema();

            // When value objects are off, no VO entry is written and getStubPackage falls back to
            // the business object package.
            if (doValueObject) buildVO();
            Enumeration enumeration = operations.elements();
            while (enumeration.hasMoreElements())
                buildSupportingProvider((String)enumeration.nextElement());
        }
        catch (Throwable t) {
            t.printStackTrace();
            throw t;
        }
        finally {
            // Closing the zip stream writes the central directory and also closes the caller's
            // stream.
            out.close();
        }
    }

    /**
     * Builds the schema.
     */
    private void buildSchema() throws IOException {
        // Cloning keeps the schema-specific name, imports and variables out of the template and
        // out of the other generated classes.
        ClassContext myCtx = (ClassContext)ctx.clone();
        myCtx.setComment("Defines the schema used for creating filters for this object.");
        myCtx.setClassName(ctx.getClassName() + "Schema" );
        myCtx.addImport("cat.cis.tuf.server.persistence.jdbc.transparent.JDBCColumnSpec");
        myCtx.addImport("cat.cis.tuf.server.persistence.jdbc.transparent.JDBCTableSpec");
        // Generated as an interface, so each column spec becomes a constant.
        myCtx.beInterface();

        Enumeration enumeration = fields.elements();
        while (enumeration.hasMoreElements()) {
            FieldContext field = (FieldContext)enumeration.nextElement();
            StringBuffer sb = new StringBuffer();

            sb.append("new JDBCColumnSpec(");
            sb.append("new JDBCTableSpec(\"");
            sb.append(field.getTableName());
            sb.append("\", null, ");
            sb.append(getTableOwnerAsParm());
            sb.append("), \"");
            sb.append(field.getFieldName());
            sb.append("\", ");
            sb.append(field.getSQLType());
            sb.append(")");
            // For attribute orderId, table ORDERS, owner OWNER and column ORDER_ID this adds
            // constant ORDERID initialised with new JDBCColumnSpec(new JDBCTableSpec("ORDERS",
            // null, "OWNER"), "ORDER_ID", <SQL type>); the SQL type text is inserted exactly as
            // given.
            VariableContext var = new VariableContext("JDBCColumnSpec", field.getAttributeName().toUpperCase(), sb.toString());
            myCtx.addVariable(var);
        }

        ClassGenerator gen = new ClassGenerator(myCtx);
        writeOutput(gen.generate(), myCtx.getPackageName() + "." + myCtx.getClassName());
    }

    /**
     * Builds the persistent object.
     */
    private void buildPO() throws IOException {
        ClassContext myCtx = (ClassContext)ctx.clone();
        myCtx.setComment("Implements the PersistentObject.");
        myCtx.setClassName(ctx.getClassName() + "PO");
        // The PO implements the same I-prefixed interface as the business object and imports that
        // interface from the stub package.
        myCtx.addInterface("I" + ctx.getClassName());
        myCtx.addImport(getStubPackage() + "." + "I" + ctx.getClassName());
        myCtx.addImport(ctx.getBOPackageName() + "." + ctx.getClassName());

        JDBCPersistentObjectGenerator gen = null;
        // The four-argument generator is used only when a pool provider class name has been set;
        // otherwise only the pool name is passed.
        if (poolProviderClassName == null)
            gen = new JDBCPersistentObjectGenerator(myCtx, fields, poolName);
        else
            gen = new JDBCPersistentObjectGenerator(myCtx, fields, poolName, poolProviderClassName);
        writeOutput(gen.generate(), myCtx.getPackageName() + "." + myCtx.getClassName());
    }

    /**
     * Builds the value object.
     */
    private void buildVO() throws IOException {
        ClassContext myCtx = (ClassContext)ctx.clone();
        myCtx.setComment("Implements the ValueObject.");
        myCtx.setClassName(ctx.getClassName() + "VO");
        myCtx.addInterface("I" + ctx.getClassName());
        // The VO goes into the VO package, which is also where getStubPackage puts the interface
        // when value objects are on.
        myCtx.setPackageName(myCtx.getVOPackageName());

        ValueObjectGenerator gen = new ValueObjectGenerator(myCtx, fields);
        writeOutput(gen.generate(), myCtx.getVOPackageName() + "." + myCtx.getClassName());
    }

    /**
     * Builds the SQL provider.
     */
    private void buildSQLProvider() throws IOException {
        ClassContext myCtx = (ClassContext)ctx.clone();
        myCtx.setComment("Implements the SQLProvider.");
        myCtx.setClassName(ctx.getClassName() + "SQLProvider");

        // Fully qualified name of the mapped class in the template package; the SQL provider
        // appends PO to it when creating result objects.
        String mappedClassName = ctx.getPackageName() + "." + ctx.getClassName();

        SQLProviderAdaptorGenerator gen = new SQLProviderAdaptorGenerator(myCtx, fields, operations, mappedClassName, getTableName());
        writeOutput(gen.generate(), myCtx.getPackageName() + "." + myCtx.getClassName());

    }

    /**
     * Builds the supporting provider.
     */
    private void buildSupportingProvider(String operation) throws IOException {
        ClassContext myCtx = (ClassContext)ctx.clone();
        // Class name and superclass are both the base provider name; the operation generator then
        // prefixes its operation, so Update gives UpdateOrderSQLProvider extending
        // OrderSQLProvider.
        myCtx.setSuperClass(ctx.getClassName() + "SQLProvider");
        myCtx.setClassName(ctx.getClassName() + "SQLProvider");

        String mappedClassName = ctx.getPackageName() + "." + ctx.getClassName();

        // the generator class is looked up by the operation name and instantiated through its
        // (ClassContext, Vector, String, String) constructor
        try {
            // The operation name forms the class name, so Update resolves to
            // UpdateSQLProviderAdaptorGenerator in this package; the name is case-sensitive.
            Class clz = Class.forName("cat.cis.tuf.server.tools.codegen.persistence." + operation + "SQLProviderAdaptorGenerator");
            Class[] cs = new Class[4];
            cs[0] = ClassContext.class;
            cs[1] = Vector.class;
            cs[2] = String.class;
            cs[3] = String.class;

            Constructor ctor = clz.getConstructor(cs);
            // The generator must extend DBOperationSQLProviderGenerator, or the cast fails.
            DBOperationSQLProviderGenerator gen = (DBOperationSQLProviderGenerator)ctor.newInstance(new Object[] { myCtx, fields, mappedClassName, getTableName() });
            writeOutput(gen.generate(), myCtx.getPackageName() + "." + operation + myCtx.getClassName());
        }
        catch (Exception e) {
            // Every failure in this block is rethrown as IllegalArgumentException carrying only
            // the original exception's text: a missing class or constructor, a failing
            // constructor, a wrong type, and also an IOException from writeOutput.
            throw new IllegalArgumentException(e.toString() );
        }
    }


    /**
     * Builds the business object stub.
     */
    private void buildBOStub() throws IOException {
        ClassContext myCtx = (ClassContext)ctx.clone();
        myCtx.setComment("Defines the business object to persistent object interfaces.");
        myCtx.setClassName("I" + ctx.getClassName());
        myCtx.beInterface();
        myCtx.setPackageName(getStubPackage());

        BusinessObjectStubGenerator gen = new BusinessObjectStubGenerator(myCtx, fields);
        writeOutput(gen.generate(), getStubPackage() + "." + myCtx.getClassName());
    }

    /**
     * Builds the business object skeleton.
     */
    private void buildBOSkeleton() throws IOException {
        ClassContext myCtx = (ClassContext)ctx.clone();
        // The business object goes into the business object package, while the PO it imports stays
        // in the template package.
        myCtx.setPackageName(ctx.getBOPackageName());
        myCtx.setComment("Implements the business object.");
        myCtx.setClassName(ctx.getClassName());

        myCtx.setSuperClass("AbstractBusinessObject");

        myCtx.addInterface("I" + ctx.getClassName());
        myCtx.addInterface("Persistable");
        myCtx.addImport("cat.cis.tuf.server.persistence.jdbc.transparent.AbstractBusinessObject");
        myCtx.addImport("cat.cis.tuf.server.persistence.jdbc.transparent.Persistable");
        myCtx.addImport(ctx.getPackageName() + "." + ctx.getClassName() + "PO");
        // The VO import is added only when a VO is generated, and it uses the stub package, which
        // equals the VO package in that case.
        if (doValueObject)
            myCtx.addImport(getStubPackage() + "." + ctx.getClassName() + "VO");
        myCtx.addImport(getStubPackage() + "." + "I" + ctx.getClassName());

        // The flag is also passed on, so the skeleton generator knows whether the VO exists.
        BusinessObjectSkeletonGenerator gen = new BusinessObjectSkeletonGenerator(myCtx, fields, doValueObject);
        writeOutput(gen.generate(), myCtx.getPackageName() + "." + myCtx.getClassName());
    }

    /**
     * Writes the zip entry.
     */
    private void writeOutput(String content, String filename) throws IOException {
        // Bytes are encoded before the entry is opened, so an encoding failure leaves no
        // half-written entry.
        byte[] bytes = content.getBytes(ENCODING);

        // Dots in the qualified name become path separators, so com.x.Order is stored as
        // com/x/Order.java.
        out.putNextEntry(new ZipEntry(filename.replace('.', '/') + ".java"));
	    out.write(bytes, 0, bytes.length);
	    out.closeEntry();
    }

    /**
     * Add a field context which the builder uses to generate classes.
     */
    public void addField(FieldContext field) {
        fields.add(field);
    }

    /**
     * Adds an operation name.
     */
    public void addOperation(String operation) {
        operations.add(operation);
    }

    public void setPoolName(String newPoolName) {
        poolName = newPoolName;
    }

    public void setTableName(String newTableName) {
        tableName = newTableName;
    }

    public void setMemento(String newMemento) {
        memento = newMemento;
    }

    public void setDoValueObject(boolean value) {
        doValueObject = value;
    }

    private String getStubPackage() {
        // With value objects on, the interface shares the VO package; otherwise it shares the
        // business object package.
        return doValueObject ? ctx.getVOPackageName() : ctx.getBOPackageName();
    }

    public void setTableOwner(String newTableOwner) {
        tableOwner = newTableOwner;
    }

    private String getTableOwner() {
        return tableOwner;
    }

    private String getTableOwnerAsParm() {
        String theTableOwner = getTableOwner();

        // The result is Java source text: a missing owner gives the literal null, and owner ABC
        // gives "ABC" in quotes.
        if (theTableOwner == null)
            theTableOwner = "null";
        else
            theTableOwner = '"' + tableOwner + '"';

        return theTableOwner;
    }

    private String getTableName() {
        // For owner OWNER and table ORDERS the result is OWNER.ORDERS; with no owner it is the
        // bare table name.
        if (qualifiedTableName == null) {
            if (getTableOwner() != null)
                qualifiedTableName = getTableOwner() + "." + tableName;
            else
                qualifiedTableName = tableName;
        }
        return qualifiedTableName;
    }

    private String getPoolProviderClassName() {
        return poolProviderClassName;
    }

    public void setPoolProviderClassName(String newPoolProviderClassName) {
        poolProviderClassName = newPoolProviderClassName;
    }

}
