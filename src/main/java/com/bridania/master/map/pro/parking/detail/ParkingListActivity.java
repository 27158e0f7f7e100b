/*
 * Screen that lists parking: it disables the drawers, shows ParkingListFragment, and opens the
 * traffic and weather pages in WebActivity when the list reports those actions.
 */
package com.bridania.master.map.pro.parking.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.bridania.master.ResourceIds;
import com.bridania.master.ResourceIds2;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.web.WebActivity;

public class ParkingListActivity extends BaseActivity implements ParkingActionListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setDrawersEnabled(false);
        setTitle(ResourceIds2.map_parking_tag);

        // After recreation the fragment manager restores the fragment added earlier, so adding
        // another would stack a duplicate in content_frame.
        if (savedInstanceState != null) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // A new ParkingListFragment is placed in content_frame on first creation only.
        Fragment parkingListFragment = Fragment.instantiate(this, ParkingListFragment.class.getName());
        transaction.add(ResourceIds.content_frame, parkingListFragment);

        transaction.commit();
    }

    @Override
    public void onClickTraffic() {

        Intent intent = new Intent(this, WebActivity.class);
        // The page address travels in the "webview_url" extra; onClickWeather differs only in the
        // address it passes.
        intent.putExtra("webview_url", "http://links.example/traffic");
        startActivity(intent);
    }

    @Override
    public void onClickWeather() {

        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("webview_url", "http://links.example/weather");
        startActivity(intent);
    }
}
