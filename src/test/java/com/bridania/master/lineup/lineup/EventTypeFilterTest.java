/*
 * Checks that an event type unticked in the lineup filter stays unticked. Types are loaded in
 * sorted order from the bundled data into an EventTypeList, and a filter adapter renders each
 * type's drop-down row with a checkbox. The test unticks the first checkbox, then builds a second
 * adapter over the same list to show whether the state outlives the adapter that changed it.
 */
package com.bridania.master.lineup.lineup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.bridania.master.BundledFestival;
import com.bridania.master.ResourceIds;
import com.bridania.master.database.Database;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.model.EventTypeModel;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventTypeFilterTest {
    /** A type unticked in the lineup filter stays unticked when the filter is opened again; the others stay ticked. */
    @Test
    public void untickedEventTypeIsKept() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Database db = BundledFestival.load(app);

        EventTypeList types = new EventTypeList();
        for (long id : DatabaseQueries.getEventTypeIdsSorted(db)) {
            types.getEventTypes().add((EventTypeModel) ModelCore.getInstance().getModel(Model.ModelType.EVENT_TYPE, id));
        }
        FrameLayout parent = new FrameLayout(app);
        // Row 0 is the first type in sorted order, and it starts ticked.
        CheckBox first = new EventTypeFilterAdapter(app, types, -3).getDropDownView(0, null, parent).findViewById(ResourceIds.checkBox);
        assertTrue(first.isChecked());
        first.setChecked(false);

        // A new adapter reads the state again, so the first row must stay unticked while the
        // second stays ticked.
        EventTypeFilterAdapter reopened = new EventTypeFilterAdapter(app, types, -3);
        assertFalse(((CheckBox) reopened.getDropDownView(0, null, parent).findViewById(ResourceIds.checkBox)).isChecked());
        assertTrue(((CheckBox) reopened.getDropDownView(1, null, parent).findViewById(ResourceIds.checkBox)).isChecked());
    }
}
