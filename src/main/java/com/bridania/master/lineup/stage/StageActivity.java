/*
 * Hosts the stage profile screen and carries out the navigation its fragment asks for.
 * createFragment reads the stage id and optional lineup filter from the launch extras, loads the
 * stage model and builds a StageFragment; if that fails, it logs, finishes the activity and
 * returns null. openMap chooses between a platform geo: intent and the in-app map tab, depending
 * on whether any stored map configuration is of the ProFest type. The ticket and artist callbacks
 * start the web screen and the artist detail screen.
 */
package com.bridania.master.lineup.stage;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.bridania.master.lineup.artist.ArtistDetailActivity;
import com.bridania.master.map.MapConfiguration;
import com.bridania.master.map.MapTabActivity;
import com.bridania.master.map.MapType;
import com.bridania.master.model.LatLngPair;
import com.bridania.master.model.Stage;
import com.bridania.master.modelcore.Model.ModelType;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.profile.ProfileActivity;
import com.bridania.master.profile.ProfileFragment;
import com.bridania.master.util.BundleUtils;
import com.bridania.master.web.WebActivity;

public class StageActivity extends ProfileActivity implements StageNavigationListener {
    protected long stageId;
    protected long lineupFilterId;

    @Override
    public ProfileFragment createFragment() {
        Bundle config = getIntent().getExtras();

        stageId = BundleUtils.getValue("StageId", Long.class, config);
        // -3 is the value meaning no lineup filter. StageFragment and StageListAdapter use the
        // same default and compare against it.
        lineupFilterId = BundleUtils.getValueOrDefault("lineup_filter_id", -3L, config);

        // Logged before the lookup, so a crash report from what follows carries the stage id.
        com.crashlytics.android.Crashlytics.log("Stage Id: " + stageId);

        Stage stage = null;
        ProfileFragment fragment = null;

        try {
            // An exception from the model lookup or the fragment build closes the activity, and
            // null is returned as the fragment.
            stage = (Stage) ModelCore.getInstance().getModel(ModelType.STAGE, stageId);
            fragment = StageFragment.newInstanceWithFilter(stage, lineupFilterId);

        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

        return fragment;
    }

    @Override
    public void openMap(String name, String address, LatLngPair latLng) {
        Intent intent = new Intent();

        boolean useProFestMap = false;
        // A single ProFest configuration is enough to switch to the in-app map.
        for (MapConfiguration mapConfig: MapConfiguration.dao.getAllConfigurations()) {
            if (mapConfig.getMapType() == MapType.ProFest) {
                useProFestMap = true;
                break;
            }
        }

        if (!useProFestMap) {
            // With an address, the geo URI centers on the coordinates and searches the address
            // text. For example, latitude 52.1, longitude 4.3 and address "Main St 1" give
            // "geo:52.1,4.3?q=Main St 1".
            if (!TextUtils.isEmpty(address)) {
                String uri = "geo:" + latLng.latitude + "," + latLng.longitude + "?q=" + address;
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(uri));
            } else if (latLng.hasCoordinates()) {
                // Without an address, the query repeats the coordinates with the stage name in
                // parentheses, the label form of a geo: query.
                String uri = "geo:" + latLng.latitude + "," + latLng.longitude + "?q=" + latLng.latitude + "," + latLng.longitude + "(" + name + ")";
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(uri));
            } else {
                // With neither an address nor coordinates, no intent is started.
                return;
            }
        } else {
            if (latLng.hasCoordinates()) {
                // The in-app map gets the stage by model type and id and opens on its ProFest tab.
                // The name and address passed in are not used on this path.
                intent.setClass(this, MapTabActivity.class);
                intent.putExtra("ModelType", "Stage");
                intent.putExtra("ModelId", stageId);
                intent.putExtra("initial_tab", "profest");
            } else {
                return;
            }
        }

        startActivity(intent);
    }

    @Override
    public void onClickTickets(String url) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("webview_url", url);
        startActivity(intent);
    }

    @Override
    public void openArtistDetail(long artistId, long eventId) {
        Intent intent = ArtistDetailActivity.createIntent(this, artistId, eventId);

        startActivity(intent);
    }
}
