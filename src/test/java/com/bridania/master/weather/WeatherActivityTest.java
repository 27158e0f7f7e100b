/*
 * Checks the weather screen against the bundled package 100 data. It rebuilds the active database,
 * loads that package's core data into it, opens the activity, and drains the main looper so work
 * queued during setup runs before any view is read.
 */
package com.bridania.master.weather;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.bridania.master.ResourceIds;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.model.WeatherModel;
import com.bridania.master.modelcore.ModelCore;

@RunWith(RobolectricTestRunner.class)
public class WeatherActivityTest {
    /** The earliest day of the Weathers table is today; the later days form the forecast. */
    @Test
    public void todayThenForecast() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Database db = DatabaseProvider.getActiveDatabase();
        // Recreating first keeps rows left in the shared active database by an earlier test from
        // changing the counts checked below.
        db.recreate();
        ModelCore.getInstance().loadCoreData(app.getAssets().open("pkgs/100/package.json"), db, false);
        WeatherActivity activity = Robolectric.buildActivity(WeatherActivity.class).setup().get();
        // Idling runs the tasks posted to the main looper during setup; views read before this
        // could still be unfilled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Frost then sun", ((TextView) activity.findViewById(ResourceIds.weather_current_day_condition_txt)).getText().toString());
        ListView forecast = (ListView) activity.findViewById(ResourceIds.weather_list);
        // Two rows are expected, and position 1 is picked out by its epoch value alone.
        assertEquals(2, forecast.getCount());
        assertEquals(1781121600L, ((WeatherModel) forecast.getItemAtPosition(1)).getEpoch());
    }
}
