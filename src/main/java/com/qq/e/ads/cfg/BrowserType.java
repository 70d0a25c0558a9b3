/*
 * value() returns the number given in each constant's constructor, so it stays the same even if
 * the constants are reordered.
 */
package com.qq.e.ads.cfg;

/** Where a clicked ad's page opens. */
public enum BrowserType {
    Default(0), Inner(1), Outer(2);

    private final int value;

    BrowserType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
