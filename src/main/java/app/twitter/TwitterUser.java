package app.twitter;

import java.io.Serializable;
import java.net.URI;

import org.json.JSONObject;

/**
 * A Twitter account as it appears on a tweet or as the signed-in user.
 */
public class TwitterUser implements Serializable {
    public Long id;
    public URI profileImageUri;
    private final String screenName;
    private String name;

    public TwitterUser(String screenName) {
        this.screenName = screenName;
    }

    TwitterUser(JSONObject json) {
        this(JsonUtil.getString("screen_name", json));
        String idText = JsonUtil.getString("id_str", json);
        this.id = idText == null ? null : Long.valueOf(idText);
        this.name = JsonUtil.getString("name", json);
        String image = JsonUtil.getString("profile_image_url_https", json);
        if (image == null) {
            image = JsonUtil.getString("profile_image_url", json);
        }
        this.profileImageUri = image == null ? null : URI.create(image);
    }

    public String getScreenName() {
        return screenName;
    }

    /**
     * The account's name, or its screen name when it has none.
     */
    public String getDisplayName() {
        return name != null ? name : screenName;
    }

    public URI getProfileImageUri() {
        return profileImageUri;
    }
}
