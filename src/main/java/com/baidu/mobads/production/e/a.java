package com.baidu.mobads.production.e;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

/** What a publisher calls on an interstitial ad of this kind. */
public interface a {
    void a(int width, int height);

    boolean v();

    void a(Activity activity);

    void q();

    boolean a(int keyCode, KeyEvent event);

    void a(Activity activity, RelativeLayout container);
}
