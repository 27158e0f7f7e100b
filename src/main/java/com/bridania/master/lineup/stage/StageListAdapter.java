/*
 * Binds a StageList to rows that show each stage's name and image, and makes every row open that
 * stage's screen through StageClickListener. A null list, or a null stages field, reads as zero
 * rows. The filter id, -3 for none, is carried to the stage screen so its lineup stays filtered
 * the same way.
 */
package com.bridania.master.lineup.stage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridania.master.R;
import com.bridania.master.Layout;
import com.bridania.master.ResourceIds;
import com.bridania.master.adapter.BaseDataAdapter;
import com.bridania.master.model.Stage;
import com.bridania.master.util.ImageLoader2;

public class StageListAdapter extends BaseDataAdapter {
	protected Context context;
    private StageList stageList;
    
    Long filterId;
    
    public StageListAdapter(Context context, StageList stageList) {
        this.context = context;
        this.stageList = stageList;
        // -3 matches the default that the stage screen uses for no filter.
        this.filterId = -3L;
    }
    
    public StageListAdapter(Context context, StageList stageList, long filterId) {
        this.context = context;
        this.stageList = stageList;
        this.filterId = filterId;
    }
    
    @Override
    public int getCount() {
        return!hasData() ? 0: stageList.stages.size();
    }

    public Stage getStage(int position) {
        // Returns null only when there is no data. A position out of range still throws from
        // List.get.
        return!hasData() ? null : stageList.stages.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getStage(position);
    }

    @Override
    public long getItemId(int position) {
        // The stage id serves as the row id.
        return getStage(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Stage stage = getStage(position);

        if(convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // A recycled row is reused as is, and its child views are looked up again on every
            // bind.
            convertView = inflater.inflate(Layout.times_and_stages_list_item, null);
        }

        TextView text = (TextView) convertView.findViewById(ResourceIds.times_and_stages_stage_name);
        text.setText(stage.getTitle());

        ImageView img = (ImageView) convertView.findViewById(ResourceIds.stage_list_item_image);
        // A new loader is made per bind. The venue icon shows until the stage's image arrives.
        ImageLoader2 imageLoader = new ImageLoader2();

        img.setImageResource(R.drawable.icon_venue);
        imageLoader.displayImage(stage.getListViewImageUrl(), img);

        // The tag holds the stage id as a boxed Long, which StageClickListener reads back and
        // casts.
        convertView.setTag(stage.getId());
        convertView.setOnClickListener(new StageClickListener(this));

        return convertView;
    }
    
    private boolean hasData() {
        return stageList != null && stageList.stages != null;
    }
}
