/*
 * Lets an ad product load, start and stop a container, and get both its view and the context it
 * was made with.
 */
package com.baidu.mobads.interfaces;

import android.view.View;

/** The ad container that the remote plug-in's factory makes: it loads, shows and stops one ad. */
public interface IXAdContainer {
    void load();

    void start();

    void stop();

    View getAdView();

    IXAdContainerContext getAdContainerContext();
}
