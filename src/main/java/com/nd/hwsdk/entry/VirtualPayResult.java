/*
 * Carries the result of a virtual-goods payment (order serial, whether the purchase is allowed, an
 * error text and an error code) and can be passed through an Android Parcel. writeToParcel and
 * CREATOR together define the wire order, so both must change in step.
 */
package com.nd.hwsdk.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class VirtualPayResult implements Parcelable {
    private String orderSerial;

    private boolean canBuy;

    private String errDesc;

    /**
     * Starts at 0; the goods detail view treats 0 as a successful purchase.
     */
    private int errorCode = 0;

    public String getOrderSerial() {
        return orderSerial;
    }

    public void setOrderSerial(String orderSerial) {
        this.orderSerial = orderSerial;
    }

    public boolean isCanBuy() {
        return canBuy;
    }

    public void setCanBuy(boolean canBuy) {
        this.canBuy = canBuy;
    }

    public String getErrDesc() {
        return errDesc;
    }

    public void setErrDesc(String errDesc) {
        this.errDesc = errDesc;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean is written as an int (1 or 0), and the order canBuy, errDesc, errorCode,
        // orderSerial must match the reads in createFromParcel exactly, or fields will be read
        // into the wrong slots.
        dest.writeInt(canBuy ? 1 : 0);
        dest.writeString(errDesc);
        dest.writeInt(errorCode);
        dest.writeString(orderSerial);
    }

    public static final Creator<VirtualPayResult> CREATOR = new Creator<VirtualPayResult>() {
        @Override
        public VirtualPayResult createFromParcel(Parcel source) {
            VirtualPayResult bean = new VirtualPayResult();
            bean.canBuy = source.readInt() != 0;
            bean.errDesc = source.readString();
            bean.errorCode = source.readInt();
            bean.orderSerial = source.readString();
            return bean;
        }

        @Override
        public VirtualPayResult[] newArray(int size) {
            return null;
        }
    };
}
