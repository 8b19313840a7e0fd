/*
 * Keeps registration-flow statistics in static fields of REG. These are counters for the phone and
 * SMS-code steps, page-name constants, and open_pages_flow, a list of page names. commit only
 * calls clean, so committing just resets the fields.
 */
package com.nd.hwsdk.util;

import java.util.ArrayList;

public class StatisticUtil {
	
	public static class REG{	
		class RegAccountInfo{
			String accountId;		
			String accountNick;		
			long regTime;
			String deviceModel;
			String appid;
			String sdkVersion;
			String netType;
		}	
		
		/**
		 * The type is an inner class of REG, so creating one needs a REG instance.
		 */
		public static RegAccountInfo accountInfo;
		
		//成功提交号码至服务器，等待进入下一个填写验证码页面
		public static int fill_phone_commit_success_count = 0;
		
		public static int open_country_page__back_count = 0; //打开选取国家页面数(返回按钮)
		
		public static int fill_phone_back_count = 0; //填写手机号码页面返回按钮计数
		
		public static ArrayList<String> open_pages_flow = new ArrayList<String>();
		
		public static String REG_PHONE_PAGE = "REG_PHONE_PAGE";
		public static String REG_SMSCODE_PAGE = "REG_SMSCODE_PAGE";
		public static String REG_COUNRTY_PAGE = "REG_COUNTRY_PAGE";
		
		public static int fill_phone_commit_act_failure_count = 0; //提交手机号码至服务器出错(前端出错)
		
		public static int fill_phone_commit_usr_failure_count = 0; //提交手机号码给服务端,用户自己出错(已被注册，手机格式长度有问题)
		
		public static int open_reg_page_back_count = 0; //从登陆界面打开注册页面,返回到登录的数量（点击返回按钮，）
		
		public static int in_reg_page_from_page = 0; //主动点击切换到注册界面的个数
		
		//填写验证码页面
		public static int fill_smscode_back_count = 0; //填写验证码界面,点击返回按钮,后退到注册界面		
		public static int fill_smscode_commit_failure_count = 0; //填写完验证码点击注册出错(手机验证码错误)
		public static int fill_smscode_commit_success_count = 0; //验证码验证成功 			
		
		/**
		 * Resets the page list, the page-switch counters and the phone-step counters. The three
		 * fill_smscode counters keep their values.
		 */
		public static void clean(){
			open_pages_flow.clear();
			open_reg_page_back_count = 0;
			in_reg_page_from_page = 0;
			open_country_page__back_count = 0;
			fill_phone_back_count = 0;
			fill_phone_commit_success_count = 0;
			fill_phone_commit_act_failure_count = 0;
			fill_phone_commit_usr_failure_count = 0;

		}
		
		public static void commit(){
			clean();
		}
		
	}
}
