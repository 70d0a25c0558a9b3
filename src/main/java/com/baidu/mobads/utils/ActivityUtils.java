/*
 * Checks only the fullscreen bit in the window's layout flags, so other flags set beside it do not
 * change the answer.
 */
package com.baidu.mobads.utils;

import android.app.Activity;
import android.view.WindowManager;

import com.baidu.mobads.interfaces.utils.IXAdActivityUtils;

public class ActivityUtils implements IXAdActivityUtils {
    @Override
    public boolean isFullScreen(Activity activity) {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }
}
