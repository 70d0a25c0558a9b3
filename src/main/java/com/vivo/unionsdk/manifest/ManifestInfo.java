/*
 * Collects the template's requirements in separate ordered lists: activities to enable, activities
 * to disable, aliases to forbid, services, receivers and meta-data. The lists are filled through
 * the add methods and read back raw, ready to be compared with what ManifestData finds in the app.
 */
package com.vivo.unionsdk.manifest;

import java.util.ArrayList;

/** What the SDK's template manifest asks of the app's manifest. */
public class ManifestInfo {
    private final ArrayList enabledActivities = new ArrayList();
    private final ArrayList disabledActivities = new ArrayList();
    private final ArrayList aliases = new ArrayList();
    private final ArrayList services = new ArrayList();
    private final ArrayList receivers = new ArrayList();
    private final ArrayList metaData = new ArrayList();

    public void addEnabledActivity(ActivityEntry entry) {
        // Lists keep insertion order and accept duplicates, unlike the name-keyed maps of
        // ManifestData.
        enabledActivities.add(entry);
    }

    public void addDisabledActivity(ActivityEntry entry) {
        disabledActivities.add(entry);
    }

    public void addAlias(ActivityEntry entry) {
        aliases.add(entry);
    }

    public void addService(ComponentEntry entry) {
        services.add(entry);
    }

    public void addReceiver(ComponentEntry entry) {
        receivers.add(entry);
    }

    public void addMetaData(MetaDataEntry entry) {
        metaData.add(entry);
    }

    public ArrayList getEnabledActivities() {
        // Getters return the live lists, so callers can change the collected requirements.
        return enabledActivities;
    }

    public ArrayList getDisabledActivities() {
        return disabledActivities;
    }

    /** The activity aliases that must not be declared. */
    public ArrayList getAliases() {
        return aliases;
    }

    public ArrayList getServices() {
        return services;
    }

    public ArrayList getReceivers() {
        return receivers;
    }

    public ArrayList getMetaData() {
        return metaData;
    }
}
