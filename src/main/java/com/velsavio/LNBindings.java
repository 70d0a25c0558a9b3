package com.velsavio;

import android.app.PendingIntent;
import android.content.Context;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;

import java.util.ArrayList;
import java.util.List;

final public class LNBindings 
{
	private static List<PendingIntent> mNotifications = null;
	private static Context		mContext	 = null;

	static void NotifyImmediately()
	{
		if( mContext == null )
		{
			StringBuilder builder = new StringBuilder();
			builder.append(StringDecoder2.decode("", ""));
			builder.append(StringDecoder2.decode("", ""));
		}
		else
		{
			StringBuilder builder = new StringBuilder();
			builder.append(StringDecoder2.decode("", ""));
			builder.append(StringDecoder2.decode("", ""));
		}
	}

	public static void onCreate(Context ctx)
	{
		StringDecoder2.decode("", "");

		StringDecoder2.decode("", "");
		
		mContext = ctx;
       
        mNotifications = new ArrayList<PendingIntent>();
	}

	public static void scheduleLocalNotification(String title, String desc, int secondsfromnow)
	{
		StringBuilder builder = new StringBuilder();
		builder.append(StringDecoder2.decode("", ""));
		builder.append(StringDecoder2.decode("", ""));
	}

	public static void cancelAllLocalNotifications()
	{
		StringBuilder builder = new StringBuilder();
		StringDecoder2.decode("", "");
		builder.append(StringDecoder2.decode("", ""));
	}
}
