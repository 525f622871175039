/*
 * Holds a mutable map from string keys to AdResponse objects, empty at construction.
 */
package app.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * @noinspection ALL
 */
public class AdSlotRegistry {
    public final Map<String, AdResponse> adSlots = new HashMap<>();

    public AdSlotRegistry() {
    }
}
