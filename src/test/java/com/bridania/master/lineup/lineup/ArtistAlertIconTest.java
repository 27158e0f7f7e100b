package com.bridania.master.lineup.lineup;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.bridania.master.BundledFestival;
import com.bridania.master.ResourceIds;
import com.bridania.master.database.Database;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.model.Artist;
import com.bridania.master.model.DatabaseQueries;
import com.bridania.master.model.EventAlert;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArtistAlertIconTest {
    /** A reminder set for one of an artist's events shows the alert icon on that artist's lineup row only. */
    @Test
    public void reminderShowsAlertIconOnItsArtist() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Database db = BundledFestival.load(app);

        List<Artist> artists = new ArrayList<>();
        for (long id : DatabaseQueries.readIds(db.rawQuery("SELECT ArtistId FROM Artists ORDER BY ArtistId"))) {
            artists.add((Artist) ModelCore.getInstance().getModel(Model.ModelType.ARTIST, id));
        }
        // An event whose id is not its artist's id, so the row must look the alert up by event.
        int withAlert = 0;
        long eventId = -1;
        for (int i = 0; i < artists.size() && eventId < 0; i++) {
            for (long id : DatabaseQueries.getEventIdsForArtist(db, artists.get(i).getId())) {
                if (id != artists.get(i).getId()) {
                    withAlert = i;
                    eventId = id;
                }
            }
        }
        int other = 0;
        while (other == withAlert || DatabaseQueries.getEventIdsForArtist(db, artists.get(other).getId()).contains(eventId)) {
            other++;
        }
        // As the reminder dialog saves it: event id, lead hours, lead minutes.
        PreferenceProvider.getDefaultPrefs().saveAlert(new EventAlert(eventId, 1, 30, true));

        ArtistListAdapter adapter = new ArtistListAdapter(app, artists);
        FrameLayout parent = new FrameLayout(app);
        assertEquals(View.VISIBLE, adapter.getView(withAlert, null, parent).findViewById(ResourceIds.lineup_list_item_alert_toggle).getVisibility());
        assertEquals(View.GONE, adapter.getView(other, null, parent).findViewById(ResourceIds.lineup_list_item_alert_toggle).getVisibility());
    }
}
