// Stand-in for Minecraft's ServerWorld: records each particle burst.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3218 {
    public final List<String> particles = new ArrayList<>();

    public void method_14166(class_3222 viewer, class_2400 particle, boolean force, double x, double y, double z,
                             int count, double dx, double dy, double dz, double speed) {
        // This stub only records the particle id and count, while Minecraft sends the particles to
        // the viewer.
        particles.add(particle.id() + " x" + count);
    }
}
