package com.evvirio.mph.ui.datastruct;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A new version of the app, as the server describes it: its name, what is new, and where its
 * package file is downloaded from.
 */
public class VersionInformation implements Parcelable {
	private final String versionName;
	private final String content;
	private final String url;

	public VersionInformation(String versionName, String content, String url) {
		this.versionName = versionName;
		this.content = content;
		this.url = url;
	}

	public String getVersionName() {
		return versionName;
	}

	public CharSequence getContent() {
		return content;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(versionName);
		dest.writeString(content);
		dest.writeString(url);
	}

	public static final Parcelable.Creator<VersionInformation> CREATOR = new Parcelable.Creator<VersionInformation>() {
		public VersionInformation createFromParcel(Parcel in) {
			return new VersionInformation(in.readString(), in.readString(), in.readString());
		}

		public VersionInformation[] newArray(int size) {
			return new VersionInformation[size];
		}
	};
}
