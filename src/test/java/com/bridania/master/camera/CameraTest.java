/*
 * Drives the photo flow under Robolectric: the camera screen gets a photo from the camera app or
 * from a shared image, hands it to the real crop screen, and sends the 500-pixel square result to
 * the filter screen, which blends filters and shares the saved file. Screens are linked by hand:
 * each helper takes the intent a screen just started from its shadow and feeds a result back with
 * receiveResult. Helpers must therefore be called in the order the screens start each other.
 * Filter tests load package 100 into a freshly recreated database, then poll the main looper while
 * images load and filters run off it.
 */
package com.bridania.master.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.android.camera.CropImage;
import com.bridania.master.camera.filter.Filter;
import com.bridania.master.camera.filter.Overlay;
import com.bridania.master.util.ImageDownloader;
import com.nz.fieldays.stub.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Path;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import com.bridania.master.ResourceIds;
import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.modelcore.ModelCore;

/**
 * Native graphics mode makes bitmaps hold, compress and decode real pixels, so the sizes and
 * colours asserted below come from actual image data.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraTest {
    /**
     * Writes a solid-colour JPEG at quality 100, so decoded pixels stay close enough to the colour
     * for the tight colour tolerances used later.
     */
    private static void writeJpeg(String path, int width, int height, int color) throws Exception {
        Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        photo.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(path)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    /** Runs the crop screen the camera screen started and hands its result back; the intent the camera screen then starts. */
    private static Intent cropAndOpenFilters(CameraActivity camera) {
        // Consumes the crop request the camera screen queued, so the crop must have been started
        // and not yet taken. The real CropImage activity then runs on that same intent.
        Intent crop = shadowOf(camera).getNextStartedActivityForResult().intent;
        ShadowActivity cropper = shadowOf(Robolectric.buildActivity(CropImage.class, crop).setup().get());
        // Returns whatever code and data CropImage set, so a failed crop reaches the camera screen
        // just as a successful one does.
        shadowOf(camera).receiveResult(crop, cropper.getResultCode(), cropper.getResultIntent());
        return shadowOf(camera).getNextStartedActivity();
    }

    /** Takes a photo with the camera app from the camera screen; the file the camera app wrote. */
    private static File capture(CameraActivity camera) throws Exception {
        // Tapping the camera control must start the image-capture request for result; the
        // assertion checks that it was the next one started.
        camera.onClickCamera(null);
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera screen chooses the output file itself. The photo is written at the path of
        // the EXTRA_OUTPUT Uri.
        File photo = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        writeJpeg(photo.getPath(), 800, 600, Color.RED);
        // A null data intent with RESULT_OK means the camera screen can only find the photo
        // through the path it chose.
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
        return photo;
    }

    /** A photo from the camera app is cropped to a 500 pixel square and opened in the filter screen. */
    @Test
    public void capturedPhotoIsCroppedForTheFilters() throws Exception {
        // Marks external storage mounted before the screen is created, so a storage check made on
        // start-up sees it available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, CameraActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        capture(camera);
        Intent filters = cropAndOpenFilters(camera);
        assertEquals(FilterActivity.class.getName(), filters.getComponent().getClassName());
        Bitmap cropped = BitmapFactory.decodeFile(((Uri) filters.getParcelableExtra("Data")).getPath());
        // An 800x600 capture comes out 500 on both sides, so the crop makes a fixed square rather
        // than keeping the aspect ratio.
        assertEquals(500, cropped.getWidth());
        assertEquals(500, cropped.getHeight());
        // Once the filter screen is started, the camera screen has finished, so Back does not
        // return to it.
        assertTrue(camera.isFinishing());
    }

    /** A cancelled crop deletes the photo and leaves the user on the camera screen to try again. */
    @Test
    public void cancelledCropDeletesThePhoto() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, CameraActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        File photo = capture(camera);
        // The next for-result start is the crop request made after the capture; answering it
        // RESULT_CANCELED with no data is a user backing out of the crop.
        shadowOf(camera).receiveResult(shadowOf(camera).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertFalse(photo.exists());
        assertFalse(camera.isFinishing());
    }

    /** The camera screen as another app opens it to share a 600x900 image. */
    private static ActivityController<CameraActivity> shareImage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The shared file is written to the app's external cache, which needs the mounted state
        // set just before.
        File shared = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "shared.jpg");
        writeJpeg(shared.getPath(), 600, 900, Color.GREEN);
        // setup() runs create through resume, so the crop request for the shared image is already
        // queued when the controller is returned. The controller is kept so callers can recreate
        // the screen.
        return Robolectric.buildActivity(CameraActivity.class, new Intent(Intent.ACTION_SEND)
                .setType("image/jpeg").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shared))).setup();
    }

    /** An image another app shares to the camera screen is cropped and opened in the filter screen as coming from outside. */
    @Test
    public void sharedImageIsCroppedForTheFilters() throws Exception {
        CameraActivity camera = shareImage().get();
        Intent filters = cropAndOpenFilters(camera);
        // The filter screen learns from this extra that the image came from another app.
        assertTrue(filters.getBooleanExtra("OpenedFromOutside", false));
        // A 600x900 portrait image also comes out 500 wide, matching the camera path.
        assertEquals(500, BitmapFactory.decodeFile(((Uri) filters.getParcelableExtra("Data")).getPath()).getWidth());
    }

    /** Recreating the camera screen (e.g. turning the device) while a shared image is being cropped opens no second crop screen. */
    @Test
    public void recreatedScreenForASharedImageStartsNoSecondCrop() throws Exception {
        ActivityController<CameraActivity> camera = shareImage();
        // Taking the first crop request here leaves the queue empty, so any request found after
        // recreating must come from the new instance.
        assertEquals(CropImage.class.getName(), shadowOf(camera.get()).getNextStartedActivityForResult().intent.getComponent().getClassName());
        camera.recreate();
        // The recreated instance starts nothing for result, so it must not rerun the share
        // handling that the first instance already did.
        assertNull(shadowOf(camera.get()).getNextStartedActivityForResult());
    }

    /** The filter screen for a grey 500 pixel photo, the bundled filters listed and the photo loaded. */
    private static FilterFragment openFilters() throws Exception {
        Database db = DatabaseProvider.getActiveDatabase();
        // Recreating the database and then loading package 100 gives every filter test the same
        // filter list: no-filter first, Harvest at position 1, then the over-21 filter.
        db.recreate();
        ModelCore.getInstance().loadCoreData(RuntimeEnvironment.getApplication().getAssets().open("pkgs/100/package.json"), db, false);
        File cropped = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "cropped.jpg");
        // Grey 100 on each channel makes the blend arithmetic in the later assertions easy to
        // trace.
        writeJpeg(cropped.getPath(), 500, 500, Color.rgb(100, 100, 100));
        FilterActivity activity = Robolectric.buildActivity(FilterActivity.class,
                FilterActivity.createIntent(RuntimeEnvironment.getApplication(), Uri.fromFile(cropped), false, true, false)).setup().get();
        // The filter screen puts its fragment in content_frame; the fields read below are that
        // fragment's.
        FilterFragment filters = (FilterFragment) activity.getSupportFragmentManager().findFragmentById(ResourceIds.content_frame);
        // Polls until both the source bitmap and the filter list adapter exist: at most 300 rounds
        // of 50 ms, about 15 seconds. Sleeping lets background loading advance, and idling runs
        // the main-thread callbacks it posts.
        for (int i = 0; i < 300 && (filters.sourceBitmap == null || filters.filterList.getAdapter() == null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return filters;
    }

    private static void awaitFilter(FilterFragment filters) throws Exception {
        // Idling first runs any queued filter start, so filtering is already set before the loop
        // tests it; otherwise the loop could exit before the filter began.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 300 && filters.filtering; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The chosen filter is blended into the photo, saved, and the share and email intents carry the saved file. */
    @Test
    public void filteredPhotoIsSavedAndShared() throws Exception {
        FilterFragment filters = openFilters();
        FilterActivity activity = (FilterActivity) filters.getActivity();
        // Position 1 is the first filter after the no-filter, Harvest in package 100.
        filters.filterList.performItemClick(null, 1, 1);
        awaitFilter(filters);
        shadowOf(activity).clickMenuItem(ResourceIds.menu_save_photo);
        // The save runs through main-looper work, so idling is needed before resultUri points at a
        // written file.
        shadowOf(Looper.getMainLooper()).idle();

        // Harvest lays (200, 120, 40) at 30 % over the grey photo.
        int pixel = BitmapFactory.decodeFile(activity.resultUri.getPath()).getPixel(250, 250);
        // Each channel is 70 % grey plus 30 % of Harvest's colour. Red 0.7·100 + 0.3·200 = 130,
        // green 70 + 36 = 106, blue 70 + 12 = 82, each within 3 for JPEG loss.
        assertEquals(130, Color.red(pixel), 3);
        assertEquals(106, Color.green(pixel), 3);
        assertEquals(82, Color.blue(pixel), 3);

        // The share button opens a dialog each time, so it is clicked again before the email
        // option; getLatestDialog returns the newest one.
        activity.findViewById(ResourceIds.filter_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(ResourceIds.camera_share_btn_socialize).performClick();
        // The started intent wraps the actual share intent in EXTRA_INTENT, as a chooser does. The
        // inner intent must carry the saved file's Uri.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.resultUri, share.getParcelableExtra(Intent.EXTRA_STREAM));
        activity.findViewById(ResourceIds.filter_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(ResourceIds.camera_share_btn_email).performClick();
        Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The email type narrows the choice to mail apps; the attachment is the same saved file.
        assertEquals("message/rfc822", email.getType());
        assertEquals(activity.resultUri, email.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** Picking a photo to crop opens the crop screen on it, and the cropped image goes back to the caller. */
    @Test
    public void pickedPhotoIsCroppedForTheCaller() throws Exception {
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.jpg");
        writeJpeg(picked.getPath(), 800, 600, Color.BLUE);
        // On setup the pick screen starts the gallery request for result straight away.
        PickAndCropPhotoActivity pick = Robolectric.buildActivity(PickAndCropPhotoActivity.class).setup().get();
        Intent gallery = shadowOf(pick).getNextStartedActivityForResult().intent;
        // The picked image comes back as the data Uri of the result, as a gallery returns it.
        shadowOf(pick).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(pick).getNextStartedActivityForResult().intent;
        ShadowActivity cropper = shadowOf(Robolectric.buildActivity(CropImage.class, crop).setup().get());
        shadowOf(pick).receiveResult(crop, cropper.getResultCode(), cropper.getResultIntent());
        // The pick screen passes the cropped file back to its own caller as RESULT_OK with the
        // file Uri as data, and then finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        assertEquals(500, BitmapFactory.decodeFile(shadowOf(pick).getResultIntent().getData().getPath()).getWidth());
        assertTrue(pick.isFinishing());
    }

    /** An image overlay below full opacity lays its image over the photo at that opacity. */
    @Test
    public void imageOverlayBlendsAtItsOpacity() throws Exception {
        // The stub server serves files from the parent directory while the test runs. It is
        // stopped in the finally block, so a failed assertion does not leave it holding its port.
        StubServer server = new StubServer(Path.of(".."));
        server.start();
        try {
            Context app = RuntimeEnvironment.getApplication();
            Database db = DatabaseProvider.getActiveDatabase();
            db.recreate();
            ModelCore.getInstance().loadCoreData(app.getAssets().open("pkgs/100/package.json"), db, false);
            // Every image overlay is set to half opacity and blend id 1, which BlendMode maps to
            // Normal.
            db.execSql("UPDATE ImageOverlays SET A = 0.5, BlendModeId = 1");
            // Index 1 of the loaded filters is Harvest, and its overlay at index 1 is the frame
            // image.
            Overlay frame = Filter.loadAll(app).get(1).getOverlays().get(1); // Harvest's frame image
            Bitmap photo = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
            // Over a black photo a Normal blend at 0.5 is simply half the overlay's colour, so the
            // expected value needs no photo term.
            photo.eraseColor(Color.BLACK);
            GPUImage gpu = new GPUImage(app);
            gpu.setImage(photo);
            // Renders at the photo's 256x256 size, so overlay and photo pixels line up at the
            // sampled point.
            gpu.setFilter(frame.createGpuFilter(app, new ImageDownloader(app, null, null), 256, 256));
            Bitmap image = BitmapFactory.decodeStream(new URL("http://127.0.0.1:8765/img/frame.png").openStream());
            // Expected red is half the served frame image's red at the same point, within 2 for
            // rounding on the GPU path.
            assertEquals(Color.red(image.getPixel(100, 100)) / 2, Color.red(gpu.getBitmapWithFilterApplied().getPixel(100, 100)), 2);
        } finally {
            server.stop();
        }
    }

    /** The over-21 filter is applied only once the user confirms. */
    @Test
    public void over21FilterAppliesOnlyAfterConfirming() throws Exception {
        FilterFragment filters = openFilters();
        // Position 2 is the over-21 filter. Choosing it only asks for confirmation, so filtering
        // stays false until the dialog's positive button is pressed.
        filters.filterList.performItemClick(null, 2, 2);
        assertFalse(filters.filtering);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After confirming, the multiply gives green 100·40/255 ≈ 16, and a 50 % mix with the
        // original 100 gives (100 + 16) / 2 ≈ 58, within 3.
        awaitFilter(filters);
        // Multiply by (200, 40, 40) at 50 % darkens green most.
        assertEquals(58, Color.green(filters.shareBitmap.getPixel(250, 250)), 3);
    }
}
