/*
 * Uploads an image given by a content URI string and appends the address the server returns to the
 * dialog's edit box. onPreExecute shows a progress dialog that can't be cancelled, and the
 * background step reads the whole stream, Base64-encodes it and posts it as plain text. The
 * background step always returns null, so the outcome reaches showUploadResult only through
 * uploadSucceeded and responseText, which that step sets. showUploadResult then dismisses the
 * progress dialog and either reports a failure or appends the cleaned-up address.
 */
package com.bridania.master.scavenger;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.bridania.master.ResourceIds2;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.util.AppUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

class ImageUploadTask extends AsyncTask {

    /**
     * Starts true and is cleared only when uploadImage throws, so any run that doesn't throw
     * counts as a success.
     */
    boolean uploadSucceeded = true;
    /**
     * Raw response body; it stays null if the request never got a response.
     */
    String responseText;
    ProgressDialog progressDialog;
    final ScavengerDialogFragment fragment;

    ImageUploadTask(ScavengerDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return uploadImage((String[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showUploadResult((String)result);
    }

    @Override
    protected void onPreExecute() {

        // The message is read on the main thread and stored on the fragment before the progress
        // dialog uses it.
        fragment.uploadingMessage = fragment.getString(ResourceIds2.social_uploading_pic);

        progressDialog = new ProgressDialog(fragment.getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setMessage(fragment.uploadingMessage);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
    }

    protected void showUploadResult(String imgUrl) {

        fragment.uploadDisconnectedMessage = fragment.getString(ResourceIds2.social_upload_failed_discon);
        fragment.uploadServerErrorMessage = fragment.getString(ResourceIds2.social_upload_failed_server);

        progressDialog.dismiss();
        if (!uploadSucceeded) {
            Toast.makeText(fragment.getActivity(), fragment.uploadDisconnectedMessage, Toast.LENGTH_LONG).show();
        } else {
            // A body longer than 40 characters is taken as a server error message rather than an
            // address; anything shorter is treated as the uploaded image's address.
            if (responseText.length() > 40) {
                Toast.makeText(fragment.getActivity(), fragment.uploadServerErrorMessage, Toast.LENGTH_LONG).show();
            } else {
                // Removes JSON string escaping before appending after a space: escaped and plain
                // quotes are dropped and \/ becomes /, so "a\/b.jpg" in quotes ends up as a/b.jpg.
                fragment.editBox.setText(fragment.editBox.getText().toString() + " " + responseText.replace("\\\"", "").replace("\"", "").replace("\\/", "/"));
            }
        }
    }

    protected String uploadImage(String... params) {
        try {
            // params[0] must be the image's URI as a string; this is the url argument passed by
            // ScavengerDialogFragment.
            Uri imgUri = Uri.parse(params[0]);
            InputStream inStream = fragment.getActivity().getContentResolver().openInputStream(imgUri);
            StringBuilder sb = new StringBuilder();
            // The bytes are read in blocks of 216. Each pass keeps only the bytes actually read,
            // and the whole image is encoded once after the last read.
            byte[] buffer = new byte[216];
            int temp;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try {
                while ((temp = inStream.read(buffer)) != -1) {
                    // Keep only the bytes read in this pass
                    bytes.write(buffer, 0, temp);
                }
            } finally {
                inStream.close();
            }
            // NO_WRAP keeps the encoded image on one line, with no line breaks inserted.
            sb.append(Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
            HttpClient client = new DefaultHttpClient(AppUtils.getHttpParams());
            HttpPost request = new HttpPost(
                PreferenceProvider.getMainPrefs().getServerUrl() + "/api/Images.svc/uploadsingle");
            request.addHeader("Content-Type", "text/plain");
            request.setEntity(new StringEntity(sb.toString()));
            HttpResponse resp = client.execute(request);
            System.out.println(resp.getStatusLine());
            responseText = AppUtils.readString(resp.getEntity().getContent());
            System.out.println(responseText);
        } catch (Exception e) {
            uploadSucceeded = false;
        }
        return null;
    }
}
