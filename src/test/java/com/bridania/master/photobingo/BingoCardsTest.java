/*
 * Feeds a cards answer straight into CardsResponseHandler and reads the result back through the
 * static BingoCards getters. The static official list is cleared first, so the null check shows
 * that this answer, not an earlier one, filled it.
 */
package com.bridania.master.photobingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.util.AppContext;

@RunWith(RobolectricTestRunner.class)
public class BingoCardsTest {
    /** The cards answer fills both card lists; a card is nine of the ten items, with its centre. */
    @Test
    public void cardsAnswerGivesNineCellCards() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        PreferenceProvider.init(RuntimeEnvironment.getApplication());
        // Clearing the static list makes getOfficialCards start with no cards and return null.
        BingoCards.officialCards = null;
        assertNull(BingoCards.getOfficialCards(true));

        new CardsResponseHandler().onResponse(new JSONObject("{\"official\": {\"centerCard\": \"The main gate\", \"cards\": "
                + "[\"a\",\"b\",\"c\",\"d\",\"e\",\"f\",\"g\",\"h\",\"i\",\"j\"]}, \"random\": {\"centerCard\": \"Your selfie\", "
                + "\"cards\": [\"k\",\"l\",\"m\",\"n\",\"o\",\"p\",\"q\",\"r\",\"s\",\"t\"]}}"));

        // Passing true gives a card of nine, and the containment check shows every item comes from
        // the answer's ten. For the random list, passing false gives back all ten.
        List<String> official = BingoCards.getOfficialCards(true);
        assertEquals(9, official.size());
        assertTrue(Arrays.asList("a", "b", "c", "d", "e", "f", "g", "h", "i", "j").containsAll(official));
        assertEquals("The main gate", BingoCards.getOfficialCenterCard());
        assertEquals(9, BingoCards.getRandomCards(true).size());
        assertEquals(10, BingoCards.getRandomCards(false).size());
        assertEquals("Your selfie", BingoCards.getRandomCenterCard());
    }
}
