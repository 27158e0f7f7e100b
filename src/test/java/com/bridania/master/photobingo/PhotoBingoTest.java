package com.bridania.master.photobingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.bridania.master.ResourceIds;
import com.bridania.master.ResourceIds2;

@RunWith(RobolectricTestRunner.class)
public class PhotoBingoTest {
    /** A card is complete only when all nine cells hold a photo; before that, completing it is refused. */
    @Test
    public void cardCompletesOnlyWithNinePhotos() {
        PhotoBingoActivity activity = Robolectric.buildActivity(PhotoBingoActivity.class).setup().get();
        activity.onClickUseOfficial(null);
        shadowOf(Looper.getMainLooper()).idle();
        PhotoBingoFragment card = (PhotoBingoFragment) activity.getSupportFragmentManager().findFragmentById(ResourceIds.content_frame);
        for (int i = 0; i < 8; i++) {
            card.cellBitmaps[i] = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        }
        activity.findViewById(ResourceIds.photobingo_btn_complete).performClick();
        assertEquals(activity.getString(ResourceIds2.photo_bingo_touch_each_item), ShadowToast.getTextOfLatestToast());
        card.cellBitmaps[8] = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        assertTrue(card.isCardComplete());
    }
}
