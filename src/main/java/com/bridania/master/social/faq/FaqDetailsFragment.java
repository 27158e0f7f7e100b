package com.bridania.master.social.faq;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bridania.master.Layout;
import com.bridania.master.ResourceIds;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.model.FaqModel;
import com.bridania.master.util.AppUtils;
import com.bridania.master.util.BundleUtils;

/**
 * Shows one FAQ: the title comes from the arguments, and the description is rendered as HTML in a
 * WebView.
 */
public class FaqDetailsFragment extends BaseFragment {
    // Constants
    private static final String FAQ_TITLE_KEY = "FaqTitle";
    private static final String FAQ_HTML_KEY = "FaqHtml";

    // Members
    private TextView titleView;
    private WebView webView;

    private FaqModel faq;
    private String title;

    /**
     * The title and the FAQ's HTML go into the arguments; the model itself is held only in a field,
     * so a re-created fragment shows the HTML kept in its arguments.
     */
    public static FaqDetailsFragment newInstance(String title, FaqModel faq) {
        Bundle arguments = new Bundle();
        arguments.putString(FAQ_TITLE_KEY, title);
        FaqDetailsFragment frag = new FaqDetailsFragment();
        frag.setArguments(arguments);
        frag.setFaq(faq);
        return frag;
    }

    public void setFaq(FaqModel faq) {
        this.faq = faq;
        Bundle arguments = getArguments();
        if (arguments != null && faq != null) {
            arguments.putString(FAQ_HTML_KEY, AppUtils.convertHtml(faq.getDescription()));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Layout.faq_detail_activity, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleView = (TextView) view.findViewById(ResourceIds.faq_detail_title);
        webView = (WebView) view.findViewById(ResourceIds.faq_detail_webview);
        title = BundleUtils.getExtra(FAQ_TITLE_KEY, String.class, getArguments());
        titleView.setText(title);

        // When the fragment is recreated faq is null, so the HTML kept in the arguments is used.
        String data = faq != null ? AppUtils.convertHtml(faq.getDescription())
                : BundleUtils.getExtra(FAQ_HTML_KEY, String.class, getArguments());
        webView.loadData(data, "text/html", "UTF-8");
    }
}
