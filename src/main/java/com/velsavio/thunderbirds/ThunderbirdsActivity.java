package com.velsavio.thunderbirds;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;
import com.velsavio.GameActivity;
import com.velsavio.HtmlDialogBindings;
import com.velsavio.LNBindings;
import com.unity3d.player.UnityPlayer;

import java.util.Locale;

public class ThunderbirdsActivity extends GameActivity
{

 
	
	//KINDLE VERSION
	private static final boolean IS_KINDLE_FIRE = false;
	private static final String FLURRY_APP_ID_ANDROID_VELSAVIO = StringDecoder2.decode("","");
	
	protected boolean isInGame = false;
	protected boolean interOnTop = false;
	
	private static String advertisingId = "";


	

	public static boolean DeviceIsTablet(){
		boolean isTablet = false;
		try {
			ThunderbirdsActivity activity = (ThunderbirdsActivity)UnityPlayer.currentActivity;
			Resources res = activity.getResources();
	         isTablet = (res.getBoolean(res.getIdentifier(StringDecoder2.decode("",""), StringDecoder2.decode("",""), activity.getPackageName())));
	      
		      String tipo = (res.getString(res.getIdentifier(StringDecoder2.decode("",""), StringDecoder2.decode("",""), activity.getPackageName())));
		      String debugText = ""+activity.getPackageName();
		      debugText += StringDecoder2.decode("","")+isTablet+StringDecoder2.decode("","")+tipo;
		}
		catch (Exception e){
			ThunderbirdsActivity activity = (ThunderbirdsActivity)UnityPlayer.currentActivity;
			String debugText = ""+activity.getPackageName();
			debugText += StringDecoder2.decode("","")+e.getMessage();
		}
		
		return isTablet;
	}
	
	
	private void ManageViewIntent( )
	{
		Intent intent = getIntent( );
		if( intent == null )
			return;
		String action = intent.getAction( );
		if( StringDecoder2.decode("","").equals( action ) )
		{
			Uri intentUri = intent.getData( );
			String action2 = intentUri.getQueryParameter( StringDecoder2.decode("","") );
			if( action2 != null )
			{
	            UnityPlayer.UnitySendMessage( StringDecoder2.decode("",""), StringDecoder2.decode("",""), action2 );
				setIntent( null );
			}
		}
	}

	
 	public static String getAdvertisingId( )
	{
        synchronized (advertisingId) { return advertisingId; }
	}

	public static String getAndroidId( )
	{
    	ThunderbirdsActivity context = (ThunderbirdsActivity)UnityPlayer.currentActivity;
    	return Settings.Secure.getString( context.getApplicationContext( ).getContentResolver( ), StringDecoder2.decode("","") );
	}
 	
 	public static String getCountry( )
 	{
		return Locale.getDefault( ).getCountry( );
 	}

	public static void showHtmlDialog( String file )
	{
		//Show the html dialog
		HtmlDialogBindings.showHtmlDialog(file);
	}

	// Returns true unless an interstitial is shown on top.
    public static boolean unityBackPressed( )
    {
		ThunderbirdsActivity context = (ThunderbirdsActivity)UnityPlayer.currentActivity;
		return context.interOnTop == false;
    }
    
    public static void unitySetIngame(boolean set)
    {
    	ThunderbirdsActivity context = (ThunderbirdsActivity)UnityPlayer.currentActivity;
    	context.isInGame = set;
    }
    
    public static void unityShowInterstitial()
    {
    }
    
    
    ///////////////////////////////////////
    
    @TargetApi (Build.VERSION_CODES.HONEYCOMB)
    void SetImmersiveMode()
    {
		SetImmersiveModeFlag( );
		SetSystemVisibilityChangeListener( );
    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed( )
	{
		super.onBackPressed( );
		StringDecoder2.decode("","" );
		StringDecoder2.decode("","" );
	}
	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		StringDecoder2.decode("","" );
		StringDecoder2.decode("","" );
		super.onCreate( savedInstanceState );
		UnityPlayer.currentActivity = this;
		
		SetImmersiveMode();
		
		StringDecoder2.decode("","" );
		StringDecoder2.decode("","" );
		StringDecoder2.decode("","" );
		StringDecoder2.decode("","" );
		
        // Bindings
        LNBindings.onCreate( this );
	
	}
	
	@Override
	public void onDestroy( )
	{
		super.onDestroy( );
        	}
	
	@Override
	public void onLowMemory( )
	{
		super.onLowMemory( );
			}
	
	@Override
	protected void onNewIntent( Intent intent )
	{
		setIntent( intent );
	}
	
	@Override
	public void onPause( )
	{
		StringDecoder2.decode("","" );
		StringDecoder2.decode("","" );
		super.onPause();
		StringDecoder2.decode("","" );
		StringDecoder2.decode("","" );
	
		SetImmersiveMode();
	}
	
	@Override
	public void onResume( )
	{
		StringDecoder2.decode("","" );
		StringDecoder2.decode("","" );
		StringDecoder2.decode("","" );
		StringDecoder2.decode("","" );
		super.onResume();
		StringDecoder2.decode("","" );
		StringDecoder2.decode("","" );
		
		SetImmersiveMode();
		
		ManageViewIntent( );
	}
	
	@Override
	public void onSaveInstanceState( Bundle outState )
	{
		super.onSaveInstanceState( outState );
	}
	
	@Override
	protected void onStart( )
	{
		StringDecoder2.decode("","" );
		StringDecoder2.decode("","" );
		super.onStart( );
		SetImmersiveMode();
	}

	@Override
	protected void onStop( )
	{
		StringDecoder2.decode("","" );
		StringDecoder2.decode("","");
		super.onStop( );
		SetImmersiveMode();
	}
	
	@Override
	public void onWindowFocusChanged( boolean hasFocus )
	{
		StringDecoder2.decode("","" );
		StringDecoder2.decode("","" );
		StringDecoder2.decode("","" );
		StringDecoder2.decode("","" );
		super.onWindowFocusChanged(hasFocus);
		StringDecoder2.decode("","" );
		StringDecoder2.decode("","" );
		
		

	}
	
	public Activity getActivity( )
	{
		return this;
	}

}
