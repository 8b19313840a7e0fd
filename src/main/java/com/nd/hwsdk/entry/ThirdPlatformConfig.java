/*
 * Builds the login address for a third-party platform. A configured login URL is used when
 * present. Otherwise the backup URL gets the platform id and type appended as URL-encoded query
 * parameters. The redirect URL is stored and returned unchanged.
 */
package com.nd.hwsdk.entry;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * <p> Description: 帐号sdk的第三方平台参数配置</p>
 */
public class ThirdPlatformConfig {

	private String mLoginUrl;
	private String mBackupUrl;
	private String mRedirectUrl;
	
	public ThirdPlatformConfig(String aUrl,String backupUrl,String aRedirectUrl){
		
		mLoginUrl = aUrl;
		mBackupUrl = backupUrl;
		mRedirectUrl = aRedirectUrl;
	}
	
	public String getUrl(String thirdplatformType,String thirdplatformId)
	{
		// TextUtils.isEmpty treats both null and "" as missing, so makeUrl is skipped only when
		// mLoginUrl is non-empty.
		return !TextUtils.isEmpty(mLoginUrl)?mLoginUrl:makeUrl(mBackupUrl, thirdplatformId, thirdplatformType);
	}
	
	
	public String getRedirectUrl(){
		
		return mRedirectUrl;
	}
	
    private  String makeUrl(String url,String thirdplatformId,String thirdplatformType) {
    	StringBuilder builder = new StringBuilder(128);
    	// A HashMap has no fixed iteration order, so the two parameters may appear in either order
    	// in the query.
    	Map<String,String> map = new HashMap<String, String>();
    	map.put("ThirdplatformId", thirdplatformId);
    	map.put("ThirdplatformType", thirdplatformType);
    	builder.append(url);
    	
        String params = getParamString (map);

        // Joins with & when the base already has a query, so base?x=1 becomes
        // base?x=1&ThirdplatformId=…. Otherwise it joins with ?.
        if (url.indexOf('?') >= 0) {
            builder.append("&");
        } else {
            builder.append("?");
        }

        builder.append(params);
        return builder.toString();
    }

    private static String getParamString (Map<String,String> urlParams) {
        return URLEncodedUtils.format(getParamsList(urlParams), "utf-8");
    }

    private static List<BasicNameValuePair> getParamsList (Map<String,String> urlParams)
    {
    	 List<BasicNameValuePair> lparams = new LinkedList<BasicNameValuePair>();
        for (Map.Entry<String, String> entry : urlParams.entrySet ()) {
        	lparams.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        return lparams;
    }
    
}
