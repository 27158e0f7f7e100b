package com.bridania.master.util;

/**
 * Names of the screens that are loaded by name with ActivityClassLoader. The screens of other
 * festivals' apps are not part of this app: their names hold no package, ActivityClassLoader
 * finds no class for them and the callers then open nothing.
 */
public class ActivityClassNames {
    public static final String PartnersActivity = "com.bridania.master.lineup.partner.PartnersActivity";

    public static final String EvertbriteActivity = "EvertbriteActivity";
    public static final String TourLocationActivity = "TourLocationActivity";
    public static final String GroupMeActivity = "GroupMeActivity";
    public static final String GroupMeFragment = "GroupMeFragment";
    public static final String CreateGroupActivity = "CreateGroupActivity";
    public static final String WhamCityActivity = "WhamCityActivity";
    public static final String BracketTownTabActivity = "BracketTownTabActivity";
    public static final String BroadwayBounceTabActivity = "BroadwayBounceTabActivity";
    public static final String MusicFestTabActivity = "MusicFestTabActivity";
    public static final String TipoffTailgateTabActivity = "TipoffTailgateTabActivity";
    public static final String FullScheduleTabActivity = "FullScheduleTabActivity";
    public static final String SuperSaturdayTabActivity = "SuperSaturdayTabActivity";
    public static final String TourneyTownTabActivity = "TourneyTownTabActivity";
    public static final String PoiExploreActivity = "PoiExploreActivity";
    public static final String EventsActivity = "EventsActivity";
    public static final String TourCoreLineupActivity = "TourCoreLineupActivity";
    public static final String TourWebViewTabActivity = "TourWebViewTabActivity";
    public static final String SlackerActivity = "SlackerActivity";
    public static final String SpotifyPlusDefaultRadioTabActivity = "SpotifyPlusDefaultRadioTabActivity";
}
