/*
 * List adapter for events running now or starting within the next hour. loadEvents queries the
 * active database, pairs each event row with its artist's list image, and builds NowAndNextItem
 * entries plus a parallel eventIds list. getView loads the full Event model for the row's id from
 * ModelCore, then fills an event_list_item row with title, image, stage, schedule text, seat
 * count, type colour, ticket, registration and tag sections, and attaches click listeners. items
 * and eventIds must keep the same length and order, because getView indexes both by position.
 */
package com.bridania.master.discover.nowandnext;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridania.master.ResourceIds;
import com.bridania.master.R;
import com.bridania.master.Layout;
import com.bridania.master.adapter.BaseDataAdapter;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.model.Event;
import com.bridania.master.model.Tag;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.util.AppUtils;
import com.bridania.master.util.ImageLoader2;
import com.bridania.master.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class EventListAdapter extends BaseDataAdapter {

    private ArrayList<NowAndNextItem> items = null;
    /**
     * getEventIds hands out this list itself. A later loadEvents replaces it with a new list, so a
     * reference returned earlier keeps the old ids.
     */
    private ArrayList<Long> eventIds = null;

    private ImageLoader2 mImageLoader = new ImageLoader2();

    public EventListAdapter() {
        // Loading runs synchronously, so constructing the adapter queries the database on the
        // calling thread.
        loadEvents();
    }

    public List<Long> getEventIds() {
        return eventIds;
    }

    @Override
    public int getCount() {
        // items is non-null after construction because the constructor calls loadEvents.
        return items.size();
    }

    public NowAndNextItem getEntry(int position) {
        return items.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getEntry(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).id;
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // A recycled row is reused when given. That is why each section's visibility and text are
        // set again below: otherwise a reused row would keep the previous event's state.
        if (view == null) {
            view = LayoutInflater.from(parent.getContext())
                                 .inflate(Layout.event_list_item, parent, false);
        }

        boolean hasRegister;
        Context context = parent.getContext();

        Event event;
        try {
            // The Event is looked up by the id at the same position in eventIds. If the lookup
            // throws, the row is returned as is, without being filled for this position.
            event = (Event) ModelCore.getInstance().getModel(Model.ModelType.EVENT,
                                                             eventIds.get(position));
        } catch (Exception e) {
            e.printStackTrace();
            return view;
        }

        ImageView imageView = (ImageView) view.findViewById(ResourceIds.event_list_item_image);

        TextView listeventTitle = (TextView) view.findViewById(ResourceIds.event_list_item_name);
        TextView listJustAnnounced = (TextView) view.findViewById(ResourceIds.event_list_item_featured_image);
        TextView liststageName = (TextView) view.findViewById(ResourceIds.event_list_item_stage);
        TextView listTimeAndDay = (TextView) view.findViewById(ResourceIds.event_list_item_schedules);
        TextView listEventType = (TextView) view.findViewById(ResourceIds.event_list_item_type);
        View listEventTypeSideColor = view.findViewById(ResourceIds.event_type_side_color);
        TextView listEventTickets = (TextView) view.findViewById(ResourceIds.event_list_item_ticket_status);

        ViewGroup getTicketsSection = (ViewGroup) view.findViewById(ResourceIds.event_list_item_get_tickets);
        TextView getTicketsBtn = (TextView) view.findViewById(ResourceIds.event_list_item_get_tickets_txt);
        TextView ticketsRemaining = (TextView) view.findViewById(ResourceIds.event_list_item_tickets_remaining);

        TextView listEventTag1 = (TextView) view.findViewById(ResourceIds.event_list_item_tag1);
        TextView listEventTag2 = (TextView) view.findViewById(ResourceIds.event_list_item_tag2);

        ViewGroup layoutRegister = (ViewGroup) view.findViewById(ResourceIds.event_list_item_register);

        //Set things to default state that we don't want to use in this view
        listJustAnnounced.setVisibility(View.GONE);
        listEventTickets.setVisibility(View.GONE);
        getTicketsSection.setVisibility(View.GONE);

        // The row draws on two sources: the NowAndNextItem at this position supplies the title,
        // image, stage key and schedule label, and the Event model supplies the rest.
        NowAndNextItem entry = items.get(position);
        long time = entry.sortOrder;
        long eventId = event.getId();

        // TextUtils.isEmpty treats null and "" alike, so either one hides the register section and
        // attaches no listener.
        hasRegister = !TextUtils.isEmpty(event.getRegistrationUrl());

        layoutRegister.setVisibility((hasRegister) ? View.VISIBLE : View.GONE);

        if (hasRegister) {
            layoutRegister.setOnClickListener(new OpenRegistrationListener(this, event));
        }

        listeventTitle.setText(entry.title);
        // entry.live chooses between the scheduled and not-scheduled title colours.
        listeventTitle.setTextColor((entry.live) ? context.getResources()
                                                          .getColor(R.color.lineup_list_item_scheduled) :
                                    context.getResources()
                                           .getColor(R.color.lineup_list_item_not_scheduled));
        //reset imageView to placeholder image incase there is a chance we have cached wrong image
        imageView.setImageResource(R.drawable.list_view_default_ic);
        // entry.subtitle is the image source handed to the loader, which draws over the
        // placeholder set just above.
        mImageLoader.displayImage(entry.subtitle, imageView);
        liststageName.setText(DatabaseQueries.getStageName(DatabaseProvider.getActiveDatabase(), entry.lastUpdate));
        // This text is entry.type followed by " Scheduled". The schedules preference decides its
        // visibility here, and the tag branch below can hide it again.
        listTimeAndDay.setText(entry.type + " Scheduled");

        if (PreferenceProvider.getSessionPrefs().isSchedulesEnabled()) {
            listTimeAndDay.setVisibility(View.VISIBLE);
        } else {
            listTimeAndDay.setVisibility(View.GONE);
        }

        // Set Seats Remaining text
        if(PreferenceProvider.getMainPrefs().hasTicketsRemaining()) {
            ticketsRemaining.setVisibility(View.VISIBLE);

            // getTicketsAvailable is shown as the seat count, with the fraction dropped by the int cast:
            // 42.9 becomes "42 seats remaining".
            String seats = (int) event.getTicketsAvailable() + " seats remaining";
            ticketsRemaining.setText(seats);
        } else {
            ticketsRemaining.setVisibility(View.GONE);
        }

        // Type label and side strip appear only for a non-empty colour string when type colouring
        // is not hidden. Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB.
        String color = DatabaseQueries.getEventTypeColor(DatabaseProvider.getActiveDatabase(), event.getEventTypeId());
        if (color != null && !color.isEmpty() && !PreferenceProvider.getSessionPrefs().isHideEventTypeColoring()) {
            listEventType.setVisibility(View.VISIBLE);
            listEventTypeSideColor.setVisibility(View.VISIBLE);
            listEventType.setTextColor(Color.parseColor(color));
            listEventType.setText(DatabaseQueries.getEventTypeName(DatabaseProvider.getActiveDatabase(), event.getEventTypeId()));

            // The dot is the label's left compound drawable, so the layout must provide one or
            // this throws. mutate() gives this row its own drawable state, so tinting does not
            // recolour the same drawable in other rows. The old filter is cleared before the new
            // tint is applied.
            final Drawable eventTypeDot = listEventType.getCompoundDrawables()[0];
            eventTypeDot.mutate().setColorFilter(null);
            eventTypeDot.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_ATOP);
            listEventType.setCompoundDrawables(eventTypeDot, null, null, null);
            listEventTypeSideColor.setBackgroundColor(Color.parseColor(color));
        } else {
            listEventType.setVisibility(View.GONE);
            // INVISIBLE keeps the strip's space in the layout, unlike GONE used for the label.
            listEventTypeSideColor.setVisibility(View.INVISIBLE);
        }

        // Ticket buttons appear only when getTicketingUrl is longer than one character and tickets are
        // enabled. That value is stored as the section's tag.
        if (event.getTicketingUrl() != null && event.getTicketingUrl().length() > 1 && PreferenceProvider.getMainPrefs().isTicketsEnabled()) {
            getTicketsSection.setVisibility(View.VISIBLE);

            // Paid events get the featured button background and free ones the secondary
            // background; both use the same buy icon.
            if (event.isPaid()) {
                getTicketsBtn.setBackgroundResource(R.drawable.featured_buy_btn);
                getTicketsBtn.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.featured_buy_ic),
                                                   null,
                                                   null,
                                                   null);
            } else {
                getTicketsBtn.setBackgroundResource(R.drawable.sec_btn);
                getTicketsBtn.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.featured_buy_ic),
                                                   null,
                                                   null,
                                                   null);
            }

            getTicketsSection.setTag(event.getTicketingUrl());

        } else {
            getTicketsSection.setVisibility(View.GONE);
        }

        // A status of one character or less counts as absent and hides the label.
        if (event.getTicketStatus() != null && event.getTicketStatus().length() > 1) {
            listEventTickets.setText(event.getTicketStatus());

            listEventTickets.setVisibility(View.VISIBLE);
        } else {
            listEventTickets.setVisibility(View.GONE);
        }

        //get Event Tags
        List<Tag> tags = DatabaseQueries.getEventTags(event.getId(), false);

        // With at least one tag, the tags take the stage and schedule slots and up to two tag
        // names are shown. Example: one tag shows tag 1 only. Two tags, or a non-null second
        // element, show both.
        if (tags.size() > 0) {
            liststageName.setVisibility(View.GONE);
            listTimeAndDay.setVisibility(View.GONE);
            listEventTag1.setText(tags.get(0)
                                      .getDisplayName());
            listEventTag1.setVisibility(View.VISIBLE);
            if (tags.size() > 1 && tags.get(1) != null) {
                listEventTag2.setText(tags.get(1)
                                          .getDisplayName());
                listEventTag2.setVisibility(View.VISIBLE);
            } else {
                listEventTag2.setVisibility(View.GONE);
            }
        } else {
            // Without tags the stage name comes back, and the schedule line keeps the visibility
            // the preference gave it above.
            liststageName.setVisibility(View.VISIBLE);
            listEventTag1.setVisibility(View.GONE);
            listEventTag2.setVisibility(View.GONE);
        }

        // The row's tag holds the item id. A click passes entry.sortOrder and the event id to
        // OpenArtistListener.
        view.setTag(Long.valueOf(entry.id));
        view.setOnClickListener(new OpenArtistListener(this, time, eventId));

        return view;
    }

    /**
     * Rebuilds both lists from scratch for the window [now, now + 3600 s), using the same overlap
     * rules as DatabaseEventSource.queryEvents. Example: at now = 10000 the window ends at 13600.
     * An event running from 9000 to 20000 qualifies because it started at or before now and has
     * not ended.
     */
    public void loadEvents() {
        items = new ArrayList<>();
        eventIds = new ArrayList<>();

        final long start = TimeUtils.getCurrentSeconds();
        final long end = start + 3600;
        Log.d("TimeZone", "NowAndNextAdapter - Current time = " + start);
        Log.d("TimeZone", "NowAndNextAdapter - Current time = " + AppUtils.formatTime(start));
        Database db = DatabaseProvider.getActiveDatabase();

        String rawQuery =
                "SELECT EventId, EventTitle, Scheduled, IsScheduled, StartTime, EndTime, StageId, ArtistId " +
                        "FROM Events WHERE " +
                        "(StartTime >= " + start + " AND StartTime < " + end + ") OR " +
                        "(EndTime >= " + start + " AND EndTime < " + end + ") OR " +
                        "(EndTime >= " + start + " AND StartTime <= " + start + ") " +
                        "ORDER BY StartTime ASC, EventTitle ASC";

        Cursor c = db.rawQuery(rawQuery);
        // A null cursor leaves both lists empty, so getCount returns 0.
        if (c != null) {
            try {
                if (c.moveToFirst()) {
                    do {

                        // One extra query per event fetches the artist image. Column 7 is ArtistId
                        // according to the SELECT order, cast to int for the query text.
                        String rawArtistQuery = "SELECT ListViewImage FROM Artists WHERE ArtistId=" + (int) c.getLong(7);
                        Cursor ac = db.rawQuery(rawArtistQuery);
                        try {
                            // An event whose artist has no Artists row is skipped entirely and
                            // goes into neither list.
                            if (ac.moveToFirst()) {
                                try {
                                    // Column indexes follow the SELECT list: 0 EventId, 1
                                    // EventTitle, 2 Scheduled, 3 IsScheduled, 4 StartTime, 5
                                    // EndTime, 6 StageId, 7 ArtistId. The last argument is
                                    // ListViewImage from the artist cursor.
                                    items.add(new NowAndNextItem(this,
                                                                 c.getLong(0),
                                                                 c.getString(1),
                                                                 c.getInt(2),
                                                                 c.getInt(3),
                                                                 c.getLong(4),
                                                                 c.getLong(5),
                                                                 c.getLong(6),
                                                                 c.getLong(7),
                                                                 ac.getString(0)));

                                    // The id is added only after the item succeeds. If building
                                    // the item throws, neither list grows and the two stay
                                    // aligned.
                                    eventIds.add(c.getLong(0));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } finally {
                            // The artist cursor is closed for every row, even when building the
                            // item fails.
                            ac.close();
                        }
                    } while (c.moveToNext());
                }
            } finally {
                // The events cursor is closed even if an artist query throws partway through the
                // loop.
                c.close();
            }
        }
    }

}
