/*
 * Loads a comma-separated area table, read as GBK, from the city.csv entry inside the raw zip
 * resource, and answers lookups over its rows. Column 0 holds a code, column 1 a name, column 2
 * the code of the parent row, and rows whose fourth field is "1" are the top level. For example,
 * with rows [10,X,0,1] and [1001,Y,10], getProvince gives [X], getCity("X") finds code "10" and
 * gives [Y], and getArea("10","1001") gives "Y".
 */
package com.nd.hwsdk.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.hwsdk.r.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class AreaCsv
{
	private final static String FileName = "city.csv";
	private Vector<Vector<String>> mArray;
	
	/**
	 * Set before loading, so if the resource read fails the instance stays cached with a null
	 * table, and lookups return "" or [""].
	 */
	private static AreaCsv instance = null;
	
	public static AreaCsv getInstance(Context aCtx_)
	{
		if(instance != null)
		{
			return instance;
		}
		
		instance = new AreaCsv();
		
		try
		{
			InputStream zipFile = aCtx_.getResources().openRawResource(R.raw.nd_res);
			ZipInputStream zipIn = new ZipInputStream(zipFile);
			ZipEntry ze = null;
			while ((ze = zipIn.getNextEntry()) != null)
			{
				// Only the first entry named city.csv is read; the rest of the zip is skipped.
				if (ze.getName().equals(AreaCsv.FileName))
				{
					instance.read(zipIn);
					break;
				}
			}
			zipIn.close();
			zipFile.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}		
		
		return instance;
	}
	
	private AreaCsv()
	{
		// do nothing
	}

	/**
	 * Never returns an empty list: with no matches the result is a single "".
	 */
	public List<String> getProvince()
	{
		List<String> result = getColumns(1, 3, "1");
		if(result.isEmpty())
		{
			result.add("");
		}
		return result;
	}

	/**
	 * An unknown name yields code "", and since read drops rows with empty fields, no row matches
	 * it, so the result is [""].
	 */
	public List<String> getCity(String aArea)
	{
		String code = getColumn(0, 1, aArea);
		List<String> result = getColumns(1, 2, code);
		if(result.isEmpty())
		{
			result.add("");
		}
		return result;
	}
	
	public String getCode(String aArea)
	{
		String result = getColumn(0, 1, aArea);
		return result;
	}
	
	public String getArea(String aCode)
	{
		String result = getColumn(1, 0, aCode);
		return result;
	}

	public String getArea(String aProvinceCode, String aCityCode)
	{
		String result = "";
		if(mArray != null)
		{
			Vector<String> tmp;
			int count = mArray.size();
			for(int i = 0; i < count; i++)
			{
				tmp = mArray.elementAt(i);
				// Both codes are compared ignoring case, unlike the exact equals used by the other
				// lookups.
				if(tmp.elementAt(0).equalsIgnoreCase(aCityCode) && tmp.elementAt(2).equalsIgnoreCase(aProvinceCode))
				{
					result = tmp.elementAt(1);
					break;
				}
			}
		}
		else
		{
			Log.e("NdCommplatform Sdk", "Please copy nd2_res.zip file to your project assets directory.");
		}
		
		return result;			
	}

	/**
	 * Lines containing any empty field, such as "a,,b", are dropped whole. Fields are trimmed only
	 * after that check, so a field of spaces survives as "".
	 */
	private int read(InputStream in) throws IOException
	{
		mArray = new Vector<Vector<String>>(32);
		// read file and save
		BufferedReader br = new BufferedReader(new InputStreamReader(in, "gbk"));
		String str;
		while ((str = br.readLine()) != null)
		{
			String[] split = TextUtils.split(str, ",");
			if (!(split.length == 0))
			{
				boolean isValid = true;
				for (int i = 0; i < split.length; i++)
				{
					if (split[i].length() == 0)
					{
						isValid = false;
						break;
					}
				}
				if (isValid)
				{
					Vector<String> vector = new Vector<String>(4);
					for (int i = 0; i < split.length; i++)
					{
						vector.add(split[i].trim());
					}
					mArray.add(vector);
				}
			}
		}
		br.close();
		
		return mArray.size();
	}
	
	private String getColumn(int columnIndex, int row)
	{
		if(mArray != null)
		{
			if(mArray.size() > row)
			{
				Vector<String> tmp = mArray.elementAt(row);
				tmp.elementAt(columnIndex);
			}
		}
		
		return "";			
	}
	
	private List<String> getColumns(int columnIndex, int columnLimit)
	{
		List<String> rest = new ArrayList<String>(8);
		if(mArray != null)
		{
			Vector<String> tmp;
			int count = mArray.size();
			for(int i = 0; i < count; i++)
			{
				tmp = mArray.elementAt(i);
				if(tmp.size() == columnLimit && tmp.size() > columnIndex)
				{
					rest.add(tmp.elementAt(columnIndex));
				}
			}
		}
		
		return rest;
	}

	private List<String> getColumns(int columnIndex, int columnCmpIndex, String aCmp)
	{
		List<String> rest = new ArrayList<String>(8);
		if(mArray != null)
		{
			Vector<String> tmp;
			int count = mArray.size();
			for(int i = 0; i < count; i++)
			{
				tmp = mArray.elementAt(i);
				if(tmp.size() > columnCmpIndex && tmp.size() > columnIndex && tmp.elementAt(columnCmpIndex).equals(aCmp))
				{
					rest.add(tmp.elementAt(columnIndex));
				}
			}
		}
		
		return rest;
	}

	/**
	 * Returns the requested column of the first row whose compare column equals aCmp exactly, or
	 * "" when nothing matches or aCmp is null.
	 */
	private String getColumn(int columnIndex, int columnCmpIndex, String aCmp)
	{
		if(mArray != null)
		{
			Vector<String> tmp;
			int count = mArray.size();
			for(int i = 0; i < count; i++)
			{
				tmp = mArray.elementAt(i);
				if(tmp.size() > columnCmpIndex && tmp.size() > columnIndex && tmp.elementAt(columnCmpIndex).equals(aCmp))
				{
					return tmp.elementAt(columnIndex);
				}
			}
			return "";
		}
		
		return "";			
	}
}
