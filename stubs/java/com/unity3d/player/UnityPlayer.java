/*
 * Stand-in for Unity's UnityPlayer: holds the running activity and takes the messages the
 * plug-in sends to the game. Each message is printed as "<obj>.<method>(<param>)" and kept
 * in sentMessages for the console and the tests.
 */
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer {
	public static Activity currentActivity;

	/** Every message sent to the game, in order ("GameApp.Method(param)"). */
	public static final List<String> sentMessages = Collections.synchronizedList(new ArrayList<String>());

	public static void UnitySendMessage(String obj, String method, String param) {
		String line = obj + "." + method + "(" + param + ")";
		System.out.println(line);
		sentMessages.add(line);
	}
}
