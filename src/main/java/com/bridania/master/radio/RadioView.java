/*
 * Lets the download task reach a context, post UI work and report song info.
 */
package com.bridania.master.radio;

import android.content.Context;

public interface RadioView {

    Context getContext();

    void postOnUi(Runnable runnable);

    void onSongInfoUpdated(SongInfo info, boolean duplicateSong);
}
