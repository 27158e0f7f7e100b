/*
 * Shows an artist's biography as HTML built in place inside a WebView. The artist id comes from
 * the OPEN_ARTIST_BY_ID extra, and a missing id or a failed model lookup finishes the activity.
 * The page joins inline styles, the artist title, the master image floated left and the bio with
 * white font tags turned black. The web view is destroyed along with the activity.
 */
package com.bridania.master.lineup.artist;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.bridania.master.ResourceIds;
import com.bridania.master.AnalyticActivity;
import com.bridania.master.Layout;
import com.bridania.master.model.Artist;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCore;

public class ArtistBioActivity extends AnalyticActivity {
	
	private WebView bioWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layout.artist_bio_activity);

		Intent intent = getIntent();
		long artistId = intent.getLongExtra("OPEN_ARTIST_BY_ID", -1);
		// -1 is the default when the extra is absent, so this ends the activity without loading
		// anything.
		if (artistId == -1) {
			finish();
		} else {

			Artist artist = null;
			try {
				artist = (Artist) ModelCore.getInstance().getModel(Model.ModelType.ARTIST, artistId);
			} catch (Exception e) {
				e.printStackTrace();
				finish();

				// The return is needed because finish does not stop the rest of onCreate from
				// running.
				return;
			}
			
			// Save the web view
			bioWebView = (WebView)findViewById(ResourceIds.artist_bio_webview);

			// The bio HTML is taken from getArtistBio(), and the header image source from
			// getMasterImage().
			String artistBio = artist.getArtistBio();

			// Show white text as black on this page
			artistBio = artistBio.replace("<font color=\"white\">", "<font color=\"black\">");
			

			StringBuilder html = new StringBuilder();
			html.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
			html.append("<style>\n.artist_name {\n\tcolor: #36a5d0;\n\tfont-family: Sensibility, arial, helvetica;\n\tfont-weight: bold;\n\tfont-size:1.5em;\n\tpadding:.3em 0 .2em 0;\n\tborder-bottom: #eee solid .1em;\n\tmargin:0 .25em .4em .25em;\n}\n\n.bio_content {\n\n\tcolor: #000;\n\tfont-family: arial, helvetica, sans-serif;\n\tfont-size:1.0em;\n\tline-height:1.4em;\n\tmargin:0 .4em 0 .4em;\n}\n\n.artistimage {\n\tpadding:0 .5em 0em 0;\n\twidth:9em;\n}\n</style>\n\n<div class='artist_name'>");
			html.append(artist.getTitle()).append("</div>\n\n<div class='bio_content'>");
			html.append("<img src='").append(artist.getMasterImage()).append("' align='left' class='artistimage'>");
			html.append(artistBio).append("</div>");

			String html_text = html.toString();
			
			// The markup is passed directly rather than loaded from a URL.
			bioWebView.loadData(html_text, "text/html", "UTF-8");

		}
	}

    @Override
    protected void onDestroy() {
        // Release the web view together with the activity
        if (bioWebView != null) {
            // bioWebView is still null when onCreate finished early, hence the check.
            bioWebView.destroy();
        }
        super.onDestroy();
    }

}
