package com.bridania.master.lineup.event;

import android.content.Intent;
import android.view.View;

import com.bridania.master.model.Event;
import com.bridania.master.web.WebActivity;

/**
 * Opens WebActivity titled "Get Tickets" at the event's getTicketingUrl value, the same value that
 * decided whether the button shows.
 */
final class GetTicketsClickListener implements View.OnClickListener {
    final Event event;

    GetTicketsClickListener(Event event) {
        this.event = event;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(view.getContext().getApplicationContext(), WebActivity.class);
        intent.putExtra("title_string", "Get Tickets");
        intent.putExtra("webview_url", event.getTicketingUrl());
        view.getContext().startActivity(intent);
    }
}
