/*
 * Converts country records between Content objects and an XML document with a List_Country root.
 * parse walks pull-parser events: each Country start tag begins a new Content, its child elements
 * fill in name, dialing code and abbreviation, and the Country end tag appends it to the list.
 * serialize writes the same structure back, one Country element per Content.
 */
package com.nd.hwsdk.country;

import android.util.Xml;

import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class PullXmlParser implements Xmlparser
{
	/**
	 * Root element; only serialize writes it, and parse does not check it.
	 */
	private static final String MainTag = "List_Country";
	
	private static final String Tag = "Country";
	private static final String NodeName = "Country_name";
	private static final String NodeCode = "DialingCode";
	/**
	 * The Code element holds the abbreviation, while DialingCode holds the code.
	 */
	private static final String NodeAbbr = "Code";
	
	@Override
	public List<Content> parse(InputStream is) throws Exception
	{
		// Created at START_DOCUMENT, the first event, so the list exists before any Country ends.
		List<Content> countryList = null;
		Content country = null;
		
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(is, "UTF-8");
		int eventType = parser.getEventType();
		
		while(eventType != XmlPullParser.END_DOCUMENT)
		{
			switch (eventType)
			{
			case XmlPullParser.START_DOCUMENT:
				countryList = new ArrayList<Content>();
				break;
			case XmlPullParser.START_TAG:
				if (parser.getName().equals(Tag)) {
					country = new Content();
				}
				else if(parser.getName().equals(PullXmlParser.NodeName)) {
					// Advances to the text inside the child element; the loop's next() then moves
					// on to its end tag, which is ignored. Child elements must sit inside a
					// Country and contain text.
					eventType = parser.next();
					country.setName(parser.getText());
					// The index letter is the name's first character, so "Chad" gives "C"; an
					// empty name makes substring throw.
					country.setLetter(parser.getText().substring(0,1));
				} 
				else if (parser.getName().equals(PullXmlParser.NodeCode)) {
					eventType = parser.next();
					country.setCode(parser.getText());
                }
				else if (parser.getName().equals(PullXmlParser.NodeAbbr)) {
					eventType = parser.next();
					country.setAbbr(parser.getText());
				}
				break;
			case XmlPullParser.END_TAG:
				if (parser.getName().equals(Tag))
				{
					countryList.add(country);
					country = null;
				}
				break;
			}
			
			eventType = parser.next();
		}
		
		return countryList;
	}

	@Override
	public String serialize(List<Content> xmls) throws Exception 
	{
		XmlSerializer serializer = Xml.newSerializer();
		StringWriter writer = new StringWriter();
		
		serializer.setOutput(writer);
		// Writes an XML declaration with UTF-8 encoding and standalone set to yes.
		serializer.startDocument("UTF-8", true);
		
		serializer.startTag("", MainTag);
		// An empty list produces only the empty root element.
		for(Content xml : xmls)
		{
			serializer.startTag("", Tag);
            {
                serializer.startTag("", NodeName);
                serializer.text(xml.getName());
                serializer.endTag("", NodeName);
                
                serializer.startTag("", NodeCode);
                serializer.text(xml.getCode());
                serializer.endTag("", NodeCode);

                serializer.startTag("", NodeAbbr);
                serializer.text(xml.getAbbr());
                serializer.endTag("", NodeAbbr);
            }
			serializer.endTag("", Tag);
		}
		serializer.endTag("", MainTag);

		serializer.endDocument();
		
		return writer.toString();
	}
}
