/*
 * Base class over one SharedPreferences file. init must run first to open the named file; after
 * that, typed put methods write through an editor and typed getters read with caller-supplied
 * defaults. Writes use commit unless useApply is true, and the field starts false.
 */
package com.vivo.ic.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;

public abstract class PrefsStore {

    private boolean useApply = false;
    private SharedPreferences prefs;

    private void commitEditor(SharedPreferences.Editor editor) {

        StringDecoder2.decode("", "");
        new StringBuilder().append(StringDecoder2.decode("", "")).append(useApply);

        if (editor == null) {
            return;
        }
        // apply queues the disk write and returns at once, while commit blocks until the write
        // finishes and returns a success flag, which is ignored here.
        if (useApply) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    public void init(Context context, String prefs_name) {
        // A null or empty name throws at once rather than opening an unnamed file.
        if (TextUtils.isEmpty(prefs_name)) {
            throw new RuntimeException(StringDecoder2.decode("", ""));
        }
        // MODE_PRIVATE limits access to the calling app.
        prefs = context.getSharedPreferences(prefs_name,
                Context.MODE_PRIVATE);
    }


    public void putInt(String key, int value) {
        // Unlike the getters, the put methods do not check prefs, so calling them before init
        // throws NullPointerException.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        commitEditor(editor);

    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        commitEditor(editor);
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        commitEditor(editor);
    }

    public int getInt(String key, int defValue) {

        // Each getter throws a RuntimeException if init has not yet set prefs.
        if (prefs == null) {
            throw new RuntimeException(StringDecoder2.decode("", ""), new Throwable());
        }


        return prefs.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {

        if (prefs == null) {
            throw new RuntimeException(StringDecoder2.decode("", ""), new Throwable());
        }

        return prefs.getLong(key, defValue);
    }

    public String getString(String key, String defValue) {

        if (prefs == null) {
            throw new RuntimeException(StringDecoder2.decode("", ""), new Throwable());
        }

        return prefs.getString(key, defValue);
    }
}
