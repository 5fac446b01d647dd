/*
 * Parcelable value for one car in the list: five string fields with getters and setters, each
 * starting as empty text rather than null. writeToParcel and CREATOR carry the fields in one fixed
 * order, so a car can travel in an intent.
 */
package com.evvirio.mph.ui.illegalquery;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One of the user's cars as the car list gives it: plate (without the province letter), plate
 * type, status, valid-until date and violation summary.
 */
public class MyCarInfo implements Parcelable {
	/**
	 * Empty defaults let CarInfoAdapter join fields that were never set into row text without
	 * showing "null".
	 */
	private String plateNumber = "";
	private String plateType = "";
	private String status = "";
	private String validUntil = "";
	private String violationInfo = "";

	public MyCarInfo() {
	}

	public String getPlateNumber() {
		return plateNumber;
	}

	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}

	public String getPlateType() {
		return plateType;
	}

	public void setPlateType(String plateType) {
		this.plateType = plateType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getValidUntil() {
		return validUntil;
	}

	public void setValidUntil(String validUntil) {
		this.validUntil = validUntil;
	}

	public String getViolationInfo() {
		return violationInfo;
	}

	public void setViolationInfo(String violationInfo) {
		this.violationInfo = violationInfo;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The order is plateNumber, plateType, status, validUntil, violationInfo. createFromParcel
		// must read in exactly this order, or values land in the wrong fields.
		out.writeString(plateNumber);
		out.writeString(plateType);
		out.writeString(status);
		out.writeString(validUntil);
		out.writeString(violationInfo);
	}

	public static final Parcelable.Creator<MyCarInfo> CREATOR = new Parcelable.Creator<MyCarInfo>() {
		public MyCarInfo createFromParcel(Parcel in) {
			MyCarInfo info = new MyCarInfo();
			info.plateNumber = in.readString();
			info.plateType = in.readString();
			info.status = in.readString();
			info.validUntil = in.readString();
			info.violationInfo = in.readString();
			return info;
		}

		public MyCarInfo[] newArray(int size) {
			return new MyCarInfo[size];
		}
	};
}
