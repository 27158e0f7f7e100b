package app.twitter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Reading values from Twitter's JSON.
 */
final class JsonUtil {

    private JsonUtil() {
    }

    /**
     * The value under key as text, or null when the key is absent or JSON null.
     */
    static String getString(String key, JSONObject json) {
        Object value = json.opt(key);
        return (value == null || value == JSONObject.NULL) ? null : String.valueOf(value);
    }

    /**
     * Twitter gives times either as epoch seconds (rate-limit resets) or as
     * "EEE MMM dd HH:mm:ss Z yyyy" (created_at); null when the text is neither.
     */
    static Date parseDate(String text) {
        if (text == null) {
            return null;
        }
        if (text.matches("\\d+")) {
            return new Date(Long.parseLong(text) * 1000L);
        }
        try {
            return new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }
}
