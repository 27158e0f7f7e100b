/*
 * Fetches the shared schedules off the main thread and hands the list to the callback on the main
 * thread when the task finishes. doInBackground and onPostExecute only forward to loadSchedules
 * and deliverSchedules, which a subclass can override to change the source or the delivery.
 */
package com.bridania.master.lineup.schedule.v2;

import android.os.AsyncTask;

import com.bridania.master.sharing.Schedule;
import com.bridania.master.sharing.ScheduleSharing;

import java.util.List;

public class FriendScheduleLoader extends AsyncTask<Object,Void,List<Schedule>>{
    private ScheduleCallback callback;
    final MyScheduleSharingFriendActivity activity;

    @Override
    protected void onPostExecute(List<Schedule> schedules) {
        deliverSchedules(schedules);
    }

    public FriendScheduleLoader(MyScheduleSharingFriendActivity activity, ScheduleCallback callback){
        this.activity = activity;
        this.callback=  callback;
    }

    @Override
    protected List<Schedule> doInBackground(Object... params) {
        return loadSchedules(params);
    }

    protected List<Schedule> loadSchedules(Object... params){
        return ScheduleSharing.getInstance().getSchedules();
    }


    protected void deliverSchedules(List<Schedule> schedules){
        super.onPostExecute(schedules);
        // The callback gets whatever the sharing singleton returned, null included. It is not
        // reached if the task was cancelled, because AsyncTask then calls onCancelled instead of
        // onPostExecute.
        callback.onSchedulesLoaded(schedules);
    }
}
