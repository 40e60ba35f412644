/*
 * Holds the descriptive text for a generated element: author, comment, organization, version and a
 * creation timestamp. Each getter substitutes a placeholder the first time it finds its field
 * unset, and stores that placeholder from then on.
 */
package cat.cis.tuf.server.tools.codegen;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CodeGeneratorContext {

    /**
     * These three are protected because MethodContext reads them directly and puts its container's
     * values in place of the placeholders here.
     */
    protected String version      = null;
    protected String author       = null;
    protected String organization = null;

    private String   comment    = null;
    private String   timestamp  = null;

    public CodeGeneratorContext() {
        super();
    }

    public String getAuthor() {
        if (author == null) {
            author="UNATTRIBUTED";
        }
        return author;
    }

    public String getComment() {
        if (comment == null) {
            comment = "PUT DESCRIPTION HERE";
        }
        return comment;
    }

    public String getOrganization() {
        if (organization == null ) {
            organization = "No organization defined";
        }
        return organization;
    }

    /**
     * There is no setter. The first call fixes the current local time as two-digit month/day,
     * four-digit year and a 12-hour clock with AM/PM, and every later call returns that same
     * string.
     */
    public String getTimestamp() {
        if (timestamp == null) {
            SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
            timestamp = df.format(new Date());
        }
        return timestamp;
    }

    public String getVersion() {
        if (version == null) {
            version = "1.0.0";
        }
        return version;
    }

    public void setAuthor(String newAuthor) {
        author = newAuthor;
    }

    public void setComment(String newComment) {
        comment = newComment;
    }

    public void setOrganization(String newOrganization) {
        organization = newOrganization;
    }

    public void setVersion(String newVersion) {
        version = newVersion;
    }

}
