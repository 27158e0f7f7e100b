/*
 * Collects a song, artist and album typed by the user. When the submit button is tapped, it hands
 * them as one request to RadioRequests with a result handler bound to this activity, then closes
 * the screen straight away without waiting for the result.
 */
package com.bridania.master.radio;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.bridania.master.AnalyticActivity;
import com.bridania.master.Layout;
import com.bridania.master.ResourceIds;

public class RequestActivity extends AnalyticActivity implements View.OnClickListener {
    static final String TAG = RequestActivity.class.getSimpleName();

    
    private EditText artistField;
    private EditText songField;
    private EditText albumField;
    
    private Button submitButton;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layout.radio_request_activity);
        
        artistField = (EditText) findViewById(ResourceIds.radio_request_artist);
        songField = (EditText) findViewById(ResourceIds.radio_request_song);
        albumField = (EditText) findViewById(ResourceIds.radio_request_album);
        submitButton = (Button) findViewById(ResourceIds.radio_request_submit_btn);
        
        submitButton.setOnClickListener(this);
    }
    
    // Work is done here, send the data to the server to be processed.
    @Override
    public void onClick(View v) {
        // Fields are not validated, so an empty field is sent as an empty string.
        String song = "" + songField.getText().toString();
        String artist = "" + artistField.getText().toString();
        String album = "" + albumField.getText().toString();
                
        // Make the request, and handle the result.
        RadioRequests.submitRequest(new RadioRequest(song, artist, album), new RequestResultHandler(this));
        // finish runs right after submitting, so the handler may get its result after this
        // activity is already finishing.
        finish();
    }
}
