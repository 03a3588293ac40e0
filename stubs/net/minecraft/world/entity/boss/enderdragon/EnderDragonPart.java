// Stand-in for the host's EnderDragonPart.
package net.minecraft.world.entity.boss.enderdragon;

import net.neoforged.neoforge.entity.PartEntity;

/**
 * Unlike the host, keeps no name.
 */
public class EnderDragonPart extends PartEntity<EnderDragon> {
    public EnderDragonPart(EnderDragon parent, String name, float width, float height) {
        super(parent);
        this.width = width;
        this.height = height;
    }
}
