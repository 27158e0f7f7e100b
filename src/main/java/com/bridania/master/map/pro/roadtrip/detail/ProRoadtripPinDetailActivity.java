/*
 * Hosts the pin detail fragment and carries out its two actions through PinActionListener.
 * openDirections first tries a geo: URI built from the pin's coordinates and address, then a
 * Google Maps web URL. Each intent is checked with the package manager before it starts, and a
 * toast is shown when neither can be handled. openWebsite hands the pin's website to the in-app
 * web screen.
 */
package com.bridania.master.map.pro.roadtrip.detail;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.Toast;

import com.bridania.master.ResourceIds;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.map.pro.roadtrip.detail.ProRoadtripPinRequester.RoadtripPin;
import com.bridania.master.util.BundleUtils;
import com.bridania.master.web.WebActivity;

import java.util.List;

public class ProRoadtripPinDetailActivity extends BaseActivity implements PinActionListener {
    private static final String TAG = ProRoadtripPinDetailActivity.class.getSimpleName();

    /**
     * Key shared with ProRoadtripPinDetailFragment, which reads the pin back from its arguments
     * under this name.
     */
    public static String EXTRA_PIN = "roadtrip_pin";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Side drawers are turned off while a pin's details are shown.
        setDrawersEnabled(false);
        Intent intent = getIntent();
        Bundle args = intent.getExtras();
        BundleUtils.getExtra(EXTRA_PIN, ProRoadtripPinDetailActivity.class, args);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The activity's extras, including the pin, go to the fragment unchanged as its arguments.
        Fragment fragment = Fragment.instantiate(this, ProRoadtripPinDetailFragment.class.getName(), args);
        ft.replace(ResourceIds.content_frame, fragment);
        ft.commit();
    }

    public static Intent createIntent(Context context, RoadtripPin pin) {
        Intent intent = new Intent(context, ProRoadtripPinDetailActivity.class);
        // The fragment reads this pin back from its arguments under EXTRA_PIN.
        intent.putExtra(EXTRA_PIN, pin);
        return intent;
    }

    @Override
    public void openDirections(RoadtripPin pin) {

        //Build geo URI
        String messageBody = new String(pin.address1+" "+pin.city+" "+pin.state+" "+pin.zip);
        // Spaces become "+", and "+" is exempt from encoding. For example, "12 Main St Austin TX
        // 78701" becomes "12+Main+St+Austin+TX+78701".
        messageBody = Uri.encode(messageBody.replace(" ", "+" ), "+");
        // The coordinates form the geo path and the address is the q parameter, e.g.
        // "geo:30.27,-97.74?q=12+Main+St+Austin+TX+78701".
        String uri = "geo:" + pin.latitude + "," +pin.longitude + "?q=" + messageBody;

        Log.d(TAG, String.format("Address: %s \nGeo: %s", messageBody, uri));

        //Send geo URI
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
        PackageManager packageManager = getPackageManager();
        // The check comes first because startActivity throws ActivityNotFoundException when no
        // activity matches the intent.
        List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if(activities != null && activities.size() > 0){
            startActivity(intent);
        }else{
            // No app handles the geo URI, fall back to the Google Maps web URL.
            uri = pin.city + ", " + pin.state + " " + pin.zip;

            // Builds e.g. "daddr=12+Main+St,Austin,+TX+78701". When pin.address1 is null, only the
            // city, state and zip are used.
            intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr="+(pin.address1 != null ? Uri.encode(pin.address1.replace(' ', '+'), "+")+"," : "")+uri.replace(' ', '+')));
            // The web URL is checked the same way before it starts, so a device with neither
            // handler gets the toast instead of an exception.
            activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

            if(activities != null && activities.size() > 0){
                startActivity(intent);
            }else{
                Toast.makeText(this, "Sorry maps not available.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void openWebsite(RoadtripPin pin) {
        String webUrl = pin.website;
        Intent intent = new Intent(this, WebActivity.class);
        // The website is passed under the "webview_url" key as it stands, with no check for null.
        intent.putExtra("webview_url", webUrl);
        startActivity(intent);
    }
}
