/*
 * A POIFragment that reports completion to the host's ActionCallback when the linearLayout2 view
 * is clicked, and passes lifecycle calls on to a Facebook UiLifecycleHelper.
 */
package com.bridania.master.retail;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.bridania.master.ResourceIds;
import com.bridania.master.retail.poi.POIFragment;
import com.facebook.UiLifecycleHelper;

public class ExcludedPOIFragment extends POIFragment {

    private ActionCallback exclusionCallback;
    private UiLifecycleHelper facebookHelper;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Resolved at attach time so that onClick can report completion.
        exclusionCallback = getComponent(ActionCallback.class);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The helper is created here, so onResume and onPause depend on the view having been
        // created first.
        facebookHelper = new UiLifecycleHelper(getActivity(), null);
        facebookHelper.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        facebookHelper.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        facebookHelper.onPause();
    }

    @Override
    public void onDestroy() {
        // Null if onViewCreated never ran.
        if (facebookHelper != null) {
            facebookHelper.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.linearLayout2) {
            exclusionCallback.onComplete();
        } else {
            // Any other click keeps the POIFragment behaviour.
            super.onClick(v);
        }
    }
}
