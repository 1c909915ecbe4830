/*
 * Covers the practical-information tab: confirm-then-navigate on the title and address, dialling,
 * the website link, the options menu per page, the zone plan with zoom, the guide and credits
 * pages, and the language picker. Before each test, startPratique opens a fresh PratiqueActivity
 * under a new main screen and keeps its flipper, whose displayed child index names the page shown
 * (ACCUEIL, PLAN, CONTACT, CREDIT). Started intents are read through nextStarted, which removes
 * each one it returns. clickPositive answers the latest dialog and then drains the main looper so
 * work posted by the click has run before the next assertion.
 */
package com.orange.itlabs.louvrelens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.orange.itlabs.louvrelens.activity.MainActivity;
import com.orange.itlabs.louvrelens.activity.PratiqueActivity;
import com.orange.itlabs.louvrelens.model.Evenement;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.simpleframework.xml.core.Persister;

@RunWith(RobolectricTestRunner.class)
public class PratiqueTest {

    /**
     * The data URI that navigation is expected to carry, whether it is started from the title, the
     * address or the menu.
     */
    private static final String NAVIGATION = "google.navigation:q=12+Avenue+Imaginaire+99999+Nulleville";

    private PratiqueActivity pratique;
    private ViewFlipper flipper;

    @Before
    public void startPratique() throws Exception {
        pratique = AppTestSupport.<PratiqueActivity>startTab(AppTestSupport.startMain(), MainActivity.TAB_PRATIQUE).get();
        flipper = (ViewFlipper) pratique.findViewById(R.id.fl);
    }

    /**
     * Removes and returns the next started intent, or null if none, which lets a test prove that
     * nothing starts before the dialog is confirmed.
     */
    private Intent nextStarted() {
        return shadowOf(pratique).getNextStartedActivity();
    }

    /**
     * The position also serves as the item id, and no row view is passed. As these tests use them,
     * row 0 opens the plan, 1 the guide, 2 the language picker and 3 the credits.
     */
    private void openItem(int position) {
        ((ListView) pratique.findViewById(R.id.listPratique)).performItemClick(null, position, position);
    }

    private void clickPositive() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void titleAndAddressAskToConfirmThenNavigate() {
        // Each view opens its own dialog, and clickPositive answers the latest one, so the loop
        // checks the two views one after the other.
        for (int id : new int[] {R.id.pratiqueMuseumTitle, R.id.pratiqueAdress}) {
            pratique.findViewById(id).performClick();
            // Nothing may start until the dialog is confirmed.
            assertNull(nextStarted());
            clickPositive();
            Intent intent = nextStarted();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(NAVIGATION, intent.getDataString());
        }
    }

    @Test
    public void phoneDialsTheMuseum() {
        pratique.findViewById(R.id.pratiquePhoneNumber).performClick();
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        assertEquals("tel:+33300000000", intent.getDataString());
    }

    @Test
    public void linkOpensTheWebsite() {
        TextView link = (TextView) pratique.findViewById(R.id.tv_link);
        assertEquals("www.museum.example", link.getText().toString());
        link.performClick();
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://www.museum.example", intent.getDataString());
    }

    @Test
    public void menuOffersNavigationOnTheWelcomePageOnly() {
        RoboMenu menu = new RoboMenu(pratique);
        // On the welcome page, the prepared menu has a navigation item that starts the same
        // navigation intent.
        pratique.onPrepareOptionsMenu(menu);
        assertTrue(pratique.onOptionsItemSelected(menu.findItem(R.id.menuNavigation)));
        assertEquals(NAVIGATION, nextStarted().getDataString());

        openItem(0);
        // The same menu object is prepared again on the plan page, so a null lookup shows the item
        // is removed there and not only left out.
        pratique.onPrepareOptionsMenu(menu);
        assertNull(menu.findItem(R.id.menuNavigation));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void touchingAZoneOpensItsPlanAndBackZoomsOut() {
        openItem(0);
        assertEquals(PratiqueActivity.PLAN, flipper.getDisplayedChild());
        // Advancing the looper lets the work posted when the plan page is shown run before the
        // switcher's size is read for touch scaling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ImageSwitcher switcher = (ImageSwitcher) pratique.findViewById(R.id.ImageSwitcher01);
        View hint = pratique.findViewById(R.id.tv_info_zoom);
        // Plans are listed by zone number in row order: zones 0 to 2 form the top row and 3 to 5
        // the bottom row, matching the touch grid below.
        int[] plans = {R.drawable.plan_atelier, R.drawable.plan_hall, R.drawable.plan_temp,
                R.drawable.plan_pavillon_verre, R.drawable.plan_scene, R.drawable.plan_grande_galerie};

        // A point near the picture's corner lies in no zone, so the global plan stays shown with
        // the zoom hint visible.
        touch(switcher, 5, 5);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertShows(switcher, R.drawable.plan_global);
        long time = SystemClock.uptimeMillis();
        // A lone up event outside the switcher, left of it and below it, must also leave the
        // global plan in place.
        switcher.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, -10, switcher.getHeight() + 10, 0));
        assertShows(switcher, R.drawable.plan_global);

        for (int zone = 0; zone < plans.length; zone++) {
            // Touches cell centres 95 px apart starting at 52: zone 4 gives (52 + 95, 52 + 95) =
            // (147, 147) and zone 2 gives (242, 52) in picture pixels.
            touch(switcher, 52 + 95 * (zone % 3), 52 + 95 * (zone / 3));
            assertEquals(View.INVISIBLE, hint.getVisibility());
            assertShows(switcher, plans[zone]);
            // The plan's back button restores the global plan and the hint.
            pratique.findViewById(R.id.btn_back_plan).performClick();
            assertEquals(View.VISIBLE, hint.getVisibility());
            assertShows(switcher, R.drawable.plan_global);
        }

        touch(switcher, 52, 52);
        // The first back press while zoomed only zooms out and stays on the plan page; the second
        // one returns to the welcome page.
        pratique.onBackPressed();
        assertShows(switcher, R.drawable.plan_global);
        assertEquals(PratiqueActivity.PLAN, flipper.getDisplayedChild());
        pratique.onBackPressed();
        assertEquals(PratiqueActivity.ACCUEIL, flipper.getDisplayedChild());
    }

    /** Touches the plan at a point of its 300x200 picture, as it is scaled on screen. */
    private static void touch(ImageSwitcher switcher, int x, int y) {
        // Mirrors centred fit scaling: a 600x600 switcher gives scale min(2, 3) = 2, a 600x400
        // picture with 100 px above it, so picture point (52, 52) lands at (104, 204).
        float scale = Math.min(switcher.getWidth() / 300f, switcher.getHeight() / 200f);
        float viewX = (switcher.getWidth() - 300 * scale) / 2 + x * scale;
        float viewY = (switcher.getHeight() - 200 * scale) / 2 + y * scale;
        // A down then an up at the same point forms one tap; each event is stamped with the
        // current uptime.
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            long time = SystemClock.uptimeMillis();
            switcher.dispatchTouchEvent(MotionEvent.obtain(time, time, action, viewX, viewY, 0));
        }
    }

    private static void assertShows(ImageSwitcher switcher, int drawable) {
        // Resources give a separate drawable instance, so the images are compared by bitmap pixels
        // rather than by reference.
        BitmapDrawable expected = (BitmapDrawable) switcher.getResources().getDrawable(drawable);
        // Robolectric's ViewAnimator keeps its own current child, so ImageSwitcher sets each image
        // on the same child, its next view: that one holds the image last set.
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) switcher.getNextView()).getDrawable();
        assertTrue(expected.getBitmap().sameAs(shown.getBitmap()));
    }

    @Test
    public void guideAndCreditsPagesGoBackToTheWelcomePage() {
        openItem(1);
        // Row 1 opens the guide page, whose own back button returns to the welcome page.
        assertEquals(PratiqueActivity.CONTACT, flipper.getDisplayedChild());
        pratique.findViewById(R.id.btn_back_contact).performClick();
        assertEquals(PratiqueActivity.ACCUEIL, flipper.getDisplayedChild());

        openItem(3);
        assertEquals(PratiqueActivity.CREDIT, flipper.getDisplayedChild());
        String credits = ((TextView) pratique.findViewById(R.id.tv_text_credit)).getText().toString();
        // Credits are in French here, so their text begins with "Mentions légales".
        assertTrue(credits, credits.startsWith("Mentions légales"));
        pratique.findViewById(R.id.btn_back_credits).performClick();
        assertEquals(PratiqueActivity.ACCUEIL, flipper.getDisplayedChild());
    }

    @Test
    public void languagePickerSavesAndAppliesTheChoiceThenAsksToRestart() throws Exception {
        // Row 2 opens a picker dialog instead of changing page; picking item 1 selects English.
        openItem(2);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(picker);
        shadowOf(picker).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();

        // The choice is saved as "ENGLISH" under "app_language", the default locale changes, and
        // the activity's resources are read in English from then on.
        assertEquals("ENGLISH", PreferenceManager.getDefaultSharedPreferences(pratique).getString("app_language", null));
        assertEquals("en", Locale.getDefault().getLanguage());
        assertEquals("Legal notice", pratique.getString(R.string.pratique_credit));
        // An event parsed afterwards formats its start date with the English date pattern, so the
        // month name and " at " appear in English.
        Evenement evenement = new Persister().read(Evenement.class,
                "<evenement><date_debut>15/03/2030 18:30:00</date_debut></evenement>");
        String expected = new SimpleDateFormat(pratique.getString(R.string.pattern_date), Locale.ENGLISH)
                .format(evenement.getCalDebut().getTime());
        assertEquals(expected, evenement.getDateString());
        assertTrue(expected, expected.contains("March") && expected.contains(" at "));

        // Once a language is picked, the latest dialog is the restart prompt, and the activity
        // finishes only when it is confirmed.
        AlertDialog restart = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(pratique.getString(R.string.pratique_changement_langue), shadowOf(restart).getMessage());
        assertFalse(pratique.isFinishing());
        clickPositive();
        assertTrue(pratique.isFinishing());
    }
}
