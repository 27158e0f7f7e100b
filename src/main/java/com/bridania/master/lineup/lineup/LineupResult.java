package com.bridania.master.lineup.lineup;

import com.bridania.master.model.Artist;
import com.bridania.master.modelcore.cache2.ModelResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds one lineup load: the artists in display order, and a map from Long ids to liked flags.
 */
public class LineupResult implements ModelResult {
    public final List<Artist> artists = new ArrayList();
    public final Map<Long, Boolean> likedStates = new HashMap();
}
