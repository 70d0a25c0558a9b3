/*
 * Forwards download results from a DownloadObserver to the owning thread's handler notification.
 * On completion it also clears the thread singleton so that getInstance can create a new thread;
 * on error it leaves the singleton in place.
 */
package com.baidu.mobads.dynamic;

import com.Stdio.ArrowHeroMustDie.StringDecoder;

class DownloadCallbackAdapter implements DownloadObserver.Callback {
    final ResourceDownloadThread owner;

    DownloadCallbackAdapter(ResourceDownloadThread owner) {
        this.owner = owner;
    }

    @Override // com.baidu.mobads.dynamic.DownloadObserver.Callback
    public void onComplete(AdSlotInfo adInfo) {
        StringDecoder.decode("");
        this.owner.notifyHandler(StringDecoder.decode(""), adInfo, StringDecoder.decode(""));
        ResourceDownloadThread.instance = null;
    }

    @Override // com.baidu.mobads.dynamic.DownloadObserver.Callback
    public void onError(AdSlotInfo adInfo) {
        this.owner.notifyHandler(StringDecoder.decode(""), adInfo, StringDecoder.decode(""));
    }
}
