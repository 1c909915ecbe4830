/*
 * Shows one agenda event. The constructor finds the text fields and wires two buttons: share sends
 * a plain-text chooser intent, and back asks the activity for its LIST child. setEvenement stores
 * the event, fetches the header picture when online, and fills the title, start date, duration,
 * location, comment and HTML body in the device language. Location and comment rows are hidden
 * when empty. If both start and end calendars exist, an add button opens a calendar edit intent of
 * type INTENT_CALENDAR, using the tag constants as extra keys.
 */
package com.orange.itlabs.louvrelens.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.orange.itlabs.louvrelens.R;
import com.orange.itlabs.louvrelens.activity.AgendaActivity;
import com.orange.itlabs.louvrelens.helpers.Utils;
import com.orange.itlabs.louvrelens.model.Evenement;
import com.orange.itlabs.louvrelens.task.DownloadPictureTask;

import java.util.GregorianCalendar;

/**
 * Display the event detail.
 *
 */
public class EventDetailView extends AbstractView<AgendaActivity> {

    /*
	 * Intent for add event to calendar
	 */
    public static final String INTENT_CALENDAR = "vnd.android.cursor.item/event";

	/*
     * Title
	 */
    public static final String TITLETAG = "title";

    /*
     * Main event's information passed to set calendar event
     */
    public static final String DESCRIPTIONTAG = "description";

    /*
     * Booleans of isAllDay event or not
     */
    public static final String ALL_DAY = "allDay";

    /*
     * Time of start event
     */
    public static final String BEGIN_TIME = "beginTime";

    /*
     * Time of end event
     */
    public static final String END_TIME = "endTime";

    /*
     * Location of event
     */
    public static final String EVENT_LOCATION = "eventLocation";

    private final TextView tvComment;

    private final TextView tvCommentLbl;

    private final TextView tvDate;

    private final TextView tvDuration;

    private final TextView tvDurationLbl;

    private final TextView tvLocation;

    private final TextView tvLocationLbl;

    private final TextView tvText;

    private final HeaderView header;

    private final TextView tvShare;

    private final TextView tvAdd;

    private final ImageView ivHeader;

    private Evenement evenement;

    public EventDetailView(final AgendaActivity activity) {
        super(activity, R.layout.event_detail);

        header = (HeaderView) findViewById(R.id.header_event_detail);
        ivHeader = (ImageView) findViewById(R.id.iv_event_detail);
        tvDate = (TextView) findViewById(R.id.tv_date_ed);
        tvDuration = (TextView) findViewById(R.id.tv_duration_ed);

        tvDurationLbl = (TextView) findViewById(R.id.tv_duration_lbl_ed);

        tvLocation = (TextView) findViewById(R.id.tv_location_ed);
        tvLocationLbl = (TextView) findViewById(R.id.tv_location_lbl_ed);
        tvComment = (TextView) findViewById(R.id.tv_comment_ed);
        tvCommentLbl = (TextView) findViewById(R.id.tv_comment_lbl_ed);

        tvShare = (TextView) findViewById(R.id.tv_share_ed);
        tvShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent MessIntent = new Intent(Intent.ACTION_SEND);
                MessIntent.setType("text/plain");
                // The text looks like "Example-Museum - <title> - <date string> #ExampleMuseum".
                // The title is chosen with the device language key.
                MessIntent.putExtra(Intent.EXTRA_TEXT, "Example-Museum - "
                        + evenement.getTitre().get(Utils.getLanguage(activity))
                        + " - " + evenement.getDateString()
                        + " #ExampleMuseum");
                MessIntent
                        .putExtra(
                                Intent.EXTRA_SUBJECT,
                                getResources().getString(
                                        R.string.agenda_shared_from_app));
                activity.startActivity(Intent.createChooser(MessIntent,
                        getResources().getString(R.string.agenda_share)));
            }
        });

        tvAdd = (TextView) findViewById(R.id.tv_add_ed);
        tvText = (TextView) findViewById(R.id.tv_text_ed);

        findViewById(R.id.btn_back_event).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        activity.selectFlipperChild(getChildOnBack());
                    }
                });

        ivHeader.setLayoutParams(getImageLayoutParam());
    }

    @Override
    public int getChildOnBack() {
        return AgendaActivity.LIST;
    }

    public void setEvenement(Evenement evenement) {
        this.evenement = evenement;
        // When offline, no picture is requested and the image view keeps its current drawable.
        if (Utils.isOnline(activity)) {
            DownloadPictureTask downloadPictureTask = new DownloadPictureTask() {
                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);
                    // result is the file path returned by the download task.
                    // Drawable.createFromPath returns null for a missing or unreadable file, which
                    // empties the image view.
                    Drawable d = Drawable.createFromPath(result);
                    ivHeader.setImageDrawable(d);
                }
            };
            downloadPictureTask.execute(evenement.getHeader_url());
        }

        header.setText(evenement.getTitre().get(Utils.getLanguage(activity)));
        // The start label is computed against the current time, passed as a fresh
        // GregorianCalendar.
        tvDate.setText(evenement.getLabelStartDate(evenement.getCalDebut(), new GregorianCalendar(), true));
        tvDuration.setText(evenement.getLabelDiff());
        String location = evenement.getLieu().get(Utils.getLanguage(activity));
        // A null or empty location hides both the label and the value with GONE, so the rows
        // collapse rather than leaving a gap.
        if (location != null && !location.equals("")) {
            tvLocationLbl.setVisibility(View.VISIBLE);
            tvLocation.setVisibility(View.VISIBLE);
            tvLocation.setText(location);
        } else {
            tvLocationLbl.setVisibility(View.GONE);
            tvLocation.setVisibility(View.GONE);
        }
        String comment = evenement.getCommentaire().get(Utils.getLanguage(activity));
        if (comment != null && !comment.equals("")) {
            tvCommentLbl.setVisibility(View.VISIBLE);
            tvComment.setVisibility(View.VISIBLE);
            tvComment.setText(comment);
        } else {
            tvCommentLbl.setVisibility(View.GONE);
            tvComment.setVisibility(View.GONE);
        }
        tvText.setText(Html.fromHtml(evenement.getContenu().get(Utils.getLanguage(activity))));
        // The add button and duration label require both calendars. Otherwise they become
        // INVISIBLE, which keeps their layout space.
        if (evenement != null && evenement.getCalDebut() != null && evenement.getCalFin() != null) {
            tvAdd.setVisibility(View.VISIBLE);
            tvDurationLbl.setVisibility(View.VISIBLE);
            tvAdd.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Inside this listener, evenement is the setEvenement parameter, so the
                    // listener always uses the event it was created for. Each setEvenement call
                    // replaces the previous listener.
                    if (evenement.getCalDebut() != null) {
                        Intent intent = new Intent(Intent.ACTION_EDIT);
                        intent.setType(INTENT_CALENDAR);
                        intent.putExtra(TITLETAG, evenement.getTitre().get(Utils.getLanguage(activity)));
                        intent.putExtra(DESCRIPTIONTAG, evenement.getCommentaire().get(Utils.getLanguage(activity)));
                        // Start and end are passed as epoch milliseconds. ALL_DAY false keeps
                        // those exact times.
                        intent.putExtra(BEGIN_TIME, evenement.getCalDebut().getTimeInMillis());
                        intent.putExtra(ALL_DAY, false);
                        intent.putExtra(
                                Intent.EXTRA_SUBJECT,
                                getResources().getString(R.string.pratique_titre_musee));
                        intent.putExtra(END_TIME, evenement.getCalFin().getTimeInMillis());
                        // The location extra is the museum title string, not the event's own lieu
                        // value.
                        intent.putExtra(EVENT_LOCATION, activity.getString(R.string.pratique_titre_musee));
                        activity.startActivity(intent);
                    } else {
                        Toast.makeText(activity, "Invalide date", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            tvAdd.setVisibility(View.INVISIBLE);
            tvDurationLbl.setVisibility(View.INVISIBLE);
        }
    }
}
