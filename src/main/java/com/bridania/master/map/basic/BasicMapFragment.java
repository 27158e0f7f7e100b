/*
 * Shows a festival map image inside a WebView and keeps it current. loadMap starts a background
 * version check. Without waiting for it, loadMap picks a local file to show: a cached copy seeded
 * from bundled assets, a stored update path, or a bundled drawable. A newer remote version leads
 * through UpdateResultListener and a confirmation dialog to startMapUpdate. The downloaded file
 * then comes back through BasicMapUrlListener, and every display goes through loadUrl, which hops
 * to the UI thread.
 */
package com.bridania.master.map.basic;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.R;
import com.bridania.master.Layout;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.base.PagerActivity;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.colors.ActionBarColors;
import com.bridania.master.map.MapConfiguration;
import com.bridania.master.map.update.MapUrlListener;
import com.bridania.master.map.update.MapImageDownloadTask;
import com.bridania.master.map.update.MapUpdateListener;
import com.bridania.master.map.update.MapVersionChecker;
import com.bridania.master.util.AppUtils;
import com.bridania.master.util.BundleUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class BasicMapFragment extends BaseFragment {
    private static final String TAG = BasicMapFragment.class.getSimpleName();

    /**
     * Package-private so the listener classes of this package can show and hide it; stays null
     * when the inflated layout has no progress panel.
     */
    LinearLayout progressRoot;
    private TextView progressText;
    /**
     * Read by LoadUrlRunnable; only set once onViewCreated has run.
     */
    public WebView webView;
    private UrlListener urlListener;
    /**
     * Read from the "map_configuration" argument in onViewCreated; loadMap and startMapUpdate both
     * need it set.
     */
    private MapConfiguration mapConfiguration;

    public static BasicMapFragment newInstance() {
        return new BasicMapFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        urlListener = this.getComponent(UrlListener.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle icicle) {
        return inflater.inflate(Layout.map_basic_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);

        webView = (WebView) view.findViewById(ResourceIds.map);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setBackgroundColor(Color.TRANSPARENT);

        // Default zoom is applied only on API 18 and lower, so the wide view port starts zoomed
        // out on those devices.
        if (android.os.Build.VERSION.SDK_INT <= 18) {
            webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }

        this.mapConfiguration = BundleUtils.getObject("map_configuration", MapConfiguration.class, this.getArguments());

        progressRoot = (LinearLayout) getView().findViewById(ResourceIds.progressRoot);

        // The progress panel is optional; when present it takes the session colour as background
        // and the action bar colour for its text.
        if(progressRoot != null){
            progressRoot.setBackgroundColor(PreferenceProvider.getSessionPrefs().getMainFestColor());

            progressText = (TextView) progressRoot.findViewById(ResourceIds.progressText);
            progressText.setTextColor(ActionBarColors.getActionBarColor(getActivity()));
        }

        // Inside a PagerActivity the map is not loaded here, so other code must call loadMap once
        // the page is needed.
        if(!(this.getActivity() instanceof PagerActivity)) {
            this.loadMap();
        }
    }

    /**
     * Downloads the newer image through MapImageDownloadTask; BasicMapUrlListener then loads the
     * returned file URL and hides the progress panel that UpdateDialogClickListener made visible.
     */
    public void startMapUpdate(){

        Log.i("BasicMapUpdated", "Update in progess");
        MapUrlListener ael = new BasicMapUrlListener(this);

        MapImageDownloadTask mi = new MapImageDownloadTask(getActivity(), getActivity().getWindowManager().getDefaultDisplay(), ael, this.mapConfiguration);
        AppUtils.executeTask(mi, new Object[0]);

    }

    /**
     * Callable from any thread; it posts to the UI thread because view lookups and WebView calls
     * must run there. The fragment must still be attached, since getActivity() is dereferenced.
     */
    public void loadUrl(String url) {
        this.getActivity().runOnUiThread(new LoadUrlRunnable(this, url));
    }

    public void loadMap() {
        // The version check only reports later through UpdateResultListener; the local map below
        // is shown right away, whatever that result turns out to be.
        MapUpdateListener mlr = new UpdateResultListener(this);
        MapVersionChecker mvc = new MapVersionChecker(mlr, this.mapConfiguration);
        AppUtils.executeTask(mvc, new Object[0]);

        String mapPath = this.mapConfiguration.getUpdatePath();
        String filename = this.mapConfiguration.getFileName();

        // The literal string "null", in any case, counts as no file name.
        if (filename != null && !TextUtils.isEmpty(filename) && !filename.equalsIgnoreCase("null")) {
            File file = new File(getActivity().getCacheDir() + "/" + filename);

            if (!file.exists()) {
                // Copy the bundled map from assets into the cache directory
                try{
                    int id = PreferenceProvider.getMainPrefs().getAppId();
                    // Example: app id 12 and file name "map.jpg" give the asset path
                    // "maps/12/basic/map.jpg", copied once to the cache file map.jpg and reused on
                    // later calls.
                    String path = "maps" + File.separator + id
                            + File.separator + "basic" + File.separator + filename;
                    InputStream is = getActivity().getAssets().open(path);

                    int size = is.available();

                    byte[] buffer = new byte[size];

                    is.read(buffer);
                    is.close();

                    FileOutputStream fos = new FileOutputStream(file);

                    fos.write(buffer);
                    fos.close();
                    // Only reached after a complete copy; on failure mapPath keeps the
                    // configuration's update path.
                    mapPath = file.getPath();
                }catch (Exception e){
                    // Couldn't lookup a file in assets!
                    Log.e(TAG, "Could not copy bundled map to cache", e);
                    // Removes a partly written cache file so the next call retries the copy
                    // instead of finding a broken file.
                    file.delete();
                }

            } else {
                mapPath = file.getAbsolutePath();
            }

        } else {
            // A non-empty stored update path is kept as it is.
            if(!TextUtils.isEmpty(mapPath)){

            } else {
            // Fall back to the bundled drawable if it has a real size
                Drawable d = getResources().getDrawable(R.drawable.basic_map);

                // A drawable of 1 pixel or less in either dimension yields no map; the android_res
                // path is resolved by WebView to the app's own resources.
                if (d != null && d.getIntrinsicWidth() > 1 && d.getIntrinsicHeight() > 1) {
                    mapPath = "/android_res/drawable/basic_map.png";
                } else {
                    mapPath = null;
                }
            }
        }

        // The "set_title" argument defaults to true, so the title is set unless the caller passes
        // false.
        if(BundleUtils.getOrDefault("set_title", true, this.getArguments())) {
            this.setTitle(this.mapConfiguration.getLocalizedName());
        }

        // With no path the empty placeholder stays visible, since only LoadUrlRunnable swaps it
        // for the WebView.
        if (mapPath != null) {
            this.loadUrl("file://" + mapPath);
        }

    }

}
