// Stand-in for Tensura's TensuraAttributeHelper: the vanilla armor modifier UUIDs, one per armor slot (feet, legs, chest, head).
package com.github.manasmods.tensura.util.attribute;

import java.util.List;
import java.util.UUID;

public class TensuraAttributeHelper {
    public static final List<UUID> ARMOR_MODIFIER_UUID_PER_SLOT = List.of(
            UUID.fromString("845DB27C-C624-495F-8C9F-6020A9A58B6B"),
            UUID.fromString("D8499B04-0E66-4726-AB29-64469D734E0D"),
            UUID.fromString("9F3D476D-C118-4544-8365-64846904B48E"),
            UUID.fromString("2AD3F246-FEE1-4E67-B886-69FD380BB150"));
}
