/*
 * Builds the discover sections in the background from the session preferences. Each enabled
 * category is loaded, optionally shuffled, and kept only if it has at least the minimum item
 * count; its display settings are read from app resources. Sections are appended in a fixed order,
 * with most scheduled events first and the mixed featured artists-and-POIs last. The list is built
 * on a worker thread in doInBackground and handed to the fragment's showDiscoverSections in
 * onPostExecute on the main thread.
 */
package com.bridania.master.discover;

import android.content.res.Resources;
import android.util.Log;

import com.bridania.master.FeatureFlagIds;
import com.bridania.master.IntegerIds;
import com.bridania.master.ResourceIds2;
import com.bridania.master.device.AppPreferences;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.discover.DiscoverViewAllFragment.DiscoverType;
import com.bridania.master.discover.adapter.DiscoverSection;
import com.bridania.master.discover.item.FeaturedItem;
import com.bridania.master.model.Artist;
import com.bridania.master.model.Event;
import com.bridania.master.model.POI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class DiscoverSectionsLoadTask extends DiscoverLoadTask {
    /**
     * Supplies resources and strings during loading and receives the result.
     */
    final DiscoverMultiFragment fragment;

    @Override
    protected List<DiscoverSection> doInBackground(Object... discoverParams) {
        return this.loadSections(discoverParams);
    }

    @Override
    protected void onPostExecute(List<DiscoverSection> discoverSections) {
        this.deliverSections(discoverSections);
    }

    public DiscoverSectionsLoadTask(DiscoverMultiFragment fragment, DiscoverLoadListener listener) {
        super(listener);
        this.fragment = fragment;
    }

    /**
     * Returns an empty list when no category is enabled or none meets the minimum.
     */
    protected List<DiscoverSection> loadSections(Object... params) {
        // The preferences are read once here, but the limit and the minimum below fetch the
        // session preferences again.
        AppPreferences prefs = PreferenceProvider.getSessionPrefs();

        List<DiscoverSection> sections = new ArrayList<DiscoverSection>();

        // The per-category limit goes to the factories as a string; for example, a preference
        // value of 10 becomes "10".
        String perCategoryLimit = String.valueOf(PreferenceProvider.getSessionPrefs().getItemsPerCategory());
        // A section is dropped when its list is smaller than this; with a minimum of 3, a list of
        // 2 items produces no section.
        int minItemCount = PreferenceProvider.getSessionPrefs().getMinItemsPerCategory();

        // Resources come from the fragment, so the fragment must still be attached while this runs
        // on the worker thread.
        Resources resources = this.fragment.getResources();

        // Most scheduled events
        if (prefs.isDiscoverMostScheduledEnabled()) {
            List<Event> mostScheduledEvents = Event.FACTORY.loadEvents(perCategoryLimit, true);

            if (prefs.isDiscoverShuffleOrder()) {
                // Shuffling happens before the size check, so it changes only the order of items,
                // not which sections appear.
                Collections.shuffle(mostScheduledEvents);
            }

            // The isEmpty test matters when the minimum is zero or negative, because an empty list
            // is still skipped.
            if (!mostScheduledEvents.isEmpty() && mostScheduledEvents.size() >= minItemCount) {
                DiscoverSection section = new DiscoverSection(
                        DiscoverType.MOST_SCHEDULED_EVENTS,
                        fragment.getString(ResourceIds2.discover_most_scheduled),
                        resources.getInteger(IntegerIds.discover_items_per_page_most_scheduled),
                        resources.getBoolean(FeatureFlagIds.discover_show_rank_most_scheduled),
                        mostScheduledEvents,
                        resources.getInteger(IntegerIds.discover_sort_order_most_scheduled),
                        resources.getBoolean(FeatureFlagIds.discover_auto_scroll_most_scheduled));
                // Appending here keeps this section first whenever it qualifies.
                sections.add(section);

                Log.d(DiscoverMultiFragment.TAG, "Adding most scheduled events");
            }
        }

        // Featured events are loaded without the per-category limit, so this section may hold more
        // items than the others.
        if (prefs.isDiscoverFeaturedEnabled()) {
            // Load data
            List<Event> featuredEvents = Event.FACTORY.loadFeaturedEvents();

            if (prefs.isDiscoverShuffleOrder()) {
                Collections.shuffle(featuredEvents);
            }
            // For example, with a minimum of 5 and 4 featured events, no featured section is added
            // and the next block runs.
            if (!featuredEvents.isEmpty() && featuredEvents.size() >= minItemCount) {
                // Build section for Featured Events
                DiscoverSection section = new DiscoverSection(
                        DiscoverType.FEATURED_EVENTS,
                        fragment.getString(ResourceIds2.discover_featured),
                        resources.getInteger(IntegerIds.discover_items_per_page_featured_events),
                        resources.getBoolean(FeatureFlagIds.discover_show_rank_featured_events),
                        featuredEvents,
                        resources.getInteger(IntegerIds.discover_sort_order_featured_events),
                        resources.getBoolean(FeatureFlagIds.discover_auto_scroll_featured_events));
                sections.add(section);

                Log.d(DiscoverMultiFragment.TAG, "Adding featured events");
            }
        }

        // Featured artists
        if (prefs.isDiscoverFeaturedArtistEnabled()) {
            // Load data
            List<Artist> featuredArtists = Artist.FACTORY.getFeaturedArtists(true);

            if (prefs.isDiscoverShuffleOrder()) {
                Collections.shuffle(featuredArtists);
            }

            // As with featured events, no per-category limit was applied to this load.
            if (!featuredArtists.isEmpty() && featuredArtists.size() >= minItemCount) {
                // Build section for Featured Artists
                DiscoverSection section = new DiscoverSection(
                        DiscoverType.FEATURED_ARTISTS,
                        fragment.getString(ResourceIds2.discover_featured_artists),
                        resources.getInteger(IntegerIds.discover_items_per_page_featured_artists),
                        resources.getBoolean(FeatureFlagIds.discover_show_rank_featured_artists),
                        featuredArtists,
                        resources.getInteger(IntegerIds.discover_sort_order_featured_artists),
                        resources.getBoolean(FeatureFlagIds.discover_auto_scroll_featured_artists));
                sections.add(section);

                Log.d(DiscoverMultiFragment.TAG, "Adding featured artists");
            }
        }

        // POI categories
        if (prefs.isDiscoverPoiCategoriesEnabled()) {
            // Load data
            List<POI> categoryPOIs = POI.FACTORY.getPoisBySubType(perCategoryLimit, true, prefs.getDiscoverPoiCategoryId());

            if (prefs.isDiscoverShuffleOrder()) {
                Collections.shuffle(categoryPOIs);
            }
            // These POIs come from the sub-type query, which takes the category id from
            // preferences as well as the per-category limit.
            if (!categoryPOIs.isEmpty() && categoryPOIs.size() >= minItemCount) {
                // Build section for POI categories
                DiscoverSection section = new DiscoverSection(
                        DiscoverType.POI_CATEGORIES,
                        fragment.getString(ResourceIds2.discover_poi_categories),
                        resources.getInteger(IntegerIds.discover_items_per_page_poi_categories),
                        resources.getBoolean(FeatureFlagIds.discover_show_rank_poi_categories),
                        categoryPOIs,
                        resources.getInteger(IntegerIds.discover_sort_order_poi_categories),
                        resources.getBoolean(FeatureFlagIds.discover_auto_scroll_poi_categories));
                sections.add(section);

                Log.d(DiscoverMultiFragment.TAG, "Adding POI categories");
            }
        }

        // Most liked artists
        if (prefs.isDiscoverMostLikedEnabled()) {
            // Most liked artists come from the filtered artist query, capped by the per-category
            // limit.
            List<Artist> mostLiked = Artist.FACTORY.getFilteredArtists(perCategoryLimit, true);

            if (prefs.isDiscoverShuffleOrder()) {
                Collections.shuffle(mostLiked);
            }

            if (!mostLiked.isEmpty() && mostLiked.size() >= minItemCount) {
                DiscoverSection section = new DiscoverSection(
                        DiscoverType.MOST_LIKED_ARTISTS,
                        fragment.getString(ResourceIds2.discover_most_liked),
                        resources.getInteger(IntegerIds.discover_items_per_page_most_liked),
                        resources.getBoolean(FeatureFlagIds.discover_show_rank_most_liked),
                        mostLiked,
                        resources.getInteger(IntegerIds.discover_sort_order_most_liked),
                        resources.getBoolean(FeatureFlagIds.discover_auto_scroll_most_liked));
                sections.add(section);

                Log.d(DiscoverMultiFragment.TAG, "Adding most liked artists");
            }
        }

        // Highest rated vendors
        if (prefs.isDiscoverHighestRatedVendorsEnabled()) {
            // Highest rated vendors come from the top-POI query, capped by the per-category limit.
            List<POI> highestRatedVendors = POI.FACTORY.getTopPois(perCategoryLimit, true);

            if (prefs.isDiscoverShuffleOrder()) {
                Collections.shuffle(highestRatedVendors);
            }

            if (!highestRatedVendors.isEmpty() && highestRatedVendors.size() >= minItemCount) {
                // Build section for Highest Rated Vendors
                DiscoverSection section = new DiscoverSection(
                        DiscoverType.HIGHEST_RATED_VENDORS,
                        fragment.getString(ResourceIds2.discover_highest_rated_vendors),
                        resources.getInteger(IntegerIds.discover_items_per_page_highest_rated_vendors),
                        resources.getBoolean(FeatureFlagIds.discover_show_rank_highest_rated_vendors),
                        highestRatedVendors,
                        resources.getInteger(IntegerIds.discover_sort_order_highest_rated_vendors),
                        resources.getBoolean(FeatureFlagIds.discover_auto_scroll_highest_rated_vendors));
                sections.add(section);

                Log.d(DiscoverMultiFragment.TAG, "Adding highest rated vendors");
            }
        }

        // Lineup
        if (prefs.isDiscoverLineupEnabled()) {
            // Load data
            List<Artist> lineup = Artist.FACTORY.getAllArtists();

            if (prefs.isDiscoverShuffleOrder()) {
                Collections.shuffle(lineup);
            }

            // The lineup uses all artists with no limit, so once the minimum is met this section
            // can be much larger than the rest.
            if (!lineup.isEmpty() && lineup.size() >= minItemCount) {
                // Build section for Lineup
                DiscoverSection section = new DiscoverSection(
                        DiscoverType.LINEUP,
                        fragment.getString(ResourceIds2.discover_lineup),
                        resources.getInteger(IntegerIds.discover_items_per_page_lineup),
                        resources.getBoolean(FeatureFlagIds.discover_show_rank_lineup),
                        lineup,
                        resources.getInteger(IntegerIds.discover_sort_order_lineup),
                        resources.getBoolean(FeatureFlagIds.discover_auto_scroll_lineup));
                sections.add(section);

                Log.d(DiscoverMultiFragment.TAG, "Adding lineup artists");
            }
        }

        // Featured POIs
        if (prefs.isDiscoverFeaturedPoisEnabled()) {
            // Load data
            List<POI> featuredPOIs = POI.FACTORY.getFeaturedPois(perCategoryLimit, false);

            if (prefs.isDiscoverShuffleOrder()) {
                Collections.shuffle(featuredPOIs);
            }
            // Unlike the other limited loads, featured POIs pass false as the second argument.
            if (!featuredPOIs.isEmpty() && featuredPOIs.size() >= minItemCount) {
                // Build section for Featured POIs
                DiscoverSection section = new DiscoverSection(
                        DiscoverType.FEATURED_POIS,
                        fragment.getString(ResourceIds2.discover_featured_vendors),
                        resources.getInteger(IntegerIds.discover_items_per_page_featured_pois),
                        resources.getBoolean(FeatureFlagIds.discover_show_rank_featured_pois),
                        featuredPOIs,
                        resources.getInteger(IntegerIds.discover_sort_order_featured_pois),
                        resources.getBoolean(FeatureFlagIds.discover_auto_scroll_featured_pois));
                sections.add(section);

                Log.d(DiscoverMultiFragment.TAG, "Adding featured vendors");
            }
        }

        // Mixed featured artists and POIs come from FeaturedItem.loadItems; no log line is written
        // when this section is added.
        if (prefs.isDiscoverFeaturedArtistsAndPoisEnabled()) {
            List<FeaturedItem> featuredItems = FeaturedItem.loadItems(perCategoryLimit);

            if (prefs.isDiscoverShuffleOrder()) {
                Collections.shuffle(featuredItems);
            }

            if (!featuredItems.isEmpty() && featuredItems.size() >= minItemCount) {
                DiscoverSection section = new DiscoverSection(
                        DiscoverType.FEATURED_ARTISTS_POIS,
                        fragment.getString(ResourceIds2.discover_featured_artist_pois),
                        resources.getInteger(IntegerIds.discover_items_per_page_featured_artist_poi),
                        resources.getBoolean(FeatureFlagIds.discover_show_rank_featured_artist_poi),
                        featuredItems,
                        resources.getInteger(IntegerIds.discover_sort_order_featured_artist_poi),
                        resources.getBoolean(FeatureFlagIds.discover_auto_scroll_featured_artist_poi));
                sections.add(section);
            }
        }

        // Sections appear in the order of the blocks above; each section carries its own display
        // sort order inside it.
        return sections;
    }

    /**
     * Calls the base onPostExecute first, then passes the sections directly to the fragment rather
     * than through the listener field.
     */
    protected void deliverSections(List<DiscoverSection> sections) {
        super.onPostExecute(sections);

        fragment.showDiscoverSections(sections);
    }
}
