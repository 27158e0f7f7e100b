/*
 * Runs photo bingo around one card-choice dialog. The dialog opens only while the content frame is
 * empty, and both card buttons go through showCard, which closes it and puts a fresh
 * PhotoBingoFragment in the frame. Cancelling the dialog finishes the activity. A reset, or
 * continuing after a save, clears the stored cell photo paths and shows the dialog again.
 */
package com.bridania.master.photobingo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.bridania.master.Layout;
import com.bridania.master.ResourceIds;
import com.bridania.master.ResourceIds2;
import com.bridania.master.base.BaseActivity;
import com.bridania.master.device.PreferenceProvider;

/**
 * Asks for the official or a generated card, then hosts PhotoBingoFragment with it in the content
 * frame and answers its callbacks.
 */
public class PhotoBingoActivity extends BaseActivity implements PhotoBingoCallback, CardChoiceListener {

	private AlertDialog cardChoice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(ResourceIds2.photobingo_title);
		// After recreation the fragment manager restores the card fragment, so the choice dialog
		// is shown only on a first start.
		if (getSupportFragmentManager().findFragmentById(ResourceIds.content_frame) == null) {
			chooseCard();
		}
	}

	@Override
	protected void onDestroy() {
		// Dismissed here so a dialog still showing does not outlive its window's activity.
		if (cardChoice != null) {
			cardChoice.dismiss();
		}
		super.onDestroy();
	}

	private void chooseCard() {
		cardChoice = new AlertDialog.Builder(this)
			.setView(getLayoutInflater().inflate(Layout.photo_bingo_landing_fragment, null))
			.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					PhotoBingoActivity.this.onCancel();
				}
			})
			.show();
	}

	private void showCard(boolean generated) {
		// This relies on chooseCard having run, which sets cardChoice.
		cardChoice.dismiss();
		getSupportFragmentManager().beginTransaction()
			.replace(ResourceIds.content_frame, PhotoBingoFragment.newInstance(generated))
			.commit();
	}

	@Override
	public void onClickUseOfficial(View bt) {
		showCard(false);
	}

	@Override
	public void onClickUseGenerated(View bt) {
		showCard(true);
	}

	@Override
	public void onCancel() {
		finish();
	}

	/** After a saved card: a new card, its cell photos forgotten. */
	@Override
	public void onContinueAfterSave() {
		onReset();
	}

	@Override
	public void onReset() {
		// Writing null under every photo key clears the paths, so the next fragment's onResume
		// loads no old photos.
		for (String key : PhotoBingoFragment.PHOTO_KEYS) {
			PreferenceProvider.getGenericPrefs().writeString(key, null);
		}
		chooseCard();
	}
}
