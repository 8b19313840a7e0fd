/*
 * Holds a user's profile and personal settings: uin, checksum, nickname, birth date parts, sex,
 * province and city codes, real name, points, an emotion string, and an avatar bitmap and URL. An
 * int mask records which groups of data have been set. setNickName, setPoint and setEmotion each
 * OR in their own bit, and setMask can only add bits. Province and city codes are turned into
 * names through AreaCsv. writeToParcel and CREATOR copy every field except the bitmap and header
 * image URL, so those two are null in a rebuilt object.
 */
package com.nd.hwsdk.entry;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.nd.hwsdk.widget.AreaCsv;

/**
 * 用户信息，用户个性化设置
 */
public class UserInfo implements Parcelable {
    
    
    /**
     * These are the bits of mask: 1 for base info, 2 for points and 4 for emotion. A user with
     * both a nickname and points has mask 3.
     */
    public static final int MASK_BASE_INFO = 1;  //基本信息
    public static final int MASK_POINT = 1 << 1; //积分
    public static final int MASK_EMOTION = 1 << 2; //表情
    
    /**
     * Starts at 0 and only grows through setMask. The exception is createFromParcel, which assigns
     * it directly.
     */
    private int mask = 0;
    
    private Bitmap avater; //头像

    private String uin;
    
    //头像URL
    private String headerImageUrl;
    
    /** 验签  */
    private String checkSum;
    
    //个性化设置
    /**
     * nickName：昵称
     */
    private String nickName;
    /**
     * birthday：出生日期
     */
    private String bornYear;
    private String bornMonth;
    private String bornDay;
    /**
     * sex：性别
     */
    private Sex sex;
    /**
     * province：省份地址编码
     */
    private String province;
    /**
     * city：城市地址编码
     */
    private String city;
    /**
     * 真实姓名
     */
    private String trueName;
    
    //积分
    private String point; 
    
    //表情
    private String emotion;
    
    public Bitmap getAvater() {
        return avater;
    }

    public void setAvater(Bitmap avater) {
        this.avater = avater;
    }

    /**
     * 用户Uin
     * 
     * @return uin
     */
    public String getUin() {
        return uin;
    }

    /**
     * 设置uin
     * 
     * @param uin
     */
    public void setUin(String uin) {
        this.uin = uin;
    }

    /**
     * 用户验证信息
     */
    public String getCheckSum() {
        return checkSum;
    }

    /**
     * 设置用户验证信息
     * 
     * @param checkSum
     */
    public void setCheckSum(String checkSum) {
        this.checkSum = checkSum;
    }
    
    public int getMask () {
        return mask;
    }
    
    public void setMask(int mask) {
        // ORs rather than assigns. setMask(0) changes nothing, and setMask(MASK_POINT) after
        // MASK_BASE_INFO gives 3. No bit can be cleared.
        this.mask |= mask;
    }

    /**
     * 昵称
     */
    public String getNickName() {
        return nickName;
    }
    
    public void setHeaderImageUrl(String url){
    	headerImageUrl=url;
    }
    public String getHeaderImageUrl(){
    	return headerImageUrl;
    }
    /**
     * 设置昵称
     * 
     * @param nickName
     */
    public void setNickName(String nickName) {
        // Only names of 1 to 50 String.length units are stored, and only these set MASK_BASE_INFO.
        // A null, empty or longer name leaves both the field and the mask unchanged.
        if (nickName != null) {
            int MIN_NICK_NAME_LENGTH = 1;
            int MAX_NICK_NAME_LENGTH = 50;
        	 if(nickName.length() >= MIN_NICK_NAME_LENGTH && nickName.length() <= MAX_NICK_NAME_LENGTH) {
        	      this.nickName = nickName;
        	      setMask(MASK_BASE_INFO);
        	 }
        }
    }

    /**
     * 出生年
     */
    public String getBornYear() {
        return bornYear;
    }

    /**
     * 设置出生年
     * 
     * @param bornYear
     */
    public void setBornYear(String bornYear) {
        this.bornYear = bornYear;
    }

    /**
     * 出生月
     */
    public String getBornMonth() {
        return bornMonth;
    }

    /**
     * 出生月
     * 
     * @param bornMonth
     */
    public void setBornMonth(String bornMonth) {
        this.bornMonth = bornMonth;
    }

    /**
     * 出生日
     */
    public String getBornDay() {
        return bornDay;
    }

    /**
     * 出生日
     * 
     * @param bornDay
     */
    public void setBornDay(String bornDay) {
        this.bornDay = bornDay;
    }

    /**
     * 用户性别
     */
    public Sex getSex() {
        return sex;
    }

    /**
     * 设置性别
     * 
     * @param sex
     */
    public void setSex(Sex sex) {
        this.sex = sex;
    }

    /**
     * 用户省份编码
     */
    public String getProvince() {
        return province;
    }
    
    /**
     * 获取省份名
     * 
     * @param ctx 上下文信息
     * 
     * @return 省份名
     */
    public String getProvinceName(Context ctx) {
        // Resolves the stored province code through the AreaCsv instance obtained for the given
        // context.
        return AreaCsv.getInstance(ctx).getArea(province);
    }

    /**
     * 设置用户省份编码
     * 
     * @param province
     */
    public void setProvince(String province) {
        this.province = province;
    }

    /**
     * 用户城市编码
     * 
     */
    public String getCity() {
        return city;
    }

    /**
     * 获取城市名
     * 
     * @param ctx 上下文信息
     * 
     * @return 城市名
     */
    public String getCityName(Context ctx) {
        // Passes the province code together with the city code to the lookup.
        return AreaCsv.getInstance(ctx).getArea(province, city);
    }
    
    /**
     * 设置用户城市编码
     * 
     * @param city
     */
    public void setCity(String city) {
        this.city = city;
    }
    
    /**
     * 用户真实姓名
     */
    public String getTrueName() {
        return trueName;
    }
    
    /**
     * 设置用户真实姓名
     * 
     * @param trueName
     */
    public void setTrueName(String trueName) {
        // Null is stored as an empty string, so after this setter getTrueName never returns null.
        // A Parcel round trip can still restore null, because it bypasses the setter.
        this.trueName = trueName == null ? "" : trueName;
    }

    /**
     * 用户积分
     * 
     * @return point
     */
    public String getPoint(){
    	return this.point;
    }
    
    /**
     * 设置用户积分
     * 
     * @param point
     */
    public void setPoint(String point) {
    	// The value is stored even when null, but only a non-null point sets MASK_POINT. A later
    	// null does not clear the bit.
    	this.point = point;
    	if (point != null)
    	    setMask(MASK_POINT);
    }
    
    /**
     * 用户表情
     * 
     * @return emotion
     */
    public String getEmotion(){
    	return this.emotion;
    }
    
    /**
     * 设置用户表情
     * 
     * @param emotion
     */
    public void setEmotion(String emotion) {
    	// Follows the same rule as setPoint: null is stored, but only a non-null emotion sets
    	// MASK_EMOTION.
    	this.emotion = emotion;
    	if (emotion != null)
    	    setMask(MASK_EMOTION);
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // The order must match createFromParcel: mask, uin, nickname, year, month, day, sex, true
        // name, province, city, checksum, point, emotion.
        dest.writeInt(mask);
        dest.writeString(uin);
        dest.writeString(nickName);
        dest.writeString(bornYear);
        dest.writeString(bornMonth);
        dest.writeString(bornDay);
        // The Sex enum goes through Java serialization, and the reader casts it back to Sex.
        dest.writeSerializable(sex);
        dest.writeString(trueName);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(checkSum);
        dest.writeString(point);
        dest.writeString(emotion);
    }
    
    public static final Parcelable.Creator<UserInfo> CREATOR = new Parcelable.Creator<UserInfo>() {

        @Override
        public UserInfo createFromParcel(Parcel in) {

            UserInfo entry = new UserInfo();
            // Fields are assigned directly, bypassing the setters. The mask is restored as it was,
            // and neither the nickname length check nor the trueName null rule runs.
            entry.mask = in.readInt();
            entry.uin = in.readString();
            entry.nickName = in.readString();
            entry.bornYear = in.readString();
            entry.bornMonth = in.readString();
            entry.bornDay = in.readString();
            entry.sex = (Sex) in.readSerializable();
            entry.trueName = in.readString();
            entry.province = in.readString();
            entry.city = in.readString();
            entry.checkSum = in.readString();
            entry.point = in.readString();
            entry.emotion = in.readString();

            return entry;
        }

        @Override
        public UserInfo[] newArray(int size) {

            return null;
        }
    };
}
