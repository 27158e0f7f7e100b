/*
 * Looks up the views of an artist's about section inside an inflated layout once and keeps them in
 * public final fields. Callers can then show, hide or fill the views without calling findViewById
 * again. All the work is in the constructor, which assigns each field by looking up one
 * ResourceIds id and casting the result to the field's declared widget type.
 */
package com.bridania.master.profile;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridania.master.ResourceIds;

public class ArtistAboutHolder {
	/**
	 * Declared as a plain ViewGroup, so the layout may use any group type at
	 * artist_detail_about_webview_container.
	 */
	public final ViewGroup webviewContainer;
    public final WebView webViewUrl;
    public final WebView webViewSummary;
    /**
     * This is the only LinearLayout field, so the view at artist_detail_about_empty_container must
     * be a LinearLayout or the cast below fails.
     */
    public final LinearLayout emptyContainer;

    public final RelativeLayout mapContainer;
    public final ImageView mapImage;
    public final TextView mapText;

	/**
	 * Holds a container only, with no image or text field, unlike the map, soundcloud, video,
	 * twitter and facebook groups.
	 */
	public final RelativeLayout readContainer;

    public final RelativeLayout soundcloudContainer;
    public final ImageView soundcloudImage;
    public final TextView soundcloudText;

    public final RelativeLayout videoContainer;
    public final ImageView videoImage;
    public final TextView videoText;

    public final RelativeLayout twitterContainer;
    public final ImageView twitterImage;
    public final TextView twitterText;

    public final RelativeLayout facebookContainer;
    public final ImageView facebookImage;
    public final TextView facebookText;

    /**
     * Like readContainer and instagramContainer, this is a container with no image or text field
     * of its own.
     */
    public final RelativeLayout websiteContainer;

    public final RelativeLayout instagramContainer;

	/* Artist POI */
    public final RelativeLayout poiContainer;
    public final TextView poiText;

	/* Artist Address */
    public final RelativeLayout addressContainer;
    public final TextView addressText;

    /**
     * v must be the inflated root or an ancestor of these views, because findViewById searches
     * only v and its descendants. An id that is not present leaves its field null. A view of
     * another widget type throws ClassCastException here, during construction. Each lookup is
     * independent of the others, so their order does not matter, and instagramContainer is
     * assigned last even though it is declared earlier.
     */
    public ArtistAboutHolder(View v) {
        emptyContainer = (LinearLayout) v.findViewById(ResourceIds.artist_detail_about_empty_container);

        mapContainer = (RelativeLayout) v.findViewById(ResourceIds.artist_detail_about_map_container);
        mapImage = (ImageView) v.findViewById(ResourceIds.artist_detail_about_map_img);
        mapText = (TextView) v.findViewById(ResourceIds.artist_detail_about_map_txt);

        webviewContainer = (ViewGroup) v.findViewById(ResourceIds.artist_detail_about_webview_container);
        webViewUrl = (WebView) v.findViewById(ResourceIds.artist_detail_about_webview_u);
        webViewSummary = (WebView) v.findViewById(ResourceIds.artist_detail_about_webview_s);

        readContainer = (RelativeLayout) v.findViewById(ResourceIds.artist_detail_about_read_container);

        soundcloudContainer = (RelativeLayout) v.findViewById(ResourceIds.artist_detail_about_soundcloud_container);
        soundcloudImage = (ImageView) v.findViewById(ResourceIds.artist_detail_about_soundcloud_img);
        soundcloudText = (TextView) v.findViewById(ResourceIds.artist_detail_about_soundcloud_txt);

        videoContainer = (RelativeLayout) v.findViewById(ResourceIds.artist_detail_about_video_container);
        videoImage = (ImageView) v.findViewById(ResourceIds.artist_detail_about_video_img);
        videoText = (TextView) v.findViewById(ResourceIds.artist_detail_about_video_txt);

        twitterContainer = (RelativeLayout) v.findViewById(ResourceIds.artist_detail_about_twitter_container);
        twitterImage = (ImageView) v.findViewById(ResourceIds.artist_detail_about_twitter_img);
        twitterText = (TextView) v.findViewById(ResourceIds.artist_detail_about_twitter_txt);

        facebookContainer = (RelativeLayout) v.findViewById(ResourceIds.artist_detail_about_facebook_container);
        facebookImage = (ImageView) v.findViewById(ResourceIds.artist_detail_about_facebook_img);
        facebookText = (TextView) v.findViewById(ResourceIds.artist_detail_about_facebook_txt);

        websiteContainer = (RelativeLayout) v.findViewById(ResourceIds.artist_detail_about_website_container);

        poiContainer = (RelativeLayout) v.findViewById(ResourceIds.artist_detail_about_poi_container);
        poiText = (TextView) v.findViewById(ResourceIds.artist_detail_about_poi_txt);

        addressContainer = (RelativeLayout) v.findViewById(ResourceIds.artist_detail_about_address_container);
        addressText = (TextView) v.findViewById(ResourceIds.artist_detail_about_address_txt);

        instagramContainer = (RelativeLayout) v.findViewById(ResourceIds.artist_detail_about_instagram_container);
    }
}
