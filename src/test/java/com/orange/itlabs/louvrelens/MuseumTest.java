/*
 * Drives the museum flow under Robolectric: the museum tab forwarding to the 3D museum view, a
 * tapped point opening the slideshow, paging and arrow visibility in the slideshow, the bottom bar
 * that hides on its own, and the two ways out of the slideshow. tapSecondPoint builds the museum
 * view and stores both it and the intent it started in fields. startSlideshow and the detail test
 * therefore depend on it running first within the same test. The slideshow is built by hand from
 * that captured intent, and its result is handed back to the museum view by hand through
 * receiveResult.
 */
package com.orange.itlabs.louvrelens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.orange.itlabs.louvrelens.activity.DiaporamaActivity;
import com.orange.itlabs.louvrelens.activity.MainActivity;
import com.orange.itlabs.louvrelens.activity.MuseumActivity;
import com.orange.itlabs.louvrelens.activity.MuseumActivity3d;
import com.orange.itlabs.louvrelens.helpers.PagerAdapter;
import com.orange.itlabs.louvrelens.model.PoiMusee;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class MuseumTest {

    /**
     * Set by tapSecondPoint and kept so the detail test can deliver the slideshow's result to the
     * same museum view that launched it.
     */
    private MuseumActivity3d museum3d;

    /**
     * receiveResult matches a result to its request by this intent, so the very object captured at
     * launch must be passed back.
     */
    private Intent slideshowIntent;

    /** Opens the museum view and taps its second point. */
    private Intent tapSecondPoint() {
        museum3d = Robolectric.buildActivity(MuseumActivity3d.class).setup().get();
        ListView list = (ListView) museum3d.findViewById(R.id.lv_poi_musee);
        // The list must hold three points with "Le tableau" second; the click passes no row view,
        // only position 1 and id 1.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Le tableau", list.getAdapter().getItem(1));
        list.performItemClick(null, 1, 1);
        // getNextStartedActivityForResult removes the record it returns, so the intent is saved
        // here for later use.
        slideshowIntent = shadowOf(museum3d).getNextStartedActivityForResult().intent;
        return slideshowIntent;
    }

    private DiaporamaActivity startSlideshow() {
        // Building the slideshow from the captured intent gives it the same "first" and "pois"
        // extras a real launch would carry.
        return Robolectric.buildActivity(DiaporamaActivity.class, tapSecondPoint()).setup().get();
    }

    private static View page(DiaporamaActivity diaporama, int index) {
        // Pages 0 and 2 sit on either side of the opening page 1, and the tests read views from
        // all three, so each must already have its view after setup.
        return ((PagerAdapter) diaporama.getPager().getAdapter()).getItem(index).getView();
    }

    @Test
    public void museumTabOpensTheMuseumViewAndLeavingItReturnsToTheLastTab() throws Exception {
        MainActivity main = AppTestSupport.startMain();
        // Agenda is selected before the museum tab so that leaving the museum view has a previous
        // tab to return to.
        main.getTabHost().setCurrentTabByTag(MainActivity.TAB_AGENDA);
        ActivityController<MuseumActivity> museum = AppTestSupport.startTab(main, MainActivity.TAB_MUSEUM);
        // The museum tab's own activity forwards to the 3D view, which the started intent's class
        // name confirms.
        Intent started = shadowOf(museum.get()).getNextStartedActivity();
        assertEquals(MuseumActivity3d.class.getName(), started.getComponent().getClassName());

        // Pausing stands in for leaving the museum tab; afterwards the current tab must be Agenda
        // again rather than Museum.
        museum.pause();
        assertEquals(MainActivity.TAB_AGENDA, main.getTabHost().getCurrentTabTag());
    }

    @Test
    public void tappedPointOpensTheSlideshowAtThatPoint() {
        Intent intent = tapSecondPoint();
        assertEquals(DiaporamaActivity.class.getName(), intent.getComponent().getClassName());
        // A default of -1 makes a missing "first" extra fail clearly; 1 is the index of the tapped
        // row.
        assertEquals(1, intent.getIntExtra("first", -1));
        assertEquals(3, ((List<?>) intent.getSerializableExtra("pois")).size());
    }

    @Test
    public void slideshowPagesAndArrowsHiddenAtTheEnds() {
        DiaporamaActivity diaporama = startSlideshow();
        ViewPager pager = diaporama.getPager();
        assertEquals(3, pager.getAdapter().getCount());
        // The pager opens on the tapped point's index rather than on the first page.
        assertEquals(1, pager.getCurrentItem());
        View middle = page(diaporama, 1);
        assertEquals("Le tableau", ((TextView) middle.findViewById(R.id.tv_diapo)).getText().toString());
        assertEquals("Huile sur toile, XVIIe siècle", ((TextView) middle.findViewById(R.id.tv_credit)).getText().toString());
        // Arrows are hidden with INVISIBLE rather than GONE: the first page has no left arrow and
        // the last has no right arrow.
        assertEquals(View.INVISIBLE, page(diaporama, 0).findViewById(R.id.ib_diapo_left).getVisibility());
        assertEquals(View.VISIBLE, page(diaporama, 0).findViewById(R.id.ib_diapo_right).getVisibility());
        assertEquals(View.INVISIBLE, page(diaporama, 2).findViewById(R.id.ib_diapo_right).getVisibility());

        // Each arrow moves exactly one page: right from 1 to 2, then left from 2 back to 1.
        middle.findViewById(R.id.ib_diapo_right).performClick();
        assertEquals(2, pager.getCurrentItem());
        page(diaporama, 2).findViewById(R.id.ib_diapo_left).performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void bottomBarHidesThreeSecondsAfterTheLastTouchAndShowsOnTouch() throws Exception {
        DiaporamaActivity diaporama = startSlideshow();
        final View bar = page(diaporama, 1).findViewById(R.id.ll_diapo);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // This wait is in real time: after 1.5 s the bar must still show, then waitUntil keeps
        // sleeping and draining the main looper until the bar goes invisible, failing after ten
        // seconds.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, bar.getVisibility());
        AppTestSupport.waitUntil(() -> bar.getVisibility() == View.INVISIBLE);

        ViewPager pager = diaporama.getPager();
        long time = SystemClock.uptimeMillis();
        // The pager's touch listener is called directly with a down event at (10, 10); the bar
        // must be visible again at once, with no looper idling.
        shadowOf(pager).getOnTouchListener().onTouch(pager, MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void closeEndsTheSlideshow() {
        DiaporamaActivity diaporama = startSlideshow();
        page(diaporama, 1).findViewById(R.id.btn_back_diapo).performClick();
        assertTrue(diaporama.isFinishing());
        // RESULT_CANCELED is what an activity reports when it finishes without setting a result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(diaporama).getResultCode());
    }

    @Test
    public void detailHandsThePointBackAndTheMuseumViewShowsIt() {
        DiaporamaActivity diaporama = startSlideshow();
        // Detail ends the slideshow with RESULT_OK and the current page's point under "poi";
        // "musee2" is the id of the second point.
        page(diaporama, 1).findViewById(R.id.btn_detail_poi).performClick();
        ShadowActivity shadow = shadowOf(diaporama);
        assertTrue(diaporama.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        PoiMusee poi = (PoiMusee) shadow.getResultIntent().getSerializableExtra("poi");
        assertEquals("musee2", poi.getId());

        // Delivering the result makes the museum view show the returned point: its text begins
        // with the title and includes the credit line.
        shadowOf(museum3d).receiveResult(slideshowIntent, Activity.RESULT_OK, shadow.getResultIntent());
        String shown = ((TextView) museum3d.findViewById(R.id.tv_poi_musee)).getText().toString();
        assertTrue(shown, shown.startsWith("Le tableau") && shown.contains("Huile sur toile"));
    }
}
