/*
 * SAX handler that gathers the text of ARTIST, TITLE, ALBUM and LABEL elements and, at the end of
 * each SONG element, writes title, artist and album into the shared results array, using LABEL for
 * album when ALBUM is empty. Tag names match without regard to case, and with several SONG
 * elements the last one's values remain.
 */
package com.bridania.master.radio;

import android.util.Log;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class SongXmlHandler extends DefaultHandler {
    final SaxSongInfoParser parser;
    /**
     * Shared with SaxSongInfoParser, which reads slots 0, 1 and 2 as title, artist and album after
     * parsing.
     */
    final String[] results;
    /**
     * startElement sets these flags and endElement clears them, marking which element's text is
     * being read.
     */
    private boolean inSong = false;
    private boolean inArtist = false;
    private boolean inTitle = false;
    private boolean inAlbum = false;
    private boolean inLabel = false;
    /**
     * Builders are cleared when a SONG starts, so each SONG's text is collected on its own.
     */
    private StringBuilder titleBuilder = new StringBuilder();
    private StringBuilder artistBuilder = new StringBuilder();
    private StringBuilder albumBuilder = new StringBuilder();
    private StringBuilder labelBuilder = new StringBuilder();

    SongXmlHandler(SaxSongInfoParser parser, String[] results) {
        this.parser = parser;
        this.results = results;
    }
    
    /**
     * SAX may split one element's text over several calls, so text is appended rather than
     * assigned. If flags overlap, only the first in the order artist, title, album, label gets the
     * text.
     */
    public void characters(char[] ch, int start, int length) {
        // collect the text data
        if (inArtist) {
            for (int j = 0; j < length; j++) {
                artistBuilder.append(ch[start + j]);
            }
        }
        else if (inTitle) {
            for (int j = 0; j < length; j++) {
                titleBuilder.append(ch[start + j]);
            }
        }
        else if (inAlbum) {
            for (int j = 0; j < length; j++) {
                albumBuilder.append(ch[start + j]);
            }
        }
        else if (inLabel) {
            for (int j = 0; j < length; j++) {
                labelBuilder.append(ch[start + j]);
            }
        }
    }

    /**
     * Each flag is cleared only by its own closing tag, matched by local name.
     */
    public void endElement(String namespaceURI, String localName, String qName) {
        // store what we have collected
        if (inArtist && localName.equalsIgnoreCase("ARTIST")) {
            inArtist = false;
        }

        if (inTitle && localName.equalsIgnoreCase("TITLE")) {
            inTitle = false;
        }
        
        if (inAlbum && localName.equalsIgnoreCase("ALBUM")) {
            inAlbum = false;
        }
        
        if (inLabel && localName.equalsIgnoreCase("LABEL")) {
            inLabel = false;
        }
        
        if (inSong && localName.equalsIgnoreCase("SONG")) {
            inSong = false;
            Log.d(SaxSongInfoParser.TAG, "Data: " + titleBuilder.toString());
            String title = titleBuilder.toString();
            String artist = artistBuilder.toString();
            String album = albumBuilder.toString();
            String label = labelBuilder.toString();
            results[0] = titleBuilder.toString();
            results[1] = artistBuilder.toString();
            results[2] = albumBuilder.toString();
            
            // Example: an empty ALBUM with LABEL "Indie" stores "Indie" in slot 2; with ALBUM
            // "Blue" the label is ignored.
            if ((album == null || "".equalsIgnoreCase(album)) &&
                    (label != null && !"".equalsIgnoreCase(label))) {
                results[2] = labelBuilder.toString();
            }
        }
    }
    public void startElement(String namespaceURI, String localName, String qName, Attributes atts) {
        if (localName.equalsIgnoreCase("SONG")) {
            inSong = true;
            titleBuilder.setLength(0);
            artistBuilder.setLength(0);
            albumBuilder.setLength(0);
            labelBuilder.setLength(0);
        }
        // Text in these elements is collected even outside a SONG, but it only reaches results
        // when a SONG ends.
        if (localName.equalsIgnoreCase("ARTIST")) {
            inArtist = true;
        }
        if (localName.equalsIgnoreCase("TITLE")) {
            inTitle = true;
        }
        if (localName.equalsIgnoreCase("ALBUM")) {
            inAlbum = true;
        }
        if (localName.equalsIgnoreCase("LABEL")) {
            inLabel = true;
        }
    }
}
