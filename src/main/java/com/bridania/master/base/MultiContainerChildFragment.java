/*
 * Forwards refresh to the host given by setHost, which must run first.
 */
package com.bridania.master.base;

public class MultiContainerChildFragment extends BaseFragment {
	
	private Refreshable host;
	
	public void setHost(Refreshable host) {
		this.host = host;
	}
	
	public void refresh() {
		host.refresh();
	}

}
