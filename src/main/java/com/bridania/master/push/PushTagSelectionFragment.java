/*
 * Shows a screen where the user picks which push-notification tags to register, with a header
 * holding select-all, save and location-settings controls, plus a proximity toggle in on-site
 * mode. On view creation it inflates the header, binds clicks and asks GcmRegistrar to fetch tags.
 * The fetch callback starts a ModelCore load with this fragment as the CacheStore; latest() builds
 * the tag list and save() receives it and attaches the adapter once. Tag choices change only the
 * in-memory UrbanAirshipTagItem objects until the save button sends them via
 * GcmRegistrar.sendRegistration and tells the host the selection is done.
 */
package com.bridania.master.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.ResourceIds2;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.model.UrbanAirshipTagItem;
import com.bridania.master.modelcore.cache2.CacheStore;
import com.bridania.master.modelcore.cache2.ModelResult;
import com.bridania.master.onboarding.BaseOnboardingActivity;
import com.bridania.master.proximity.ProximityManager;
import com.bridania.master.push.gcm.GcmRegistrar;
import com.bridania.master.util.BundleUtils;
import com.bridania.master.view.FestToggle;

import java.util.ArrayList;
import java.util.List;

public class PushTagSelectionFragment extends BaseFragment implements CacheStore {
	public static final String TAG = PushTagSelectionFragment.class.getSimpleName();

    protected Button gpsStatusButton;
    /**
     * Always this fragment; GcmRegistrationCallback hands it to ModelCore.
     */
    protected CacheStore dataListener;

    /**
     * The host that is told the selection is done; it is resolved through getComponent in
     * onAttach.
     */
    protected SelectionListener selectionListener;
    private ListView tagListView;

    protected LinearLayout headerContainer;
	protected ViewGroup headerView;
	/**
	 * Stays null until save() receives its first result with at least one tag; it is never
	 * recreated after that.
	 */
	private BaseAdapter adapter;

    protected View onSiteToggle;
	protected boolean onSiteMode;
    protected boolean showOnboardingHeader;

	/**
	 * The list most recently built by latest(), the same instance stored in
	 * selectionData.selectedTags at that moment.
	 */
	protected ArrayList<UrbanAirshipTagItem> tags;
	protected boolean selectAllToggled = false;

	/**
	 * Created in onViewCreated and later replaced by whatever model save() receives; latest()
	 * writes into the current instance.
	 */
	protected TagSelectionData selectionData;

    /**
     * Sets only show_onboarding_header; on_site_mode is supplied by PushTagSelectionActivity when
     * it creates the fragment.
     */
    public static PushTagSelectionFragment newInstance(boolean showOnboardingHeader) {
        final Bundle args = new Bundle();
        args.putBoolean("show_onboarding_header", showOnboardingHeader);

        PushTagSelectionFragment fragment = new PushTagSelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        selectionListener = getComponent(SelectionListener.class);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
    	final View view = inflater.inflate(Layout.push_tag_selection_fragment, container, false);
		return view;
    }

    @Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

        onSiteMode = BundleUtils.getBoolean("on_site_mode", false, getArguments());
        // When the argument is absent, the onboarding header is shown only if the host is a
        // BaseOnboardingActivity.
        showOnboardingHeader = BundleUtils.getBoolean("show_onboarding_header", (getActivity() instanceof BaseOnboardingActivity), getArguments());

        // onSiteMode must already be read here, because createHeaderView picks the layout from it.
        headerView = createHeaderView(getActivity());
        headerContainer = (LinearLayout) view.findViewById(ResourceIds.header);
        gpsStatusButton = (Button) headerView.findViewById(ResourceIds.gps_notification_status);

        tagListView = (ListView) view.findViewById(ResourceIds.push_tag_list_view);
        headerContainer.addView(headerView);

        // selectionData must exist before registerGcmListener starts the chain that ends in
        // latest(), which writes into it.
        selectionData = new TagSelectionData(this);
        dataListener = this;

        // Bind clicks
        onSiteToggle = headerView.findViewById(ResourceIds.push_tag_on_site_status_btn);
        // The toggle is bound only when the inflated header layout contains it.
        if (onSiteToggle != null) {
            bindClicks(ResourceIds.push_tag_on_site_status_btn);
        }

        View onboardingHeader = headerView.findViewById(ResourceIds.push_tag_selection_header_onboarding_holder);
        if (onboardingHeader != null) {
            onboardingHeader.setVisibility(showOnboardingHeader ? View.VISIBLE : View.GONE);
        }
        bindClicks(ResourceIds.push_tag_save_btn);
        bindClicks(ResourceIds.push_tag_save_selection_btn);
        bindClicks(ResourceIds.gps_notification_status);
        bindClicks(ResourceIds.push_tag_select_all_container);
        bindClicks(ResourceIds.push_tag_status_btn);

        // getView() already returns the inflated layout here, because onViewCreated runs after the
        // result of onCreateView has been stored.
        Button saveButton = (Button) getView().findViewById(ResourceIds.push_tag_save_btn);

        if (showOnboardingHeader) {
            saveButton.setText(ResourceIds2.onboarding_save);
        } else {
            saveButton.setText(ResourceIds2.onboarding_settings_save);
        }

        // Starts the fetch, load, latest() and save() chain that fills the list.
        registerGcmListener();
	}

    @Override
    public void onResume() {
        super.onResume();

        // Re-syncs the select-all and on-site toggles with the stored state each time the screen
        // comes back to the foreground.
        updateSelectAllButton();
        updateOnSiteToggle();
    }

    protected ViewGroup createHeaderView(Context context) {
        ViewGroup headerView;
        if (!onSiteMode) {
            headerView = (ViewGroup) LayoutInflater.from(context).inflate(Layout.push_tag_selection_header, null, false);
        } else {
            headerView = (ViewGroup) LayoutInflater.from(context).inflate(Layout.push_notifications_header, null, false);

            View onSiteWrapper = headerView.findViewById(ResourceIds.push_tag_on_site_wrapper);
            // The proximity wrapper is hidden when ProximityManager reports that notifications are
            // disabled.
            onSiteWrapper.setVisibility(!ProximityManager.isNotificationsEnabled() ? View.GONE : View.VISIBLE);
        }
        return headerView;
    }

    @Override
    public void onClick(View v) {

        Log.d(TAG, "onClick received");

        if(v.getId() == ResourceIds.push_tag_save_btn) {
            // The scanners are rescanned with the current setting; if updateScanners throws
            // NullPointerException, proximity is switched off and the scanners are updated again.
            if(ProximityManager.isProximityEnabled()) {
                try {
                    ProximityManager.updateScanners();
                } catch(NullPointerException e) {
                    ProximityManager.setProximityEnabled(false);
                    ProximityManager.updateScanners();
                }
            }
            // Registration is sent before the host is notified, because PushTagSelectionActivity
            // finishes in onSelectionDone.
            updateGcmRegistration();
            selectionListener.onSelectionDone();

        } else if(v.getId() == ResourceIds.push_tag_status_btn || v.getId() == ResourceIds.push_tag_select_all_container) {
            // Both the header toggle and its container flip all tags, and toggleSelectAll looks up
            // the header toggle itself, so it does not matter which of the two was clicked.
            selectAllToggled = !selectAllToggled;
            toggleSelectAll(headerView.findViewById(ResourceIds.push_tag_status_btn));

        } else if(v.getId() == ResourceIds.gps_notification_status) {
            openLocationSettings();

        } else if (v.getId() == ResourceIds.push_tag_on_site_status_btn) {
            // The stored proximity flag is flipped first, then the toggle is refreshed from it,
            // and then the scanners restart with the new setting.
            if(ProximityManager.isProximityEnabled()) {
                ProximityManager.setProximityEnabled(false);
                updateOnSiteToggle();
                ProximityManager.updateScanners();
            } else {
                ProximityManager.setProximityEnabled(true);
                updateOnSiteToggle();
                ProximityManager.updateScanners();
            }
        }
    }

    /**
     * Reads the stored proximity flag rather than the toggle's own state, so the flag alone
     * decides whether the toggle is checked.
     */
    protected void updateOnSiteToggle() {
        if (onSiteToggle != null && onSiteToggle instanceof FestToggle) {
            ((FestToggle) onSiteToggle).setChecked(ProximityManager.isProximityEnabled());
        }
    }

	private void updateGcmRegistration() {
		if (getActivity() != null) {
			GcmRegistrar.sendRegistration(getActivity());
		}
	}

    public void openLocationSettings() {
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

	/**
	 * Inverts the header toggle and writes the new value to every listed tag, which is the
	 * prefix-filtered list when a prefix is set. updateSelectAllButton then recomputes the toggle
	 * from the registered tags. For example, with three listed tags all registered and the toggle
	 * checked, the toggle becomes unchecked and all three are set false; the registered count is
	 * then 0, which is not 3, so the toggle stays unchecked.
	 */
	protected void toggleSelectAll(View view) {
		if(view instanceof FestToggle) {
			FestToggle toggle = (FestToggle)view;
			toggle.setChecked(!toggle.isChecked());
			for(UrbanAirshipTagItem tag : selectionData.selectedTags) {
				tag.setRegistered(toggle.isChecked());
			}

			updateSelectAllButton();
		}
	}

    /**
     * The header toggle is checked only when the number of tags from getRegisteredTags() that
     * match the prefix equals the size of the listed tags and that result is non-empty. For
     * example, with prefix "stage_", listed tags stage_a and stage_b, and returned tags stage_a,
     * stage_b and misc, the count 2 equals 2, so the toggle is checked. If only stage_a is
     * returned, 1 is not 2, so it is unchecked.
     */
    protected void updateSelectAllButton() {
		Log.d(TAG, "updating select all button...");

		if(headerView != null) {
			View view = headerView.findViewById(ResourceIds.push_tag_status_btn);

			String filterTagString = PreferenceProvider.getMainPrefs().getPushNotificationPrefix();
			boolean filterActive = !TextUtils.isEmpty(filterTagString);
			int numSelection = 0;
			List<UrbanAirshipTagItem> tags = UrbanAirshipTagItem.getRegisteredTags();

			if(filterActive) {
				// Also records the prefix on selectionData so the adapter can strip it from
				// displayed names.
				selectionData.filter = filterTagString;
				for(UrbanAirshipTagItem tag : tags) {
					if(tag.getName().startsWith(filterTagString)) {
						numSelection++;
					}
				}
			} else {
				numSelection = tags.size();
			}

			if(selectionData == null || numSelection != selectionData.selectedTags.size() || tags.size() == 0) {
				if(view instanceof FestToggle) {
					((FestToggle)view).setChecked(false);
				}
			} else {
				if(view instanceof FestToggle) {
					((FestToggle)view).setChecked(true);
				}
			}

			// Redraws the rows so their toggles follow any tags changed by select-all.
			if(adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
    }

	/**
	 * Builds the list from all stored tags, keeping only names that start with the push prefix
	 * when one is set. For example, with prefix "stage_", the tags stage_a and misc give
	 * [stage_a]. With the onboarding header shown, every kept tag is marked registered, so that
	 * screen starts with all listed tags selected. It fills and returns the current selectionData
	 * instance rather than a new one.
	 */
	@Override
	public ModelResult latest() {
		ArrayList<UrbanAirshipTagItem> tmpList = (ArrayList<UrbanAirshipTagItem>) UrbanAirshipTagItem.getAll();
		ArrayList<UrbanAirshipTagItem> dataTags = new ArrayList<UrbanAirshipTagItem>(tmpList.size());
		
		String filterTagString = PreferenceProvider.getMainPrefs().getPushNotificationPrefix();
		boolean filterActive = !TextUtils.isEmpty(filterTagString);
		if(filterActive) {
			selectionData.filter = filterTagString;
			for(UrbanAirshipTagItem tag : tmpList) {
				if(tag.getName().startsWith(filterTagString)) {
                  if (showOnboardingHeader) {
                      tag.setRegistered(true);
                  }
				  dataTags.add(tag);
				}
			}
		} else {
			for(UrbanAirshipTagItem tag : tmpList) {
                if (showOnboardingHeader) {
                    tag.setRegistered(true);
                }
				dataTags.add(tag);
			}
		}
		
		selectionData.filterActive = filterActive;
		selectionData.selectedTags = dataTags;
		tags = dataTags;
		return selectionData;
	}

	/**
	 * Ignores the given model and rebuilds from the current storage.
	 */
	@Override
	public ModelResult wrap(ModelResult model) {
		return latest();
	}

	/**
	 * Adopts the model as selectionData. Only the first non-empty result creates and attaches the
	 * adapter; later results just replace the field, while the existing adapter keeps the
	 * TagSelectionData it was built with.
	 */
	@Override
    public void save(ModelResult model) {
		TagSelectionData tagData = (TagSelectionData) model;
		
		selectionData = tagData;
		
	    if(adapter == null && tagData.selectedTags.size() > 0) {
	    	adapter = createAdapter(tagData);
		    tagListView.setAdapter(adapter);
		    updateSelectAllButton();
	    }
    }

    /**
     * Overridable hook; the refresh callback lets row clicks update the select-all toggle.
     */
    protected BaseAdapter createAdapter(TagSelectionData tagData) {
        return new PushTagAdapter(this, tagData, new FragmentRefreshCallback(this));
    }

	/**
	 * Skipped when the fragment is detached; otherwise the fetch callback starts the model load.
	 */
	protected void registerGcmListener() {
		if(getActivity() != null) {
			GcmRegistrar.fetchTags(this.getActivity(), new GcmRegistrationCallback(this));
		}
	}
}
