/*
 * Hosts one LineupFragment in the content frame. The launching intent can carry a "default_extra"
 * string. If it parses as a long and names a known event type, it is passed to the fragment as
 * "lineup_filter_id". Otherwise it is logged and dropped, and the fragment falls back to its
 * default of -3.
 */
package com.bridania.master.lineup.lineup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;

import com.bridania.master.ResourceIds;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.util.BundleUtils;

import java.util.List;

public class LineupActivity extends BaseActivity implements LineupMarker {

    private static final String logTag = LineupActivity.class.getSimpleName();
    private boolean fromTimeline;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read but not used elsewhere in the shown code.
        fromTimeline = BundleUtils.getValue("from_timeline", false, getIntent().getExtras());

        Bundle args = new Bundle();

        String defaultString = BundleUtils.getValue("default_extra", (String)null, getIntent().getExtras());
        if(!TextUtils.isEmpty(defaultString)){
            try{
                // A non-numeric string such as "abc" makes Long.valueOf throw
                // NumberFormatException, which the catch below logs without adding any argument.
                long filterId = Long.valueOf(defaultString);
                List<Long> eventTypeIds = DatabaseQueries.getAllEventTypeIds(DatabaseProvider.getActiveDatabase());
                // An id that parses but has no event type, for example "999" when only 3, 7 and 9
                // exist, is logged and left out of the arguments.
                if(eventTypeIds.contains(filterId)){
                    args.putLong("lineup_filter_id", filterId);
                } else {
                    Log.d(logTag, String.format("A default value existed but a matching eventType was not found:%s",defaultString));
                }
            } catch(Exception e){
                Log.d(logTag, String.format("A default value existed but it was not what was expected:%s",defaultString),e);
            }

        }

        // After a recreation the fragment manager restores the earlier fragment, so a second one
        // is added only on the first create.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(
                    ResourceIds.content_frame,
                    Fragment.instantiate(this, LineupFragment.class.getName(), args)
            );

            transaction.commit();
        }
    }
}
