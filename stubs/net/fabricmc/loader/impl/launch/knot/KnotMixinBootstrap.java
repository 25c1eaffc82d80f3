// Stand-in for Fabric Loader's launcher: the Mixin service bootstrap that names the Knot Mixin service.
package net.fabricmc.loader.impl.launch.knot;

import org.spongepowered.asm.service.IMixinServiceBootstrap;

public final class KnotMixinBootstrap implements IMixinServiceBootstrap {
    @Override
    public String getName() {
        return "Knot";
    }

    @Override
    public String getServiceClassName() {
        return KnotMixinService.class.getName();
    }

    @Override
    public void bootstrap() {
        // Nothing to prepare: the launcher's class loader already sees Mixin and its libraries.
    }
}
