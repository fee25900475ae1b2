// Stand-in for Minecraft's Registries: items by id, and sound entries.
package net.minecraft;

import java.util.function.Function;

public class class_7923 {
    public static final Registry<class_1792> field_41178 = new Registry<>(id -> new class_1792(id.toString()));
    public static final Registry<class_3414> field_41172 = new Registry<>(id -> new class_3414(id.toString()));

    public static class Registry<T> {
        private final Function<class_2960, T> byId;

        Registry(Function<class_2960, T> byId) {
            this.byId = byId;
        }

        public T method_10223(class_2960 id) {
            // Any id yields a fresh object, unlike Minecraft's registries, which look up entries
            // that were registered.
            return byId.apply(id);
        }

        public class_6880<T> method_47983(T value) {
            return new class_6880<>(value);
        }
    }
}
