package com.orange.itlabs.louvrelens.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.orange.itlabs.louvrelens.R;
import com.orange.itlabs.louvrelens.helpers.Utils;
import com.orange.itlabs.louvrelens.model.PoiParc;
import com.cynono.itlabs.ar.model.ARActivityFactory;
import com.cynono.itlabs.ar.model.ARParentPoisFactory;
import com.cynono.itlabs.ar.model.ARPoisFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Augmented-reality screen: each PoiParc received in the "pois" intent extra becomes a marker
 * drawn over the camera view, limited to DISTANCE_CHOSEN metres.
 */
public class ARActivity extends ARActivityFactory {

    /**
     * Grouped marker returned by createParentPois; it draws with the library's example rendering
     * and only shows a toast on click.
     */
    public class MyParentPOIs extends ARParentPoisFactory {
        public MyParentPOIs(Context context, List<ARPoisFactory> pois) {
            super(context, pois);
            setName("Groupe de POIs");
        }

        public void draw(Canvas c) {
            super.drawForExample(c);
        }

        public void onClick(View v, MotionEvent e) {
            Toast.makeText(getContext(), "click parent " + getName(), 1000).show();
        }
    }

    // dessine la vue affichée à l'écran pour un poi
    // et associe un évènement à un clic
    public class MyPOIs extends ARPoisFactory {

        /**
         * Kept so onClick can log the title of the clicked point.
         */
        private final PoiParc marker;

        // le constructeur appelle super et permet de définir la localisation
        // le nom et l'image associée
        public MyPOIs(Context context, PoiParc m) {
            super(context);
            marker = m;
            // The provider string is left empty because only latitude and longitude are read from
            // this Location.
            Location l = new Location("");
            // The coordinates are parsed with Double.valueOf, so a non-numeric value throws
            // NumberFormatException while the activity is being built.
            l.setLatitude(Double.valueOf(m.getLatitude()));
            l.setLongitude(Double.valueOf(m.getLongitude()));
            setLocation(l);
            setName(m.getTitre(Utils.getLanguage(getContext())));
            setInitialImage(BitmapFactory.decodeResource(getResources(), R.drawable.poi_white_big));
        }

        // fait le dessin, appelé par le système à l'affichage
        public void draw(Canvas c) {

            // on fait le dessin la première fois
            if (allView == null) {
                // on rajoute deux fois la taille de l'icone pour faire de la place pour une pastille de couleur
                allView = Bitmap.createBitmap(600, getInitialImage().getHeight() * 2, Bitmap.Config.ARGB_8888);

                // The composed bitmap is drawn once and cached in allView, so the name and
                // distance written here are never redrawn afterwards.
                Canvas c2 = new Canvas(allView);
                Paint p = new Paint();

                // la pastille, ici tout est en paramètres car on connait la pas la taille de la pastille
                p.setColor(0x99000000);
                // Dark translucent label box sitting right of the icon, 100 px tall and centred on
                // the icon's bottom edge; for a 100 px icon it spans y 50 to 150 on a 200 px
                // canvas.
                c2.drawRect(new Rect(getInitialImage().getWidth() + 310, getInitialImage().getHeight() - 50, 600, getInitialImage().getHeight() + 50), p);

                // l'image
                c2.drawBitmap(getInitialImage(), new Rect(0, 0, getInitialImage().getWidth(),
                        getInitialImage().getHeight()), new Rect(300 - getInitialImage().getWidth() / 2, 0,
                        getInitialImage().getWidth() / 2 + 300, getInitialImage().getHeight()), paint);

                // le texte
                String[] words = getName().trim().split("( )+");

                // A name that is empty after trim still yields one empty word, so words[0] always
                // exists.
                StringBuffer first = new StringBuffer(words[0]);
                StringBuffer second = null;

                // Words are packed greedily into lines narrower than 180 px; a single word wider
                // than that still goes alone on its line.
                int it = 1;
                while (it < words.length && paint.measureText(first.toString() + " " + words[it]) < 180) {
                    first.append(" ");
                    first.append(words[it]);
                    it++;
                }

                // At most two lines are drawn, so words left over after the second line are
                // dropped.
                if (it < words.length) {
                    second = new StringBuffer(words[it]);
                    it++;
                    while (it < words.length && paint.measureText(second.toString() + " " + words[it]) < 180) {
                        second.append(" ");
                        second.append(words[it]);
                        it++;
                    }
                }

                // The text baselines sit 20, 50 and 80 px below the top of the label box.
                c2.drawText(first.toString(), 310 + getInitialImage().getWidth() + 15, getInitialImage().getHeight() - 50 + 20, paint);
                if (second != null)
                    c2.drawText(second.toString(), 310 + getInitialImage().getWidth() + 15, getInitialImage().getHeight() - 50 + 50, paint);

                // la distance au dessous
                String textDistance = distanceInString();
                // The distance is read only at this first draw, so the cached bitmap keeps that
                // value.
                c2.drawText(textDistance, 310 + getInitialImage().getWidth() + 50, getInitialImage().getHeight() - 50 + 80, paint);
            }

            // The cached bitmap is centred on the marker's screen point (getLeft, getTop).
            c.drawBitmap(allView, new Rect(0, 0, allView.getWidth(), allView.getHeight()), new Rect(getLeft() - allView.getWidth() / 2, getTop() - allView.getHeight() / 2,
                    getLeft() + allView.getWidth() / 2, getTop() + allView.getHeight() / 2), paint);
        }

        public void onClick(View v, MotionEvent e) {

            // Only a touch in the right half of the bitmap counts, from the marker centre to its
            // right edge; allView must already have been drawn.
            boolean b = (e.getX() > getLeft()) && (e.getX() < getLeft() + allView.getWidth() / 2);
            // isClickable blocks repeated clicks until onActivityResult sets it back to true.
            if (b && isClickable) {
                isClickable = false;
                Log.d("TEST", "click : " + marker.getTitre());
            }
        }
    }

    /**
     * Shared by every marker of this activity.
     */
    public boolean isClickable = true;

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

    /**
     * setPois runs before the content view exists; the AR layer is only attached to the layout
     * afterwards.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPois();

        // ce code affiche le contenu de la vue sans la barre de titre
        // il est important de le faire avant de faire le setContentView
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // charge la vue et y ajoute le calque de réalité augmentée
        setContentView(R.layout.arlayout);
        ((RelativeLayout) findViewById(R.id.arLayout)).addView(getARFrameLayout(), 0);

        // on définit un rayon max en mètres (vous pouver aussi le faire pour
        // chaque POIs individuellement)
        getArLayout().updateMaxDistance(DISTANCE_CHOSEN);

        Button backButton = (Button) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void setPois() {
        // The "pois" extra is required: without it markers is null and the loop throws.
        List<PoiParc> markers = (ArrayList<PoiParc>) getIntent().getSerializableExtra("pois");
        // partie importante de l'exemple
        // le tableau pois correspond aux données
        List<ARPoisFactory> pois = new ArrayList<ARPoisFactory>();
        for (PoiParc m : markers) {
            MyPOIs p = new MyPOIs(this, m);
            Log.d("TEST", m.getLatitude() + " - " + m.getLongitude());

            pois.add(p);
        }

        // on donne les POIs au contenur
        getArLayout().setPOIs(pois);
    }

    /**
     * Called by the library to set up the display before the layers are created.
     */
    @Override
    protected void setParameters() {
        // ici on définit certains paramètres de l'affichage par défaut
        setOrientationMngmt(PORTRAIT);

        setRadarPosition(BOTTOM_RIGHT);

        setGpsStatusShown(false);
        setDebugModeShown(false);
        setRadialDistMngmt(false);

        setSuperposHandled(false);
    }

    // permet de renvoyer un POI parent
    public ARParentPoisFactory createParentPois(Context context, List<ARPoisFactory> pois) {
        return new MyParentPOIs(context, pois);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        isClickable = true;
    }

    /**
     * Radius in metres passed to updateMaxDistance.
     */
    private final int DISTANCE_CHOSEN = 500;
}
