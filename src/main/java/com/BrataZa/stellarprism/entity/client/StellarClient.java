/*
 * Client-side setup on the mod event bus for the stellarprism mod id. On client setup it binds
 * NoopRenderer to each of ten custom entity types. When the particle-provider event fires, it
 * links the COIN and SMASH particle types to providers taken from Tensura's snowflake and
 * lightning-spark particles.
 */
package com.BrataZa.stellarprism.entity.client;

import com.BrataZa.stellarprism.registry.StellarEntities;
import com.BrataZa.stellarprism.registry.StellarParticles;
import com.github.manasmods.tensura.client.particle.LightningSparkParticle;
import com.github.manasmods.tensura.client.particle.SnowflakeParticle;

import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Dist.CLIENT limits this subscriber to the client distribution, where the renderer and particle
 * classes it references exist.
 */
@Mod.EventBusSubscriber(modid = "stellarprism", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class StellarClient {

    @SubscribeEvent
    public static void register(FMLClientSetupEvent e) {
        registerEntityRenderer();
    }

    /**
     * Every entity listed gets NoopRenderer, so none of them draws a model of its own. A new
     * entity type added to StellarEntities gets no renderer from this class unless it is added
     * here too.
     */
    public static void registerEntityRenderer() {
        EntityRenderers.m_174036_(StellarEntities.ONYX_VOID.get(), NoopRenderer::new);
        EntityRenderers.m_174036_(StellarEntities.Light_Devouring.get(), NoopRenderer::new);
        EntityRenderers.m_174036_(StellarEntities.Buu.get(), NoopRenderer::new);
        EntityRenderers.m_174036_((StellarEntities.KidBuu.get()), NoopRenderer::new);
        EntityRenderers.m_174036_(StellarEntities.TEST_ORB.get(), NoopRenderer::new);
        EntityRenderers.m_174036_(StellarEntities.BLACK_ERUPTION.get(), NoopRenderer::new);
        EntityRenderers.m_174036_(StellarEntities.RED_SPRAY.get(), NoopRenderer::new);
        EntityRenderers.m_174036_(StellarEntities.INFERNO.get(), NoopRenderer::new);
        EntityRenderers.m_174036_(StellarEntities.GAMBLER_MIST.get(), NoopRenderer::new);
        EntityRenderers.m_174036_(StellarEntities.LINGERING_VESTIGE.get(), NoopRenderer::new);
    }
    @SubscribeEvent
    public static void registerParticles(RegisterParticleProvidersEvent event) {
        // COIN takes the snowflake provider's behaviour, and SMASH the lightning-spark provider's,
        // instead of providers of their own.
        event.register(StellarParticles.COIN.get(), SnowflakeParticle.Provider::new);

        event.register(StellarParticles.SMASH.get(), LightningSparkParticle.LightningSparkProvider::new);
    }
}
