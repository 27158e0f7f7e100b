/*
 * Parses song XML with SAX, letting SongXmlHandler fill a three-slot array of title, artist and
 * album, then builds a SongInfo from it. Any configuration, parse or I/O failure returns null, and
 * the stream is closed either way.
 */
package com.bridania.master.radio;

import com.bridania.master.util.AppUtils;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class SaxSongInfoParser implements SongInfoParser
{
    public static final String TAG = SaxSongInfoParser.class.getSimpleName();

    public SongInfo parse(InputStream xmlStream) {
        try {
            // The slots stay null if no SONG element ends; SongInfo.create then turns them into
            // "".
            String[] retArray = new String[3];

            // get a SAXParser from the SAXPArserFactory
            SAXParserFactory spf = SAXParserFactory.newInstance();
            // Namespace awareness fills in localName, which the handler matches on.
            spf.setNamespaceAware(true);
            SAXParser sp = spf.newSAXParser();
            SongXmlHandler xmlHandler = new SongXmlHandler(this, retArray);

            // get the XMLReader of the SAXParser we created
            XMLReader xr = sp.getXMLReader();
            // Turning off both external entity features stops the reader from loading entity
            // content from outside the document.
            xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
            xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

            // set the SongXmlHandler as content handler
            xr.setContentHandler(xmlHandler);

            // parse the xml
            xr.parse(new InputSource(xmlStream));

            // Example: title "Hi", artist "Bo" and an empty album with no label give a SongInfo of
            // "Hi", "Bo" and "".
            return SongInfo.create(retArray[0], retArray[1], retArray[2]);
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            return null;
        } catch (SAXException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (xmlStream != null) {
                AppUtils.closeQuietly(xmlStream);
            }
        }
    }
}
