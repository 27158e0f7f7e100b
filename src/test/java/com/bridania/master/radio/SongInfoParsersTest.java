/*
 * Feeds fixed XML byte streams to the two song-info parsers and checks the SongInfo fields they
 * fill. SaxSongInfoParser reads SONGINFO documents, where the last SONG wins and LABEL fills an
 * empty ALBUM. It also builds a search URL from artist and title. PullSongInfoParser reads
 * property elements from a nowplaying-info-list, taking only the first nowplaying-info and leaving
 * the album empty.
 */
package com.bridania.master.radio;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SongInfoParsersTest {
    /** SONG's last entry wins, LABEL stands in for an empty ALBUM. */
    @Test
    public void saxParserReadsSongWithLabelForAlbum() {
        SongInfo info = new SaxSongInfoParser().parse(new ByteArrayInputStream(
                "<SONGINFO><SONG><TITLE>My Song</TITLE><ARTIST>The Band</ARTIST><ALBUM></ALBUM><LABEL>Label X</LABEL></SONG></SONGINFO>".getBytes()));
        assertEquals("My Song", info.title);
        assertEquals("The Band", info.artist);
        assertEquals("Label X", info.album);
        // The search term is the artist followed by the title, with spaces as plus signs: "The
        // Band" and "My Song" give The+Band+My+Song.
        assertEquals("http://itunes.apple.com/search?term=The+Band+My+Song", info.searchUrl);
    }

    /** With two SONG entries the last one is read on its own, not joined to the first. */
    @Test
    public void saxParserReadsOnlyTheLastSong() {
        // Both SONG entries fill the same fields, so the earlier entry's text must not end up
        // prefixed to the later one's values.
        SongInfo info = new SaxSongInfoParser().parse(new ByteArrayInputStream(("<SONGINFO>"
                + "<SONG><TITLE>Earlier</TITLE><ARTIST>Other</ARTIST><ALBUM>Old</ALBUM></SONG>"
                + "<SONG><TITLE>My Song</TITLE><ARTIST>The Band</ARTIST><ALBUM>New</ALBUM></SONG></SONGINFO>").getBytes()));
        assertEquals("My Song", info.title);
        assertEquals("The Band", info.artist);
        assertEquals("New", info.album);
    }

    /** A line break between the two properties still gives artist and title. */
    @Test
    public void pullParserReadsPropertiesOnSeparateLines() throws Exception {
        // The newline between the two property elements is text of its own, and it must not stop
        // the second property being read.
        SongInfo info = new PullSongInfoParser().parse(new ByteArrayInputStream(("<?xml version=\"1.0\"?><nowplaying-info-list>"
                + "<nowplaying-info><property name=\"track_artist_name\">The Band</property>\n<property name=\"cue_title\">My Song</property></nowplaying-info>"
                + "</nowplaying-info-list>").getBytes()));
        assertEquals("My Song", info.title);
        assertEquals("The Band", info.artist);
    }

    /** The first nowplaying-info gives artist then title; there is no album. */
    @Test
    public void pullParserReadsFirstNowPlaying() throws Exception {
        // The second nowplaying-info, Other and Later, must be ignored.
        SongInfo info = new PullSongInfoParser().parse(new ByteArrayInputStream(("<?xml version=\"1.0\"?><nowplaying-info-list>"
                + "<nowplaying-info><property name=\"track_artist_name\">The Band</property><property name=\"cue_title\">My Song</property></nowplaying-info>"
                + "<nowplaying-info><property name=\"track_artist_name\">Other</property><property name=\"cue_title\">Later</property></nowplaying-info>"
                + "</nowplaying-info-list>").getBytes()));
        assertEquals("My Song", info.title);
        assertEquals("The Band", info.artist);
        // This format carries no album, so album comes back as an empty string, not null.
        assertEquals("", info.album);
    }
}
