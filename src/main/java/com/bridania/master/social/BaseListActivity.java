package com.bridania.master.social;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.bridania.master.AnalyticActivity;
import com.bridania.master.Layout;

/**
 * Activity whose layout must contain a ListView with id android.R.id.list; onCreate throws
 * IllegalStateException when it is missing.
 */
public abstract class BaseListActivity extends AnalyticActivity {

    private final int layoutResId;
    private final int headerHeightDp;

    protected ListView listView;

    public BaseListActivity() {
        this(Layout.base_list_activity);
    }

    public BaseListActivity(int layoutResId) {
        // The default spacer header height is 5 dp.
        this(layoutResId, 5);
    }

    public BaseListActivity(int layoutResId, int headerHeightDp) {
        super();

        this.layoutResId = layoutResId;
        this.headerHeightDp = headerHeightDp;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Calls the superclass implementation directly, so any setContentView override in a
        // subclass is skipped.
        super.setContentView(layoutResId);

        listView = (ListView)findViewById(android.R.id.list);
        if(listView == null) {
            throw new IllegalStateException("Could not find a view with id android.R.id.list");
        }

        listView.setOnItemClickListener(new BaseListItemClickListener(this));

        // Spacer header
        View spacerHeader = new View(this);
        // Converts dp to pixels and truncates the result. For example, 5 dp at density 1.5 is 7.5,
        // stored as 7 px.
        spacerHeader.setLayoutParams(new AbsListView.LayoutParams(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, headerHeightDp, getResources().getDisplayMetrics())));
        // The header takes list position 0, so positions passed to item click listeners count it
        // too.
        listView.addHeaderView(spacerHeader);
    }

    protected abstract void onListItemClick(ListView listView, View snappedItemView, int itemPosition, long itemId);

    /**
     * A convenience wrapper that adds the empty view to the list view's parent
     * and sets it as the list view's empty view.
     * @param emptyView the empty view to set
     */
    public void setEmptyView(View emptyView) {
        addEmptyView(emptyView, true);
    }

    /**
     * A convenience wrapper for setting an empty view in the list view
     * @param emptyView the empty view to set
     * @param addAsChild if true the empty view will be added to the parent of the list view; make sure it is not already present
     */
    public void addEmptyView(View emptyView, boolean addAsChild) {
        if(addAsChild) {
            ((ViewGroup)listView.getParent()).addView(emptyView);
        }
        listView.setEmptyView(emptyView);
    }
}
