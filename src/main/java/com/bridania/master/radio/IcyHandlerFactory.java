/*
 * Supplies a URL stream handler for the "icy" scheme so java.net URLs with that scheme can be
 * opened; every other scheme gets null.
 */
package com.bridania.master.radio;

import com.spoledge.aacdecoder.IcyURLStreamHandler;

import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

class IcyHandlerFactory implements URLStreamHandlerFactory {
    final RadioPlayer player;

    IcyHandlerFactory(RadioPlayer player) {
        this.player = player;
    }

    @Override
    public URLStreamHandler createURLStreamHandler(String protocol) {
        if ("icy".equals(protocol)) {
            return new IcyURLStreamHandler();
        }
        // A null result leaves other protocols to the platform's default handlers.
        return null;
    }
}
