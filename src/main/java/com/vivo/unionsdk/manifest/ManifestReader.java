/*
 * Builds a ManifestData for the running app by parsing its own installed APK through reflection.
 * readManifest looks up the app's sourceDir, instantiates a parser class named by a decoded
 * string, and invokes its parse method with a signature that depends on the API level. It then
 * reads five fields of the parsed result and hands each to an add helper, which copies names,
 * themes, intent filters, labels and a Bundle into the ManifestData. Any failure along the way
 * yields null.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;
import com.vivo.unionsdk.LogUtil;
import com.vivo.unionsdk.ManifestData;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

public class ManifestReader {
    /**
     * Uses getField, so it finds public fields declared on the runtime class or inherited from its
     * superclasses; addActivities reads the intent-filter list this way.
     */
    private static Field findPublicField(Object obj, String field) throws NoSuchFieldException {
        Field publicField = obj.getClass().getField(field);
        publicField.setAccessible(true);
        return publicField;
    }

    public static ManifestData readManifest(Context context) {
        ApplicationInfo appInfo = null;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Without the ApplicationInfo there is no sourceDir to parse, so a package that cannot be
        // found ends here with null.
        if (appInfo == null) {
            return null;
        }
        try {
            ManifestData info = new ManifestData();
            // Parser construction and the parse signature differ around API 21: below it the
            // constructor takes the APK path and parse takes (File, String, DisplayMetrics, int),
            // while from it on the constructor takes no arguments and parse takes (File, int).
            boolean belowLollipop = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
            String parserClass = StringDecoder2.decode("", "");
            Object packageParser = createInstance(parserClass, belowLollipop ? new Class[]{String.class} : null, belowLollipop ? new Object[]{appInfo.sourceDir} : null);
            Method parseMethod = findMethod(packageParser, belowLollipop ? StringDecoder2.decode("", "") : StringDecoder2.decode("", ""), belowLollipop ? new Class[]{File.class, String.class, DisplayMetrics.class, Integer.TYPE} : new Class[]{File.class, Integer.TYPE});
            // Default display metrics are passed only to the pre-Lollipop parse call, but they are
            // built on every path.
            DisplayMetrics metrics = new DisplayMetrics();
            metrics.setToDefaults();
            Object parseObj = parseMethod.invoke(packageParser, belowLollipop ? new Object[]{new File(appInfo.sourceDir), appInfo.sourceDir, metrics, 0} : new Object[]{new File(appInfo.sourceDir), 0});
            // The first two fields read from the parsed object go through the same activity
            // helper; the flag sends the first list into activities and the second into receivers.
            addActivities(info, findField(parseObj, StringDecoder2.decode("", "")).get(parseObj), false);
            addActivities(info, findField(parseObj, StringDecoder2.decode("", "")).get(parseObj), true);
            addServices(info, findField(parseObj, StringDecoder2.decode("", "")).get(parseObj));
            addLabels(info, (ArrayList) findField(parseObj, StringDecoder2.decode("", "")).get(parseObj));
            addBundle(info, (Bundle) findField(parseObj, StringDecoder2.decode("", "")).get(parseObj));
            return info;
        } catch (Exception e) {
            LogUtil.error(StringDecoder2.decode("", ""), StringDecoder2.decode("", ""), e);
            return null;
        }
    }

    private static Object createInstance(String className, Class[] paramTypes, Object[] paramValues) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // A null paramTypes or paramValues selects the no-argument constructor of the named class.
        Constructor<?> constructor = Class.forName(className).getDeclaredConstructor(paramTypes == null ? new Class[0] : paramTypes);
        return paramValues == null ? constructor.newInstance(new Object[0]) : constructor.newInstance(paramValues);
    }

    /**
     * getDeclaredField searches only the fields declared by the runtime class itself, private ones
     * included, and setAccessible then allows them to be read.
     */
    private static Field findField(Object instance, String name) throws NoSuchFieldException {
        Field field = instance.getClass().getDeclaredField(name);
        if (field == null) {
            field = instance.getClass().getField(name);
        }
        field.setAccessible(true);
        return field;
    }

    /**
     * As with findField, only methods declared by the runtime class are searched, matched exactly
     * on the given parameter types.
     */
    private static Method findMethod(Object instance, String name, Class... parameterTypes) throws NoSuchMethodException {
        Method method = instance.getClass().getDeclaredMethod(name, parameterTypes);
        method.setAccessible(true);
        return method;
    }

    /**
     * A null Bundle skips setBundle, so whatever bundle ManifestData already holds stays in place.
     */
    private static void addBundle(ManifestData data, Bundle bundle) {
        if (bundle != null) {
            data.setBundle(bundle);
        }
    }

    /**
     * Each list element is read reflectively for its ServiceInfo field, and only that
     * ServiceInfo's name is kept; services get no theme or filters. A null list adds nothing.
     */
    private static void addServices(ManifestData data, Object value) throws IllegalAccessException, NoSuchFieldException {
        ArrayList array = (ArrayList) value;
        if (array != null) {
            Iterator it = array.iterator();
            while (it.hasNext()) {
                Object service = it.next();
                data.addService(new ComponentEntry(((ServiceInfo) findField(service, StringDecoder2.decode("", "")).get(service)).name));
            }
        }
    }

    /**
     * For each element, its ActivityInfo field supplies the component name and theme, while a
     * separate public field holds its IntentFilter list; a null filter list leaves the entry
     * without filters, and a null outer list adds nothing.
     */
    private static void addActivities(ManifestData data, Object value, Boolean isReceiver) throws IllegalAccessException, NoSuchFieldException {
        ArrayList array = (ArrayList) value;
        if (array != null) {
            Iterator it = array.iterator();
            while (it.hasNext()) {
                Object activity = it.next();
                ActivityInfo info = (ActivityInfo) findField(activity, StringDecoder2.decode("", "")).get(activity);
                ActivityEntry entry = new ActivityEntry(info.name);
                entry.setTheme(info.theme);
                ArrayList filters = (ArrayList) findPublicField(activity, StringDecoder2.decode("", "")).get(activity);
                if (filters != null) {
                    Iterator filterIt = filters.iterator();
                    while (filterIt.hasNext()) {
                        entry.addIntentFilter((IntentFilter) filterIt.next());
                    }
                }
                // isReceiver is a boxed Boolean that is unboxed here, so entries of the same shape
                // land in either the receiver or the activity collection.
                if (isReceiver) {
                    data.addReceiver(entry);
                } else {
                    data.addActivity(entry);
                }
            }
        }
    }

    /**
     * Each element is cast to String and wrapped as a ComponentEntry whose name is that string.
     */
    private static void addLabels(ManifestData data, ArrayList value) {
        if (value != null) {
            Iterator it = value.iterator();
            while (it.hasNext()) {
                data.addLabel(new ComponentEntry((String) it.next()));
            }
        }
    }
}
