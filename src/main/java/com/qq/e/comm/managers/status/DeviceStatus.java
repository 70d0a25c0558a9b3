/*
 * Gathers device facts on demand from Android system services and Build constants, querying afresh
 * on every call. Getters that need a service or a permission return null, or an empty map, when
 * the service is missing, the device is offline or permission is denied, so callers must handle
 * null. Latitude and longitude come from two separate calls to the passive provider's last known
 * fix, so a fix that changes between the calls can pair values from different fixes.
 */
package com.qq.e.comm.managers.status;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** The device: model, screen, language, network, operator, cell and last known place. */
public class DeviceStatus {
    /**
     * Read from Build.MODEL once, when the instance is created.
     */
    public final String model = Build.MODEL;

    private final Context context;

    public DeviceStatus(Context context) {
        this.context = context;
    }

    public String getPlainDid() {
        // ANDROID_ID from the secure settings, returned as stored.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public int getDeviceWidth() {
        return metrics().widthPixels;
    }

    public int getDeviceHeight() {
        return metrics().heightPixels;
    }

    public float getDeviceDensity() {
        return metrics().density;
    }

    public int getVersion() {
        return Build.VERSION.SDK_INT;
    }

    public String getOperator() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getNetworkOperator gives the numeric operator code of the registered network; null when
        // the device has no telephony service.
        return tm == null ? null : tm.getNetworkOperator();
    }

    public int getScreenOrientation() {
        // One of the Configuration.ORIENTATION_* values, for example 1 for portrait and 2 for
        // landscape.
        return context.getResources().getConfiguration().orientation;
    }

    /** The active network's type name, or null when offline. */
    public String getDataNet() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not yet connected counts as offline here.
        return info == null || !info.isConnected() ? null : info.getTypeName();
    }

    public Double getLat() {
        Location location = lastLocation();
        // A boxed Double, so that having no fix is shown by null rather than by a misleading 0.0.
        return location == null ? null : location.getLatitude();
    }

    public Double getLng() {
        Location location = lastLocation();
        return location == null ? null : location.getLongitude();
    }

    /** The cell's area code and id where the phone knows them; empty otherwise. */
    public Map<String, String> getLacAndCeilId() {
        Map<String, String> cell = new HashMap<String, String>();
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Only GSM cells expose lac and cid, so any other kind of cell location, or none,
            // leaves the map empty.
            if (tm != null && tm.getCellLocation() instanceof GsmCellLocation) {
                GsmCellLocation location = (GsmCellLocation) tm.getCellLocation();
                cell.put("lac", String.valueOf(location.getLac()));
                cell.put("cellid", String.valueOf(location.getCid()));
            }
        } catch (SecurityException e) {
            // no location permission: no cell
        }
        return cell;
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    private Location lastLocation() {
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // The passive provider returns the fix that other apps last obtained, without starting
            // a location request of its own; the result is null when there is none.
            return lm == null ? null : lm.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        } catch (SecurityException e) {
            // Missing location permission is treated as having no fix.
            return null;
        }
    }
}
