package com.nd.hwsdk.entry;

/**
 * The constant order fixes each ordinal, so reordering the constants changes any ordinal-based
 * mapping.
 */
public enum SetEnum {
	/** 更多&系统设置 */
	MORE,
	/** 个人信息设置 */
	SET_PERSON_INFO,
	/** 密码管理 */
	PASS_MANAGE,
	/** 权限设置 */
	SET_PERMISSIONS,
	/** 充值 */
	RECHARGE,
	/** 记录 */
	RECORDS,
	/** 充值记录 */
	RECHARGE_RECORDS,
	/** 消费记录 */
	CONSUME_RECORDS;
}
