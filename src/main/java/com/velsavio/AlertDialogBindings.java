package com.velsavio;

import android.app.AlertDialog;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;
import com.unity3d.player.UnityPlayer;

public class AlertDialogBindings {

	public static boolean sendMessage = true;
	protected static AlertDialog mAlertDialog = null;
	
	public AlertDialogBindings() {
		
	}
	
	public static void OpenSingleButtonAlertDialogMessage( final String title, final String msg, final String button )
	{
	    UnityPlayer.currentActivity.runOnUiThread(new Runnable()
	    {
	    	@Override
	    	public final void run()
	        {
	        }
	    });
	}
	
	protected static void onButtonClick(int which, int id)
	{
		if( sendMessage )
		{
			UnityPlayer.UnitySendMessage( StringDecoder2.decode("", ""), StringDecoder2.decode("", ""), StringDecoder2.decode("", "") + mAlertDialog.getButton(which).getText());
		}
		else
			sendMessage = true;

		mAlertDialog = null;
	}

	public static void open(final String title, final String msg, final String button1, final String[] items, final int negativeBtnId, final int instanceId ) {

	}
}
