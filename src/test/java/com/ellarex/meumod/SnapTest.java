/*
 * Checks the snap bound to G and the drops of the sheep that the Reality stone makes. The first
 * test snaps with all six stones and checks how many mobs die, where the stones go, and the sound
 * and message. The second shows that a missing stone stops the snap both on the client and on the
 * server. The third kills the sheep and compares their drops.
 */
package com.ellarex.meumod;

import static com.ellarex.meumod.registry.ModItems.MIND_STONE;
import static com.ellarex.meumod.registry.ModItems.POWER_STONE;
import static com.ellarex.meumod.registry.ModItems.REALITY_STONE;
import static com.ellarex.meumod.registry.ModItems.SOUL_STONE;
import static com.ellarex.meumod.registry.ModItems.SPACE_STONE;
import static com.ellarex.meumod.registry.ModItems.TIME_STONE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellarex.meumod.network.SnapPacket;

import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Jobs 10 and 11: the snap, and the loot of the Reality stone's sheep. */
class SnapTest {

    @BeforeAll
    static void load() {
        ModLoader.load(Dist.CLIENT);
    }

    private static List<Item> stones(int count) {
        // Returns the first count stones in slot order, so stones(5) stops before Time.
        return List.<Item>of(MIND_STONE.get(), POWER_STONE.get(), REALITY_STONE.get(), SOUL_STONE.get(), SPACE_STONE.get(),
                TIME_STONE.get()).subList(0, count);
    }

    private static long alive(List<Mob> mobs) {
        // Counts only the living mobs of the given list, leaving out the player and any other
        // entities.
        return mobs.stream().filter(LivingEntity::isAlive).count();
    }

    @Test
    void gWithAllSixStonesKillsHalfTheMobsAndGivesTheStonesBack() {
        ServerPlayer player = TestHost.join();
        TestHost.giveGauntlet(player, stones(6).toArray(Item[]::new));
        // Filling slots 6 to 35 leaves only slots 1 to 5 free besides the gauntlet's slot 0.
        for (int i = 6; i < 36; i++) player.getInventory().setItem(i, new ItemStack(Items.MUTTON));
        // Seven zombies stand at x = 0, 2, ... 12 and z = 9.
        List<Mob> mobs = IntStream.range(0, 7).mapToObj(i -> (Mob) TestHost.spawn(EntityType.ZOMBIE, 2 * i, 9)).toList();
        TestHost.press(GLFW.GLFW_KEY_G);
        // Four of the seven are left alive, so three die.
        assertEquals(4, alive(mobs));
        assertTrue(player.isAlive());
        assertEquals("sound infinitynova:snap at BlockPos[x=0, y=0, z=0]", TestHost.LEVEL.sent.get(TestHost.LEVEL.sent.size() - 1));
        // The returned stones fill slots 1 to 5 in slot order, Mind to Space.
        assertEquals(stones(5), IntStream.range(1, 6).mapToObj(i -> player.getInventory().getItem(i).getItem()).toList());
        // With no room left, the Time stone lies at the player's feet.
        assertEquals(List.of(TIME_STONE.get()), TestHost.LEVEL.getEntitiesOfClass(ItemEntity.class, player.getBoundingBox(),
                e -> true).stream().map(e -> e.getItem().getItem()).toList());
        // The gauntlet itself is gone from slot 0.
        assertTrue(player.getInventory().getItem(0).isEmpty());
        assertEquals("I am inevitable.", player.messages.get(0).getString());
    }

    @Test
    void aMissingStoneStopsTheSnapOnTheClientAndOnTheServer() {
        ServerPlayer player = TestHost.join();
        // The returned five-stone gauntlet is put in slot 1.
        player.getInventory().setItem(1, TestHost.giveGauntlet(player, stones(5).toArray(Item[]::new)));
        // The server would snap with this full gauntlet, first in the inventory, but the hand holds the other one.
        TestHost.giveGauntlet(player, stones(6).toArray(Item[]::new));
        // With slot 1 selected, the hand holds the gauntlet without the Time stone, so G must not
        // snap.
        player.getInventory().selected = 1;
        List<Mob> mobs = List.of(TestHost.spawn(EntityType.ZOMBIE, 0, 5), TestHost.spawn(EntityType.ZOMBIE, 2, 5));
        TestHost.press(GLFW.GLFW_KEY_G);
        // Now slot 0 also lacks a stone, and the packet sent straight to the server exercises the
        // server's own check.
        player.getInventory().setItem(0, player.getInventory().getItem(1));
        PacketDistributor.sendToServer(new SnapPacket());
        TestHost.tick(1);
        assertEquals(2, alive(mobs));
        // Neither path killed a mob or sent the snap message.
        assertTrue(player.messages.isEmpty());
    }

    private static List<Item> killForDrops(LivingEntity mob) {
        // Entities added by the kill are taken as its drops: the list is cut at its size before
        // the hit, and each added entity is cast to ItemEntity.
        int before = TestHost.LEVEL.getAllEntities().size();
        // 1000 magic damage kills each mob used here in one hit.
        mob.hurt(TestHost.LEVEL.damageSources().magic(), 1000);
        List<?> added = TestHost.LEVEL.getAllEntities().subList(before, TestHost.LEVEL.getAllEntities().size());
        return added.stream().map(e -> ((ItemEntity) e).getItem().getItem()).toList();
    }

    @Test
    void realitySheepDropTheirMobsLootAndCosmeticSheepNothing() {
        ServerPlayer player = TestHost.join();
        TestHost.giveGauntlet(player, REALITY_STONE.get());
        TestHost.spawn(EntityType.ZOMBIE, 0, 5);
        TestHost.spawn(EntityType.ENDER_DRAGON, 20, 0);
        // The sheep at z = 45 lies beyond the Reality stone's 40-block reach and stays a plain
        // sheep.
        Sheep plain = TestHost.spawn(EntityType.SHEEP, 0, 45);
        TestHost.press(GLFW.GLFW_KEY_KP_3);
        List<Sheep> made = TestHost.LEVEL.getEntitiesOfClass(Sheep.class, new AABB(-40, -1, -40, 40, 9, 40), s -> true);
        // The first sheep made carries the zombie's loot, rotten flesh, the second drops nothing,
        // and the plain sheep drops its usual mutton and wool.
        assertEquals(List.of(Items.ROTTEN_FLESH), killForDrops(made.get(0)));
        assertEquals(List.of(), killForDrops(made.get(1)));
        assertEquals(List.of(Items.MUTTON, Items.WHITE_WOOL), killForDrops(plain));
    }
}
