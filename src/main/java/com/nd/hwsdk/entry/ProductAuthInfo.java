/*
 * Holds the access state for a purchased product: whether the current device may use it, a
 * remaining count, and start and end time strings. It is flattened to a Parcel as count, start,
 * end, then the device flag as 1 or 0. CREATOR reads the fields back in that same order, which
 * differs from their declaration order.
 */
package com.nd.hwsdk.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <pre>
 * 权限信息
 * </pre>
 */

public class ProductAuthInfo implements Parcelable{

    /**当前设备是否可用*/
    private boolean mUsableOnCurrentDevice = true;
    /**剩余下载次数*/
    private int remainCnt;
    /**密钥有效期 起始时间*/
    private String startTime;
    /**密钥有效期 结束时间*/
    private String endTime;

    public boolean isUsableOnCurrentDevice() {
        return mUsableOnCurrentDevice;
    }

    public void setUsableOnCurrentDevice(boolean usableOnCurrentDevice) {
        this.mUsableOnCurrentDevice = usableOnCurrentDevice;
    }

    /**获取剩余下载次数*/
    public int getRemainCnt() {
        return remainCnt;
    }
    /**设置剩余下载次数*/
    public void setRemainCnt(int remainCnt) {
        this.remainCnt = remainCnt;
    }
    /**获取密钥有效期 起始时间*/
    public String getStartTime() {
        return startTime;
    }
    /**设置密钥有效期 起始时间*/
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
    /**获取密钥有效期 结束时间*/
    public String getEndTime() {
        return endTime;
    }
    /**设置密钥有效期 结束时间*/
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(remainCnt);
        dest.writeString(startTime);
        dest.writeString(endTime);
        // The boolean goes last as an int; the reader maps 0 to false and any other value to true.
        dest.writeInt(mUsableOnCurrentDevice?1:0);
    }
    public static final Parcelable.Creator<ProductAuthInfo> CREATOR = new Parcelable.Creator<ProductAuthInfo>() {

        @Override
        public ProductAuthInfo createFromParcel(Parcel source) {
            // A new instance starts with the flag true and the count 0, but every field here is
            // overwritten from the parcel. The read order must therefore match writeToParcel
            // exactly.
            ProductAuthInfo productAuthInfo = new ProductAuthInfo();
            productAuthInfo.remainCnt = source.readInt();
            productAuthInfo.startTime = source.readString();
            productAuthInfo.endTime = source.readString();
            productAuthInfo.mUsableOnCurrentDevice = source.readInt()==0?false:true;
            return productAuthInfo;
        }

        @Override
        public ProductAuthInfo[] newArray(int size) {
            return null;
        }
    };
}
