/*
 * Practical-information tab with four flipper pages, welcome, plan, contact and credits, in that
 * index order. Back goes to the base class unless the current page reports DO_NOTHING, in which
 * case the plan view is zoomed out instead. A single-choice dialog lets the user pick the app
 * language: a new choice applies the locale at once, stores it under "app_language" in the default
 * shared preferences, and offers to finish the activity. The options menu, holding a navigation
 * item, is only filled on the welcome page.
 */
package com.orange.itlabs.louvrelens.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.orange.itlabs.louvrelens.R;
import com.orange.itlabs.louvrelens.model.Evenement;
import com.orange.itlabs.louvrelens.model.Language;
import com.orange.itlabs.louvrelens.view.AbstractView;
import com.orange.itlabs.louvrelens.view.PratiqueAcceuilView;
import com.orange.itlabs.louvrelens.view.PratiqueCreditView;
import com.orange.itlabs.louvrelens.view.PratiqueGmmView;
import com.orange.itlabs.louvrelens.view.PratiquePlanView;

import java.util.Locale;

public class PratiqueActivity extends FlipperActivity{

    /**
     * Page indices; they must match the addView order in onCreate.
     */
    public static final int ACCUEIL = 0;
    public static final int PLAN = 1;
    public static final int CONTACT = 2;
    public static final int CREDIT = 3;
    /**
     * A getChildOnBack value that makes back zoom the plan out rather than change page; it differs
     * from -1, which the base class treats as offering to exit.
     */
    public static final int DO_NOTHING = -2;

    private PratiqueAcceuilView pratiqueAcceuilView;
    private PratiqueGmmView pratiqueGmmView;
    private PratiquePlanView pratiquePlanView;
    private PratiqueCreditView pratiqueCreditView;

    private AlertDialog alert;
    private int defaultDialogChoice;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pratiqueAcceuilView = new PratiqueAcceuilView(this);
        pratiquePlanView = new PratiquePlanView(this);
        pratiqueGmmView = new PratiqueGmmView(this);
        pratiqueCreditView = new PratiqueCreditView(this);

        flipper.addView(pratiqueAcceuilView);
        flipper.addView(pratiquePlanView);
        flipper.addView(pratiqueGmmView);
        flipper.addView(pratiqueCreditView);

        flipper.setDisplayedChild(ACCUEIL);
    }

    @Override
    public void onBackPressed() {
        // Assumes the current page is an AbstractView; any value other than DO_NOTHING, -1
        // included, goes to the base class's back handling.
        if (((AbstractView)flipper.getCurrentView()).getChildOnBack() != DO_NOTHING) {
            super.onBackPressed();
        }else{
            pratiquePlanView.zoomOut();
        }
    }

    public void showDialog() {

        // The selection is mapped both ways: the preselected row is getPos() of the stored
        // language, and a clicked row is read back as Language.values()[item], so both depend on
        // the row order produced by toCharSequence.
        CharSequence[] items = Language.toCharSequence(this);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.localeDialog);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        final SharedPreferences preferences = PreferenceManager.
                getDefaultSharedPreferences(this);
        // The preference holds an enum constant name; when the key is absent, FRENCH is used.
        final String localepref = preferences.getString("app_language", Language.FRENCH.name());

        // valueOf throws IllegalArgumentException for a name that is not a constant and
        // NullPointerException for null; in both cases the French position is preselected, e.g. a
        // stored "XX" selects French's row.
        try {
            defaultDialogChoice = Language.valueOf(localepref).getPos();
        }  catch(IllegalArgumentException | NullPointerException e){
            defaultDialogChoice = Language.FRENCH.getPos();
        }

        builder.setSingleChoiceItems(items, defaultDialogChoice, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                // Si la langue choisie n'est pas la langue actuellement enregistrée,
                // alors on effectue les modifications
                if (defaultDialogChoice != item) {
                    Language language = Language.values()[item];
                    setLocale(PratiqueActivity.this, language.getLanguage());
                    final SharedPreferences preferences = PreferenceManager
                            .getDefaultSharedPreferences(PratiqueActivity.this);
                    final SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("app_language", language.name());
                    // commit writes synchronously, so the new language is stored before the
                    // follow-up prompt can finish the activity.
                    editor.commit();
                    // alert is assigned before show(), so whenever a row can be clicked it is set,
                    // and the dialog closes before the restart prompt appears.
                    if (alert != null) {
                        alert.dismiss();
                        notifRebootNeeded();
                    }
                }
            }
        });
        alert = builder.create();
        alert.show();
    }

    /**
     * Also updates the event date formatter, because it depends on the locale; it runs after the
     * resources are updated, so it reads the patterns of the new language.
     */
    public static void setLocale(Context context, String localeCode) {
        final Locale locale = new Locale(localeCode);
        // Changes the default locale for the whole process, so later locale-dependent formatting
        // everywhere uses it, not only this context's resources.
        Locale.setDefault(locale);
        final Configuration config = new Configuration();
        config.locale = locale;
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        Evenement.setDateFormatter(locale, context);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt on every preparation and cleared first, so the navigation item does
        // not remain after leaving the welcome page.
        menu.clear();
        if (flipper.getDisplayedChild() == ACCUEIL) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.menu, menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Only the navigation item is handled here; any other id goes to the superclass and
            // its result is returned.
            case R.id.menuNavigation:
                goNavigation();
                break;
            default:
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Asked after a language change: OK finishes this activity, while cancel only closes the
     * prompt and leaves the activity running.
     */
    private void notifRebootNeeded() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.pratique_changement_langue)
                .setPositiveButton(R.string.pratique_changement_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void goNavigation() {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("google.navigation:q="+ "12+Avenue+Imaginaire+99999+Nulleville"));
        startActivity(intent);
    }

    /**
     * Asks before calling goNavigation; the negative button has no listener and only dismisses the
     * dialog.
     */
    public void confirmNavigation() {
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_map)
                .setTitle(getString(R.string.confirmNavigation))
                .setMessage(getString(R.string.messageNavigation))
                .setPositiveButton(getString(R.string.confirm),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                goNavigation();
                            }
                        })
                .setNegativeButton(getString(R.string.cancel),
                        null).show();
    }
}
