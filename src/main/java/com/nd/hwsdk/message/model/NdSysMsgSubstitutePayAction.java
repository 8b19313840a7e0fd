/*
 * Action for tag command 4. When clicked, it reads an order number from the tag's first parameter
 * and hands it to the recharge view's pay-for-another flow.
 */
package com.nd.hwsdk.message.model;

import com.nd.hwsdk.entry.Tag;
import com.nd.hwsdk.more.views.NDMoreBeanRechargeView;
import com.nd.hwsdk.widget.NdFrameInnerContent;

import java.util.List;

/**
 * pay for another
 */
public class NdSysMsgSubstitutePayAction extends NdSysMsgAction {

    /**
     * 订单号
     */
    private String mOrder;

    /**
     *
     * @param wrapper
     * @param tag
     */
    public NdSysMsgSubstitutePayAction(NdSysMsgWrapper wrapper, Tag tag) {
        super(wrapper, tag);
    }

    @Override
    public void doAction(NdFrameInnerContent container) {
        // Parameters are read on every click rather than in the constructor. An order found once
        // stays set, because init never clears it.
        init();
        if (null == mOrder) {
            return;
        }
        // The order goes to a static entry on the recharge view, so the container passed in here
        // is not used.
        NDMoreBeanRechargeView.payForAnother(mOrder);
    }

    /**
     * 初始化参数
     */
    private void init() {
        List<String> param = mTag.getParams();
        if (null != param && param.size() >= 1) {
            mOrder = param.get(0);
        }
    }

}
