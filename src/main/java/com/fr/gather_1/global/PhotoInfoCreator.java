/*
 * Parcelable creator that rebuilds PhotoCameraActivity.PhotoInfo objects, reading the SpeechData
 * fields first and then this type's own fields.
 */
package com.fr.gather_1.global;

import android.os.Parcel;
import android.os.Parcelable;

final class PhotoInfoCreator implements Parcelable.Creator<PhotoCameraActivity.PhotoInfo> {
    PhotoInfoCreator() {
    }

    public PhotoCameraActivity.PhotoInfo createFromParcel(Parcel in) {
        PhotoCameraActivity.PhotoInfo data = new PhotoCameraActivity.PhotoInfo();
        // Reads must follow the exact order in which the fields were written, SpeechData part
        // first.
        ACameraActivity.SpeechData.readFromParcel(data, in);
        data.frameCode = in.readString();
        // readValue can hand back null, so rotation may be absent.
        data.rotation = (Integer) in.readValue(Integer.class.getClassLoader());
        data.title = in.readString();
        data.label = in.readString();
        data.sizeCode = in.readString();
        return data;
    }

    public PhotoCameraActivity.PhotoInfo[] newArray(int size) {
        return new PhotoCameraActivity.PhotoInfo[size];
    }
}
