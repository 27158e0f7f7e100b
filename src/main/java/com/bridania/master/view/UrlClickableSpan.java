/*
 * Clickable span that opens the wrapped URLSpan's URL in WebActivity, and draws its text bold
 * without an underline.
 */
package com.bridania.master.view;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.bridania.master.web.WebActivity;

class UrlClickableSpan extends ClickableSpan {
	
	final FestTextView parent;
	final URLSpan span;
	
	UrlClickableSpan(FestTextView parent, URLSpan span) {
		this.parent = parent;
		this.span = span;
	}
	
	@Override
	public void onClick(View v) {					
		v.getContext().startActivity(WebActivity.createIntent(this.parent.getContext(), this.span.getURL(), null));
	}
	
	@Override
	public void updateDrawState(TextPaint ds) {
		// super applies the link color and an underline first; the calls below then remove the
		// underline and set bold.
		super.updateDrawState(ds);

		ds.setUnderlineText(false);
		ds.setTypeface(Typeface.DEFAULT_BOLD);
	}
}
