/*
 * Records uncaught exceptions whose stack matches certain decoded class-name prefixes, then passes
 * every exception on to the handler that was default before. getInstance builds one shared
 * instance, which remembers the current default handler and starts a CrashUploadTask on a new
 * thread to report any crash saved on an earlier run. register then installs the instance as the
 * default handler. On a matching crash the source, stack and static crashInfo go into a private
 * SharedPreferences file, and then any Listener is told the source.
 */
package com.baidu.mobads.dynamic;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.Stdio.ArrowHeroMustDie.StringDecoder;
import com.baidu.mobads.utils.XAdSDKFoundationFacade;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    // 崩溃时随堆栈一起保存
    public static String crashInfo = "";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile CrashHandler instance;
    private static Thread.UncaughtExceptionHandler defaultHandler;

    private Context context = null;
    private Listener listener;

    private CrashHandler(Context context) {
        this.context = context.getApplicationContext();
        // Captured before register can replace it, so the handler passed to later is never this
        // instance, which would recurse.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Runs on every first construction and uploads whatever the previous process saved.
        new Thread(new CrashUploadTask(this)).start();
    }

    /**
     * The context is used only on the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static CrashHandler getInstance(final Context context) {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler(context);
                }
            }
        }
        return instance;
    }

    String readPref(String key) {
        // Missing keys yield "", which CrashUploadTask treats as no pending crash.
        return prefs().getString(key, "");
    }

    /**
     * Uses the direct cause's stack when there is one, otherwise the throwable's own stack, going
     * one level deep only. Frames are scanned from the top, and the first frame matching a known
     * prefix decides the result. A frame matching none of the prefixes is skipped. An empty stack
     * or no match gives null, and the crash is then not recorded.
     */
    private String findCrashSource(Throwable e) {
        Throwable cause = e.getCause();
        if (cause == null) {
            cause = e;
        }

        StackTraceElement[] stacks = cause.getStackTrace();
        int i;
        String className;

        if (stacks != null && stacks.length > 0) {
            for (i = 0; i < stacks.length; i++) {
                className = stacks[i].getClassName();

                // Tested before the other prefixes, so a frame with this prefix ends the search
                // with null even if deeper frames would match.
                if (className.startsWith(StringDecoder.decode(""))) {
                    return null;
                }
                String path;

                if (className.startsWith(StringDecoder.decode(""))) {
                    path = "";
                } else if (className.startsWith(StringDecoder.decode(""))) {
                    path = "";
                } else if (className.startsWith(StringDecoder.decode(""))) {
                    path = "";
                } else {
                    if (!className.startsWith(StringDecoder.decode(""))) {
                        continue;
                    }
                    path = "";
                }

                return StringDecoder.decode(path);
            }
        }

        return null;
    }

    private void saveCrash(String source, String info) {
        SharedPreferences.Editor editor = editor();
        editor.putString(StringDecoder.decode(""), source);
        editor.putString(StringDecoder.decode(""), info);
        // crashInfo is the static value at crash time, so anything set into it earlier is stored
        // with this stack.
        editor.putString(StringDecoder.decode(""), crashInfo);
        // written at once: the default handler ends the process right after
        editor.commit();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor editor() {
        return prefs().edit();
    }

    final void clearPrefs() {
        SharedPreferences.Editor editor = editor();
        // Clears every key in this file, not just the three crash keys.
        editor.clear();

        if (Build.VERSION.SDK_INT >= 9) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    public void register() {
        // Repeated calls leave an already installed CrashHandler in place.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        listener = null;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            String source = findCrashSource(throwable);
            // Non-matching crashes skip saving and the listener and go straight to the previous
            // handler.
            if (source != null) {
                saveCrash(source, Log.getStackTraceString(throwable));
                throwable.printStackTrace();

                if (this.listener != null) {
                    this.listener.onCrash(source);
                }
            }

            if (defaultHandler != null) {
                defaultHandler.uncaughtException(thread, throwable);
            }
        } catch (Exception e) {
            XAdSDKFoundationFacade.getInstance().getAdLogger().e(e);
        }
    }

    interface Listener {
        void onCrash(String source);
    }

}
