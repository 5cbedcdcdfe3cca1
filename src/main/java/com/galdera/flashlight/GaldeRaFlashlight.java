/*
 * Makes a held flashlight or worn headlamp light up the world by placing invisible light blocks
 * where the player looks, and removes them when the light moves, turns off or flickers. On the
 * server, each player tick picks the active light source, casts along the gaze to choose a bright
 * spot and maybe a dim near spot, and replaces the previous blocks only when that layout changes.
 * Three per-player maps keyed by UUID hold the placed positions, the level they were placed in and
 * the last chosen layout. On the client, an "on" model property uses the same flicker rule so the
 * item model goes dark when the light cuts out.
 */
package com.galdera.flashlight;

import com.galdera.flashlight.client.FlashlightHudConfigScreen;
import com.galdera.flashlight.item.FlashlightItem;
import com.galdera.flashlight.item.HeadlampItem;
import com.galdera.flashlight.item.ModItems;
import com.galdera.flashlight.network.ModPayloadHandler;
import com.galdera.flashlight.network.ToggleHeadlampPayload;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod("galdera_flashlight")
public class GaldeRaFlashlight {
   public static final String MODID = "galdera_flashlight";
   /**
    * Positions this mod has turned into light blocks for each player; clearLights resets it and
    * tryPlaceLight adds to it.
    */
   private final Map<UUID, Set<BlockPos>> activeLights = new ConcurrentHashMap<>();
   /**
    * Level the player's current lights were placed in, so they are removed there even after the
    * player changes dimension.
    */
   private final Map<UUID, Level> activeLightLevel = new ConcurrentHashMap<>();
   /**
    * Last desired layout (position to light level) per player, compared each tick to skip
    * rebuilding lights that would not change.
    */
   private final Map<UUID, Map<BlockPos, Integer>> lastLightPositions = new ConcurrentHashMap<>();
   public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("galdera_flashlight");
   /**
    * Assigned in the static block at the end of the class, after BLOCKS exists.
    */
   public static final DeferredBlock<LightBlock> FLASHLIGHT_LIGHT;

   /**
    * Wires every registry and listener to the mod bus; the config screen and model properties are
    * set up only on the client distribution.
    */
   public GaldeRaFlashlight(IEventBus modBus, ModContainer modContainer, Dist dist) {
      BLOCKS.register(modBus);
      ModCreativeModeTabs.register(modBus);
      ModItems.register(modBus);
      modBus.addListener(this::registerPayloads);
      // Registered as a CLIENT config, so these HUD settings are per player and not synced from
      // the server.
      modContainer.registerConfig(net.neoforged.fml.config.ModConfig.Type.CLIENT, ModConfig.SPEC);
      if (dist.isClient()) {
         modContainer.registerExtensionPoint(IConfigScreenFactory.class, (container, parent) -> new FlashlightHudConfigScreen(parent));
         modBus.addListener(this::clientSetup);
      }

      // Subscribes this instance's @SubscribeEvent methods (player tick, logout) to the game bus;
      // the light maps live on this instance.
      NeoForge.EVENT_BUS.register(this);
   }

   private void registerPayloads(RegisterPayloadHandlersEvent event) {
      // Version string "1" tags the payload channel; both sides must agree on it.
      PayloadRegistrar registrar = event.registrar("1");
      // The headlamp toggle travels only from client to server, where ModPayloadHandler handles
      // it.
      registrar.playToServer(ToggleHeadlampPayload.TYPE, ToggleHeadlampPayload.STREAM_CODEC, ModPayloadHandler::handleToggleHeadlamp);
   }

   private void clientSetup(FMLClientSetupEvent event) {
      // enqueueWork runs the registration on the main thread rather than on a parallel setup
      // worker.
      event.enqueueWork(() -> {
         // Property "on" is 1 when the flashlight is lit and not in a flicker tick, else 0, so
         // model overrides can swap to a dark model.
         ItemProperties.register(ModItems.FLASHLIGHT.get(), ResourceLocation.fromNamespaceAndPath("galdera_flashlight", "on"), (stack, level, entity, seed) -> {
            if (!FlashlightItem.isOn(stack)) {
               return 0.0F;
            } else {
               return shouldModelFlicker(stack, level) ? 0.0F : 1.0F;
            }
         });
         // Same property for the headlamp, using HeadlampItem's own on flag.
         ItemProperties.register(ModItems.HEADLAMP.get(), ResourceLocation.fromNamespaceAndPath("galdera_flashlight", "on"), (stack, level, entity, seed) -> {
            if (!HeadlampItem.isOn(stack)) {
               return 0.0F;
            } else {
               return shouldModelFlicker(stack, level) ? 0.0F : 1.0F;
            }
         });
      });
   }

   // Below 15% battery the light flickers pseudo-randomly, more often the emptier it gets.
   public static boolean shouldModelFlicker(ItemStack stack, Level level) {
      int damage = stack.getDamageValue();
      // Fraction of battery left: damage 0 gives 1.0, damage equal to MAX_BATTERY gives 0.0.
      float batteryPct = (float)(FlashlightItem.MAX_BATTERY - damage) / FlashlightItem.MAX_BATTERY;
      if (batteryPct >= 0.15F) {
         return false;
      } else {
         // Without a level, a tick-like clock is derived from wall time at 50 ms per tick.
         long time = level != null ? level.getGameTime() : System.currentTimeMillis() / 50L;
         // Mixes the tick with the stack's hash into a non-negative int, so each tick gives a
         // different but repeatable draw.
         int hash = (int)((time * 3124567L ^ time >> 2 ^ stack.hashCode()) & Integer.MAX_VALUE);
         // Flicker chance grows linearly as battery drops: at 14% it is 0.12 + 0.01*5 = 0.17, at
         // 5% it is 0.12 + 0.10*5 = 0.62, at 0% it reaches 0.87.
         float threshold = 0.12F + (0.15F - batteryPct) * 5.0F;
         // Out of 1000 buckets, a draw below threshold*1000 (620 at 5% battery) makes this tick
         // dark.
         return hash % 1000 < threshold * 1000.0F;
      }
   }

   @SubscribeEvent
   public void onPlayerTick(PlayerTickEvent.Post event) {
      Player player = event.getEntity();
      Level level = player.level();
      // Lights are placed only by the server; clients see them through block updates.
      if (!level.isClientSide()) {
         UUID uuid = player.getUUID();
         ItemStack active = this.getActiveLightSource(player);
         // No lit item in either hand or on the head: remove lights and forget the layout so the
         // next switch-on places fresh blocks.
         if (active == null) {
            this.clearLights(level, uuid);
            this.lastLightPositions.remove(uuid);
         } else if (shouldModelFlicker(active, level)) {
            this.clearLights(level, uuid);
            this.lastLightPositions.remove(uuid);
         } else {
            boolean isHeadlamp = active.getItem() instanceof HeadlampItem;
            boolean submerged = player.isUnderWater();
            // Headlamps reach 18 blocks (10 underwater), flashlights 25 (14 underwater).
            double range = isHeadlamp ? (submerged ? 10.0 : 18.0) : (submerged ? 14.0 : 25.0);
            Vec3 look = player.getLookAngle();
            Vec3 eyePos = player.getEyePosition();
            Map<BlockPos, Integer> desiredLights = new HashMap<>();
            BlockPos targetPos = this.findBestLightPos(level, player, eyePos, look, range);
            if (targetPos != null) {
               desiredLights.put(targetPos, 15);
            }

            // A dim extra light near the player when the main spot is far away
            double distToTarget = targetPos != null ? Math.sqrt(targetPos.distToCenterSqr(eyePos)) : range;
            // With no target the distance defaults to range, which is at least 10, so a near light
            // is always attempted then.
            if (distToTarget > 7.0) {
               BlockPos nearPos = this.findNearLightPos(level, eyePos, look);
               if (nearPos != null && !desiredLights.containsKey(nearPos)) {
                  // Level 4 only fills in around the player, and is skipped if it falls on the
                  // main spot.
                  desiredLights.put(nearPos, 4);
               }
            }

            ResourceKey<Level> currentDim = level.dimension();
            Level lastLevel = this.activeLightLevel.get(uuid);
            Map<BlockPos, Integer> lastLights = this.lastLightPositions.get(uuid);
            // Map equality compares positions and levels, so the same layout in the same dimension
            // leaves the blocks untouched; a change in either triggers a rebuild.
            boolean sameSpot = lastLights != null && lastLights.equals(desiredLights) && lastLevel != null && currentDim.equals(lastLevel.dimension());
            if (!sameSpot) {
               // Clearing must come first: clearLights resets the tracked set, so running it after
               // placement would wipe the new blocks.
               this.clearLights(level, uuid);
               desiredLights.forEach((pos, power) -> this.tryPlaceLight(level, pos, power, uuid));
               // Stored even if some placements failed, so a blocked spot is not retried until the
               // layout changes.
               this.lastLightPositions.put(uuid, desiredLights);
            }
         }
      }
   }

   @SubscribeEvent
   public void onPlayerLoggedOut(PlayerEvent.PlayerLoggedOutEvent event) {
      Player player = event.getEntity();
      // Removes a leaving player's blocks so they do not stay lit in the world.
      this.clearLights(player.level(), player.getUUID());
      this.lastLightPositions.remove(player.getUUID());
   }

   private BlockPos findBestLightPos(Level level, Player player, Vec3 eyePos, Vec3 look, double maxRange) {
      // The ray ignores fluids (false), so aiming through water reaches the block behind it.
      HitResult ray = player.pick(maxRange, 0.0F, false);
      Vec3 startSearch;
      if (ray.getType() == HitResult.Type.BLOCK) {
         BlockHitResult bRay = (BlockHitResult)ray;
         // The cell against the face that was hit, e.g. the air block above the floor when looking
         // down.
         BlockPos facePos = bRay.getBlockPos().relative(bRay.getDirection());
         if (this.isValidLightSpot(level, facePos)) {
            return facePos.immutable();
         }

         // If that cell is blocked, the search walks back toward the player from the exact hit
         // point.
         startSearch = bRay.getLocation();
      } else {
         // On a miss the search starts at 45% of range, e.g. 11.25 blocks for a 25-block
         // flashlight.
         startSearch = eyePos.add(look.scale(maxRange * 0.45));
      }

      double currentDist = startSearch.distanceTo(eyePos);

      // Steps back 0.5 blocks at a time; from 11.25 it tests 11.25, 10.75, down to 1.25, never
      // closer than 0.8.
      for(double d = currentDist; d >= 0.8; d -= 0.5) {
         Vec3 samplePoint = eyePos.add(look.scale(d));
         BlockPos samplePos = BlockPos.containing(samplePoint);
         if (this.isValidLightSpot(level, samplePos)) {
            return samplePos.immutable();
         }
      }

      // Last try 1.2 blocks in front of the eyes; null means no main light this tick.
      BlockPos fallback = BlockPos.containing(eyePos.add(look.scale(1.2)));
      if (this.isValidLightSpot(level, fallback)) {
         return fallback.immutable();
      } else {
         return null;
      }
   }

   private BlockPos findNearLightPos(Level level, Vec3 eyePos, Vec3 look) {
      // Tries 1.5 blocks ahead, then 1.0, taking the first usable cell.
      Vec3 nearPoint = eyePos.add(look.scale(1.5));
      BlockPos nearPos = BlockPos.containing(nearPoint);
      if (this.isValidLightSpot(level, nearPos)) {
         return nearPos.immutable();
      } else {
         BlockPos closePos = BlockPos.containing(eyePos.add(look.scale(1.0)));
         return this.isValidLightSpot(level, closePos) ? closePos.immutable() : null;
      }
   }

   private boolean isValidLightSpot(Level level, BlockPos pos) {
      // A spot is usable only inside the world's height bounds, in a loaded chunk, and if it is
      // air, water or already this mod's light block.
      if (level.isInWorldBounds(pos) && level.isLoaded(pos)) {
         BlockState state = level.getBlockState(pos);
         // Accepting the mod's own block lets a light stay on a spot it already holds.
         if (state.is(FLASHLIGHT_LIGHT.get())) {
            return true;
         } else if (state.isAir()) {
            return true;
         } else if (state.is(Blocks.WATER)) {
            return true;
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   private boolean isNearMeltableBlock(Level level, BlockPos pos) {
      // Checks the 3x3x3 cube around pos, pos itself included.
      for(BlockPos neighbor : BlockPos.betweenClosed(pos.offset(-1, -1, -1), pos.offset(1, 1, 1))) {
         if (level.isLoaded(neighbor)) {
            BlockState state = level.getBlockState(neighbor);
            // Blocks.SNOW is the thin snow layer; snow blocks and packed or blue ice are not
            // checked.
            if (state.is(Blocks.ICE) || state.is(Blocks.FROSTED_ICE) || state.is(Blocks.SNOW)) {
               return true;
            }
         }
      }

      return false;
   }

   /**
    * Priority is main hand, then offhand, then head slot; only a lit item counts, and null means
    * none.
    */
   private ItemStack getActiveLightSource(Player player) {
      ItemStack main = player.getMainHandItem();
      if (main.getItem() instanceof FlashlightItem && FlashlightItem.isOn(main)) {
         return main;
      } else {
         ItemStack off = player.getOffhandItem();
         if (off.getItem() instanceof FlashlightItem && FlashlightItem.isOn(off)) {
            return off;
         } else {
            ItemStack head = player.getItemBySlot(EquipmentSlot.HEAD);
            return head.getItem() instanceof HeadlampItem && HeadlampItem.isOn(head) ? head : null;
         }
      }
   }

   void clearLights(Level currentLevel, UUID uuid) {
      // Uses the level the lights were placed in, falling back to the current one if none was
      // recorded.
      Set<BlockPos> lights = this.activeLights.getOrDefault(uuid, Collections.emptySet());
      Level lightLevel = this.activeLightLevel.getOrDefault(uuid, currentLevel);

      for(BlockPos pos : lights) {
         // Blocks in unloaded chunks are skipped, yet their positions are still dropped below.
         if (lightLevel.isLoaded(pos)) {
            BlockState state = lightLevel.getBlockState(pos);
            if (state.is(FLASHLIGHT_LIGHT.get())) {
               boolean wasWaterlogged = state.hasProperty(BlockStateProperties.WATERLOGGED) && state.getValue(BlockStateProperties.WATERLOGGED);
               // A waterlogged light turns back into water, any other into air; flag 3 notifies
               // neighbours and sends the change to clients.
               lightLevel.setBlock(pos, wasWaterlogged ? Blocks.WATER.defaultBlockState() : Blocks.AIR.defaultBlockState(), 3);
            }
         }
      }

      this.activeLights.put(uuid, new HashSet<>());
   }

   private void tryPlaceLight(Level level, BlockPos pos, int power, UUID uuid) {
      if (level.isLoaded(pos)) {
         BlockState existing = level.getBlockState(pos);
         boolean isAir = existing.isAir();
         // Any water fluid state counts here, while the test below accepts only the water block
         // itself, so this decides only whether the new light is waterlogged.
         boolean isWater = !existing.getFluidState().isEmpty() && existing.getFluidState().is(FluidTags.WATER);
         // Solid or other blocks are never overwritten; placement then does nothing.
         if (isAir || existing.is(Blocks.WATER) || existing.is(FLASHLIGHT_LIGHT.get())) {
            int effectivePower = power;
            if (this.isNearMeltableBlock(level, pos)) {
               // Capped at 11 near ice or snow, the highest block light at which vanilla ice and
               // snow do not melt.
               effectivePower = Math.min(power, 11);
            }

            BlockState lightState = FLASHLIGHT_LIGHT.get().defaultBlockState().setValue(LightBlock.LEVEL, effectivePower);
            if (isWater) {
               lightState = lightState.setValue(BlockStateProperties.WATERLOGGED, true);
            }

            level.setBlock(pos, lightState, 3);
            this.activeLights.computeIfAbsent(uuid, k -> new HashSet<>()).add(pos.immutable());
            this.activeLightLevel.put(uuid, level);
         }
      }
   }

   static {
      // A copy of the vanilla invisible light block with no drops and no occlusion, destroyed when
      // pushed by pistons.
      FLASHLIGHT_LIGHT = BLOCKS.registerBlock("flashlight_light", LightBlock::new, BlockBehaviour.Properties.ofFullCopy(Blocks.LIGHT).noLootTable().noOcclusion().pushReaction(PushReaction.DESTROY));
   }
}
