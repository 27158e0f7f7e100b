/*
 * Checks the artist search suggestions. It initialises preferences, databases, app context and the
 * model core, then loads the package named by the configured app id into a recreated active
 * database. Finally it queries LSSP with a suggest URI whose last segment, "axe", is the search
 * text.
 */
package com.nz.fieldays;

import static org.junit.Assert.assertEquals;

import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.model.ModelRegistry;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.util.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;

/** Artist search from the action bar: the suggestion provider over the bundled festival data. */
@RunWith(RobolectricTestRunner.class)
public class LineupSearchTest {

    @Test
    public void suggestsArtistsWhoseNameContainsTheQuery() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceProvider.init(app);
        DatabaseProvider.init(app);
        AppContext.init(app);
        ModelCore.initialize(new ModelRegistry());
        Database db = DatabaseProvider.getActiveDatabase();
        db.recreate();
        // The package path is built from the app id, so the data loaded is the configured app's
        // own package.
        InputStream in = app.getAssets().open("pkgs/" + PreferenceProvider.getMainPrefs().getAppId() + "/package.json");
        ModelCore.getInstance().loadCoreData(in, db, false);

        // LSSP is created directly instead of through a ContentResolver; projection, selection and
        // sort are all null.
        Cursor c = new LSSP().query(Uri.parse("content://com.nz.fieldays.LSSP/search_suggest_query/axe"), null, null, null, null);

        // one match, in the middle of the name; a chosen suggestion carries the artist id as data
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("Kiwi Axemen", c.getString(c.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        // The intent data column holds the artist id as a string, here "2".
        assertEquals("2", c.getString(c.getColumnIndex(SearchManager.SUGGEST_COLUMN_INTENT_DATA)));
    }
}
