/*
 * Starts a ModelCore load with this fragment's tag once GcmRegistrar reports that tag fetching has
 * finished.
 */
package com.bridania.master.push;

import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.push.gcm.TagsCallback;

class GcmRegistrationCallback implements TagsCallback {
	final PushTagSelectionFragment fragment;
	
	GcmRegistrationCallback(PushTagSelectionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTagsFetched() {
        // dataListener is assigned in onViewCreated before fetchTags is called, so it is set by
        // the time this callback runs.
        ModelCore.getInstance().loadAsync(PushTagSelectionFragment.TAG, fragment.dataListener);
	}
}
