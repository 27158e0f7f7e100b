/*
 * Supplies list rows for a PartnerCollection. Each row is inflated once and keeps a
 * PartnerViewHolder in its tag; on every bind its logo is cleared and then loaded through an
 * ImageLoader2. Count, items and ids all read the collection's public partners list, so the
 * adapter shows whatever that list holds when it is called. Each bind also sends an analytics view
 * event carrying the partner's name. The host fragment calls pause and resume to pass its
 * lifecycle on to the image loader.
 */
package com.bridania.master.lineup.partner;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridania.master.Layout;
import com.bridania.master.ResourceIds2;
import com.bridania.master.adapter.BaseDataAdapter;
import com.bridania.master.analytics.Analytics;
import com.bridania.master.model.PartnerItem;
import com.bridania.master.util.ImageLoader2;

public class PartnerAdapter extends BaseDataAdapter {
    protected final LayoutInflater inflater;
    protected final ImageLoader2 imageLoader;

    protected final PartnerCollection partners;

    public PartnerAdapter(Context context, PartnerCollection partners) {
        super();
        inflater = LayoutInflater.from(context);
        imageLoader = new ImageLoader2();
        this.partners = partners;
    }

    @Override
    public int getCount() {
        return partners.partners.size();
    }

    @Override
    public Object getItem(int index) {
        return getPartner(index);
    }

    public PartnerItem getPartner(int index) {
        return partners.partners.get(index);
    }

    @Override
    public long getItemId(int index) {
        // Row ids are partner ids, so PartnersFragment's offline click path can look the partner
        // up in ModelCore by id.
        return getPartner(index).getId();
    }

    @Override
    public View getView(int index, View recycledView, ViewGroup root) {
        PartnerItem partner = partners.partners.get(index);
        View output;

        if (recycledView == null) {
            output = inflater.inflate(Layout.partners_list_item, null);
            PartnerViewHolder holder = new PartnerViewHolder(output);
            output.setTag(holder);
        } else {
            output = recycledView;
        }

        PartnerViewHolder holder = (PartnerViewHolder)output.getTag();

        // Clearing first stops a recycled row from showing the previous partner's logo while the
        // new one loads.
        holder.logo.setImageBitmap(null);
        imageLoader.display(partner.getImage2x(), holder.logo);

        Context context = root.getContext();
        Resources resources = context.getResources();

        String resId = resources.getString(ResourceIds2.analytics_category_partner);
        String actId = resources.getString(ResourceIds2.analytics_action_view);
        // This runs on every bind, so scrolling a row back into view sends the view event again.
        Analytics.sendEvent(context, resId, actId, partner.getName());

        return output;
    }

    @Override
    public void pause() {
        imageLoader.pause();
    }

    @Override
    public void resume() {
        imageLoader.resume();
    }
}
