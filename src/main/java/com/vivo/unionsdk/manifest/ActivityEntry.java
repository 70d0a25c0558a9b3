/*
 * Holds one manifest component's name together with the theme resource and intent filters read for
 * it; ManifestReader fills these entries for both activities and receivers.
 */
package com.vivo.unionsdk.manifest;

import android.content.IntentFilter;

import com.Stdio.ArrowHeroMustDie.StringDecoder2;

import java.util.ArrayList;

public class ActivityEntry extends ComponentEntry {
    private ArrayList intentFilters = new ArrayList();
    private int theme;

    public ActivityEntry(String name) {
        super(name);
    }

    @Override
    public String toString() {
        return StringDecoder2.decode("JgsNHAMNH0x1BhscDn9tBVRbAkhEVQ==", "ghyuudk56") + getName() + StringDecoder2.decode("bWEQGwEBBUFwDgQNEAcXSwgW", "ghyuudk56") + this.intentFilters + StringDecoder2.decode("bWEE", "ghyuudk56");
    }

    public ArrayList getIntentFilters() {
        return this.intentFilters;
    }

    public int getTheme() {
        return this.theme;
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    /**
     * Null filters are dropped, so the live list handed out by getIntentFilters holds only
     * non-null filters, in the order they were added.
     */
    public void addIntentFilter(IntentFilter filter) {
        if (filter != null) {
            this.intentFilters.add(filter);
        }
    }
}
