/*
 * Resolves a channel id by reading the "chl" element from NdChannelId.xml. The copy bundled in the
 * app's assets is preferred, and the copy in the app's private file storage is the fallback. When
 * the asset value is non-blank and the stored copy is missing or differs, the asset file is copied
 * byte for byte into private storage so later reads agree. Both sources are parsed by the same
 * pull-parser routine, and read errors are swallowed and yield null.
 */
package com.nd.hwsdk.util;

import android.content.Context;
import android.util.Xml;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UtilChannelId
{

	/**
	 * Returns null when neither source yields a "chl" value.
	 */
	public static String	readXMLs(Context context)
	{
		String ndChannelId = null;
		ndChannelId = compareChannelId(context);
		return ndChannelId;
	}

	private static String compareChannelId(Context context)
	{
		String cnlFromAssets = getChannelIdFromAssets(context);
		String cnlFromFiles = getChannelIdFromFiles(context);
		// Only a non-blank asset value wins; otherwise whatever private storage holds, possibly
		// null, is returned.
		if (cnlFromAssets != null && !cnlFromAssets.trim().equals("".trim()))
		{
			if (cnlFromFiles == null)
			{
				saveChannelIdToFiles(context);
			}
			else
			{
				// Compares the parsed channel ids, not the file contents, so an asset file that
				// changed but keeps the same chl is not recopied.
				if (!cnlFromAssets.equals(cnlFromFiles))
				{
					saveChannelIdToFiles(context);
				}
			}
			return cnlFromAssets;
		}
		return cnlFromFiles;
	}

	/**
	 * save or rewrite channelId to inner Storage
	 */
	private static void saveChannelIdToFiles(Context context)
	{
		try
		{
			// Without the append flag, MODE_PRIVATE replaces any existing file, so the copy
			// overwrites rather than appends.
			FileOutputStream fos = context.openFileOutput("NdChannelId.xml", Context.MODE_PRIVATE);
			InputStream is = context.getAssets().open("NdChannelId.xml");
			byte[] buffer = new byte[1024];
			// Copies in 1024-byte chunks until read returns -1, writing only the first count bytes
			// of each chunk.
			while (is != null)
			{
				int count = 0;
				count = is.read(buffer);
				if (count == -1)
				{
					break;
				}
				fos.write(buffer, 0, count);
			}
			fos.flush();
			fos.close();
			is.close();
		}
		catch (FileNotFoundException e)
		{
		}
		catch (IOException e)
		{
		}
	}

	/**
	 * get channel id from inner Storage
	 */
	private static String getChannelIdFromFiles(Context context)
	{
		String value = null;
		try
		{
			// A missing file is the first-run case and leaves value null.
			InputStream is = context.openFileInput("NdChannelId.xml");
			value = getNdChannelId(is);
		}
		catch (FileNotFoundException e)
		{
		}
		return value;
	}

	/**
	 * get channel id from assets
	 */
	private static String getChannelIdFromAssets(Context context)
	{
		String nadChannelId = null;
		InputStream inputStream=null;
		try
		{
			inputStream = context.getAssets().open("NdChannelId.xml");
			nadChannelId = getNdChannelId(inputStream);
		}
		catch (IOException e)
		{
		}
		return nadChannelId;
	}

	/**
	 * parse the channel id from the channel config xml
	 */
	private static String getNdChannelId(InputStream inputStream)
	{
		// Slot 0 holds chl and slot 1 holds debugurl, but only slot 0 is returned.
		String[] chlInfo = new String[2];

		XmlPullParser xmlPullParser = Xml.newPullParser();
		try
		{
			xmlPullParser.setInput(inputStream, "UTF-8");
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT)
			{
				switch (eventType)
				{
					// parse start element
					case XmlPullParser.START_TAG:
					{	
						if ("chl".equals(xmlPullParser.getName()))
						{
							// nextText consumes the element's text and stops on its end tag, so
							// the following next() continues past the element.
							String chl = xmlPullParser.nextText();
							if (chl != null)
							{
								// A later chl element overwrites an earlier one, so the last one
								// wins.
								chlInfo[0] = chl;
							}
							break;
						}
						if ("debugurl".equals(xmlPullParser.getName()))
						{
							String debugurl = xmlPullParser.nextText();
							if (debugurl != null)
							{
								chlInfo[1] = debugurl;
							}
						}else{
							break;
						}
					}
					default:
					{
						break;
					}
				} // end of switch-case
				eventType = xmlPullParser.next();
			}
		}
		catch (XmlPullParserException e)
		{
			// A parse error ends the loop but keeps any chl already read.
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		return chlInfo[0];
	}
	
	/**
	 * @return the text value of the first element with the given tag name
	 */
	private static StringBuffer getNodeValue(Element elem, String strTagName)
	{
		// get the first node
		Element eResult1 = (Element) elem.getElementsByTagName(strTagName).item(0);
		NodeList childNodeResult1 = eResult1.getChildNodes();
		// the result of the text
		StringBuffer strBufRsult = new StringBuffer();
		int iLen = childNodeResult1.getLength();
		for (int j = 0; j < iLen; j++)
		{
			Node node = childNodeResult1.item(j);
			// Only direct Text children are concatenated, so text inside nested elements is
			// ignored.
			if (node instanceof Text)
			{
				Text oText = (Text) node;
				strBufRsult.append(oText.getNodeValue());
			}
		}
		return strBufRsult;
	}
}
