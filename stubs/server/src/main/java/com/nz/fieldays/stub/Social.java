// Stands in for Twitter REST 1.1 with its OAuth 1.0a sign-in (api.twitter.com), Instagram API v1
// user and tag media (api.instagram.com), the SoundCloud API (resolve, user tracks, playlists, track streams) and
// the iTunes search API (song artwork).
package com.nz.fieldays.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.Predicate;
import java.util.regex.Matcher;

import static com.nz.fieldays.stub.Backend.obj;
import static com.nz.fieldays.stub.Backend.str;
import static com.nz.fieldays.stub.StubServer.match;
import static java.nio.charset.StandardCharsets.UTF_8;

class Social {
    final JsonObject data;
    final Map<String, JsonObject> users = new HashMap<>();
    final Map<String, JsonObject> accessTokens = new HashMap<>();
    final Map<String, String> requestTokens = new HashMap<>();
    final List<JsonObject> tweets = new ArrayList<>();
    final JsonObject me;
    long nextId = 900000000000L;

    Social(JsonObject data) {
        this.data = data;
        JsonObject tw = data.getAsJsonObject("twitter");
        for (JsonElement u : tw.getAsJsonArray("users")) {
            users.put(str(u.getAsJsonObject(), "screen_name").toLowerCase(), u.getAsJsonObject());
        }
        me = users.get(str(tw, "me").toLowerCase());
        for (JsonElement t : tw.getAsJsonArray("tweets")) {
            JsonObject o = t.getAsJsonObject();
            tweets.add(tweet(users.get(str(o, "user").toLowerCase()), str(o, "text"), o.get("id").getAsLong(), str(o, "created_at")));
        }
    }

    private static JsonObject tweet(JsonObject user, String text, long id, String createdAt) {
        JsonObject t = new JsonObject();
        t.addProperty("created_at", createdAt);
        t.addProperty("id", id);
        t.addProperty("id_str", String.valueOf(id));
        t.addProperty("text", text);
        t.add("user", user);
        t.addProperty("retweet_count", 0);
        return t;
    }

    /** A value of the OAuth Authorization header, or the same-named parameter. */
    private static String oauth(StubServer.Req r, String key) {
        // Signatures, nonces and timestamps are never checked and only the token value is read,
        // while Twitter rejects a request whose signature does not verify.
        Matcher m = match(".*\\b" + key + "=\"([^\"]*)\".*", String.valueOf(r.header("Authorization")));
        return m != null ? URLDecoder.decode(m.group(1), UTF_8) : r.param(key);
    }

    private static void twitterError(StubServer.Req r, int status, int code, String message) throws IOException {
        JsonObject e = obj("message", message);
        e.addProperty("code", code);
        JsonArray errors = new JsonArray();
        errors.add(e);
        r.json(status, obj("errors", errors));
    }

    void twitter(StubServer.Req r) throws IOException {
        String p = r.path;
        String token = oauth(r, "oauth_token");
        Matcher m;
        if (p.equals("/oauth/request_token")) {
            String t = "rt" + (++nextId);
            requestTokens.put(t, oauth(r, "oauth_callback"));
            r.send(200, "text/plain", ("oauth_token=" + t + "&oauth_token_secret=s" + t + "&oauth_callback_confirmed=true").getBytes(UTF_8));
        } else if (p.equals("/oauth/authorize") || p.equals("/oauth/authenticate")) {
            String callback = requestTokens.get(r.param("oauth_token"));
            if (callback == null) {
                twitterError(r, 401, 89, "Invalid request token");
            } else {
                // The request goes straight back to the callback with no sign-in page, as if the
                // user had already approved.
                r.redirect(302, callback + (callback.contains("?") ? "&" : "?") + "oauth_token=" + r.param("oauth_token") + "&oauth_verifier=v" + r.param("oauth_token"));
            }
        } else if (p.equals("/oauth/access_token")) {
            // The oauth_verifier is never checked, and every access token belongs to the
            // configured me user, whoever signed in.
            if (requestTokens.remove(token) == null) {
                twitterError(r, 401, 89, "Invalid request token");
                return;
            }
            String t = str(me, "id_str") + "-" + token;
            accessTokens.put(t, me);
            r.send(200, "text/plain", ("oauth_token=" + t + "&oauth_token_secret=s" + t + "&user_id=" + str(me, "id_str")
                    + "&screen_name=" + str(me, "screen_name")).getBytes(UTF_8));
        } else if (r.method.equals("GET") && p.equals("/1.1/statuses/user_timeline.json")) {
            String name = r.param("screen_name") != null ? r.param("screen_name") : token != null ? str(accessTokens.getOrDefault(token, me), "screen_name") : "";
            timeline(r, t -> str(t.getAsJsonObject("user"), "screen_name").equalsIgnoreCase(name), false);
        } else if (r.method.equals("GET") && p.equals("/1.1/search/tweets.json")) {
            String[] words = String.valueOf(r.param("q")).toLowerCase().split("\\s+");
            timeline(r, t -> List.of(words).stream().allMatch(w -> str(t, "text").toLowerCase().contains(w)), true);
        } else if (token == null) {
            twitterError(r, 401, 215, "Bad Authentication data.");
        } else {
            // An unknown token falls back to the me user rather than failing with Twitter's 401
            // invalid-token error.
            JsonObject user = accessTokens.getOrDefault(token, me);
            if (p.equals("/1.1/statuses/home_timeline.json")) {
                timeline(r, t -> true, false);
            } else if (p.equals("/1.1/statuses/mentions_timeline.json")) {
                timeline(r, t -> str(t, "text").toLowerCase().contains("@" + str(user, "screen_name").toLowerCase()), false);
            } else if (p.equals("/1.1/account/verify_credentials.json")) {
                r.json(200, user);
            } else if (p.equals("/1.1/statuses/update.json") && r.method.equals("POST")) {
                String status = String.valueOf(r.param("status"));
                if (status.isBlank() || status.length() > 140) {
                    twitterError(r, 403, 186, "Status is empty or over 140 characters.");
                    return;
                }
                JsonObject t = tweet(user, status, ++nextId, now());
                tweets.add(0, t);
                r.json(200, t);
            } else if ((m = match("/1\\.1/statuses/retweet/(\\d+)\\.json", p)) != null && r.method.equals("POST")) {
                JsonObject original = null;
                for (JsonObject t : tweets) {
                    original = str(t, "id_str").equals(m.group(1)) ? t : original;
                }
                if (original == null) {
                    twitterError(r, 404, 144, "No status found with that ID.");
                    return;
                }
                // The same tweet can be retweeted again and again here, whereas Twitter refuses a
                // second retweet by the same user.
                original.addProperty("retweet_count", original.get("retweet_count").getAsInt() + 1);
                JsonObject t = tweet(user, "RT @" + str(original.getAsJsonObject("user"), "screen_name") + ": " + str(original, "text"), ++nextId, now());
                t.add("retweeted_status", original);
                tweets.add(0, t);
                r.json(200, t);
            } else {
                twitterError(r, 404, 34, "Sorry, that page does not exist");
            }
        }
    }

    private static String now() {
        SimpleDateFormat f = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }

    /** Newest first, at most count (default 20); a search wraps them as {statuses}. */
    private void timeline(StubServer.Req r, Predicate<JsonObject> filter, boolean search) throws IOException {
        // Count is taken as given with no upper cap, and paging parameters such as since_id and
        // max_id are ignored.
        int count = r.param("count") == null ? 20 : Integer.parseInt(r.param("count"));
        JsonArray out = new JsonArray();
        tweets.stream().filter(filter).limit(count).forEach(out::add);
        r.json(200, search ? obj("statuses", out) : out);
    }

    void instagram(StubServer.Req r) throws IOException {
        Matcher m = match("/v1/(users|tags)/([^/]+)/media/recent", r.path);
        JsonObject meta = obj("code", 200);
        // Any non-empty access_token is accepted without the check the real Instagram API makes.
        if (m == null || r.param("access_token") == null || r.param("access_token").isEmpty()) {
            meta = obj("code", m == null ? 404 : 400);
            meta.addProperty("error_type", m == null ? "APINotFoundError" : "OAuthParameterException");
            meta.addProperty("error_message", m == null ? "This endpoint does not exist" : "Missing access_token URL parameter.");
            r.json(m == null ? 404 : 400, obj("meta", meta));
            return;
        }
        int count = r.param("count") == null ? 20 : Integer.parseInt(r.param("count"));
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("instagram")) {
            JsonObject media = e.getAsJsonObject();
            boolean hit = m.group(1).equals("users") ? str(media.getAsJsonObject("user"), "id").equals(m.group(2))
                    : media.getAsJsonArray("tags").toString().toLowerCase().contains("\"" + m.group(2).toLowerCase() + "\"");
            if (hit && out.size() < count) {
                out.add(media);
            }
        }
        JsonObject o = obj("meta", meta);
        o.add("data", out);
        r.json(200, o);
    }

    void soundcloud(StubServer.Req r) throws IOException {
        JsonObject sc = data.getAsJsonObject("soundcloud");
        String client = r.param("client_id");
        Matcher m;
        if (client == null || client.isEmpty()) {
            r.json(401, obj("error", "401 - Unauthorized"));
        } else if (r.path.matches("/resolve(\\.json)?")) {
            String[] parts = String.valueOf(r.param("url")).replaceFirst("^https?://(www\\.)?soundcloud\\.com/", "").split("/");
            String target = parts.length >= 3 && parts[1].equals("sets") ? "/playlists/" + parts[2] + ".json"
                    : sc.getAsJsonObject("users").has(parts[0]) ? "/users/" + parts[0] + "/tracks.json" : null;
            if (target == null) {
                r.json(404, obj("error", "404 - Not Found"));
            } else {
                r.redirect(302, "https://api.soundcloud.com" + target + "?client_id=" + client);
            }
        } else if ((m = match("/users/([^/]+)/tracks(\\.json)?", r.path)) != null && sc.getAsJsonObject("users").has(m.group(1))) {
            r.json(200, sc.getAsJsonObject("users").get(m.group(1)));
        } else if ((m = match("/tracks/(\\d+)/stream", r.path)) != null && sc.toString().contains("/tracks/" + m.group(1) + "/stream\"")) {
            // A listed track's audio: two seconds of the radio's silent AAC frames.
            byte[] audio = new byte[Radio.FRAME.length * 86];
            for (int i = 0; i < audio.length; i++) {
                audio[i] = Radio.FRAME[i % Radio.FRAME.length];
            }
            r.send(200, "audio/aac", audio);
        } else if ((m = match("/playlists/([^/.]+)(\\.json)?", r.path)) != null) {
            for (Map.Entry<String, JsonElement> e : sc.getAsJsonObject("playlists").entrySet()) {
                JsonObject list = e.getValue().getAsJsonObject();
                boolean secretOk = !list.has("secret_token") || str(list, "secret_token").equals(r.param("secret_token"));
                if ((e.getKey().equals(m.group(1)) || str(list, "id").equals(m.group(1))) && secretOk) {
                    r.json(200, list);
                    return;
                }
            }
            r.json(404, obj("error", "404 - Not Found"));
        } else {
            r.json(404, obj("error", "404 - Not Found"));
        }
    }

    /** iTunes search: songs whose artist, title and album hold every word of the term. */
    void itunes(StubServer.Req r) throws IOException {
        if (!r.path.equals("/search") || r.param("term") == null) {
            r.json(400, obj("errorMessage", "Invalid value(s) for key(s): [term]"));
            return;
        }
        // Other parameters such as limit, media and entity are ignored, so every match is
        // returned.
        String[] words = r.param("term").toLowerCase().split("[\\s+]+");
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("itunes")) {
            JsonObject s = e.getAsJsonObject();
            String all = (str(s, "artistName") + " " + str(s, "trackName") + " " + str(s, "collectionName")).toLowerCase();
            if (List.of(words).stream().allMatch(all::contains)) {
                out.add(s);
            }
        }
        JsonObject o = obj("resultCount", out.size());
        o.add("results", out);
        r.json(200, o);
    }
}
