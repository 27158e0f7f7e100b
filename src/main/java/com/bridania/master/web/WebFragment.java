/*
 * Hosts one WebView in a fragment, configured from its arguments bundle: URL, title, whether to
 * show the progress bar, wide viewport, initial zoom and zoom controls. The title, or the URL when
 * there is no title, is sent as the analytics screen name on creation; views are set up and the
 * URL loaded in onViewCreated. The WebView follows the fragment's resume and pause, is sent to
 * about:blank on destroy, and handleBack lets the host activity route back presses to a custom
 * view or the page history. Subclasses swap the navigation client through createWebViewClient.
 */
package com.bridania.master.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.bridania.master.Layout;
import com.bridania.master.MenuIds;
import com.bridania.master.ResourceIds;
import com.bridania.master.analytics.Analytics;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.util.BundleUtils;

public class WebFragment extends BaseFragment {

    protected WebView webView;
    ProgressBar progressBar;
	private FragmentChromeClient chromeClient;

	/**
	 * Set by FragmentChromeClient while a custom view is shown in customViewContainer and cleared
	 * when it is hidden.
	 */
	View customView;
	FrameLayout customViewContainer;

    public static WebFragment newInstance(String title, String url, boolean showProgress) {
        WebFragment fragment = new WebFragment();
        fragment.setArguments(createArguments(title, url, showProgress));
        return fragment;
    }

    public static WebFragment newInstance(String title, String url, boolean showProgress, boolean showZoomControls) {
        WebFragment fragment = newInstance(title, url, showProgress);
        // Writes into the bundle just set by the three-argument newInstance, so the extra key
        // travels with the other arguments.
        fragment.getArguments().putBoolean("zoom_controls", showZoomControls);
        return fragment;
    }

    /**
     * These keys are the ones onCreate and onViewCreated read back; other options such as
     * use_wide_view keep their defaults unless a caller adds them.
     */
    public static Bundle createArguments(String title, String url, boolean showProgress) {
        Bundle bundle = new Bundle();
        bundle.putString("webview_url", url);
        bundle.putString("webview_title", title);
        bundle.putBoolean("show_progress", showProgress);
        return bundle;
    }

    @Override
    public boolean isTrackedScreen() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // report the screen by title, or by url when there is no title
        String title = (String) BundleUtils.get("webview_title", (Object) null, getArguments());
        String webUrl = BundleUtils.get("webview_url", String.class, getArguments());

        if (TextUtils.isEmpty(title))
            Analytics.sendScreenName(getActivity(), webUrl);
        else
            Analytics.sendScreenName(getActivity(), title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needed for onCreateOptionsMenu below to be called for this fragment.
        setHasOptionsMenu(true);
        return inflater.inflate(Layout.default_base_web_activity, container, false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        webView = (WebView) view.findViewById(ResourceIds.default_webview);
		customViewContainer = (FrameLayout) view.findViewById(ResourceIds.view_container);
        progressBar = (ProgressBar)view.findViewById(android.R.id.progress);
        
        String webUrl = BundleUtils.get("webview_url", String.class, getArguments());
        // Defaults apply when a key is absent: progress shown, wide viewport on, initial zoom set,
        // zoom controls off.
        Boolean showProgressDialog = BundleUtils.get("show_progress", true, getArguments());
        Boolean useWideViewPort = BundleUtils.get("use_wide_view", true, getArguments());
        Boolean setInitialZoom = BundleUtils.get("set_init_zoom", true, getArguments());
        boolean showZoom = BundleUtils.get("zoom_controls", false, getArguments());
        
        progressBar.setVisibility(showProgressDialog ? View.VISIBLE : View.GONE);
        webView.getSettings().setJavaScriptEnabled(true);
        
        String userAgent="Mozilla/5.0 (Linux; U; Android 4.0.3; ko-kr; LG-L160L Build/IML74K) AppleWebkit/534.30 (KHTML, like Gecko) Chrome/4.0 Mobile Safari/534.30";
        if(userAgent!=null&&!userAgent.isEmpty())
        	webView.getSettings().setUserAgentString(userAgent);
        webView.getSettings().setUseWideViewPort(useWideViewPort);
        webView.getSettings().setBuiltInZoomControls(false);
        if(setInitialZoom)
        	webView.setInitialScale(80);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setBuiltInZoomControls(showZoom);

		// No progress dialog is passed, so the client's dismissal step does nothing; progress is
		// shown by progressBar instead, which FragmentWebViewClient hides.
		webView.setWebViewClient(createWebViewClient(getActivity(), null));
        webView.loadUrl(webUrl);
    }

	public CustomWebViewClient createWebViewClient(Context context, ProgressDialog progressDialog) {
		return new FragmentWebViewClient(this, context, progressDialog);
	}

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onResume() {
        super.onResume();
        // WebView.onResume and onPause exist from API 11, so older devices skip them.
        if (Build.VERSION.SDK_INT >= 11)
            webView.onResume();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= 11)
            webView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Swaps the loaded page for a blank one as the fragment is destroyed.
        webView.loadUrl("about:blank");
    }

    /**
     * Returns true when the back press was used, by closing a custom view or going back one page,
     * and false when there is nothing to go back to, so the caller can fall back to its own
     * handling.
     */
    public boolean handleBack() {
    	boolean customViewContainerShown = (customViewContainer != null && chromeClient != null);
    	
    	if(customViewContainerShown)
    		chromeClient.onHideCustomView();
    	else {
    		if (webView.canGoBack())
    			webView.goBack();
    		else
    			return false;
    	}
    
    	return true;
    }
    
    @Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		//Inject sponsored menu items if the user is a sponsor
		if (PreferenceProvider.getSessionPrefs().isShowSponsorActionbarMenu()) {
			inflater.inflate(MenuIds.sponsor_menu, menu);
		}
		
		super.onCreateOptionsMenu(menu, inflater);
	}
}
