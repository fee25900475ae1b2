// Stand-in for fabric-permissions-api's Permissions, as it behaves with no permissions mod installed.
package me.lucko.fabric.api.permissions.v0;

import java.util.function.Predicate;

import net.minecraft.class_2168;

public final class Permissions {
    public static Predicate<class_2168> require(String permission, boolean defaultValue) {
        return source -> defaultValue;
    }

    public static Predicate<class_2168> require(String permission, int defaultRequiredLevel) {
        return source -> source.method_9259(defaultRequiredLevel);
    }
}
