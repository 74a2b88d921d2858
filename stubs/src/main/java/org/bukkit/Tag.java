// Stand-in for the Bukkit API: material tags, built from the Material names.
package org.bukkit;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;
import java.util.function.Predicate;

public interface Tag<T> {

    /**
     * Every log and wood, stripped or not, and the two nether stems.
     */
    Tag<Material> LOGS = of(name -> name.endsWith("_LOG") || name.endsWith("_WOOD") || name.equals("CRIMSON_STEM") || name.equals("WARPED_STEM"));

    Tag<Material> ITEMS_AXES = of(name -> name.endsWith("_AXE"));

    /**
     * The tagged values, in Material order.
     */
    Set<T> getValues();

    default boolean isTagged(T item) {
        return getValues().contains(item);
    }

    private static Tag<Material> of(Predicate<String> names) {
        Set<Material> values = EnumSet.noneOf(Material.class);
        for (Material material : Material.values()) {
            if (names.test(material.name())) values.add(material);
        }
        Set<Material> tagged = Collections.unmodifiableSet(values);
        return () -> tagged;
    }
}
