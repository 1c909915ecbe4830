/*
 * Shows a slideshow of the points of interest passed in the intent, one DiapoFragment page each,
 * opening on the "first" index. A one-shot timer hides the current page's bottom panel three
 * seconds after the last touch: a touch down or move cancels the pending timer and shows the
 * panel, and lifting the finger schedules it again. The timer's thread does not touch views; it
 * posts this activity, as a Runnable, to a Handler, so run() hides the panel on the main thread.
 */
package com.orange.itlabs.louvrelens.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.orange.itlabs.louvrelens.R;
import com.orange.itlabs.louvrelens.fragment.DiapoFragment;
import com.orange.itlabs.louvrelens.helpers.PagerAdapter;
import com.orange.itlabs.louvrelens.model.Poi;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DiaporamaActivity extends FragmentActivity implements Runnable {

    /**
     * Delay in milliseconds between the last touch, or the page setup, and hiding the bottom
     * panel.
     */
    private static final int durationBeforeHidingBottom = 3000;
    private List<Fragment> fragments;
    private PagerAdapter mPagerAdapter;
    private ViewPager pager;
    private Timer timerHide;
    private TimerHideTask taskHide;
    private List<Poi> pois;
    private Handler handler;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must carry a serialized ArrayList of Poi under "pois"; initialisePaging reads
        // its size directly.
        pois = (ArrayList<Poi>) getIntent().getSerializableExtra("pois");
        int current = getIntent().getIntExtra("first", 0);
        super.setContentView(R.layout.diaporama_main);
        initialisePaging(current);
    }

    /**
     * Keeps its own cancelled flag, which run() checks before posting; a task cancelled before it
     * reaches that check posts nothing.
     */
    private class TimerHideTask extends TimerTask {

        private boolean isCancelled = false;

        @Override
        public boolean cancel() {
            isCancelled = true;
            return super.cancel();
        }

        @Override
        public void run() {
            if(!isCancelled){
                // Timer runs tasks on its own background thread, so the hide is handed to the
                // main-thread handler, where the fragment's views may be changed.
                handler.post(DiaporamaActivity.this);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        EasyTracker.getInstance(getApplicationContext()).activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance(getApplicationContext()).activityStop(this);
    }

    private void initialisePaging(int current) {
        List<Fragment> fragments = new ArrayList<Fragment>();
        // Each page gets its POI, its own index and the last index; for example three POIs give
        // pages with current 0, 1 and 2, each with max 2.
        for (int i = 0; i < pois.size(); i++) {
            Poi poi = pois.get(i);
            Bundle bundle = new Bundle();
            bundle.putSerializable("poi", poi);
            bundle.putInt("current", i);
            bundle.putInt("max", pois.size() - 1);
            fragments.add(Fragment.instantiate(this, DiapoFragment.class.getName(), bundle));
        }
        // Kept so the touch listener and run() can find the fragment of the pager's current item
        // by index; list order equals page order.
        this.fragments = fragments;
        this.mPagerAdapter = new PagerAdapter(super.getSupportFragmentManager(), fragments);
        this.pager = (ViewPager) super.findViewById(R.id.viewpager);
        this.pager.setAdapter(this.mPagerAdapter);
        this.setPage(current);
        this.pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Both the task and its Timer are cancelled; since a new Timer is made for
                    // every schedule, cancelling it also ends that Timer's thread.
                    taskHide.cancel();
                    timerHide.cancel();
                    ((DiapoFragment) DiaporamaActivity.this.fragments.get(pager.getCurrentItem())).showBottom();
                } else if (event.getAction() == MotionEvent.ACTION_UP ||
                        event.getAction() == MotionEvent.ACTION_CANCEL) {
                    // A new Timer is created on every schedule; the old one is cancelled when the
                    // next touch happens or the activity is destroyed.
                    scheduleHideTask();
                }
                // Returning false leaves the event to the pager, so swiping still works while the
                // panel timer is managed.
                return false;
            }
        });
        // The handler is assigned on the next line; the task reads it only when it fires 3000 ms
        // later, so it is set by then.
        scheduleHideTask();
        handler = new Handler();

    }

    public void onBackPressed() {
        super.onBackPressed();
        setResult(Activity.RESULT_CANCELED);
    }

    // permet de naviguer dans la vue
    public void setPage(int page) {
        pager.setCurrentItem(page, true);
    }

    public ViewPager getPager() {
        return pager;
    }

    private void scheduleHideTask() {
        // A fresh Timer is made each time because a cancelled Timer cannot schedule again; the
        // fields then hold the newest pair, which the next touch or onDestroy cancels.
        timerHide = new Timer();
        taskHide = new TimerHideTask();
        timerHide.schedule(taskHide, durationBeforeHidingBottom);
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending hide so nothing is posted to the fragments after the activity is
        // gone.
        taskHide.cancel();
        timerHide.cancel();
        super.onDestroy();
    }

    @Override
    public void run() {
        ((DiapoFragment) fragments.get(pager.getCurrentItem())).hideBottom();
    }
}
