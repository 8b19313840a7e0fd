/*
 * Keeps one shared, lazily created instance that records a trail of page names and per-page values
 * under string keys. pageTo appends to the trail and opens the record that acquisObject and
 * acquisInt write into, so those two need a prior pageTo. inImmediatelyOut counts brief visits
 * from the trail, and clean drops the records but keeps the trail.
 */
package com.nd.hwsdk.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

public class DataAcquisitionSystem {
	
	class WrapPage{
		String uuid;
		String pageName;
		long inPageTime;
		HashMap<String, Object> acquisdata = new HashMap<String, Object>();
	}
	
	
	
	private static DataAcquisitionSystem instence;
	private DataAcquisitionSystem(){};
	
	public static DataAcquisitionSystem getInstance(){
		
		if (instence == null) {
			instence = new DataAcquisitionSystem();
		}
		return instence;
	}
	
	/**
	 * Keyed by page name, so revisiting a page replaces its earlier record.
	 */
	private HashMap<String,WrapPage> collects = new HashMap<String,DataAcquisitionSystem.WrapPage>();
	private ArrayList<String> pageflows = new ArrayList<String>();
	private WrapPage currentWrapPage;
	
	public void pageTo(String pageName){
		
		pageflows.add(pageName);
		
		currentWrapPage = new WrapPage();
		currentWrapPage.uuid = UUID.randomUUID().toString();
		currentWrapPage.inPageTime = System.currentTimeMillis();
		currentWrapPage.pageName = pageName;
		collects.put(pageName, currentWrapPage);
	}
	
	public void acquisObject(String key,Object o){
		currentWrapPage.acquisdata.put(key, o);
	}
	
	/**
	 * Sums into the existing value: acquisInt("taps",2) then acquisInt("taps",3) leaves 5; the key
	 * must already hold an Integer or the cast fails.
	 */
	public void acquisInt(String key,Integer num){
		
		Integer i = (Integer) currentWrapPage.acquisdata.get(key);
		if(i==null)
			currentWrapPage.acquisdata.put(key, num);
		else 
			currentWrapPage.acquisdata.put(key, num+i);
	}
	
	
	/**
	 * pageName 前后两个页面相同时，pageName 视为即时页面
	 */
	private int immediatelyPage(ArrayList<String> flows,String pageName){
		if(flows.contains(pageName)){
			int length = flows.size();
			if(length == 1)
				return 1;
			
			if(length == 2)
				return 0;
			

			int index = flows.indexOf(pageName);
			

			if(index+1 >= length)
				return 0;
			
			if(index-1 < 0)
				return 0;
			
			String preString = flows.get(index-1);
			String nextString = flows.get(index+1);

			if(preString.equals(nextString))
				return 1;
		}
		return 0;
		
	}
	
	public int inImmediatelyOut(final String pageName){
		

		int sum = 0;
		ArrayList<String> flows = pageflows;

		// Each pass scores the first occurrence, then cuts the list after it: for B in [A,B,A,B,A]
		// the passes see [A,B,A,B,A] then [A,B,A], each scoring 1, for a total of 2.
		while(flows.contains(pageName)){
			sum = sum + immediatelyPage(flows,pageName);
			int index = flows.indexOf(pageName);
			int length = flows.size();
			if(index+1 > length)
				break;
			flows= new ArrayList<String>(flows.subList(index+1, length));
		}
		
		return sum;
	}
	
	
	public void clean(){
		collects.clear();
		currentWrapPage = null;
	}
}
