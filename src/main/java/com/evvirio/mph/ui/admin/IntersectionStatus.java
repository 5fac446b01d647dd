/*
 * Parcelable pair of a fixed name and a changeable active flag, so a status can be passed in an
 * intent or bundle.
 */
package com.evvirio.mph.ui.admin;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One intersection and whether its state is on.
 */
public class IntersectionStatus implements Parcelable {
	private final String name;
	private boolean active;

	public IntersectionStatus(String name, boolean active) {
		this.name = name;
		this.active = active;
	}

	public String getName() {
		return name;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(name);
		// The boolean is written as 1 or 0; createFromParcel reads the fields in the same order
		// and treats only 1 as active.
		out.writeInt(active ? 1 : 0);
	}

	public static final Parcelable.Creator<IntersectionStatus> CREATOR = new Parcelable.Creator<IntersectionStatus>() {
		public IntersectionStatus createFromParcel(Parcel in) {
			return new IntersectionStatus(in.readString(), in.readInt() == 1);
		}

		public IntersectionStatus[] newArray(int size) {
			return new IntersectionStatus[size];
		}
	};
}
