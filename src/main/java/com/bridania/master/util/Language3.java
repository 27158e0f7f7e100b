/*
 * Three-letter language codes. fromIso3Code returns the matching constant, or ENGLISH when no code
 * matches, null included.
 */
package com.bridania.master.util;

public enum Language3 {
    ENGLISH("eng"),
    CROATIAN("hrv"),
    SPANISH("spa"),
    PORTUGUESE("por"),
    GERMAN("deu"),
    FRENCH("fra"),
    CHINESE("zho");

    public String code;

    Language3(String code) {
        this.code = code;
    }

    public static Language3 fromIso3Code(String code) {
        for (Language3 language3 : values()) {
            if (language3.code.equals(code)) return language3;
        }

        return ENGLISH;
    }
}
