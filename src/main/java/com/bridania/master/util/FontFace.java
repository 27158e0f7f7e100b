/*
 * Maps numeric font codes to raw font resources and turns each one into a Typeface on demand.
 * getTypeface first checks a shared five-entry LRU cache keyed by resource id. On a miss it copies
 * the raw resource into the app cache directory, builds the Typeface from that file, deletes the
 * file and caches the result. fromCode lets callers go from a stored integer code back to a
 * constant.
 */
package com.bridania.master.util;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import com.bridania.master.ResourceIds;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Fonts used for various text elements throughout the app.
 */
public enum FontFace {
	
	FEST_FONT_TTF_3(-7, ResourceIds.fest_font_ttf_3),
    FEST_FONT_TTF_2(-6, ResourceIds.fest_font_ttf_2),
    FEST_FONT_OTF_2(-5, ResourceIds.fest_font_otf_2),
    FEST_FONT_TTF_1(-4, ResourceIds.fest_font_ttf_1),
    FEST_FONT_OTF_1(-3, ResourceIds.fest_font_otf_1),
    FEST_FONT_TTF(-2, ResourceIds.fest_font_ttf),
	FEST_FONT_OTF(-1, ResourceIds.fest_font_otf),
    ROBOTO_REGULAR(1, ResourceIds.roboto_regular),
    ROBOTO_LIGHT(2, ResourceIds.roboto_light),
    ROBOTO_THIN(3, ResourceIds.roboto_thin),
    ROBOTO_CONDENSED (4, ResourceIds.roboto_condensed_regular),
    ROBOTO_CONDENSED_BOLD (5, ResourceIds.roboto_condensed_bold),
    CAVIAR_DREAMS_BOLD(6, ResourceIds.caviar_dreams_bold),
    GOBOLD(7, ResourceIds.gobold),
    HEAVY_DOCK(8, ResourceIds.heavy_dock11),
    ROBOTO_SLAB(9, ResourceIds.roboto_slab),
    ROBOTO_SLAB_BOLD(10, ResourceIds.roboto_slab_bold),
    HELVETICA_NEW_BOLD_CONDENSED(11, ResourceIds.helve_neu_bol_con),
    ROBOTO_CONDENSED_LIGHT(12, ResourceIds.roboto_condensed_light),
    ROBOTO_CONDENSED_ITALIC(13, ResourceIds.roboto_condensed_italic),
    FUTURA(14, ResourceIds.futura),
    FUTURA_MEDIUM(15, ResourceIds.futura_medium),
    ROKKITT_REGULAR(16, ResourceIds.rokkitt_regular),
    FF_DIN_BLACK(17, ResourceIds.ff_din_black),
    KREON_REGULAR(18, ResourceIds.kreon_regular),
    KREON_BOLD(19, ResourceIds.kreon_bold),
    KREON_LIGHT(20, ResourceIds.kreon_light),
    KIRSTY_BOLD(21, ResourceIds.kirsty_bold),
    QUICKSAND_BOLD(22, ResourceIds.quicksand_bold),
    ROBOTO_BOLD(23, ResourceIds.roboto_bold),
    KAMERON_BOLD(24, ResourceIds.kameron_bold),
    LATO_BLACK(25, ResourceIds.lato_black),
    STEELFISH_REGULAR(26, ResourceIds.steelfish_rg),
    CABIN_BOLD(27, ResourceIds.cabin_bold),
    CABIN_MEDIUM(28, ResourceIds.cabin_medium),
    TITLING_GOTHIC_FB_CONDENSED_MEDIUM(29, ResourceIds.titling_gothic_fb_condensed_med),
    ULTRA(30, ResourceIds.ultra),
    ELDERKIN_BOLD(31, ResourceIds.elderkin_bold),
    BRANDON_BLK(32, ResourceIds.brandon_blk),
    VARIETY_KILLER(33, ResourceIds.variety_killer),
    FISHMONGER(34, ResourceIds.fhmgr_3_cond_6_semi_bold),
    NEUZEIT_GRO_BLA(35, ResourceIds.neuzeit_gro_bla),
    BLUE_HIGHWAY(36, ResourceIds.blue_highway),
    CHUNK(37, ResourceIds.chunk),
    GILL_SANS_BOLD(38, ResourceIds.gill_sans_bold),
    BRANDON_BOLD(39, ResourceIds.brandon_bld),
    FRANKLEN_ATF_CONDENSED_REGULAR(40, ResourceIds.franklin_atf_extra_condensed_bq_regular),
    INTERSTATE_BLACK(41, ResourceIds.interstate_black),
    PUBLIC_GOTHIC_SQUARE(42, ResourceIds.public_gothic_square),
    REFRIDGERATOR_DELUX_HEARVY(43, ResourceIds.refrigerator_deluxe_heavy),
    BROTHERS_REGULAR(44, ResourceIds.brothers),
    OSWALD_BOLD(45, ResourceIds.oswald_bold),
    GARDA_BLACK(46, ResourceIds.garda_black),
    TIDE_SANS(47, ResourceIds.tide_sans_700_mondo),
    OPEN_SANS_EXTRA_BOLD(48,ResourceIds.open_sans_extra_bold),
    FRANCHISE(49, ResourceIds.franchise),
    BEBAS_NEUE(50, ResourceIds.bebas_neue),
    TEX_GYRE_ADVENTOR_BOLD(51, ResourceIds.texgyreadventor_bold),
    HELVETICA_ROUNDED_BLACK(52, ResourceIds.helvetica_rounded_black),
    POLLER_ONE(53, ResourceIds.poller_one),
    FJALLA_ONE(54, ResourceIds.fjalla_one_regular),
    TROCCHI_BOLD(55, ResourceIds.trocchi_bold),
    HELVETICA_NEUE_LT_PRO_CONDENSED(56, ResourceIds.helve_neue_lt_pro_blk_cn),
    AVENIR_NEXT(57, ResourceIds.avenir_next),
    RANGER_DAVE(58,ResourceIds.ranger_dave_regular),
    EAMES_CENTURY_MODERN_EXTRA_BOLD(59,ResourceIds.eames_century_modern_extra_bold),
    GOTHAM_RND_BOLD(60,ResourceIds.gothamrnd_bold),
    CINZEL_BOLD(61,ResourceIds.cinzel_bold),
    DESDEMONA_BLACK(62,ResourceIds.desdemona_black),
    TUNGSTEN_MEDIUM(63,ResourceIds.tungsten_medium),
    NEXA_BOLD(64,ResourceIds.nexa_bold),
    ROBOTO_MEDIUM(65,ResourceIds.roboto_medium),
    ROPA_SANS_REGULAR(66,ResourceIds.ropa_sans_regular),
    RYE_REGULAR(67,ResourceIds.rye_regular),
    TRADE_GOTHIC(68,ResourceIds.trade_gothic_lt_std_bd_cn_20)
	;
	

	private static final String TAG = FontFace.class.getSimpleName();
	/**
	 * Shared by all constants and keyed by resource id rather than code; it holds at most five
	 * typefaces, so loading a sixth distinct font evicts the least recently used one.
	 */
	private static android.support.v4.util.LruCache<Integer, Typeface> cache = new android.support.v4.util.LruCache<Integer, Typeface>(5);
	
	/**
	 * Value matched by fromCode; codes are unique across constants, negative for the FEST_FONT
	 * group and 1 to 68 for the rest.
	 */
	private final int code;
	private final int resId;
	
	private FontFace(int code, int resId) {
		this.code = code;
		this.resId = resId;
	}
	
	/**
	 * Returns the cached or newly built typeface, or null if the resource could not be copied to
	 * disk; FontSpan passes this result straight to its paint.
	 */
	public Typeface getTypeface(Context context) {
		
		Typeface typeface = cache.get(resId);
		
		if(typeface == null) {
			
			// Check if the file had to be copied over to the system yet. Save path for further use.
			String path = context.getCacheDir() + File.separator + resId + ".raw";
			File file = new File(path);
			// The copy is deleted after each load, so it is normally absent here; if a copy does
			// exist it is reused without being checked.
			if(!file.exists()) {
				try {
					copyToFile(context, file);
				} catch (IOException e) {
					Log.e(TAG, "Error copying font to file system.", e);
					// Removes any partial copy, so the next call copies again instead of building
					// a typeface from a truncated file.
					file.delete();
					return null;
				}
			}
			
			typeface = Typeface.createFromFile(file);
			// Deleted right after use, so after an LRU eviction the next call copies the resource
			// out again.
			file.delete();
			cache.put(resId, typeface);
		}
		
		return typeface;
	}
	
	/**
	 * Streams the raw resource into file; both streams are closed even when a read or write
	 * throws, and the IOException reaches the caller.
	 */
	private void copyToFile(Context context, File file) throws IOException {
		
		InputStream inStream = context.getResources().openRawResource(resId);
		
		byte[] buffer = new byte[inStream.available()];
		BufferedOutputStream outStream = new BufferedOutputStream(new FileOutputStream(file));
		
		try {
			while(true) {
				
				int readBytes = inStream.read(buffer);
				// Stops at end of stream (-1) and also on a read that returns zero bytes.
				if(readBytes <= 0) {
					break;
				}
				
				outStream.write(buffer, 0, readBytes);
			}
		} finally {
			outStream.close();
			inStream.close();
		}
	}
	
	/**
	 * Scans values() in order and returns the first constant with a matching code, or null for an
	 * unknown code such as 0, which no constant uses; for example, fromCode(-3) gives
	 * FEST_FONT_OTF_1.
	 */
	public static FontFace fromCode(int code) {
		
		FontFace result = null;
		
		for(FontFace font : values()) {
			if(font.code == code) {
				result = font;
				break;
			}
		}
		
		return result;
	}
}
