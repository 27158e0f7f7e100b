/*
 * Styles a TextView from FestTextView attributes at inflation: optional upper-casing, text and
 * background colour, a font and tinted compound drawables. It also rewrites every URLSpan in text
 * set later so that taps go to UrlClickableSpan. applyAttributes works on the text the base
 * constructor set, and its setText call goes through the override, so links in XML text are
 * rewritten too. Only tintMode is kept in a field.
 */
package com.bridania.master.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bridania.master.R;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.util.FontFace;

public class FestTextView extends TextView {
    private PorterDuff.Mode tintMode;

    {
        // MULTIPLY is used only for the compound drawable filter, and no attribute here changes
        // it.
        tintMode = PorterDuff.Mode.MULTIPLY;
    }

    public FestTextView(Context context) {
        super(context);
    }

    public FestTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            applyAttributes(context, attrs);
        }
    }

    public FestTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            applyAttributes(context, attrs);
        }
    }

    private void applyAttributes(Context context, AttributeSet attrs) {

        String tintColorString = null;
        boolean applyColorToText = false;
        boolean applyColorToBackground = false;
        boolean applyColorToImage = false;
        int typeface = 1;

        boolean allCaps = false;

        final TypedArray attrList = context.obtainStyledAttributes(attrs, R.styleable.FestTextView);
        final int numAttrs = attrList.getIndexCount();

        for (int i = 0; i < numAttrs; ++i) {
            final int attr = attrList.getIndex(i);
            if (attr == R.styleable.FestTextView_tintColor) {
                tintColorString = attrList.getString(R.styleable.FestTextView_tintColor);
            } else if (attr == R.styleable.FestTextView_applyColorToText) {
                applyColorToText = attrList.getBoolean(R.styleable.FestTextView_applyColorToText, false);
            } else if (attr == R.styleable.FestTextView_applyColorToBackground) {
                applyColorToBackground = attrList.getBoolean(R.styleable.FestTextView_applyColorToBackground, false);
            } else if (attr == R.styleable.FestTextView_typeface) {
                typeface = attrList.getInt(R.styleable.FestTextView_typeface, 1);
            } else if (attr == R.styleable.FestTextView_applyColorToImage) {
                applyColorToImage = attrList.getBoolean(R.styleable.FestTextView_applyColorToImage, false);
            } else if (attr == R.styleable.FestTextView_allCaps) {
                allCaps = attrList.getBoolean(R.styleable.FestTextView_allCaps, false);
            }
        }

        attrList.recycle();

        int tintColor;

        if (tintColorString != null) {
            tintColor = Color.parseColor(tintColorString);
        } else {
            tintColor = PreferenceProvider.getSessionPrefs().getMainFestColor();
        }

        CharSequence textToShow = getText();

        if (allCaps) {
            // Uppercasing yields a String without spans.
            textToShow = textToShow.toString().toUpperCase();
        }
        if (null != textToShow) {
            // This goes through the setText override; after allCaps no spans are left to rewrite.
            setText(textToShow);
        }

        if (applyColorToText) {
            setTextColor(tintColor);
        }

        if (applyColorToBackground) {
            setBackgroundColor(tintColor);
        }

        FontFace face = FontFace.fromCode(typeface);

        // When fromCode gives null, the typeface from the layout stays; FestButton falls back to
        // Roboto instead.
        if (face != null) {
            setTypeface(face.getTypeface(context));
        }

        if (applyColorToImage) {
            // getCompoundDrawables gives four slots, left, top, right and bottom, and empty slots
            // are null and skipped.
            final Drawable[] imageList = getCompoundDrawables();

            for (int i = 0; i < imageList.length; i++) {
                final Drawable image = imageList[i];

                if (image != null) {
                    image.setColorFilter(tintColor, tintMode);
                }

            }
        }

    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Null text becomes an empty builder for the span scan, while the else branch still passes
        // the original text, null included, to super.
        SpannableStringBuilder sb = new SpannableStringBuilder(text == null ? "" : text);

        URLSpan[] spans = sb.getSpans(0, sb.length(), URLSpan.class);
        if (spans.length > 0) {
            for (URLSpan span : spans) {
                int start = sb.getSpanStart(span);
                int end = sb.getSpanEnd(span);
                sb.removeSpan(span);
                sb.setSpan(new UrlClickableSpan(this, span), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); // add the modified one, so we override the click action
                // LinkMovementMethod makes the TextView pass taps to clickable spans, and the
                // rewritten builder goes back through setText with the same buffer type.
                setMovementMethod(LinkMovementMethod.getInstance());
                setText(sb, type);
            }
        } else
            super.setText(text, type);

    }

    /**
     * face must not be null; the typeface is built with this view's context.
     */
    public void setCustomTypeface(FontFace face) {
        setTypeface(face.getTypeface(this.getContext()));
    }
}
