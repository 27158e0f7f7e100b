/*
 * Stores the path of a picked image and shows it in one bingo cell. Request codes 1 to 9 each
 * select one preference key and cell; any other code does nothing.
 */
package com.bridania.master.photobingo;

import android.content.Intent;

import com.bridania.master.device.GenericPreferences;
import com.bridania.master.device.PreferenceProvider;

class ImagePickedRunnable implements Runnable {

	final PhotoBingoFragment fragment;
	final Intent 			 intent;
	final int				 requestCode;
	
	ImagePickedRunnable(PhotoBingoFragment fragment, Intent intent, int requestCode) {
		this.fragment 	 = fragment;
		this.intent 	 = intent;
		this.requestCode = requestCode;
	}
	
	@Override
	public void run() {
		// Takes only the path part of the returned URI. The intent must carry data, or getPath
		// cannot be called.
		String requestResult = intent.getData().getPath();
		GenericPreferences prefs = PreferenceProvider.getGenericPrefs();
		
		// Each code n writes key PREF_PHOTO_n and loads cell n-1. For example, code 4 saves under
		// PREF_PHOTO_4 and fills cell index 3.
		if(requestCode == 1) {
			prefs.writeString(PhotoBingoStub.PREF_PHOTO_1, requestResult);
			fragment.loadCellPhoto(requestResult, 0);
		}
		else if(requestCode == 2) {
			prefs.writeString(PhotoBingoStub.PREF_PHOTO_2, requestResult);
			fragment.loadCellPhoto(requestResult, 1);
		}
		else if(requestCode == 3) {
			prefs.writeString(PhotoBingoStub.PREF_PHOTO_3, requestResult);
			fragment.loadCellPhoto(requestResult, 2);
		}
		else if(requestCode == 4) {
			prefs.writeString(PhotoBingoStub.PREF_PHOTO_4, requestResult);
			fragment.loadCellPhoto(requestResult, 3);
		}
		else if(requestCode == 5) {
			prefs.writeString(PhotoBingoStub.PREF_PHOTO_5, requestResult);
			fragment.loadCellPhoto(requestResult, 4);
		}
		else if(requestCode == 6) {
			prefs.writeString(PhotoBingoStub.PREF_PHOTO_6, requestResult);
			fragment.loadCellPhoto(requestResult, 5);
		}
		else if(requestCode == 7) {
			prefs.writeString(PhotoBingoStub.PREF_PHOTO_7, requestResult);
			fragment.loadCellPhoto(requestResult, 6);
		}
		else if(requestCode == 8) {
			prefs.writeString(PhotoBingoStub.PREF_PHOTO_8, requestResult);
			fragment.loadCellPhoto(requestResult, 7);
		}
		else if(requestCode == 9) {
			prefs.writeString(PhotoBingoStub.PREF_PHOTO_9, requestResult);
			fragment.loadCellPhoto(requestResult, 8);
		}
	}
}
