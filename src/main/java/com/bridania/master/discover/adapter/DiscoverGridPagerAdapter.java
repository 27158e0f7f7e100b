package com.bridania.master.discover.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.discover.DiscoverItem;
import com.bridania.master.discover.view.DiscoverItemView;
import com.bridania.master.discover.view.DiscoverRow;
import com.bridania.master.discover.view.DiscoverViewAllListener;

import java.util.List;

/**
 * Splits items into pages of `columns` items, one DiscoverRow per page, and keeps up to three
 * removed rows for reuse.
 */
public class DiscoverGridPagerAdapter extends PagerAdapter {

    private static final String TAG = DiscoverGridPagerAdapter.class.getSimpleName();

    private List<? extends DiscoverItem> items;
    private final int columns;

    private final boolean showRank;

    /**
     * Pool of detached rows; at most three are kept.
     */
    private View[] recycledViews = new View[3];

    DiscoverViewAllListener listener;

    /**
     * Store list of items in the adapter, set the number of columns and indicate if panels should
     * show rank
     * */
    public DiscoverGridPagerAdapter(List<? extends DiscoverItem> items, int columns, boolean showRank) {
        this.items = items;
        this.columns = columns;
        this.showRank = showRank;
    }

    public void setItems(List<? extends DiscoverItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Return the number of pages needed to show all items
     * */
    @Override
    public int getCount() {
        // e.g. 7 items with 3 columns gives 3 pages; columns must be positive.
        return (int)Math.ceil((double)items.size() / columns);
    }

    /**
     * Check if the object is associated with a view
     * */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object == view;
    }

    /**
     * Generate an instantiated object of a view
     * */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createItemView(container, position);
    }

    /**
     * Create an item view for a position in the view pager, reusing a recycled view if one exists
     * */
    public View createItemView(ViewGroup container, int position) {
        View v = null;
        // Takes the first pooled row and clears its slot so the same row is not handed out twice.
        for (int i = 0; i < recycledViews.length; i++) {
            v = recycledViews[i];
            if (v != null) {
                recycledViews[i] = null;
                break;
            }
        }
        v = createPageView(position, v, container);
        container.addView(v);
        return v;
    }

    /**
     * Generate a view for an item in the adapter
     * */
    public View createPageView(int position, View bindView, ViewGroup container) {
        final Context context = container.getContext();
        DiscoverItem[] discoverItemsToDraw = getPageItems(position);

        //reuse the recycled row, if any
        DiscoverRow discoverRow = (DiscoverRow) bindView;

        if (discoverRow == null) {
            discoverRow = new DiscoverRow(context);
            fillPage(context, discoverRow, position, discoverItemsToDraw);
        } else {
            // bind old views / recycle views
            List<DiscoverItemView> itemViewList = discoverRow.getDiscoverItemViews();
            // Item views are rebound only when the counts match; otherwise the row is cleared and
            // rebuilt.
            if (itemViewList.size() == discoverItemsToDraw.length) {
                for (int i = 0; i < itemViewList.size(); i++) {
                    // Rank is 1-based across pages, e.g. page 2 with 3 columns starts at rank 7.
                    int rank = (position * discoverItemsToDraw.length) + i + 1;
                    itemViewList.get(i).bind(discoverItemsToDraw[i], rank, showRank);
                }
            } else {
                discoverRow.clearItems();
                fillPage(context, discoverRow, position, discoverItemsToDraw);
            }
        }

        return discoverRow;
    }

    /**
     * Fill a page in the pager adapter with a row
     * */
    private void fillPage(final Context context, DiscoverRow discoverRow, 
            int position, DiscoverItem[] discoverItemsToDraw) {
        DiscoverItemView[] discoverItemViews = new DiscoverItemView[discoverItemsToDraw.length];

        // Create new views.
        for (int i = 0; i < discoverItemsToDraw.length; i++) {
            int rank = (position * discoverItemsToDraw.length) + i + 1;
            DiscoverItemView discoverItemView = DiscoverItemView.create(context,
                    discoverItemsToDraw[i], rank, showRank);
            // Clicks go to the adapter's listener, which setListener must set first.
            discoverItemView.setOnClickListener(new GridItemClickListener(this));
            discoverItemViews[i] = discoverItemView;
        }

        // Add new views to row.
        if (discoverItemViews.length % 2 == 1) {
            // Odd number of items. Set the first item full width, rest in pairs.
            discoverRow.addItems(discoverItemViews[0]);
            // After the full-width first item the count left is even, so i + 1 is always in range.
            for (int i = 1; i < discoverItemViews.length; i += 2) {
                discoverRow.addItems(discoverItemViews[i], discoverItemViews[i + 1]);
            }
        } else if (discoverItemViews.length == 2) {
            // Set two items full width
            discoverRow.addItems(discoverItemViews[0]);
            // With exactly two items, each gets its own full-width line.
            discoverRow.addItems(discoverItemViews[1]);
        } else {
            // Even number of items
            for (int i = 0; i < discoverItemViews.length; i += 2) {
                // The count is even here, so the pairs cover every view.
                discoverRow.addItems(discoverItemViews[i], discoverItemViews[i + 1]);
            }
        }
    }

    /**
     * Remove an item from the view pager
     * */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View discoverRow = (View) object;
        container.removeView(discoverRow);

        // A removed row goes to the first empty slot; if all three are taken it is dropped.
        for (int i = 0; i < recycledViews.length; i++) {
            if (recycledViews[i] == null) {
                recycledViews[i] = discoverRow;
                break;
            }
        }
    }

    /**
     * Override page with to show a peek at the next item
     * */
    @Override
    public float getPageWidth(final int position) {
        // A single page fills the width; otherwise each page takes 93% so the next one peeks in.
        return (getCount() == 1) ? 1f : .93f;
    }

    /**
     * Cycle through the number of items per page and fill them into an array
     * */
    private DiscoverItem[] getPageItems(int position) {
        // Always `columns` long, with slots past the list end left null, e.g. 7 items, 3 columns:
        // page 2 has one item and two nulls.
        DiscoverItem[] pageItems = new DiscoverItem[columns];
        int offset = columns * position;
        for (int i = 0; i < columns; i++) {
            if (offset + i < items.size()) {
                pageItems[i] = items.get(offset + i);
            }
        }
        return pageItems;
    }

    /**
     * Listen for when the view all objects are clicked in the panel
     * */
    public void setListener(DiscoverViewAllListener listener) {
        this.listener = listener;
    }
}
