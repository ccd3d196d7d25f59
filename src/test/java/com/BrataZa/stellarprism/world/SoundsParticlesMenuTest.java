/*
 * Checks what the mod registers at start: the made_in_heaven sound, the coin and smash particle
 * types with a JSON description for each mod particle, and the afo_menu type's factory. Each test
 * calls TestKit.world() before reading the Forge registries.
 */
package com.BrataZa.stellarprism.world;

import com.BrataZa.stellarprism.TestKit;
import com.BrataZa.stellarprism.menu.AFOMenu;
import com.BrataZa.stellarprism.menu.StellarMenuTypes;
import com.BrataZa.stellarprism.registry.StellarParticles;
import com.BrataZa.stellarprism.registry.StellarSounds;
import example.StellarPrismExample.Loaded;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.Test;

import java.io.IOException;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

import static org.junit.jupiter.api.Assertions.*;

/** The mod's sound, particle types and the afo_menu, as the start registers them. */
class SoundsParticlesMenuTest {

    @Test
    void madeInHeavenSoundAndCoinAndSmashParticlesAreRegisteredUnderTheirIds() {
        TestKit.world();
        assertSame(StellarSounds.MADE_IN_HEVEN.get(), ForgeRegistries.SOUND_EVENTS.getValue(TestKit.id("made_in_heaven")));
        // The sound event's own location must equal the key it is registered under.
        assertEquals(TestKit.id("made_in_heaven"), StellarSounds.MADE_IN_HEVEN.get().m_11660_());
        assertSame(StellarParticles.COIN.get(), ForgeRegistries.PARTICLE_TYPES.getValue(TestKit.id("coin")));
        assertSame(StellarParticles.SMASH.get(), ForgeRegistries.PARTICLE_TYPES.getValue(TestKit.id("smash")));
        assertNotSame(StellarParticles.COIN.get(), StellarParticles.SMASH.get());
    }

    @Test
    void eachRegisteredParticleTypeShipsADescriptionListingATexture() throws IOException {
        TestKit.world();
        // Matches a "textures" array whose first entry is a stellarprism path; later entries are
        // not checked.
        Pattern texture = Pattern.compile("\"textures\"\\s*:\\s*\\[\\s*\"stellarprism:[^\"]+\"");
        int descriptions = 0;
        for (ResourceLocation id : ForgeRegistries.PARTICLE_TYPES.getKeys()) {
            if (!id.m_135827_().equals("stellarprism")) continue;
            assertTrue(texture.matcher(TestKit.resource("assets/stellarprism/particles/" + id.m_135815_() + ".json")).find(), id.toString());
            descriptions++;
        }
        // Exactly two mod particle types are expected, each with its description.
        assertEquals(2, descriptions);
    }

    @Test
    void afoMenuBuiltFromTheServersBufferCarriesTargetPasteFlagAndSkills() {
        Loaded w = TestKit.world();
        UUID target = UUID.randomUUID();
        List<ResourceLocation> skills = List.of(TestKit.id("onyx"), TestKit.id("ruby"));
        // The buffer is written in the order the menu factory reads it: target UUID, paste flag,
        // then the skill ids as a list of resource locations.
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.m_130077_(target);
        buf.writeBoolean(true);
        buf.m_236828_(skills, FriendlyByteBuf::m_130085_);
        // Container id 7 and the player's inventory are passed through, and the check at the end
        // expects 7 back.
        AFOMenu menu = (AFOMenu) ForgeRegistries.MENU_TYPES.getValue(TestKit.id("afo_menu")).create(7, w.player().m_150109_(), buf);
        assertEquals(target, menu.getTargetUUID());
        assertTrue(menu.getIsPaste());
        assertEquals(skills, menu.getSkills());
        // The built menu must report the registered afo_menu type.
        assertSame(StellarMenuTypes.AFO_MENU.get(), menu.m_6772_());
        assertEquals(7, menu.f_38840_);
    }
}
