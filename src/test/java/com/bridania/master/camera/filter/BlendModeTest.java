package com.bridania.master.camera.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.modelcore.ModelCore;

@RunWith(RobolectricTestRunner.class)
public class BlendModeTest {
    /** API blend ids map to blend modes by value, not position; unknown ids map to none. */
    @Test
    public void apiIdsMapToBlendModes() {
        assertEquals(BlendMode.Normal, BlendMode.fromValue(1));
        assertEquals(BlendMode.Hue, BlendMode.fromValue(13));
        assertEquals(BlendMode.Divide, BlendMode.fromValue(-999));
        assertNull(BlendMode.fromValue(8));
    }

    /** The filter list starts with the no-filter, then the package's filters with their blended overlays. */
    @Test
    public void filtersLoadAfterTheNoFilter() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Database db = DatabaseProvider.getActiveDatabase();
        db.recreate();
        ModelCore.getInstance().loadCoreData(app.getAssets().open("pkgs/100/package.json"), db, false);
        List<Filter> filters = Filter.loadAll(app);
        assertEquals(3, filters.size());
        assertEquals("Harvest", filters.get(1).getName());
        assertEquals(BlendMode.Normal, BlendMode.fromValue(filters.get(1).getOverlays().get(0).blendMode));
    }
}
