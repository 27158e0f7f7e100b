package com.bridania.master.lineup.event;

import android.content.Intent;
import android.view.View;

import com.bridania.master.model.Event;
import com.bridania.master.web.WebActivity;

/**
 * Opens WebActivity titled "Register" at the event's getRegistrationUrl value; the button only shows when
 * that value is non-empty.
 */
final class RegisterClickListener implements View.OnClickListener {
    final Event event;

    RegisterClickListener(Event event) {
        this.event = event;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(view.getContext().getApplicationContext(), WebActivity.class);
        intent.putExtra("title_string", "Register");
        intent.putExtra("webview_url", this.event.getRegistrationUrl());
        view.getContext().startActivity(intent);
    }
}
