/*
 * Base for list item wrappers. init stores the wrapped object, and each final underscore method
 * returns null or does nothing when no object is stored; otherwise it delegates to the subclass's
 * abstract accessor. Callers can use the underscore forms without their own null checks, while
 * subclass accessors may assume data is present.
 */
package com.nd.hwsdk.model;

/**
 * List结点包装数据接口类
 * 目的在于抽象每个List项目所具有的基本信息，利于多个List共享处理模型
 */
public abstract class NdListItemDataWrapper<T> {

    // 装饰对象
    protected T mWrapperData;

    public void init(T data) {
        mWrapperData = data;
    }

    public T getData(){
        return mWrapperData;
    }

    /**
     * Subclasses use this same test in their own guarded methods, such as the Fangle and invite
     * wrappers.
     */
    protected boolean isNull() {
        return null == mWrapperData;
    }

    public abstract String getName();

    public final String _getUin(){
        return this.isNull() ? null : getUin();
    }

    public abstract String getUin();

    public final String _getChecksum(){
        return this.isNull() ? null : getChecksum();
    }

    public abstract String getChecksum();

    public final void _setChecksum(String checksum){
        if(!this.isNull()){
            setChecksum(checksum);
        }
    }

    public abstract void setChecksum(String checksum);

    public final CharSequence _getName(){
        return this.isNull() ? null : getName();
    }

    public final CharSequence _getContent(){
        return this.isNull() ? null : getContent();
    }

    public abstract CharSequence getContent();
}
