/*
 * Checks that the client-side wiring is in place once TestKit.world() has run. Each entity type in
 * the stellarprism namespace should have a renderer provider that builds a NoopRenderer. The COIN
 * and SMASH particles should have registered providers. The claw items and the spear should each
 * carry a custom renderer backed by the expected model class.
 */
package com.BrataZa.stellarprism.wiring;

import com.BrataZa.stellarprism.TestKit;
import com.BrataZa.stellarprism.item.client.BloodClawModel;
import com.BrataZa.stellarprism.item.client.BloodClawRenderer;
import com.BrataZa.stellarprism.item.client.SuperdSpearModel;
import com.BrataZa.stellarprism.item.client.SuperdSpearRenderer;
import com.BrataZa.stellarprism.registry.StellarParticles;
import com.BrataZa.stellarprism.registry.StellarToolsandWepons;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.NoopRenderer;
import java.util.List;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ClientTest {

    @Test
    void clientSetupRegistersRenderersParticlesAndWeaponRenderers() {
        TestKit.world();
        int entities = 0;
        for (EntityType<?> type : ForgeRegistries.ENTITY_TYPES) {
            // Types from other namespaces are skipped, so the count below covers only this mod's
            // entities.
            if (!ForgeRegistries.ENTITY_TYPES.getKey(type).m_135827_().equals("stellarprism")) continue;
            entities++;
            // The type's toString is the assertion message, so a failure names the entity that
            // lacks a provider.
            assertNotNull(EntityRenderers.PROVIDERS.get(type), type.toString());
            // The provider is called with a null context, and the test expects it to still yield a
            // NoopRenderer.
            assertInstanceOf(NoopRenderer.class, EntityRenderers.PROVIDERS.get(type).m_174009_(null));
        }
        // A new stellarprism entity type makes this fail until the expected count of 10 is raised,
        // which forces the renderer check to cover it.
        assertEquals(10, entities);
        assertNotNull(RegisterParticleProvidersEvent.REGISTERED.get(StellarParticles.COIN.get()));
        assertNotNull(RegisterParticleProvidersEvent.REGISTERED.get(StellarParticles.SMASH.get()));
        // Both claw items are expected to share one renderer class and one model class.
        for (Item item : List.of(StellarToolsandWepons.BLOODCLAWS.get(), StellarToolsandWepons.WIND_FISTS.get())) {
            var renderer = IClientItemExtensions.of(item).getCustomRenderer();
            assertInstanceOf(BloodClawRenderer.class, renderer, item.toString());
            assertInstanceOf(BloodClawModel.class, ((BloodClawRenderer) renderer).getGeoModelProvider());
        }
        // The spear is checked apart from the claws because it uses a different renderer and model
        // pair.
        var spear = IClientItemExtensions.of(StellarToolsandWepons.SUPERD_SPEAR.get()).getCustomRenderer();
        assertInstanceOf(SuperdSpearRenderer.class, spear); // the spear's own renderer
        assertInstanceOf(SuperdSpearModel.class, ((SuperdSpearRenderer) spear).getGeoModelProvider());
    }
}
