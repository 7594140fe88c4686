/*
 * Rebuilds gallery item arguments from a Parcel by reading name, path and customer id in that
 * order, which must match the order in which they were written.
 */
package com.fr.gather_1.global;

import android.os.Parcel;
import android.os.Parcelable;

final class GalleryItemCreator implements Parcelable.Creator<GalleryActivity.ItemArgs> {
	@Override
	public GalleryActivity.ItemArgs createFromParcel(Parcel pc) {
		GalleryActivity.ItemArgs args = new GalleryActivity.ItemArgs();
		args.name = pc.readString();
		args.path = pc.readString();
		args.customerId = pc.readInt();
		return args;
	}

	@Override
	public GalleryActivity.ItemArgs[] newArray(int size) {
		return new GalleryActivity.ItemArgs[size];
	}
}
