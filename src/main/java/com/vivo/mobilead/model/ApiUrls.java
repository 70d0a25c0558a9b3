/*
 * Both fields start as null and stay null until assigned.
 */
package com.vivo.mobilead.model;

/** The ad server's addresses: settings with no fixed value, set by whoever runs the SDK. */
public class ApiUrls {

    public static String AD_LIST_URL;
    public static String DETAIL_URL;
}
