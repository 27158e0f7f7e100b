/*
 * Forwards the ticker's finish callback to the fragment's onCountdownFinished hook, which
 * subclasses may override.
 */
package com.bridania.master.discover.countdown;

class FragmentFinishListener implements CountdownFinishListener {

    final CountdownFragment fragment;

    FragmentFinishListener(CountdownFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCountdownFinished() {
        fragment.onCountdownFinished();
    }
}
