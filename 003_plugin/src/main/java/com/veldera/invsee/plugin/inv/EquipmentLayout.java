package com.veldera.invsee.plugin.inv;

/**
 * Where armour and off-hand live inside {@code playerdata/<uuid>.dat}.
 *
 * <p>From data version 4313 the worn armour pieces and the off-hand stack are stored in their own
 * {@code equipment} compound, keyed by name, instead of in the {@code Inventory} list.
 */
public final class EquipmentLayout {

    /** Data version where the compound layout begins. */
    public static final int EQUIPMENT_COMPOUND_SINCE = 4313;

    public static final String COMPOUND = "equipment";

    private EquipmentLayout() {
    }

    /**
     * Order matters: index i is player slot 36 + i, so slot 36 is feet and 40 is the off hand.
     * Reordering the keys remaps every saved piece.
     */
    private static final String[] KEYS = {"feet", "legs", "chest", "head", "offhand"};

    /** The player slot that maps to the first {@code equipment} key. */
    public static final int FIRST_EQUIPMENT_SLOT = 36;

    public static boolean usesEquipmentCompound(int dataVersion) {
        return dataVersion >= EQUIPMENT_COMPOUND_SINCE;
    }

    /** Player slot 36-40 to the {@code equipment} key, or null for anything else. */
    public static String keyFor(int playerSlot) {
        // 40 is the off-hand slot, the fifth and last key.
        if (playerSlot < FIRST_EQUIPMENT_SLOT || playerSlot > 40) {
            return null;
        }
        return KEYS[playerSlot - FIRST_EQUIPMENT_SLOT];
    }

    /** The {@code equipment} key to the player slot, or -1 for an unknown key. */
    public static int slotFor(String key) {
        for (int i = 0; i < KEYS.length; i++) {
            if (KEYS[i].equals(key)) {
                return FIRST_EQUIPMENT_SLOT + i;
            }
        }
        return -1;
    }
}
