/*
 * Runs one bingo card as nine buttons, with each cell's photo kept in cellBitmaps at the same
 * index. onAttach takes the host as the PhotoBingoCallback and starts fetching cards, and
 * onCreateView labels the cells. Tapping a cell opens a dialog that starts
 * PickAndCropPhotoActivity, and a successful result is handed to ImagePickedRunnable. onResume
 * decodes any stored paths from PHOTO_KEYS into cells that are still empty. The complete button
 * starts SaveBingoCardTask only when all nine cells hold a photo. At most one dialog is open at a
 * time, tracked in dialog.
 */
package com.bridania.master.photobingo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.bridania.master.ArrayResources;
import com.bridania.master.Layout;
import com.bridania.master.ResourceIds;
import com.bridania.master.ResourceIds2;
import com.bridania.master.camera.PickAndCropPhotoActivity;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.util.AppUtils;

import java.util.List;

/**
 * The photo bingo card: nine cells, each filled with a photo picked for its item; a full card is
 * drawn into one image, saved, and offered for sharing.
 */
public class PhotoBingoFragment extends Fragment implements View.OnClickListener {

	/** Cell bounds on a 480 and a 960 pixel card: a 3x3 grid. */
	static final Rect[] smallCellBounds = cellBounds(480);
	/**
	 * On the 960 card each cell is 320 pixels, so index 5 is the rectangle 640,320 to 960,640.
	 */
	static final Rect[] largeCellBounds = cellBounds(960);

	/**
	 * Index i here, in PHOTO_KEYS, in cellButtons and in cellBitmaps always refers to the same
	 * cell.
	 */
	private static final int[] CELL_IDS = {
		ResourceIds.btn_pos1, ResourceIds.btn_pos2, ResourceIds.btn_pos3,
		ResourceIds.btn_pos4, ResourceIds.btn_pos5, ResourceIds.btn_pos6,
		ResourceIds.btn_pos7, ResourceIds.btn_pos8, ResourceIds.btn_pos9
	};

	/**
	 * PhotoBingoActivity.onReset clears these keys when a new card is started.
	 */
	static final String[] PHOTO_KEYS = {
		PhotoBingoStub.PREF_PHOTO_1, PhotoBingoStub.PREF_PHOTO_2, PhotoBingoStub.PREF_PHOTO_3,
		PhotoBingoStub.PREF_PHOTO_4, PhotoBingoStub.PREF_PHOTO_5, PhotoBingoStub.PREF_PHOTO_6,
		PhotoBingoStub.PREF_PHOTO_7, PhotoBingoStub.PREF_PHOTO_8, PhotoBingoStub.PREF_PHOTO_9
	};

	final Button[] cellButtons = new Button[9];
	final Bitmap[] cellBitmaps = new Bitmap[9];
	boolean submitting;
	PhotoBingoCallback rulesListener;
	private Dialog dialog;

	static PhotoBingoFragment newInstance(boolean generated) {
		PhotoBingoFragment fragment = new PhotoBingoFragment();
		Bundle args = new Bundle();
		// onCreateView reads this flag, and a missing bundle counts as the official card.
		args.putBoolean("generated", generated);
		fragment.setArguments(args);
		return fragment;
	}

	static Rect[] cellBounds(int width) {
		Rect[] bounds = new Rect[9];
		// Integer division: 480 gives 160-pixel cells, so index 7 (column 1, row 2) spans 160,320
		// to 320,480.
		int cell = width / 3;
		for (int ii = 0; ii < 9; ii++) {
			int left = (ii % 3) * cell;
			int top = (ii / 3) * cell;
			bounds[ii] = new Rect(left, top, left + cell, top + cell);
		}
		return bounds;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must implement PhotoBingoCallback, or this cast throws.
		rulesListener = (PhotoBingoCallback) activity;
		BingoCards.fetchCards(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(Layout.photo_bingo_fragment, container, false);
		// The card from the cards answer, or the app's own list until that has arrived; the centre
		// cell shows the card's centre item.
		boolean generated = getArguments() != null && getArguments().getBoolean("generated");
		List<String> cards = generated ? BingoCards.getRandomCards(true) : BingoCards.getOfficialCards(true);
		String center = generated ? BingoCards.getRandomCenterCard() : BingoCards.getOfficialCenterCard();
		String[] items = getResources().getStringArray(generated ? ArrayResources.photo_bingo_random : ArrayResources.photo_bingo_official);
		for (int ii = 0; ii < 9; ii++) {
			cellButtons[ii] = (Button) view.findViewById(CELL_IDS[ii]);
			// Label priority is the fetched card's entry, then the resource array's entry, then an
			// empty string.
			cellButtons[ii].setText((cards != null && ii < cards.size()) ? cards.get(ii) : (ii < items.length ? items[ii] : ""));
			cellButtons[ii].setOnClickListener(this);
		}
		if (center != null) {
			// A known centre item replaces the label in the middle cell, index 4.
			cellButtons[4].setText(center);
		}
		view.findViewById(ResourceIds.photobingo_btn_complete).setOnClickListener(this);
		view.findViewById(ResourceIds.btn_photobingo_prizes).setOnClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		for (int ii = 0; ii < 9; ii++) {
			String path = PreferenceProvider.getGenericPrefs().readString(PHOTO_KEYS[ii], null);
			// Cells already decoded are skipped, so coming back from the picker does not decode
			// existing photos again.
			if (path != null && cellBitmaps[ii] == null) {
				loadCellPhoto(path, ii);
			}
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == ResourceIds.photobingo_btn_complete) {
			// An incomplete card gets a toast instead of starting the save.
			if (isCardComplete()) {
				new SaveBingoCardTask(this).execute();
			} else {
				Toast.makeText(getActivity(), getString(ResourceIds2.photo_bingo_touch_each_item), Toast.LENGTH_LONG).show();
			}
		} else if (id == ResourceIds.btn_photobingo_prizes) {
			ListView prizes = new ListView(getActivity());
			prizes.setAdapter(new PrizeListAdapter(getActivity(), getResources().getStringArray(ArrayResources.photo_bingo_prizes)));
			showDialog(prizes);
		} else {
			for (int ii = 0; ii < 9; ii++) {
				// Each of the nine ids is checked, and only the cell that matches opens the photo
				// dialog.
				if (id == CELL_IDS[ii]) {
					showTakePhotoDialog(ii);
				}
			}
		}
	}

	/** Every cell holds a photo. */
	boolean isCardComplete() {
		for (Bitmap bitmap : cellBitmaps) {
			if (bitmap == null) {
				return false;
			}
		}
		return true;
	}

	private void showTakePhotoDialog(int index) {
		View dialogView = LayoutInflater.from(getActivity()).inflate(Layout.photo_bingo_take_photo_dialog, null);
		Intent pick = new Intent(getActivity(), PickAndCropPhotoActivity.class).putExtra("JustPickPhoto", true);
		// The request code is the cell index plus one, so cell 0 asks with code 1, and
		// onActivityResult passes it on to ImagePickedRunnable.
		dialogView.findViewById(ResourceIds.photo_bingo_retake_btn_yes).setOnClickListener(new StartActivityClickListener(this, pick, index + 1));
		dialogView.findViewById(ResourceIds.photo_bingo_retake_btn_no).setOnClickListener(new RetakeCancelClickListener(this));
		showDialog(dialogView);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or one with no data or no Uri, leaves the card as it was.
		if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
			getActivity().runOnUiThread(new ImagePickedRunnable(this, data, requestCode));
		}
	}

	/** Decodes the photo at path into cell index, at about the size of a cell on the large card. */
	void loadCellPhoto(String path, int index) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		// This first pass reads only the dimensions, without using memory for pixels.
		BitmapFactory.decodeFile(path, bounds);
		BitmapFactory.Options options = AppUtils.getBitmapOptions();
		// The sample size doubles while both halved dimensions stay at least 320. Starting from 1,
		// a 4000x3000 photo goes to 2, 4 and then 8, giving 500x375. An unreadable file leaves no
		// valid dimensions, so its decode below yields null and the cell stays empty.
		while (bounds.outWidth / (options.inSampleSize * 2) >= 320 && bounds.outHeight / (options.inSampleSize * 2) >= 320) {
			options.inSampleSize *= 2;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap != null) {
			cellBitmaps[index] = bitmap;
			// The button is updated through the UI thread, since views may only be changed there.
			getActivity().runOnUiThread(new ResetButtonRunnable(this, index));
		}
	}

	/** The card's background: white, behind the cell photos. */
	Bitmap loadPlaceholderBitmap() {
		// A 3x3 bitmap filled with white is enough for a plain background.
		Bitmap bitmap = Bitmap.createBitmap(3, 3, AppUtils.getBitmapConfig());
		bitmap.eraseColor(Color.WHITE);
		return bitmap;
	}

	/** Saves the card image to the pictures store; null if that failed. */
	Uri saveBitmapToUri(Bitmap bitmap) {
		String uri = AppUtils.saveBitmapToStore(getActivity(), bitmap, 90);
		// A null store answer turns into a null Uri instead of a parse.
		return uri == null ? null : Uri.parse(uri);
	}

	void showDialog(View view) {
		// Any dialog already open is closed first, so a new one never stacks on an old one.
		dismissDialog();
		dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.show();
	}

	void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// The reference is cleared even if the dialog was already hidden.
		dialog = null;
	}

	void shareToDefault(Uri uri) {
		startActivity(Intent.createChooser(createShareIntent(uri), getString(ResourceIds2.photo_bingo_share_card)));
	}

	void shareToInstagram(Uri uri) {
		// setPackage limits the send to that app instead of offering a chooser.
		startActivity(createShareIntent(uri).setPackage("com.instagram.android"));
	}

	private Intent createShareIntent(Uri uri) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		// Both share paths send the saved card as a JPEG stream together with the share message
		// text.
		intent.setType("image/jpeg");
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		intent.putExtra(Intent.EXTRA_TEXT, getString(ResourceIds2.photo_bingo_share_msg));
		return intent;
	}
}
