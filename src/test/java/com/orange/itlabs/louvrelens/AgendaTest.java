/*
 * Robolectric tests of the agenda tab: loading from the feed, loading from the cache with no
 * network, cancelling a load with back, and the event detail with its share and calendar actions.
 * Each test starts the main activity, selects the agenda tab, and waits until the list has an
 * adapter, which marks a finished load. Cached data is written as XML into the cache folder before
 * the tab starts.
 */
package com.orange.itlabs.louvrelens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.orange.itlabs.louvrelens.activity.AgendaActivity;
import com.orange.itlabs.louvrelens.activity.MainActivity;
import com.orange.itlabs.louvrelens.model.Evenement;
import com.orange.itlabs.louvrelens.model.Evenements;
import com.orange.itlabs.louvrelens.task.AbstractLoadTask;
import com.orange.itlabs.louvrelens.view.EventDetailView;
import com.orange.itlabs.louvrelens.view.HeaderView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.simpleframework.xml.core.Persister;

@RunWith(RobolectricTestRunner.class)
public class AgendaTest {

    /**
     * A day in milliseconds, as a long so that 30 * DAY, about 2.59 billion, does not overflow an
     * int.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    private MainActivity main;

    /**
     * Also keeps the main activity in main, whose strings the cache test compares against.
     */
    private AgendaActivity startAgenda() throws Exception {
        main = AppTestSupport.startMain();
        return AppTestSupport.<AgendaActivity>startTab(main, MainActivity.TAB_AGENDA).get();
    }

    private static ListView loadedList(AgendaActivity agenda) throws Exception {
        final ListView list = (ListView) agenda.findViewById(R.id.lv_event);
        // An adapter marks a finished load; the cancel test relies on it staying null.
        AppTestSupport.waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    private static TextView textView(View parent, int id) {
        return (TextView) parent.findViewById(id);
    }

    /**
     * Builds one evenement element in the feed's XML shape; a null end leaves out date_fin, giving
     * an event with only a start.
     */
    private static String event(String title, String start, String end) {
        return "<evenement><titre><fr>" + title + "</fr></titre><picto_url>http://x/none.png</picto_url>"
                + "<contenu><fr>texte</fr></contenu><date_debut>" + start + "</date_debut>"
                + (end == null ? "" : "<date_fin>" + end + "</date_fin>")
                + "<lieu><fr>Hall</fr></lieu><commentaire><fr>Libre</fr></commentaire></evenement>";
    }

    /** Opens the detail of the feed's first event still to come. */
    private AgendaActivity openFeedEventDetail() throws Exception {
        AgendaActivity agenda = startAgenda();
        loadedList(agenda).performItemClick(null, 0, 0);
        return agenda;
    }

    @Test
    public void agendaLoadsFromTheFeedAndDropsEndedEvents() throws Exception {
        ListView list = loadedList(startAgenda());
        // Feed data gives two rows once ended events are dropped; the first carries the expected
        // title and a time label that is not blank.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Conférence d'histoire de l'art", textView(row, R.id.tv_event_name).getText().toString());
        assertTrue(textView(row, R.id.tv_time).getText().toString().trim().length() > 0);
    }

    @Test
    public void cachedAgendaLabelsRedWithinFifteenDaysAndRefreshesEachMinute() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        long now = System.currentTimeMillis();
        // Four cached events: soon starts in 3 days, later in 30, ended finished a day ago, and
        // ending started a day ago and ends 2 s from now.
        String xml = "<evenements>"
                + event("soon", format.format(new Date(now + 3 * DAY)), format.format(new Date(now + 4 * DAY)))
                + event("later", format.format(new Date(now + 30 * DAY)), format.format(new Date(now + 31 * DAY)))
                + event("ended", format.format(new Date(now - 2 * DAY)), format.format(new Date(now - DAY)))
                + event("ending", format.format(new Date(now - DAY)), format.format(new Date(now + 2000)))
                + "</evenements>";
        // The cache file is named after the Evenements class, and a null active network makes
        // isOnline false, so the tab must use this file.
        FileUtils.writeStringToFile(new File(AbstractLoadTask.DATA_CACHE_FOLDER + Evenements.class.getName()), xml, "UTF-8");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);

        AgendaActivity agenda = startAgenda();
        ListView list = loadedList(agenda);
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(textView(list.getAdapter().getView(i, null, list), R.id.tv_event_name).getText().toString());
        }
        // Ended is dropped, soon is red as it starts within 15 days, later at 30 days is gray, and
        // ending, already under way, shows the now label.
        assertEquals(List.of("soon", "later", "ending"), titles);
        assertEquals(Color.RED, textView(list.getAdapter().getView(0, null, list), R.id.tv_time).getCurrentTextColor());
        assertEquals(Color.GRAY, textView(list.getAdapter().getView(1, null, list), R.id.tv_time).getCurrentTextColor());
        assertEquals(main.getString(R.string.now), textView(list.getAdapter().getView(2, null, list), R.id.tv_time).getText().toString());

        // After 2.5 s, ending is 0.5 s past its end; the time tick broadcast and an idle main
        // looper must refresh the list down to two rows.
        Thread.sleep(2500);
        agenda.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void backWhileTheAgendaLoadsCancelsTheLoad() throws Exception {
        List<Runnable> pending = new ArrayList<Runnable>();
        // Queued tasks are held rather than run, so the load is still pending when back is
        // pressed.
        ShadowPausedAsyncTask.overrideExecutor(pending::add);
        AgendaActivity agenda = startAgenda();
        View progress = agenda.findViewById(R.id.pb_event);
        assertEquals(View.VISIBLE, progress.getVisibility());

        agenda.onBackPressed();
        // Running them afterwards must end as a cancelled load: progress hidden, no adapter, and
        // no error dialog.
        for (Runnable runnable : pending) {
            runnable.run();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, progress.getVisibility());
        assertNull(((ListView) agenda.findViewById(R.id.lv_event)).getAdapter());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void eventDetailShowsTheEventAndBackReturnsToTheList() throws Exception {
        AgendaActivity agenda = openFeedEventDetail();
        ViewFlipper flipper = (ViewFlipper) agenda.findViewById(R.id.fl);
        // Opening row 0 flips to DETAIL; the 1 h 30 duration follows from 18:30 to 20:00, which is
        // 90 minutes.
        assertEquals(AgendaActivity.DETAIL, flipper.getDisplayedChild());
        assertEquals("Conférence d'histoire de l'art", ((HeaderView) agenda.findViewById(R.id.header_event_detail)).getText());
        assertEquals("1 h 30", textView(flipper, R.id.tv_duration_ed).getText().toString());
        assertEquals("L'auditorium", textView(flipper, R.id.tv_location_ed).getText().toString());
        assertEquals("Sur réservation", textView(flipper, R.id.tv_comment_ed).getText().toString());
        assertTrue(textView(flipper, R.id.tv_date_ed).getText().toString().trim().length() > 0);
        assertTrue(textView(flipper, R.id.tv_text_ed).getText().toString().contains("Conférence"));

        agenda.findViewById(R.id.btn_back_event).performClick();
        assertEquals(AgendaActivity.LIST, flipper.getDisplayedChild());
    }

    @Test
    public void shareSendsTheEventsTitleAndDate() throws Exception {
        AgendaActivity agenda = openFeedEventDetail();
        agenda.findViewById(R.id.tv_share_ed).performClick();
        Intent chooser = shadowOf(agenda).getNextStartedActivity();
        // Sharing goes through a chooser wrapping an ACTION_SEND, whose text must hold the title
        // and the year 2029.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("Conférence d'histoire de l'art") && text.contains("2029"));
    }

    @Test
    public void addToCalendarIsOfferedOnlyForAnEventWithStartAndEnd() throws Exception {
        AgendaActivity agenda = openFeedEventDetail();
        View add = agenda.findViewById(R.id.tv_add_ed);
        // Visible for the feed event, which has both a start and an end.
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        Intent intent = shadowOf(agenda).getNextStartedActivity();
        // The intent must be an ACTION_EDIT of the calendar MIME type. Its begin and end are the
        // event's dates in milliseconds, and its location is the museum title string.
        assertEquals(Intent.ACTION_EDIT, intent.getAction());
        assertEquals(EventDetailView.INTENT_CALENDAR, intent.getType());
        assertEquals("Conférence d'histoire de l'art", intent.getStringExtra(EventDetailView.TITLETAG));
        assertEquals("Sur réservation", intent.getStringExtra(EventDetailView.DESCRIPTIONTAG));
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        assertEquals(format.parse("15/03/2029 18:30:00").getTime(), intent.getLongExtra(EventDetailView.BEGIN_TIME, 0));
        assertEquals(format.parse("15/03/2029 20:00:00").getTime(), intent.getLongExtra(EventDetailView.END_TIME, 0));
        assertEquals(agenda.getString(R.string.pratique_titre_musee), intent.getStringExtra(EventDetailView.EVENT_LOCATION));

        // An event parsed without date_fin, shown in the same detail view, must hide the add
        // button.
        Evenement noEnd = new Persister().read(Evenement.class, event("open", "01/01/2030 10:00:00", null));
        agenda.displayEventDetail(noEnd);
        assertEquals(View.INVISIBLE, add.getVisibility());
    }
}
