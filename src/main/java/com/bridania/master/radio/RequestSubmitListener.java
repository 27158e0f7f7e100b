/*
 * Handles the submit button of the request dialog: it reads the song, artist and album fields at
 * click time and submits them as one RadioRequest. A RequestResultCallback then toasts the outcome
 * on the same fragment.
 */
package com.bridania.master.radio;

import android.view.View;
import android.widget.EditText;

class RequestSubmitListener implements View.OnClickListener {
    final WatchAndListenRadioFragment fragment;
    final EditText song;
    final EditText artist;
    final EditText album;

    RequestSubmitListener(WatchAndListenRadioFragment fragment, EditText song, EditText artist, EditText album) {
        this.fragment = fragment;
        this.song = song;
        this.artist = artist;
        this.album = album;
    }

    @Override
    public void onClick(View v) {
        RadioRequests.submitRequest(new RadioRequest("" + this.song.getText().toString(), "" + this.artist.getText().toString(),
                "" + this.album.getText().toString()), new RequestResultCallback(this));
    }
}
