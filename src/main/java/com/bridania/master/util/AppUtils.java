/*
 * Static helpers shared across the app for network access, stream reading, bitmap decoding, date
 * formatting, dialogs, launching activities and building simple view resources. The loaders pull
 * models one ID at a time from the ModelCore singleton and drop any ID whose lookup throws,
 * logging the failure. The HTTP helpers return a live stream or string, or null on any error, so
 * callers must check for null and close what they get back. convertHtml and its private helpers
 * share the static htmlParts list, so calls to convertHtml must not overlap. The three cached
 * dialog strings are static too and are rewritten on each showNoNetworkDialog call.
 */
package com.bridania.master.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.bridania.master.ActivityClasses;
import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.ResourceIds2;
import com.bridania.master.R;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.database.appconfig.ApplicationConfiguration;
import com.bridania.master.model.Event;
import com.bridania.master.model.MapPinItem;
import com.bridania.master.model.PartnerItem;
import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.device.AppMode;
import com.bridania.master.device.PreferenceProvider;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackInputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ssl.AllowAllHostnameVerifier;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * Holds only static members; the private constructor blocks instances.
 */
public class AppUtils {

    private static final String TAG = AppUtils.class.getSimpleName();
    /**
     * This field and the next two hold the last strings loaded by showNoNetworkDialog; they are
     * reloaded from resources on every call.
     */
    private static String noNetworkTitle;
    private static String noConnectionMessage;
    private static String okLabel;
    final static HostnameVerifier hostnameVerifier = new AllowAllHostnameVerifier();

    private AppUtils() {
    }

    /**
     * Closes a possibly null resource and swallows any IOException, so it can sit in a finally
     * block without hiding an earlier exception. It behaves the same as closeSilently.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            // ignored
        }
    }

    /**
     * Saves a bitmap to the application's designated image store.
     *
     * @param c       a valid context to be used by the final Intent broadcast.
     * @param bitmap  the actual image to be saved.
     * @param quality the JPEG file quality as defined in
     *                {@link Bitmap#compress(Bitmap.CompressFormat, int, java.io.OutputStream)}
     * @return the URI the of the image that was saved or {@code null} if there was an error.
     */
    public static String saveBitmapToStore(Context c, Bitmap bitmap, int quality) {
        Log.d(TAG, "Saving bitmap to store: " + bitmap);
        String uri = null;

        try {
            // The folder sits in public external storage and is named by the app name from the
            // main prefs. mkdir's result is not checked, so an existing folder passes through.
            File folder = Environment.getExternalStoragePublicDirectory(PreferenceProvider.getMainPrefs().getAppName());
            folder.mkdir();
            // The name is the current time in milliseconds, so two saves in the same millisecond
            // map to the same file.
            File file = new File(folder, System.currentTimeMillis() + ".jpg");
            FileOutputStream file_out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, file_out);

            Intent media_intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri media_uri = Uri.fromFile(file);
            media_intent.setData(media_uri);
            c.sendBroadcast(media_intent);
            uri = media_uri.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return uri;
    }

    public static List<Event> loadEvents(final List<Long> events, boolean sort) {
        return loadEvents(events, sort, false);
    }

    /**
     * Keeps the order of the given IDs unless sort is set. Each event's artist and stage models
     * are looked up as well. A failing stage lookup is only logged and the event is kept. A
     * failure on the event or artist lookup drops that ID. With waitlistedOnly, events whose
     * isWaitlisted() is false are skipped.
     */
    public static List<Event> loadEvents(final List<Long> events, boolean sort, boolean waitlistedOnly) {
        final ModelCore core = ModelCore.getInstance();
        final List<Event> eventArrayList = new ArrayList<Event>();

        for (long id : events) {
            try {
                final Event event = (Event) core.getModel(Model.ModelType.EVENT, id);
                core.getModel(Model.ModelType.ARTIST, event.getArtistId());
                // This inner catch takes every exception from the stage lookup,
                // NullPointerException included, so a missing stage never removes the event.
                try {
                    core.getModel(Model.ModelType.STAGE, event.getStageId());
                } catch (Exception e) {
                    Log.w(TAG, String.format("No stage is attached to event %s", String.valueOf(event.getId())));
                }

                if (waitlistedOnly) {
                    //only retrieve the waitlisted events
                    if (event.isWaitlisted()) {
                        eventArrayList.add(event);
                    }
                } else {
                    //Retrieve all events
                    eventArrayList.add(event);
                }
            } catch (NullPointerException e) {
                //Is thrown when an Artist or Stage is not attached to the event
                Log.w(TAG, "Not retrieving event because no stage/artist is attached");
            } catch (Exception e) {
                //Catch the exception thrown when the model is null for the given ID
                Log.e(TAG, "Null Event model returned for id " + id, e);
            }
        }

        if (sort) {
            // Sorting happens after filtering, so only the events that survived are compared by
            // EventComparator.
            Collections.sort(eventArrayList, new EventComparator());
        }

        return eventArrayList;
    }

    /**
     * Returns pins in the order of the given IDs. Any ID whose lookup throws is logged and left
     * out, so the result can be shorter than the input.
     */
    public static List<MapPinItem> loadMapPinItems(final List<Long> mapPinItems) {
        final ModelCore core = ModelCore.getInstance();
        final List<MapPinItem> pinItemArrayList = new ArrayList<MapPinItem>();

        for (long id : mapPinItems) {
            try {
                final MapPinItem pinItem = (MapPinItem) core.getModel(Model.ModelType.MAP_PIN_ITEM, id);
                pinItemArrayList.add(pinItem);
            } catch (Exception e) {
                //Catch the exception thrown when the model is null for the given ID
                Log.e(TAG, "Null MapPinItems model returned from id " + id, e);
            }
        }

        return pinItemArrayList;
    }

    /**
     * Works like loadMapPinItems for PARTNERS models, but failures are printed to stderr instead
     * of logged under TAG.
     */
    public static List<PartnerItem> loadPartners(final List<Long> partners) {
        final ModelCore core = ModelCore.getInstance();
        final List<PartnerItem> partnerArrayList = new ArrayList<PartnerItem>();

        for (long id : partners) {
            try {
                final PartnerItem pinItem = (PartnerItem) core.getModel(Model.ModelType.PARTNERS, id);
                partnerArrayList.add(pinItem);
            } catch (Exception e) {
                //Catch the exception thrown when the model is null for the given ID
                e.printStackTrace();
            }
        }

        return partnerArrayList;
    }

    @SuppressWarnings("ConstantConditions")
    public static void recycleView(View v) {
        if (v.getBackground() != null) {
            v.getBackground().setCallback(null);
        }

        // AdapterView is skipped because its removeAllViews throws UnsupportedOperationException.
        // Its children belong to its adapter.
        if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                recycleView(((ViewGroup) v).getChildAt(i));
            }
            ((ViewGroup) v).removeAllViews();
        }
    }

    /**
     * Returns null for a null address, for any status other than 200, and for any exception. The
     * timeouts come from getHttpParams, which sets 90 seconds for both connect and read.
     */
    public static InputStream downloadStream(String address) {

        InputStream is = null;
        if (address == null) {
            Log.e(TAG, "Requested a null address download");
            return null;
        }
        HttpClient httpClient = new DefaultHttpClient(getHttpParams());
        HttpGet get = new HttpGet(address);

        try {
            HttpResponse response = httpClient.execute(get);
            if (response.getStatusLine().getStatusCode() == 200) {
                is = response.getEntity().getContent();
            }
        } catch (ConnectTimeoutException e) {
            Log.e(TAG, "Connection timeout", e);
        } catch (SocketTimeoutException e) {
            Log.e(TAG, "Data timeout", e);
        } catch (IOException e) {
            Log.e(TAG, "IOException", e);
        } catch (Exception e) {
            Log.e(TAG, "Unknown exception while downloading " + address, e);
            e.printStackTrace();
        }

        return is;
    }
    /**
     * Unlike downloadStream, this reads the body whatever the status code is. It returns null only
     * when there is no entity or an exception occurs.
     */
    public static String downloadString(String address){
        String response = null;
        HttpClient httpClient = new DefaultHttpClient(getHttpParams());
        HttpGet get = new HttpGet(address);

        try {
            HttpResponse httpResponse = httpClient.execute(get);
            HttpEntity entity = httpResponse.getEntity();
            if(entity != null){
                // The body is fully read into a string here, before the finally block shuts down
                // the connection manager, so the returned value stays valid.
                response = EntityUtils.toString(entity);
            }
        }catch(ClientProtocolException e){
            e.printStackTrace();
        }catch(IOException e){e.printStackTrace();}
        finally{
            httpClient.getConnectionManager().shutdown();
        }

        return response;
    }

    /**
     * Returns the response body stream, or null on a malformed URL or an IOException. For plain
     * http, one manual redirect hop is followed for 301, 302 and 303.
     */
    public static InputStream openUrlStream(String sURL) {
        InputStream result = null;

        try {
            URL url = new URL(sURL);
            HttpURLConnection urlc;
            // HTTPS connections go straight to getInputStream with no status check, so any
            // redirect handling is left to HttpURLConnection itself.
            if (url.getProtocol().toLowerCase().equals("https")) {
                HttpsURLConnection https = (HttpsURLConnection) url.openConnection();
                urlc = https;
            } else {
                urlc = (HttpURLConnection) url.openConnection();

                boolean redirect = false;

                // normally, 3xx is redirect
                int status = urlc.getResponseCode();

                // HttpURLConnection follows redirects by itself only when the protocol stays the
                // same, so a 3xx still seen here, such as http to https, is followed once by hand.
                // A second redirect from the new URL is not followed.
                if (status != HttpURLConnection.HTTP_OK) {
                    if (status == HttpURLConnection.HTTP_MOVED_TEMP
                            || status == HttpURLConnection.HTTP_MOVED_PERM
                            || status == HttpURLConnection.HTTP_SEE_OTHER)
                        redirect = true;
                }

                if (redirect) {
                    // get redirect url from "location" header field
                    String newUrl = urlc.getHeaderField("Location");

                    urlc = (HttpURLConnection) new URL(newUrl).openConnection();
                }
            }

            result = urlc.getInputStream();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static InputStream openStream(String sURL) {
        return openUrlStream(sURL);
    }

    /**
     * True when any active network exists, even one that is still connecting. isNetworkConnected
     * makes the same check but also requires isConnectedOrConnecting.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null;
    }

    /**
     * First checks for an active network, then does a real HTTP request and reports true only on
     * status 200. The request blocks the thread, so this must not run on the main thread.
     */
    public static boolean hasInternetConnection(Context context) {

        if (isNetworkAvailable(context)) {
            try {
                HttpURLConnection urlc = (HttpURLConnection) (new URL("http://www.google.com").openConnection());
                urlc.setRequestProperty("User-Agent", "Test");
                urlc.setRequestProperty("Connection", "close");
                // The connect timeout is 1.5 seconds. No read timeout is set, so getResponseCode
                // can wait longer once the connection is made.
                urlc.setConnectTimeout(1500);
                urlc.connect();

                return (urlc.getResponseCode() == 200);
            } catch (IOException e) {
                Log.e(TAG, "Error checking internet connection", e);
            }
        } else {
            Log.d(TAG, "No network available!");
        }
        return false;
    }

    /**
     * Returns null for null input, for data that BitmapFactory cannot decode, and when decoding
     * runs out of memory.
     */
    public static Bitmap decodeBitmap(byte[] data) {
        Bitmap bitmap = null;
        try {
            if (data != null) {
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, getBitmapOptions());
            }
        } catch (OutOfMemoryError e) {
            bitmap = null;
        }

        return bitmap;
    }

    /**
     * Stream version of decodeBitmap with the same options and null cases. The stream is not
     * closed here.
     */
    public static Bitmap decodeBitmap(InputStream data) {
        Bitmap bitmap = null;
        try {
            if (data != null) {
                bitmap = BitmapFactory.decodeStream(data, null, getBitmapOptions());
            }
        } catch (OutOfMemoryError e) {
            bitmap = null;
        }

        return bitmap;
    }

    /**
     * timestamp is in seconds since the epoch, hence * 1000. The zone is the festival's, from the
     * session prefs, so output does not follow the device zone. For example, 3600 formats as
     * 1:00 AM when that zone is UTC.
     */
    public static String formatDate(long timestamp, String format) {
        // A new formatter is built on each call because SimpleDateFormat is not thread safe.
        final SimpleDateFormat display = new SimpleDateFormat(format, Locale.getDefault());
        display.setTimeZone(PreferenceProvider.getSessionPrefs().getTimeZone());
        return display.format(new Date(timestamp * 1000));
    }

    /**
     * For example, 1:05 PM in the session time zone.
     */
    public static String formatTime(long timestamp) {
        return formatDate(timestamp, "h:mm a");
    }

    public static String formatTimeAndDate(long timestamp) {
        // For example, 1:05 PM, Mar 07, with month names taken from the default locale.
        return formatDate(timestamp, "h:mm a, MMM dd");
    }

    public static String formatHour(long timestamp) {
        return formatDate(timestamp, "h a");
    }

    /**
     * Uses the session's time zone and the default locale.
     */
    public static String formatShortDate(long timestamp, Context context) {
        String format = "MM/dd/yy";
        final SimpleDateFormat display = new SimpleDateFormat(format);
        display.setTimeZone(PreferenceProvider.getSessionPrefs().getTimeZone());
        return display.format(new Date(timestamp * 1000));
    }

    public static String formatLongDate(long timestamp) {
        return formatDate(timestamp, "MMMM dd, yyyy");
    }

    public static String formatYear(long timestamp) {
        return formatDate(timestamp, "yyyy");
    }

    /**
     * No time zone is set, so unlike the other formatters this one follows the device's default
     * zone.
     */
    public static String formatDateLocal(long timestamp) {
        final SimpleDateFormat display = new SimpleDateFormat("MM/dd/yy");
        return display.format(new Date(timestamp * 1000));
    }

    /**
     * Expects strings like 2013/04/05 18:30:00 +0000, with an RFC 822 offset. Returns null when
     * parsing fails.
     */
    public static Date parseSoundCloudDate(String date) {
        Date value = null;
        final SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss Z");
        try {
            value = format.parse(date);
        } catch (ParseException e) {
            Log.e(TAG, "getTimeFromSoundCloud error", e);
        }
        return value;
    }

    /**
     * endTime is in seconds, on the same clock as TimeUtils.getCurrentTime. For example, a
     * difference of 5400 gives hours 1 and minutes 90, which becomes 30 after the hours are
     * removed, so the result is " 1HR 30MIN". A difference of 3600 gives " 1HR ". Anything under
     * 60 seconds, including past times, gives null.
     */
    public static String getTimeDifference(long endTime) {
        String str = " ";

        long currentTime = TimeUtils.getCurrentTime();
        long difference = endTime - currentTime;
        long hours = difference / 3600;
        long minutes = difference / 60;
        Log.d("Timezone", "difference = " + difference);

        // Both values are truncated by integer division, so hours < 1 && minutes < 1 is the same
        // as difference < 60.
        if (hours < 1 && minutes < 1) {
            return null;
        }
        if (hours > 0) {
            str = (" " + hours + "HR ");
        }
        if (hours >= 1) {
            minutes -= 60 * hours;
            Log.d(TAG, "hours = " + hours + ", minutes = " + minutes);
        }
        Log.d(TAG, "hours = " + hours + ", minutes = " + minutes);

        if (minutes > 0) {
            str = str + minutes + "MIN";
        }
        return str;
    }

    public static String formatDayOfWeek(long timestamp) {
        return formatDate(timestamp, "EEEE");
    }

    /**
     * Same output as formatDayOfWeek(long) except that the formatter takes the default locale
     * through the single-argument SimpleDateFormat constructor.
     */
    public static String formatDayOfWeek(long timestamp, Context context) {
        String format = "EEEE";
        final SimpleDateFormat display = new SimpleDateFormat(format);
        display.setTimeZone(PreferenceProvider.getSessionPrefs().getTimeZone());
        return display.format(new Date(timestamp * 1000));
    }

    public static String formatMonthDay(long timestamp) {
        return formatDate(timestamp, "MMMM d");
    }

    /**
     * The query is URL-encoded into the web store search URL. FLAG_ACTIVITY_NEW_TASK lets this
     * start from a non-activity context.
     */
    public static void openMarketSearch(Context context, String query, String category) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(String.format("https://market.android.com/search?q=%s&c=music&featured=MUSIC_STORE_SEARCH", Uri.encode(query), Uri.encode(category))));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

        context.startActivity(intent);
    }

    public static void openMarketSearchQuery(Context context, String query) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://music"));
        intent.setData(Uri.parse("market://search?q=" + query));
        context.startActivity(intent);

    }

    /**
     * Copies the stream into memory in 1 KB chunks and always closes it. Returns null for a null
     * stream, for any read exception, or when the buffer runs out of memory.
     */
    public static byte[] readBytes(final InputStream stream) {
        if (stream == null) {
            return null;
        }

        byte[] buffer;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] content = new byte[1024];
        int sz;

        try {
            while ((sz = stream.read(content)) != -1) {
                out.write(content, 0, sz);
            }
            out.flush();

            buffer = out.toByteArray();
        } catch (Exception e) {
            buffer = null;
        } catch (OutOfMemoryError e) {
            buffer = null;
        } finally {
            try {
                stream.close();
            } catch (final IOException e) {
                // ignored
            }
        }

        return buffer;
    }

    /**
     * Reads a stream line by line into a string and closes the stream.
     *
     * @param in stream to read from.
     * @return string from the stream, or {@code null} if reading failed.
     */
    public static String readString(InputStream in) {
        @SuppressWarnings("IOResourceOpenedButNotSafelyClosed")
        BufferedReader r = new BufferedReader(new InputStreamReader(in));
        StringBuilder total = new StringBuilder();
        String line;
        try {
            // readLine drops the line terminator and a '\n' is appended to each line, so "\r\n"
            // input comes back as "\n" and the result always ends with a newline unless it is
            // empty.
            while ((line = r.readLine()) != null) {
                total.append(line).append('\n');
            }
        } catch (IOException e) {
            Log.e(TAG, "Exception", e);
            return null;
        } finally {
            closeSilently(in);
        }
        return total.toString();
    }

    public static String readStream(InputStream in) {
        return readString(in);
    }

    public static void closeSilently(Closeable c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (IOException e) {
            // Doesn't matter.
        }
    }

    /**
     * Stricter than isNetworkAvailable: the active network must also report
     * isConnectedOrConnecting.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnectedOrConnecting());
    }

    /**
     * Needs a context that can host a dialog, such as an activity. The button has no listener, so
     * the dialog just dismisses itself.
     */
    public static void showNoNetworkDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        noNetworkTitle = context.getString(ResourceIds2.camera_no_network_title);
        noConnectionMessage = context.getString(ResourceIds2.utils_no_connection);
        okLabel = context.getString(ResourceIds2.camera_ok);
        builder.setTitle(noNetworkTitle)
                .setMessage(noConnectionMessage)
                .setNeutralButton(okLabel, null);
        builder.show();
    }

    /**
     * Rounds up to a power of two by comparing the highest and lowest set bits, which are equal
     * only for powers of two. For example, 5 has bits 4 and 1, so it becomes 4 * 2 = 8, while 8
     * stays 8 and 0 becomes 1. For values above 2^30 that are not powers of two, the doubling
     * overflows int.
     */
    public static int nextPowerOfTwo(int n) {
        if (n == 0) {
            n = 1;
        } else if (Integer.highestOneBit(n) != Integer.lowestOneBit(n)) {
            n = Integer.highestOneBit(n) * 2;
        }
        return n;
    }

    /**
     * Scratch list shared by convertHtml, addHtmlPart and joinHtmlParts. convertHtml replaces it
     * on each call.
     */
    private static ArrayList<String> htmlParts;

    /**
     * A comma goes after an element only when the text so far is non-empty and more elements
     * follow. For example, ["a","b"] gives "a,b", ["","b"] gives "b", and ["a",""] gives "a,". A
     * null or empty list gives "".
     */
    public static String joinWithCommas(ArrayList<String> stringList) {
        String joinedList = "";
        if (stringList == null || stringList.size() == 0) {
            return joinedList;
        }
        for (int i = 0; i < stringList.size(); i++) {
            joinedList += stringList.get(i);
            if (!"".equals(joinedList) && ((i + 1) < stringList.size())) {
                joinedList += ",";
            }
        }
        return joinedList;
    }

    /**
     * Splits the input into text runs and tags, passes only the text runs through
     * escapeSpecialCharacters, and joins the parts back together. For example, "a<b>c" becomes the
     * parts "a", "<b>" and "c", with only "a" and "c" escaped. An empty string gives "".
     */
    public static String convertHtml(String originalHtml) {

        htmlParts = new ArrayList<String>();

        int state = 0; // 0 = text, 1 = html tag

        // begin marks where the current part starts. end moves forward only over text characters,
        // so begin != end means text is waiting to be flushed.
        int begin = 0;
        int end = 0;

        for (int i = 0; i < originalHtml.length(); i++) {

            switch (originalHtml.charAt(i)) {
                case '<':

                    // if the index hasn't moved up, we don't need to
                    // process anything
                    if (begin != end) {
                        addHtmlPart(begin, end, originalHtml, true);
                    }
                    begin = i;
                    state = 1;
                    break;
                case '>':
                    // i + 1 includes the '>' in the tag part. Tags are added without escaping.
                    addHtmlPart(begin, i + 1, originalHtml, false);
                    begin = i + 1;
                    end = begin;
                    state = 0;
                    break;
                default:
                    if (state == 0) {
                        end++;

                        // if we get to the end and it's still text, we process from begin to end
                        if (end == originalHtml.length()) {
                            addHtmlPart(begin, end, originalHtml, true);
                        }
                    }
                    break;
            }
        }

        return joinHtmlParts();
    }

    /**
     * end is exclusive, as in substring.
     */
    private static void addHtmlPart(int begin, int end, String html,
                                    boolean parseSpecial) {

        String part = html.substring(begin, end);

        if (parseSpecial) {
            part = escapeSpecialCharacters(part);
        }
        htmlParts.add(part);
    }

    private static String joinHtmlParts() {
        String out = "";

        for (int i = 0; i < htmlParts.size(); i++) {
            out += htmlParts.get(i);
        }

        return out;
    }

    /**
     * Called only for text runs by addHtmlPart, so markup inside tags never passes through these
     * replacements.
     */
    private static String escapeSpecialCharacters(String part) {
        return part.replace('\u2018', '\'').replace("\"", "&#8216;")
                .replace('\u2019', '\'').replace("\"", "&#8217;")
                .replace('\u201C', '\"').replace("\"", "&#8220;")
                .replace('\u201D', '\"').replace("\"", "&#8221;")
                .replace('\u0093', '\"').replace("\"", "&#147;")
                .replace('\u0094', '\"').replace("\"", "&#148;")
                .replace('\u0091', '\'')
                .replace('\u0092', '\'')
                .replace('\u2013', '-').replace("-", "&#45;")
                .replace('\u0096', '-').replace("-", "&#45;")
                .replace('\u0097', '\u2014').replace("-", "&mdash;")
                .replace("\u00A0", "")
                .replace("\u00B0", "&#176;")
                .replace("\u00E7", "&ccedil;")
                .replace("\u00E1", "&aacute;")
                .replace("\u00C1", "&Aacute;")
                .replace("\u00E9", "&eacute;")
                .replace("\u00C9", "&Eacute;")
                .replace("\u00ED", "&iacute;")
                .replace("\u00CD", "&Iacute;")
                .replace("\u00F3", "&oacute;")
                .replace("\u00D3", "&Oacute;")
                .replace("\u00FA", "&uacute;")
                .replace("\u00DA", "&Uacute;")
                .replace("\u00E3", "&atilde;")
                .replace("\u00C3", "&Atilde;")
                .replace("\u00F1", "&ntilde;")
                .replace("\u00D1", "&Ntilde;")
                .replace("\u00F5", "&otilde;")
                .replace("\u00D5", "&Otilde;")
                .replace("\u00E2", "&acirc;")
                .replace("\u00C2", "&Acirc;")
                .replace("\u00EA", "&ecirc;")
                .replace("\u00CA", "&Ecirc;")
                .replace("\u00EE", "&icirc;")
                .replace("\u00CE", "&Icirc;")
                .replace("\u00F4", "&ocirc;")
                .replace("\u00D4", "&Ocirc;")
                .replace("\u00FB", "&ucirc;")
                .replace("\u00DB", "&Ucirc;")

                .replace("\r\n", " ");

    }

    /**
     * The extra is removed before the dialog is shown, so handling the same intent again, for
     * example after recreation, does not show the message twice.
     */
    public static void handleNotificationIntent(Intent intent, Context activityContext) {
        //Check to see if we are launching from a push notification
        String message = intent.getStringExtra("NOTIFICATION_MSG");
        if (message != null && !"".equalsIgnoreCase(message)) {
            intent.removeExtra("NOTIFICATION_MSG");
            showNotification(activityContext, message);
        }
    }

    public static void showNotification(Context context, String message) {
        showNotificationDialog(context, PreferenceProvider.getMainPrefs().getAppName(), message);
    }

    /**
     * The message is parsed as HTML, then bare web URLs are turned into links. LinkMovementMethod
     * makes those links clickable in the dialog.
     */
    public static void showNotificationDialog(Context context, String title, String message) {
        final Dialog dialog = new Dialog(context, R.style.Theme_Dialog_Backgroundless);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        SpannableString s = new SpannableString(Html.fromHtml(message));
        Linkify.addLinks(s, Linkify.WEB_URLS);

        View v = LayoutInflater.from(context).inflate(Layout.push_dialog_layout, null);

        TextView titleTextView = (TextView) v.findViewById(ResourceIds.push_dialog_title);
        titleTextView.setText(title);

        TextView msgTextView = (TextView) v.findViewById(ResourceIds.push_dialog_message);
        msgTextView.setMovementMethod(LinkMovementMethod.getInstance());
        msgTextView.setText(s, TextView.BufferType.SPANNABLE);

        Button ok = (Button) v.findViewById(ResourceIds.push_dialog_btn_ok);
        ok.setOnClickListener(new DismissListener(dialog));
        dialog.setContentView(v);
        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Reads the launch type and data from extras whose keys are spelled as written, and starts the
     * matching screen. Map, stage and artist launches parse the data with Long.valueOf, so a
     * missing or non-numeric value throws NumberFormatException. An unknown type only clears the
     * extra.
     */
    public static void handleSpecialLaunch(Intent intent, Context context) {
        final String launchType = intent.getStringExtra("SPEACIAL_LAUNCH");
        if (launchType != null) {
            intent.removeExtra("SPEACIAL_LAUNCH");
            final String data = intent.getStringExtra("SPEACIAL_LAUNCH_DATA");
            if ("SPEACIAL_LAUNCH_EVENTBRITE".equalsIgnoreCase(launchType)) {
                Class evertbriteClass = ActivityClassLoader.getActivityClass(context, ActivityClassNames.EvertbriteActivity);
                // Only this branch checks for a missing activity class. The others pass the
                // looked-up class straight to the Intent.
                if (evertbriteClass != null) {
                    Intent eventbriteIntent = new Intent(context, evertbriteClass);
                    eventbriteIntent.putExtra("claim_pin", data);
                    context.startActivity(eventbriteIntent);
                }
            } else if ("SPECIAL_LAUNCH_MAP".equalsIgnoreCase(launchType)) {
                Intent mapIntent = null;
                mapIntent = new Intent(context, ActivityClasses.getPoiDetailActivity(context));
                mapIntent.putExtra("poi_id", Long.valueOf(data));
                context.startActivity(mapIntent);
            } else if ("SPECIAL_LAUNCH_STAGE".equalsIgnoreCase(launchType)) {
                Intent i;
                // Tour-mode apps open the tour location screen with the same StageId extra instead
                // of the stage screen.
                if (PreferenceProvider.getMainPrefs().getAppMode() == AppMode.FEST_TOUR) {
                    i = new Intent(context, ActivityClassLoader.getActivityClass(context, ActivityClassNames.TourLocationActivity));
                } else {
                    i = new Intent(context, ActivityClasses.getStageActivity(context));
                }
                i.putExtra("StageId", Long.valueOf(data));
                context.startActivity(i);
            } else if ("SPECIAL_LAUNCH_ARTIST".equalsIgnoreCase(launchType)) {
                Intent artistIntent = new Intent(context, ActivityClasses.getArtistDetailActivity(context)).putExtra("OPEN_ARTIST_BY_ID", Long.valueOf(data));
                context.startActivity(artistIntent);
            }
        }
    }

    @SuppressLint("NewApi")
    public static <P, T extends AsyncTask<P, ?, ?>> void executeTask(T task, P... params) {
        // From Honeycomb on, execute() runs tasks one at a time, so the thread pool executor is
        // used to let tasks run in parallel. Older versions already run execute() on a pool.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
        } else {
            task.execute(params);
        }
    }

    /**
     * Callers start tasks under these names too; all run like executeTask.
     */
    @SuppressWarnings("unchecked")
    public static void execute(AsyncTask task, Object... params) {
        executeTask(task, params);
    }

    public static <P, T extends AsyncTask<P, ?, ?>> void executeAsync(T task, P... params) {
        executeTask(task, params);
    }

    public static <P, T extends AsyncTask<P, ?, ?>> void executeAsyncTask(T task, P... params) {
        executeTask(task, params);
    }

    public static <P, T extends AsyncTask<P, ?, ?>> void runTask(T task, P... params) {
        executeTask(task, params);
    }

    public static boolean isPreHoneycomb() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * Before Honeycomb, decoding uses 2 bytes per pixel instead of 4 to save memory.
     */
    public static Bitmap.Config getBitmapConfig() {
        return isPreHoneycomb() ? Bitmap.Config.ARGB_4444 : Bitmap.Config.ARGB_8888;
    }

    public static BitmapFactory.Options getBitmapOptions() {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = getBitmapConfig();
        // A sample size of 2 halves both dimensions, so an 800x600 image decodes to 400x300, a
        // quarter of the pixels.
        options.inSampleSize = (isPreHoneycomb() ? 2 : 1);

        return options;

    }

    /**
     * Returns new params with 90000 ms (90 seconds) for both connection and socket read timeouts.
     */
    public static HttpParams getHttpParams() {
        final HttpParams params = new BasicHttpParams();

        HttpConnectionParams.setConnectionTimeout(params, 90000);
        HttpConnectionParams.setSoTimeout(params, 90000);

        return params;
    }

    public static HttpParams createHttpParams() {
        return getHttpParams();
    }

    public static int getScreenWidth(Context context) {
        // Width in pixels for the current orientation, so it changes when the device rotates.
        return (int) context.getResources().getDisplayMetrics().widthPixels;
    }

    /** A screen whose shorter side is at least 600dp. */
    public static boolean isTablet() {
        return AppContext.get().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** A screen of the small size class. */
    public static boolean isSmallScreen() {
        return (AppContext.get().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL;
    }

    public static String ensureHttpPrefix(String url) {
        if (!url.startsWith("http") && !url.startsWith("https")) {
            return "http://" + url;
        } else {
            return url;
        }
    }

    /**
     * Reads column 0 of every row as a long, in cursor order. The cursor is closed in all cases,
     * including when reading throws.
     */
    public static ArrayList<Long> readLongIds(final Cursor cursor) {
        final ArrayList<Long> list = new ArrayList<Long>();

        try {
            if (cursor.moveToFirst()) {
                do {
                    list.add(cursor.getLong(0));
                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }

        return list;
    }

    /**
     * Takes the package URL from the first ApplicationConfiguration row for the stored app ID,
     * ordered by SortOrder, then appends the language query and, in package mode, the packagemode
     * parameter.
     */
    public static String getAppConfigUrl(final Context c) {
        final StringBuilder url = new StringBuilder();

        final long activeAppId = PreferenceProvider.getMainPrefs().getStoredAppId();
        final Cursor appConfigurations = DatabaseProvider.getGlobalDatabase().query(
                "ApplicationConfiguration",
                null,
                "AppID=?",
                new String[]{Long.toString(activeAppId)},
                null,
                null,
                "SortOrder"
        );

        try {
            if (appConfigurations.moveToFirst()) {
                url.append(ApplicationConfiguration.TABLE.parseCursor(appConfigurations).getPackageUrl());
            } else {
                // The exception is thrown inside try, so the cursor is still closed by the finally
                // block.
                throw new RuntimeException("The active ID is set to a value that does not exist in the global database.");
            }
        } finally {
            appConfigurations.close();
        }

        url.append(LanguageHelper.getLanguageQuery());

        if (PreferenceProvider.getMainPrefs().isPackageMode()) {
            url.append("?packagemode=5");
        }

        return url.toString();
    }

    /**
     * Reads ahead up to two bytes and pushes them back, so the returned stream still starts at the
     * first byte. GZIP_MAGIC is stored little-endian, so its low byte is compared first, matching
     * the byte order on the wire.
     */
    public static InputStream wrapGzipIfNeeded(final InputStream body) throws IOException {
        // Peek at the first two bytes to detect the gzip magic number
        final PushbackInputStream pushback = new PushbackInputStream(body, 2);

        final byte[] bytes = new byte[2];

        final int read = pushback.read(bytes);
        if (read > 0) {
            pushback.unread(bytes, 0, read);
        }

        if (read == 2
                && bytes[0] == (byte) GZIPInputStream.GZIP_MAGIC
                && bytes[1] == (byte) (GZIPInputStream.GZIP_MAGIC >> 8)) {
            // Only input whose first two bytes match the gzip header is decompressed. All other
            // input, including a stream with fewer than two bytes, is returned unchanged through
            // the pushback wrapper.
            return new GZIPInputStream(pushback);
        } else {
            return pushback;
        }
    }

    /**
     * State lists match the first entry that fits, so selected maps to activeColor and every other
     * state maps to inactiveColor.
     */
    public static ColorStateList createColorStateList(final int activeColor, final int inactiveColor) {
        final int[][] state = new int[][] {
            new int[]{android.R.attr.state_selected},
            new int[]{ -android.R.attr.state_selected},
        };

        final int[] colors = new int[] {activeColor, inactiveColor};

        return new ColorStateList(state, colors);
    }

    /**
     * Pressed maps to pressedColor and every other state maps to inactiveColor. The negated second
     * state acts as the fallback.
     */
    public static StateListDrawable createStateListDrawable(final int pressedColor, final int inactiveColor) {
        final StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        background.addState(new int[]{-android.R.attr.state_pressed}, new ColorDrawable(inactiveColor));

        return background;
    }

    /**
     * setBackground exists only from Jelly Bean on. Older versions use the deprecated
     * setBackgroundDrawable, which does the same thing.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void setBackgroundCompat(final View v, final Drawable background) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            v.setBackground(background);
        } else {
            v.setBackgroundDrawable(background);
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, and that is the only
     * failure treated as not installed.
     */
    private static boolean isPackageInstalled(final Context context, final String packageName) {
        boolean isAppInstalled;
        final PackageManager pm = context.getPackageManager();

        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            isAppInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isAppInstalled = false;
        }

        return isAppInstalled;
    }

    /**
     * Launches the installed app in a new task. Otherwise it opens the store page, first through a
     * market: URI and, when no activity handles that, through the web store URL.
     */
    public static void openApp(final Context ctx, final String packageName) {
        if (isPackageInstalled(ctx, packageName)) {
            final PackageManager pm = ctx.getPackageManager();
            final Intent launch = pm.getLaunchIntentForPackage(packageName);
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            ctx.startActivity(launch);
        } else {
            try {
                final Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                ctx.startActivity(market);
            } catch (ActivityNotFoundException e) {
                final Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
                ctx.startActivity(market);
            }
        }
    }
}
