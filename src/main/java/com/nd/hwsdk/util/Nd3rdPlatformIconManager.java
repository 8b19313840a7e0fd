/*
 * Lazily created single instance of the multi-icon manager; its downloads pass icon type 2 to the
 * request.
 */
package com.nd.hwsdk.util;

public class Nd3rdPlatformIconManager extends NdMutiIconManager
{
	private static Nd3rdPlatformIconManager singleton = null;

	protected Nd3rdPlatformIconManager()
	{

	}

	public static Nd3rdPlatformIconManager Instance()
	{
		if (singleton == null)
			singleton = new Nd3rdPlatformIconManager();
		return singleton;
	}

	@Override
	int getIconType()
	{
		return 2;
	}
}
