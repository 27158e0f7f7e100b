/*
 * Renders one discover grid tile with the item's title, optionally ranked, and an image loaded in
 * the background from the item's subtitle. bind may be called again on the same view. Each call,
 * and detaching from the window, cancels the previous ImageTask so a slow load does not land on a
 * reused tile. ImageTask writes into the package-visible imageView field.
 */
package com.bridania.master.discover.view;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridania.master.R;
import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.ResourceIds2;
import com.bridania.master.discover.DiscoverItem;
import com.bridania.master.util.AppUtils;
import com.bridania.master.util.ImageLoader2;

public class DiscoverItemView extends FrameLayout {
    /**
     * Static, so one loader instance serves every tile and task.
     */
    static final ImageLoader2 imageCache = new ImageLoader2();
    private DiscoverItem model;
    private TextView titleView;
    private View placeholderView;
    ImageView imageView;
    private ImageTask imageTask;
    private int rank;
    private boolean showRank;

    public static DiscoverItemView create(Context context, DiscoverItem model, int rank, boolean showRank) {
        DiscoverItemView view = new DiscoverItemView(context);

        view.bind(model, rank, showRank);

        return view;
    }

    public DiscoverItemView(Context context) {
        super(context);
        inflateLayout();
    }

    private void inflateLayout() {
        inflate(getContext(), Layout.discover_item_view, this);

        this.titleView = (TextView) findViewById(ResourceIds.discover_item_FestTextView);
        this.imageView = (ImageView) findViewById(ResourceIds.discover_item_ImageView);
        this.placeholderView = findViewById(ResourceIds.discover_placeholder);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelImageTask();
    }

    private void cancelImageTask() {
        if (imageTask != null) {
            imageTask.cancel(true);
        }
    }

    public int getRank() {
        return rank;
    }

    /**
     * The bitmap is cleared first so a reused tile does not show the previous item's image. A null
     * model clears the title and hides the tile with GONE.
     */
    public void bind(DiscoverItem model, int rank, boolean showRank) {
        this.model = model;
        this.rank = rank;
        this.showRank = showRank;

        imageView.setImageBitmap(null);

        if (this.model == null) {
            titleView.setText("");
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            Log.d("Discover", "Item view rank: " + this.rank);

            // The title is left unchanged when the model type's name equals the
            // discover_exclude_titles string. With showRank true and rank 3, "Stage" becomes "3.
            // Stage".
            if (!this.model.getModelType().toString().equals(getResources().getString(ResourceIds2.discover_exclude_titles))) {
                titleView.setText((this.showRank ? this.rank + ". " : "") + this.model.getTitle());
            }

            cancelImageTask();
            imageTask = new ImageTask(this);

            // The subtitle serves as the image address; without one, news_bg and the placeholder
            // view are shown and the new task never runs.
            if (this.model.getSubtitle() != null) {
                AppUtils.executeTask(imageTask, new String[]{this.model.getSubtitle()});
            } else {
                imageView.setImageResource(R.drawable.news_bg);
                placeholderView.setVisibility(View.VISIBLE);
            }
        }
    }

    public DiscoverItem getModel() {
        return model;
    }
}
