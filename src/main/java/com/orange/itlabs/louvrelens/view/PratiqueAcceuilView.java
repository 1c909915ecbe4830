/*
 * Home page of the practical-information section. It lists the plan, guide, language and credit
 * entries and handles taps on the museum title, address, phone number and web link. List positions
 * and view ids are mapped in onItemClick and onClick to flipper children, a language dialog, a
 * navigation confirmation, the dialer or a browser.
 */
package com.orange.itlabs.louvrelens.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.orange.itlabs.louvrelens.R;
import com.orange.itlabs.louvrelens.activity.PratiqueActivity;
import com.orange.itlabs.louvrelens.helpers.PratiqueAdapter;
import com.orange.itlabs.louvrelens.helpers.Utils;

/**
 * Pratique Acceuil Page
 * 
 */
public class PratiqueAcceuilView extends AbstractView<PratiqueActivity> implements View.OnClickListener, AdapterView.OnItemClickListener {

    
	/**
	 * The order of these strings fixes the list positions that onItemClick switches on: 0 plan, 1
	 * guide, 2 language, 3 credit.
	 */
	private static final int[] TEXTS_ID = {R.string.pratique_plan, R.string.pratique_guide, R.string.pratique_langue, R.string.pratique_credit};
    private TextView pratiqueMuseumTitle;
    private TextView pratiqueAdress;
    private ListView pratiqueList;
    private TextView pratiquePhoneNumber;
    private TextView pratiqueUrl;

    private PratiqueAdapter pratiqueAdapter;

    public PratiqueAcceuilView(PratiqueActivity activity) {
        super(activity, R.layout.pratique_view);

        this.pratiquePhoneNumber = (TextView) this.findViewById(R.id.pratiquePhoneNumber);
        this.pratiquePhoneNumber.setOnClickListener(this);
        // Both the title and the address trigger the same navigation confirmation in onClick.
        this.pratiqueMuseumTitle = (TextView) this.findViewById(R.id.pratiqueMuseumTitle);
        this.pratiqueMuseumTitle.setOnClickListener(this);
        this.pratiqueAdress = (TextView) this.findViewById(R.id.pratiqueAdress);
        this.pratiqueAdress.setOnClickListener(this);

        pratiqueList = (ListView) findViewById(R.id.listPratique);
        pratiqueList.setOnItemClickListener(this);
        pratiqueAdapter = new PratiqueAdapter(activity,TEXTS_ID);
        pratiqueList.setAdapter(pratiqueAdapter);
        
        pratiqueUrl = (TextView) findViewById(R.id.tv_link) ;
        // Only the display text is set here; goToUrl builds its own URL.
        pratiqueUrl.setText("www.museum.example");
        pratiqueUrl.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view; ids not listed are ignored.
        switch (v.getId()) {
            case R.id.pratiqueMuseumTitle:
                activity.confirmNavigation();
                break;
            case R.id.pratiqueAdress:
                activity.confirmNavigation();
                break;
            case R.id.pratiquePhoneNumber:
                callMuseum();
                break;
            case R.id.tv_link:
            	goToUrl();
            	break;
            default: break;
        }
        
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            // Position 1, the guide entry, opens the CONTACT child.
            case 0 : activity.selectFlipperChild(PratiqueActivity.PLAN);
                break;
            case 1 : activity.selectFlipperChild(PratiqueActivity.CONTACT);
                break;
            // The language entry opens a dialog instead of switching flipper pages.
            case 2 : Utils.showLanguageDialog(activity);
                break;
            case 3 : activity.selectFlipperChild(PratiqueActivity.CREDIT);
            default: break;
        }
    }

    private void callMuseum() {
        // ACTION_DIAL opens the dialer with the number filled in but does not place the call.
        Intent callIntent = new Intent(Intent.ACTION_DIAL);
        callIntent.setData(Uri.parse("tel:+33300000000"));
        activity.startActivity(callIntent);
    }

    private void goToUrl() {
    	String url = "http://www.museum.example";
        // ACTION_VIEW with an http URI lets the system choose an app that can open the link.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
    }

	@Override
	public int getChildOnBack() {
		return -1;
	}

}
