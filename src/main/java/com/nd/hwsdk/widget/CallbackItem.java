/*
 * Pairs a caller-chosen integer id with a callback listener, so NdFrameInnerContent can find,
 * destroy and remove callbacks by id.
 */
package com.nd.hwsdk.widget;

import com.nd.hwsdk.CallbackListener;

/**
 * 带id的回调项
 */
class CallbackItem {
    public int mId;
    public CallbackListener<?> mListener;

    public CallbackItem(int aId, CallbackListener<?> aListener) {
        mId = aId;
        mListener = aListener;
    }
}
