/*
 * Builds a ManifestInfo of expected components, filters and meta-data from an XML manifest stream,
 * for use by ManifestCheckTask. A single pull-parser pass visits the start tags. Each tag that
 * equals a decoded tag name does one of three things: records a component or meta-data entry,
 * opens an IntentFilter on the latest component, or fills the open filter. State passes from tag
 * to tag through component and intentFilter, so a filter must follow its component in the document
 * and its children must follow the filter.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.PatternMatcher;
import android.text.TextUtils;
import android.util.Xml;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.SystemInfo;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class ManifestParser {

    public static ManifestInfo parseManifest(Context context,
        InputStream is) {
        // Null is returned only here. A stream that fails to parse still yields the ManifestInfo
        // filled up to the failure.
        if (is == null) {
            return null;
        }
        XmlPullParser parser;
        // the most recently parsed component; an intent-filter is attached to it when it is an activity
        ComponentEntry component = null;
        // The filter being filled now. A child tag seen before any filter calls a method on null,
        // which throws and ends the parse through the catch below.
        IntentFilter intentFilter = null;
        ManifestInfo manifestInfo = new ManifestInfo();
        try {
            parser = Xml.newPullParser();
            parser.setInput(is, StringDecoder2.decode("", ""));
            int eventType = parser.getEventType();
            // getName is read for every event, but only START_TAG events use it.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tag = parser.getName();
                switch (eventType) {
                case XmlPullParser.START_TAG:
                    if (StringDecoder2.decode("", "").equals(tag)) {
                        String name = parser.getAttributeValue(null, StringDecoder2.decode("", ""));
                        if (!TextUtils.isEmpty(name)) {
                            // Every occurrence of a decoded token is replaced with this app's
                            // package name, so one expected manifest fits the running package.
                            name = name.replace(StringDecoder2.decode("", ""),
                                    context.getPackageName());
                        }
                        ActivityEntry activity = new ActivityEntry(name);
                        component = activity;
                        // true is passed as the fallback value. A disabled entry goes to the
                        // disabled list and gets no theme.
                        boolean enabled = SystemInfo.getBoolean(
                        		parser.getAttributeValue(null, StringDecoder2.decode("", "")),
                                true);
                        if (!enabled) {
                        	manifestInfo.addDisabledActivity(activity);
                        } else {
                        	manifestInfo.addEnabledActivity(activity);
                            String theme = parser.getAttributeValue(null, StringDecoder2.decode("", ""));
                            int resId = 0;
                            if (!TextUtils.isEmpty(theme)) {
                                // Keeps the text after the last decoded separator. If the
                                // separator is absent, lastIndexOf gives -1, so the whole string
                                // is kept.
                                String resPart = theme
                                        .substring(theme
                                                .lastIndexOf(StringDecoder2.decode("", ""))
                                                + 1,
                                                theme.length());
                                if (!TextUtils.isEmpty(resPart)) {
                                    Resources appRes = context.getResources();
                                    // getIdentifier returns 0 when nothing matches, so an unknown
                                    // theme is stored as 0, the same as a missing one.
                                    resId = appRes.getIdentifier(resPart,
                                            StringDecoder2.decode("", ""), StringDecoder2.decode("", ""));
                                }
                            }
                            activity.setTheme(resId);
                        }
                    } else if (StringDecoder2.decode("", "").equals(tag)) {
                        String name = parser.getAttributeValue(null, StringDecoder2.decode("", ""));
                        // Becomes the current component even when enabled, so its filters attach
                        // to it, but only a disabled one is recorded.
                        ActivityEntry activity = new ActivityEntry(name);
                        component = activity;
                        boolean enabled = SystemInfo.getBoolean(
                        		parser.getAttributeValue(null, StringDecoder2.decode("", "")),
                                true);
                        if (!enabled) {
                        	manifestInfo.addAlias(activity);
                        }
                    } else if (StringDecoder2.decode("", "").equals(tag)) {
                        String name = parser.getAttributeValue(null, StringDecoder2.decode("", ""));
                        // Only disabled services are recorded. Services still become the current
                        // component, but not being activities, they keep no filters.
                        component = new ComponentEntry(name);
                        boolean enabled = SystemInfo.getBoolean(
                                parser.getAttributeValue(null, StringDecoder2.decode("", "")), true);
                        if (!enabled) {
                        	manifestInfo.addService(component);
                        }
                    } else if (StringDecoder2.decode("", "").equals(tag)) {
                        intentFilter = new IntentFilter();
                        // Only activity entries keep filters. A filter under any other component
                        // is built and filled, then dropped.
                        if (component instanceof ActivityEntry) {
                            ((ActivityEntry) component).addIntentFilter(intentFilter);
                        }
                    } else if (StringDecoder2.decode("", "").equals(tag)) {
                        String action = parser.getAttributeValue(null, StringDecoder2.decode("", ""));
                        intentFilter.addAction(action);
                    } else if (StringDecoder2.decode("", "").equals(tag)) {
                        String category = parser.getAttributeValue(null, StringDecoder2.decode("", ""));
                        intentFilter.addCategory(category);
                    } else if (StringDecoder2.decode("", "").equals(tag)) {
                        String scheme = parser.getAttributeValue(null, StringDecoder2.decode("", ""));
                        // Each data attribute is added only when present, so one tag may add a
                        // scheme, an authority with no port, a literal path, or any mix of these.
                        if (!TextUtils.isEmpty(scheme)) {
                            scheme = scheme.replace(StringDecoder2.decode("", ""),
                                    context.getPackageName());
                            intentFilter.addDataScheme(scheme);
                        }
                        String authority = parser.getAttributeValue(null, StringDecoder2.decode("", ""));
                        if (!TextUtils.isEmpty(authority)) {
                            intentFilter.addDataAuthority(authority, null);
                        }
                        String path = parser.getAttributeValue(null, StringDecoder2.decode("", ""));
                        if (!TextUtils.isEmpty(path)) {
                            intentFilter.addDataPath(path, PatternMatcher.PATTERN_LITERAL);
                        }
                    } else if (StringDecoder2.decode("", "").equals(tag)) {
                        String name = parser.getAttributeValue(null, StringDecoder2.decode("", ""));
                        component = new ComponentEntry(name);
                        // Receivers are recorded whatever their enabled value, and like services
                        // they keep no filters.
                        manifestInfo.addReceiver(component);
                    } else if (StringDecoder2.decode("", "").equals(tag)) {
                        String name = parser.getAttributeValue(null, StringDecoder2.decode("", ""));
                        String val = parser.getAttributeValue(null, StringDecoder2.decode("", ""));
                        // For one decoded name, a decoded constant replaces the attribute's value.
                        if (StringDecoder2.decode("", "").equals(name)) {
                            val = String.valueOf(StringDecoder2.decode("", ""));
                        }
                        manifestInfo.addMetaData(new MetaDataEntry(name, val));
                    }
                    break;
                default:
                    break;
                }
                eventType = parser.next();
            }
        } catch (Exception ex) {
            // Only a warning is logged; the partly filled result is still returned below.
            LogUtil.warn(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""), ex);
        } finally {
            // The caller's stream is closed here on every path.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return manifestInfo;
    }

}
