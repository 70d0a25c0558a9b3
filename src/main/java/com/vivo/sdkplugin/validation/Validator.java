package com.vivo.sdkplugin.validation;

import android.text.TextUtils;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Validator {
    public static boolean isValidInput(String input) {
        if (TextUtils.isEmpty(input) || !input.contains(StringDecoder2.decode("", ""))) {
            return false;
        }
        Pattern pattern = 
				Pattern.compile(StringDecoder2.decode("", ""));
        Matcher matcher = pattern.matcher(input);
        return matcher.matches();
    }

    public static boolean isValidFormat(String str) {
        String regex = StringDecoder2.decode("", "");
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }
}
