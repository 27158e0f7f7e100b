/*
 * Two-letter code for each language, declared in the same order as Language3.
 */
package com.bridania.master.util;

public enum LanguageCode {

    ENGLISH("en"),
    CROATIAN("cr"),
    SPANISH("es"),
    PORTUGUESE("pt"),
    GERMAN("de"),
    FRENCH("fr"),
    CHINESE("zh");

    public String code;

    LanguageCode(String code) {
        this.code = code;
    }
}
