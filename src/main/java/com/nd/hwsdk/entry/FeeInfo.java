/*
 * Describes how a product is charged: a currency type, a flag tying use to the purchasing device,
 * a bit set of fee types, and optional consumable and subscription details. setFeeType keeps only
 * the three known fee-type bits. The object crosses process boundaries as a Parcelable, so
 * writeToParcel and CREATOR must handle the five fields in the same order. The nested
 * FeeInfoConsumer and FeeInfoSubscribe objects are flattened through their own Parcelable code.
 */
package com.nd.hwsdk.entry;

import android.os.Parcel;
import android.os.Parcelable;

import com.nd.hwsdk.entry.VirtualCurrency.VirtualCurrencyType;

public class FeeInfo implements Parcelable{

    /**
     * 货币类型
     */
    private VirtualCurrencyType virtualCurrencyType = VirtualCurrencyType.BEAN91;
    /**
     * 是否为限制设备，如果为限制设备的话，则只能用于对应的设备类型才能够进行下载或者使用
     */
    private boolean limited = false;
    /**
     * 计费类型
     */
    private int feeType = 0;

    private FeeInfoConsumer feeInfoConsumer;

    private FeeInfoSubscribe feeInfoSubscribe;

    /**
     * 货币类型
     * @return 货币类型
     */
    public VirtualCurrencyType getCurrencyType() {
        return virtualCurrencyType;
    }

    public void setVirtualCurrencyType(VirtualCurrencyType virtualCurrencyType) {
        this.virtualCurrencyType = virtualCurrencyType;
    }

    /**
     * 是否是指定设备才能使用
     * @return true 购买的设备才能使用
     */
    public boolean isUsableOnlyOnPurchasedDevice() {
        return limited;
    }

    /**
     * 是否是指定设备使用
     * @param usableOnlyOnPurchasedDevice 购买的设备才能使用
     */
    public void setUsableOnlyOnPurchasedDevice(boolean usableOnlyOnPurchasedDevice) {
        this.limited = usableOnlyOnPurchasedDevice;
    }

    /**
     * 获取计费信息
     * @return 计费信息
     */
    public int getFeeType() {
        return feeType;
    }

    /**
     * 设置传送进来的计费信息，如果提供的计费信息类型不正确，则自动过滤掉不符合要求的值
     * @param feeType 计费信息
     */
    public void setFeeType(int feeType) {
        // Builds the stored value bit by bit so only 0x01, 0x02 and 0x04 survive, which is the
        // same as feeType & 0x07. For example, 0x0B (8+2+1) becomes 0x03, and 0x08 alone becomes
        // FEE_TYPE_NONE. Several bits can be set at once.
        int regType = 0;
        if((feeType & FEE_TYPE_NON_CONSUMABLE) != 0) {
            regType |= FEE_TYPE_NON_CONSUMABLE;
        }
        if((feeType & FEE_TYPE_SUBSCRIBE) != 0) {
            regType |= FEE_TYPE_SUBSCRIBE;
        }
        if((feeType & FEE_TYPE_CONSUMABLE) != 0) {
            regType |= FEE_TYPE_CONSUMABLE;
        }
        this.feeType = regType;
    }

    public FeeInfoConsumer getFeeInfoConsumer() {
        return feeInfoConsumer;
    }

    public void setFeeInfoConsumer(FeeInfoConsumer feeInfoConsumer) {
        this.feeInfoConsumer = feeInfoConsumer;
    }

    public FeeInfoSubscribe getFeeInfoSubscribe() {
        return feeInfoSubscribe;
    }

    public void setFeeInfoSubscribe(FeeInfoSubscribe feeInfoSubscribe) {
        this.feeInfoSubscribe = feeInfoSubscribe;
    }

    public static final int FEE_TYPE_NONE = 0;
    /**
     * 一次性购买产品
     */
    public static final int FEE_TYPE_NON_CONSUMABLE = 0x01;
    /**
     * 订购产品
     */
    public static final int FEE_TYPE_SUBSCRIBE = 0x02;

    public static final int FEE_TYPE_CONSUMABLE = 0x04;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The enum goes through Java serialization and the boolean goes as 1 or 0. The field order
        // here is the order the reader expects.
        dest.writeSerializable(virtualCurrencyType);
        dest.writeInt(limited?1:0);
        // Parcel writes a null marker for a null nested object, and the reader gets that back as
        // null.
        dest.writeParcelable(feeInfoConsumer, 0);
        dest.writeParcelable(feeInfoSubscribe, 0);
        dest.writeInt(feeType);
    }
    public static final Parcelable.Creator<FeeInfo> CREATOR = new Parcelable.Creator<FeeInfo>() {

        @Override
        public FeeInfo createFromParcel(Parcel source) {
            FeeInfo feeInfo = new FeeInfo();
            // Reads in the same order as writeToParcel. feeType is assigned directly, so it does
            // not pass through the setFeeType bit filter.
            feeInfo.virtualCurrencyType = (VirtualCurrencyType)source.readSerializable();
            feeInfo.limited = source.readInt()==0?false:true;
            // Passing each nested type's class loader lets Parcel find that type's CREATOR.
            feeInfo.feeInfoConsumer = source.readParcelable(FeeInfoConsumer.class.getClassLoader());
            feeInfo.feeInfoSubscribe = source.readParcelable(FeeInfoSubscribe.class.getClassLoader());
            feeInfo.feeType = source.readInt();
            return feeInfo;
        }

        @Override
        public FeeInfo[] newArray(int size) {
            return null;
        }
    };

}
