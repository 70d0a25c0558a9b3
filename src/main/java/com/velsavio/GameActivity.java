package com.velsavio;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.Stdio.ArrowHeroMustDie.AdEventSender;
import com.Stdio.ArrowHeroMustDie.BannerManager;
import com.Stdio.ArrowHeroMustDie.StringDecoder2;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class GameActivity extends UnityPlayerActivity {

	public static Activity currentActivity = null;
	
	ProgressDialog mProgressDialog;
	private String mPayIndex;
	public static Handler				sHandler			= new Handler(Looper.getMainLooper());
	protected long bootTime = 0;
	
	private static Map<String, ProductInfo> feeMap = new HashMap<String, ProductInfo>() {
		{
			put(StringDecoder2.decode("", ""), new ProductInfo(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""), 10));
			put(StringDecoder2.decode("", ""), new ProductInfo(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""), 100));
			put(StringDecoder2.decode("", ""), new ProductInfo(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""), 400));
			put(StringDecoder2.decode("", ""), new ProductInfo(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""), 600));
			put(StringDecoder2.decode("", ""), new ProductInfo(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""), 1000));
			put(StringDecoder2.decode("", ""), new ProductInfo(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""), 1500));
			put(StringDecoder2.decode("", ""), new ProductInfo(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""), 1900));
			put(StringDecoder2.decode("", ""), new ProductInfo(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""), 2400));
			put(StringDecoder2.decode("", ""), new ProductInfo(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""), 3000));
		}
	};
	
	
	private static Map<String, ProductInfo> feeGiftMap = new HashMap<String, ProductInfo>() {
		{
	        put(StringDecoder2.decode("", ""), new ProductInfo(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""), 600));
	        put(StringDecoder2.decode("", ""), new ProductInfo(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""), 1900));
	        put(StringDecoder2.decode("", ""), new ProductInfo(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""), 2900));
	    }
	};
	
	
	public static int isShowBuy()
	{
		return 1;
	}
	
	public static int isShowPriceTip()
	{
		return 1;
	}
	
	public static String asdasdasd()
	{
		return StringDecoder2.decode("", "");
	}
	
	
	static class ProductInfo {
        public ProductInfo(String payCode, String name, int price) {
            this.payCode = payCode;
            this.name = name;
            this.price = price;
        }

        String payCode;
        String name;
        int price;
    }
	public GameActivity() {

	}
	
	public int showGiftType(int index)
	{		
		return -1;
	}
	
	public int onefreshChallenges(int amount)
	{				
		
		SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat(StringDecoder2.decode("", ""));
		String date1 = simpleDateFormat1.format(new Date());
		
		SharedPreferences mShared = getSharedPreferences(StringDecoder2.decode("", ""), Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = mShared.edit();
		
		int ret = mShared.getInt(date1, 1);
		
		if( amount > 0 )
		{
			edit.putInt(date1, ret + amount);
			edit.commit();
		}
		
		if( ret > 50 )
		{
			new Handler(Looper.getMainLooper()).post(new Runnable(){
				@Override
				public void run() 
				{
					Toast.makeText(UnityPlayer.currentActivity, StringDecoder2.decode("", ""), Toast.LENGTH_SHORT).show();
				}

			});
		}
		
		return ret;
	}
	
	public boolean GiftPackageCount(String index) // 礼包限购
	{
		SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat(StringDecoder2.decode("", ""));
		String date1 = simpleDateFormat1.format(new Date());
		
		index = date1 + index;
		
		SharedPreferences mShared = getSharedPreferences(StringDecoder2.decode("", ""), Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = mShared.edit();
		
		int ret = mShared.getInt(index, 1);
		
		edit.putInt(index, ret + 1);
		edit.commit();

		StringBuilder builder = new StringBuilder();
		builder.append(StringDecoder2.decode("", ""));
		builder.append(StringDecoder2.decode("", ""));
		builder.append(ret);
		
		if( ret > 50 )
		{
			new Handler(Looper.getMainLooper()).post(new Runnable(){
				@Override
				public void run() 
				{
					Toast.makeText(UnityPlayer.currentActivity, StringDecoder2.decode("", ""), Toast.LENGTH_SHORT).show();
				}

			});
			
			return false;
		}
				
		return true;
	}
	
	public boolean GiftPackageCount2(String index) // 礼包限购
	{
		SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat(StringDecoder2.decode("", ""));
		String date1 = simpleDateFormat1.format(new Date());
		
		index = date1 + index;
		
		SharedPreferences mShared = getSharedPreferences(StringDecoder2.decode("", ""), Context.MODE_PRIVATE);
		mShared.edit();
		
		// Only reads the counter; it is not incremented here
		int ret = mShared.getInt(index, 1);
				
		StringBuilder builder = new StringBuilder();
		builder.append(StringDecoder2.decode("", ""));
		builder.append(StringDecoder2.decode("", ""));
		builder.append(ret);
		
		if( ret > 50 )
		{
			new Handler(Looper.getMainLooper()).post(new Runnable(){
				@Override
				public void run() 
				{
					Toast.makeText(UnityPlayer.currentActivity, StringDecoder2.decode("", ""), Toast.LENGTH_SHORT).show();
				}

			});
			
			return false;
		}
				
		return true;
	}
	
	public boolean onShopHolopack(String grouponName, int index, int holonum)
	{
		StringDecoder2.decode("", "");
		StringBuilder builder = new StringBuilder();
		builder.append(grouponName + StringDecoder2.decode("", ""));
		
		SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat(StringDecoder2.decode("", ""));
		String date1 = simpleDateFormat1.format(new Date());
		
		String key = StringDecoder2.decode("", "") + index;
		
		SharedPreferences mShared = getSharedPreferences(StringDecoder2.decode("", "") + date1, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = mShared.edit();
		
		StringDecoder2.decode("", "");
		new StringBuilder().append(key).append(StringDecoder2.decode("", ""));
		
		int ret = mShared.getInt(key, 0);
		
		final int total = ret + holonum;
		if( total > 50 )
		{
			new Handler(Looper.getMainLooper()).post(new Runnable(){
				@Override
				public void run() 
				{
					Toast.makeText(UnityPlayer.currentActivity, StringDecoder2.decode("", "") + ret + StringDecoder2.decode("", ""), Toast.LENGTH_SHORT).show();
				}

				
			});
			
			return true;
		}
		edit.putInt(key, total);
		edit.commit();
		
		new Handler(Looper.getMainLooper()).post(new Runnable(){
			@Override
			public void run() 
			{
				Toast.makeText(UnityPlayer.currentActivity, StringDecoder2.decode("", "") + total + StringDecoder2.decode("", ""), Toast.LENGTH_SHORT).show();
			}

			
		});
		
		return false;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void SetImmersiveModeFlag()
	{
		if( android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT )
		{
			int newUiOptions = 0;
			newUiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			newUiOptions |= View.SYSTEM_UI_FLAG_FULLSCREEN;
			newUiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
			newUiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
			newUiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			newUiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			UnityPlayer.currentActivity.getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
		}
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void SetSystemVisibilityChangeListener()
	{
		if( android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT )
		{
			UnityPlayer.currentActivity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener()
			{
			    @Override
			    public final void onSystemUiVisibilityChange(int visibility)
			    {
			            SetImmersiveModeFlag();
			    }
			});
		}
	}
	
	public static float GetRealtimeSinceApplicationLaunch()
	{
        return (SystemClock.elapsedRealtime() - ((GameActivity)UnityPlayer.currentActivity).bootTime) * 0.001f;
	}
	
	public void onPay(String index) 
	{
		StringBuilder builder = new StringBuilder();
		builder.append(StringDecoder2.decode("", ""));
		builder.append(index);
		
		mPayIndex = index;
		
        UnityPlayer.UnitySendMessage(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""), mPayIndex);

		BannerManager.getInstance().showBanner();
	}

	public void onPayBundle(String index) 	
	{
		StringBuilder builder = new StringBuilder();
		builder.append(StringDecoder2.decode("", ""));
		builder.append(index);
		
		mPayIndex = index;
		
        UnityPlayer.UnitySendMessage(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""), mPayIndex );

		BannerManager.getInstance().showBanner();
	}
	
	public void onPayGiftPackage(String index){
		StringBuilder builder = new StringBuilder();
		builder.append(StringDecoder2.decode("", ""));
		builder.append(index);
		
		mPayIndex = index;
		
        UnityPlayer.UnitySendMessage(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""), mPayIndex );

		BannerManager.getInstance().showBanner();
	}
	
	public static boolean unityHasFocus()
	{
		return ((GameActivity)UnityPlayer.currentActivity).mUnityPlayer.hasFocus() &&
			   ((GameActivity)UnityPlayer.currentActivity).mUnityPlayer.hasWindowFocus();
	}
	
	public static void unityPause() 
	{
		((GameActivity)UnityPlayer.currentActivity).mUnityPlayer.pause();
	}
	
	public static void unityResume() 
	{
		((GameActivity)UnityPlayer.currentActivity).mUnityPlayer.resume();
	}
	
	public static void unityQuit() 
	{
		((GameActivity)UnityPlayer.currentActivity).mUnityPlayer.quit();
	}
	
	public static String getLocaleLanguage() 
	{
		return Locale.getDefault().toString();
	}
		
	public void onActivity() 
	{
		sHandler.post(new Runnable()
		{

			@Override
			public void run() 
			{
				Toast.makeText(UnityPlayer.currentActivity, StringDecoder2.decode("", ""), Toast.LENGTH_SHORT).show();
			}

		});
	}

	public void QuitApp() 
	{		
		StringDecoder2.decode("", "");
		StringDecoder2.decode("", "");
		
		sHandler.post(new Runnable()
		{

			@Override
			public void run()
			{
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						VivoUnionSDK.exit(GameActivity.this, new VivoExitCallback()
		                {

							@Override
							public void onExitConfirm()
							{
								finish();
							}

							@Override
							public void onExitCancel()
							{
							}

		                });
					}
					
				});
			}

		});
	}
	
	private void showLoading() 
	{
		sHandler.post(new Runnable()
		{
			

			@Override
			public void run() 
			{
				if( mProgressDialog!=null && mProgressDialog.isShowing() )
				{
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
				
				mProgressDialog = new ProgressDialog(GameActivity.currentActivity);
				mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				mProgressDialog.setMessage(StringDecoder2.decode("", ""));
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.setCancelable(true);


				mProgressDialog.show();
			}
			
		});
	}
	
	private void dismissLoading()
	{
		sHandler.post(new Runnable()
		{
			
			@Override
			public void run() 
			{
				if( mProgressDialog!=null && mProgressDialog.isShowing() )
				{
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}
		});
	}
	
	public static int getVersionCode() throws PackageManager.NameNotFoundException
	{
		PackageInfo pi=UnityPlayer.currentActivity.getPackageManager().getPackageInfo(UnityPlayer.currentActivity.getPackageName(), 0);
		return pi.versionCode;
	}
	
	public static String getVersionName() throws PackageManager.NameNotFoundException
	{
		PackageInfo pi=UnityPlayer.currentActivity.getPackageManager().getPackageInfo(UnityPlayer.currentActivity.getPackageName(), 0);
		return pi.versionName;
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		StringBuilder builder;

		builder = new StringBuilder();
		StringDecoder2.decode("", "");
		builder.append(StringDecoder2.decode("", ""));
		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
							 WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		currentActivity = this;

		this.bootTime = SystemClock.elapsedRealtime();

		builder = new StringBuilder();
		StringDecoder2.decode("", "");
		builder.append(StringDecoder2.decode("", ""));
		builder.append(bootTime);
		builder.append(StringDecoder2.decode("", ""));

		BannerManager bannerManager = BannerManager.getInstance();
		try {
			bannerManager.activity = this;
			if(bannerManager.initialized) return;
			bannerManager.initialized = true;

			WindowManager wm = (WindowManager) bannerManager.activity.getSystemService(StringDecoder2.decode("", ""));
			DisplayMetrics outMetrics = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(outMetrics);
			int screenWidth  = outMetrics.widthPixels;
			int screenHeight = outMetrics.heightPixels;

			screenWidth = screenWidth > screenHeight ? screenHeight : screenWidth;

			LinearLayout uLayout = new LinearLayout(bannerManager.activity);
			FrameLayout.LayoutParams uLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			uLayout.setGravity(Gravity.CENTER);
			uLayoutParams.gravity = Gravity.BOTTOM;
			bannerManager.activity.addContentView(uLayout, uLayoutParams);

			bannerManager.bannerContainer = new LinearLayout(bannerManager.activity);
			bannerManager.bannerContainer.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams bannerContainerParams = new LinearLayout.LayoutParams(screenWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
			uLayout.addView(bannerManager.bannerContainer, bannerContainerParams);

			AdEventSender.init(bannerManager.activity);

			bannerManager.handler.removeCallbacks(bannerManager.refreshRunnable);
			int refreshTimeSeconds = 600000;
			bannerManager.handler.postDelayed(bannerManager.refreshRunnable, refreshTimeSeconds / 100);
		} catch (Throwable t) {
			bannerManager.initialized = false;
			Log.e(StringDecoder2.decode("", ""), Log.getStackTraceString(t));
		}
	}

	@Override
	protected void onDestroy() {
		BannerManager.getInstance().initialized = false;
		super.onDestroy();
	}

	public void onPayResult() {
				if( feeMap.get(mPayIndex) == null )
				{
					UnityPlayer.UnitySendMessage(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""), mPayIndex);
				}
				else
				{
					UnityPlayer.UnitySendMessage(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""), mPayIndex );
				}
	}
}
