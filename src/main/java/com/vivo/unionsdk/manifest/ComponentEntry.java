/*
 * Wraps a component's class name, which also serves as its ManifestData key and its toString text.
 */
package com.vivo.unionsdk.manifest;

/** A manifest component, known by its class name. */
public class ComponentEntry {
    private final String name;

    public ComponentEntry(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
