package com.bridania.master.lineup.event;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.model.Event;
import com.bridania.master.model.ModelRegistry;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.util.AppContext;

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
        PreferenceProvider.init(app);
        DatabaseProvider.init(app);
        AppContext.init(app);
        ModelCore.initialize(new ModelRegistry());
        Database db = DatabaseProvider.getActiveDatabase();
        db.recreate();
        ModelCore.getInstance().loadCoreData(app.getAssets().open("pkgs/100/package.json"), db, false);
        Event tractorPull = (Event) ModelCore.getInstance().getModel(Model.ModelType.EVENT, 1);
        Event heats = (Event) ModelCore.getInstance().getModel(Model.ModelType.EVENT, 2);
        Event milking = (Event) ModelCore.getInstance().getModel(Model.ModelType.EVENT, 3);

        EventDaySeparatorAdapter days = new EventDaySeparatorAdapter(app);

        assertTrue(days.isSectionStart(null, tractorPull));
        assertFalse(days.isSectionStart(tractorPull, heats));
        assertTrue(days.isSectionStart(heats, milking));
    }
}
