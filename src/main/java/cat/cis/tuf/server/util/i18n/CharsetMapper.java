package cat.cis.tuf.server.util.i18n;

import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

/**
 * Maps a locale to the character set of its pages, from CharsetMapper.properties beside this
 * class: the entry for language_COUNTRY, else for the language, else ISO-8859-1.
 */
public class CharsetMapper {
    private static final CharsetMapper INSTANCE = new CharsetMapper();
    private final Properties charsets = new Properties();

    /**
     * Loaded once, at class initialization. A missing resource fails here, not at lookup time.
     */
    private CharsetMapper() {
        try {
            InputStream in = CharsetMapper.class.getResourceAsStream("CharsetMapper.properties");
            try {
                charsets.load(in);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            throw new IllegalStateException("CharsetMapper.properties is missing", e);
        }
    }

    public static CharsetMapper getInstance() {
        return INSTANCE;
    }

    public String getCharset(Locale locale) {
        // For fr_CA the key "fr_CA" is tried, then "fr". A locale with no country tries "fr_"
        // first.
        String charset = charsets.getProperty(locale.getLanguage() + "_" + locale.getCountry());
        return charset != null ? charset : charsets.getProperty(locale.getLanguage(), "ISO-8859-1");
    }
}
