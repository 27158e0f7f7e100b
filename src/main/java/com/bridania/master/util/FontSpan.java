/*
 * Span that applies a FontFace typeface to the text it covers, loading the typeface once at
 * construction. Measure and draw states both receive the same typeface plus subpixel text
 * positioning, so measured widths match the drawn text.
 */
package com.bridania.master.util;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Span that renders its text with the typeface of a {@link FontFace}.
 */
public class FontSpan extends MetricAffectingSpan {

	private Typeface typeface;
	
	public FontSpan(Context context, FontFace fontFace) {
		typeface = fontFace.getTypeface(context);
	}
	
	@Override
	public void updateMeasureState(TextPaint paint) {
		paint.setTypeface(typeface);
        paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
	}

	@Override
	public void updateDrawState(TextPaint paint) {
		paint.setTypeface(typeface);
        paint.setFlags(paint.getFlags() | Paint.SUBPIXEL_TEXT_FLAG);
	}
}
