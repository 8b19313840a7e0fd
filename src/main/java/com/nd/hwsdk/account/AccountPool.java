/*
 * Static, process-wide holder that joins an in-memory most-recent-first name list with a lazily
 * created AccountManager backed by the file. add, delete and clear update both, and save the
 * manager only when it reports a change. getList with a context merges the two into a bounded list
 * of names. destroy drops both, so the next getManager reloads from the file.
 */
package com.nd.hwsdk.account;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class AccountPool {

	/**
	 * True only after setList has run; destroy resets it.
	 */
	public static boolean isSet() {
		return sIsSet;
	}
	
	public static void destroy() {
		
		sManager = null;
		sList = null;
		sIsSet = false;			
	}
	
	/**
	 * The first call creates the manager with that context; later contexts are ignored until
	 * destroy.
	 */
	public static AccountManager getManager(Context context) {
		
		if (sManager == null) {			
			sManager = new AccountManager(context);
		}
		
		return sManager;
	}
	
	public static boolean add(Context context, String name, String sign) {
		
		if (TextUtils.isEmpty(name)) {
			return false;
		}
		
		// index creates the in-memory list when it is null, so this call works before setList.
		add(name);	
		
		AccountManager manager = getManager(context);		
		if (sign == null) {
			sign = "";
		}
		
		boolean isOk = manager.add(name, sign);			
		if (isOk) {
			manager.save(context);
		}
		
		return isOk;
	}
	
	/**
	 * isList decides whether the in-memory list also drops the name. The result reflects only the
	 * stored list.
	 */
	public static boolean delete(Context context, String name, boolean isList) {
		
		if (TextUtils.isEmpty(name)) {
			return false;
		}
		
		if (isList) {
			delete(name);
		}
		
		AccountManager manager = getManager(context);
		boolean isOk = manager.remove(name);
		if (isOk) {
			manager.save(context);
		}
		
		return isOk;
	}
	
	/**
	 * The in-memory list is emptied either way. The result is only whether the stored list had
	 * entries, and sIsSet is left unchanged.
	 */
	public static boolean clear(Context context) {
		
		sList = (sList==null?new ArrayList<String>():sList);
		sList.clear();
		
		AccountManager manager = getManager(context);
		boolean isOk = manager.clear();
		if (isOk) {
			manager.save(context);
		}
		
		return isOk;
	}	
	
	/**
	 * The elements are copied, so later changes to the caller's list do not show here.
	 */
	public static void setList(ArrayList<String> list) {
		
		sList = (sList==null?new ArrayList<String>():sList);		
		sList.clear();		
		sList.addAll(list);
		sIsSet = true;
	}
	
	public static List<String> getList() {
			
		sList = (sList==null?new ArrayList<String>():sList);			
		return sList;
	}
		
	/**
	 * Builds the list in this order: name first when isFirst is set and name is non-empty, then
	 * in-memory names other than name, then stored names not already present, stopping at count.
	 * For example, name "a", count 3, in-memory [b, a, c] gives [a, b, c] before the stored list
	 * is read.
	 */
	public static List<String> getList(Context context, String name, boolean isFirst, int count) {
		
		List<String> resultList = new Vector<String>(count);
		if (isFirst && !TextUtils.isEmpty(name)) {
			resultList.add(name);
		}
		
		List<String> soruceList = getList();
		for(String string:soruceList) {
			if (string.equals(name)) {
				continue;
			}
			
			resultList.add(string);
			if (resultList.size() >= count) {
				return resultList;
			}
		}
		
		AccountManager manager = getManager(context);
		List<Account> accountList = manager.getList();		
		for(int i=0; i<accountList.size(); i++) {
			Account account = accountList.get(i);			
			if (account.getName().equals(name)) {
				continue;
			}
			
			boolean isEqual = false;
			for(String string:resultList) {
				if (string.equals(account.getName())) {
					isEqual = true;
					break;
				}
			}
			
			if (isEqual) {
				continue;
			}
			
			resultList.add(account.getName());
			if (resultList.size() >= count) {
				return resultList;
			}
		}
		
		return resultList;
	}
	
	private static void add(String name) {
		
		int index = index(name);
		if (index >= 0) {
			sList.remove(index);
		}    								
		
		sList.add(0, name);		
	}
	
	private static void delete(String name) {
		
		int index = index(name);
		if (index >= 0) {
			sList.remove(index);
		}		    	    			
	}
	
	/**
	 * Linear search by equals; returns -1 when the name is absent.
	 */
	private static int index(String name) {
			
		sList = (sList==null?new ArrayList<String>():sList);
		int count = -1;
		int index = -1;
		for(String string:sList) {
			count++;
			if (name.equals(string)) {
				index = count;
				break;
			}
		}
		
		return index;
	}
	
	private static boolean sIsSet = false;
	private static AccountManager sManager = null;	
	private static ArrayList<String> sList = null;
}
