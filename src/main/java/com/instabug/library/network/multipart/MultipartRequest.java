package com.instabug.library.network.multipart;

import com.android.a.a.j;
import com.android.a.n;
import com.android.a.p;
import com.android.a.q;
import com.android.a.v;
import com.android.a.w;
import com.android.a.x;
import com.e.a.g;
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
 * and before p(), i() or q(), since those read requestBody.
 */
public final class MultipartRequest extends q {
    private Map<String, File> files = new HashMap();
    private Map<String, String> params;
    private com.e.a.a_2 requestBody;
    private final x<JSONObject> listener;

    @Override
    protected final void a(Object response) {
        JSONObject json = (JSONObject)response;
        listener.a(json);
    }

    public MultipartRequest(int method, String url, x<JSONObject> listener, w listener1) {
        // Always sent as POST, whatever method is passed in.
        super(1, url, listener1);
        this.params = new HashMap();
        this.listener = listener;
    }

    @Override
    protected final String o() {
        return "utf-8";
    }

    @Override
    public final String p() {
        return (String)this.requestBody.a().get("Content-Type");
    }

    @Override
    public final Map<String, String> i() {
        return this.requestBody.a();
    }

    /**
     * Files are keyed by name, so reusing a name replaces the earlier file.
     */
    public final void addFile(String name, File file) {
        this.files.put(name, file);
    }

    public final void addParam(String name, String value) {
        // Reusing a name replaces the earlier value.
        this.params.put(name, value);
    }

    @Override
    protected final v<JSONObject> a(n response) {
        try {
            // Decoded with the charset name j.a returns for response.c. A non-JSON body becomes an
            // error result rather than a thrown exception.
            String parsed = new String(response.b, j.a(response.c));
            return v.a(new JSONObject(parsed), j.a(response));
        } catch (UnsupportedEncodingException e) {
            return v.a(new p(e));
        } catch (JSONException e) {
            return v.a(new p(e));
        }
    }

    public final void buildRequestBody() {
        com.e.a.c_2 multipartBodyBuilder = (new com.e.a.c_2()).a(com.e.a.d.FORM);

        Iterator iterator;
        Map.Entry entry;
        String contentType;
        String f_param;

        // The part is added in the update clause, after the body has set contentType and f_param
        // for this entry.
        for(iterator = this.files.entrySet().iterator(); iterator.hasNext(); multipartBodyBuilder.a((new g()).b(f_param).a(contentType).a((File)entry.getValue()).a())) {
            entry = (Map.Entry)iterator.next();
            InstabugLogger.verbose("Key = " + (String)entry.getKey() + ", Value = " + entry.getValue());
            contentType = "application/octet-stream";
            // The match is case-sensitive, so "shot.PNG" stays application/octet-stream.
            if(((File)entry.getValue()).getName().endsWith(".png")) {
                contentType = "image/png";
            }

            // Every file part uses the field name "file" whatever its map key.
            f_param = "file; name=\"file\"; filename=\"" + ((File)entry.getValue()).getName() + "\"";
        }

        iterator = this.params.entrySet().iterator();

        while(iterator.hasNext()) {
            entry = (Map.Entry)iterator.next();
            InstabugLogger.verbose("Key = " + (String)entry.getKey() + ", Value = " + (String)entry.getValue());
            String androidContentType = "text/plain";

            // A param whose part fails to build is logged and skipped; the rest still build.
            try {
                multipartBodyBuilder.a((new g()).b("form-data; name=\"" + (String)entry.getKey() + "\";").a(androidContentType).c((String)entry.getValue()).a());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        this.requestBody = multipartBodyBuilder.a();
    }

    @Override
    public final byte[] q() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        try {
            // If writing fails, super.q() is returned instead of a partial body.
            this.requestBody.a(bos);
            return bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return super.q();
        }
    }
}
