/*
 * Static helpers for the account UI. They validate account names, emails, passwords, nicknames and
 * message text, and some of them show a toast through HttpToast when they reject input. They also
 * read device and screen values, format user profile text, dates and file sizes, and handle small
 * file and bitmap jobs. The profile formatters combine AreaCsv lookups with getServerYear, which
 * prefers the time string held by CommplatformSdk over the device clock. getDefaultIconType works
 * out its answer once and keeps it in the shared static ND2UIConstant.iconType.
 */
package com.nd.hwsdk.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.nd.hwsdk.CommplatformSdk;
import com.nd.hwsdk.entry.Sex;
import com.nd.hwsdk.entry.ThirdAccountTypeInfo;
import com.nd.hwsdk.entry.UserInfo;
import com.nd.hwsdk.r.R;
import com.nd.hwsdk.widget.AreaCsv;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 91账号系统uiUtil类
 * 
 */
public class ND2UIUtil {

	/**
	 * Accepts 4 to 70 characters, where each one is a lowercase ASCII letter or a character that
	 * Character.isDigit accepts; null or blank input fails. For example "abc12" passes, "Abc12"
	 * fails on the uppercase letter and "ab1" fails on length.
	 */
	public static boolean check91Account(String account) {
		boolean flag = false;
		if (account == null || account.trim().equals("".trim())
				|| account.length() < 4 || account.length() > 70) {
			return flag;
		}
		for (int i = 0; i < account.length(); i++) {
			char c = account.charAt(i);
			if (!Character.isDigit(c)) {
				if (c >= 'a' && c <= 'z') {
					continue;

				} else {
					return flag;
				}
			} else {
				boolean cc = Pattern.matches("[\u4E00-\u9FA5]", String
						.valueOf(c));
				if (cc) {
					return false;
				}
			}
		}
		return true;

	}

	/**
	 * 是否有字符(除数字和字母以外)
	 * 
	 * @param account
	 * @return
	 */
	public static boolean checkChar(String account) {
		boolean flag = false;
		for (int i = 0; i < account.length(); i++) {
			char c = account.charAt(i);
			if (!Character.isDigit(c) && !Character.isLetter(c)) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	/**
	 * 是否为邮箱
	 * 
	 * @param account
	 * @return
	 */
	public static boolean checkIsEmail(String account) {
		boolean flag = false;
		if (account == null || account.trim().equals("".trim())
				|| account.length() < 4 || account.length() > 40) {
			return flag;
		}

		Pattern p = Pattern
				.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*.\\w+([-.]\\w+)*");
		Matcher m = p.matcher(account);
		flag = m.matches();
		return flag;
	}

	/**
	 * 检测密码不含字符
	 * 
	 * @param password
	 * @return
	 */
	public static boolean checkPass(String password) {
		if (password == null || password.trim().equals("".trim())
				|| password.length() < 6 || password.length() > 14
				|| checkChinese(password) || checkSpace(password)
				|| checkChar(password)) {

			return false;
		}
		return true;
	}

	/**
	 * 检测密码不含字符的合法性 并提示
	 * 
	 * @param password
	 * @return
	 */
	public static boolean checkPass(Context ctx, String password) {
		boolean flag = false;
		if (password == null || password.trim().equals("".trim())
				|| password.length() < 6 || password.length() > 14) {

			HttpToast.showToast(ctx, R.string.nd_account_reset_pass);
			return flag;

		} else if (checkChinese(password) || checkSpace(password)
				|| checkChar(password)) {

			HttpToast.showToast(ctx, R.string.nd_sdk_error_new_password_invalid);
			return flag;

		} else {

			flag = true;
		}
		return flag;
	}

	/**
	 * 检测是否包含中文
	 * 
	 * @param s
	 * @return
	 */
	public static boolean checkChinese(String s) {
		boolean ok = false;
		if (s == null || s.trim().equals("".trim())) {
			return ok;
		}

		for (int i = 0; i < s.length(); i++) {
			String bb = s.substring(i, i + 1);
			boolean cc = Pattern.matches("[\u4E00-\u9FA5]", bb);
			if (cc) {
				return true;
			}
		}
		return ok;
	}

	/**
	 * 检测空格
	 * 
	 * @param s
	 * @return
	 */
	public static boolean checkSpace(String s) {
		// Only the ASCII space character is detected; tabs and line breaks are not.
		if (s != null && s.indexOf(" ") != -1) {
			return true;
		}
		return false;
	}

	/**
	 * 判断昵称是否合法
	 * 
	 */
	public static boolean checkNick(Context ctx, String nick) {

		boolean flag = false;

		if (nick == null || nick.trim().length() < 4
				|| nick.trim().length() > 30) {
			// 昵称字符数应在 4-30之间
			HttpToast.showToast(ctx, R.string.nd_account_nick_check_normal);
			return flag;
		}

		return true;
	}

	/**
	 * 判断昵称是否合法
	 * 
	 */
	public static boolean checkNick(String nick) {

		if (nick == null || nick.trim().length() < 4
				|| nick.trim().length() > 30) {
			// 昵称字符数应在 4-30之间
			return false;
		}
		return true;
	}

	/**
	 * Empty content gets its own toast; non-empty content is passed on to
	 * checkMsgContentAndToastExt, which rejects text made only of blanks.
	 */
	public static boolean checkMsgContentAndToast(Context ctx, String content) {
		if (content == null || content.length() == 0) {
			// content为空
			HttpToast.showToast(ctx, R.string.nd_null_msg);
			return false;
		} else if (!checkMsgContentAndToastExt(ctx, content)) {
			return false;
		}

		return true;
	}

	/**
	 * Null or empty content returns true here, so callers that need content must test for
	 * emptiness first, as checkMsgContentAndToast does.
	 */
	public static boolean checkMsgContentAndToastExt(Context ctx, String content) {
		if (content == null || content.length() == 0) {
			return true;
		}

		boolean valid = false;
		// Only space, '\n' and '\r' count as blank, and any other character, a tab included, makes
		// the text valid; so "  \n" is rejected but "\t" is accepted.
		for (int i = 0, length = content.length(); i < length; ++i) {
			char ch = content.charAt(i);
			if (ch == ' ' || ch == '\n' || ch == '\r') {
				continue;
			} else {
				valid = true;
				break;
			}
		}

		if (!valid) {
			// content为空
			HttpToast.showToast(ctx,
					R.string.nd_error_send_message_content_invalid);
			return false;
		}

		return true;

	}

	public static String getDeviModel() {
		return android.os.Build.MODEL;
	}

	public static String getDeviVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

	/**
	 * Returns whatever TelephonyManager reports, which can be null, for example when no SIM is
	 * present.
	 */
	public static String getSimCardIMSI(Context ctx) {
		TelephonyManager telephonyManager = (TelephonyManager) ctx
				.getSystemService(android.content.Context.TELEPHONY_SERVICE);
		return telephonyManager.getSubscriberId();
	}

	public static String getDeviceIMEI(Context ctx) {
		TelephonyManager telephonyManager = (TelephonyManager) ctx
				.getSystemService(android.content.Context.TELEPHONY_SERVICE);
		return telephonyManager.getDeviceId();
	}

	/**
	 * Width and height come from the application context's display metrics, in pixels.
	 */
	public static int getScreenWidth(Context ctx) {
		DisplayMetrics dm = ctx.getApplicationContext().getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		return screenWidth;
	}

	public static int getScreenHeight(Context ctx) {
		DisplayMetrics dm = ctx.getApplicationContext().getResources().getDisplayMetrics();
		int screenHeight = dm.heightPixels;
		return screenHeight;
	}

	/**
	 * 获取本地文件列表
	 * 
	 * @param path
	 * @return List<String[]>
	 */
	public static List<String[]> getContactsFileList(String path) {
		List<String[]> rlist = new ArrayList<String[]>();
		FileInputStream inputStream = null;
		BufferedReader dr = null;
		try {
			inputStream = new FileInputStream(path);
			dr = new BufferedReader(new InputStreamReader(inputStream));
			String str;
			while ((str = dr.readLine()) != null) {
				String[] temp = str.split(",");
				rlist.add(temp);
			}
		} catch (IOException e) {
		} finally {
			// Closing the BufferedReader also closes the stream it wraps, so the raw stream is
			// closed directly only when the reader was never created.
			try {
				if (dr != null) {
					dr.close();
				} else if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
			}
		}
		return rlist;
	}

	/**
	 * 格式化用户信息
	 * 
	 * @param ctx
	 *            Context
	 * @param mInfo
	 *            UserInfo
	 * @return String
	 */
	public static String getUserInfoFormatTxt(Context ctx, UserInfo mInfo) {
		StringBuilder builder = new StringBuilder();

		Sex sex = mInfo.getSex();
		if (sex == Sex.Male) {
			builder.append(ctx.getResources().getString(R.string.nd_more_info_sex_male));
		} else if (sex == Sex.Female) {
			builder.append(ctx.getResources().getString(R.string.nd_more_info_sex_female));
		} else {
			builder.append("");
		}

		String mProvince = AreaCsv.getInstance(ctx).getArea(
				mInfo.getProvince());
		String mProvinceId = mInfo.getProvince();
		String mCity = AreaCsv.getInstance(ctx).getArea(mProvinceId,
				mInfo.getCity());

		if (mProvince != null && !mProvince.equals("")) {

			if (builder.length() > 0) {
				builder.append(",");
			}

			// When the province and city names are equal only one is written, so the place is not
			// shown twice.
			if (mProvince.equals(mCity)) {
				builder.append(mProvince);
			} else {
				builder.append(mProvince);
				builder.append(mCity);
			}

		} else if (mCity != null && !mCity.equals("")) {

			if (builder.length() > 0) {
				builder.append(",");
			}

			builder.append(mCity);
		} else
			builder.append("");

		// Age is the server year minus the birth year. A birth year of "0" gives an age equal to
		// the year itself, which is reset to 0; a birth year after the server year gives a
		// negative age, clamped to 0; an age of 0 is then omitted. A non-numeric year makes
		// parseInt throw.
		int mAge = 0;
		if (mInfo.getBornYear().trim().length() > 0) {
			int year = ND2UIUtil.getServerYear();
			mAge = year - Integer.parseInt(mInfo.getBornYear().trim());
			if (mAge == year) {
				mAge = 0;
			}
		}

		if (mAge < 0) {
			mAge = 0;
		}

		if (mAge == 0) {

			builder.append("");

		} else {
			if (builder.length() > 0) {
				builder.append(",");
			}
			builder.append(mAge);
			builder.append(ctx.getResources()
					.getString(R.string.nd_age_unit));
			builder.append(" ");
		}

		return builder.toString();

	}

	/**
	 * 获得地址
	 * 
	 * @param ctx
	 *            Context
	 * @param mInfo
	 *            UserInfo
	 * @return String
	 */
	public static String getAddress(Context ctx, UserInfo mInfo) {
		StringBuilder builder = new StringBuilder();

		String mProvince = AreaCsv.getInstance(ctx).getArea(
				mInfo.getProvince());
		String mProvinceId = mInfo.getProvince();
		String mCity = AreaCsv.getInstance(ctx).getArea(mProvinceId,
				mInfo.getCity());

		if (mProvince != null && !mProvince.equals("")) {

			if (builder.length() > 0) {
				builder.append(",");
			}

			if (mProvince.equals(mCity)) {
				builder.append(mProvince);
			} else {
				builder.append(mProvince);
				builder.append(mCity);
			}

		} else if (mCity != null && !mCity.equals("")) {

			if (builder.length() > 0) {
				builder.append(",");
			}
			builder.append(mCity);
		} else
			builder.append("");

		return builder.toString();

	}

	/**
	 * Returns year-month-day with month and day padded to two digits, so month "3" and day "15"
	 * end as "-03-15". Returns null when mInfo is null or any part is empty or "0".
	 */
	public static String getBornDate(UserInfo mInfo) {

		String mBirthday = null;
		if (mInfo != null && mInfo.getBornYear().length() != 0
				&& mInfo.getBornMonth().length() != 0
				&& mInfo.getBornDay().length() != 0
				&& !mInfo.getBornYear().equalsIgnoreCase("0")
				&& !mInfo.getBornMonth().equalsIgnoreCase("0")
				&& !mInfo.getBornDay().equalsIgnoreCase("0")) {
			mBirthday = mInfo.getBornYear()
					+ "-"
					+ (mInfo.getBornMonth().length() < 2 ? "0" : "")
					+ mInfo.getBornMonth()
					+ "-"
					+ (mInfo.getBornDay().length() < 2 ? "0" : "")
					+ mInfo.getBornDay();
		}
		return mBirthday;
	}

	public static int getSDKVersion() {
		return Integer.parseInt(Build.VERSION.SDK);
	}

	/**
	 * 获取服务器时间的年份
	 * 
	 * @return
	 */
	public static int getServerYear() {

		int year = Calendar.getInstance().get(Calendar.YEAR);
		if (CommplatformSdk.getInstance().getLoginServerTime() != null
				&& CommplatformSdk.getInstance().getLoginServerTime().length() >= 4) {
			year = Integer.parseInt(CommplatformSdk.getInstance().getLoginServerTime()
					.substring(0, 4));
		}
		return year;
	}

	/**
	 * 获取服务器时间的月份
	 * 
	 * @return
	 */
	public static int getServerMonth() {

		int month = Calendar.getInstance().get(Calendar.MONTH);
		if (CommplatformSdk.getInstance().getLoginServerTime() != null
				&& CommplatformSdk.getInstance().getLoginServerTime().length() >= 7) {
			month = Integer.parseInt(CommplatformSdk.getInstance().getLoginServerTime()
					.substring(5, 7)) - 1;
		}
		return month;
	}

	/**
	 * 获取服务器日期
	 * 
	 * @return
	 */
	public static int getServerDay() {

		int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		if (CommplatformSdk.getInstance().getLoginServerTime() != null
				&& CommplatformSdk.getInstance().getLoginServerTime().length() >= 10) {
			day = Integer.parseInt(CommplatformSdk.getInstance()
					.getLoginServerTime().substring(8, 10));
		}
		return day;
	}

	// 默认请求列表
	private static int[] sAddFriendRequestList = {
			R.string.nd_add_friend_default_request_1,
			R.string.nd_add_friend_default_request_2,
			R.string.nd_add_friend_default_request_3,
			R.string.nd_add_friend_default_request_4,
			R.string.nd_add_friend_default_request_5,
			R.string.nd_add_friend_default_request_6 };

	/**
	 * 获取加好友默认理由
	 * 
	 * @return 从资源文件中取出的String
	 */
	public static String getAddFriendDefaultRequest(Context ctx) {
		Random rand = new Random();
		int randomNum = rand.nextInt(sAddFriendRequestList.length);
		return ctx.getResources().getString(
				sAddFriendRequestList[randomNum]);
	}

	/**
	 * wifi是否可用
	 * 
	 * @return
	 */
	public static boolean isWifi(Context ctx) {
		ConnectivityManager mConnMgra = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfowifi = mConnMgra
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (networkInfowifi != null && networkInfowifi.isAvailable()
				&& networkInfowifi.isConnected()) {

			return true;

		} else {
			return false;
		}
	}

	/**
	 * 检测视频文件文件是否过大 (20 MB)
	 * 
	 * @param aSize
	 * @return
	 */
	public static boolean isTooLarge(long aSize) {
		if (aSize >= 0 && aSize < 20 * 1024 * 1024) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 转换文件大小
	 * 
	 * @param aSize
	 * @return
	 */
	public static String formatSize(long aSize) {
		DecimalFormat format = new DecimalFormat("0.00");
		if (aSize < 512) {
			return String.valueOf(aSize) + "B";
		} else if (aSize < 1024 * 500) {
			return format.format(aSize / 1024f) + "KB";
		} else if (aSize < 1024 * 500 * 1024) {
			return format.format(aSize / (1024f * 1024)) + "MB";
		} else {
			return format.format(aSize / (1024f * 1024 * 1024)) + "GB";
		}
	}

	/**
	 * 转换图像为圆角
	 * 
	 * @param bitmap
	 * @return
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final int color = 0xffffffff;
		final Paint paint = new Paint();
		final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		final RectF rectF = new RectF(rect);
		final float roundPx = 6;

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}

	// 获得第三放登陆集合数据
	public static HashMap<Integer, ThirdAccountTypeInfo> getThirdPlatformAccount(
			List<ThirdAccountTypeInfo> mList) {

		// Keys the map by account type; if two entries share a type, the later one in the list
		// wins. mList must not be null.
		HashMap<Integer, ThirdAccountTypeInfo> mThirdPlatformName = new HashMap<Integer, ThirdAccountTypeInfo>();

		for (ThirdAccountTypeInfo temp : mList) {
			mThirdPlatformName.put(temp.getAccountType(), temp);
		}

		return mThirdPlatformName;
	}

	/**
	 * 根据屏幕大小获取对应的iconType
	 * 
	 * @param aContext
	 *            上下文
	 * @return 返回屏幕类型，具体见ND2UIconstant
	 */
	public static int getDefaultIconType(Context aContext) {
		int result;
		if (ND2UIConstant.iconType != -1) {
			result = ND2UIConstant.iconType;
		} else {
			DisplayMetrics dm = aContext.getResources().getDisplayMetrics();
			int screenWidth = dm.widthPixels;
			int screenHeiglt = dm.heightPixels;
			int screenlen = screenWidth >= screenHeiglt ? screenWidth
					: screenHeiglt;
			// 门户的高清图标
			int productId = CommplatformSdk.getInstance().getAppId();

			if (productId == ND2UIConstant.gameCenterAppId || screenlen <= 480) {
				ND2UIConstant.iconType = 1;
			} else {
				ND2UIConstant.iconType = 2;
			}

			result = ND2UIConstant.iconType;
		}
		return result;

	}

	/**
	 * Checks whether this app's own package holds the SEND_SMS permission.
	 */
	public static boolean isSMSPermission(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		boolean permission = (PackageManager.PERMISSION_GRANTED == pm
				.checkPermission("android.permission.SEND_SMS",
						ctx.getPackageName()));
		return permission;
	}

	/**
	 * Reads the whole file in 1024-byte chunks, growing the result array by copying on each chunk,
	 * then decodes it as UTF-8. A missing file or a read error returns null.
	 */
	public static String readJSON(String filePath) {
		try {
			// 创建FileInputStream对象
			FileInputStream fis = new FileInputStream(new File(filePath));
			byte[] buffer = new byte[1024]; // 建立一个字节缓冲区
			byte[] total = new byte[0]; // 建立全局字节缓冲区
			int count = -1;
			while ((count = fis.read(buffer)) != -1) {
				byte[] temp = new byte[total.length + count]; // 建立临时缓冲区
				System.arraycopy(total, 0, temp, 0, total.length); // 将原有内容先复制到缓冲区
				System.arraycopy(buffer, 0, temp, total.length, count); // 再将新读取的内容写到缓冲区末尾
				total = temp; // total指向临时缓冲区
			}
			fis.close();
			return new String(total, "utf-8");
		} catch (FileNotFoundException e) {

		} catch (UnsupportedEncodingException e) {

		} catch (IOException e) {

		}
		return null;

	}

	/**
	 * Replaces any existing file and writes the JSON text as UTF-8; I/O errors are printed and not
	 * passed to the caller.
	 */
	public static void writeJSON(String filePath, JSONObject jsonObject) {
		try {
			File file = new File(filePath);
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(jsonObject.toString().getBytes("utf-8"));
			fos.flush();
			fos.close();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
