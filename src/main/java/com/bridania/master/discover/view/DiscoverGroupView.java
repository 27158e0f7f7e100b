/*
 * Shows one discover category as a titled, horizontally paged block. The layout comes from a
 * custom resource id when one inflates without error, otherwise from the DiscoverType, and the
 * title, view-all and ViewPager views are then looked up in it. Callers set the title, pager
 * adapter and view-all listener after construction. Those setters attach PageChangeListener and
 * ViewAllClickListener, which read the package-visible pager, listener, discoverType and title
 * fields.
 */
package com.bridania.master.discover.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.discover.DiscoverViewAllFragment;
import com.bridania.master.discover.adapter.DiscoverGridPagerAdapter;

public class DiscoverGroupView extends FrameLayout {
    public static final String TAG = DiscoverGroupView.class.getSimpleName();

    private TextView viewAllView;
    private TextView titleView;

    /**
     * Package-private so PageChangeListener can read the current page.
     */
    ViewPager pager;
    private DiscoverGridPagerAdapter pagerAdapter;
    DiscoverViewAllListener listener;
    DiscoverViewAllFragment.DiscoverType discoverType;
    String title;
    /**
     * A value above zero names a layout that replaces the type-based one.
     */
    private int layoutResId;

    public DiscoverGroupView(Context context, DiscoverViewAllFragment.DiscoverType type, int layoutResId) {
        super(context);
        this.discoverType = type;
        this.layoutResId = layoutResId;

        initViews();
    }

    /**
     * Lookups run after inflation, so a layout without one of these ids leaves that field null;
     * setTitle and setOnDiscoverViewAllClickListener check for this.
     */
    private void initViews() {
        if (!inflateCustomLayout()) {
            inflateForType();
        }

        this.titleView = (TextView) findViewById(ResourceIds.discover_title_FestTextView);
        this.viewAllView = (TextView) findViewById(ResourceIds.discover_viewAll_FestTextView);
        this.pager = (ViewPager) findViewById(ResourceIds.discover_viewPager);
    }

    /**
     * Returns false when the id is zero or negative, or when inflation throws; the exception is
     * printed and the type-based layout is used instead.
     */
    private boolean inflateCustomLayout() {
        if (layoutResId > 0) {
            try {
                inflate(getContext(), layoutResId, this);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Types without a case here inflate nothing. HIGHEST_RATED_VENDORS shares the vendors layout
     * with FEATURED_POIS, and LINEUP shares the featured-artists layout.
     */
    private void inflateForType() {
        switch (discoverType) {
            case DEFAULT:
                inflate(getContext(), Layout.discover_view_group, this);
                break;
            case FEATURED_EVENTS:
                inflate(getContext(), Layout.discover_view_group_featured, this);
                break;
            case HIGHEST_RATED_VENDORS:
            case FEATURED_POIS:
                inflate(getContext(), Layout.discover_view_group_vendors, this);
                break;
            case POI_CATEGORIES:
                inflate(getContext(), Layout.discover_view_group_poi_categories, this);
                break;
            case MOST_LIKED_ARTISTS:
                inflate(getContext(), Layout.discover_view_group_liked, this);
                break;
            case MOST_SCHEDULED_EVENTS:
                inflate(getContext(), Layout.discover_view_group_scheduled, this);
                break;
            case FEATURED_ARTISTS:
            case LINEUP:
                inflate(getContext(), Layout.discover_view_group_featured_artists, this);
                break;
            case FEATURED_ARTISTS_POIS:
                inflate(getContext(), Layout.discover_view_group_featured_artists_pois, this);
                break;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        ViewGroup.LayoutParams lp = pager.getLayoutParams();
        int height = lp.height;

        // Only a height of zero or less, which includes the negative MATCH_PARENT and WRAP_CONTENT
        // constants, is replaced: a 720 px wide group gets a 360 px pager.
        if (height <= 0) {
            height = w / 2;
            lp.height = height;
            pager.setLayoutParams(lp);
        }
    }

    /**
     * The cast requires a String. Without a title view nothing is stored, so the view-all callback
     * receives a null title.
     */
    public void setTitle(CharSequence title) {
        if (titleView != null) {
            this.title = (String) title;
            titleView.setText(title);
        }
    }

    /**
     * Changes only the type passed to the view-all callback; the layout inflated in the
     * constructor stays.
     */
    public void setDiscoverType(DiscoverViewAllFragment.DiscoverType type) {
        discoverType = type;
    }

    public void setPagerAdapter(DiscoverGridPagerAdapter adapter) {
        this.pagerAdapter = adapter;
        pager.setAdapter(pagerAdapter);

        this.pager.setOnPageChangeListener(new PageChangeListener(this));
    }

    public void setOnDiscoverViewAllClickListener(DiscoverViewAllListener listener) {
        if (viewAllView != null) {
            this.listener = listener;

            viewAllView.setOnClickListener(new ViewAllClickListener(this));
        }
    }

    public DiscoverGridPagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }
}
