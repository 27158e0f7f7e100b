/*
 * Binds NewsData items to notification rows and reuses row views through a holder stored as the
 * view tag. Each row shows a relative time and the title rendered from HTML, with web links made
 * tappable. Its icon and heading depend on whether the item's feed id equals the on-site feed type
 * id from session preferences. On every bind, one NotificationClickListener is set on the row and
 * its children, so a tap opens the item's detail screen.
 */
package com.bridania.master.social.news;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridania.master.R;
import com.bridania.master.Layout;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.model.NewsItem;
import com.bridania.master.util.TimeUtils;

import org.ocpsoft.prettytime.PrettyTime;

import java.util.Calendar;

public class NotificationsAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private NewsData data;
    private long currentUserId;
    private PrettyTime prettyTime;

    public NotificationsAdapter(Context context, NewsData data) {
        inflater = LayoutInflater.from(context);
        this.data = data;
        // This is read once at construction, so a feed type id changed later applies only to a
        // newly built adapter.
        currentUserId = PreferenceProvider.getSessionPrefs().getOnsiteFeedTypeId();
        prettyTime = new PrettyTime();
    }

    @Override
    public int getCount() {
        return data.items.size();
    }

    @Override
    public Object getItem(int position) {
        return getNotification(position);
    }

    public NewsItem getNotification(int position) {
        return data.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return data.items.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NotificationViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(Layout.notification_item, null);
            holder = new NotificationViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (NotificationViewHolder) convertView.getTag();
        }

        NewsItem item = data.items.get(position);

        Calendar cal = Calendar.getInstance();
        // The created date is treated as seconds and multiplied by 1000 to get calendar
        // milliseconds; for example, 60 gives 60000.
        cal.setTimeInMillis(TimeUtils.toLocalTime(item.getCreatedDate()) * 1000L);
        holder.timeText.setText(prettyTime.format(cal.getTime()));
        SpannableString txtSpannable=new SpannableString(Html.fromHtml(item.getNewsTitle()));
        // Linkify adds clickable spans for web URLs in the rendered text. The LinkMovementMethod
        // set next is what lets a tap on such a span open the link.
        Linkify.addLinks(txtSpannable, Linkify.WEB_URLS);
        holder.messageText.setMovementMethod(LinkMovementMethod.getInstance());
        holder.messageText.setText(txtSpannable, TextView.BufferType.SPANNABLE);


        // Items from the on-site feed get the on-site icon and heading, and every other feed id
        // gets the push style.
        if (item.getFeedId() == currentUserId) {
            holder.icon.setImageResource(R.drawable.notifications_onsite_ic);
            holder.titleText.setText("ON-SITE ALERT");
        } else {
            holder.icon.setImageResource(R.drawable.notifications_push_ic);
            holder.titleText.setText("PUSH NOTIFICATION");
        }

        long newsId = item.getId();
        // A new listener is made on every bind and set on the row and all four children. This
        // replaces whatever listener a recycled row carried, so a tap anywhere opens the current
        // item.
        NotificationClickListener listener = new NotificationClickListener(this, newsId);
        convertView.setOnClickListener(listener);
        holder.timeText.setOnClickListener(listener);
        holder.messageText.setOnClickListener(listener);
        holder.icon.setOnClickListener(listener);
        holder.titleText.setOnClickListener(listener);

        return convertView;
    }
}
