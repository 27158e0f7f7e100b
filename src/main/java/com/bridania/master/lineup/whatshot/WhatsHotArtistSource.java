/*
 * What WhatsHotAdapter reads: a row count, a detail intent per row, and row binding. The
 * fragment's latest returns one.
 */
package com.bridania.master.lineup.whatshot;

import android.content.Intent;

import com.bridania.master.modelcore.cache2.ModelResult;
import com.bridania.master.util.ImageLoader2;

interface WhatsHotArtistSource extends ModelResult {

    public int getCount();

    public Intent getArtistIntent(int position);

    public void bindView(int position, WhatsHotViewHolder holder, ImageLoader2 imageLoader);

}
