package com.bridania.master.util;

import android.util.Log;

import com.bridania.master.device.PreferenceProvider;

/**
 * Helper for interop between client platform language and server language codes
 * <p/>
 * Also generate default device url values for core sync endpoints
 */
public class LanguageHelper {

    public static final String TAG = LanguageHelper.class.getSimpleName();

    /**
     * Detect the device language from its three letter language code
     *
     * @return language
     */
    public static Language3 detectLanguage() {
        // getISO3Language yields three-letter codes such as "spa", "deu" or "fra".
        String iso3 = AppContext.getContext().getResources().getConfiguration().locale.getISO3Language();
        Log.i(TAG, "Language code = " + iso3);
        // This lookup only logs. The returned language comes from the checks below.
        try {
            if (Language3.SPANISH == Language3.fromIso3Code(iso3)) {
                Log.i(TAG, "Language mode is spanish");
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        // Checks run in order and the first match wins. Anything unmatched falls back to English.
        if (iso3.contains("esp") || iso3.contains("spa")) {
            return Language3.SPANISH;
        } else if (iso3.contains("hrv")) {
            return Language3.CROATIAN;
        } else if (iso3.contains("por")) {
            return Language3.PORTUGUESE;
        } else if (iso3.contains("deu")) {
            return Language3.GERMAN;
        } else if (iso3.contains("fra")) {
            return Language3.FRENCH;
        } else if (iso3.contains("zho")) {
            return Language3.CHINESE;
        } else //Default to English for no match
        {
            return Language3.ENGLISH;
        }
    }

    /**
     * Convert the ISO3 language to the server language code
     *
     * @param language3 language in iso3 code
     * @return language in internal language code
     */
    public static LanguageCode toLanguageCode(Language3 language3) {
        LanguageCode code;

        // Any value not listed maps to English.
        switch (language3) {
            case CROATIAN:
                code = LanguageCode.CROATIAN;
                break;
            case SPANISH:
                code = LanguageCode.SPANISH;
                break;
            case PORTUGUESE:
                code = LanguageCode.PORTUGUESE;
                break;
            case ENGLISH:
                code = LanguageCode.ENGLISH;
                break;
            case GERMAN:
                code = LanguageCode.GERMAN;
                break;
            case FRENCH:
                code = LanguageCode.FRENCH;
                break;
            case CHINESE:
                code = LanguageCode.CHINESE;
                break;
            default:
                code = LanguageCode.ENGLISH;
                break;
        }
        return code;
    }

    public static String getLanguageQuery() {
        // Detected again on each call, so a locale change applies to the next URL built.
        final Language3 language = detectLanguage();
        final LanguageCode code;

        code = toLanguageCode(language);
        String languageQuery;

        // Every listed code gives "?loc=" plus its code. Only an unlisted value gives an empty
        // query.
        switch (code) {
            case CROATIAN:
                languageQuery = "?loc=" + code.code;
                break;
            case PORTUGUESE:
                languageQuery = "?loc=" + code.code;
                break;
            case SPANISH:
                languageQuery = "?loc=" + code.code;
                break;
            case ENGLISH:
                languageQuery = "?loc=" + code.code;
                break;
            case GERMAN:
                languageQuery = "?loc=" + code.code;
                break;
            case FRENCH:
                languageQuery = "?loc=" + code.code;
                break;
            case CHINESE:
                languageQuery = "?loc=" + code.code;
                break;
            default:
                languageQuery = "";
                break;
        }

        return languageQuery;
    }

    /**
     * Get the url for the packages call
     *
     * @return url
     */
    public static String getPackagesUrl() {
        final String default_endpoint = PreferenceProvider.getMainPrefs().getApiBaseUrl() +
                "/api/Fest.svc/packages/" + PreferenceProvider.getMainPrefs().getStoredAppId();

        String url;

        // Packages that are not localized are requested without the loc query.
        if (!PreferenceProvider.getSessionPrefs().isLocalizedPackage()) {
            url = default_endpoint;
        } else {
            url = default_endpoint + getLanguageQuery();
        }

        return url;
    }

    /**
     * Get the url for the photo bingo cards (listed results)
     *
     * @return url
     */
    public static String getPhotoBingoUrl() {
        String endUrl;
        LanguageCode code = toLanguageCode(detectLanguage());

        // English uses the plain file name. Other languages add "_" plus their code before
        // ".json".
        if (code != LanguageCode.ENGLISH) {
            endUrl = "_" + code.code;
        } else {
            endUrl = "";
        }

        String s = "http://assets.example/app/" + PreferenceProvider.getMainPrefs().getAppId() + "/photo_bingo_cards" + endUrl + ".json";
        return s;
    }


}
