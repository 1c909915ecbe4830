/*
 * Checks the park map screen of the site tab through Robolectric: where the point markers sit,
 * whether the "you are here" image follows simulated GPS fixes, and the marker popup that leads to
 * a point's detail page. Each test first calls startSite, which opens the main screen on the site
 * tab, fills the shared controller and map fields, and waits for the markers. Location fixes go
 * through simulate, which pushes a fix into the shadow location manager and then runs the main
 * looper.
 */
package com.orange.itlabs.louvrelens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.orange.itlabs.louvrelens.activity.MainActivity;
import com.orange.itlabs.louvrelens.activity.SiteActivity;
import com.orange.itlabs.louvrelens.view.HeaderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SiteTest {

    /** The park points' pixels on the 800x1200 map, in the order of res/raw/parc.xml. */
    private static final int[][] PIXELS = {{250, 300}, {550, 900}, {600, 400}};

    /**
     * Set by startSite; marker and both tests rely on it, so startSite has to run first in each
     * test.
     */
    private ActivityController<SiteActivity> controller;
    private RelativeLayout map;

    private SiteActivity startSite() throws Exception {
        controller = AppTestSupport.startTab(AppTestSupport.startMain(), MainActivity.TAB_SITE);
        map = (RelativeLayout) controller.get().findViewById(R.id.rl_parc);
        // Five children are expected: the map image at index 1 and the three markers for PIXELS
        // from index 2 on, so the wait ends once every marker has been added.
        AppTestSupport.waitUntil(() -> map.getChildCount() == 5);
        return controller.get();
    }

    /**
     * The index follows PIXELS, so marker(0) is the point at 250,300 on the map.
     */
    private ImageView marker(int index) {
        return (ImageView) map.getChildAt(2 + index);
    }

    static Location location(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(10);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /**
     * Idling the main looper runs the work that the fix posts, so the assertions that follow see
     * its effect.
     */
    static void simulate(Location location) throws Exception {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void parkPointsArePlacedOnTheMapAndThePositionShownOnlyInsideIt() throws Exception {
        SiteActivity site = startSite();
        ImageView mapImage = (ImageView) map.getChildAt(1);
        // The 800x1200 map is scaled to fit and centred, as fit-centre does. For a 400x900 image,
        // scale = min(0.5, 0.75) = 0.5, paddingX = (400 - 400) / 2 = 0 and paddingY = (900 - 600)
        // / 2 = 150.
        double scale = Math.min(mapImage.getWidth() / 800.0, mapImage.getHeight() / 1200.0);
        int paddingX = (mapImage.getWidth() - (int) (800 * scale)) / 2;
        int paddingY = (mapImage.getHeight() - (int) (1200 * scale)) / 2;
        float density = site.getResources().getDisplayMetrics().density;
        for (int i = 0; i < PIXELS.length; i++) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) marker(i).getLayoutParams();
            // The test expects the marker's margin to be the scaled pixel moved left by 16 dp and
            // up by 50 dp, with up to 2 px of rounding allowed.
            assertEquals(PIXELS[i][0] * scale + paddingX - 16 * density, lp.leftMargin, 2);
            assertEquals(PIXELS[i][1] * scale + paddingY - 50 * density, lp.topMargin, 2);
        }

        ImageView here = (ImageView) site.findViewById(R.id.img_here);
        // The first fix must show the position image. The second one, about 0.0086 degrees further
        // south and so roughly 950 m away, must hide it.
        simulate(location(50.430041, 2.800491));
        assertEquals(ImageView.VISIBLE, here.getVisibility());
        simulate(location(50.421455, 2.800605));
        assertEquals(ImageView.INVISIBLE, here.getVisibility());

        // Leaving the tab and coming back keeps following the position.
        controller.pause().resume();
        // This is the same fix that showed the image before, so seeing it again proves updates
        // still arrive after resume.
        simulate(location(50.430041, 2.800491));
        assertEquals(ImageView.VISIBLE, here.getVisibility());
    }

    @Test
    public void markerPopupClosesAndOpensThePointsDetail() throws Exception {
        SiteActivity site = startSite();
        marker(0).performClick();
        // The popup is read from the application shadow, since the activity does not keep it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("Le jardin des sculptures",
                ((TextView) popup.getContentView().findViewById(R.id.tv_txt_titre_popup_poi)).getText().toString());
        assertEquals("Des sculptures en plein air.",
                ((TextView) popup.getContentView().findViewById(R.id.tv_txt_synthese_popup_poi)).getText().toString());
        // While its popup is open, the selected marker shows the big red icon. Closing the popup
        // puts back the big white one.
        assertEquals(R.drawable.poi_red_big, shadowOf(marker(0).getDrawable()).getCreatedFromResId());

        popup.getContentView().findViewById(R.id.img_close).performClick();
        assertFalse(popup.isShowing());
        assertEquals(R.drawable.poi_white_big, shadowOf(marker(0).getDrawable()).getCreatedFromResId());

        marker(0).performClick();
        // Fetched again so the checks use the window that this second click opens.
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.img_detail).performClick();
        ViewFlipper flipper = (ViewFlipper) site.findViewById(R.id.fl);
        assertEquals(SiteActivity.POI, flipper.getDisplayedChild());
        assertEquals("Le jardin des sculptures", ((HeaderView) site.findViewById(R.id.header_poi)).getText());
        assertTrue(((TextView) site.findViewById(R.id.tv_poi_detail)).getText().toString().contains("le long des allées"));

        site.findViewById(R.id.btn_back_detail_poi).performClick();
        assertEquals(SiteActivity.MAP, flipper.getDisplayedChild());
    }
}
