package com.nz.fieldays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.bridania.master.ResourceIds;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.map.MapTabActivity;
import com.bridania.master.model.ModelRegistry;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.retail.poi.POIDetailActivity;
import com.bridania.master.util.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;

/** Map-pin search: the suggestion provider over the bundled festival pins, and the chosen pin opened. */
@RunWith(RobolectricTestRunner.class)
public class MapPinSearchTest {

    @Test
    public void suggestsPinsWhoseNameContainsTheQuery() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceProvider.init(app);
        DatabaseProvider.init(app);
        AppContext.init(app);
        ModelCore.initialize(new ModelRegistry());
        Database db = DatabaseProvider.getActiveDatabase();
        db.recreate();
        InputStream in = app.getAssets().open("pkgs/" + PreferenceProvider.getMainPrefs().getAppId() + "/package.json");
        ModelCore.getInstance().loadCoreData(in, db, false);

        Cursor c = new MPSSP().query(Uri.parse("content://com.nz.fieldays.MPSSP/search_suggest_query/o'ffee"), null, null, null, null);
        assertEquals(0, c.getCount());

        c = new MPSSP().query(Uri.parse("content://com.nz.fieldays.MPSSP/search_suggest_query/coffee"), null, null, null, null);

        // matched without case inside the name; the chosen suggestion carries the pin's id
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("Farm Gate Coffee", c.getString(c.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));

        // the map screen (the searchable one) receives it as the search dialog sends it and opens the pin
        DatabaseProvider.getGlobalDatabase().recreate();
        ModelCore.getInstance().loadCoreData(app.getResources().openRawResource(ResourceIds.map_configuration), DatabaseProvider.getGlobalDatabase(), true);
        ActivityController<MapTabActivity> map = Robolectric.buildActivity(MapTabActivity.class, new Intent().putExtra("initial_tab", "profest")).setup();
        map.newIntent(new Intent(Intent.ACTION_SEARCH, Uri.parse(c.getString(c.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA)))));
        Intent opened = shadowOf(map.get()).getNextStartedActivity();
        assertEquals(POIDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(10, opened.getLongExtra("poi_id", -1));

        // a query typed and sent without choosing a suggestion carries no data: the map stays and nothing opens
        map.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "coffee"));
        assertNull(shadowOf(map.get()).getNextStartedActivity());
    }
}
