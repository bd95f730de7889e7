// Stand-in for com.google.android.gms.common.api.Status of Google Play services (base): a status
// code, with an optional message and an optional PendingIntent that resolves it. Parcelable, so it
// travels in an Intent (the SMS retriever's broadcast carries one).
package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

public final class Status implements Parcelable {
  private final int statusCode;
  private final String statusMessage;
  private final PendingIntent resolution;

  public Status(int statusCode) {
    this(statusCode, null, null);
  }

  public Status(int statusCode, String statusMessage, PendingIntent resolution) {
    this.statusCode = statusCode;
    this.statusMessage = statusMessage;
    this.resolution = resolution;
  }

  public int getStatusCode() {
    return statusCode;
  }

  String getStatusMessage() {
    return statusMessage;
  }

  PendingIntent getResolution() {
    return resolution;
  }

  @Override
  public String toString() {
    return "Status{statusCode=" + statusCode + ", message=" + statusMessage + "}";
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(statusCode);
    dest.writeString(statusMessage);
    dest.writeParcelable(resolution, flags);
  }

  public static final Creator<Status> CREATOR = new Creator<Status>() {
    @Override
    public Status createFromParcel(Parcel in) {
      return new Status(in.readInt(), in.readString(),
          in.readParcelable(PendingIntent.class.getClassLoader()));
    }

    @Override
    public Status[] newArray(int size) {
      return new Status[size];
    }
  };
}
