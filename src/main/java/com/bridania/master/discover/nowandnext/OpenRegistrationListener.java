/*
 * Opens an event's registration URL in WebActivity, titled "Register", when the register section
 * of a list row is clicked.
 */
package com.bridania.master.discover.nowandnext;

import android.content.Intent;
import android.view.View;

import com.bridania.master.model.Event;
import com.bridania.master.web.WebActivity;

class OpenRegistrationListener implements View.OnClickListener {
    final Event event;

    final EventListAdapter adapter;

    OpenRegistrationListener(EventListAdapter adapter, Event event) {
        this.adapter = adapter;
        this.event = event;
    }

    @Override
    public void onClick(View view) {
        // The intent targets WebActivity through the application context but is started from the
        // view's context.
        Intent open = new Intent(view.getContext()
                                     .getApplicationContext(),
                                 WebActivity.class);

        // The URL comes from the Event captured when the row was bound, not from a fresh lookup at
        // click time.
        open.putExtra("title_string", "Register");
        open.putExtra("webview_url", this.event.getRegistrationUrl());

        view.getContext()
            .startActivity(open);
    }
}
