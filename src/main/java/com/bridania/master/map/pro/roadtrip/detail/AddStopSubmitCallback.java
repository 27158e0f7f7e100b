/*
 * Reports the outcome of a pin submission back to the add-stop fragment. Both paths first dismiss
 * the fragment's progress dialog and show a short toast. On success it also logs an analytics
 * event labelled with the submitted type's display name, then finishes the host activity and
 * closes the screen.
 */
package com.bridania.master.map.pro.roadtrip.detail;

import android.widget.Toast;

import com.bridania.master.ResourceIds2;
import com.bridania.master.analytics.Analytics;

class AddStopSubmitCallback implements PinSubmitCallback {
    final ProRoadtripPinAddStopFragment fragment;

    AddStopSubmitCallback(ProRoadtripPinAddStopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubmitError() {
        fragment.progressDialog.dismiss();
        Toast.makeText(fragment.getActivity(), "Error Submitting Pin", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSubmitSuccess(NewPinData submission) {
        fragment.progressDialog.dismiss();
        Toast.makeText(fragment.getActivity(), "Pin Submitted Successfully", Toast.LENGTH_SHORT).show();
        // The submission passed back by SubmitPinTask is the same object that was sent, so its
        // type is the one the user picked.
        Analytics.sendEvent(fragment.getActivity(),
                fragment.getString(ResourceIds2.analytics_category_roadtrip),
                fragment.getString(ResourceIds2.analytics_action_submission),
                submission.type.displayName);
        fragment.getActivity().finish();
    }
}
