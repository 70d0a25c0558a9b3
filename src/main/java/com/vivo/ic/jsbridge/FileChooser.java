/*
 * Turns an HTML file-input request into an Android activity launch and answers the WebView's
 * pending callback when that launch cannot happen. openChooser classifies the single accept type
 * with resolveAcceptFlag, builds an intent for each class and starts it for a result, with
 * distinct request codes from 241 to 244. For capture of the first type it goes through
 * launchFallbackChooser and launchWithPackage instead. Those ask ChromeClient for the output file
 * and URI and keep the file in mCameraPhotoPath. ChromeClient owns one instance and sets
 * uriArrayCallback before each openChooser call.
 */
package com.vivo.ic.jsbridge;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.ValueCallback;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;

import java.io.File;

/**
 * 选取文件类 用来支持的H5标签<input type="file">
 */

public class FileChooser {
    private ChromeClient chromeClient;

    private Context context;
    private ValueCallback<Uri[]> uriArrayCallback;
    private ValueCallback<Uri> uriCallback;
    private File mCameraPhotoPath = null;

    public FileChooser(Context context, ChromeClient client) {
        this.context = context;
        this.chromeClient = client;
    }


    // 返回 0、1、3 或 5，0 表示无法识别
    private static int resolveAcceptFlag(String accept) {
        // Null or empty input maps to 0, which openChooser treats as the generic any-file case.
        if (TextUtils.isEmpty(accept)) {
            return 0;
        }

        // Each of the three substrings adds a distinct odd weight, so one match gives 1, 3 or 5.
        // Two matches give an even sum (1+3=4, 1+5=6, 3+5=8), and all three give 9. The check
        // below maps every such combination to 0.
        int type = 0;
        if (accept.contains(StringDecoder2.decode("", ""))) {
            type += 1;
        }
        if (accept.contains(StringDecoder2.decode("", ""))) {
            type += 3;
        }

        if (accept.contains(StringDecoder2.decode("", ""))) {
            type += 5;
        }

        // 组合无法唯一识别时返回 0
        if (type % 2 == 0 || type > 5) {
            type = 0;
        }
        return type;
    }
    /**
     * Throws ActivityNotFoundException when nothing matches, which launchFallbackChooser relies on
     * to try its next package.
     */
    private void launchWithPackage(String packageName) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent();
        PackageManager packageManager = context.getPackageManager();
        Intent exists = packageManager.getLaunchIntentForPackage(packageName);
        // The intent is pinned to the package only when that package has a launcher entry;
        // otherwise any app matching the action may answer.
        if (exists != null) {
            intent.setPackage(packageName);
        }
        intent.setAction(StringDecoder2.decode("", ""));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // The output file comes from ChromeClient before launch and is kept in mCameraPhotoPath,
        // with request code 242 identifying this launch.
        mCameraPhotoPath = chromeClient.createImageFile();
        Uri fileUri = chromeClient.fileToUri(mCameraPhotoPath);
        intent.putExtra(StringDecoder2.decode("", ""), fileUri);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity != null) {
                activity.startActivityForResult(intent, 242);
            }

        }
    }

    /**
     * Tries a preferred package first and a second one only if the first launch throws
     * ActivityNotFoundException.
     */
    public void launchFallbackChooser() {
        try {
            launchWithPackage(StringDecoder2.decode("", ""));
        } catch (ActivityNotFoundException e) {
            try {
                // 首选包不可用时改用备用包
                launchWithPackage(StringDecoder2.decode("", ""));
            } catch (ActivityNotFoundException e1) {
                e1.printStackTrace();
            }
        }
    }

    public void setUriArrayCallback(ValueCallback<Uri[]> callback) {
        uriArrayCallback = callback;
    }

    /**
     * @param filePathCallback 接收选取的文件回调对象
     * @param acceptTypes      选取文件类型，符合mime type规范
     * @param capture          是否要求直接采集
     */
    public void openChooser(final ValueCallback<Uri> filePathCallback, String[] acceptTypes, boolean capture) {
        // Replaces any earlier single-Uri callback; ChromeClient passes null here, leaving only
        // the array callback set.
        uriCallback = filePathCallback;
        Intent i = null;
        int requestCode = 243;

        int acceptFlag = 0;

        // Only a single accept type is classified; no types or several fall to the default case.
        if (acceptTypes != null && acceptTypes.length == 1) {
            acceptFlag = resolveAcceptFlag(acceptTypes[0]);
        }

        switch (acceptFlag) {
            case 1: {
                if (capture) {
                    // Capture of this type goes to the camera launch unless the ChromeClient
                    // subclass reports it handles capture itself; either way no chooser intent is
                    // built.
                    if (!chromeClient.isChooserHandled()) {
                        launchFallbackChooser();
                    }
                    return;
                }
                i = new Intent(StringDecoder2.decode("", ""));
                i.setType(StringDecoder2.decode("", ""));
                requestCode = 241;
                break;
            }
            case 3: {
                i = new Intent(StringDecoder2.decode("", ""));
                i.setType(StringDecoder2.decode("", ""));
                break;
            }
            case 5: {
                if (capture) {
                    i = new Intent(StringDecoder2.decode("", ""));
                } else {
                    i = new Intent(StringDecoder2.decode("", ""));
                    i.setType(StringDecoder2.decode("", ""));
                    i.addCategory(StringDecoder2.decode("", ""));
                }
                break;
            }
            case 0:
            default: {
                i = new Intent(StringDecoder2.decode("", ""));
                // Unrecognised or ambiguous accept values open a generic chooser with
                // FLAG_ACTIVITY_NEW_DOCUMENT and request code 244.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                requestCode = 244;
            }
        }

        StringDecoder2.decode("", "");
        new StringBuilder().append(StringDecoder2.decode("", "")).append(acceptTypes);
        // A successful start returns and leaves the callbacks pending for the activity result; a
        // non-Activity context or a failed start falls through.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            try {
                activity.startActivityForResult(i, requestCode);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                StringDecoder2.decode("", "");
                StringDecoder2.decode("", "");
            }
        }
        // Answers with null and clears the field so the page's file input completes as cancelled
        // and a later request can be made.
        if (uriArrayCallback != null) {
            uriArrayCallback.onReceiveValue(null);
            uriArrayCallback = null;
        }
        if (uriCallback != null) {
            uriCallback.onReceiveValue(null);
            uriCallback = null;
        }

    }
}
