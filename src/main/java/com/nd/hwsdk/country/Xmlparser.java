/*
 * Contract for reading Content records from XML and writing them back.
 */
package com.nd.hwsdk.country;

import java.io.InputStream;
import java.util.List;

public interface Xmlparser 
{
	List<Content> parse(InputStream is) throws Exception;
	String serialize(List<Content> xmls) throws Exception;
}
