/*
 * Sends a system message to the detail page with action or without it, choosing by
 * data.isAction(); data must not be null.
 */
package com.nd.hwsdk.message.views;

import com.nd.hwsdk.message.model.NdSysMsgWrapper;

public class NdSysMsgDetailViewSwitcher {

    /**
     * 根据消息类别选择跳转入口（无Action则跳转到详情页-无Action，否则跳转到详情页-有Action）
     */
    public static void switchTo(NdSysMsgWrapper data) {
        boolean isAction = data.isAction();
        if (isAction) {
            NdSysMsgDetailActionView.showSysMsgDetailActionView(data);
        } else {
            NdSysMsgDetailNoActionView.showSysMsgDetailNoActionView(data);
        }
    }
}
