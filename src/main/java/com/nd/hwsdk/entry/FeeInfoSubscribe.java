/*
 * Holds two int limits for a subscription product: a per-goods count and a duration that the field
 * comment gives in seconds. They are flattened to a Parcel as two ints in that order.
 */
package com.nd.hwsdk.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class FeeInfoSubscribe implements Parcelable{

    /**
     * 商品下载限制
     */
    private int authCntPerGoods;
    /**
     * 商品时长 ( 秒 )
     */
    private int timeLong;

    /**
     * Both values start at 0 until set.
     */
    public FeeInfoSubscribe() {
    }

    public int getAuthCntPerGoods() {
        return authCntPerGoods;
    }

    public void setAuthCntPerGoods(int authCntPerGoods) {
        this.authCntPerGoods = authCntPerGoods;
    }

    public int getTimeLong() {
        return timeLong;
    }

    public void setTimeLong(int timeLong) {
        this.timeLong = timeLong;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // createFromParcel reads the same two ints in this order, so adding a field means changing
        // both methods together.
        dest.writeInt(authCntPerGoods);
        dest.writeInt(timeLong);
    }
    public static final Parcelable.Creator<FeeInfoSubscribe> CREATOR = new Parcelable.Creator<FeeInfoSubscribe>() {
        @Override
        public FeeInfoSubscribe createFromParcel(Parcel source) {
            FeeInfoSubscribe feeInfoSubscribe = new FeeInfoSubscribe();
            feeInfoSubscribe.authCntPerGoods = source.readInt();
            feeInfoSubscribe.timeLong = source.readInt();
            return feeInfoSubscribe;
        }

        @Override
        public FeeInfoSubscribe[] newArray(int size) {
            return null;
        }
    };
}
