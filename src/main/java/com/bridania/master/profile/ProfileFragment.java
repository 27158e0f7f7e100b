/*
 * Abstract profile screen that shows a header card, a row of tabs switching pages in a
 * ViewFlipper, and share buttons that shorten a link before sharing. Subclasses supply the item
 * id, title, analytics prefix and like support, then fill the screen through populateTabs, the
 * add*View methods and the show* header methods. onViewCreated must run before any of those,
 * because it reads the localized tab tags, finds the containers and gives each container the tag
 * that showTab later matches. When fading is enabled, onActivityCreated installs a transparent
 * drawable as the action bar background. onScrollChanged then raises its alpha, and onPause and
 * onDestroy make it opaque again. Each share click logs an analytics event, shows a non-cancelable
 * dialog and runs UrlShortenTask on getItemId with a callback that picks the share channel.
 */
package com.bridania.master.profile;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bridania.master.ResourceIds;
import com.bridania.master.DimenIds;
import com.bridania.master.R;
import com.bridania.master.FeatureFlagIds;
import com.bridania.master.Layout;
import com.bridania.master.MenuIds;
import com.bridania.master.ResourceIds2;
import com.bridania.master.analytics.Analytics;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.colors.ActionBarColors;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.map.MapTabActivity;
import com.bridania.master.model.Artist;
import com.bridania.master.model.POI;
import com.bridania.master.model.ParkingItem;
import com.bridania.master.model.Stage;
import com.bridania.master.util.LoadingDialog;
import com.bridania.master.util.AppUtils;
import com.bridania.master.view.NotifyingScrollView;
import com.bridania.master.view.OnScrollChangedListener;
import com.facebook.UiLifecycleHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * onClick is inherited from BaseFragment and overridden here to route the share buttons; every
 * other id falls through to super.onClick.
 */
public abstract class ProfileFragment extends BaseFragment implements OnScrollChangedListener {

    /**
     * Used as the log tag when showTab prints each flipper child's tag.
     */
    static final String TAG = ProfileFragment.class.getSimpleName();
    
    private NotifyingScrollView scrollView;
    /**
     * The drawable given to the activity's support action bar; its alpha, from 0 to 255, is the
     * fade level. It stays null when fading is disabled, and every use checks for that.
     */
    private Drawable actionBarBackground;
    /**
     * Holds one child page per tab; showTab finds a page by comparing its view tag with the tab
     * tag.
     */
    private ViewFlipper infoFlipper;
    private LinearLayout tabBar;
    /**
     * Only tabs whose name matched one of the five tags are added here, and showTab restyles only
     * these.
     */
    private ArrayList<ViewGroup> tabs;
    /**
     * Header scroll offset in pixels, read once in onViewCreated and used by updateMinHeight.
     */
    private int headerScrollOffset;
    private int tabCount;
    private RelativeLayout scheduleTab, aboutTab, reviewsTab, shareTab, menuTab;
    private RelativeLayout scheduleSelected, aboutSelected, reviewsSelected, shareSelected, menuSelected;
    private RelativeLayout scheduleUnselected, aboutUnselected, reviewsUnselected, shareUnselected, menuUnselected;
    private TextView menuText, scheduleText, reviewsText, shareText;
    protected TextView aboutText;
    private LinearLayout scheduleContainer, aboutContainer, reviewsContainer, shareContainer;
    protected LinearLayout menuContainer;
    /**
     * Drives the like icon in onCreateOptionsMenu; set by showDetails and showDisplayText.
     */
    private boolean liked;

    /**
     * Only menuTag gets a value here; the other four are read from string resources in
     * onViewCreated, so they stay null until then.
     */
    public String aboutTag, scheduleTag, reviewsTag, shareTag, menuTag = "Menu";

    private String selectedTag = scheduleTag;
    Fragment fragment;
    /**
     * Facebook lifecycle helper; each lifecycle method below forwards to it so it can follow the
     * fragment's state.
     */
    UiLifecycleHelper uiHelper;
    /**
     * Shown before every share task; onActivityResult hides it for request codes other than 1.
     */
    LoadingDialog progressDialog;
    protected String headerTag;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The helper is built with a null status callback; results come through the
        // ProfileDialogCallback passed in onActivityResult.
        uiHelper = new UiLifecycleHelper(getActivity(), null);
        uiHelper.onCreate(savedInstanceState);
        // A reference to this fragment, kept in a field.
        fragment = this;
    }

    @Override
    public void onResume() {
        super.onResume();
        uiHelper.onResume();
        }

    @Override
    public void onSaveInstanceState(Bundle savedState) {
        super.onSaveInstanceState(savedState);
        uiHelper.onSaveInstanceState(savedState);
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(Layout.profile_parent_activity, container, false);
	}
	
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The tab names given to populateTabs are matched against these localized strings without
        // regard to case, so the strings sent by callers must agree with these resources.
        aboutTag = getString(ResourceIds2.artist_about);
        reviewsTag = getString(ResourceIds2.artist_reviews);
        scheduleTag = getString(ResourceIds2.artist_schedule);
        shareTag = getString(ResourceIds2.menu_share);
        
        infoFlipper = (ViewFlipper) view.findViewById(ResourceIds.profile_info_view);
        tabBar = (LinearLayout) view.findViewById(ResourceIds.profile_tab_bar);

        scheduleContainer = (LinearLayout) view.findViewById(ResourceIds.profile_schedule_container);
        aboutContainer = (LinearLayout) view.findViewById(ResourceIds.profile_about_container);
        reviewsContainer = (LinearLayout) view.findViewById(ResourceIds.profile_review_container);
        shareContainer = (LinearLayout) view.findViewById(ResourceIds.profile_share_container);
        menuContainer = (LinearLayout) view.findViewById(ResourceIds.profile_menu_container);
        
        // These tags let showTab find the flipper page for a tag; populateTabs sets them again for
        // each tab it inflates.
        scheduleContainer.setTag(scheduleTag);
        aboutContainer.setTag(aboutTag);
        reviewsContainer.setTag(reviewsTag);
        shareContainer.setTag(shareTag);
        menuContainer.setTag(menuTag);
        
        // getDimension returns pixels as a float; the cast truncates the fraction.
        headerScrollOffset = (int) getResources().getDimension(DimenIds.profile_header_scroll_offset);

        tabs = new ArrayList<ViewGroup>();

        // The gradient runs from the session's main festival color on the left to fully
        // transparent (alpha 0) on the right.
        if (getResources().getBoolean(FeatureFlagIds.AP_PROFILE_SHOW_GRADIENT)) {
            int[] colors = {
                    PreferenceProvider.getSessionPrefs().getMainFestColor() ,
                    0x00000000
            };

            GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            // setBackground exists only from API 16 (Jelly Bean); older devices use the deprecated
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.findViewById(ResourceIds.gradient_layout).setBackground(gradient);
            } else {
                view.findViewById(ResourceIds.gradient_layout).setBackgroundDrawable(gradient);
            }
        }

		// These four share buttons are the ids that onClick handles.
		bindClicks(new int[] {
				ResourceIds.profile_share_facebook,
				ResourceIds.profile_share_twitter,
				ResourceIds.profile_share_email,
				ResourceIds.profile_share_sms
		});
        progressDialog = new LoadingDialog(getActivity());
        // Not cancelable, so the user can't dismiss it while a link is being shortened.
        progressDialog.setCancelable(false);
    }
	
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Start at alpha 0 so the action bar is invisible over the header until the user scrolls.
        if (PreferenceProvider.getMainPrefs().isActionBarFadeEnabled()) {
            actionBarBackground = new ColorDrawable(ActionBarColors
                    .getActionBarColor(getActivity()));
            actionBarBackground.setAlpha(0);
            ((ActionBarActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(actionBarBackground);
        }

        // getView() is already set here because onViewCreated has run; scroll events then drive
        // the fade and the header parallax.
        scrollView = (NotifyingScrollView) getView().findViewById(ResourceIds.scroll_view);
        scrollView.setOnScrollChangedListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Request code 1 starts a new shorten task for this item with ProfileShareCallback. Any other
    // code only hides the loading dialog if it is showing.
    switch (requestCode) {
        case 1: 
        	AppUtils.executeTask(new UrlShortenTask(this, new ProfileShareCallback(this)), new String[] {getItemId()});
            break;
        default:
            if(progressDialog.isShowing())
                progressDialog.dismiss();
            break;
    }

    // Runs after the switch for every request code, so the Facebook helper sees every result.
    uiHelper.onActivityResult(requestCode, resultCode, data, new ProfileDialogCallback(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("Actionbar", "ProfileFragment - onPause");
        // The drawable belongs to the activity's shared action bar, so it is made opaque again on
        // leaving. Otherwise the next screen could inherit a half-faded bar.
        if (actionBarBackground != null) {
            actionBarBackground.setAlpha(255);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("Actionbar", "ProfileFragment - onPause");
        // The same reset as onPause, done again before the Facebook helper is released.
        if (actionBarBackground != null) {
            actionBarBackground.setAlpha(255);
        }
        uiHelper.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(MenuIds.profile_menu, menu);

        // Subclasses that return false from supportsLike lose the like item completely. When it is
        // kept, the selected icon shows only while liked is true, otherwise the icon from the menu
        // resource stays.
        if (!supportsLike()) {
            menu.removeItem(ResourceIds.menu_like);
        } else {
            if (liked) {
                menu.findItem(ResourceIds.menu_like).setIcon(
                        R.drawable.artist_like_btn_s);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ResourceIds.menu_like) {
            onClickLike();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == ResourceIds.profile_share_facebook) {
            onClickShareFacebook();
        } else if (id == ResourceIds.profile_share_twitter) {
            onClickShareTwitter();
        } else if (id == ResourceIds.profile_share_email) {
            onClickShareEmail();
        } else if (id == ResourceIds.profile_share_sms) {
            onClickShareSMS();
        } else {
            super.onClick(v);
        }
    }

    /**
     * Put before the tab tag in the analytics label that showTab sends, for example "<prefix>
     * About".
     */
    public abstract String getAnalyticsPrefix();

    // Fades in the action bar while the header scrolls away and moves the header image at a quarter of the scroll speed.
    @Override
    public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
        // transparentHeaderHeight - actionBarHeight is the distance over which the bar fades in.
        // With a 400 px header, a 100 px bar and t = 150, the range is 300, scrollValue is 150 and
        // alpha is (int)(0.5 * 255) = 127. Any t of 300 or more clamps to alpha 255.
        if (PreferenceProvider.getMainPrefs().isActionBarFadeEnabled()) {
            int transparentHeaderHeight = getView().findViewById(ResourceIds.transparent_container)
                    .getHeight();
            int actionBarHeight = ((ActionBarActivity) getActivity()).getSupportActionBar()
                    .getHeight();
    
            int scrollRange = transparentHeaderHeight - actionBarHeight;
    
            // Clamping keeps overscroll (negative t) and scrolling past the header inside
            // 0..scrollRange, so alpha stays within 0..255.
            int scrollValue = Math.min(Math.max(t, 0), scrollRange);
            int alpha = (int)(((float)scrollValue/(float)scrollRange)*255f);
    
            if (actionBarBackground != null) {
                actionBarBackground.setAlpha(alpha);
                ((ActionBarActivity) getActivity()).getSupportActionBar()
                    .setBackgroundDrawable(actionBarBackground);
            }
        }

        getView().findViewById(ResourceIds.prof_hdr_image_bg).scrollTo(0,
                who.getScrollY() / 4);
    }

    /**
     * Does nothing here; the like menu item calls it, and subclasses override it to act on the
     * like.
     */
    protected void onClickLike() {}

    public void onClickMap() {
        startActivity(new Intent(getActivity(), MapTabActivity.class));
    }

    public void onClickShareFacebook() {
        Analytics.sendEvent(getActivity(), getResources().getString(ResourceIds2.analytics_category_social),
                getResources().getString(ResourceIds2.analytics_action_share),
                getResources().getString(ResourceIds2.analytics_label_facebook));

        // Facebook, Twitter, email and SMS sharing all follow the same steps; only the callback
        // given to UrlShortenTask differs, so the short link reaches the matching share channel.
        UrlShortenTask task = new UrlShortenTask(this, new ShortUrlShareCallback(this));
        // Shown before the task starts and not cancelable, so the user waits until the callback or
        // onActivityResult hides it.
        progressDialog.show();
        AppUtils.executeTask(task, new String[] {getItemId()});
    }

    public void onClickShareTwitter() {
        Analytics.sendEvent(getActivity(), getResources().getString(ResourceIds2.analytics_category_social),
                getResources().getString(ResourceIds2.analytics_action_share),
                getResources().getString(ResourceIds2.analytics_label_twitter));
        UrlShortenTask task = new UrlShortenTask(this, new ShortUrlTextShareCallback(this));
        progressDialog.show();
        AppUtils.executeTask(task, new String[] {getItemId()});
    }

    public void onClickShareEmail() {
        Analytics.sendEvent(getActivity(), getResources().getString(ResourceIds2.analytics_category_social),
                getResources().getString(ResourceIds2.analytics_action_share),
                getResources().getString(ResourceIds2.analytics_label_email));
        UrlShortenTask task = new UrlShortenTask(this, new ShortUrlIntentCallback(this));
        progressDialog.show();
        AppUtils.executeTask(task, new String[] {getItemId()});
    }

    @SuppressLint("NewApi") public void onClickShareSMS() {
        Analytics.sendEvent(getActivity(), getResources().getString(ResourceIds2.analytics_category_social),
                getResources().getString(ResourceIds2.analytics_action_share),
                getResources().getString(ResourceIds2.analytics_label_sms));
        UrlShortenTask task = new UrlShortenTask(this, new SmsShareCallback(this));
        progressDialog.show();
        AppUtils.executeTask(task, new String[] {getItemId()});
    }

    /**
     * Read by onCreateOptionsMenu to keep or remove the like menu item.
     */
    public abstract boolean supportsLike();
    /**
     * Passed as the single argument to UrlShortenTask by every share action and by
     * onActivityResult.
     */
    public abstract String getItemId();
    public abstract String getItemTitle();

    public void populateTabs(ArrayList<String> tabNames) {
		// A null or empty list hides the whole tab bar container and leaves the tabs list as it
		// was.
		if (tabNames != null && tabNames.size() != 0) {
			// Clears the views from any earlier call before new tabs are inflated.
			tabBar.removeAllViews();
			tabCount = tabNames.size();
			// Every tab gets the same width, an equal share of the screen width from columnWidth.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					columnWidth(tabCount), RelativeLayout.LayoutParams.MATCH_PARENT);
			for (String tabName : tabNames) {
				View vh = LayoutInflater.from(getActivity()).inflate(
						Layout.profile_tab_item,
						null);
				ProfileTabHolder h = new ProfileTabHolder(vh);
				h.titleView.setText(tabName);

				// Each name is matched to a tag without regard to case. A name matching none of
				// the five tags is still added to the bar with a click listener, but it gets no
				// tag and is not put in tabs, so showTab never restyles it.
				if (tabName.equalsIgnoreCase(scheduleTag)) {
					vh.setTag(scheduleTag);
					scheduleTab = (RelativeLayout) vh;
					scheduleSelected = h.tabBarPrimary;
					scheduleUnselected = h.tabBarSecondary;
					scheduleText = h.titleView;
					tabs.add(scheduleTab);
				} else if (tabName.equalsIgnoreCase(aboutTag)) {
					vh.setTag(aboutTag);
					aboutTab = (RelativeLayout) vh;
					aboutSelected = h.tabBarPrimary;
					aboutUnselected = h.tabBarSecondary;
					aboutText = h.titleView;
					tabs.add(aboutTab);
				} else if (tabName.equalsIgnoreCase(reviewsTag)) {
					vh.setTag(reviewsTag);
					reviewsTab = (RelativeLayout) vh;
					reviewsSelected = h.tabBarPrimary;
					reviewsUnselected = h.tabBarSecondary;
					reviewsText = h.titleView;
					tabs.add(reviewsTab);
				} else if (tabName.equalsIgnoreCase(shareTag)) {
					vh.setTag(shareTag);
					shareTab = (RelativeLayout) vh;
					shareSelected = h.tabBarPrimary;
					shareUnselected = h.tabBarSecondary;
					shareText = h.titleView;
					tabs.add(shareTab);
				} else if (tabName.equalsIgnoreCase(menuTag)) {
					vh.setTag(menuTag);
					menuTab = (RelativeLayout) vh;
					menuSelected = h.tabBarPrimary;
					menuUnselected = h.tabBarSecondary;
					menuText = h.titleView;
					tabs.add(menuTab);
				}
				
				// These repeat the container tags set in onViewCreated, once for every tab
				// inflated.
				scheduleContainer.setTag(scheduleTag);
				aboutContainer.setTag(aboutTag);
				reviewsContainer.setTag(reviewsTag);
				shareContainer.setTag(shareTag);
				menuContainer.setTag(menuTag);

				vh.setOnClickListener(new TabClickListener(this, vh));
				tabBar.addView(vh, params);
			}
		} else {
			((LinearLayout) getView().findViewById(ResourceIds.tab_bar_container))
					.setVisibility(View.GONE);
		}
	}

	public void selectTab(String tag) {
		// Compared with equals, so a tag that differs from the current one only in case still runs
		// showTab.
		if (!tag.equals(selectedTag)) {
			showTab(tag);
		}
	}

	public void showTab(String tag) {
        // The analytics event is sent only while the fragment is attached; the view updates below
        // run in either case.
        if (getActivity() != null) {
		    Analytics.sendEvent(getActivity(), getString(ResourceIds2.analytics_category_ui_action), getString(ResourceIds2.analytics_action_touch), getAnalyticsPrefix() + " " + tag);
        }

		// The page is matched with case-sensitive equals on its tag. The first match is shown and
		// the loop stops. If no page matches, the flipper keeps its current page.
		for (int i = 0; i < infoFlipper.getChildCount(); i++) {
			Log.d(TAG, "Child tag: " + infoFlipper.getChildAt(i).getTag());
			if (infoFlipper.getChildAt(i).getTag().equals(tag)) {
				infoFlipper.getChildAt(i).setVisibility(View.VISIBLE);
				infoFlipper.setDisplayedChild(i);
				selectedTag = tag;
				break;
			}
		}

		// Each tab's tag is matched exactly to find which group of fields it uses, but the
		// selected tag is compared without regard to case. The selected tab shows its primary bar
		// and the selected text style. Every other tab hides its primary bar with INVISIBLE, so
		// its space is kept, shows its secondary bar and uses the unselected style.
		for (ViewGroup tab : tabs) {
			if (tab.getTag().equals(scheduleTag)) {
				if (tag.equalsIgnoreCase(scheduleTag)) {
					scheduleSelected.setVisibility(View.VISIBLE);
					scheduleUnselected.setVisibility(View.GONE);
					scheduleText.setTextAppearance(getActivity(), R.style.profile_sel_tab_text);
				} else {
					scheduleSelected.setVisibility(View.INVISIBLE);
					scheduleUnselected.setVisibility(View.VISIBLE);
					scheduleText.setTextAppearance(getActivity(), R.style.profile_un_tab_text);
				}
			} else if (tab.getTag().equals(aboutTag)) {
				if (tag.equalsIgnoreCase(aboutTag)) {
					aboutSelected.setVisibility(View.VISIBLE);
					aboutUnselected.setVisibility(View.GONE);
					aboutText.setTextAppearance(getActivity(), R.style.profile_sel_tab_text);
				} else {
					aboutSelected.setVisibility(View.INVISIBLE);
					aboutUnselected.setVisibility(View.VISIBLE);
					aboutText.setTextAppearance(getActivity(), R.style.profile_un_tab_text);
				}
			} else if (tab.getTag().equals(reviewsTag)) {
				if (tag.equalsIgnoreCase(reviewsTag)) {
					reviewsSelected.setVisibility(View.VISIBLE);
					reviewsUnselected.setVisibility(View.GONE);
					reviewsText.setTextAppearance(getActivity(), R.style.profile_sel_tab_text);
				} else {
					reviewsSelected.setVisibility(View.INVISIBLE);
					reviewsUnselected.setVisibility(View.VISIBLE);
					reviewsText.setTextAppearance(getActivity(), R.style.profile_un_tab_text);
				}
			} else if (tab.getTag().equals(shareTag)) {
				if (tag.equalsIgnoreCase(shareTag)) {
					shareSelected.setVisibility(View.VISIBLE);
					shareUnselected.setVisibility(View.GONE);
					shareText.setTextAppearance(getActivity(), R.style.profile_sel_tab_text);
				} else {
					shareSelected.setVisibility(View.INVISIBLE);
					shareUnselected.setVisibility(View.VISIBLE);
					shareText.setTextAppearance(getActivity(), R.style.profile_un_tab_text);
				}
			} else if (tab.getTag().equals(menuTag)) {
                if (tag.equalsIgnoreCase(menuTag)) {
                    menuSelected.setVisibility(View.VISIBLE);
                    menuUnselected.setVisibility(View.GONE);
                    menuText.setTextAppearance(getActivity(), R.style.profile_sel_tab_text);
                } else {
                    menuSelected.setVisibility(View.INVISIBLE);
                    menuUnselected.setVisibility(View.VISIBLE);
                    menuText.setTextAppearance(getActivity(), R.style.profile_un_tab_text);
                }
            }
		}

		// Recorded even when no flipper page matched, so selectTab will skip this tag next time.
		selectedTag = tag;
	}

    /**
     * Uses the festival share message from session prefs when it is not empty. Otherwise it builds
     * "<prefix> <title> <at>" and appends the twitter_share_string resource when that is
     * non-empty; if it is empty, it appends " @<name>" only when the feature prefs allow it. It
     * ends with " #<hashtag> <suffix>".
     */
    protected String buildShareText(TitleProvider titleProvider) {
        String sharetext = "";
        String title = titleProvider.getTitle();

        sharetext = PreferenceProvider.getSessionPrefs().getFestivalShareMessage(title);
        if(sharetext.isEmpty()) {
            sharetext += getResources().getString(ResourceIds2.profile_share_preffix) + " ";
            sharetext += title + " ";
            sharetext += getResources().getString(ResourceIds2.profile_share_at);
            if(getString(ResourceIds2.twitter_share_string).length() > 0) {
                sharetext += " " + getString(ResourceIds2.twitter_share_string);
            } else if(PreferenceProvider.getFeaturePrefs().getTwitterShowAtName()) {
                sharetext += " @" + PreferenceProvider.getFeaturePrefs().getTwitterAtName();
            }
            sharetext += " #";
            sharetext += PreferenceProvider.getFeaturePrefs().getTwitterHashtag() + " ";
            sharetext += getResources().getString(ResourceIds2.profile_share_suffix);
        }

        return sharetext;
    }
    
    /**
     * Builds key:value pairs separated by "$,$", leaving out empty values. For app 7, title "X"
     * and id 3 it gives "AppId:7$,$type:artist$,$title:X$,$ArtistId:3". The id has no trailing
     * separator, so each later field starts with "$,$". The result goes through encodeParams.
     */
    protected String buildArtistParams(Artist a) {
    	String d = "";
    	String appID = String.valueOf(PreferenceProvider.getMainPrefs().getAppId());
    	String type = "artist";
    	String title = a.getTitle();
    	String artistID = String.valueOf(a.getId());
    	String website = a.getWebsite();
    	String image = a.getSmallImage();
    	String description = a.getArtistBio();
    	description = stripHtml(description);
    	
    	if(appID != null && !"".equalsIgnoreCase(appID))
    		d = d + "AppId" + ":" + appID + "$,$";
    	if(type != null && !"".equalsIgnoreCase(type))
    		d = d + "type" + ":" + type + "$,$";
    	if(title != null && !"".equalsIgnoreCase(title))
    		d = d + "title" + ":" + title + "$,$";
    	if(artistID != null && !"".equalsIgnoreCase(artistID))
    		d = d + "ArtistId" + ":" + artistID;
    	if(website != null && !"".equalsIgnoreCase(website))
    		d = d + "$,$website" + ":" + website;
    	if(image != null && !"".equalsIgnoreCase(image))
    		d = d + "$,$image" + ":" + image;
    	if(description != null && !"".equalsIgnoreCase(description))
    		d = d + "$,$description" + ":" + description;
    	d = encodeParams(d);
    	return d;
    }
    
    /**
     * Same format as buildArtistParams with type "location", the pin id under MapPinId, and Lat
     * and Lng added last. The big image URL is sent as website and the original image URL as
     * image.
     */
    protected String buildPoiParams(POI pm) {
    	String d = "";
    	String appID = String.valueOf(PreferenceProvider.getMainPrefs().getAppId());
    	String type = "location";
    	String title = pm.getTitle();
    	String mapPinID = String.valueOf(pm.getId());
    	String website = pm.getBigImageUrl();
    	String image = pm.getOriginalImageUrl();
    	String lat = String.valueOf(pm.getLatitude());
    	String lng = String.valueOf(pm.getLongitude());
    	String description = pm.getDescription();
    	description = stripHtml(description);

    	if(appID != null && !"".equalsIgnoreCase(appID))
    		d = d + "AppId" + ":" + appID + "$,$";
    	if(type != null && !"".equalsIgnoreCase(type))
    		d = d + "type" + ":" + type + "$,$";
    	if(title != null && !"".equalsIgnoreCase(title))
    		d = d + "title" + ":" + title + "$,$";
    	if(mapPinID != null && !"".equalsIgnoreCase(mapPinID))
    		d = d + "MapPinId" + ":" + mapPinID;
    	if(website != null && !"".equalsIgnoreCase(website))
    		d = d + "$,$website" + ":" + website;
    	if(image != null && !"".equalsIgnoreCase(image))
    		d = d + "$,$image" + ":" + image;
    	if(description != null && !"".equalsIgnoreCase(description))
    		d = d + "$,$description" + ":" + description;
    	if(lat != null && !"".equalsIgnoreCase(lat))
    		d = d + "$,$Lat" + ":" + lat;
    	if(lng != null && !"".equalsIgnoreCase(lng))
    		d = d + "$,$Lng" + ":" + lng;
    	d = encodeParams(d);
    	return d;
    }
    
    /**
     * Same layout as buildPoiParams. website and image are always empty here, so those keys are
     * always left out.
     */
    protected String buildMapPinParams(ParkingItem pi) {
    	String d = "";
    	String appID = String.valueOf(PreferenceProvider.getMainPrefs().getAppId());
    	String type = "location";
    	String title = pi.getTitle();
    	String mapPinID = String.valueOf(pi.getId());
    	String website = "";
    	String image = "";
    	String lat = String.valueOf(pi.getLat());
    	String lng = String.valueOf(pi.getLng());
    	String description = pi.getDescription();
    	description = stripHtml(description);

    	if(appID != null && !"".equalsIgnoreCase(appID))
    		d = d + "AppId" + ":" + appID + "$,$";
    	if(type != null && !"".equalsIgnoreCase(type))
    		d = d + "type" + ":" + type + "$,$";
    	if(title != null && !"".equalsIgnoreCase(title))
    		d = d + "title" + ":" + title + "$,$";
    	if(mapPinID != null && !"".equalsIgnoreCase(mapPinID))
    		d = d + "MapPinId" + ":" + mapPinID;
    	if(website != null && !"".equalsIgnoreCase(website))
    		d = d + "$,$website" + ":" + website;
    	if(image != null && !"".equalsIgnoreCase(image))
    		d = d + "$,$image" + ":" + image;
    	if(description != null && !"".equalsIgnoreCase(description))
    		d = d + "$,$description" + ":" + description;
    	if(lat != null && !"".equalsIgnoreCase(lat))
    		d = d + "$,$Lat" + ":" + lat;
    	if(lng != null && !"".equalsIgnoreCase(lng))
    		d = d + "$,$Lng" + ":" + lng;
    	d = encodeParams(d);
    	return d;
    }

    /**
     * Stage form of the same format. It has no website or description, and the image comes before
     * Lat and Lng.
     */
    protected String buildStageParams(Stage s) {
    	String d = "";
    	String appID = String.valueOf(PreferenceProvider.getMainPrefs().getAppId());
    	String type = "stage";
    	String title = s.getTitle();
    	String stageID = String.valueOf(s.getId());
    	String lat = String.valueOf(s.getLatitude());
    	String lng = String.valueOf(s.getLongitude());
    	String image = s.getBigImageUrl();

    	if(appID != null && !"".equalsIgnoreCase(appID))
    		d = d + "AppId" + ":" + appID + "$,$";
    	if(type != null && !"".equalsIgnoreCase(type))
    		d = d + "type" + ":" + type + "$,$";
    	if(title != null && !"".equalsIgnoreCase(title))
    		d = d + "title" + ":" + title + "$,$";
    	if(stageID != null && !"".equalsIgnoreCase(stageID))
    		d = d + "StageId" + ":" + stageID;
    	if(image != null && !"".equalsIgnoreCase(image))
    		d = d + "$,$image" + ":" + image;
    	if(lat != null && !"".equalsIgnoreCase(lat))
    		d = d + "$,$Lat" + ":" + lat;
    	if(lng != null && !"".equalsIgnoreCase(lng))
    		d = d + "$,$Lng" + ":" + lng;
    	d = encodeParams(d);
    	return d;
    }
    
    /**
     * A null description becomes an empty string before parsing. Html.fromHtml drops the markup.
     * Text over 1300 characters is cut to 1297 characters plus "...", for exactly 1300. A
     * 2000-character bio becomes its first 1297 characters followed by "...".
     */
    private String stripHtml(String description) {
    	if(description == null)
    		description = "";
    	description = Html.fromHtml(description).toString();
    	if(description.length() > 1300)
    		description = description.substring(0, 1297) + "...";

    	return description;
    }
    
    /**
     * "&" becomes "and", and spaces and newlines become "%25$" before URL encoding. URLEncoder
     * then turns "%" into "%25" and "$" into "%24", so "a b" ends up as "a%2525%24b".
     */
    protected String encodeParams(String s) {
    	s = s.replace("&", "and");
    	s = s.replace(" ", "%25$");
        s = s.replace("\n", "%25$");
        try {
            s = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // The fallback uses the deprecated one-argument encode, which uses the platform's
            // default charset.
            s = URLEncoder.encode(s);
        }
        return s;
    }

	public void showDetails(String title, boolean loading, String details,
			String likesText, boolean liked, String nextEventDisplay) {
		View headerContainer = getView().findViewById(
				ResourceIds.profile_display_container);
		ProfileHeaderHolder h = new ProfileHeaderHolder(headerContainer);

		setTitle(title);
		h.detailsLine1.setText(details);

		h.likesText.setText(likesText);
		this.liked = liked;
		// Invalidating the options menu makes onCreateOptionsMenu run again, so the like icon
		// follows the new liked value.
		getActivity().supportInvalidateOptionsMenu();
		// The likes line is shown only when likes are enabled and it is not already INVISIBLE.
		// Once it is set INVISIBLE, later calls here or in showDisplayText keep it hidden. A GONE
		// line from showInfoHolder can become visible again.
		if (PreferenceProvider.getSessionPrefs().isLikesEnabled()
            && h.likesText.getVisibility() != View.INVISIBLE) {
            h.likesText.setVisibility(View.VISIBLE);
        } else {
			h.likesText.setVisibility(View.INVISIBLE);
		}
	}

	public void showReviews(String title, int rating, int numReviews) {
	    View headerContainer = getView().findViewById(
				ResourceIds.profile_display_container);
		ProfileHeaderHolder h = new ProfileHeaderHolder(headerContainer);

		setTitle(title);

		h.ratingsContainer.setVisibility(View.VISIBLE);
		h.rating.setRating(rating);
		// Exactly one review uses the singular label; every other count, including 0, uses the
		// plural label.
		if(numReviews == 1) {
		    h.ratingLabel.setText("1 " + getActivity().getString(ResourceIds2.artist_review));
        } else {
            h.ratingLabel.setText(numReviews + " " + getActivity().getString(ResourceIds2.artist_reviews));
		}

	}

	public ProfileHeaderHolder showInfoHolder(String title, String detail1,
			String detail2) {
		// Returns null without touching the views when the fragment has no view yet, so callers
		// must check the result.
		View header = getView() == null ? null : getView().findViewById(
				ResourceIds.profile_display_container);
		ProfileHeaderHolder profCard = getView() == null ? null : new ProfileHeaderHolder(
				header);
		if (profCard != null) {
			setTitle(title);
			profCard.detailsLine1.setText(detail1);
			// An empty or null detail2 leaves the second line as it was, so a line shown by an
			// earlier call stays visible.
			if(!TextUtils.isEmpty(detail2)) {
				profCard.detailsLine2.setText(detail2);
				profCard.detailsLine2.setVisibility(View.VISIBLE);
			}
			// GONE removes the likes line from the layout for this kind of header.
			profCard.likesText.setVisibility(View.GONE);
		}
		return profCard;
	}

	public void showDisplayText(boolean loading, String nextEventDisplay,
			boolean liked) {
		View headerContainer = getView().findViewById(
				ResourceIds.profile_display_container);
		ProfileHeaderHolder h = new ProfileHeaderHolder(headerContainer);

		// Puts the next event text in the likes line, replacing any likes text.
		h.likesText.setText(nextEventDisplay);
		this.liked = liked;
		getActivity().supportInvalidateOptionsMenu();
		if (PreferenceProvider.getSessionPrefs().isLikesEnabled()
				&& h.likesText.getVisibility() != View.INVISIBLE) {
			h.likesText.setVisibility(View.VISIBLE);
		} else {
			h.likesText.setVisibility(View.INVISIBLE);
		}
	}

	public int columnWidth(int columns) {
		// Integer division drops the remainder: 1080 px over 7 columns gives 154 px each, leaving
		// 2 px unused.
		return (getResources().getDisplayMetrics().widthPixels / columns);
	}

	public void updateMinHeight() {
		// Screen height plus the header scroll offset, minus the header and tab bar heights. With
		// 1920 + 100 - (600 + 150) the flipper gets at least 1270 px, enough height to scroll the
		// header by the offset even when a page is short.
		int minHeight = (int) (getResources().getDisplayMetrics().heightPixels
				+ headerScrollOffset - (getResources().getDimension(
				DimenIds.profile_header_display_height) + getResources()
				.getDimension(DimenIds.profile_tab_bar_height)));

		infoFlipper.setMinimumHeight(minHeight);
	}
	
	public void addScheduleView(View v) {
		// A view can have only one parent, so it is detached from its old parent first; addView
		// would throw for a view that still has a parent.
		if(v.getParent() != null) {
			((ViewGroup) v.getParent()).removeView(v);
		}
		scheduleContainer.addView(v);
	}
	
	public void addMenuView(View v) {
		if(v.getParent() != null) {
			((ViewGroup) v.getParent()).removeView(v);
		}
		menuContainer.addView(v);
	}
	
	public ViewGroup getMenuContainer() {
		return menuContainer;
	}

	public ViewGroup getScheduleContainer() {
		return scheduleContainer;
	}
	
	public void addAboutView(View v) {
		// Unlike addScheduleView and addMenuView, this adds the view without detaching it first,
		// so the caller must pass a view that has no parent.
		aboutContainer.addView(v);
	}
	
	public ViewGroup getAboutContainer() {
		return aboutContainer;
	}

	public void addReviewView(View v) {
		// Like addAboutView, this does not detach the view from an old parent.
		reviewsContainer.addView(v);
	}

	public ViewGroup getReviewsContainer() {
		return reviewsContainer;
	}
}
