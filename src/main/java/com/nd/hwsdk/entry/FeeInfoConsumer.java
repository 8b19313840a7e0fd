/*
 * Holds the limits on a consumable product: a per-user purchase cap, a list of time-period strings
 * and a stock count. The two _Infinity constants supply -1 as the value meaning unlimited for the
 * cap and the stock. The object is written to and rebuilt from a Parcel in the fixed order cap,
 * array length, array, stock.
 */
package com.nd.hwsdk.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class FeeInfoConsumer implements Parcelable{

    public static final int StockCount_Infinity = -1;

    public static final int BuyLimitPerUser_Infinity = -1;

    /**
     * 每个用户的可购买限制
     */
    private int buyLimitPerUser;
    /**
     * 每个用户的可购买时间段
     */
    private String[] limitTimePeriod;
    /**
     * 商品库存
     */
    private int stockCount;

    /**
     * Fields start at 0 and null. A cap or stock of 0 is not the -1 unlimited marker, so callers
     * must set these explicitly.
     */
    public FeeInfoConsumer() {

    }

    /**
     * 获取每个用户的购买限制，如果该值为-1则没有限制
     * @return 购买限制
     */
    public int getBuyLimitPerUser() {
        return buyLimitPerUser;
    }

    public void setBuyLimitPerUser(int buyLimitPerUser) {
        this.buyLimitPerUser = buyLimitPerUser;
    }

    public String[] getLimitTimePeriod() {
        return limitTimePeriod;
    }

    public void setLimitTimePeriod(String[] limitTimePeriod) {
        this.limitTimePeriod = limitTimePeriod;
    }

    public int getStockCount() {
        return stockCount;
    }

    public void setStockCount(int stockCount) {
        this.stockCount = stockCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(buyLimitPerUser);
        // The length is written before the array so the reader can allocate it. A null
        // limitTimePeriod is written as an empty array.
        String[] periods = limitTimePeriod != null ? limitTimePeriod : new String[0];
        dest.writeInt(periods.length);
        dest.writeStringArray(periods);
        dest.writeInt(stockCount);
    }
    public static final Parcelable.Creator<FeeInfoConsumer> CREATOR = new Parcelable.Creator<FeeInfoConsumer>() {

        @Override
        public FeeInfoConsumer createFromParcel(Parcel source) {
            FeeInfoConsumer feeInfoConsumer = new FeeInfoConsumer();
            feeInfoConsumer.buyLimitPerUser = source.readInt();
            // readStringArray fills the array passed in, so the array is first created with the
            // length written ahead of it. A null field on the writing side therefore comes back as
            // a zero-length array, not null.
            feeInfoConsumer.limitTimePeriod = new String[source.readInt()];
            source.readStringArray(feeInfoConsumer.limitTimePeriod);
            feeInfoConsumer.stockCount = source.readInt();
            return feeInfoConsumer;
        }

        @Override
        public FeeInfoConsumer[] newArray(int size) {
            return null;
        }
    };

}
