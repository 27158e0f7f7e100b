/*
 * Base screen that puts every subclass's content inside a navigation drawer layout, styles the
 * action bar, title and status bar, and opens other screens when drawer menu items are clicked.
 * onCreate runs initDrawer first, which inflates the base drawer layout. The setContentView
 * overrides then place subclass layouts into its content frame, so subclasses must call
 * super.onCreate before setting their own content. Each lifecycle callback is passed on to a
 * UiLifecycleHelper after the superclass call, and session state changes go out to registered
 * SessionListeners. The many onClick handlers are menu targets: most close the drawers when the
 * current screen already is the target, and otherwise start it through the overridden
 * startActivity, which tags the intent and turns off transition animation.
 */
package com.bridania.master.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bridania.master.ActivityClasses;
import com.bridania.master.ResourceIds;
import com.bridania.master.AnalyticActivity;
import com.bridania.master.R;
import com.bridania.master.LandingActivity;
import com.bridania.master.Layout;
import com.bridania.master.ResourceIds2;
import com.bridania.master.analytics.Analytics;
import com.bridania.master.camera.CameraActivity;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.database.appconfig.ApplicationConfiguration;
import com.bridania.master.device.MenuMode;
import com.bridania.master.device.MenuSection;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.device.ScheduleTab;
import com.bridania.master.discover.DiscoverMultiActivity;
import com.bridania.master.general.NothingHereYetActivity;
import com.bridania.master.lineup.LineupTabActivity;
import com.bridania.master.lineup.lineup.LineupActivity;
import com.bridania.master.lineup.schedule.MyScheduleActivity;
import com.bridania.master.map.MapTabActivity;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.model.Event;
import com.bridania.master.model.MapPinCategory;
import com.bridania.master.model.Stage;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.photobingo.PhotoBingoActivity;
import com.bridania.master.promoter.AppListActivity;
import com.bridania.master.push.gcm.GcmRegistrar;
import com.bridania.master.retail.ConfigurableRetailTabActivity;
import com.bridania.master.retail.SingleRetailActivity;
import com.bridania.master.settings.SettingsActivity;
import com.bridania.master.social.NewsAndSocialTabActivity;
import com.bridania.master.social.faq.FaqActivity;
import com.bridania.master.colors.ActionBarColors;
import com.bridania.master.trivia.TriviaActivity;
import com.bridania.master.util.ActivityClassLoader;
import com.bridania.master.util.ActivityClassNames;
import com.bridania.master.util.AppUtils;
import com.bridania.master.util.FontFace;
import com.bridania.master.util.FontSpan;
import com.bridania.master.util.RadioLauncher;
import com.bridania.master.view.TintedLayerDrawable;
import com.bridania.master.weather.WeatherActivity;
import com.bridania.master.web.DualViewWebActivity;
import com.bridania.master.web.WebActivity;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Activity with menu button functionality for list of screens and headerview
 */
public abstract class BaseActivity extends AnalyticActivity {

    /**
     * Log tag, built from the simple class name and used by the debug message in onClickClass.
     */
    private static final String TAG = BaseActivity.class.getSimpleName();
    /**
     * Root view set by initDrawer during onCreate. The drawer, content and header methods all
     * dereference it, so calling them before onCreate throws a NullPointerException.
     */
    private DrawerLayout drawerLayout;

    /**
     * Toggle tying the action bar home button to the navigation drawer.
     */
    private ActionBarDrawerToggle drawerToggle;

    /**
     * Event cached by updateHeader from the stored last event id. launchWithStage reuses it and
     * loads it again only when it is still null.
     */
    private Event event;

    /**
     * Created in onCreate with sessionCallback. Each lifecycle override below forwards to it after
     * the superclass call, so it must exist before onResume runs.
     */
    private UiLifecycleHelper uiLifecycleHelper;
    /**
     * Session listeners, kept free of duplicates by addListener and notified in insertion order by
     * onSessionStateChange.
     */
    private List<SessionListener> listeners = new ArrayList<>();
    /**
     * Built when the field is initialised, so it already exists when onCreate hands it to the
     * UiLifecycleHelper.
     */
    private Session.StatusCallback sessionCallback = new SessionStatusForwarder(this);

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built after super.onCreate so that the activity is fully initialised before the helper
        // receives it.
        uiLifecycleHelper = new UiLifecycleHelper(this, sessionCallback);

        // Must run before any subclass calls setContentView, because the overrides below look up
        // the content frame inside drawerLayout.
        initDrawer();
        // Drawers start locked closed, with the left indicator hidden, for every menu mode except
        // SLIDEIN.
        if (PreferenceProvider.getAppSettings().getMenuMode() != MenuMode.SLIDEIN) {
            setDrawersEnabled(false);
        }

        // Manages the action bar title, background, etc..
        final ActionBar actionBar = getSupportActionBar();
        // Read once here and used for both the action bar background and the derived status bar
        // color.
        final int actionBarBackgroundColor = ActionBarColors.getActionBarColor(this);

        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(actionBarBackgroundColor));

            // The logo setting drives both the logo display and whether the home icon is shown at
            // all.
            actionBar.setDisplayUseLogoEnabled(PreferenceProvider.getAppSettings().isActionBarLogoEnabled());
            getSupportActionBar().setDisplayShowHomeEnabled(PreferenceProvider.getAppSettings().isActionBarLogoEnabled());
            getSupportActionBar().setIcon(R.drawable.nav_sponsor_logo);
        }

        // Make the status bar darker by reducing it's Value in HSV, to give the user contrast
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Converts to HSV so that only the Value channel is darkened and hue and saturation
            // stay the same.
            final float[] hsv = new float[3];
            Color.colorToHSV(actionBarBackgroundColor, hsv);
            final float darkness = .25f;
            // Subtracts a fixed 0.25 from Value, which runs from 0 to 1. For example, 0.9 becomes
            // 0.65, while 0.1 would become -0.15.
            hsv[2] -= darkness;
            // Clamps negative results to 0, so a very dark action bar gives a black status bar
            // instead of an out-of-range value.
            hsv[2] = hsv[2] > 0 ? hsv[2] : 0;
            final int darkerColor = Color.HSVToColor(hsv);
            // setStatusBarColor exists only from Lollipop onward, which is why the whole block is
            // guarded by the SDK check.
            getWindow().setStatusBarColor(darkerColor);
        }

        // Passes the current title back through the overridden setTitle so that the manifest or
        // label title also gets the styling from styleTitle.
        setTitle(getTitle()); // Applies the action bar title style.

        // Push registration is requested on every creation of any subclass.
        GcmRegistrar.register(this);

        // The rating prompt is told about a launch only when the app settings enable it.
        if (PreferenceProvider.getAppSettings().isAppRatingEnabled()) {
            org.apprater.prompt.AppRater.appLaunched(this);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // Loads the back arrow and tints it with the configured color. SRC_ATOP keeps the arrow's
        // shape and replaces its color.
        Drawable icon = getResources().getDrawable(R.drawable.ic_action_arrow_back);
        icon.setColorFilter(getResources().getColor(R.color.actionbar_arrow_color), PorterDuff.Mode.SRC_ATOP);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(icon);
        }

        // Syncs the toggle with the drawer's restored open or closed state. This has to happen
        // after onRestoreInstanceState, which is why it sits in onPostCreate.
        drawerToggle.syncState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each of these forwards keeps the UiLifecycleHelper's session tracking in step with the
        // activity lifecycle.
        uiLifecycleHelper.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        uiLifecycleHelper.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        uiLifecycleHelper.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        uiLifecycleHelper.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        uiLifecycleHelper.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding results lets the helper finish flows that it started in another activity.
        uiLifecycleHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared, so it tints every icon except the sponsor item and
        // disables the sponsor item.
        int count = menu.size();
        for (int i = 0; i < count; i++) {
            MenuItem item = menu.getItem(i);
            if (item.getItemId() != ResourceIds.sponsor_menu_item) {
                Drawable icon = item.getIcon();
                // Skipping icons that are already TintedLayerDrawable stops repeated menu
                // preparation from wrapping the same icon again and again.
                if (icon != null && !(icon instanceof TintedLayerDrawable)) {
                    int color = ActionBarColors.getIconColor(this);
                    // Uses the same color for both tint arguments, so icons look alike in every
                    // state.
                    item.setIcon(new TintedLayerDrawable(new Drawable[]{icon}, color, color, PorterDuff.Mode.SRC_ATOP));
                }
            } else {
                // The sponsor item is disabled rather than tinted, so it keeps its own artwork and
                // does not react to taps.
                item.setEnabled(false);

            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    private void initDrawer() {

        // Calls super.setContentView directly because this class's override expects drawerLayout,
        // which is not assigned until the next lines.
        super.setContentView(Layout.base_activity2);
        Log.d("BaseActivity SlideMenu", "BaseActivity setContentView has been called");

        // set up the drawer layout and its shadow
        drawerLayout = (DrawerLayout) findViewById(ResourceIds.drawer_layout);
        // Draws a shadow on the left edge only; the right drawer has none.
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.LEFT);

        // to toggle the open/close of the drawer with the icon

        drawerToggle = new DrawerToggleListener(this, this, drawerLayout, ResourceIds2.drawer_open, ResourceIds2.drawer_close);
        // The toggle also acts as the drawer listener, so the home indicator follows drawer slide
        // events.
        drawerLayout.setDrawerListener(drawerToggle);

        // Fills in the drawer header as soon as the drawer views exist.
        updateHeader();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The toggle must see configuration changes to keep its indicator correct after a
        // rotation.
        drawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the resource to a string first so that both overloads go through styleTitle.
        super.setTitle(styleTitle(getString(titleId)));
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(styleTitle(title));
    }

    /**
     * Returns the title with the action bar title style's allCaps and typeface attributes applied.
     * A null title is returned unchanged.
     */
    private CharSequence styleTitle(final CharSequence title) {
        CharSequence newTitle = title;
        if (newTitle != null) {
            // Reads both attributes from the style resource; the index order matches the attribute
            // array.
            TypedArray a = obtainStyledAttributes(
                    R.style.actionBarTitleTextStyle,
                    new int[]{
                            R.attr.allCaps,
                            R.attr.typeface,
                    });
            // Defaults to no caps and typeface code -1 when the style does not set them.
            boolean allCaps = a.getBoolean(0, false);
            int typefaceCode = a.getInt(1, -1);
            // TypedArray must be recycled once it is read; its values are already copied into
            // locals.
            a.recycle();

            if (allCaps) {
                // Upper-casing uses the device's default locale, so the result can vary with the
                // locale.
                newTitle = title.toString().toUpperCase(Locale.getDefault());
            }

            // The custom font span is skipped only on devices that isLgDevice reports, when they
            // run API level 16.
            if( !(isLgDevice() && Build.VERSION.SDK_INT == 16)) {
	            // When fromCode finds no face for the code, for example the -1 default, the title
	            // stays without a font span.
	            FontFace face = FontFace.fromCode(typefaceCode);
	            if (face != null) {
	                SpannableString spannableTitle = new SpannableString(newTitle);
	                // The span covers the whole title, from 0 to its length.
	                spannableTitle.setSpan(new FontSpan(this, face), 0, spannableTitle.length(),
	                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	                newTitle = spannableTitle;
	            }
            }
        }

        return newTitle;
    }

    private boolean isLgDevice() {
        String modelNumber = android.os.Build.MODEL;
        // Matches any model starting with "LG" plus one exact model string.
        if (modelNumber.startsWith("LG") || "VS870 4G".equals(modelNumber)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Replaces whatever is in the content frame, so every call swaps the content instead of
        // adding to it.
        FrameLayout content = (FrameLayout) drawerLayout.findViewById(ResourceIds.content_frame);
        content.removeAllViews();
        // Inflates with the frame as parent, so the layout's own root layout params are honoured.
        LayoutInflater.from(this).inflate(layoutResID, content);
    }

    @Override
    public void setContentView(View view) {
        FrameLayout content = (FrameLayout) drawerLayout.findViewById(ResourceIds.content_frame);
        content.removeAllViews();

        content.addView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        FrameLayout content = (FrameLayout) drawerLayout.findViewById(ResourceIds.content_frame);
        content.removeAllViews();
        // Keeps the caller's layout params instead of the frame's defaults.
        content.addView(view, params);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // Pass the event to ActionBarDrawerToggle, if it returns true, then it has handled
        // the app icon touch event.
        if (drawerToggle.onOptionsItemSelected(item)) {
            handled = true;
        } else {
            int id = item.getItemId();
            if (id == android.R.id.home) {
                // When the drawer indicator is disabled, the home button works as back and closes
                // this activity.
                finish();
                handled = true;
            } else {
                handled = super.onOptionsItemSelected(item);
            }
        }

        return handled;
    }

    /**
     * Sends the slide menu screen name to analytics when the left drawer is selected.
     *
     * @param gravity The gravity of the selected drawer.
     */
    public void onDrawerSideSelected(DrawerGravity gravity) {
        // Only the left drawer counts as the slide menu for analytics; other sides send nothing.
        if (gravity == DrawerGravity.LEFT) {
            Analytics.sendScreenName(this, getResources().getString(ResourceIds2.analytics_screen_slide_menu));
        }
    }

    /**
     * Hook for subclasses; does nothing by default.
     *
     * @param gravity The gravity of the drawer.
     */
    public void onDrawerSideClosed(DrawerGravity gravity) {

    }

    /**
     * Opens the specified drawer.
     *
     * @param gravity The side drawer to open.
     */
    public void openDrawer(DrawerGravity gravity) {
        // DrawerGravity is turned into the Gravity constant that DrawerLayout expects.
        drawerLayout.openDrawer(gravity.getGravity());
    }

    /**
     * Closes the specified drawer.
     *
     * @param gravity The side drawer to close.
     */
    public void closeDrawer(DrawerGravity gravity) {
        drawerLayout.closeDrawer(gravity.getGravity());
    }

    /**
     * Toggles the specified drawer.
     *
     * @param gravity The side drawer to toggle.
     *
     * @return {@code true} if the drawer is now opened; otherwise, {@code false}.
     */
    public boolean toggleDrawer(DrawerGravity gravity) {
        boolean shown;
        // Reads the current state first so the return value reports the state after the toggle.
        if (isDrawerOpen(gravity)) {
            closeDrawer(gravity);
            shown = false;
        } else {
            openDrawer(gravity);
            shown = true;
        }
        return shown;
    }

    /**
     * Closes any open drawers.
     */
    protected void closeDrawers() {
        // Closes both sides; it is called before each navigation so the drawer is shut when the
        // user comes back.
        drawerLayout.closeDrawers();
    }

    /**
     * Determines if the specified drawer is open.
     *
     * @param gravity The type of drawer to query for.
     *
     * @return {@code true} if the drawer is open; otherwise, {@code false}.
     */
    public boolean isDrawerOpen(DrawerGravity gravity) {
        return drawerLayout.isDrawerOpen(gravity.getGravity());
    }

    /**
     * Forwards a session state change to all registered session listeners.
     *
     * @param session   The active {@code Session} object.
     * @param state     The state of the current {@code Session}.
     * @param exception The exception thrown, if any.
     */
    protected void onSessionStateChange(Session session, SessionState state, Exception exception) {
        // Iterates the live list, so a listener that adds or removes listeners from this callback
        // would disturb the iteration.
        for (SessionListener listener : listeners) {
            listener.onSessionStateChanged(session, state, exception);
        }
    }

    /**
     * Updates the drawer header view with the city name and the date.
     */
    public void updateHeader() {

        // Both fields start empty, so any failed lookup leaves blank header text instead of stale
        // text.
        String city = "";
        String date = "";

        // A stored last event id other than -222 shows that event; otherwise the header comes from
        // the app configuration.
        if (PreferenceProvider.getDefaultPrefs().getLastEventId() != -222) {
            event = null;
            try {
                // Any lookup failure is logged and swallowed, which leaves event null and the
                // header blank.
                event = (Event) ModelCore.getInstance().getModel(Model.ModelType.EVENT, PreferenceProvider.getDefaultPrefs().getLastEventId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (event != null) {
                city = event.getTitle();
                // The date string is formatted from the event's type id value by
                // AppUtils.formatLongDate.
                date = AppUtils.formatLongDate(event.getEventTypeId());
            }
        } else {
            ApplicationConfiguration appConfig;
            try {
                // The city comes from session preferences, and the date text comes from the app
                // configuration's details.
                appConfig = ApplicationConfiguration.TABLE.getByAppId(PreferenceProvider.getAppSettings().getAppId());
                city = PreferenceProvider.getSessionPrefs().getCityName();
                date = appConfig.getDetails();
            } catch (SQLiteException sqlE) {
                // A database error clears the city. The date stays empty unless it was already
                // assigned before the error.
                city = "";
            }
        }

        TextView cityTxt = null;
        TextView dateTxt = null;

        // NoSuchFieldError is caught so that a resource id field missing at runtime leaves the
        // view null, and the text is then just not set.
        try {
            cityTxt = (TextView) findViewById(ResourceIds.main_menu_city_name_txt);
        } catch (NoSuchFieldError error) {

        }

        if (cityTxt != null) {
            cityTxt.setText(city);
        }

        try {
            dateTxt = (TextView) findViewById(ResourceIds.main_menu_date);
        } catch (NoSuchFieldError error) {

        }

        if (dateTxt != null) {
            dateTxt.setText(date);
        }

    }

    @Override
    public void startActivity(Intent intent) {
        // Every launch carries the simple name of the starting activity's class under this key,
        // for the target screen to read.
        intent.putExtra("StartingActivityTag-RandomGibberish-764572", getClass().getSimpleName());
        // Closes the drawers before leaving so the menu is shut when the user returns to this
        // screen.
        closeDrawers();
        super.startActivity(intent);
        // Zero resources turn off the enter and exit animations for every launch that passes
        // through here.
        overridePendingTransition(0, 0);
    }

    /**
     * Builds an explicit intent for the class and starts it through the overridden startActivity,
     * which also tags it and closes the drawers.
     */
    protected void startActivityClosingDrawers(Context context, Class<?> clazz, boolean finish) {
        Intent intent = new Intent(context, clazz);
        closeDrawers();
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * Closes the drawers and starts the intent without animation; the boolean argument does not
     * change what happens here.
     */
    public void launchIntent(Intent intent, boolean useRemoteStage) {
        closeDrawers();
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * Applies the same state to both sides without skipping the toggle, so the left drawer also
     * shows or hides the home indicator.
     */
    public void setDrawersEnabled(boolean enabled) {
        setDrawerEnabled(enabled, false, DrawerGravity.LEFT);
        setDrawerEnabled(enabled, false, DrawerGravity.RIGHT);
    }

    // Passing true unlocks the drawer, false locks it closed.
    public void setDrawerEnabled(boolean enabled, boolean skipToggle, DrawerGravity gravity) {
        if (enabled) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, gravity.getGravity());
            // Only the left drawer is tied to the action bar indicator; a right drawer never
            // changes it.
            if (gravity.getGravity() == Gravity.LEFT && !skipToggle) {
                drawerToggle.setDrawerIndicatorEnabled(true);
            }
        } else {
            // LOCKED_CLOSED also closes the drawer if it is open and stops swipe gestures from
            // opening it.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, gravity.getGravity());
            if (gravity.getGravity() == Gravity.LEFT && !skipToggle) {
                drawerToggle.setDrawerIndicatorEnabled(false);
            }
        }
    }

    /**
     * Expands the right drawer with the specified layout.
     * If the right drawer is already expanded, an exception is thrown.
     *
     * @param drawerLayoutRes The layout that will be expanded into the right drawer layout.
     * @param drawerParams    The layout params that will be used to layout the drawer within the {@code DrawerLayout}. If
     *                        this value is {@code null}, then a default set of layout params will be used.
     *
     * @return The view that was inflated.
     */
    public View inflateRightDrawer(int drawerLayoutRes, DrawerLayout.LayoutParams drawerParams) {
        // After a ViewStub inflates, it removes itself from the view tree, so a second call finds
        // no stub and throws.
        ViewStub stub = (ViewStub) findViewById(ResourceIds.drawer_right_stub);
        if (stub == null) {
            throw new IllegalStateException("The right drawer view has already been set.");
        }

        if (drawerParams == null) {
            // Default width is 300dp converted to pixels. On a screen with density 2.0 this gives
            // 600px, at full parent height.
            final float dp300px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    300, getResources().getDisplayMetrics());
            drawerParams = new DrawerLayout.LayoutParams((int) dp300px, DrawerLayout.LayoutParams.MATCH_PARENT);
        }

        // Gravity is forced to RIGHT even on caller-supplied params, because DrawerLayout uses
        // gravity to tell which drawer a child is.
        drawerParams.gravity = Gravity.RIGHT;
        stub.setLayoutResource(drawerLayoutRes);
        stub.setLayoutParams(drawerParams);
        final View drawer = stub.inflate();

        return drawer;
    }

    @SuppressWarnings("UnusedParameters")
    public void onClickMyTickets(View view) {
        // Resolves the activity class by name at runtime. If it cannot be resolved the click does
        // nothing.
        Class cls = ActivityClassLoader.getActivityClass(this, ActivityClassNames.EvertbriteActivity);

        if (cls != null) {
            Intent intent = new Intent(this, cls);
            startActivity(intent);
        }
    }

    public void onClickMap(View view) {
        // Asks ActivityClasses which map activity to use before checking whether the map is
        // already showing.
        Intent intent = new Intent(this, ActivityClasses.getMapTabActivity(view.getContext()));

        // When the map is already showing, only the drawer closes and no new map screen opens.
        if(this instanceof MapTabActivity) {
            closeDrawers();
            return;
        }

        if (view.getTag() != null) {
            // A view tag selects the map's starting tab; launchWithStage may later override it
            // with "profest".
            intent.putExtra("initial_tab", view.getTag().toString());
            launchWithStage(intent);
            return;
        }

        launchWithStage(intent);
    }

    public void onClickMapHideSpinner(View view) {
        Intent intent = new Intent(this, MapTabActivity.class);

        if(this instanceof MapTabActivity) {
            closeDrawers();
            return;
        }

        intent.putExtra("hide_spinner", true);
        launchWithStage(intent);
    }

    public void onClickCloseMenu(View view){
            closeDrawers();
    }

    private void launchWithStage(Intent intent) {
        // Stage details are added only when a last event id other than -222 is stored.
        if(PreferenceProvider.getDefaultPrefs().getLastEventId() != -222) {
            // Before launching the map activity, check to see if we are showing stage specific map information.
            if (event == null) {
                // Loads the event here only if updateHeader has not already cached it.
                try {
                    event = (Event) ModelCore.getInstance().getModel(Model.ModelType.EVENT, PreferenceProvider.getDefaultPrefs().getLastEventId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Stage stage;
            if (event != null) {
                try {
                    // A failed stage lookup is logged and treated like a missing stage, and the
                    // map still opens.
                    stage = (Stage) ModelCore.getInstance().getModel(Model.ModelType.STAGE, event.getStageId());
                } catch (Exception e) {
                    e.printStackTrace();
                    stage = null;
                }

                // A zero latitude or longitude counts as having no coordinate, so the intent keeps
                // its plain map extras.
                if (stage != null && stage.getLatitude() != 0 && stage.getLongitude() != 0) {
                    // if we have a stage with a coordinate, then use that stage's information to dictate which map location we were on
                    intent.putExtra("ModelType", "Stage");
                    intent.putExtra("ModelId", stage.getId());
                    // A usable stage coordinate sends the map to that stage and to the "profest"
                    // tab, overriding any tab set from the view tag.
                    intent.putExtra("initial_tab", "profest");
                }
            }
        }
        // Starts the map with whatever extras applied, stage-specific or not.
        startActivity(intent);
    }

    public void onClickMapV2(View view) {
        if(this instanceof MapTabActivity)
            closeDrawers();
        else
            startActivity(new Intent(this, MapTabActivity.class));
    }

    public void onClickLineup(View view) {
        if (this instanceof LineupTabActivity) {
            closeDrawers();
            return;
        }

        // The intent is built by the lineup activity's own factory and goes through launchIntent,
        // which closes the drawers.
        Intent intent = LineupTabActivity.createIntent(this);
        launchIntent(intent, true);
    }

    public void onClickLineupNoFilter(View view) {
        if (this instanceof LineupTabActivity) {
            closeDrawers();
            return;
        }

        Intent intent  = new Intent(this, LineupTabActivity.class);
        // Hides the lineup's filter spinner. An optional view tag supplies a fixed filter id.
        intent.putExtra("hide_filter_spinner", true);
        if(view.getTag() != null) {
            // The tag is parsed as a long, so a non-numeric tag throws NumberFormatException.
            intent.putExtra("lineup_filter_id", Long.valueOf(view.getTag().toString()));
        }
        launchIntent(intent, true);
    }

    public void onClickLineupNoStateChecking(View view) {
        // Unlike onClickLineup, this always starts a new lineup screen, even from inside the
        // lineup.
        Intent intent = LineupTabActivity.createIntent(this);
        launchIntent(intent, true);
    }

    public void onClickMySchedule(View view) {
        if (this instanceof MyScheduleActivity) {
            closeDrawers();
            return;
        }
        startActivity(MyScheduleActivity.createIntent(this));
    }

    public void onClickLineupTab(View view) {
        if (this instanceof LineupTabActivity) {
            closeDrawers();
            // Already inside the lineup tabs, so the tab is switched through the static setter
            // instead of starting a new activity.
            LineupTabActivity.setCurrentTab(ScheduleTab.LINEUP);
        } else {
            startActivity(LineupTabActivity.createTabIntent(this, ScheduleTab.LINEUP));
        }
    }

    public void onClickMyScheduleTab(View view) {
        if (this instanceof LineupTabActivity) {
            closeDrawers();
            LineupTabActivity.setCurrentTab(ScheduleTab.MY_SCHEDULE);
        } else {
            startActivity(LineupTabActivity.createTabIntent(this, ScheduleTab.MY_SCHEDULE));
        }
    }

    public void onClickArtists(View view) {
        if (this instanceof LineupActivity)
            closeDrawers();
        else {
            startActivityClosingDrawers(this, LineupActivity.class, true);
        }
    }

    public void onClickFood(View view) {
        if (this instanceof ConfigurableRetailTabActivity) {
            closeDrawers();
            return;
        }

        // Categories are read from the database on each click.
        List<MapPinCategory> categories = MapPinCategory.TABLE.getAllMapPinCategories();
        // When there are no map pin categories, the placeholder screen opens instead of the retail
        // tabs.
        if (categories.size() < 1) {
            Intent intent = new Intent(this, NothingHereYetActivity.class);
            launchIntent(intent, true);
        } else {
            // Passes the view tag, cast to String, as the selected-tab extra; a non-String tag
            // would throw ClassCastException.
            Intent intent = ConfigurableRetailTabActivity.createIntent(this).putExtra(ConfigurableRetailTabActivity.RETAIL_SELECTED_TAB_EXTRA, (String) view.getTag());
            startActivity(intent);
        }

    }

    public void onClickSingleRetail(View view) {
        if (this instanceof SingleRetailActivity) {
            closeDrawers();
        } else {
            List<MapPinCategory> categories = MapPinCategory.TABLE.getAllMapPinCategories();
            if (categories.size() < 1) {
                Intent intent = new Intent(this, NothingHereYetActivity.class);
                launchIntent(intent, true);
            } else {
                Intent intent = new Intent(this, SingleRetailActivity.class);
                // The tag must hold a numeric point-of-interest id; it is parsed into a long for
                // the extra.
                intent.putExtra(SingleRetailActivity.POI_ID_KEY, Long.valueOf(view.getTag().toString()));
                startActivity(intent);
            }
        }
    }

    public void onClickSelectTab(View view) {
        if (this instanceof ConfigurableRetailTabActivity) {
            closeDrawers();
            return;
        }

        List<MapPinCategory> categories = MapPinCategory.TABLE.getAllMapPinCategories();
        if (categories.size() < 1) {
            Intent intent = new Intent(this, NothingHereYetActivity.class);
            launchIntent(intent, true);
        } else
            if (view.getTag() == null) {
                Intent intent = ConfigurableRetailTabActivity.createIntent(this).putExtra(ConfigurableRetailTabActivity.RETAIL_SELECTED_TAB_EXTRA, (String) view.getTag());
                startActivity(intent);
            } else {
                // The category id from the tag is looked up for its sort order, minus one, as the
                // tab index. For example, sort order 3 opens tab 2.
                Intent intent = ConfigurableRetailTabActivity.createIntentForTab(this, DatabaseQueries.getMapPinCategorySortOrder(DatabaseProvider.getActiveDatabase(), Integer.parseInt(view.getTag().toString())) - 1);
                intent.putExtra(ConfigurableRetailTabActivity.RETAIL_SELECTED_TAB_EXTRA, (String) view.getTag());
                startActivity(intent);
            }
    }

    public void onClickConfigRetail(View view) {
        if (this instanceof ConfigurableRetailTabActivity) {
            closeDrawers();
            return;
        }

        Intent intent = ConfigurableRetailTabActivity.createIntent(this);
        startActivity(intent);
    }

    public void onClickNews(View view) {
        Intent intent = NewsAndSocialTabActivity.createIntent(this);
        launchIntent(intent, true);
    }

    public void onClickFaq(View view) {
        Intent intent;

        // When the database holds at least one FAQ id the FAQ opens; otherwise a placeholder opens
        // with the FAQ title and its menu disabled.
        if (DatabaseQueries.getFaqIds(DatabaseProvider.getActiveDatabase()).size() > 0) {
            intent = new Intent(this, FaqActivity.class);
        } else {
            intent = new Intent(this, NothingHereYetActivity.class);
            intent.putExtra("nothing_title", getString(ResourceIds2.AP_SOCIAL_TITLE_FAQ));
            intent.putExtra("nothing_disable_menu", true);
        }

        launchIntent(intent, true);

    }

    public void onClickSocial(View view) {
        // Opens the news and social tabs already set to the social section.
        Intent intent = NewsAndSocialTabActivity.createIntentForTab(this, MenuSection.SOCIAL);
        launchIntent(intent, true);
    }

    public void onClickTrivia(View view) {
        Intent intent = TriviaActivity.createIntent(this);
        startActivity(intent);
    }


    public void onClickGroupMe(View view) {
        Class cls = ActivityClassLoader.getActivityClass(this, ActivityClassNames.GroupMeActivity);

        if (cls != null) {
            Intent intent = new Intent(this, cls);
            startActivity(intent);
        }
    }

    public void onClickWhamCity(View view) {
        Class cls = ActivityClassLoader.getActivityClass(this, ActivityClassNames.WhamCityActivity);

        if (cls != null) {
            Intent intent = new Intent(this, cls);
            startActivity(intent);
        }
    }

    public void onClickBracketTown(View view) {
        Class cls = ActivityClassLoader.getActivityClass(this, ActivityClassNames.BracketTownTabActivity);

        if (cls != null) {
            Intent intent = new Intent(this, cls);
            startActivity(intent);
        }
    }

    public void onClickBroadwayBounce(View view) {
        Class cls = ActivityClassLoader.getActivityClass(this, ActivityClassNames.BroadwayBounceTabActivity);

        if (cls != null) {
            Intent intent = new Intent(this, cls);
            startActivity(intent);
        }
    }

    public void onClickMarchMadnessMusicFest(View view) {
        Class cls = ActivityClassLoader.getActivityClass(this, ActivityClassNames.MusicFestTabActivity);

        if (cls != null) {
            Intent intent = new Intent(this, cls);
            startActivity(intent);
        }
    }

    public void onClickTipoffTailgate(View view) {
        Class cls = ActivityClassLoader.getActivityClass(this, ActivityClassNames.TipoffTailgateTabActivity);

        if (cls != null) {
            Intent intent = new Intent(this, cls);
            startActivity(intent);
        }
    }

    public void onClickFullSchedule(View view) {
        Class cls = ActivityClassLoader.getActivityClass(this, ActivityClassNames.FullScheduleTabActivity);

        if (cls != null) {
            Intent intent = new Intent(this, cls);
            startActivity(intent);
        }
    }

    public void onClickSuperSaturday(View view) {
        Class cls = ActivityClassLoader.getActivityClass(this, ActivityClassNames.SuperSaturdayTabActivity);

        if (cls != null) {
            Intent intent = new Intent(this, cls);
            startActivity(intent);
        }
    }

    public void onClickTourneyTown(View view) {
        Class cls = ActivityClassLoader.getActivityClass(this, ActivityClassNames.TourneyTownTabActivity);

        if (cls != null) {
            Intent intent = new Intent(this, cls);
            startActivity(intent);
        }
    }

    public void onClickWatchAndListen(View view) {
        // RadioLauncher decides what is shown; this handler only passes the activity along.
        RadioLauncher.launchWatchAndListen(this);
    }

    public void onClickRadio(View view) {
        RadioLauncher.launchRadio(this);
    }

    public void onClickTickets(View view) {
        startActivity(WebActivity.createIntent(this, PreferenceProvider.getSessionPrefs().getTicketUrl(), getString(ResourceIds2.tickets_title)));
        // The analytics screen name sent here is the slide menu's, not one for tickets.
        Analytics.sendScreenName(this, getResources().getString(ResourceIds2.analytics_screen_slide_menu));
    }

    public void onClickVideo(View view) {
        Intent i = new Intent(this, DualViewWebActivity.class);
        // Both URLs and titles come from session preferences, one pair for each half of the dual
        // web view.
        i.putExtra(DualViewWebActivity.URL_1_EXTRA, PreferenceProvider.getSessionPrefs().getYoutubeUrl());
        i.putExtra(DualViewWebActivity.URL_2_EXTRA, PreferenceProvider.getSessionPrefs().getUstreamUrl());
        i.putExtra(DualViewWebActivity.TITLE_1_EXTRA, PreferenceProvider.getSessionPrefs().getYoutubeTitle());
        i.putExtra(DualViewWebActivity.TITLE_2_EXTRA, PreferenceProvider.getSessionPrefs().getUstreamTitle());

        launchIntent(i, true);
        Analytics.sendScreenName(this, getResources().getString(ResourceIds2.analytics_screen_video));
    }

    public void onClickCamera(View view) {
        if (this instanceof CameraActivity)
            closeDrawers();
        else {
            // Opens the camera unless it is already the current screen, in which case only the
            // drawer closes.
            launchIntent(CameraActivity.createIntent(this), false);
        }

    }

    public void onClickPhotoBingo(View view) {
        startActivityClosingDrawers(this, PhotoBingoActivity.class, false);
    }

    public void onClickSettings(View view) {
        if (this instanceof SettingsActivity)
            closeDrawers();
        else {
            startActivity(SettingsActivity.createIntent(this));
        }
    }

    public void onClickLanding(View view) {
        startActivityClosingDrawers(this, LandingActivity.class, false);
    }

    public void onClickPOIExplore(View view) {
        Class cls = ActivityClassLoader.getActivityClass(this, ActivityClassNames.PoiExploreActivity);

        if (cls != null) {
            Intent intent = new Intent(this, cls);
            launchIntent(intent, true);
        }
    }

    public void onClickWeather(View view) {
        Intent intent = new Intent(this, WeatherActivity.class);
        startActivity(intent);
    }

    public void onClickDiscover(View view) {
        if (this instanceof DiscoverMultiActivity) {
            closeDrawers();
            return;
        }
        Intent intent = new Intent(this, ActivityClasses.getDiscoverActivity(this));
        // The flags make the discover screen reuse an existing instance, bringing it to the front
        // or clearing activities above it, instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    public void onClickEventLocation(View view) {
        Intent intent = new Intent(this, AppListActivity.class);
        launchIntent(intent, false);
    }

    public void onClickTourList(View view) {
        // The class is resolved at runtime by name and used directly without a null check.
        startActivityClosingDrawers(this, ActivityClassLoader.getActivityClass(this, ActivityClassNames.EventsActivity), true);
    }

    public void onClickPartners(View view) {
        startActivityClosingDrawers(this, ActivityClassLoader.getActivityClass(this, ActivityClassNames.PartnersActivity), true);
    }

    public void onClickTourLineup(View view) {
        Class cls = ActivityClassLoader.getActivityClass(this, ActivityClassNames.TourCoreLineupActivity);

        if (cls != null) {
            Intent intent = new Intent(this, cls);
            startActivity(intent);
        }
    }

    public void onClickJamNation(View view) {
        Class cls = ActivityClassLoader.getActivityClass(this, ActivityClassNames.TourWebViewTabActivity);

        if (cls != null) {
            Intent intent = new Intent(this, cls);
            startActivity(intent);
        }
    }

    public void onClickUber(View view) {
        // Hands the package name to AppUtils.openApp, which opens that app.
        String package_name = "com.ubercab";
        AppUtils.openApp(this, package_name);
    }


    public void onClickClass(View view) {
        // The tag holds an optional prefix followed by a class name starting with "com.". For
        // example, "blue" followed by "com.x.Y" puts "blue" in default_extra and starts com.x.Y.
        String climb = (String) view.getTag();
        Intent intent = new Intent();
        int indexOfCom = climb.indexOf("com.");
        // indexOfCom > 0 requires a non-empty prefix. A tag that starts with "com." is used whole,
        // with no default extra.
        if (climb != null && !"".equalsIgnoreCase(climb) && climb.contains("com.") && indexOfCom > 0) {

            String defaultTeam = climb.substring(0, indexOfCom);
            climb = climb.substring(indexOfCom);
            Log.d(TAG, String.format("Passing a default extra: %s", defaultTeam));
            intent.putExtra("default_extra", defaultTeam);
        }

        Class cls = ActivityClassLoader.getClassByName(this, climb);

        if (cls == null) {
            // A tag that does not resolve to a class is treated as a layout error and fails
            // immediately.
            throw new IllegalArgumentException("onClickClass view must have the tag defined correctly with a class path");
        }

        // If the current activity is that class or a subclass of it, the drawer just closes and no
        // new screen starts.
        if (cls.isAssignableFrom(this.getClass())) {
            closeDrawers();
            return;
        } else {
            intent.setClass(this, cls);
            startActivity(intent);
        }
    }

    public void onClickWeb(View view) {
        String climb = ((String) view.getTag());

        // The tag holds a title followed directly by a URL. The text before the first "http"
        // becomes the title and the rest the URL.
        if (climb != null && !"".equalsIgnoreCase(climb) && climb.contains("http")) {
            int indexOfHttp = climb.indexOf("http");
            String title = climb.substring(0, indexOfHttp);
            String url = climb.substring(indexOfHttp);

            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
                // A tag that starts with "http" leaves an empty title and is rejected.
                throw new IllegalArgumentException("onClickWeb view must have the tag defined correctly as 'titleurl'");
            }

            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("title_string", title);
            intent.putExtra("webview_url", url);
            startActivity(intent);
        } else {
            // A missing tag, an empty tag or one without "http" shows the placeholder screen
            // instead of failing.
            onClickNothingHereYet(view);
        }
    }


    public void onClickWebWithZoom(View view) {
        String climb = ((String) view.getTag());

        if (climb != null && !"".equalsIgnoreCase(climb) && climb.contains("http")) {
            int indexOfHttp = climb.indexOf("http");
            String title = climb.substring(0, indexOfHttp);
            String url = climb.substring(indexOfHttp);

            if (TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
                throw new IllegalArgumentException("onClickWeb view must have the tag defined correctly as 'titleurl'");
            }

            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("title_string", title);
            intent.putExtra("webview_url", url);
            // Same tag format and checks as onClickWeb; the only difference is the extra that
            // turns on zoom controls.
            intent.putExtra("show_zoom", true);
            startActivity(intent);
        } else {
            onClickNothingHereYet(view);
        }
    }

    public void onClickLaunchBrowser(View view) {
        // The tag is parsed as a URI and handed to any app that can view it; this activity is not
        // the target.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((String) view.getTag()));
        startActivity(intent);
    }

    public void onClickDualWeb(View view) {
        Intent i = new Intent(this, DualViewWebActivity.class);
        // URLs and titles come from the generic web preference slots, unlike onClickVideo's video
        // slots.
        i.putExtra(DualViewWebActivity.URL_1_EXTRA, PreferenceProvider.getSessionPrefs().getWebUrl1());
        i.putExtra(DualViewWebActivity.TITLE_1_EXTRA, PreferenceProvider.getSessionPrefs().getWebTitle1());
        i.putExtra(DualViewWebActivity.URL_2_EXTRA, PreferenceProvider.getSessionPrefs().getWebUrl2());
        i.putExtra(DualViewWebActivity.TITLE_2_EXTRA, PreferenceProvider.getSessionPrefs().getWebTitle2());

        launchIntent(i, true);
    }

    public void onClickNothingHereYet(View view) {
        Intent intent = new Intent(this, NothingHereYetActivity.class);
        launchIntent(intent, true);
    }

    /**
     * Sets the title of this activity through {@link #setTitle(CharSequence)}.
     *
     * @param charSequence The text to display.
     */
    protected void setTitleText(CharSequence charSequence) {
        // Goes through the overridden setTitle, so the text gets the same styling as any other
        // title.
        setTitle(charSequence);
    }

    /**
     * Adds a session listener to this activity.
     *
     * @param listener The listener to add.
     */
    public void addListener(SessionListener listener) {
        // Duplicates are found with equals, so adding the same listener twice still gives one
        // notification per change.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Removes the specified listener from this activity.
     *
     * @param listener The listener to remove.
     */
    public void removeListener(SessionListener listener) {
        // Removing a listener that was never added leaves the list unchanged.
        listeners.remove(listener);
    }

}
