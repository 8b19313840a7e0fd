/*
 * Models a piece of text that may hold command markup of the form <Ucmd|param...>text</U>. The
 * static parse method splits the input on the closing marker. Text outside markup becomes tags
 * with command id 0, built by createNullTag, and each marked piece becomes a command tag, built by
 * createValidTag. isAction tells callers whether a tag's id is one of the six listed commands.
 */
package com.nd.hwsdk.entry;

import java.util.ArrayList;
import java.util.List;

public class Tag {

	/**
	 * 好友资料卡、头像等信息
	 */
	public static final int TAG_CMD_USER_INFO = 1;
	
	/**
	 * 应用程序信息
	 */
	public static final int TAG_CMD_APP_INFO = 2;
	
	/**
	 * 代付请求
	 */
	public static final int TAG_CMD_SUBSTITUTE_PAY = 4;
	
	
	/**
	 * 回复加好友请求
	 */
	public static final int TAG_CMD_REPLT_ADD_FRIEND_REQUEST = 101;
	
	/**
	 * 回复好友添加请求参数：同意
	 */
	public static final int TAG_CMD_REPLT_ADD_FRIEND_REQUEST_PARAM_AGREE = 1;
	
	/**
	 * 回复好友添加请求参数：拒绝
	 */
	public static final int TAG_CMD_REPLT_ADD_FRIEND_REQUEST_PARAM_REFUSE = 2;
	
	
	/**
	 * 拒绝代付请求
	 */
	public static final int TAG_CMD_REFUSE_SUBSTITUTE_PAY = 102;
	
	/**
	 * 取消代付请求
	 */
	public static final int TAG_CMD_CANCEL_SUBSTITUTE_PAY = 103;
	//
	// 标签外的普通文本的命令id
	//
	private static int TAG_NULL_CMD = 0 ;
	
	/**
	 * 无效的命令id
	 */
	private static int TAG_INVALID_CMD = -1 ;
	
	/**
	 * 命令id如TAG_CMD_APP_INFO
	 */
	private int cmdId = TAG_INVALID_CMD;
	/**
	 * 命令参数
	 */
	private List<String> params = new ArrayList<String>();
	
	/**
	 * 得到要显示给用户的字串，对应
	 * <U******>******</U>中的"******"的值
	 */
	private String userTxt = new String();

	public int getCmdId() {
		
		return cmdId;
	}
	
	/**
	 * 命令的Id是否是有效cmdid , 不是TAG_NULL_CMD或TAG_INVALID_CMD
	 */
	public boolean isAction (){
		// Id 0 (plain text), the default -1, and any unlisted number such as 5 fall to the default
		// branch and return false.
		boolean action = false;
		switch (cmdId) {
		case Tag.TAG_CMD_APP_INFO:
		case Tag.TAG_CMD_CANCEL_SUBSTITUTE_PAY:
		case Tag.TAG_CMD_REFUSE_SUBSTITUTE_PAY:
		case Tag.TAG_CMD_REPLT_ADD_FRIEND_REQUEST:
		case Tag.TAG_CMD_SUBSTITUTE_PAY:
		case Tag.TAG_CMD_USER_INFO:
			action = true;
			break;
		default:
			break;
		}
		return action;
	}
	
	public void setCmdId(int cmdId) {
		this.cmdId = cmdId;
	}

	public List<String> getParams() {
		return params;
	}

	public void setParams(List<String> params) {
		this.params = params;
	}

	public String getDisplayText() {
		return userTxt;
	}

	public void setDisplayText(String userTxt) {
		this.userTxt = userTxt;
	}
	
	/**
	 * 将含有字串化标签的文本解析为标签列表
	 * <p>标签格式为 &lt;U命令id|参数1|参数2...&gt;显示文本&lt;/U&gt;，
	 * 标签外的文本解析为命令id为TAG_NULL_CMD的标签</p>
	 * 
	 * @param text 需要解析的文本
	 */
	static public List<Tag> parse(String text) {
		 List<Tag> list = new  ArrayList<Tag>();
		 // Each piece ends where a closing marker stood. For example, "hi <U2|x>App</U> bye"
		 // splits into "hi <U2|x>App" and " bye". split also drops trailing empty pieces.
		 String[] tag = text.split("</U>");
		 Tag ndNullTag = null;
		 int cmdStart = 0;
		 Tag usttTag = null;
		 for( String item : tag) {
			 cmdStart = item.indexOf("<U");
			 if(cmdStart < 0) {
				 ndNullTag = createNullTag(item);
				 list.add(ndNullTag);
			 } else {
				 // Text before the opening marker is added even when empty, so a piece that starts
				 // with <U first yields an empty plain tag.
				 ndNullTag = createNullTag(item.substring(0, cmdStart));
				 list.add(ndNullTag);
				 // When the markup cannot be parsed this returns null, and the marked text is left
				 // out of the list.
				 usttTag = createValidTag(item.substring(cmdStart));
				 if(usttTag != null) {
					list.add(usttTag);
				 }
			 }		 
		 }
		 return list;
	}

	private static Tag createValidTag(String txt) {
		Tag validTag = null;
		String param = null;
		List<String> paramList;
		int paramsEnd = txt.indexOf(">");
		if(paramsEnd < 0) {
			return validTag;
		}
		
		paramList = new ArrayList<String>();
		// Takes everything between <U and the first >, for example "2|x" from "<U2|x>App", and
		// then splits it on the pipe.
		param = txt.substring("<U".length(),paramsEnd);
		if(param != null) {
			String[] set = param.trim().split("\\|");
			for (String item : set) {
				paramList.add(item);
			}
			validTag = new Tag();
			int paramCount = paramList.size();
			if(paramCount > 0) {
				// The first field must be an integer, because a non-numeric id makes parseInt
				// throw NumberFormatException out of parse.
				int cmd = Integer.parseInt(paramList.get(0));
				validTag.setCmdId(cmd);
			} else {
				return null;
			}
			
			// The remaining fields become the parameters, for example [x]. With only an id, the
			// params list stays empty.
			if(paramCount > 1) {
				List<String> cmdParams = new ArrayList<String>();
				cmdParams.addAll(paramList.subList(1, paramCount));
				validTag.setParams(cmdParams);
			}
			
		} else {
			return null;
		}
		
		String userTxt = txt.substring(paramsEnd+1);
		// A command with blank display text, as in "<U2> ", yields no tag.
		if(userTxt == null || userTxt.trim().length() == 0) {
			return null;
		} else {
			validTag.setDisplayText(userTxt);
		}
		return validTag;
	}

	private static Tag createNullTag(String txt) {
		Tag ndNullTag = new Tag();
		ndNullTag.setCmdId(TAG_NULL_CMD);
		ndNullTag.setDisplayText(txt);
		return ndNullTag;
	}


}
