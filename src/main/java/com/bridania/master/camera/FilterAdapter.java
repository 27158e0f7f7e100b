/*
 * Adapter that feeds the horizontal list of filters. Each row shows the filter's name and a
 * thumbnail. Row 0 uses a bundled sample image. Every other row loads the filter's sample image
 * URL through one ImageLoader that the adapter caches, so all rows share one loader.
 */
package com.bridania.master.camera;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.R;
import com.bridania.master.Layout;
import com.bridania.master.camera.filter.Filter;
import com.bridania.master.util.ImageLoader;

import java.util.HashMap;
import java.util.List;

public class FilterAdapter extends BaseAdapter{

    private static final String TAG = FilterAdapter.class.getSimpleName();

    /**
     * Caches ImageLoaders by tag. getView always passes TAG, so in practice there is one entry.
     */
    private HashMap<String, ImageLoader> imageLoaders = new HashMap<String, ImageLoader>();

    private List<Filter> items;

    public FilterAdapter(List<Filter> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getFilterItem(position);
    }

    public Filter getFilterItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids stay valid only while the list order does not
        // change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Filter item = items.get(position);
        Context context = parent.getContext();

        // Reuses a recycled row when the list hands one in and inflates a new row only when none
        // is offered.
        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(Layout.filter_view, parent, false);
        }

        TextView textView = (TextView)convertView.findViewById(ResourceIds.filter_text);
        textView.setText(item.getName());

        ImageView imageView = (ImageView)convertView.findViewById(ResourceIds.filter_image);
        // Row 0 gets the bundled drawable, and every other row loads its thumbnail from the
        // filter's sample URL.
        if(position == 0){
            imageView.setImageResource(R.drawable.camera_sample_thumb);
        }else{
            // Clears the recycled row's old bitmap, so the previous filter's thumbnail does not
            // show while the new one loads.
            imageView.setImageBitmap(null);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            float density = context.getResources().getDisplayMetrics().density;
            // The target size is the view's layout size times the screen density. It matters only
            // on the first call, because the cached loader keeps whatever size it was created
            // with.
            float width = layoutParams.width * density;
            float height = layoutParams.height * density;
            ImageLoader loader = getImageLoader(context, TAG, (int)width, (int)height);
            loader.display(imageView, item.getSampleImageUrl());
        }

        return convertView;
    }

    /**
     * Returns the loader for the tag and creates it on first use. Later calls with different sizes
     * get the existing loader back unchanged.
     */
    public ImageLoader getImageLoader(Context ctx, String tag, int imageSize, int imageSize2){
        if(!imageLoaders.containsKey(tag)){
            imageLoaders.put(tag, new ImageLoader(ctx, imageSize, imageSize2));
        }
        return imageLoaders.get(tag);
    }
}
