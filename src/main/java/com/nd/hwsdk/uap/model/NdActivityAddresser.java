/*
 * Base data holder for one activity entry: the acting user, an integer type code, and time and
 * content strings stored exactly as given. Subclasses add a payload, such as a list of added
 * friends or a list of apps, on top of these shared fields.
 */
package com.nd.hwsdk.uap.model;

public class NdActivityAddresser
{
	protected NdActivityUser mAddresser;
	/**
	 * Holds one of the ACTIVITY_TYPE_ codes below, but setType accepts any int without checking
	 * it.
	 */
	protected int mType;
	public static final int ACTIVITY_TYPE_ADD_FRIEND = 0x00000001;
	public static final int ACTIVITY_TYPE_UPDATE_HEAD = 0x00000002;
	public static final int ACTIVITY_TYPE_UPDATE_EMOTION = 0x00000003;
	/**
	 * The app-related codes form a separate run starting at 0x2711 (10001 decimal), well apart
	 * from the user-action codes 1 to 3.
	 */
	public static final int ACTIVITY_TYPE_RECOMMEND_APP = 0x00002711;
	public static final int ACTIVITY_TYPE_RECOMMEND_SOFT = 0x00002712;
	public static final int ACTIVITY_TYPE_COMMENT_APP = 0x00002713;
	public static final int ACTIVITY_TYPE_COMMENT_SOFT = 0x00002714;
	public static final int ACTIVITY_TYPE_GRADE_APP = 0x00002715;
	public static final int ACTIVITY_TYPE_GRADE_SOFT = 0x00002716;
	public static final int ACTIVITY_TYPE_DOWNLOAD_APP = 0x00002717;
	public static final int ACTIVITY_TYPE_DOWNLOAD_SOFT = 0x00002718;
	public static final int ACTIVITY_TYPE_APP_LEADERBOARD = 0x00002719;
	public static final int ACTIVITY_TYPE_GAME_ACTION  = 0x0000271a;
	public static final int ACTIVITY_TYPE_NULL= 0xffffff;
	protected String mTime;
	protected String mContent;
	
	
	public int getType() {
		return mType;
	}
	public void setType(int type) {
		this.mType = type;
	}
	public NdActivityUser getAddresser() {
		return mAddresser;
	}
	public void setAddresser(NdActivityUser addresser)
	{
		this.mAddresser = addresser;
	}
	public String getTime() {
		return mTime;
	}
	public void setTime(String time) {
		this.mTime = time;
	}
	public String getContent() {
		return mContent;
	}
	public void setContent(String content) {
		this.mContent = content;
	}
}
