package com.bridania.master.social;

import java.io.Serializable;
import java.util.List;

/**
 * Instagram credential state: the version of the token list, the index of the
 * token in use and the tokens
 * 
 * 
 */
public class InstagramCredentials implements Serializable {
    /**
     * A version of -1 marks credentials that were never loaded, so any fetched version of 0 or
     * more replaces them.
     */
    public InstagramCredentials() {
        version = -1;
        index = 0;
        tokens = null;
    }

    public int version;
    public int index;
    public List<String> tokens;

    /**
     * @return True if there are any tokens available
     */
    public boolean hasTokens() {
        return tokens != null && tokens.size() > 0;
    }

    /**
     * Move to the next token in the list, wrapping around if necessary
     */
    public void advanceToken() {
        // Wraps to 0 after the last token: with 3 tokens, index goes 0, 1, 2, 0. tokens must be
        // non-null.
        index++;
        if (index > tokens.size() - 1) {
            index = 0;
        }
    }

    /**
     * @return The token currently selected
     */
    public String currentToken() {
        // Throws if tokens is null or index is out of range, so check hasTokens first.
        return tokens.get(index);
    }
}
