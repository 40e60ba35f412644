package cat.cis.tuf.server.util.i18n;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Provides language and locale sensitive resources including resource
 * bundles, date formatters and character sets.
 */
public class Localizer {
    // Declare instance variables.
    private DateFormat dateFormat = null;
    /**
     * Cached on first use by getFormatSymbols and never reset, so the symbols always follow the
     * locale set at construction.
     */
    private DateFormatSymbols dateFormatSymbols = null;
    /**
     * Filled once by getDayNames; callers receive this same Vector, so changes they make to it
     * show up in every later call.
     */
    private Vector days = null;
    private Vector months = null;
    private ResourceBundle bundle = null;
    private Locale locale = null;

    // Constants.
    private static final int MAX_DAYS = 7; // 1-relative.

    /**
     * Creates a Localizer with the default locale and for the specified bundle.
     */
    public Localizer(String bundleName) {
        // Delegates to the Locale constructor, so a missing bundle throws MissingResourceException
        // from ResourceBundle.getBundle.
        this(bundleName, Locale.getDefault());
    }

    /**
     * Creates a Localizer for the specified bundle, using the locale that the
     * LocaleMapper resolves from the given languages.
     */
    public Localizer(String bundleName, String langs)
            throws MissingResourceException {
        // The mapper chooses both the locale and the bundle; this constructor only checks that a
        // locale came back.
        LocaleMapper mapper = new LocaleMapper(bundleName, langs);

        locale = mapper.getLocale();
        bundle = mapper.getBundle();

        // If we cannot find a resource bundle for the locale,
        // throw an exception.
        if (locale == null) {
            // A null locale means no language in langs matched a bundle; the bundle is not checked
            // separately.
            throw new MissingResourceException("Could not find a valid" +
                    " resource bundle.", getClass().getName(), langs);
        }
    }

    /**
     * Creates a Localizer with the specified locale and for the specified bundle.
     */
    public Localizer(String bundleName, Locale loc)
            throws MissingResourceException {
        // The bundle is loaded before the locale is stored, so a failed lookup leaves no
        // half-built Localizer.
        bundle = ResourceBundle.getBundle(bundleName, loc);
        locale = loc;
    }

    /**
     * Formats a date using the locale of this localizer.
     */
    public String format(Date date) {
        return getDateFormatter().format(date);
    }

    /**
     * Accesses the bundle managed by this localizer.
     * May be useful if the bundle name is dyanmic.
     *
     * @return the Resource Bundle managed by this Localizer.
     */
    public ResourceBundle getBundle() {
        return bundle;
    }

    /**
     * Gets the charset of this localizer.
     * <p>
     * The charset is determined by consulting the CharsetMapper.
     *
     * @return the current locale's character set.
     */
    public String getCharset() {
        return CharsetMapper.getInstance().getCharset(getLocale());
    }

    /**
     * Accesses the dateFormat managed by this locale or creates a new one.
     * <p>
     * The style-specified dateFormat is <code>MEDIUM</code>.
     *
     * @return the Date Format used by this Localizer.
     */
    private DateFormat getDateFormatter() {
        if (dateFormat == null) {
            // Built lazily and reused; DateFormat instances are not synchronized, so format and
            // parse must not run concurrently on one Localizer.
            dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM,
                    getLocale());
        }
        return dateFormat;
    }

    /**
     * Gets an ordered vector list containing the names of the
     * week days in the current locale.
     *
     * @return a vector containing the (abbreviated) names of the days of the week
     *         as specified by the current locale's DateFormatSymbols.
     */
    public Vector getDayNames() {
        if (days == null) {

            // The short weekday names are indexed according
            // to <code>Java.util.GregorianCalendar</code>,
            // with Sunday being 1.
            days = new Vector();

            GregorianCalendar cal = new GregorianCalendar(getLocale());
            String[] shortWeekdays = getFormatSymbols().getShortWeekdays();

            // As different countries may have first weekday named
            // differently, we need to start from there
            // and wrap back around.

            int firstDay = cal.getFirstDayOfWeek();

            // Calendar weekday constants run 1 (Sunday) to 7, and index 0 of getShortWeekdays is
            // empty. With firstDay 2 (Monday) this adds Mon..Sat, then the next loop adds Sun.
            for (int i = firstDay; i <= MAX_DAYS; i++) {
                days.addElement(shortWeekdays[i]);
            }
            // Wraps around to add the days before firstDay; when firstDay is 1 this loop adds
            // nothing, giving 7 names either way.
            for (int i = 1; i < firstDay; i++) {
                days.addElement(shortWeekdays[i]);
            }
        }
        return days;
    }

    /**
     * Accesses the format symbols for this locale.
     *
     * @return the product of an invocation of
     *         <code>new DateFormatSymbols(getLocale())</code>.
     */
    private DateFormatSymbols getFormatSymbols() {
        if (dateFormatSymbols == null) {
            dateFormatSymbols = new DateFormatSymbols(getLocale());
        }
        return dateFormatSymbols;
    }

    /**
     * Accesses the locale used by this Localizer.
     *
     * @return the locale.
     */
    public Locale getLocale() {
        return locale;
    }

    /**
     * Gets this locale as a query string.
     *
     * @return the locale as a string which can be appended to a query.
     */
    public String getLocaleAsQueryString() {
        StringBuffer sb = new StringBuffer();

        sb.append("language");
        sb.append("=");
        // Values are appended without URL encoding; empty country or variant still give "country="
        // or "variant=".
        sb.append(getLocale().getLanguage());
        sb.append("&");
        sb.append("country");
        sb.append("=");
        sb.append(getLocale().getCountry());
        sb.append("&");
        sb.append("variant");
        sb.append("=");
        sb.append(getLocale().getVariant());

        return sb.toString();
    }

    /**
     * Gets the months names for this localizer's locale.
     * <p>
     * Empty strings in the months array are removed.
     *
     * @return a vector containing the names of the months in the year
     *         as specified by the current locale's DateFormatSymbols.
     */
    public Vector getMonthNames() {
        if (months == null) {

            months = new Vector();

            String[] monthNames = getFormatSymbols().getMonths();

            // Get rid of those empty strings at the end of the array.
            for (int i = 0, end = monthNames.length; i < end; i++) {
                // getMonths returns 13 entries, and the 13th is empty in calendars with 12 months,
                // so the result usually holds 12 names.
                if (monthNames[i].length() > 0) {
                    months.addElement(monthNames[i]);
                }
            }
        }
        return months;
    }

    /**
     * Convenience method for getting a resource string from the current
     * ResourceBundle.
     */
    public String getString(String key) {
        return getBundle().getString(key);
    }

    /**
     * Parses a date using the locale of this localizer.
     */
    public Date parse(String dateString) throws ParseException {
        return getDateFormatter().parse(dateString);
    }

}
