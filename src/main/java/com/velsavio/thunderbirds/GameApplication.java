package com.velsavio.thunderbirds;

import android.app.Application;

import com.Stdio.ArrowHeroMustDie.SdkInitializer;

public class GameApplication extends Application {


	@Override
	public void onCreate() {
		super.onCreate();

		SdkInitializer.initialise();

		SdkInitializer.initialise(this);
	}

}
