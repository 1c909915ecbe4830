/*
 * Robolectric tests of the augmented reality screen, reached through the site tab's AR button.
 * Setup registers fake orientation and accelerometer sensors. Each test then feeds locations and
 * repeated sensor readings, renders the layout into a bitmap, and reads pixels where the radar,
 * distance bar, GPS bars and notice box are drawn.
 */
package com.orange.itlabs.louvrelens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.cynono.itlabs.ar.model.ARPoisFactory;
import com.cynono.itlabs.ar.utils.ARLayout;
import com.orange.itlabs.louvrelens.activity.ARActivity;
import com.orange.itlabs.louvrelens.activity.MainActivity;
import com.orange.itlabs.louvrelens.activity.SiteActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/**
 * Native graphics mode makes drawing real, so getPixel on a rendered bitmap returns the drawn
 * colours.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ARTest {

    /** Near the first park point, within 500 m of each. */
    private static final Location USER = SiteTest.location(50.4285, 2.8033);

    private ShadowSensorManager sensors;
    private ActivityController<ARActivity> controller;
    private ARActivity ar;
    private ARLayout layout;

    @Before
    public void startFromTheMapsButton() throws Exception {
        // The fake sensors exist before the AR activity is set up at the end of this method.
        sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        SiteActivity site = AppTestSupport.<SiteActivity>startTab(AppTestSupport.startMain(), MainActivity.TAB_SITE).get();
        final RelativeLayout map = (RelativeLayout) site.findViewById(R.id.rl_parc);
        AppTestSupport.waitUntil(() -> map.getChildCount() == 5);
        site.findViewById(R.id.btn_ra).performClick();
        Intent intent = shadowOf(site).getNextStartedActivity();
        assertEquals(ARActivity.class.getName(), intent.getComponent().getClassName());
        // Three points must reach the activity, as the tests later index the layout's POIs.
        assertEquals(3, ((List<?>) intent.getSerializableExtra("pois")).size());
        controller = Robolectric.buildActivity(ARActivity.class, intent).setup();
        ar = controller.get();
        layout = ar.getArLayout();
    }

    private void sense(int type, float... values) {
        // Repeats one reading 150 times with rising timestamps, so the activity receives a run of
        // the same value rather than a single sample.
        for (int i = 0; i < 150; i++) {
            sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(ShadowSensor.newInstance(type)).setValues(values).setTimestamp(i).build());
        }
    }

    /** Faces the first point, device upright. */
    private ARPoisFactory faceFirstPoint() throws Exception {
        SiteTest.simulate(USER);
        ARPoisFactory first = layout.getPOIs().get(0);
        // The azimuth is the bearing from the user to the first point, and gravity lies along the
        // y axis, which makes the device upright and facing that point.
        sense(Sensor.TYPE_ORIENTATION, USER.bearingTo(first.getLocation()), 0, 0);
        sense(Sensor.TYPE_ACCELEROMETER, 0, 9.8f, 0.1f);
        return first;
    }

    private Bitmap render() {
        Bitmap bitmap = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));
        return bitmap;
    }

    private void touch(int action, float x, float y) {
        long time = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
    }

    /**
     * NotifView leaves its box fully transparent when there is no notice, so any alpha at this
     * pixel means a notice is drawn.
     */
    private boolean noticeShown() {
        return Color.alpha(render().getPixel(25, layout.getHeight() / 2 - 75)) != 0;
    }

    @Test
    public void markerIsPlacedFromLocationAndSensors() throws Exception {
        ARPoisFactory first = faceFirstPoint();
        // Distance must match Location.distanceTo within 1 m, and facing the point puts its marker
        // within a twentieth of the width from the centre.
        assertEquals(USER.distanceTo(first.getLocation()), first.getDistance(), 1);
        assertTrue(first.isVisible());
        assertEquals(layout.getWidth() / 2, first.getLeft(), layout.getWidth() / 20);

        ar.findViewById(R.id.back).performClick();
        assertTrue(ar.isFinishing());
    }

    @Test
    public void theCameraShownIsTheOneKeptAcrossAPause() {
        controller.pause().resume();
        assertEquals(2, ar.getARFrameLayout().getChildCount());
        assertSame(ar.getCamera(), ar.getARFrameLayout().getChildAt(0));
    }

    @Test
    public void altitudeGivesAPointBelowTheUserANegativeInclinationInDegrees() throws Exception {
        ARPoisFactory first = faceFirstPoint();
        ar.setAltitudeMngmt(true);
        Location above = new Location(USER);
        // Raising the user by the point's distance makes the drop equal to the horizontal
        // distance: atan(d / d) is 45 degrees below, given as -45.
        above.setAltitude(first.getDistance());
        SiteTest.simulate(above);
        assertEquals(-45, first.getInclination(), 0.5);
    }

    @Test
    public void pointsLessThanAMetreApartStillSortByDistance() {
        List<ARPoisFactory> pois = layout.getPOIs();
        // 10.9 and 10.4 m would both be 10 in whole metres; the comparator must still put the
        // farther point after the nearer one.
        pois.get(0).setDistance(10.9f);
        pois.get(1).setDistance(10.4f);
        assertTrue(new ARPoisFactory.POIsComparator().compare(pois.get(0), pois.get(1)) > 0);
    }

    @Test
    public void radarShowsThePointsWithinTheMaxDistance() throws Exception {
        ARPoisFactory first = faceFirstPoint();
        int radius = 60;
        // The radar is 120 px across with a 20 px margin from the right and bottom edges, so its
        // centre sits 80 px in from each. The first point, straight ahead, sits above the centre
        // by (60 - 4) * distance / max; for example, 100 m of 500 m gives 11 px.
        int x = layout.getWidth() - 2 * radius - 20 + radius;
        int y = layout.getHeight() - 2 * radius - 20 + radius
                - Math.round((radius - 4) * first.getDistance() / (float) layout.getMaxDistance());
        assertEquals(Color.RED, render().getPixel(x, y));
    }

    @Test
    public void draggingTheDistanceBarChangesTheMaxDistance() throws Exception {
        ar.setRadialDistMngmt(true);
        float left = 20;
        // The bar spans x 20 to width - 180 and is touched 45 px above the bottom. Its range is
        // 500..10000 m, so its midpoint gives 500 + 9500 / 2 = 5250, within 50 to absorb pixel
        // rounding.
        float right = layout.getWidth() - 3 * 20 - 120;
        float y = layout.getHeight() - 45;
        touch(MotionEvent.ACTION_DOWN, (left + right) / 2, y);
        assertEquals(500 + 9500 / 2, layout.getMaxDistance(), 50);
        touch(MotionEvent.ACTION_MOVE, left + (right - left) / 4, y);
        assertEquals(500 + 9500 / 4, layout.getMaxDistance(), 50);
        // Up ends the drag, so a later move, even at the far right, leaves the distance where it
        // was.
        touch(MotionEvent.ACTION_UP, left + (right - left) / 4, y);
        touch(MotionEvent.ACTION_MOVE, right, 10);
        assertEquals(500 + 9500 / 4, layout.getMaxDistance(), 50);
    }

    @Test
    public void gpsStatusAndNotices() throws Exception {
        ar.setGpsStatusShown(true);
        faceFirstPoint();
        int bar = layout.getWidth() - 70 + 36;
        assertEquals(Color.GREEN, render().getPixel(bar, 65));
        assertFalse(noticeShown());

        // Gravity along z means the device lies flat, which must raise the inclination notice.
        sense(Sensor.TYPE_ACCELEROMETER, 0, 0, 9.8f);
        assertTrue("bad inclination", noticeShown());
        sense(Sensor.TYPE_ACCELEROMETER, 0, 9.8f, 0.1f);
        assertFalse(noticeShown());

        // A location away from all points must leave none in range; each move is followed by a
        // reading before the notice is checked.
        SiteTest.simulate(SiteTest.location(50.44, 2.81));
        sense(Sensor.TYPE_ACCELEROMETER, 0, 9.8f, 0.1f);
        assertTrue("no point in range", noticeShown());
        SiteTest.simulate(USER);
        sense(Sensor.TYPE_ACCELEROMETER, 0, 9.8f, 0.1f);
        assertFalse(noticeShown());

        // OUT_OF_SERVICE from the GPS provider must unlight the bar and add the no-signal notice.
        layout.onStatusChanged(LocationManager.GPS_PROVIDER, LocationProvider.OUT_OF_SERVICE, null);
        assertNotEquals(Color.GREEN, render().getPixel(bar, 65));
        assertTrue("no GPS signal", noticeShown());
    }
}
