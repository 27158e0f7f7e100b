/*
 * Sends radio requests in the background and builds HTTP parameters with fixed connection and read
 * timeouts.
 */
package com.bridania.master.radio;

import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.util.AppUtils;

import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class RadioRequests {

    static final String TAG = RadioRequests.class.getSimpleName();

    /**
     * Built once when the class loads, so a server URL changed later in preferences is not picked
     * up.
     */
    static final String REQUEST_URL = PreferenceProvider.getMainPrefs().getServerUrl() + "/api/Radio.svc/request";

    public static void submitRequest(RadioRequest request, RequestListener listener) {
        // The request and its listener go to a RadioRequestTask, which AppUtils.executeTask runs
        // with an empty parameter array.
        AppUtils.executeTask(new RadioRequestTask(request, listener), new Void[0]);
    }

    static HttpParams createParams() {
        HttpParams params = new BasicHttpParams();
        // Sets a 30000 ms connection timeout and the same read timeout.
        HttpConnectionParams.setConnectionTimeout(params, 30000);
        HttpConnectionParams.setSoTimeout(params, 30000);
        return params;
    }
}
