/*
 * Turns an EventDataSet for one day into an absolutely positioned timetable: each event becomes a
 * view in a RelativeLayout, placed across by start time and down by the row of its stage, with
 * stage labels at the side and hour labels on top. The constructor loads the shared stage id list,
 * collects the visible stage rows in event order and rounds the earliest start down to the hour as
 * gridStart, which every offset and time label is measured from. The fragment then calls
 * layoutStageLabels, layoutEvents, setTimeLabels and drawDividers; drawDividers reads maxRight, so
 * it must run after layoutEvents.
 */
package com.bridania.master.grid;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridania.master.R;
import com.bridania.master.DimenIds;
import com.bridania.master.IntegerIds;
import com.bridania.master.Layout;
import com.bridania.master.ResourceIds2;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.colors.ActionBarColors;
import com.bridania.master.lineup.event.EventDataSet;
import com.bridania.master.lineup.event.EventListAdapter;
import com.bridania.master.model.Artist;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.model.Event;
import com.bridania.master.model.ScheduleDay;
import com.bridania.master.model.Stage;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.modelcore.Model;
import com.bridania.master.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GridViewAdapter extends EventListAdapter implements View.OnClickListener {

    private static final String TAG = GridViewAdapter.class.getSimpleName();
    /**
     * Package-visible so StageClickListener can start activities from it.
     */
    final Context context;
    private final float cellHeight;
    private final float cellMarginBottom;
    /**
     * Horizontal pixels per minute of event time.
     */
    private final int minuteScale;
    private final int textSize;
    private final List<ScheduleDay> days;
    private final long dayStart;
    private final long dayEnd;
    private final int noPosition = -1;
    /**
     * Right edge in pixels of the furthest-reaching event, reset and recomputed by layoutEvents.
     */
    private int maxRight;
    private long firstStart;
    /**
     * The earliest start rounded down to a whole hour, in the same seconds as getStartTime().
     */
    private long gridStart;
    private int gridMode = 0;
    private String likeLabel, likesLabel;
    private final View.OnClickListener clickListener;

    private ArrayList<TextView> stageLabels;
    public ArrayList<Long> visibleStageIds;
    public ArrayList<Stage> stages;
    /**
     * Static, so it is shared by every adapter and filled from the database only while it is null;
     * later changes to the stage table are not seen until it is set back to null.
     */
    public static ArrayList<Long> stageIds = null;

    public GridViewAdapter(Context context, EventDataSet data, long dayStart, long dayEnd, int gridMode, View.OnClickListener listener) {
        super(data);

        this.context = context;

        cellHeight = this.context.getResources().getDimension(DimenIds.grid_view_cell_height);
        cellMarginBottom = this.context.getResources().getDimension(DimenIds.grid_view_cell_margin_btm);
        minuteScale = this.context.getResources().getInteger(IntegerIds.grid_view_minute_scale);
        textSize = this.context.getResources().getDimensionPixelSize(DimenIds.grid_view_text_size);
        this.gridMode = gridMode;
        days = new ArrayList<>();
        days.addAll(ScheduleDay.getAllDays());
        this.dayStart = dayStart;
        this.dayEnd = dayEnd;
        stageLabels = new ArrayList<>();
        visibleStageIds = new ArrayList<>();
        stages = new ArrayList<>();

        loadStageIds();
        // Needs stageIds, so loadStageIds must run first.
        collectVisibleStages();

        // firstStart becomes the smallest getStartTime() among the events. With no events it stays
        // 0.
        for (int i = 0; i < getCount(); i++) {
            if(i == 0) {
                firstStart = getEvent(i).getStartTime();
            } else {
                if (getEvent(i).getStartTime() < firstStart) {
                    firstStart = getEvent(i).getStartTime();
                }
            }
        }

        // Rounds down to the hour: firstStart 5400 leaves 1800 and gives gridStart 3600. With no
        // events both stay 0.
        if(firstStart % 3600 != 0) {
            gridStart = firstStart - (firstStart % 3600);
        }else {
            gridStart = firstStart;
        }

        this.clickListener = listener;
    }

    public void loadStageIds() {
        if(stageIds == null) {
            Database db = DatabaseProvider.getActiveDatabase();
            stageIds = DatabaseQueries.getStageIds(db);
        }
    }

    /**
     * visibleStageIds keeps distinct getStageId() values that appear in stageIds, in first-seen
     * order. Each one becomes a row.
     */
    public void collectVisibleStages() {
        for (int i = 0; i < getCount(); i++) {
            Long stageId = getEvent(i).getStageId();
            // Events whose stage id is not in stageIds add no row; getTopOffset places them one
            // row below the last.
            if (stageIds.contains(stageId)) {
                if (!visibleStageIds.contains(stageId)) {
                    visibleStageIds.add(stageId);
                }
            }
        }
    }

    /**
     * Number of stage rows, which sets how many labels and dividers are laid out.
     */
    public int getVisibleCount() {
        return visibleStageIds.size();
    }

    public long getLeftOffset(Event event) {
        // Whole minutes since gridStart times minuteScale; integer division drops leftover
        // seconds. For example 150 minutes after gridStart with minuteScale 4 gives 600 px.
        return ((event.getStartTime() - gridStart) / 60) * minuteScale;
    }

    public long getTopOffset(Event event) {
        long topOffset = 0;
        int i;

        // The row is the position of the event's stage among the visible rows
        for(i = 0; i < visibleStageIds.size(); i++) {
            if (event.getStageId() == visibleStageIds.get(i)) {
                break;
            }
        }

        // For example, cellHeight 100 and margin 10 at row 2 give 230. If the value is not in
        // visibleStageIds, i equals its size, which is one row past the last.
        topOffset = (long)((i * cellHeight) + (i * cellMarginBottom) + cellMarginBottom);

        return topOffset;
    }

    public long getEventWidth(Event event) {
        // getEndSeconds() minus getStartTime(), in seconds, gives the span. For example, 3600 with
        // minuteScale 4 gives 60 * 4 = 240 px.
        return ((event.getEndSeconds() - event.getStartTime()) / 60) * minuteScale;
    }

    /**
     * Builds each event's view through getView without a recycled view, sizes it to the event's
     * width and one cell high, and pins it with left and top margins to its time and stage row.
     * maxRight keeps the largest left plus width seen.
     */
    public void layoutEvents(RelativeLayout eventLayout) {
        maxRight = 0;

        for (int i = 0; i < getCount(); i++) {
            View child = getView(i, null, eventLayout);
            Event event = getEvent(i);
            child.setBackgroundResource(R.drawable.grid_activity_event_background);
            RelativeLayout.LayoutParams itemParams = new RelativeLayout.LayoutParams((int)getEventWidth(event), (int)cellHeight);
            itemParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            itemParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            itemParams.leftMargin = (int)getLeftOffset(event);
            itemParams.topMargin = (int)getTopOffset(event);
            if (itemParams.leftMargin + itemParams.width > maxRight) {
                maxRight = itemParams.leftMargin + itemParams.width;
            }
            eventLayout.addView(child, itemParams);
        }
    }

    /**
     * Adds one 2 px line per stage row at (i + 1) * (cellHeight + cellMarginBottom), the bottom
     * edge of row i; with cellHeight 100 and margin 10, row 0 gets its line at 110. The width is
     * the larger of the display width and maxRight, so the lines span every event and at least the
     * screen.
     */
    public void drawDividers(RelativeLayout eventLayout) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        for (int i = 0; i < getVisibleCount(); i++) {
            View divider = new View(context);
            divider.setBackgroundColor(context.getResources().getColor(R.color.divider_bg));
            int width = display.getWidth() > maxRight ? display.getWidth() : maxRight;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, (int)(2));
            params.topMargin = (int)((i + 1) * (cellHeight + cellMarginBottom));
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
            eventLayout.addView(divider, params);
        }
    }

    public void layoutStageLabels(RelativeLayout stageLayout) {
        // For modes 20, -1 and 30 the stages are fetched once per visible row, with a failed
        // lookup logged and skipped, and then sorted by getOrder(); mode 10 looks each stage up
        // inside the row loop instead.
        if(gridMode == 20 || gridMode == -1 || gridMode == 30) {
            for(int i = 0; i < getVisibleCount(); i++) {
                try {
                    Stage stage = (Stage) ModelCore.getInstance().getModel(Model.ModelType.STAGE, visibleStageIds.get(i));
                    stages.add(stage);
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }

            // Events were sorted by stage order before this adapter was built, so the sorted
            // labels follow the same order as the rows in visibleStageIds.
            Collections.sort(stages, new StageOrderComparator(this));
        }

        for (int i = 0; i < getVisibleCount(); i++) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int)cellHeight);
            // The same formula as getTopOffset, so each label lines up with its row of events.
            params.topMargin = (int)((i * cellHeight) + ((i + 1) * cellMarginBottom));
            params.leftMargin = 8;
            params.rightMargin = 12;
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);

            TextView textView = new TextView(context);
            Stage stage = null;

            // Any mode other than 10 matches the row's id against the list built above; if it is
            // not there, stage stays null and the row gets no label, while later labels keep their
            // own positions because params use i.
            if(gridMode == 10) {
                try {
                    stage = (Stage) ModelCore.getInstance().getModel(Model.ModelType.STAGE, visibleStageIds.get(i));
                } catch(Exception e) {
                    e.printStackTrace();
                }
            } else {
                for (Stage s : stages) {
                    if (s != null && (long) visibleStageIds.get(i) == s.getId()) {
                        stage = s;
                        break;
                    }
                }
            }

            if(stage != null) {
                long stageId = stage.getId();
                textView.setText(stage.getTitle());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                textView.setTextColor(context.getResources().getColor(R.color.grid_stage_text_selector));
                textView.setGravity(Gravity.CENTER);
                textView.setTypeface(null, Typeface.BOLD);
                textView.setVisibility(View.VISIBLE);
                // Single-word titles are held to one line; titles containing a space may wrap to
                // three.
                if (!textView.getText().toString().contains(" ")) {
                    textView.setMaxLines(1);
                } else {
                    textView.setMaxLines(3);
                }

                textView.setClickable(true);
                textView.setOnClickListener(new StageClickListener(this, stageId));
                stageLayout.addView(textView, params);
                stageLabels.add(textView);
            }
        }
    }

    /**
     * Label i gets gridStart plus i hours, each with a leading space; for i 0 that is gridStart
     * itself.
     */
    public void setTimeLabels(List<TextView> timeLabels) {
        for (int i = 0; i < timeLabels.size(); i++) {
            TextView label = timeLabels.get(i);

            if (i == 0) {
                label.setText(" " + AppUtils.formatHour(gridStart));
            } else {
                label.setText(" " + AppUtils.formatHour(gridStart + (i * 3600)));
            }
        }
    }

    /**
     * Inflates a new item only when no view is passed (layoutEvents always passes null), fills it
     * from the event and its artist, and tags it with the event id, which GridViewFragment.onClick
     * reads back. Taps go to the listener given to the constructor.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(Layout.grid_view_item, parent, false);
        }

        ItemViewHolder viewHolder = new ItemViewHolder(convertView);
        Event event = data.events.get(position);
        // The artist must be present in artistsById under the event's getArtistId(), since its
        // fields are read below without a check.
        Artist artist = data.artistsById.get(event.getArtistId());

        if (viewHolder.image.getDrawable() == null) {
            viewHolder.image.setImageResource(R.drawable.list_view_default_ic);
        }

        imageLoader.displayImage(artist.getListViewImage(), viewHolder.image);
        viewHolder.name.setText(artist.getTitle());

        // Multi-artist events use the scheduled-item colour; all others are black.
        if(event.isMultiArtist()) {
            viewHolder.name.setTextColor(ActionBarColors.getScheduledItemColor(context));
        } else {
            viewHolder.name.setTextColor(context.getResources().getColor(R.color.black));
        }

        long popularity = artist.getPopularityScore();

        likeLabel = context.getString(ResourceIds2.like_label);
        likesLabel = context.getString(ResourceIds2.likes_label);

        // The count uses likeLabel only for exactly 1, as in "1 " plus likeLabel, and likesLabel
        // for any other number. When likes are disabled or the view is INVISIBLE it is set GONE.
        if(PreferenceProvider.getSessionPrefs().isLikesEnabled() && viewHolder.likes.getVisibility() != View.INVISIBLE) {
            viewHolder.likes.setText(popularity + (popularity == 1 ? " " + likeLabel : " " + likesLabel));
        } else {
            viewHolder.likes.setVisibility(View.GONE);
        }

        viewHolder.startTime.setText(AppUtils.formatTime(event.getStartTime()));

        // Boxed as Long so the fragment's cast back to long unboxes it.
        convertView.setTag((Long)event.getId());
        convertView.setClickable(true);
        convertView.setFocusable(false);
        convertView.setOnClickListener(clickListener);
        return convertView;
    }

    @Override
    public void onClick(View v) {
    }
}
