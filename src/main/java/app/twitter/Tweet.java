/*
 * Holds one status, built directly or from a status object in Twitter's JSON; every field is final
 * and set once by the constructor, and the class is serializable.
 */
package app.twitter;

import java.io.Serializable;
import java.math.BigInteger;
import java.util.Date;

import org.json.JSONObject;

/**
 * One status: its author, text, id and time.
 */
public class Tweet implements Serializable {
    private final TwitterUser user;
    private final String text;
    private final BigInteger id;
    private final Date createdAt;

    public Tweet(TwitterUser user, String text, BigInteger id, Date createdAt) {
        this.user = user;
        this.text = text;
        this.id = id;
        this.createdAt = createdAt;
    }

    /**
     * The author comes from the nested "user" object and the id from the "id_str" text, held as a
     * BigInteger. An unreadable "created_at" leaves the time null.
     */
    Tweet(JSONObject json) {
        this(new TwitterUser(json.optJSONObject("user")), JsonUtil.getString("text", json),
                new BigInteger(JsonUtil.getString("id_str", json)), JsonUtil.parseDate(JsonUtil.getString("created_at", json)));
    }

    public TwitterUser getUser() {
        return user;
    }

    public String getText() {
        return text;
    }

    public BigInteger getId() {
        return id;
    }

    public Date getCreatedAt() {
        return createdAt;
    }
}
