package com.vivo.unionsdk.report;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;
import com.vivo.ic.channelreader.ChannelReaderUtil;
import com.vivo.ic.channelreader.V1ChannelReader;
import com.vivo.ic.channelreader.V2ChannelReader;
import com.vivo.ic.channelunit.item.ChannalInfo;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.UnionPrefs;

import java.io.File;
import java.util.HashMap;

final class ChannelReadTask implements Runnable {

	final Context context;
	final String packageName;

	ChannelReadTask(Context context, String packageName) {
		this.context = context;
		this.packageName = packageName;
	}

	@Override
    public final void run() {
		try {
			long start = System.currentTimeMillis();
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
			File sourceFile = new File(appInfo.sourceDir);
			int mode = ChannelReaderUtil.getMode(sourceFile, packageName);
			if (mode == -1) {
				LogUtil.log(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""));
				HashMap dataMap = new HashMap();
				dataMap.put(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""));
				dataMap.put(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""));
				ReportSender.send(dataMap, context, 1, packageName, null, false);
				return ;
			}

			ChannalInfo channalInfo = ChannelReaderUtil.readChannel(sourceFile, packageName);
			if (mode == 1) {
				channalInfo = V1ChannelReader.readChannel(sourceFile, packageName);
			}
			else if (mode == 2) {
				channalInfo = V2ChannelReader.readChannel(sourceFile, packageName);
			}

			if (!channalInfo.isRight()) {
				if (channalInfo.mException != null) {
					LogUtil.log(StringDecoder2.decode("", ""), StringDecoder2.decode("", "") + channalInfo.mException.getMessage());
					HashMap map = channalInfo.toMap();
					HashMap<String, String> dataMap = new HashMap<String, String>();
					dataMap.putAll(map);
					dataMap.put(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""));
					dataMap.put(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""));
					ReportSender.send(dataMap, context, 1, packageName, null, false);
					return;
				}
				HashMap dataMap = new HashMap();
				dataMap.put(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""));
				dataMap.put(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""));
				ReportSender.send(dataMap, context, 1, packageName, null, false);
				return;
			}

			long cTime = System.currentTimeMillis();
			LogUtil.debug(StringDecoder2.decode("", ""), StringDecoder2.decode("", "") + (cTime - start));

			String channalStr = channalInfo.getChannel();
			if (!TextUtils.isEmpty(channalStr)) {
				UnionPrefs.getInstance(context).setChannel(channalStr);
				SendChannelInfoCommand cmd = new SendChannelInfoCommand();
				cmd.setParams(channalStr);
				CommandClient.getInstance().sendCommandToServer(packageName, cmd);
			}

			LogUtil.log(StringDecoder2.decode("", ""), StringDecoder2.decode("", "") + channalInfo.getChannel());
			HashMap dataMap = new HashMap();
			dataMap.put(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""));
			dataMap.put(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""));
			ReportSender.send(dataMap, context, 1, packageName, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
