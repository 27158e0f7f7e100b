/*
 * Hosts the add-stop fragment and passes its own intent extras, including the roadtrip type array,
 * on as the fragment's arguments. It closes itself when the fragment reports cancel through
 * AddStopCancelCallback.
 */
package com.bridania.master.map.pro.roadtrip.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.bridania.master.ResourceIds;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.map.pro.roadtrip.detail.ProRoadtripPinRequester.RoadtripType;
import com.bridania.master.util.BundleUtils;

import java.util.List;

public class ProRoadtripPinAddStopActivity extends BaseActivity implements AddStopCancelCallback {
    /**
     * Key shared with ProRoadtripPinAddStopFragment, which reads the type array back from its
     * arguments under this name.
     */
    public static String EXTRA_TYPES = "roadtrip_types";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Bundle args = intent.getExtras();
        BundleUtils.getExtra(EXTRA_TYPES, RoadtripType[].class, args);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The activity's extras go to the fragment unchanged as its arguments.
        Fragment fragment = Fragment.instantiate(this, ProRoadtripPinAddStopFragment.class.getName(), args);
        ft.replace(ResourceIds.content_frame, fragment);
        ft.commit();
    }

    @Override
    public void onClickCancel() {
        finish();
    }

    public static Intent createIntent(Context context, final List<RoadtripType> types) {
        Intent intent = new Intent(context, ProRoadtripPinAddStopActivity.class);
        // The list is copied into an array and stored as a Parcelable array, which requires
        // RoadtripType to be Parcelable. An empty list yields an empty array.
        RoadtripType[] typeArray = new RoadtripType[types.size()];
        typeArray = types.toArray(typeArray);
        intent.putExtra(EXTRA_TYPES, (Parcelable[])typeArray);
        return intent;
    }
}
