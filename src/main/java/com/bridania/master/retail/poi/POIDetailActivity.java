/*
 * Shows one POI's detail screen and carries out the actions its fragment reports through
 * POIActionListener. createFragment loads the POI and its map pin type from ModelCore using the
 * poi_id extra, then builds a POIDetailFragment; it closes the activity if either load throws. The
 * listener methods open Twitter or a website with an ACTION_VIEW Intent, or open MapTabActivity
 * when the map is enabled and the coordinates are not zero.
 */
package com.bridania.master.retail.poi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.map.MapTabActivity;
import com.bridania.master.model.MapPinTypeModel;
import com.bridania.master.model.POI;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.profile.ProfileActivity;
import com.bridania.master.profile.ProfileFragment;
import com.bridania.master.util.AppUtils;
import com.bridania.master.util.BundleUtils;

public class POIDetailActivity extends ProfileActivity implements POIActionListener {

    /**
     * Builds the detail fragment for the <code>POI</code> whose id was
     * passed in with the <code>Intent</code> extras.
     *
     * @return the fragment, or null if the POI or its pin type could not be loaded
     */
    @Override
    public ProfileFragment createFragment() {
        final Bundle bundle = getIntent().getExtras();

        // The id comes from the poi_id extra that createIntent writes.
        final long retailPOIId = BundleUtils.getValue(
                "poi_id",
                Long.class,
                bundle);

        POI retailPOI;

        // Any exception while loading ends the activity and returns null instead of a fragment,
        // after the id has been logged to Crashlytics.
        try {
            retailPOI = (POI) ModelCore.getInstance()
                               .getModel(ModelType.POI, retailPOIId);
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.log("PoiId: " + retailPOIId);
            finish();
            return null;
        }

        // The pin type id is read from the active database for this POI, and the pin type is then
        // loaded with the same failure handling as the POI.
        final long retailPOITypeId = DatabaseQueries.getMapPinTypeIdForPin(
                DatabaseProvider.getActiveDatabase(),
                retailPOIId);

        MapPinTypeModel retailPOIType;

        try {
            retailPOIType = (MapPinTypeModel) ModelCore.getInstance()
                                    .getModel(ModelType.MAP_PIN_TYPE, retailPOITypeId);
        } catch (Exception e) {
            com.crashlytics.android.Crashlytics.log("MapPinTypeId: " + retailPOITypeId);
            finish();
            return null;
        }

        POIDetailFragment mainFrag;

        // When poi_my_menu is present, both menu flags come from the extras, and a missing
        // poi_my_vendro_menu is read as false. Otherwise the fragment reads both flags from the
        // session preferences, which is the case for intents from createIntent, since they carry
        // only poi_id.
        if (bundle.containsKey("poi_my_menu")) {
            final boolean myMenuEnabled = bundle.getBoolean("poi_my_menu");
            final boolean myVendorEnabled = bundle.getBoolean("poi_my_vendro_menu");
            mainFrag = POIDetailFragment.newInstanceWithMenu(retailPOI, retailPOIType, myMenuEnabled, myVendorEnabled);
        }
        else {
            mainFrag = POIDetailFragment.newInstance(retailPOI, retailPOIType);
        }

        return mainFrag;
    }

    /**
     * Creates an <code>{@link Intent}</code> to launch the POIDetailActivity with.
     *
     * @param context
     * @param id
     * @return intent
     */
    public static Intent createIntent(final Context context, final long id) {
        final Intent intent = new Intent(context, POIDetailActivity.class);
        intent.putExtra("poi_id", id);
        return intent;
    }

    @Override
    public void onClickTwitter(final String link) {
        // The link is appended to the Twitter base URL unchanged. The fragment strips one leading
        // '@' before calling this, so '@shop' arrives as 'shop' and becomes that path.
        final String urlString = "https://www.twitter.com/" + link;
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(urlString));
        startActivity(intent);
    }

    @Override
    public void onClickWebsite(final String url) {
        // The URL passes through AppUtils.ensureHttpPrefix before it is parsed into the view
        // Intent.
        final String urlString = AppUtils.ensureHttpPrefix(url);
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(urlString));
        startActivity(intent);
    }

    @Override
    public void onClickMap(final long id,
                           final double latitude,
                           final double longitude) {
        // A zero latitude or longitude counts as having no location, so for example (0, 12.5)
        // opens nothing.
        if (latitude == 0d || longitude == 0d) {
            return;
        }

        // The map opens only when the main preferences enable it. The extras select the profest
        // tab and identify this POI by model type and id.
        if (PreferenceProvider.getMainPrefs().isMapEnabled()) {
            final Intent mapFragmentIntent;
            mapFragmentIntent = new Intent(this, MapTabActivity.class);
            mapFragmentIntent.putExtra("initial_tab", "profest");
            mapFragmentIntent.putExtra("ModelType", "POI");
            mapFragmentIntent.putExtra("ModelId", id);
            startActivity(mapFragmentIntent);
        }
    }
}
