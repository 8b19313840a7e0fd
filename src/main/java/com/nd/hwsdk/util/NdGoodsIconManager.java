/*
 * Lazily created single instance of the multi-icon manager; it requests icons with type 8.
 */
package com.nd.hwsdk.util;

public class NdGoodsIconManager extends NdMutiIconManager
{
	private static NdGoodsIconManager singleton = null;

	
	protected NdGoodsIconManager()
	{

	}

	public static NdGoodsIconManager Instance()
	{
		if (singleton == null)
			singleton = new NdGoodsIconManager();
		return singleton;
	}
	
	@Override
	int getIconType()
	{
		return 8;
	}
}
