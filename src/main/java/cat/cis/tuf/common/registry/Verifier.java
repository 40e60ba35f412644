package cat.cis.tuf.common.registry;

/**
 * An installation check of a service: the URL path to call and what it checks.
 */
public class Verifier {
    private final String urlPath;
    private final String description;

    public Verifier(String urlPath, String description) {
        this.urlPath = urlPath;
        this.description = description;
    }

    public String toString() {
        // Description "Ping" with path "/ping" prints as "Ping (/ping)".
        return description + " (" + urlPath + ")";
    }
}
