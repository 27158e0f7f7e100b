/*
 * Sends a multipart form POST of files and text fields and hands back the JSON reply. Callers fill
 * files and params through addFile and addParam, then buildRequestBody turns both maps into one
 * mimecraft Multipart stored in requestBody. getHeaders, getBodyContentType and getBody all read
 * that stored body, so they reflect only the entries present at the last build.
 * parseNetworkResponse turns the reply into a JSONObject or a ParseError result, and
 * deliverResponse passes the JSONObject on to listener.
 */
package com.instabug.library.network.multipart;

import com.android.volley.AuthFailureError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.squareup.mimecraft.Part;
import com.instabug.library.log.InstabugLogger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Multipart form POST with a JSON response. Call buildRequestBody after every addFile and addParam
 * and before getBodyContentType(), getHeaders() or getBody(), since those read requestBody.
 */
public final class MultipartRequest extends Request {
    /**
     * Keyed by name, so adding a second file under the same name replaces the first; HashMap order
     * means parts are not written in the order they were added.
     */
    private Map<String, File> files = new HashMap();
    /**
     * Same rules as files: a repeated name keeps only the last value.
     */
    private Map<String, String> params;
    /**
     * Stays null until buildRequestBody runs.
     */
    private com.squareup.mimecraft.Multipart requestBody;
    private final Listener<JSONObject> listener;

    @Override
    protected final void deliverResponse(Object response) {
        // The cast holds because parseNetworkResponse only produces JSONObject success results.
        JSONObject json = (JSONObject)response;
        listener.onResponse(json);
    }

    public MultipartRequest(int method, String url, Listener<JSONObject> listener, ErrorListener listener1) {
        // Always sent as POST, whatever method is passed in.
        super(1, url, listener1);
        this.params = new HashMap();
        this.listener = listener;
    }

    @Override
    protected final String getParamsEncoding() {
        return "utf-8";
    }

    @Override
    public final String getBodyContentType() {
        // Read from the built body's headers, so the content type matches the body that getBody
        // writes.
        return (String)this.requestBody.getHeaders().get("Content-Type");
    }

    @Override
    public final Map<String, String> getHeaders() {
        // The body's header map is sent as the request headers, so the Content-Type header and the
        // body come from the same build.
        return this.requestBody.getHeaders();
    }

    public final void addFile(String name, File file) {
        this.files.put(name, file);
    }

    public final void addParam(String name, String value) {
        this.params.put(name, value);
    }

    @Override
    protected final Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decoded with the charset name HttpHeaderParser.parseCharset returns for response.headers. A non-JSON body becomes an
            // error result rather than a thrown exception.
            String parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            return Response.success(new JSONObject(parsed), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    public final void buildRequestBody() {
        com.squareup.mimecraft.Multipart.Builder multipartBodyBuilder = (new com.squareup.mimecraft.Multipart.Builder()).type(com.squareup.mimecraft.Multipart.Type.FORM);

        Iterator iterator;
        Map.Entry entry;
        String contentType;
        String f_param;

        // The addPart in the loop update runs after the body has set contentType and f_param for
        // the current entry, so each file adds exactly one part.
        for(iterator = this.files.entrySet().iterator(); iterator.hasNext(); multipartBodyBuilder.addPart((new Part.Builder()).contentDisposition(f_param).contentType(contentType).body((File)entry.getValue()).build())) {
            entry = (Map.Entry)iterator.next();
            InstabugLogger.verbose("Key = " + (String)entry.getKey() + ", Value = " + entry.getValue());
            contentType = "application/octet-stream";
            // Example: "shot.png" is sent as image/png, and "log.txt" as application/octet-stream;
            // the check is case-sensitive, so "SHOT.PNG" stays octet-stream.
            if(((File)entry.getValue()).getName().endsWith(".png")) {
                contentType = "image/png";
            }

            f_param = "file; name=\"file\"; filename=\"" + ((File)entry.getValue()).getName() + "\"";
        }

        iterator = this.params.entrySet().iterator();

        while(iterator.hasNext()) {
            entry = (Map.Entry)iterator.next();
            InstabugLogger.verbose("Key = " + (String)entry.getKey() + ", Value = " + (String)entry.getValue());
            // Each param becomes a text/plain part whose form name is its map key.
            String androidContentType = "text/plain";

            try {
                multipartBodyBuilder.addPart((new Part.Builder()).contentDisposition("form-data; name=\"" + (String)entry.getKey() + "\";").contentType(androidContentType).body((String)entry.getValue()).build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Replaces any earlier body, so calling this again after more addFile or addParam calls
        // rebuilds it with every entry.
        this.requestBody = multipartBodyBuilder.build();
    }

    @Override
    public final byte[] getBody() throws AuthFailureError {
        // The whole body, including file contents, is written into memory on each call.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        try {
            // If writing fails, an error is thrown instead of sending a partial or empty body.
            this.requestBody.writeBodyTo(bos);
            return bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            throw new AuthFailureError("Failed to write multipart body", e);
        }
    }
}
