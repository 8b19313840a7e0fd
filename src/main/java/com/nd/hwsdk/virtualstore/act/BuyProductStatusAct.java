/*
 * Asks the store whether the current user may use a given product and turns the reply into a
 * ProductOwnershipInfo for the callback. req stores the inputs, builds a MessageHandler filtered
 * on the id in reqData, and posts the request with ProductId as its parameter. On completion,
 * responseHttp reads the buffer, cancels the transfer and parses the reply. A success code hands
 * off to saveResponse, which sets ownership, a clamped error code and description, and the fee
 * type. setAuthInfo then reads the AuthInfo JSON object for owned products, and extendsAuthInfo
 * sets the device flag. Failed connections or transfers reach the callback as -2, and empty or
 * unparsable replies as -3.
 */
package com.nd.hwsdk.virtualstore.act;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.act.BaseAct;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.entry.ProductAuthInfo;
import com.nd.hwsdk.entry.ProductOwnershipInfo;
import com.nd.hwsdk.http.HttpRequest;
import com.nd.hwsdk.http.HttpResponse;
import com.nd.hwsdk.util.AddressActUtil;
import com.nd.hwsdk.util.LogDebug;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 查询已购买商品的购买信息-接口ID:607
 */
public class BuyProductStatusAct extends BaseAct {
    private int appId;// 应用id
    private String productId;// 商品id

    private final short ACT = 607;
    private MessageHandler messageHandler;
    /**
     * Id of the request in flight; listeners ignore events for any other id.
     */
    private int reqData;
    private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();
    private HttpResponse response;

    public BuyProductStatusAct() {
        super();
    }

    /**
     * @param context      上下文信息
     * @param productId    商品id
     * @param listener     callback
     */
    public int req(int appId, String productId, Context context,
                   CallbackListener<ProductOwnershipInfo> listener) {
        this.ctx = context;
        this.productId = productId;
        this.callbackListener = listener;
        this.appId = appId;
        netListener();
        LogDebug.d(TAG, "begin request data!", ctx);
        int result = reqData();
        return result;
    }

    private void netListener() {
        messageHandler = new MessageHandler();
        messageHandler
                .setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {
                    @Override
                    public void onProcessComplete(int requestId, int result) {
                        if (requestId == reqData) {
                            responseHttp(requestId);
                        }
                    }
                });
        messageHandler
                .setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {
                    @Override
                    public void onBuildConnect(int requestId, int result) {
                        // A nonzero connect result for the current request is reported as -2; a
                        // zero result waits for completion.
                        if (!(result == 0)) {
                            // 请求数据连接建立结果
                            if (requestId == reqData) {
                                callBack(response, -2, null);
                            }
                        }
                    }
                });

        messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {
            @Override
            public void onProcessError(int requestId, int result, Exception ex) {
                if (requestId == reqData) {
                    if (!(result == 0)) {
                        callBack(response, -2, null);
                    }
                }
            }
        });
    }

    private void responseHttp(int requestId) {
        // Read the buffer before closeHTTP removes its map entry.
        BufferData bufferData = hashMap.get(requestId);
        closeHTTP();
        // A null or empty body is reported as -3 without parsing.
        if (bufferData.getByteBuffer() == null
                || bufferData.getByteBuffer().length <= 0) {
            callBack(response, -3, null);
        } else {
            response = new HttpResponse(bufferData.getByteBuffer());

            // Only when isInvalidFlag returns true is the server code used; otherwise -3 is
            // reported.
            if (response.isInvalidFlag()) {
                int errorCode = response.getErrorCode();

                switch (errorCode) {

                case 0: {
                    LogDebug.d(TAG, "success request data!", ctx);
                    saveResponse(errorCode);
                }
                    break;

                case 2: {
                    LogDebug.e(TAG, "this error code is " + errorCode, ctx);
                    // Code 2 also clears the global login flag.
                    ConstantParam.isLogin = false;
                    callBack(response, errorCode, null);
                }
                    break;

                default: {
                    LogDebug.e(TAG, "this error code is " + errorCode, ctx);
                    callBack(response, errorCode, null);
                }
                    break;
                }
            } else {
                LogDebug.e(TAG, "Invalid data!", ctx);
                callBack(response, -3, null);
            }
        }
    }

    private void saveResponse(int errorCode) {
        ProductOwnershipInfo productOwnershipInfo = new ProductOwnershipInfo();
        // The product id comes from the request, not from the reply.
        productOwnershipInfo.setProductId(productId);

        // 须设置可用情况和错误信息
        String strCanUser = response.getValueByParam("CanUse");
        boolean bHaveOwnerShip = false;
        // Only a CanUse value of exactly "1" after trimming grants ownership; null, "0" or any
        // other text leaves it false.
        if ((strCanUser != null && strCanUser.trim().equals("1"))) {
            bHaveOwnerShip = true;
        }

        productOwnershipInfo.setOwnership(bHaveOwnerShip);

        if (!bHaveOwnerShip) {
            // 不能使用时，这里需要给出原因；无法识别的错误码按3处理
            String strErrorCode = response.getValueByParam("ErrCode");
            // Examples: "2" stays 2, "7" is clamped to 3, and "-1" becomes 3; null or "abc" fail
            // parseInt and fall back to 3. The stored code is therefore always between 0 and 3.
            int iErrcode = 3;
            try {
                iErrcode = Integer.parseInt(strErrorCode);
            } catch (Exception ex) {
                iErrcode = 3;
            }

            if (iErrcode > 3) {
                iErrcode = 3;
            }

            if (iErrcode < 0) {
                iErrcode = 3;
            }
            productOwnershipInfo.setErrorCode(iErrcode);

            productOwnershipInfo.setErrorDesc(response.getValueByParam("ErrDesc"));
        } else {
            // 可以使用时，这里需要清空
            productOwnershipInfo.setErrorCode(0);
            productOwnershipInfo.setErrorDesc("");
        }

        // 需设置授权信息
        String strFeeType = response.getValueByParam("FeeType");

        // Only the exact strings "1", "2" and "4" set a fee type and auth info; any other FeeType,
        // including null, leaves both at the ProductOwnershipInfo defaults.
        if ("1".equals(strFeeType)) {
            setAuthInfo(1, productOwnershipInfo);
        } else if ("2".equals(strFeeType)) {
            setAuthInfo(2, productOwnershipInfo);
        } else if ("4".equals(strFeeType)) {
            setAuthInfo(4, productOwnershipInfo);
        }

        // On this path the callback gets code 0 together with the filled object.
        callBack(response, errorCode, productOwnershipInfo);
    }

    /**
     * 取授权信息，仅在可使用时填充
     * 
     * @param feeType
     *            授权类型
     */
    private void setAuthInfo(int feeType,
            ProductOwnershipInfo productOwnershipInfo) {
        // The fee type is recorded even when the product cannot be used. Auth info is cleared
        // first, so it stays null unless a branch below completes.
        productOwnershipInfo.setFeeType(feeType);

        productOwnershipInfo.setAuthInfo(null);
        if(!productOwnershipInfo.hasOwnership()){
            return;
        }
        
        // Bits are tested in the order 2, 4, 1; since the caller passes only 1, 2 or 4, each value
        // reaches exactly one branch.
        if ((feeType & 2) != 0) {
            try {
                // A missing AuthInfo object or RemainCnt field throws JSONException, which is
                // caught below and leaves auth info null.
                JSONObject jsonObject = response.getResponseJSONObject();

                JSONObject valueObject = jsonObject
                        .getJSONObject("AuthInfo");

                ProductAuthInfo productAuthInfo = new ProductAuthInfo();
                String strRemainCnt = valueObject
                        .getString("RemainCnt");

                // An empty or non-numeric RemainCnt leaves the count at its default.
                if (strRemainCnt != null && !strRemainCnt.trim().equals("".trim())) {
                    try {
                        productAuthInfo.setRemainCnt(Integer.parseInt(strRemainCnt));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                // 开始时间
                String strStartTime = valueObject.optString("StartTime", null);

                // The literal text "null" is treated like an absent start time, so only real
                // values are stored.
                if (strStartTime != null && !"null".equals(strStartTime.trim())) {
                    productAuthInfo.setStartTime(strStartTime);
                }

                // 结束时间
                String strEndTime = valueObject.optString("EndTime", null);

                // The end time follows the same rule as the start time.
                if (strEndTime != null && !"null".equals(strEndTime.trim())) {
                    productAuthInfo.setEndTime(strEndTime);
                }
                // Limited is read last; if it is missing, the exception skips setAuthInfo, so auth
                // info stays null.
                extendsAuthInfo(productAuthInfo, valueObject);
                productOwnershipInfo.setAuthInfo(productAuthInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if ((feeType & 4) != 0) {
            try {
                JSONObject jsonObject = response.getResponseJSONObject();

                JSONObject valueObject = jsonObject
                        .getJSONObject("AuthInfo");
                ProductAuthInfo productAuthInfo = new ProductAuthInfo();
                String strRemainCnt = valueObject
                        .getString("RemainCnt");

                // Fee type 4 fills only the remaining count and the device flag, with no start or
                // end time.
                if (strRemainCnt != null && !strRemainCnt.trim().equals("".trim())) {
                    try {
                        productAuthInfo.setRemainCnt(Integer.parseInt(strRemainCnt));
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                extendsAuthInfo(productAuthInfo, valueObject);
                productOwnershipInfo.setAuthInfo(productAuthInfo);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ((feeType & 1) != 0) {
            // 需要返回授权数据
            try {
                JSONObject jsonObject = response.getResponseJSONObject();
                JSONObject valueObject = jsonObject
                        .getJSONObject("AuthInfo");

                ProductAuthInfo productAuthInfo = new ProductAuthInfo();

                // Fee type 1 stores a count of -1 instead of reading RemainCnt; AuthInfo is still
                // read for its Limited field.
                productAuthInfo.setRemainCnt(-1);
                extendsAuthInfo(productAuthInfo, valueObject);

                productOwnershipInfo.setAuthInfo(productAuthInfo);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 
     * @param productAuthInfo
     * @throws JSONException
     */
    private void extendsAuthInfo(ProductAuthInfo productAuthInfo,
            JSONObject valueObject) throws JSONException {
        // A Limited value of 0 marks the product as not usable on this device, and any other
        // integer marks it usable. getInt throws if the field is missing or not numeric, and the
        // caller's catch then leaves auth info null.
        int iLimited = valueObject.getInt("Limited");
        if (iLimited == 0) {
        	productAuthInfo.setUsableOnCurrentDevice(false);
        } else {
        	productAuthInfo.setUsableOnCurrentDevice(true);
        }
    }

    private void closeHTTP() {
        try {
            // Releases the finished transfer and drops its buffer entry; exceptions are only
            // printed, so parsing continues.
            CNetHttpTransfer.getInstance().netCancelTransfer(reqData,
                    messageHandler);
            hashMap.remove(reqData);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private int reqData() {
        BufferData bufferData = new BufferData();
        // The URL is derived from act 607 and the shop base URL, and the returned id keys the
        // buffer.
        reqData = CNetHttpTransfer.getInstance().netPostGetData(AddressActUtil
                .getInstance().getUrlByAct(ACT, Constant.getShopUrl()),
                setReqData(), bufferData, null, messageHandler, ctx);
        hashMap.put(reqData, bufferData);
        return reqData;
    }

    private byte[] setReqData() {
        HttpRequest httpRequestHead = new HttpRequest((byte) 0, ACT, ctx);
        return httpRequestHead.getHttpRequestData(setReqParam());

    }

    /**
     * @return 参数
     */
    private HashMap<String, String> setReqParam() {
        LogDebug.d("TAG", "Set request parameters!", ctx);
        HashMap<String, String> param = new HashMap<String, String>();
        // Only ProductId is sent as a parameter.
        param.put("ProductId", productId);
        return param;
    }

}
