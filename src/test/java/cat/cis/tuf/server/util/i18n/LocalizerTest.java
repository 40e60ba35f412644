/*
 * Checks Localizer over the bundle i18n.messages for fixed locales: strings, day and month names,
 * a date format-and-parse round trip, charsets, and the locale as a query string. It also checks
 * choosing a locale from a weighted language list, and refusing a list with no bundle.
 */
package cat.cis.tuf.server.util.i18n;

import static org.junit.Assert.assertEquals;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.MissingResourceException;

import org.junit.Test;

public class LocalizerTest {
    @Test
    public void localizesStringsNamesDatesAndCharset() throws Exception {
        Localizer us = new Localizer("i18n.messages", Locale.US);
        assertEquals("Hello", us.getString("greeting"));
        assertEquals("Sun", us.getDayNames().firstElement());
        assertEquals(7, us.getDayNames().size());
        assertEquals(12, us.getMonthNames().size());
        assertEquals("January", us.getMonthNames().firstElement());
        // Calendar months are zero-based, so 11 is December. Formatting then parsing must give
        // back the same midnight Date.
        Date date = new GregorianCalendar(2026, 11, 12).getTime();
        assertEquals(date, us.parse(us.format(date)));
        assertEquals("ISO-8859-1", us.getCharset());
        assertEquals("language=en&country=US&variant=", us.getLocaleAsQueryString());

        Localizer fr = new Localizer("i18n.messages", Locale.FRANCE);
        assertEquals("Bonjour", fr.getString("greeting"));
        assertEquals(7, fr.getDayNames().size());
        assertEquals("Shift_JIS", new Localizer("i18n.messages", Locale.JAPAN).getCharset());
    }

    @Test
    public void languageListTakesTheFirstLanguageWithABundle() {
        // de has no bundle, so fr-CA is taken before en even though its q=0.8 is lower. List
        // order, not weight, decides here.
        Localizer l = new Localizer("i18n.messages", "de, fr-CA;q=0.8, en");
        assertEquals(Locale.CANADA_FRENCH, l.getLocale());
        assertEquals("Bonjour", l.getString("greeting"));
    }

    @Test(expected = MissingResourceException.class)
    public void languageListWithNoBundleIsRefused() {
        // Neither de nor it has a bundle, so construction throws MissingResourceException.
        new Localizer("i18n.messages", "de,it");
    }
}
