/*
 * Plan screen for PratiqueActivity: an ImageSwitcher shows the global plan. Releasing a touch on
 * it while not zoomed reads the colour at that point from the imgArea image, and if that colour is
 * close to one of six zone colours, the switcher fades to that zone's detailed plan. The isZoomed
 * flag ties the parts together: onTouch zooms only when it is false, the back button zooms out
 * while it is true and otherwise selects ACCUEIL, and getChildOnBack reports DO_NOTHING while it
 * is true. Only zoomIn and zoomOut change it.
 */
package com.orange.itlabs.louvrelens.view;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.orange.itlabs.louvrelens.R;
import com.orange.itlabs.louvrelens.activity.PratiqueActivity;
import com.orange.itlabs.louvrelens.helpers.ColorTool;

public class PratiquePlanView extends AbstractView<PratiqueActivity> implements ViewSwitcher.ViewFactory, View.OnClickListener, View.OnTouchListener {
    /**
     * True only between a successful zoomIn and the next zoomOut.
     */
    private boolean isZoomed = false;
    
    /**
     * Image whose pixel colours mark the zones; this image, not the switcher's, decides which zone
     * a touch hits.
     */
    private ImageView imgArea;
    private ImageSwitcher iSwitcher;
    private ImageButton backButton;
    private TextView tvInfoZoom;

    public PratiquePlanView(PratiqueActivity pratiqueActivity) {
        super(pratiqueActivity, R.layout.pratique_plan);
        
        this.imgArea = (ImageView)findViewById(R.id.image_areas);
        this.iSwitcher = (ImageSwitcher)findViewById(R.id.ImageSwitcher01);
        
        // The factory has to be set before the first setImageResource, because ImageSwitcher
        // builds its two child ImageViews through makeView when the factory is set.
        this.iSwitcher.setFactory(this);
        this.iSwitcher.setInAnimation(AnimationUtils.loadAnimation(this.activity,  // AnimationUtils is an androïd util class
                android.R.anim.fade_in));
        this.iSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this.activity,
                android.R.anim.fade_out));
        
        // set the first image (global_plan)
        this.iSwitcher.setImageResource(R.drawable.plan_global);
        
        if (iSwitcher != null) {
            iSwitcher.setOnTouchListener(this);
        }
        
        this.backButton = (ImageButton)findViewById(R.id.btn_back_plan);
        this.backButton.setOnClickListener(this);
        
        this.tvInfoZoom = (TextView)findViewById(R.id.tv_info_zoom);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back_plan:
                // The first press leaves a zoomed zone; only a press while not zoomed leaves the
                // plan screen.
                if (this.isZoomed) {
                    zoomOut();
                }
                else {
                    activity.selectFlipperChild(PratiqueActivity.ACCUEIL);
                }
                break;
        }
        
    }

    
    public void zoomIn(int pixelX, int pixelY) {
        boolean canZoom = false;
        
        // The point comes in the switcher's touch coordinates but is read from imgArea, so zones
        // line up only while both views cover the same area.
        int touchColor = getHotspotColor(pixelX, pixelY);
        
        ColorTool ct = new ColorTool();
        // Zones are tried in the order pink, red, blue, green, black, yellow with this same
        // tolerance, and the first close match picks the detailed plan. A colour that matches
        // none, such as the 0 returned for a point off the image, leaves the plan unchanged.
        int tolerance = 25;
        
        // check colors match
        if (ct.closeMatch(getResources().getColor(R.color.pinkZone), touchColor,
            tolerance)) {
            this.iSwitcher.setImageResource(R.drawable.plan_atelier);
            canZoom = true;
        }
        else {
            if (ct.closeMatch(getResources().getColor(R.color.redZone), touchColor,
                tolerance)) {
                this.iSwitcher.setImageResource(R.drawable.plan_hall);
                canZoom = true;
            }
            else {
                if (ct.closeMatch(getResources().getColor(R.color.blueZone),
                    touchColor, tolerance)) {
                    this.iSwitcher.setImageResource(R.drawable.plan_temp);
                    canZoom = true;
                }
                else {
                    if (ct.closeMatch(getResources().getColor(R.color.greenZone),
                        touchColor, tolerance)) {
                        this.iSwitcher.setImageResource(R.drawable.plan_pavillon_verre);
                        canZoom = true;
                    }
                    else {
                        if (ct.closeMatch(getResources().getColor(R.color.blackZone),
                            touchColor, tolerance)) {
                            this.iSwitcher.setImageResource(R.drawable.plan_scene);
                            canZoom = true;
                        }
                        else {
                            if (ct.closeMatch(
                                getResources().getColor(R.color.yellowZone),
                                touchColor, tolerance)) {
                                this.iSwitcher.setImageResource(R.drawable.plan_grande_galerie);
                                canZoom = true;
                            }
                        }
                    }
                }
            }
        }
        // Only a matched zone changes state: imgArea gets the coloured global plan, the flag stops
        // later releases from zooming, a click sound plays and the zoom hint is hidden.
        if (canZoom) {
            this.imgArea.setImageResource(R.drawable.plan_global_color);
            this.isZoomed = true;
            iSwitcher.playSoundEffect(SoundEffectConstants.CLICK);
            tvInfoZoom.setVisibility(View.INVISIBLE);
        }
    }
    
    public void zoomOut() {
        // Reverses each state change made by zoomIn; when not zoomed it just sets the same images
        // again.
        iSwitcher.setImageResource(R.drawable.plan_global);
        imgArea.setImageResource(R.drawable.plan_global_color);
        isZoomed = false;
        tvInfoZoom.setVisibility(View.VISIBLE);
    }
    
    /**
     * The pixel is read from imgArea's rendered drawing cache, so x and y are view coordinates and
     * the colours seen are those of the image as scaled on screen. Returns 0 when there is no
     * image area or no bitmap, or when the point lies outside it.
     */
    public int getHotspotColor(int x, int y) {
        int result = 0;
        if (imgArea == null) {
            Log.d("ImageAreasActivity", "Hot spot image not found");
        }
        else {
            imgArea.setDrawingCacheEnabled(true);
            // Create a Bitmap with the contents of the view
            Bitmap hotspots = Bitmap.createBitmap(imgArea.getDrawingCache());
            if (hotspots == null) {
                Log.d("ImageAreasActivity", "Hot spot bitmap was not created");
            }
            else {
                imgArea.setDrawingCacheEnabled(false);
                // A point outside the bitmap, such as a release beyond imgArea's bounds, matches
                // no zone.
                if (x >= 0 && y >= 0 && x < hotspots.getWidth() && y < hotspots.getHeight()) {
                    // getPixel gives a packed ARGB colour, which zoomIn compares against the zone
                    // colour resources.
                    result = hotspots.getPixel(x, y);
                }
            }
        }
        return result;
    }

    public void toast(String msg) {
        Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public View makeView() {
        // Called by the switcher for each of its two views; FIT_CENTER with a full-size layout
        // keeps every plan whole and centred whatever its proportions.
        ImageView iView = new ImageView(activity);
        iView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
            FrameLayout.LayoutParams.FILL_PARENT));
        return iView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        boolean result = false;
        
        final int action = ev.getAction();

        Log.i("ImageAreas", "Test action is : " + ev.toString());
        // Coordinates are cut to whole pixels for getHotspotColor.
        final int evX = (int) ev.getX();
        final int evY = (int) ev.getY();
        
        
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Consuming the down event lets this listener receive the rest of the gesture,
                // including the release.
                result = true;
                break;

            case MotionEvent.ACTION_UP:
                // Zooming happens on release, not on press; while zoomed the release is consumed
                // without effect, so only zoomOut leaves a zone.
                if (!isZoomed) {
                    zoomIn(evX, evY);
                }
                result =  true;
                break;
        }
        
        return result;
    }

    @Override
    public int getChildOnBack() {
        // While zoomed, back zooms out instead of switching screens.
        return isZoomed ? PratiqueActivity.DO_NOTHING : PratiqueActivity.ACCUEIL;
    }

    public boolean getIsZoomed() {
        return isZoomed;
    }
}
