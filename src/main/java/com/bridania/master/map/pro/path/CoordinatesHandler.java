/*
 * SAX handler that gathers the text of coordinates elements into a RoutePath. startDocument
 * creates a fresh route. Each coordinates start tag replaces the buffer, so only the last such
 * element's text is kept, and characters appends text, which may arrive in several chunks, only
 * between the start and end tags. getRoute is meant for use after parsing and needs at least one
 * coordinates element, because until then buffer is null.
 */
package com.bridania.master.map.pro.path;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class CoordinatesHandler extends DefaultHandler {

	private boolean inCoordinates = false;
	private StringBuffer buffer;
	private RoutePath currentRoute;

	public RoutePath getRoute() {
		currentRoute.setCoordinates(buffer.toString().trim());
		return currentRoute;
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
		currentRoute = new RoutePath();
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes attrs) {
		if (localName.equals("coordinates")) {
			buffer = new StringBuffer();
			inCoordinates = true;
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if (localName.equals("coordinates")) {
			inCoordinates = false;
		}
	}

	@Override
	public void characters(char ch[], int start, int length) {
		if (inCoordinates) {
			buffer.append(ch, start, length);
		}
	}
}
