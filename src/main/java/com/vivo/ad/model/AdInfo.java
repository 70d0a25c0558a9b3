/*
 * Holds the material URL list as given; getUrls returns that same list, not a copy, so changes to
 * it show through.
 */
package com.vivo.ad.model;

import java.util.List;

/** An ad's material: the URLs of its files. */
public class AdInfo {

    private final List<String> urls;

    public AdInfo(List<String> urls) {
        this.urls = urls;
    }

    public List<String> getUrls() {
        return urls;
    }
}
