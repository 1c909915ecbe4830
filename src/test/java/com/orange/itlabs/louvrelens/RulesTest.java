/*
 * Checks rules beneath the screens under Robolectric: colour matching with a tolerance,
 * per-language titles and the saved language setting, duration and start-date labels of events,
 * pin placement on a GPS-referenced map, and feed loads that fail. Shared preferences, the default
 * locale and the default time zone are global, so the label tests first set French through
 * PratiqueActivity.setLocale. The time-zone test restores the original zone in a finally block.
 */
package com.orange.itlabs.louvrelens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import com.orange.itlabs.louvrelens.activity.PratiqueActivity;
import com.orange.itlabs.louvrelens.helpers.ColorTool;
import com.orange.itlabs.louvrelens.helpers.Utils;
import com.orange.itlabs.louvrelens.model.Actus;
import com.orange.itlabs.louvrelens.model.Configuration;
import com.orange.itlabs.louvrelens.model.Evenement;
import com.orange.itlabs.louvrelens.model.ImageGps;
import com.orange.itlabs.louvrelens.model.PointGps;
import com.orange.itlabs.louvrelens.model.Titre;
import com.orange.itlabs.louvrelens.task.AbstractLoadTask;

import java.io.File;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.simpleframework.xml.core.Persister;

/**
 * The rules and error paths under the jobs.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * The application context, used for preferences, locale changes, connectivity and feed tasks.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void zoneColoursMatchWithinTheToleranceOnEachChannel() {
        ColorTool tool = new ColorTool();
        // Each channel differs by exactly 25 (0xFF to 0xE6, 0x10 to 0x29, 0x20 to 0x39, 0x30 to
        // 0x49), so a difference equal to the tolerance still matches and alpha counts as a
        // channel.
        assertTrue(tool.closeMatch(0xFF102030, 0xE6293949, 25));
        // Opaque black against 0 differs by 255 in alpha alone, so it fails.
        assertFalse(tool.closeMatch(0xFF000000, 0, 25));
        // Blue differs by 0x4A - 0x30 = 26, one over the tolerance; the next line does the same on
        // red with 0x2A - 0x10.
        assertFalse(tool.closeMatch(0xFF102030, 0xFF10204A, 25));
        assertFalse(tool.closeMatch(0xFF102030, 0xFF2A2030, 25));
    }

    @Test
    public void textsAreReadInTheSavedLanguageAndFrenchOtherwise() throws Exception {
        // A missing language reads as null rather than falling back to French.
        Titre titre = new Persister().read(Titre.class, "<titre><fr>Bonjour</fr><nl>Hallo</nl></titre>");
        assertEquals("Hallo", titre.get("nl"));
        assertNull(titre.get("en"));
        assertNull(titre.get("de"));

        // commit writes at once, so getLanguage sees each value: "DUTCH" gives "nl" and an unknown
        // name gives "fr".
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(Configuration.APP_LANG, "DUTCH").commit();
        assertEquals("nl", Utils.getLanguage(context));
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(Configuration.APP_LANG, "KLINGON").commit();
        assertEquals("fr", Utils.getLanguage(context));
    }

    @Test
    public void eventDurationsShowTheTwoLargestUnits() throws Exception {
        PratiqueActivity.setLocale(context, "fr");
        // Dates are day/month/year. 10:00 to 11:30 gives "1 h 30", one day is shown as 24 hours,
        // 10 days give one week with the 3 days dropped, and 1 January to 12 March gives "2 mois 1
        // semaine(s)".
        assertEquals("1 h 30", duration("01/01/2030 10:00:00", "01/01/2030 11:30:00"));
        assertEquals("45 min", duration("01/01/2030 10:00:00", "01/01/2030 10:45:00"));
        assertEquals("24 heure(s)", duration("01/01/2030 10:00:00", "02/01/2030 10:00:00"));
        assertEquals("1 semaine(s)", duration("01/01/2030 10:00:00", "11/01/2030 10:00:00"));
        assertEquals("2 mois 1 semaine(s)", duration("01/01/2030 10:00:00", "12/03/2030 10:00:00"));
    }

    @Test
    public void startLabelsCountCalendarDaysAcrossYearsAndRedMeansWithinFifteenDays() throws Exception {
        PratiqueActivity.setLocale(context, "fr");
        Evenement evenement = new Evenement();
        GregorianCalendar newYear = evenement.getDateAsCalendar("01/01/2027 10:00:00");
        // Arguments are the start, then the current time: 31 December to 1 January is "Demain"
        // even though the year changes.
        assertEquals("Demain à 10h00", evenement.getLabelStartDate(newYear, evenement.getDateAsCalendar("31/12/2026 09:00:00"), false));
        GregorianCalendar january = evenement.getDateAsCalendar("21/01/2027 10:00:00");
        // 12 December to 21 January, 40 days later, gets the full French date.
        assertEquals("jeudi 21 janvier 2027 à 10h00", evenement.getLabelStartDate(january, evenement.getDateAsCalendar("12/12/2026 09:00:00"), false));
        // Only the red flag matters here; a start a year away is not red.
        evenement.getLabelStartDate(evenement.getDateAsCalendar("17/12/2027 09:00:00"), evenement.getDateAsCalendar("12/12/2026 09:00:00"), false);
        assertFalse(evenement.isRed());

        TimeZone zone = TimeZone.getDefault();
        // The zone is fixed for the hour-based label, and both zone and French locale are restored
        // afterwards so other tests see them unchanged.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"));
        try {
            PratiqueActivity.setLocale(context, "fr");
            GregorianCalendar later = evenement.getDateAsCalendar("31/12/2026 10:30:00");
            // 09:00 to 10:30 the same day gives "Dans 1h30".
            assertEquals("Dans 1h30", evenement.getLabelStartDate(later, evenement.getDateAsCalendar("31/12/2026 09:00:00"), false));
        } finally {
            TimeZone.setDefault(zone);
            PratiqueActivity.setLocale(context, "fr");
        }
    }

    private static String duration(String start, String end) throws Exception {
        Evenement evenement = new Persister().read(Evenement.class,
                "<evenement><date_debut>" + start + "</date_debut><date_fin>" + end + "</date_fin></evenement>");
        // Both calendars are requested for their effect only; their return values are dropped
        // before getLabelDiff is read.
        evenement.getCalDebut();
        evenement.getCalFin();
        return evenement.getLabelDiff();
    }

    @Test
    public void parkMapPlacesItsReferencePinsAtTheirPixels() {
        PointGps[] pins = {new PointGps(400, 600, 50.429716, 2.804678), new PointGps(746, 693, 50.432563, 2.80265)};
        // Two reference pins on an 800x1200 map with an angle of -127.31; shrinking the image to
        // 400x600 halves the pixels, so the second pin at (746, 693) should land near (373,
        // 346.5).
        ImageGps map = new ImageGps(pins, 800, 1200, -127.31);
        map.setImageWidth(400);
        map.setImageHeight(600);
        PointGps second = map.getPointGps(50.432563, 2.80265);
        assertEquals(373, second.getX(), 0.5);
        assertEquals(346.5, second.getY(), 0.5);
        assertTrue(map.isPointInImage(second));
        // A coordinate away from both pins maps outside the image.
        assertFalse(map.isPointInImage(map.getPointGps(50.421455, 2.800605)));
    }

    @Test
    public void feedLoadGivesNothingWhenTheServerFailsOrWhenOfflineWithoutCache() throws Exception {
        // Nothing is expected to answer on port 9 of the loopback address, so the request fails;
        // get() waits for the task and must return null. The anonymous subclass exists because the
        // task class is abstract.
        assertNull(new AbstractLoadTask<Actus>("http://127.0.0.1:9/none", context) { }.execute().get());

        // The cache file is named after the model class; with it deleted and no active network,
        // the feed load must also return null.
        new File(AbstractLoadTask.DATA_CACHE_FOLDER + Actus.class.getName()).delete();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(new AbstractLoadTask<Actus>(AbstractLoadTask.URL_ACTU, context) { }.execute().get());
    }
}
