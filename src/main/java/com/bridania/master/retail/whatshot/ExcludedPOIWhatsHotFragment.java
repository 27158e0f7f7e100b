/*
 * Forwards this fragment's lifecycle to a Facebook UiLifecycleHelper, which is created with no
 * callback once the view exists. The menu mode is read from the main preferences during
 * construction.
 */
package com.bridania.master.retail.whatshot;

import android.os.Bundle;
import android.view.View;

import com.bridania.master.device.MenuMode;
import com.bridania.master.device.PreferenceProvider;
import com.facebook.UiLifecycleHelper;

public class ExcludedPOIWhatsHotFragment extends POIWhatsHotFragmentNoMenu {

  private final MenuMode appSettings;
  private UiLifecycleHelper facebookHelper;

  {
    appSettings = PreferenceProvider.getMainPrefs().getMenuMode();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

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
    // The helper exists only after onViewCreated, so a fragment destroyed without a view skips
    // this call. The helper is released before the superclass teardown.
    if (facebookHelper != null) {
      facebookHelper.onDestroy();
    }
    super.onDestroy();
  }
}
