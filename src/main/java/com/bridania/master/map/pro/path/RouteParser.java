/*
 * Downloads one route document from a URL and parses it with SAX, using CoordinatesHandler to pull
 * out the coordinates text. Reads time out after 15000 ms. Any failure, whether a bad URL, a
 * network error or a parse error, is printed and yields null, which PathLoadTask skips.
 */
package com.bridania.master.map.pro.path;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class RouteParser {

	public static RoutePath fetchRoute(String address) {
		RoutePath result = null;

		try {
			URL url = new URL(address);
			URLConnection connection = url.openConnection();
			connection.setReadTimeout(15000);
			connection.connect();

			SAXParserFactory spf = SAXParserFactory.newInstance();
			// CoordinatesHandler matches on local names, which only a namespace-aware parser reports
			spf.setNamespaceAware(true);
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			// The document comes from the network, so external entities are not resolved
			xr.setFeature("http://xml.org/sax/features/external-general-entities", false);
			xr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

			CoordinatesHandler handler = new CoordinatesHandler();
			xr.setContentHandler(handler);
			InputStream in = connection.getInputStream();
			// The stream is closed in the finally block even when parsing throws, and the
			// exception still reaches the outer catch.
			try {
				xr.parse(new InputSource(in));
			} finally {
				in.close();
			}

			result = handler.getRoute();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}
}
