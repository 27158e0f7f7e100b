package com.bridania.master.photobingo;

/**
 * Cell n uses the key "BINGO_1n". "BINGO_01", written elsewhere, is a separate key.
 */
class PhotoBingoStub {

	/* --------------------------
	 * Preference keys for the photo in each bingo cell
	 * --------------------------*/
	static final String PREF_PHOTO_1 = "BINGO_11",
						PREF_PHOTO_2 = "BINGO_12",
						PREF_PHOTO_3 = "BINGO_13",
						PREF_PHOTO_4 = "BINGO_14",
						PREF_PHOTO_5 = "BINGO_15",
						PREF_PHOTO_6 = "BINGO_16",
						PREF_PHOTO_7 = "BINGO_17",
						PREF_PHOTO_8 = "BINGO_18",
						PREF_PHOTO_9 = "BINGO_19";
}
