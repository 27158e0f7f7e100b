package com.bridania.master.util;

import android.content.Context;
import android.graphics.Typeface;

import com.bridania.master.ResourceIds2;

import java.util.Hashtable;

public class FontLoader {

    /**
     * Not read by either getter below; each typeface is kept in its own static field.
     */
    private final static Hashtable<String, Typeface> cache = new Hashtable<String, Typeface>();
    public static Typeface nameTypeface;
    public static Typeface likesTypeface;
    private static final String tag = FontLoader.class.getSimpleName();

    /**
     * Get the typeface representing the headliner name. This typeface will be cached.
     *
     * @param context The Context which typeface aquisition methods will be called.
     * @return The typeface
     */
    public static Typeface getNameTypeface(Context context) {

        if (nameTypeface == null) {
            // The asset path comes from a string resource, so the font file can change without
            // code changes.
            nameTypeface = Typeface.createFromAsset(context.getAssets(),
                    context.getResources().getString(ResourceIds2.lineup_list_item_name_font));
        }

        return nameTypeface;
    }

    /**
     * Get the typeface representing the headliner likes. This typeface will be cached.
     *
     * @param context The Context which typeface aquisition methods will be called.
     * @return The typeface
     */
    public static Typeface getLikesTypeface(Context context) {

        if (likesTypeface == null) {
            likesTypeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(ResourceIds2.lineup_list_item_likes_font));
        }

        return likesTypeface;
    }
}
