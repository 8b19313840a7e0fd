package com.nd.hwsdk.entry;

/**
 * Plain holder for one VIP gift entry. Every field is kept as a String, including counts, times
 * and the claimed flag, so callers must parse them themselves and a null means the value was never
 * set.
 */
public class VipGiftInfo {
    /**
     * 礼包ID
     */
    private String giftID;

    /**
     * 礼包名字
     */
    private String giftName;

    /**
     * 游戏项目Id
     */
    private String projectID;

    /**
     * 游戏名字
     */
    private String gameName;

    /**
     * 开始时间
     */
    private String startTime;

    /**
     * 结束时间
     */
    private String endTime;

    /**
     * 礼包简述
     */
    private String giftBriefDesc;

    /**
     * 图标URL
     */
    private String icon;

    /**
     * 有效数量
     */
    private String availableNumber;

    /**
     * 包名
     */
    private String packageName;

    /**
     * 详细描述
     */
    private String giftDetailedDesc;

    /**
     * 是否已经领取
     */
    private String userhasget;

    /**
     * 已领取数量
     */
    private String getNums;

    /**
     * 游戏Id
     */
    private String gameId;

    /**
     * GetTime
     */
    private String getTime;

    /**
     * getGiftID
     * 
     * @return gid
     */
    public String getGiftID() {
        return giftID;
    }

    /**
     * setGiftID
     * 
     * @param giftId
     *            gid
     */
    public void setGiftID(String giftId) {
        this.giftID = giftId;
    }

    /**
     * getGiftBriefDesc
     * 
     * @return String
     */
    public String getGiftBriefDesc() {
        return giftBriefDesc;
    }

    /**
     * setGiftBriefDesc
     * 
     * @param giftBriefDesc
     *            简述
     */
    public void setGiftBriefDesc(String giftBriefDesc) {
        this.giftBriefDesc = giftBriefDesc;
    }

    /**
     * getIcon
     * 
     * @return String
     */
    public String getIcon() {
        return icon;
    }

    /**
     * setIcon
     * 
     * @param icon
     *            图标
     */
    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * getGiftName
     * 
     * @return gName
     */
    public String getGiftName() {
        return giftName;
    }

    /**
     * setGiftName
     * 
     * @param giftName
     *            名字
     */
    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    /**
     * getProjectID
     * 
     * @return String
     */
    public String getProjectID() {
        return projectID;
    }

    /**
     * setProjectID
     * 
     * @param projectID
     *            游戏id
     */
    public void setProjectID(String projectID) {
        this.projectID = projectID;
    }

    /**
     * getAvailableNumber
     * 
     * @return String
     */
    public String getAvailableNumber() {
        // Text, not a number; a caller that does arithmetic on it must parse it and handle null.
        return availableNumber;
    }

    /**
     * setAvailableNumber
     * 
     * @param availableNumber
     *            有效数量
     */
    public void setAvailableNumber(String availableNumber) {
        this.availableNumber = availableNumber;
    }

    /**
     * getGiftDetailedDesc
     * 
     * @return String
     */
    public String getGiftDetailedDesc() {
        return giftDetailedDesc;
    }

    /**
     * setGiftDetailedDesc
     * 
     * @param giftDetailedDesc
     *            详细信息
     */
    public void setGiftDetailedDesc(String giftDetailedDesc) {
        this.giftDetailedDesc = giftDetailedDesc;
    }

    /**
     * getGetTime
     * 
     * @return String
     */
    public String getGetTime() {
        // Returns the value kept in the getTime field; it is not part of toString.
        return getTime;
    }

    /**
     * setGetTime
     * 
     * @param getTime
     *            领取时间
     */
    public void setGetTime(String getTime) {
        this.getTime = getTime;
    }

    /**
     * getGameName
     * 
     * @return String
     */
    public String getGameName() {
        return gameName;
    }

    /**
     * setGameName
     * 
     * @param gameName
     *            游戏名字
     */
    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    /**
     * getStartTime
     * 
     * @return String
     */
    public String getStartTime() {
        return startTime;
    }

    /**
     * setStartTime
     * 
     * @param startTime
     *            开始时间
     */
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    /**
     * getEndTime
     * 
     * @return String
     */
    public String getEndTime() {
        return endTime;
    }

    /**
     * setEndTime
     * 
     * @param endTime
     *            结束时间
     */
    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * getPackageName
     * 
     * @return String
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * setPackageName
     * 
     * @param packageName
     *            包名
     */
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * getUserhasget
     * 
     * @return String
     */
    public String getUserhasget() {
        // Returned as stored, with no conversion to a boolean; callers decide which text means
        // claimed.
        return userhasget;
    }

    /**
     * setUserhasget
     * 
     * @param userhasget
     *            领取
     */
    public void setUserhasget(String userhasget) {
        this.userhasget = userhasget;
    }

    /**
     * getGetNums
     * 
     * @return String
     */
    public String getGetNums() {
        // The claimed count comes back as text; it may be null or not a number, so parse it with
        // care.
        return getNums;
    }

    /**
     * setGetNums
     * 
     * @param getNums
     *            领取数量
     */
    public void setGetNums(String getNums) {
        this.getNums = getNums;
    }

    /**
     * getGameId
     * 
     * @return String
     */
    public String getGameId() {
        return gameId;
    }

    /**
     * setGameId
     * 
     * @param gameId
     *            游戏id
     */
    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    /**
     * toString
     * 
     * @return String
     */
    @Override
    public String toString() {
        // Only part of the fields appear here: projectID, packageName, gameId, startTime, endTime
        // and getTime are left out. No line break comes before the icon label, so it runs straight
        // on from the brief description.
        return "giftID:" + giftID + "\n名字:" + giftName + "\n游戏名称：" + gameName
                + "\n简述:" + giftBriefDesc + "图标URL:" + icon + "\n有效数量：" + availableNumber
                + "\n详细描述：" + giftDetailedDesc + "\n已领取：" + userhasget + "\n已领取数量："
                + getNums + "\n";
    }
}
