/*
 * Checks where event lists start a new day section, using three events from the bundled festival
 * data fetched through the model cache. The adapter's isSectionStart is asked about pairs of
 * consecutive events. With no previous event it opens a section, two events on the same festival
 * day do not, and a change of day does.
 */
package com.bridania.master.lineup.event;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bridania.master.BundledFestival;
import com.bridania.master.model.Event;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Event lists (When, Type, My Schedule) break into sections by festival day, on the bundled data. */
@RunWith(RobolectricTestRunner.class)
public class EventDaySeparatorTest {

    @Test
    public void aNewSectionStartsWhereTheFestivalDayChanges() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        BundledFestival.load(app);
        Event tractorPull = (Event) ModelCore.getInstance().getModel(Model.ModelType.EVENT, 1);
        Event heats = (Event) ModelCore.getInstance().getModel(Model.ModelType.EVENT, 2);
        Event milking = (Event) ModelCore.getInstance().getModel(Model.ModelType.EVENT, 3);

        // Built on the application context alone; the test calls only isSectionStart and never
        // shows a list.
        EventDaySeparatorAdapter days = new EventDaySeparatorAdapter(app);

        assertTrue(days.isSectionStart(null, tractorPull));
        assertFalse(days.isSectionStart(tractorPull, heats));
        assertTrue(days.isSectionStart(heats, milking));
    }
}
