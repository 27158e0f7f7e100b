/*
 * Adapts a MultiContainerFragment to Refreshable; each refresh shows the fragment's next child.
 */
package com.bridania.master.base;

class FragmentRefresher implements Refreshable {
    final MultiContainerFragment fragment;

    FragmentRefresher(MultiContainerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void refresh() {
        fragment.showNextChild();
    }
}
