/*
 * Form for proposing a new roadtrip stop: a name, a category chosen from the types passed in
 * through the arguments, and either the device's last known location or a typed address. Views are
 * looked up through the activity once the layout exists. Cancel goes to the host through
 * AddStopCancelCallback, and save builds a NewPinData and submits it with ProRoadtripPinRequester
 * while a progress dialog is shown. The dialog and the address fields are package-visible, and
 * AddStopSubmitCallback and AddressToggleListener are each given this fragment.
 */
package com.bridania.master.map.pro.roadtrip.detail;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.bridania.master.ResourceIds;
import com.bridania.master.Layout;
import com.bridania.master.ResourceIds2;
import com.bridania.master.base.BaseFragment;
import com.bridania.master.map.pro.roadtrip.detail.ProRoadtripPinRequester.RoadtripType;
import com.bridania.master.util.BundleUtils;

import java.util.ArrayList;
import java.util.List;

public class ProRoadtripPinAddStopFragment extends BaseFragment implements View.OnClickListener {

    /**
     * A new dialog is created on every save, before the submit request starts.
     */
    ProgressDialog progressDialog;

    EditText streetAddressField;

    EditText cityField;

    EditText stateField;

    EditText zipField;

    private CheckBox currentLocationBox;

    private EditText nameField;

    private Spinner categorySpinner;

    private AddStopCancelCallback callback;

    private LocationManager locationManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Resolved at attach time. The host must provide it, because onClick calls it directly.
        callback = getComponent(AddStopCancelCallback.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Layout.roadtrip_add_stop, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        // These views are found through the activity rather than the fragment's own view, so the
        // ids must be unique in the activity's hierarchy.
        nameField = (EditText) getActivity().findViewById(ResourceIds.activity_map_addstop_name);
        streetAddressField = (EditText) getActivity().findViewById(ResourceIds.activity_map_addstop_streetaddress);
        cityField = (EditText) getActivity().findViewById(ResourceIds.activity_map_addstop_city);
        stateField = (EditText) getActivity().findViewById(ResourceIds.activity_map_addstop_state);
        zipField = (EditText) getActivity().findViewById(ResourceIds.activity_map_addstop_zip);
        categorySpinner = (Spinner) getActivity().findViewById(ResourceIds.activity_map_addstop_category);
        currentLocationBox = (CheckBox) getActivity().findViewById(ResourceIds.activity_map_addstop_currentlocation);
        // The listener is given this fragment, so it can work on the form when the
        // current-location box is toggled.
        currentLocationBox.setOnCheckedChangeListener(new AddressToggleListener(this));
        // Both buttons route to onClick, which tells them apart by id.
        bindClicks(new int[] { ResourceIds.activity_map_addstop_cancel });
        bindClicks(new int[] { ResourceIds.activity_map_addstop_save });

        // Instantiate category list
        Parcelable[] rawTypes = (Parcelable[]) BundleUtils.getExtra(ProRoadtripPinAddStopActivity.EXTRA_TYPES, null, getArguments());
        // The arguments must hold the type array, since its length is read without a check. Each
        // element is cast back to RoadtripType in the order the map screen sent them.
        List<RoadtripType> types = new ArrayList<RoadtripType>(rawTypes.length);
        for(int i=0;i<rawTypes.length;i++)
            types.add((RoadtripType)rawTypes[i]);
        categorySpinner.setAdapter(new RoadtripTypeAdapter(types, getActivity()));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if(id == ResourceIds.activity_map_addstop_cancel) {
            callback.onClickCancel();
        }else if(id == ResourceIds.activity_map_addstop_save){
            saveStop();
        }else{
            super.onClick(view);
        }
    }

    private void saveStop()
    {
        NewPinData pin = new NewPinData();
        pin.name = nameField.getText().toString();
        pin.type = (RoadtripType)categorySpinner.getSelectedItem();
        // A checked box sends only coordinates and leaves the address fields unset; an unchecked
        // box sends only the typed address.
        if(currentLocationBox.isChecked()) {
            // The cached GPS fix is tried first and the network fix is the fallback.
            // getLastKnownLocation returns stored values and does not request a new fix.
            Location myLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if(myLocation == null) {
                myLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            // With neither fix available, the box is unchecked so the next save uses the typed
            // address, and nothing is submitted this time.
            if(myLocation == null){
                Toast.makeText(getActivity(), "Sorry your location is not available", Toast.LENGTH_SHORT).show();
                currentLocationBox.setChecked(false);
                return;
            }
            pin.latitude = myLocation.getLatitude();
            pin.longitude = myLocation.getLongitude();
        } else {
            pin.address = streetAddressField.getText().toString();
            pin.city = cityField.getText().toString();
            pin.state = stateField.getText().toString();
            pin.zip = zipField.getText().toString();
        }

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(getString(ResourceIds2.progress_submitting));
        progressDialog.show();
        // The callback is given this fragment, so it can reach the progress dialog shown just
        // above.
        ProRoadtripPinRequester.submitPin(new AddStopSubmitCallback(this), pin);
    }
}
