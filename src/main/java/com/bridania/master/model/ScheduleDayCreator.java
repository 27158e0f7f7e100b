/*
 * Parcelable creator for ScheduleDay. createFromParcel delegates to the ScheduleDay(Parcel)
 * constructor, and newArray returns an array of the given size whose slots are all null.
 */
package com.bridania.master.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ScheduleDayCreator implements Parcelable.Creator<ScheduleDay>
{
  public ScheduleDay createFromParcel(Parcel in)
  {
    return readScheduleDay(in);
  }

  public ScheduleDay readScheduleDay(Parcel in)
  {
    return new ScheduleDay(in);
  }

  public ScheduleDay[] newArray(int size)
  {
    return newScheduleDayArray(size);
  }

  public ScheduleDay[] newScheduleDayArray(int size)
  {
    return new ScheduleDay[size];
  }
}
