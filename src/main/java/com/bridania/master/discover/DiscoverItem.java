package com.bridania.master.discover;

import com.bridania.master.modelcore.Model;

/**
 * An interface for objects that can be displayed within a DiscoverSection
 *
 */
public interface DiscoverItem {
	/**
	 * The id's meaning follows getModelType. Click handling passes it as an artist, POI or event
	 * id.
	 */
	public long getId();
	public Model.ModelType getModelType();
	public String getTitle();
	public String getSubtitle();
}
