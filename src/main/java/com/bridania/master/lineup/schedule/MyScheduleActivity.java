/*
 * Hosts the user's schedule screen and carries out the navigation its fragment requests through
 * ScheduleActionCallback. onCreate picks the sharing-schedule fragment when the sharing preference
 * is on and MyScheduleFragment otherwise, adding it only on first creation. Each callback method
 * starts another screen, except showFacebookLoginDialog, which shows a dialog whose positive
 * button is handled by MyScheduleSettingsClickListener.
 */
package com.bridania.master.lineup.schedule;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.bridania.master.ResourceIds;
import com.bridania.master.ResourceIds2;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.grid.GridViewActivity;
import com.bridania.master.lineup.LineupTabActivity;
import com.bridania.master.lineup.artist.ArtistDetailActivity;
import com.bridania.master.lineup.schedule.v2.ScheduleSharingFragment;
import com.bridania.master.web.WebActivity;

public class MyScheduleActivity extends BaseActivity implements ScheduleActionCallback {
    public static Intent createIntent(Context c) {
        return new Intent(c, MyScheduleActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(com.bridania.master.ResourceIds2.AP_LINEUP_TITLE_MY_SCHEDULE);
        setDrawersEnabled(true);

        // The fragment is built on every create but added only when there is no saved state; on
        // recreation the restored fragment is used and this one is discarded.
        Fragment list;
        if(PreferenceProvider.getMainPrefs().isSharingScheduleEnabled()) {
            list = ScheduleSharingFragment.createScheduleFragment();
        } else{
            list = MyScheduleFragment.newInstance();
        }

        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(ResourceIds.content_frame, list);
            ft.commit();
        }
    }

    @Override
    public void onClickLineup() {
        startActivity(LineupTabActivity.createIntent(this));
    }

    @Override
    public void showFacebookLoginDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(ResourceIds2.facebook_login_title_dialog);
        builder.setMessage(ResourceIds2.facebook_login_message_dialog);
        // The dialog cannot be dismissed by back or an outside tap, so the user must choose login
        // or cancel.
        builder.setCancelable(false);
        builder.setPositiveButton(ResourceIds2.facebook_login_button_dialog,
            new MyScheduleSettingsClickListener(this));
        builder.setNegativeButton(ResourceIds2.sync_cancel_button_dialog,  null);
        builder.show();
    }

    @Override
    public void onGridClicked(int mode) {
        // The mode is passed to GridViewActivity unchanged.
        startActivity(GridViewActivity.createIntent(this, mode));
    }


    @Override
    public void onClickTickets(String url) {
        startActivity(WebActivity.createIntent(this, url, "TICKETS"));
    }

    /**
     * Opens artist detail for the clicked event.
     */
    @Override
    public void openArtistDetail(long artistId, long eventId) {
        startActivity(ArtistDetailActivity.createIntent(this, artistId, eventId));
    }

    @Override
    public void onClickCreateAccount() {
        Intent intent = new Intent(this, WebActivity.class);
        // Unlike onClickTickets, the URL here comes from session preferences and is put under the
        // "webview_url" extra directly rather than through WebActivity.createIntent.
        intent.putExtra("webview_url", PreferenceProvider.getSessionPrefs().getCreateAccountUrl());
        startActivity(intent);
    }
}
