/*
 * Base screen for a social feed that shows one of three states in one content area: a connect
 * landing page, a swipe-refreshable list or a web view. setState stores the state and redraws at
 * once, and onResume redraws it again, so each show method may run many times. Each inflates its
 * view stub only on the first run and later finds the inflated view. Subclasses fill the list and
 * web view and supply the landing layout, message and connect action.
 */
package com.bridania.master.social.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.R;
import com.bridania.master.Layout;
import com.bridania.master.ResourceIds2;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.util.LinkSpan;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

/**
 * The base class for social feed implementations.
 */

public abstract class SocialFeedFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	/** The current view state */
    private FeedState state = FeedState.LANDING;
    /**
     * Assigned when the list stub is first inflated; null until the list state has been shown.
     */
    SwipeRefreshLayout swipeRefresh;
    /** The indeterminate progress bar */
    private ProgressBar progressBar;
    
    @Override
    public void onAttach(Activity activity) {
    	super.onAttach(activity);
    }

	@Override
	public boolean isTrackedScreen() {
    	return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Layout.media_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // find the progress bar so we can toggle its visibility as we switch views
        progressBar = (ProgressBar) view.findViewById(android.R.id.progress);
    }
    
	/**
	 * Empty by default; showListView sets this fragment as the list's item click listener, so
	 * overriding this handles row taps.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

    /**
     * Redraws the stored state on each resume; the show methods reuse views already inflated
     * instead of inflating them again.
     */
    @Override
    public void onResume() {
        super.onResume();

        // ensures that we show the right view state when the fragment resumes
        showCurrentState();
    }
    
    @Override
	public void onClick(View v) {
		final int viewId = v.getId();
		
		if (viewId == ResourceIds.connect_Button) onConnectClicked();
		else super.onClick(v);
    }
    
    /**
     * Toggles the visibility of the progress bar.
     * @param visible true if the progress bar should be visible; false otherwise
     */
    public void setProgressVisible(boolean visible) {
        // Only valid after onViewCreated, which assigns progressBar.
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Shows the appropriate view based on the value of {@link #state} */
    private void showCurrentState() {
    	
        switch (getState()) {
            case LANDING:
                showLanding();
                break;
            case LISTVIEW:
                showListView();
                break;
            case WEBVIEW:
                showWebView();
                break;
        }
    }
    
    /**
     * Shows the data list view.
     * Subclasses should prepare and show the social feed here.
     */
    private void showListView() {
        // The landing layout is removed from its parent rather than hidden, so later calls find
        // nothing and skip this step.
        final View landingView = getView().findViewById(ResourceIds.connect_LinearLayout);
        // Null on the first call, before the stub inflates; it is looked up again after inflation.
        ListView listView = (ListView) getView().findViewById(android.R.id.list);

        if (landingView != null) {
            ((ViewGroup) landingView.getParent()).removeView(landingView);
        }

        // hide webview when we show listview
        final View webViewWrapper = getView().findViewById(ResourceIds.webview);
        if (webViewWrapper != null) webViewWrapper.setVisibility(View.GONE);
        
        // inflate listview if it doesn't exist
        final ViewStub stub = (ViewStub) getView().findViewById(ResourceIds.listview_stub);
        // The stub exists only until its first inflate, so these listeners are attached once. The
        // fill below passes refresh false and a null layout, while FeedRefreshListener passes true
        // and swipeRefresh.
        if (stub != null) {
            
        	swipeRefresh = (SwipeRefreshLayout) stub.inflate();
        	listView = (ListView) getView().findViewById(android.R.id.list);
        	listView.setOnItemClickListener(this);
        	swipeRefresh.setOnRefreshListener(new FeedRefreshListener(this, listView));
        }
        // Undoes the GONE that showWebView applies to the list when it first inflates the web
        // view.
        if (listView.getVisibility() == View.GONE) listView.setVisibility(View.VISIBLE);

        // While the preference is on, a header is inflated on each call but added only when the
        // list has none, so repeated calls keep one header.
        if (PreferenceProvider.getSessionPrefs().isSocialListHeaderEnabled()){
        	LayoutInflater inflater = getLayoutInflater(getArguments());
        	View header = inflater.inflate(Layout.social_list_header, null);
        	if (listView.getHeaderViewsCount() < 1) listView.addHeaderView(header, null, false);
        }
        
        // populate list view
        onListViewReady(listView, false, null);
    }

    /**
     * Shows the service's login landing page, using the layout
     * returned by {@link #getConnectLayoutId()}.
     */
    private void showLanding() {
        final ViewStub stub = (ViewStub) getView().findViewById(ResourceIds.connect_stub);
        // The connect stub exists only before its first inflate, so later calls change nothing
        // here, not even the progress bar.
        if (stub != null) {
            stub.setLayoutResource(getConnectLayoutId());
            stub.inflate();

            // The subclass layout must contain the message and skip text views, or these lookups
            // return null.
            final TextView messageTextView = (TextView) getView().findViewById(ResourceIds.connect_TextView);
            messageTextView.setText(getConnectMessage());

            final TextView skipTextView = (TextView) getView().findViewById(ResourceIds.skip_TextView);
            skipTextView.setMovementMethod(LinkMovementMethod.getInstance());
            
            final String skip = getString(ResourceIds2.media_skip);
            final SpannableString span = new SpannableString(getString(ResourceIds2.media_skip));
            // The span is built from the very string it searches, so start is 0 and the link and
            // colour cover all of it; a 4-character skip text gives start 0 and end 4.
            final int start = TextUtils.indexOf(span, skip);
            final int end = start + skip.length();
            span.setSpan(new LinkSpan(new SkipClickListener(this)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.skip_text)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            skipTextView.setText(span, TextView.BufferType.SPANNABLE);
            bindClickListener(this, new int[] { ResourceIds.connect_Button });
            setProgressVisible(false);
        }
    }

    /** Shows and prepares the WebView */
    @SuppressLint("SetJavaScriptEnabled")
    private void showWebView() {
    	
        WebView webView;
        // Only the first call, while the stub exists, sets up the clients and JavaScript and
        // clears the landing page and list; later calls just find the inflated web view.
        final ViewStub stub = (ViewStub) getView().findViewById(ResourceIds.webview_stub);
        if (stub != null) {
        	
            final FrameLayout webViewWrapper = (FrameLayout) stub.inflate();
            webView = (WebView) webViewWrapper.findViewById(ResourceIds.webview);
            webView.setWebChromeClient(new SocialWebChromeClient(this));
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new SocialWebViewClient(this));
            
            final View landingView = getView().findViewById(ResourceIds.connect_LinearLayout);

            if (landingView != null) {
                ((ViewGroup) landingView.getParent()).removeView(landingView);
            }

            final View listViewWrapper = getView().findViewById(android.R.id.list);
            // Hidden rather than removed, so showListView can make it visible again.
            if (listViewWrapper != null) listViewWrapper.setVisibility(View.GONE);

            setProgressVisible(false);
        
        } else webView = (WebView) getView().findViewById(ResourceIds.webview);

        // showListView sets this same view id to GONE, so switching back to the web view needs
        // this step.
        if (webView.getVisibility() == View.GONE) {
            webView.setVisibility(View.VISIBLE);
        }

        onWebViewReady(webView);
    }
    
    /**
     * Reads the raw resource and formats it
     * as a string to be displayed in the web view.
     * @param layoutId the raw resource id to read
     * @param args the values to be formatted into the layout
     * @return a formatted layout string, or null if the resource starts with "NULL"
     * @throws IOException
     */
    protected String readRawFormatted(int layoutId, Object... args) throws IOException {

        // The whole resource is read line by line and joined with no separator, so the lines
        // "<p>%s" and "</p>" become "<p>%s</p>".
        final InputStream inputStream = SocialFeedFragment.this.getResources().openRawResource(layoutId);
        final BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

        String line = null;
        StringBuilder builder = new StringBuilder();
        
        try {
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }
        } finally {
            bufferedReader.close();
            inputStream.close();
        }
        
        // Text starting with "NULL" yields null without formatting. Any other text is a format
        // string for args, and Locale.US makes %.1f of 3.5 give "3.5" whatever the device locale.
        // A literal percent sign must appear as %%.
        return builder.toString().startsWith("NULL") ? null : 
        				String.format(Locale.US, builder.toString(), args);
    }
    
    protected void onSkip() {
    	setState(FeedState.WEBVIEW);
    }
    
    protected abstract void onWebViewReady(WebView webView);
    
    /**
     * refresh is true, with the fragment's swipe layout, when a swipe triggers the call; it is
     * false, with null, on the initial show.
     */
    protected abstract void onListViewReady(ListView listView, boolean refresh, SwipeRefreshLayout swipeRefresh);
    
    protected abstract void onConnectClicked();
    
    protected abstract int getConnectLayoutId();
    
    protected abstract CharSequence getConnectMessage();

	public void setState(FeedState nextState) {
        // Stored first so that showCurrentState reads the new value; the fragment's view must
        // already exist, since the show methods call getView.
        state = nextState;

        showCurrentState();
    }

	public FeedState getState() {
		return state;
	}
}
