/*
 * Passes a tap on an event's register control to the fragment's action listener with that event's
 * registration URL; ArtistDetailActivity opens it in WebActivity.
 */
package com.bridania.master.lineup.artist;

import android.view.View;

import com.bridania.master.model.Event;

class RegisterClickListener implements View.OnClickListener {
    final ArtistDetailFragment fragment;
    final Event event;

    RegisterClickListener(ArtistDetailFragment fragment, Event event) {
        this.fragment = fragment;
        this.event = event;
    }

    @Override
    public void onClick(View view) {
        fragment.actionListener.onClickRegister(event.getRegistrationUrl());
    }
}
