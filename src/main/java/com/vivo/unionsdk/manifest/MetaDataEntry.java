/*
 * Pairs a meta-data name with its required value, reusing ComponentEntry for the name.
 */
package com.vivo.unionsdk.manifest;

/** A meta-data element: its name and the value that the SDK requires (may be empty). */
public class MetaDataEntry extends ComponentEntry {
    private final String value;

    public MetaDataEntry(String name, String value) {
        super(name);
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
