/*
 * Describes a game product for sale. It adds a name, category id, original and sale prices, an
 * icon checksum, a price unit and an optional FeeInfo to the id and description it inherits. The
 * whole object, nested FeeInfo included, is flattened to a Parcel field by field. The inherited id
 * and description are written first through their getters and restored through setters, so the
 * reader must consume them first too.
 */
package com.nd.hwsdk.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 游戏商品信息<br/>
 */
public class ProductInfo extends BaseProductInfo {

    /**商品名字*/
    private String productName;

    /**分类ID*/
    private String cateId;

    /**商品原始金额*/
    private double orignPrice;

    /**商品售价*/
    private double salePrice;

    /**该产品图标, 32个字节, 图片的校验和, 用于缓存*/
    private String checkSum;

    /** 单价的单位*/
    private String unit;

    /** 计费信息 */
    private FeeInfo feeInfo;
    /**
     * 产品名
     ** @return 产品名
     */

    public String getProductName() {
        return productName;
    }

    public void setProductName( String productName ) {
        this.productName = productName;
    }

    /**
     * 获取分类ID
     * @return 分类ID
     */
    public String getCateId() {
        return cateId;
    }

    public void setCateId( String cateId ) {
        this.cateId = cateId;
    }

    /**
     * 获取原价
     * @return 原价
     */
    public double getOrignPrice() {
        return orignPrice;
    }
    public void setOrignPrice(double orignPrice) {
        this.orignPrice= orignPrice;
    }

    /** 单价的单位*/
    public String getUnit() {
        return unit;
    }
    public void setUnit( String unit ) {
        this.unit = unit;
    }

    /**
     * 获取促销后的价格
     * @return 促销后的价格
     */
    public double getSalePrice() {
        return salePrice;
    }
    public void setSalePrice( double salePrice ) {
        this.salePrice= salePrice;
    }

    /**该产品图标, 32个字节, 图片的校验和*/
    public String getCheckSum() {
        return checkSum;
    }

    public void setCheckSum( String checkSum ) {
        this.checkSum = checkSum;
    }

    public FeeInfo getFeeInfo() {
        return feeInfo;
    }

    public void setFeeInfo(FeeInfo feeInfo) {
        this.feeInfo = feeInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getProductId());
        dest.writeString(getDesc());
        dest.writeString(productName);
        dest.writeString(cateId);
        // Both prices travel as doubles, so fractional amounts survive the round trip unchanged.
        dest.writeDouble(orignPrice);
        dest.writeDouble(salePrice);
        dest.writeString(checkSum);
        dest.writeString(unit);
        // FeeInfo writes its own fields, including its nested consumer and subscribe objects; a
        // null feeInfo is stored as a null marker.
        dest.writeParcelable(feeInfo, 0);
    }

    public static final Parcelable.Creator<ProductInfo> CREATOR = new Parcelable.Creator<ProductInfo>() {

        @Override
        public ProductInfo createFromParcel(Parcel source) {
            ProductInfo productInfo = new ProductInfo();
            // The first two reads go through the inherited setters, since this class does not
            // declare those fields. The rest are assigned directly in write order.
            productInfo.setProductId(source.readString());
            productInfo.setDesc(source.readString());
            productInfo.productName = source.readString();
            productInfo.cateId = source.readString();
            productInfo.orignPrice = source.readDouble();
            productInfo.salePrice = source.readDouble();
            productInfo.checkSum = source.readString();
            productInfo.unit = source.readString();
            // FeeInfo's class loader lets Parcel find FeeInfo.CREATOR, which in turn reads the
            // nested objects.
            productInfo.feeInfo = source.readParcelable(FeeInfo.class.getClassLoader());
            return productInfo;
        }

        @Override
        public ProductInfo[] newArray(int size) {
            return null;
        }
    };
}
