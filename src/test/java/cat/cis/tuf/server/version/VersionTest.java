/*
 * Checks that Version reports 1.0.0 and that its version info text contains that version.
 */
package cat.cis.tuf.server.version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VersionTest {
    @Test
    public void versionIsTheBuildsVersion() {
        assertEquals("1.0.0", Version.getVersion());
        assertTrue(Version.getVersionInfo().contains("1.0.0"));
    }
}
