package com.orange.itlabs.louvrelens;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TabHost;

import com.orange.itlabs.louvrelens.activity.MainActivity;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Does the host's part that Robolectric's TabHost leaves out: starts a tab's activity under the
 * main screen. Also waits for the app's background work.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    public static MainActivity startMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Shows the tab of that tag and starts its activity with the main screen as its parent.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> startTab(MainActivity main, String tag) throws Exception {
        TabHost tabHost = main.getTabHost();
        tabHost.setCurrentTabByTag(tag);
        // Reads the intent the tab was built with. Only after switching tabs is the current spec
        // the one for this tag.
        Intent intent = shadowOf(shadowOf(tabHost).getCurrentTabSpec()).getContentAsIntent();
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent);
        // The parent must be set before setup(), so the tab's activity already sees the main
        // screen while it is created and resumed.
        shadowOf(controller.get()).setParent(main);
        return controller.setup();
    }

    /**
     * Runs the main looper until the condition holds, for at most ten seconds.
     */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        // Ten seconds of wall-clock time, because the background work runs outside the looper.
        long end = System.currentTimeMillis() + 10000;
        // Idles once first, so a condition met by work already posted passes without any sleep.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.call() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks once more after the deadline, so it fails only if the condition still does not
        // hold.
        assertTrue("condition not met in time", condition.call());
    }
}
