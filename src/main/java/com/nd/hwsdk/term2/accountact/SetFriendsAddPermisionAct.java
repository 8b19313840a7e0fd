/*
 * Updates a user's privacy and password settings on the server and returns the server's view of
 * them as a Permission. req takes four optional string settings; setReqParam sends only the
 * non-null ones, so a caller can change one setting and leave the rest out. As in the sibling
 * requests, netListener must create the MessageHandler before reqData posts, and the listeners
 * react only to the latest request number. On code 0 saveResponse converts the reply's CanAdd,
 * CanPayPassword and CanPassword values into the Permission and also updates the SDK's
 * has-set-password state; other codes and failures call back with null.
 */
package com.nd.hwsdk.term2.accountact;

import android.content.Context;

import com.nd.hwsdk.CallbackListener;
import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.act.BaseAct;
import com.nd.hwsdk.constant.Constant;
import com.nd.hwsdk.constant.ConstantParam;
import com.nd.hwsdk.entry.AddFriendPermission;
import com.nd.hwsdk.entry.CanPayPassword;
import com.nd.hwsdk.entry.Permission;
import com.nd.hwsdk.http.HttpRequest;
import com.nd.hwsdk.http.HttpResponse;
import com.nd.hwsdk.util.AddressActUtil;
import com.nd.hwsdk.util.HashParam;
import com.nd.hwsdk.util.LogDebug;
import com.nd.net.netengine.BufferData;
import com.nd.net.netengine.CNetHttpTransfer;
import com.nd.net.netengine.MessageHandler;

import java.util.HashMap;

public class SetFriendsAddPermisionAct extends BaseAct<Permission> {

    /**
     * Action number 10 selects the endpoint and the request header.
     */
    private final short ACT = 10;

    private HashMap<Integer, BufferData> hashMap = new HashMap<Integer, BufferData>();

    private MessageHandler messageHandler;

    private int reqData;

    private HttpResponse response;

    /**
     * Kept after sending so saveResponse can stamp it onto the returned AddFriendPermission.
     */
    private String uin;

    /**
     * Setting values are passed through as strings; null means the key is left out.
     */
    private String canAdd;

    private String canPayPassword;
    
    private String canPassword;

    /**
     * Returns the request number from reqData; the result arrives later through callbackListener.
     */
    public int req(String uin, String canAdd, String canPayPassword, String canPassword, Context ctx,
                   CallbackListener<Permission> callbackListener) {

        this.uin = uin;

        this.canAdd = canAdd;

        this.canPayPassword = canPayPassword;
        
        this.canPassword = canPassword;

        this.ctx = ctx;

        this.callbackListener = callbackListener;

        netListener();

        LogDebug.d(TAG, "begin request data!", ctx);

        return this.reqData();
    }

    private void netListener() {
        this.messageHandler = new MessageHandler();
        this.messageHandler.setOnProcessCompleteListener(new MessageHandler.OnProcessCompleteListener() {

            @Override
            public void onProcessComplete(int reqno, int cmd) {

                // Replies for any earlier or unrelated request number are ignored.
                if (reqno == SetFriendsAddPermisionAct.this.reqData) {
                    SetFriendsAddPermisionAct.this.responseHttp(reqno);
                }
            }
        });

        this.messageHandler.setOnBuildConnectListener(new MessageHandler.OnBuildConnectListener() {

            @Override
            public void onBuildConnect(int reqno, int result) {

                if (result != 0 && reqno == SetFriendsAddPermisionAct.this.reqData) {

                    // Connection failure is reported as -2; response may still be null here.
                    SetFriendsAddPermisionAct.this.callBack(SetFriendsAddPermisionAct.this.response, -2, null);
                }

            }
        });

        this.messageHandler.setOnProcessErrorListener(new MessageHandler.OnProcessErrorListener() {

            @Override
            public void onProcessError(int reqno, int error, Exception result) {

                if (reqno == SetFriendsAddPermisionAct.this.reqData && error != 0) {

                    SetFriendsAddPermisionAct.this.callBack(SetFriendsAddPermisionAct.this.response, error, null);
                }
            }
        });
    }

    private void responseHttp(int reqno) {

        // Fetched before closeHTTP, which removes the entry from hashMap.
        BufferData bufferData = this.hashMap.get(reqno);

        this.closeHTTP();

        if (bufferData.getByteBuffer() == null || bufferData.getByteBuffer().length <= 0) {

            this.callBack(this.response, -3, null);
        } else {

            this.response = new HttpResponse(bufferData.getByteBuffer());

            // A true flag is the accepted case; false is reported as -3.
            if (this.response.isInvalidFlag()) {

                int errorCode = this.response.getErrorCode();

                switch (errorCode) {
                    case 0: {
                        // 请求成功
                        LogDebug.d(TAG, "success request data!", this.ctx);

                        this.saveResponse(errorCode);

                        break;
                    }

                    case 2: {
                        LogDebug.e(TAG, "this error code is " + errorCode, this.ctx);
                        // Code 2 clears the global login flag and reports with no Permission.
                        ConstantParam.isLogin = false;
                        this.callBack(this.response, errorCode, null);
                        break;
                    }

                    default: {
                        LogDebug.e(TAG, "this error code is " + errorCode, this.ctx);
                        this.callBack(this.response, errorCode, null);
                        break;
                    }
                }

            } else {
                LogDebug.e(TAG, "Invalid data!", this.ctx);
                this.callBack(this.response, -3, null);
            }
        }
    }

    private void saveResponse(int errorCode) {

        Permission permission = new Permission();

        String tmpCanAdd = this.response.getValueByParam("CanAdd");

        // An AddFriendPermission is attached whenever CanAdd is present; only "0", "1" or "2" set
        // its value, so "3" attaches the object without calling setCanAddFriend.
        if (tmpCanAdd != null) {

            AddFriendPermission addFriendPermission = new AddFriendPermission();

            addFriendPermission.setUin(this.uin);

            if (tmpCanAdd.equals("0")) {

                addFriendPermission.setCanAddFriend(0);

            } else if (tmpCanAdd.equals("1")) {

                addFriendPermission.setCanAddFriend(1);

            } else if (tmpCanAdd.equals("2")) {

                addFriendPermission.setCanAddFriend(2);
            }

            permission.setAddFriendPermission(addFriendPermission);
        }

        String tmpCanPayPassword = this.response.getValueByParam("CanPayPassword");
        // Only "0" or "1" produce a CanPayPassword; other values leave it unset on the Permission.
        if (tmpCanPayPassword != null) {
            if (tmpCanPayPassword.equals("0")) {
                permission.setCanPayPassword(new CanPayPassword(0));
            } else if (tmpCanPayPassword.equals("1")) {
                permission.setCanPayPassword(new CanPayPassword(1));
            }
        }
        
        // The local variable is reused here for the CanPassword value.
        tmpCanPayPassword = this.response.getValueByParam("CanPassword");
        
        if (tmpCanPayPassword != null) {
            // "0" records no password and tells CommplatformSdk none is set; "1" records and
            // reports the opposite; any other value changes neither.
            if (tmpCanPayPassword.equals("0")) {
                permission.setCanPassword(0);
                CommplatformSdk.getInstance().setHasSetPassword(false);
            } else if (tmpCanPayPassword.equals("1")) {
            	permission.setCanPassword(1);
                CommplatformSdk.getInstance().setHasSetPassword(true);
            }
        }

        // Called even when none of the three keys was present, giving an empty Permission.
        this.callBack(this.response, errorCode, permission);

    }

    private void closeHTTP() {
        try {
            // Exceptions from cancelling are printed and swallowed so reply handling continues.
            CNetHttpTransfer.getInstance().netCancelTransfer(this.reqData, this.messageHandler);
            this.hashMap.remove(this.reqData);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    private int reqData() {
        BufferData bufferData = new BufferData();
        // The URL comes from ACT and the base URL; the returned number becomes the current
        // request.
        this.reqData = CNetHttpTransfer.getInstance().netPostGetData(AddressActUtil.getInstance().getUrlByAct(this.ACT,
                Constant.getUrl()), this.setReqData(),
                bufferData, null,
                this.messageHandler,
                this.ctx);
        this.hashMap.put(this.reqData, bufferData);
        return this.reqData;
    }

    /**
     * 设置请求的数据
     */
    private byte[] setReqData() {

        // Header type byte 0 with ACT; the body comes from setReqParam.
        HttpRequest httpRequestHead = new HttpRequest((byte) 0, this.ACT,
                this.ctx);

        return httpRequestHead.getHttpRequestData(this.setReqParam());

    }

    /**
     * 设置请求的键值对
     */
    private HashMap<String, String> setReqParam() {

        LogDebug.d("TAG", "Set request parameters!", this.ctx);

        HashParam<String, String> param = new HashParam<String, String>();

        // Example: req(uin, "1", null, null, ...) sends only Uin and CanAdd.
        if (this.uin != null) {
            param.putParam("Uin", this.uin);
        }

        if (this.canAdd != null) {
            param.putParam("CanAdd", this.canAdd);
        }

        if (this.canPayPassword != null) {
            param.putParam("CanPayPassword", this.canPayPassword);
        }
        
        if (this.canPassword != null) {
            param.putParam("CanPassword", this.canPassword);
        }

        return param;

    }

}
