/*
 * Resolves Activity and Fragment classes for launch from string resources. Each method reads a
 * resource string holding a class name and passes it, with a context, to ActivityClassLoader.load,
 * returning whatever Class that call yields. Nothing is cached, so every call reads the resource
 * again and loads the class again. Callers such as ConfigLoadTask, CrashHandler and
 * SplashMapConfigurationCallback use the returned classes to choose the next screen.
 */
package com.bridania.master;

import android.content.Context;

import com.bridania.master.util.ActivityClassLoader;
import com.bridania.master.util.AppContext;

/**
 * Static class that is used for launching Activities for the Base app
 * <p/>
 * based on app configured settings.  This class requires no initialization
 */
public class ActivityClasses {

    /**
     * The public getters mostly follow this two-step pattern: look up the class name by its
     * ResourceIds2 key, then load it. Changing which class a screen opens means changing the
     * resource value, not this method.
     */
    public static Class<?> getDiscoverActivity(Context context) {
        String activityClass = context.getString(ResourceIds2.launch_discover_activity);
        return ActivityClassLoader.load(context, activityClass);
    }

    public static Class<?> getLineupTabActivity(Context context) {
        String activityClass = context.getString(ResourceIds2.launch_lineup_tab_activity);
        return ActivityClassLoader.load(context, activityClass);
    }

    public static Class<?> getArtistDetailActivity(Context context) {
        String activityClass = context.getString(ResourceIds2.launch_artist_detail_activity);
        return ActivityClassLoader.load(context, activityClass);
    }

    public static Class<?> getGridViewActivity(Context context) {
        String activityClass = context.getString(ResourceIds2.launch_grid_view_activity);
        return ActivityClassLoader.load(context, activityClass);
    }

    public static Class<?> getStageActivity(Context context) {
        String activityClass = context.getString(ResourceIds2.launch_stage_activity);
        return ActivityClassLoader.load(context, activityClass);
    }

    /**
     * Methods named for fragments go through the same loader as the activity getters. Nothing here
     * checks whether the loaded class is an Activity or a Fragment, so callers must use it as the
     * kind they expect.
     */
    public static Class<?> getMyScheduleSharingFragment(Context context) {
        String activityClass = context.getString(ResourceIds2.launch_myschedule_sharing_fragment);
        return ActivityClassLoader.load(context, activityClass);
    }

    public static Class<?> getFriendsScheduleSharingFragment(Context context) {
        String activityClass = context.getString(ResourceIds2.launch_friends_schedule_sharing_fragment);
        return ActivityClassLoader.load(context, activityClass);
    }

    public static Class<?> getPushTagSelectionActivity(Context context) {
        String activityClass = context.getString(ResourceIds2.launch_push_tag_selection_activity);
        return ActivityClassLoader.load(context, activityClass);
    }


    public static Class<?> getProFestMapFragment(Context context) {
        String activityClass = context.getString(ResourceIds2.launch_pro_fest_map_fragment);
        return ActivityClassLoader.load(context, activityClass);
    }


    public static Class<?> getMapTabActivity(Context context) {
        String activityClass = context.getString(ResourceIds2.launch_map_tab_activity);
        return ActivityClassLoader.load(context, activityClass);
    }

    public static Class<?> getOfficialNewsFragment(Context context) {
        String activityClass = context.getString(ResourceIds2.launch_official_news_fragment);
        return ActivityClassLoader.load(context, activityClass);
    }

    public static Class<?> getNewsFragment(Context context) {
        String activityClass = context.getString(ResourceIds2.launch_news_fragment);
        return ActivityClassLoader.load(context, activityClass);
    }

    /**
     * The private name helpers split the lookup from the load, so the raw class-name string can be
     * read without loading the class.
     */
    private static String getOnboardingActivityName(Context context) {
        return context.getString(ResourceIds2.launch_onboarding_activity);
    }

    public static Class<?> getOnboardingActivity(Context context) {
        return ActivityClassLoader.load(context, getOnboardingActivityName(context));
    }

    private static String getParticipantsActivityName(Context context) {
        return context.getString(ResourceIds2.launch_participants_activity);
    }

    public static Class<?> getParticipantsActivity(Context context) {
        return ActivityClassLoader.load(context, getParticipantsActivityName(context));
    }

    public static Class<?> getPoiDetailActivity(Context context) {
        String activityClass = context.getString(ResourceIds2.launch_poi_detail_activity);
        return ActivityClassLoader.load(context, activityClass);
    }

    private static String getSettingsActivityName(Context context) {
        return context.getString(ResourceIds2.launch_settings_activity);
    }

    public static Class<?> getSettingsActivity(Context context) {
        return ActivityClassLoader.load(context, getSettingsActivityName(context));
    }

    /**
     * Unlike the other name helpers, this one is public, so outside code can read the configured
     * class name without loading it.
     */
    public static String getSoundcloudActivityName(Context context) {
        return context.getString(ResourceIds2.launch_soundcloud_activity);
    }

    public static Class<?> getSoundcloudActivity(Context context) {
        return ActivityClassLoader.load(context, getSoundcloudActivityName(context));
    }

    /**
     * The splash and trivia getters take no parameter and use AppContext.getContext() for both the
     * resource lookup and the load. They therefore depend on that context being available at call
     * time, including from code such as CrashHandler that has no Activity at hand.
     */
    public static Class<?> getSplashActivity() {
        return ActivityClassLoader.load(AppContext.getContext(), AppContext.getContext().getString(ResourceIds2.launch_slpash_app_activity));
    }

    /**
     * The trivia fragment name is read from launch_trivia_fragment through the same global context
     * as the splash getter above.
     */
    public static Class<?> getTriviaFragment() {
        return ActivityClassLoader.load(AppContext.getContext(), AppContext.getContext().getString(ResourceIds2.launch_trivia_fragment));
    }
}
