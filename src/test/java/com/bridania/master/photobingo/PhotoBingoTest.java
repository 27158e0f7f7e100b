/*
 * Drives the photo bingo screen under Robolectric. One test fills cell bitmaps directly to check
 * the nine-photo rule, and the other picks each photo through PickAndCropPhotoActivity and
 * inspects the shared card image. Both look up the card fragment in content_frame only after
 * idling the main looper, because choosing a card posts the fragment change.
 */
package com.bridania.master.photobingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.bridania.master.ResourceIds;
import com.bridania.master.ResourceIds2;
import com.bridania.master.camera.PickAndCropPhotoActivity;

@RunWith(RobolectricTestRunner.class)
public class PhotoBingoTest {
    /** A card is complete only when all nine cells hold a photo; before that, completing it is refused. */
    @Test
    public void cardCompletesOnlyWithNinePhotos() {
        PhotoBingoActivity activity = Robolectric.buildActivity(PhotoBingoActivity.class).setup().get();
        activity.onClickUseOfficial(null);
        shadowOf(Looper.getMainLooper()).idle();
        PhotoBingoFragment card = (PhotoBingoFragment) activity.getSupportFragmentManager().findFragmentById(ResourceIds.content_frame);
        // Only eight of the nine cells get a bitmap, so pressing complete must be refused with the
        // touch-each-item toast.
        for (int i = 0; i < 8; i++) {
            card.cellBitmaps[i] = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        }
        activity.findViewById(ResourceIds.photobingo_btn_complete).performClick();
        assertEquals(activity.getString(ResourceIds2.photo_bingo_touch_each_item), ShadowToast.getTextOfLatestToast());
        // The ninth bitmap is set directly, and completeness is read from isCardComplete instead
        // of pressing the button again.
        card.cellBitmaps[8] = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        assertTrue(card.isCardComplete());
    }

    /** Nine photos picked through the app's picker fill the card; the saved card image is shared with its file. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void fullCardIsSavedAndShared() throws Exception {
        // Native graphics mode makes bitmaps hold real pixels, so the blue JPEG written here
        // decodes back to blue inside the saved card.
        File photo = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "cell.jpg");
        Bitmap blue = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            blue.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        PhotoBingoActivity activity = Robolectric.buildActivity(PhotoBingoActivity.class).setup().get();
        // The dialog shown at start is used to pick the official card.
        ShadowDialog.getLatestDialog().findViewById(ResourceIds.btn_photobingo_use_offical_card).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PhotoBingoFragment card = (PhotoBingoFragment) activity.getSupportFragmentManager().findFragmentById(ResourceIds.content_frame);
        for (int i = 0; i < 9; i++) {
            // For each cell: tap it, confirm the retake dialog, start the picker with the intent
            // the screen launched, answer the picker's gallery request with the JPEG's file URI,
            // then hand the picker's result back to the screen.
            card.cellButtons[i].performClick();
            ShadowDialog.getLatestDialog().findViewById(ResourceIds.photo_bingo_retake_btn_yes).performClick();
            Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
            PickAndCropPhotoActivity picker = Robolectric.buildActivity(PickAndCropPhotoActivity.class, pick).setup().get();
            Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
            shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
            shadowOf(activity).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            shadowOf(Looper.getMainLooper()).idle();
        }
        activity.findViewById(ResourceIds.photobingo_btn_complete).performClick();
        // The loop waits while submitting is true, up to 300 rounds of 50 ms (about 15 seconds),
        // idling the main looper so posted results are delivered.
        for (int i = 0; i < 300 && card.submitting; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShadowDialog.getLatestDialog().findViewById(ResourceIds.photo_bingo_saved_btn_share).performClick();
        // The started activity wraps the share intent in EXTRA_INTENT, as a chooser does, and that
        // intent's EXTRA_STREAM is the saved file's URI.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Bitmap saved = BitmapFactory.decodeFile(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // cell takes the values 1, 3 and 5, so the sample points fall at one, three and five
        // sixths of each side: the centres of the diagonal cells of a three-by-three grid. For a
        // 600 px side that gives 100, 300 and 500. Requiring blue above 240 and red below 16
        // leaves room for JPEG loss.
        for (int cell = 1; cell < 6; cell += 2) {
            int pixel = saved.getPixel(saved.getWidth() * cell / 6, saved.getHeight() * cell / 6);
            assertTrue(Color.blue(pixel) > 240 && Color.red(pixel) < 16);
        }
    }
}
