/*
 * Adapts the tag list of a TagListData to ListView rows that show each tag's name, with the row
 * image hidden. The tag id is both the row's view tag and its item id. With no data, or with no
 * tag list, the adapter reports zero rows.
 */
package com.bridania.master.lineup.tagging;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.adapter.BaseDataAdapter;
import com.bridania.master.model.Tag;

public class TagListAdapter extends BaseDataAdapter {

    private Context context;
    private TagListData data;

    @Override
    public Object getItem(int position) {
		return getTagAt(position);
	}
    
    public TagListAdapter(Context context, TagListData data) {
        this.context = context;
        this.data = data;

    }

    @Override
    public int getCount() {
        if (!hasData()) {
            return 0;
        }
        return data.tags.size();
    }

    /**
     * Returns null when there is no data; getItemId and getView dereference the result, so they
     * need a position below getCount.
     */
    public Tag getTagAt(int position) {
        if (!hasData()) {
            return null;
        }
        return data.tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        Tag tag = getTagAt(position);
        return tag.getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Tag tag = getTagAt(position);

        long tagId = tag.getId();

        // A recycled convertView is reused; a new row is inflated only when none is given.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(Layout.times_and_stages_list_item, null);
        }

        TextView stageName = (TextView) convertView.findViewById(ResourceIds.times_and_stages_stage_name);

        // Ids 2 and 1 get fixed labels instead of their display names.
        if (tagId == 2) {
            stageName.setText("All Topics");
        } else if(tagId == 1) {
            stageName.setText("All Locales");
        } else {
            stageName.setText(tag.getDisplayName());
        }

        // Hide icons
        ImageView map = (ImageView) convertView.findViewById(ResourceIds.stage_list_item_image);
        map.setVisibility(View.GONE);

        convertView.setTag(tagId);

        return convertView;
    }
    
    private boolean hasData() {
        return (this.data != null && this.data.tags != null);
    }
    
}
