/*
 * Parses now-playing XML with a pull parser. It expects a nowplaying-info-list root, reads the
 * first nowplaying-info child, and takes the artist and then the title from the first two property
 * elements in that order.
 */
package com.bridania.master.radio;

import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class PullSongInfoParser implements SongInfoParser
{
    private static final String TAG = PullSongInfoParser.class.getSimpleName();

    /**
     * Very basic {@link org.xmlpull} parser. Note that since it uses an XmlPullParser, this parser
     * needs to loop manually through the xml tree.
     */
    public SongInfo parse(InputStream stream) throws IOException, XmlPullParserException {
        // The finally block closes the stream whether parsing succeeds or throws.
        try {
            XmlPullParser parser = Xml.newPullParser();
            // With namespaces off, tag names are matched as written.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(stream, null);
            parser.nextTag();
            return parseNowPlayingList(parser);
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
    }

    protected SongInfo parseNowPlayingList(XmlPullParser parser) throws IOException, XmlPullParserException {
        // require throws XmlPullParserException if the current event is not the list's start tag.
        parser.require(XmlPullParser.START_TAG, null, "nowplaying-info-list");
        SongInfo info = null;
        // The loop ends at the first END_TAG it meets, so an empty list returns null.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            if (parser.getName().equals("nowplaying-info")) {
                // Only the first nowplaying-info is read; the break ignores any later entries.
                info = readNowPlayingInfo(parser);
                break;
            } else {
                // Only expecting one entry, so if we don't get it log an error
                Log.e(TAG, "No available xml");
            }
        }
        return info;
    }

    /**
     * Parses a &lt;nowplaying-info&gt; tag
     */
    public SongInfo readNowPlayingInfo(XmlPullParser parser) throws IOException, XmlPullParserException {
        // <property name="track_artist_name">...</property>
        // <property name="cue_title">...</property>
        String artist = null;
        String title = null;

        // Move to the next tag, which should be the first property
        parser.next();
        // Tag and attribute values are compared without regard to case. If the first element is
        // not the artist property, artist stays null.
        if (parser.getEventType() == XmlPullParser.START_TAG
                && parser.getName().equalsIgnoreCase("property")
                && "track_artist_name".equalsIgnoreCase(parser.getAttributeValue(null, "name"))) {
            parser.next();
            artist = parser.getText();
            // nextTag moves onto the closing property tag, so the following next() steps past it.
            parser.nextTag();
        }

        parser.next();
        // Whitespace between the two properties is skipped so the title check sees the next start
        // tag.
        while (parser.getEventType() == XmlPullParser.TEXT && parser.isWhitespace()) {
            parser.next();
        }
        if (parser.getEventType() == XmlPullParser.START_TAG
                && parser.getName().equalsIgnoreCase("property")
                && "cue_title".equalsIgnoreCase(parser.getAttributeValue(null, "name"))) {
            parser.next();
            title = parser.getText();
            parser.nextTag();
        }
        // Album is always null here, and the SongInfo constructor turns it into "".
        return new SongInfo(title, artist, null);
    }
}
