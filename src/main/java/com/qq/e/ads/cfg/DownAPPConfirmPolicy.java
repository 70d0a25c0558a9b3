/*
 * Two plain constants with no fields, so callers compare the constants themselves.
 */
package com.qq.e.ads.cfg;

/** Whether the user confirms before an ad's app is downloaded. */
public enum DownAPPConfirmPolicy {
    Default, NOConfirm
}
