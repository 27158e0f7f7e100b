/*
 * Holds the tag list that RootTagFragment caches and TagListAdapter displays.
 */
package com.bridania.master.lineup.tagging;

import com.bridania.master.model.Tag;
import com.bridania.master.modelcore.cache2.ModelResult;

import java.util.List;

public class TagListData implements ModelResult {
    public List<Tag> tags;
}
