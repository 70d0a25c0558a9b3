/*
 * Collects the activities, receivers, services and labels that the app's manifest declares, each
 * in a map keyed by the component's class name, along with the application's meta-data Bundle.
 * Entries arrive one at a time through the add methods, and readers take the maps as raw Map
 * views.
 */
package com.vivo.unionsdk;

import android.os.Bundle;

import com.vivo.unionsdk.manifest.ActivityEntry;
import com.vivo.unionsdk.manifest.ComponentEntry;

import java.util.HashMap;
import java.util.Map;

/** The components and meta-data that the app's own manifest declares, keyed by name. */
public class ManifestData {

    private final HashMap<String, ActivityEntry> activities = new HashMap<>();
    private final HashMap<String, ActivityEntry> receivers = new HashMap<>();
    private final HashMap<String, ComponentEntry> services = new HashMap<>();
    private final HashMap<String, ComponentEntry> labels = new HashMap<>();
    private Bundle metaData;

    public void addActivity(ActivityEntry entry) {
        // A later entry with the same name replaces the earlier one; the other add methods behave
        // the same way.
        activities.put(entry.getName(), entry);
    }

    public void addReceiver(ActivityEntry entry) {
        receivers.put(entry.getName(), entry);
    }

    public void addService(ComponentEntry entry) {
        services.put(entry.getName(), entry);
    }

    public void addLabel(ComponentEntry entry) {
        labels.put(entry.getName(), entry);
    }

    public void setBundle(Bundle bundle) {
        // Stored as given; getMetaData returns null until this is called.
        metaData = bundle;
    }

    public Bundle getMetaData() {
        return metaData;
    }

    public Map getActivityMap() {
        // Returns the live map, not a copy, so changes made through it change this object.
        return activities;
    }

    public Map getReceivers() {
        return receivers;
    }

    public Map getServices() {
        return services;
    }
}
