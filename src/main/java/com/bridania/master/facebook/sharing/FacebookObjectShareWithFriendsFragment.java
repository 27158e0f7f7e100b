/*
 * Screen that shares the object passed in the activity's intent with Facebook friends, or removes
 * it. The object is read as a schedule, location or general share, in that order, and the friend
 * list is fetched asynchronously. Friends already named in the object's privacy list are
 * pre-selected. Each button records a SharingMode and then asks for publish permissions.
 * performPendingShare runs the chosen action either at once or after onSessionStateChanged reports
 * the opened session. Each action shows a progress dialog and hands a result callback to
 * FacebookShareManager.
 */
package com.bridania.master.facebook.sharing;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.R;
import com.bridania.master.Layout;
import com.bridania.master.MenuIds;
import com.bridania.master.ResourceIds2;
import com.bridania.master.analytics.Analytics;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.settings.SettingsFragment;
import com.facebook.Session;
import com.facebook.SessionState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FacebookObjectShareWithFriendsFragment extends BaseFragment {
    static final String TAG = FacebookObjectShareWithFriendsFragment.class.getSimpleName();

    private TextView loadingText;

    private ListView listView;
    private SearchView searchView;
    private ProgressDialog progressDialog;

    /**
     * The action performPendingShare will run. It must be set before requestPublishPermissions is
     * called, because the share may be deferred until permission is granted.
     */
    private SharingMode shareAction;
    /**
     * True while a publish permission request started here is outstanding. onSessionStateChanged
     * clears it and then runs the deferred share.
     */
    private boolean pendingPermission;

    FriendsAdapter adapter = null;

    ShareObject shareObject;
    List<FacebookFriend> friends;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Layout.facebook_object_share_with_friends_activity, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        shareAction = SharingMode.undefined;

        // The first reader that returns an object wins. If none finds one, the activity closes and
        // the rest of setup is skipped.
        shareObject = ShareSchedule.fromIntent(getActivity().getIntent());

        if (shareObject == null) {
            shareObject = LocationShare2.fromIntent(getActivity().getIntent());
        }

        if (shareObject == null) {
            shareObject = GeneralShare.fromIntent(getActivity().getIntent());
        }

        if (shareObject == null) {
            Log.e(TAG, "No FacebookObject was found to share");
            getActivity().finish();
            return;
        }

        String title;

        if (shareObject.getShareType() == ShareType.Location) {
            title = getString(ResourceIds2.map_pro_location_sharing_title);
        }
        else {
            title = getString(ResourceIds2.schedule_share_options_title);
        }

        setTitle(title);

        // The dialog is chosen by comparing the title string. Anything that is not a location
        // share, general shares included, gets the schedule dialog under "dialogShown", and
        // locations use "dialogShown1". The flag is written right after show, so each dialog
        // appears once per install.
        if (title.equals(getString(ResourceIds2.schedule_share_options_title))) {
            final SharedPreferences prefs = getActivity().getSharedPreferences("ScheduleSharePrefs", Context.MODE_PRIVATE);
            final boolean dismissedDialog = prefs.getBoolean("dialogShown", false);

            if (!dismissedDialog) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                builder.setMessage(ResourceIds2.schedule_share_options_dialog_text);
                builder.setCancelable(false);
                builder.setPositiveButton("Ok", new CancelDialogListener(this));

                builder.show();

                final SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("dialogShown", true);
                editor.commit();
            }
        }
        else if (title.equals(getString(ResourceIds2.map_pro_location_sharing_title))) {
            final SharedPreferences prefs = getActivity().getSharedPreferences("ScheduleSharePrefs", Context.MODE_PRIVATE);
            final boolean dismissedDialog = prefs.getBoolean("dialogShown1", false);

            if (!dismissedDialog) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                builder.setMessage(ResourceIds2.map_sharing_options_dialog_text);
                builder.setCancelable(false);
                builder.setPositiveButton("Ok", new NoOpDialogListener(this));

                builder.show();

                final SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("dialogShown1", true);
                editor.commit();
            }
        }

        // Starts empty. The fetch below is asynchronous, so the first onResume builds the list
        // with no friends and shows the loading text.
        friends = new ArrayList<FacebookFriend>(0);

        listView = (ListView) v.findViewById(ResourceIds.my_schedule_share_options_list);
        loadingText = (TextView) v.findViewById(ResourceIds.my_schedule_share_options_loading_txt);

        FacebookShareManager.fetchFriends(new FriendsLoadCallback(this));

        bindClicks(new int[]{
                ResourceIds.schedule_share_with_friends_unshare_btn,
                ResourceIds.schedule_share_with_friends_btn
        });
    }

    @Override
	public void onResume() {
		super.onResume();

		// The old adapter is refreshed before refreshFriendList replaces it with a new one.
		if (adapter != null) {
			adapter.refresh();
		}

		refreshFriendList();
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		
		if (id == ResourceIds.schedule_share_with_friends_btn) {
			shareWithAllFriends();
		}
		else if (id == ResourceIds.schedule_share_with_friends_unshare_btn) {
			unshare();
		}
		else {
			super.onClick(v);
		}
	}

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(MenuIds.facebook_menu, menu);

        MenuItem searchItem = menu.findItem(ResourceIds.menu_search);

        if (searchItem != null) {
            searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
            if (searchView != null) {
                searchView.setInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                searchView.setQueryHint(getString(ResourceIds2.search_hint));
                searchView.setSubmitButtonEnabled(false);

                SearchView.SearchAutoComplete searchEditText = (SearchView.SearchAutoComplete)searchView.findViewById(ResourceIds.search_src_text);
                searchEditText.setHintTextColor(getResources().getColor(R.color.hint_color));

                searchView.setOnQueryTextListener(new SearchQueryListener(this));
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        if (item.getItemId() == ResourceIds.menu_share) {
            onClickShare();
            handled = true;
        }
        else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onSessionStateChanged(Session session, SessionState state, Exception exception) {
    	// Changes that are not the answer to this screen's own permission request are ignored, and
    	// the deferred action runs only once the session is open.
    	if (pendingPermission && session != null && session.isOpened()) {
    		pendingPermission = false;
    		performPendingShare();
    	}
    }

	/**
	 * Friends whose id is in the privacy string, split by splitCsv, are marked selected. With
	 * privacy "1,2" and friends 2 and 3, only friend 2 is selected. Marks are only added, never
	 * cleared. A new adapter is built and sorted by name each time, the search query is cleared,
	 * and the loading text shows while the list is empty.
	 */
	final void refreshFriendList() {
        List<String> ids = ShareObject.splitCsv(shareObject.privacy);

        if (ids != null && ids.size() > 0) {
            for (FacebookFriend f : friends) {
                if (ids.contains(f.id)) {
                    f.setSelected(true);
                }
            }
        }

		adapter = new FriendsAdapter(getActivity(), friends);
        adapter.refresh();

        Collections.sort(adapter.allFriends, new FriendNameIgnoreCaseComparator(this));

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(adapter);

		if (searchView != null) searchView.setQuery("", false);
		
		loadingText.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.INVISIBLE);
	}
	
	public void shareWithAllFriends() {
		shareAction = SharingMode.all_friends;
		requestPublishPermissions();
	}
	
	/**
	 * Only an object that already has an objectId can be unshared. Without one the call does
	 * nothing.
	 */
	public void unshare() {
		if (shareObject.objectId != null && !"".equalsIgnoreCase(shareObject.objectId)) {
			shareAction = SharingMode.unshare;
			requestPublishPermissions();
		}
	}

    /**
     * Nothing happens unless at least one friend is selected.
     */
    protected void onClickShare() {
        List<String> list = adapter.getSelectedFriendNames();
        if (list != null && list.size() > 0) {
            shareAction = SharingMode.select_friends;
            requestPublishPermissions();
        }
    }

	/**
	 * Any visible dialog is dismissed first, and one dialog instance is reused for every message.
	 */
	private void showProgress(final String title) {
    	hideProgress();
    	
    	if (progressDialog == null) {
			progressDialog = new ProgressDialog(getActivity());
			progressDialog.setTitle(null);
			progressDialog.setCancelable(false);
    	}
		progressDialog.setMessage(title);
		progressDialog.show();
	}
	
	final void hideProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * The analytics event is sent right after the request starts, not after it succeeds, and both
	 * share modes report the same schedule label. Unsharing sends no event, and undefined does
	 * nothing.
	 */
	private void performPendingShare() {
		switch (shareAction) {
		case all_friends:
			sendToAllFriends();

            Analytics.sendEvent(getActivity(), getResources().getString(ResourceIds2.analytics_category_social),
                    getResources().getString(ResourceIds2.analytics_action_share), getResources().getString(ResourceIds2.analytics_label_facebook_schedule));
			break;
		case select_friends:
			sendToSelectedFriends();

            Analytics.sendEvent(getActivity(), getResources().getString(ResourceIds2.analytics_category_social),
                    getResources().getString(ResourceIds2.analytics_action_share), getResources().getString(ResourceIds2.analytics_label_facebook_schedule));
			break;
		case unshare:
			unshareWithFriends();
			break;
		default:
			break;
		}
	}

	private void sendToAllFriends() {
		Log.d(TAG, "shareWithAllFriends");
		showProgress("Sharing...");
		// Sharing with all friends and sharing with selected friends report to different callback
		// classes, and unsharing uses a third.
		FacebookShareManager.setPrivacy(shareObject, AudienceType.ALL_FRIENDS, new ShareResultCallback(this));
	}

	private void sendToSelectedFriends() {
		Log.d(TAG, "shareWithSelectFriends");
		showProgress("Sharing...");
        FacebookShareManager.setCustomPrivacy(shareObject, adapter.getSelectedFriendNames(), new ShareCallback(this));
	}
	
	private void unshareWithFriends() {
		Log.d(TAG, "unshareWithFriends");
		showProgress("Unsharing...");
		FacebookShareManager.removeObject(shareObject, new UnshareResultCallback(this));
	}
	
	/**
	 * With no active session nothing happens. If publish permissions are missing and no request is
	 * pending, a request starts and the action waits for onSessionStateChanged. In any other case,
	 * including a call while a request is still pending, the action runs at once.
	 */
	private void requestPublishPermissions() {
        Session session = Session.getActiveSession();

        if (session != null){
        	final List<String> permissions = session.getPermissions();
            if (!pendingPermission && !permissions.containsAll(SettingsFragment.publishPermissions)) {
            	pendingPermission = true;
                Session.NewPermissionsRequest newPermissionsRequest = new Session
                        .NewPermissionsRequest(getActivity(), SettingsFragment.publishPermissions);
                session.requestNewPublishPermissions(newPermissionsRequest);
            }
            else {
            	performPendingShare();
            }
        }
	}
}
