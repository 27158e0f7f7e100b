package com.bridania.master.soundcloud;

/** Where SoundcloudActivity's tracks come from: the radio playlist or an artist's tracks. */
public enum SoundcloudSection {
    RADIO,
    ARTIST
}
