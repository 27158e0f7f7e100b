/*
 * Hosts ParkingDetailFragment for the parking record whose id comes in the "ModelId" extra, and
 * answers the detail callbacks by starting MapTabActivity or showing a review dialog.
 */
package com.bridania.master.map.pro.parking.detail;

import android.content.Intent;
import android.os.Bundle;

import com.bridania.master.map.MapTabActivity;
import com.bridania.master.model.ParkingItem;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.profile.ProfileActivity;
import com.bridania.master.profile.ProfileFragment;
import com.bridania.master.retail.poi.ReviewPOIDialogFragment;
import com.bridania.master.util.BundleUtils;

public class ParkingDetailActivity extends ProfileActivity implements ParkingDetailListener {

    @Override
    public ProfileFragment createFragment() {

        long id = BundleUtils.getValue("ModelId", Long.class, new Bundle[]{getIntent().getExtras()});
        com.crashlytics.android.Crashlytics.log("ParkingId: " + id);

        ParkingItem parking;
        try {
            parking = (ParkingItem) ModelCore.getInstance().getModel(Model.ModelType.PARKING, id);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed lookup yields a null fragment instead of an exception; the stack trace is
            // only printed.
            return null;
        }

        return ParkingDetailFragment.newInstance(parking);
    }

    @Override
    public void onClickMap() {
        // Opens the map with no extras, unlike onClickLocation.
        startActivity(new Intent(this, MapTabActivity.class));
    }

    @Override
    public void onClickLocation(double lat, double lng) {

        Intent intent = new Intent(this, MapTabActivity.class);
        // The lat and lng arguments are not used; the map is opened with the same ModelId extra
        // and initial_tab set to "propark".
        intent.putExtra("ModelId", BundleUtils.getValue("ModelId", Long.class, new Bundle[]{getIntent().getExtras()}));
        intent.putExtra("initial_tab", "propark");
        startActivity(intent);
    }

    @Override
    public void onClickWriteReview(long poiId) {

        ReviewPOIDialogFragment.newInstance(poiId).show(getSupportFragmentManager(), null);
    }
}
