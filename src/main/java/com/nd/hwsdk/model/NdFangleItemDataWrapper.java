/*
 * Adds time, image list and checksum update to list item wrappers. Each final underscore method
 * first checks the wrapped object and returns null or does nothing when it is absent; only then
 * does it call the subclass's abstract method. FangleImage describes one image by its type, an
 * owner id and a checksum.
 */
package com.nd.hwsdk.model;

public abstract class NdFangleItemDataWrapper<T> extends NdListItemDataWrapper<T> {

    public final String _getTime(){
        return this.isNull() ? null : getTime();
    }

    public final FangleImage[] _getImagesList(){
        return this.isNull() ? null : getImagesList();
    }

    public final void _updateChecksum(FangleImage fangleImage){
        if(!this.isNull()){
            updateChecksum(fangleImage);
        }
    }


    /**
     * 图片信息体
     */
    public static final class FangleImage {

        // 用户截图
        public static final int FangleImage_Type_User = 0;
        // 应用图片
        public static final int FangleImage_Type_App = 1;

        // 区分上述两种图，可能获取方式不同
        public int mFangleImageType = FangleImage_Type_User;
        // 用户Id, or 应用Id
        public String mUin;
        // 用户上传, or 应用Icon
        public String mChecksum;
    }

    public abstract String getTime();
    public abstract FangleImage[] getImagesList();
    public abstract void updateChecksum(FangleImage fangleImage);

}
