/*
 * Common contract for the SAX and pull parsers that turn a song info stream into a SongInfo.
 */
package com.bridania.master.radio;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParserException;

public interface SongInfoParser
{

    SongInfo parse(InputStream stream) throws IOException, XmlPullParserException;
}
