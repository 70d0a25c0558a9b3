package com.baidu.mobads.errors;

import com.Stdio.ArrowHeroMustDie.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public class ErrorMessages {

	private static Map<String, String> messages = new HashMap<String, String>();

	static {
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
		messages.put(StringDecoder.decode(""), StringDecoder.decode(""));
	}

	public static String lookup(String code) {
		String message = messages.get(code);
		return message == null ? "" : message;
	}
}
