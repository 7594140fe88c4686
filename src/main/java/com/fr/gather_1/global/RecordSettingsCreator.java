/*
 * Recreates a VideoCameraActivity.RecordSettings from a parcel. ACameraActivity.SpeechData first
 * fills the shared speech fields, and then the four size and duration ints are read.
 */
package com.fr.gather_1.global;

import android.os.Parcel;
import android.os.Parcelable;

final class RecordSettingsCreator implements Parcelable.Creator<VideoCameraActivity.RecordSettings> {
    RecordSettingsCreator() {
    }

    /**
     * Read order must match write order: the speech fields, then width, height, minDuration and
     * maxDuration as ints.
     */
    public VideoCameraActivity.RecordSettings createFromParcel(Parcel in) {
        VideoCameraActivity.RecordSettings settings = new VideoCameraActivity.RecordSettings();
        ACameraActivity.SpeechData.readFromParcel(settings, in);
        settings.width = in.readInt();
        settings.height = in.readInt();
        settings.minDuration = in.readInt();
        settings.maxDuration = in.readInt();
        return settings;
    }

    /**
     * Gives an array of size null slots, which is what Parcelable.Creator asks for when a typed
     * array is unparcelled.
     */
    public VideoCameraActivity.RecordSettings[] newArray(int size) {
        return new VideoCameraActivity.RecordSettings[size];
    }
}
