/*
 * Holds the add-friend setting for one uin as one of three int codes, and accepts only those
 * codes. A new instance starts at FRIEND_PERMISSION_ADD_VALIDATION.
 */
package com.nd.hwsdk.entry;

public class AddFriendPermission {
    public static final int FRIEND_PERMISSION_ADD_VALIDATION = 0;
    public static final int FRIEND_PERMISSION_ADD_ENABLE = 1;
    public static final int FRIEND_PERMISSION_ADD_DISABLE = 2;

    private int canAddFriend = FRIEND_PERMISSION_ADD_VALIDATION;//默认为需要验证的
    private String uin;

    public int getCanAddFriend() {
        return canAddFriend;
    }

    public void setCanAddFriend(int canAddFriend) {
        // Values other than 0, 1 or 2 fall to the empty default branch and are dropped, so
        // setCanAddFriend(5) leaves the previous code in place.
        switch (canAddFriend) {
            case FRIEND_PERMISSION_ADD_VALIDATION:
            case FRIEND_PERMISSION_ADD_ENABLE:
            case FRIEND_PERMISSION_ADD_DISABLE:
                this.canAddFriend = canAddFriend;
                break;
            default:
                break;
        }
    }

    public String getUin() {
        return uin;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }
}
