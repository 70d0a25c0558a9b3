/*
 * A lazily made singleton whose getAdSource always returns an empty string; getInstance is
 * synchronized, so concurrent first calls share one object.
 */
package com.vivo.mobilead.util;

/** The source an ad request comes from; nothing sets one, so it is empty. */
public class AdSourceManager {

    private static AdSourceManager instance;

    public static synchronized AdSourceManager getInstance() {
        if (instance == null) {
            instance = new AdSourceManager();
        }
        return instance;
    }

    public String getAdSource() {
        return "";
    }
}
