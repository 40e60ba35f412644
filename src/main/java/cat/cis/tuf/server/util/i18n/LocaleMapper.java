package cat.cis.tuf.server.util.i18n;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

/**
 * Picks the first language of a list, such as an Accept-Language header ("fr-CA,en;q=0.8"), for
 * which the bundle has a translation. Locale and bundle stay null when none has one.
 */
public class LocaleMapper {
    private Locale locale = null;
    private ResourceBundle bundle = null;

    public LocaleMapper(String bundleName, String langs) throws MissingResourceException {
        // A null list counts as empty, so locale and bundle stay null.
        StringTokenizer st = new StringTokenizer(langs == null ? "" : langs, ",");
        while (locale == null && st.hasMoreTokens()) {
            String lang = st.nextToken().trim();
            int q = lang.indexOf(';');
            // "fr-CA;q=0.8" becomes "fr-CA", and "fr_CA" is accepted as "fr-CA". Quality values
            // are ignored; list order decides.
            Locale candidate = Locale.forLanguageTag((q < 0 ? lang : lang.substring(0, q)).trim().replace('_', '-'));
            // Without fallback to the default locale, a language with no translation resolves to
            // the base bundle. Then the check below rejects it.
            ResourceBundle found = ResourceBundle.getBundle(bundleName, candidate,
                    ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_DEFAULT));
            // An empty language, such as from "*", never matches. The base bundle's empty locale
            // language also fails this test.
            if (candidate.getLanguage().length() > 0
                    && found.getLocale().getLanguage().equals(candidate.getLanguage())) {
                locale = candidate;
                bundle = found;
            }
        }
    }

    public Locale getLocale() {
        return locale;
    }

    public ResourceBundle getBundle() {
        return bundle;
    }
}
