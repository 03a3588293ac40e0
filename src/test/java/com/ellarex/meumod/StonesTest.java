/*
 * Checks the six stones' passives, which act while a slot's bit in the gauntlet's mask is on. It
 * also checks their actives, fired by numpad keys 1 to 6, by a UseActivePacket or by a right click
 * on a block. Each test joins a fresh player, spawns zombies at set distances along z, then
 * presses keys or sends packets and counts ticks; TestHost.watchHits records the damage of each
 * hit on a mob. After sending packets, the tests tick once before checking.
 */
package com.ellarex.meumod;

import static com.ellarex.meumod.registry.ModItems.MIND_STONE;
import static com.ellarex.meumod.registry.ModItems.POWER_STONE;
import static com.ellarex.meumod.registry.ModItems.REALITY_STONE;
import static com.ellarex.meumod.registry.ModItems.SOUL_STONE;
import static com.ellarex.meumod.registry.ModItems.SPACE_STONE;
import static com.ellarex.meumod.registry.ModItems.TIME_STONE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ellarex.meumod.network.ToggleStonePacket;
import com.ellarex.meumod.network.UseActivePacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.boss.enderdragon.EnderDragon;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

/** Jobs 7 to 9: the passives of stones whose bit is on, the actives by numpad key and by a right click on a block. */
class StonesTest {

    @BeforeAll
    static void load() {
        ModLoader.load(Dist.CLIENT);
    }

    private static void toggle(int... slots) {
        // Sends one toggle per slot and then ticks once, so every toggle in a call is applied
        // before the caller checks.
        for (int slot : slots) PacketDistributor.sendToServer(new ToggleStonePacket(slot));
        TestHost.tick(1);
    }

    @Test
    void effectPassivesLastWhileTheirBitIsOn() {
        ServerPlayer player = TestHost.join();
        TestHost.giveGauntlet(player, MIND_STONE.get(), POWER_STONE.get(), REALITY_STONE.get(), SOUL_STONE.get(),
                SPACE_STONE.get(), TIME_STONE.get());
        // The near zombie at z = 60 is inside the glow range, and the far one at 61 is just
        // outside it.
        Mob near = TestHost.spawn(EntityType.ZOMBIE, 0, 60);
        Mob far = TestHost.spawn(EntityType.ZOMBIE, 0, 61);
        // Before any bit is on, a tick gives no effect.
        TestHost.tick(1);
        assertFalse(near.hasEffect(MobEffects.GLOWING) || player.hasEffect(MobEffects.DAMAGE_BOOST));

        // Bits 0, 1, 4 and 5 are Mind, Power, Space and Time in the gauntlet's slot order.
        toggle(0, 1, 4, 5);
        assertTrue(near.hasEffect(MobEffects.GLOWING));
        assertFalse(far.hasEffect(MobEffects.GLOWING));
        // Each of the three effects runs at amplifier 4.
        assertEquals(4, player.getEffect(MobEffects.DAMAGE_BOOST).getAmplifier());
        assertEquals(4, player.getEffect(MobEffects.MOVEMENT_SPEED).getAmplifier());
        assertEquals(4, player.getEffect(MobEffects.DIG_SPEED).getAmplifier());

        toggle(1);
        TestHost.tick(38);
        assertTrue(player.hasEffect(MobEffects.DAMAGE_BOOST));
        TestHost.tick(1);
        // The toggle's tick, 38 more and this one make 40 ticks since the bit went off; speed
        // stays, since its bit is still on.
        assertFalse(player.hasEffect(MobEffects.DAMAGE_BOOST), "gone 40 ticks after the bit went off");
        assertTrue(player.hasEffect(MobEffects.MOVEMENT_SPEED));
    }

    private static int cancelledOf(ServerPlayer player, int hits) {
        DamageSource source = TestHost.LEVEL.damageSources().magic();
        int cancelled = 0;
        for (int i = 0; i < hits; i++) {
            // A hit of 0.001 can't kill the player, so every false from hurt counts as a cancelled
            // hit.
            if (!player.hurt(source, 0.001f)) cancelled++;
        }
        return cancelled;
    }

    @Test
    void realityCancelsSeventyPercentOfHitsByItsFirstSlot() {
        ServerPlayer player = TestHost.join();
        TestHost.giveGauntlet(player, REALITY_STONE.get(), REALITY_STONE.get());
        assertEquals(0, cancelledOf(player, 100));
        toggle(1);
        // With only slot 1's bit on, no hit is cancelled, because the passive follows the first
        // Reality slot alone.
        assertEquals(0, cancelledOf(player, 100), "the first Reality slot is off");
        toggle(0);
        // Over 4000 hits the cancelled share must be 0.7 within 0.04, a margin for the chance.
        assertEquals(0.7, cancelledOf(player, 4000) / 4000.0, 0.04);
    }

    @Test
    void soulHealsHalfOfThePlayersHitsOnNonPlayersByItsFirstSlot() {
        ServerPlayer player = TestHost.join();
        TestHost.giveGauntlet(player, SOUL_STONE.get(), SOUL_STONE.get());
        Mob zombie = TestHost.spawn(EntityType.ZOMBIE, 0, 3);
        ServerPlayer other = new ServerPlayer(TestHost.LEVEL);
        DamageSource hit = TestHost.LEVEL.damageSources().playerAttack(player);
        player.setHealth(10);
        // Hits by the player on the zombie heal nothing while both bits are off, or with only slot
        // 1's bit on.
        zombie.hurt(hit, 2);
        toggle(1);
        zombie.hurt(hit, 2);
        assertEquals(10, player.getHealth(), "off, then only the second Soul slot on");

        toggle(0);
        zombie.hurt(hit, 8);
        // With slot 0 on, an 8-damage hit heals half of it: 10 + 4 = 14.
        assertEquals(14, player.getHealth());
        other.hurt(hit, 4);
        // The other player is hit with the same source, but no one is healed.
        assertEquals(14, player.getHealth(), "hits on players heal nothing");
    }

    private static ServerPlayer playerWith(Item... stones) {
        ServerPlayer player = TestHost.join();
        TestHost.giveGauntlet(player, stones);
        return player;
    }

    @Test
    void mindHurtsMobsWithin50AndTurnsThemOnEachOther() {
        playerWith(MIND_STONE.get());
        List<Mob> mobs = new ArrayList<>();
        // Eight zombies stand at z = 49, x = 0 to 14 in steps of 2.
        for (int i = 0; i < 8; i++) mobs.add(TestHost.spawn(EntityType.ZOMBIE, 2 * i, 49));
        // At z = 52 this one is past the 50-block reach and keeps its full 20 health.
        Mob far = TestHost.spawn(EntityType.ZOMBIE, 0, 52);
        List<Float> hits = TestHost.watchHits(mobs.get(0));
        TestHost.press(GLFW.GLFW_KEY_KP_1);
        // Only the first zombie is watched, and it takes a single 30-point hit.
        assertEquals(List.of(30f), hits);
        assertTrue(mobs.subList(1, 8).stream().noneMatch(Mob::isAlive));
        assertEquals(20, far.getHealth());
        assertTrue(mobs.stream().anyMatch(m -> m.getTarget() != null));
        // Each zombie with a target aims at another zombie of the list, never at itself.
        assertTrue(mobs.stream().allMatch(m -> m.getTarget() == null || m.getTarget() != m && mobs.contains(m.getTarget())));
    }

    @Test
    void powerPulsesFiveTimesFiveTicksApartAndReachesADragonThroughItsHead() {
        playerWith(POWER_STONE.get());
        // The zombie at z = 29 is just inside the 30-block reach.
        List<Float> hits = TestHost.watchHits(TestHost.spawn(EntityType.ZOMBIE, 0, 29));
        // Only the head, 10 blocks ahead of the dragon, is within 30.
        EnderDragon dragon = TestHost.spawn(EntityType.ENDER_DRAGON, 0, -39);
        TestHost.press(GLFW.GLFW_KEY_KP_2);
        assertEquals(List.of(300f), hits);
        // One 300-point pulse leaves the dragon at 1 health.
        assertEquals(1, dragon.getHealth(), "dying");
        TestHost.tick(4);
        assertEquals(1, hits.size());
        TestHost.tick(1);
        // Still one hit after four ticks and the second on the fifth, so pulses come five ticks
        // apart, at 0, 5, 10, 15 and 20 counting the press's tick as 0.
        assertEquals(2, hits.size());
        TestHost.tick(30);
        // 30 more ticks bring no sixth pulse.
        assertEquals(List.of(300f, 300f, 300f, 300f, 300f), hits);
    }

    @Test
    void realityTurnsMobsWithin40IntoSheepCarryingTheirLootAndKillsADragon() {
        playerWith(REALITY_STONE.get());
        Mob zombie = TestHost.spawn(EntityType.ZOMBIE, 0, 39);
        Mob far = TestHost.spawn(EntityType.ZOMBIE, 0, 42);
        EnderDragon dragon = TestHost.spawn(EntityType.ENDER_DRAGON, 20, 0);
        TestHost.press(GLFW.GLFW_KEY_KP_3);
        // The zombie at 39 is replaced, the one at 42 is out of reach, and the dragon is not
        // turned but left at 1 health.
        assertTrue(zombie.isRemoved() && far.isAlive() && !dragon.isRemoved() && dragon.getHealth() == 1);
        List<Sheep> sheep = TestHost.LEVEL.getEntitiesOfClass(Sheep.class, new AABB(-50, -1, -50, 50, 9, 50), s -> true);
        // What each sheep drops is SnapTest's part.
        assertEquals(2, sheep.size());
        // One of the two sheep stands at z = 39, where the zombie was.
        assertEquals(39, sheep.get(0).getZ());
        TestHost.tick(199);
        // The press's tick plus 199 more, 200 in all, and the dragon is removed.
        assertTrue(dragon.isRemoved());
    }

    @Test
    void soulDrainsTheMobLookedAtDoublingEveryFiveTicksUpTo500() {
        ServerPlayer player = playerWith(SOUL_STONE.get());
        List<Float> hits = TestHost.watchHits(TestHost.spawn(EntityType.ZOMBIE, 0, 7));
        player.setHealth(5);
        TestHost.press(GLFW.GLFW_KEY_KP_4);
        // The press heals 10 at once, from 5 to 15.
        assertEquals(15, player.getHealth());
        TestHost.tick(39);
        // One hit lands per tick from the press on, and hit i deals 10 · 2^(i / 5) with integer
        // division: 10 five times, then 20 five times, then 40.
        assertEquals(List.of(10f, 10f, 10f, 10f, 10f, 20f, 20f, 20f, 20f, 20f, 40f), hits.subList(0, 11));
        // Hit 29 is 10 · 2^5 = 320, and hit 30 would be 640 but is capped at 500, as is every
        // later hit.
        assertEquals(List.of(320f, 500f, 500f), List.of(hits.get(29), hits.get(30), hits.get(39)));
        // Health reaches 20 by the end.
        assertEquals(20, player.getHealth());
    }

    @Test
    void spaceLandsOneBlockOutOfTheFaceLookedAtOr200BlocksAhead() {
        ServerPlayer player = playerWith(SPACE_STONE.get());
        // moveTo's last argument is the pitch, here 45 degrees down.
        player.moveTo(0, 0, 0, 0, 45);
        TestHost.press(GLFW.GLFW_KEY_KP_5);
        // The eye, 1.53 up, looks 45 degrees down onto the ground 1.53 ahead.
        assertEquals(1, player.getY(), 1e-5);
        assertEquals(1.53, player.getZ(), 1e-5);
        // 40 ticks pass so the cooldown is over before the second press.
        TestHost.tick(40);
        player.moveTo(0, 0, 0, 0, 0);
        TestHost.press(GLFW.GLFW_KEY_KP_5);
        // Looking level hits no face, so the player lands 200 blocks ahead along z.
        assertEquals(200, player.getZ(), 1e-5);
    }

    @Test
    void timeFreezesMobsWithin60For400Ticks() {
        playerWith(TIME_STONE.get());
        Mob zombie = TestHost.spawn(EntityType.ZOMBIE, 0, 60);
        Mob far = TestHost.spawn(EntityType.ZOMBIE, 0, 61);
        Mob saved = TestHost.spawn(EntityType.ZOMBIE, 0, 9);
        zombie.setDeltaMovement(new Vec3(1, 0, 0));
        TestHost.press(GLFW.GLFW_KEY_KP_6);
        // The zombie at the 60-block edge loses AI and gravity, and its velocity is set to exactly
        // Vec3.ZERO, compared by reference.
        assertTrue(zombie.isNoAi() && zombie.isNoGravity() && zombie.getDeltaMovement() == Vec3.ZERO);
        assertFalse(far.isNoAi());
        TestHost.tick(100);
        // Its chunk unloads with the mob saved, then loads it as a new entity.
        saved.discard();
        Mob loaded = EntityType.ZOMBIE.create(TestHost.LEVEL);
        loaded.setNoAi(true);
        loaded.setNoGravity(true);
        // The new entity carries only the two flags and the persistent data, so its thaw has to
        // come from that data.
        loaded.getPersistentData().merge(saved.getPersistentData());
        TestHost.LEVEL.addFreshEntity(loaded);
        TestHost.tick(298);
        // The press's tick, 100 and 298 make 399 ticks, and both are still frozen.
        assertTrue(zombie.isNoAi() && loaded.isNoAi());
        TestHost.tick(1);
        // The 400th tick thaws both, clearing noAi and noGravity.
        assertFalse(zombie.isNoAi() || zombie.isNoGravity() || loaded.isNoAi() || loaded.isNoGravity());
    }

    @Test
    void cooldownSlotRangeAndMissingStonesOrTargetsStopActives() {
        ServerPlayer player = playerWith(MIND_STONE.get());
        Mob zombie = TestHost.spawn(EntityType.ZOMBIE, 0, 9);
        List<Float> hits = TestHost.watchHits(zombie);
        TestHost.press(GLFW.GLFW_KEY_KP_1);
        TestHost.tick(38);
        // The press's tick and 38 more put this second press 39 ticks after the first, so it is
        // refused; the third, 40 after, fires.
        TestHost.press(GLFW.GLFW_KEY_KP_1);
        assertEquals(1, hits.size(), "40 ticks' cooldown");
        TestHost.press(GLFW.GLFW_KEY_KP_1);
        assertEquals(2, hits.size());

        TestHost.tick(40);
        TestHost.press(GLFW.GLFW_KEY_KP_6);
        // Numpad 6 without a Time stone freezes nothing.
        assertFalse(zombie.isNoAi(), "no Time stone");
        player.getInventory().setItem(0, ItemStack.EMPTY);
        TestHost.press(GLFW.GLFW_KEY_KP_1);
        assertEquals(2, hits.size(), "no gauntlet");

        // The Time stone goes to index 6, past the six stone slots.
        ItemStack gauntlet = TestHost.giveGauntlet(player, null, null, null, null, null, null, TIME_STONE.get());
        PacketDistributor.sendToServer(new UseActivePacket(6));
        PacketDistributor.sendToServer(new ToggleStonePacket(6));
        PacketDistributor.sendToServer(new ToggleStonePacket(-1));
        TestHost.tick(1);
        assertFalse(zombie.isNoAi());
        // Index 6 and -1 are out of range, so the active does nothing and the toggles leave the
        // mask at 0.
        assertEquals(0, TestHost.mask(gauntlet));

        TestHost.giveGauntlet(player, SOUL_STONE.get());
        TestHost.press(GLFW.GLFW_KEY_KP_4);
        // The Soul active reached a zombie 7 blocks ahead in its own test, but this zombie 9 ahead
        // takes no hit.
        assertEquals(2, hits.size(), "9 blocks ahead is out of the Soul stone's reach");
    }

    @Test
    void rightClickOnABlockFiresEveryReadyStoneThen200TicksCooldown() {
        ServerPlayer player = playerWith(MIND_STONE.get(), TIME_STONE.get());
        Mob zombie = TestHost.spawn(EntityType.ZOMBIE, 0, 5);
        List<Float> hits = TestHost.watchHits(zombie);
        UseOnContext click = new UseOnContext(player, InteractionHand.MAIN_HAND,
                new BlockHitResult(new Vec3(0, 0, 1), Direction.UP, new BlockPos(0, -1, 1), false));
        Item gauntlet = player.getMainHandItem().getItem();
        // One click fires both ready stones: Mind's 30-point hit and Time's freeze.
        assertEquals(InteractionResult.SUCCESS, gauntlet.useOn(click));
        assertEquals(List.of(30f), hits);
        assertTrue(zombie.isNoAi());
        TestHost.tick(199);
        // 199 ticks after the click it still passes, and at 200 it fires again.
        assertEquals(InteractionResult.PASS, gauntlet.useOn(click));
        TestHost.tick(1);
        assertEquals(InteractionResult.SUCCESS, gauntlet.useOn(click));
    }
}
