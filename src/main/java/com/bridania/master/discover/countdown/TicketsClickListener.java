/*
 * Click handler for the countdown's buy-tickets panel. It opens WebActivity with the session's
 * ticket URL and the tickets title string.
 */
package com.bridania.master.discover.countdown;

import android.view.View;

import com.bridania.master.ResourceIds2;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.web.WebActivity;

class TicketsClickListener implements View.OnClickListener {
    final CountdownFragment fragment;

    TicketsClickListener(CountdownFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The URL is read again at click time, so it follows the current session prefs rather than
        // those seen when the panel was added. getActivity() must be non-null, so the fragment has
        // to be attached.
        fragment.getActivity().startActivity(WebActivity.createIntent(fragment.getActivity(),
                                                                      PreferenceProvider.getSessionPrefs()
                                                                                        .getTicketUrl(),
                                                                      fragment.getString(ResourceIds2.tickets_title)));
    }
}
