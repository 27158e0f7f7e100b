/*
 * Dismisses the dialog whose button it is attached to; ArtistDetailActivity uses it for the
 * come-back-later review notice.
 */
package com.bridania.master.lineup.artist;

import android.content.DialogInterface;

class DetailDismissListener implements DialogInterface.OnClickListener {

    final ArtistDetailActivity activity;

    DetailDismissListener(ArtistDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }


}
