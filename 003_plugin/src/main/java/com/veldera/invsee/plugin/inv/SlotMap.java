package com.veldera.invsee.plugin.inv;

/**
 * Maps between a six-row chest inventory and the canonical 41-slot player inventory.
 *
 * <p>The top three rows show main storage, the fourth row the hotbar, the fifth row is filler, and the
 * sixth row holds the armour pieces followed by the off-hand slot. Every other slot is filler.
 */
public final class SlotMap {

    /** The chest's slot count: six rows. */
    public static final int GUI_SIZE = 54;

    public static final int PLAYER_SIZE = 41;

    /** The first chest slot of the armour row. */
    public static final int ARMOUR_ROW = 45;

    /** The chest slot holding the off-hand stack. */
    public static final int OFF_HAND = 49;

    private SlotMap() {
    }

    /**
     * Chest slot to canonical player slot, or -1 where the slot is not a player slot at all.
     */
    public static int toPlayerSlot(int guiSlot) {
        if (guiSlot < 0) {
            return -1;
        }
        // Rows 0-2 show main storage (player slots 9-35), row 3 the hotbar (player slots 0-8).
        if (guiSlot < 27) {
            // Example: chest 0 shows player slot 9 and chest 26 shows 35.
            return guiSlot + 9;
        }
        if (guiSlot < 36) {
            // Example: chest 27 shows hotbar slot 0 and chest 35 shows 8.
            return guiSlot - 27;
        }
        if (guiSlot < ARMOUR_ROW) {
            return -1; // filler row, not a player slot
        }
        if (guiSlot < OFF_HAND) {
            // Example: 84 - 45 = 39 (head) and 84 - 48 = 36 (feet).
            return 84 - guiSlot; // chest slots 45-48 show player slots 39-36, helmet to boots
        }
        if (guiSlot == OFF_HAND) {
            return 40;
        }
        // Chest slots 50-53 and anything past the chest are unmapped.
        return -1;
    }

    /**
     * Whether a chest slot maps to no player slot and so only holds filler.
     */
    public static boolean isLocked(int guiSlot) {
        // The range check is needed because toPlayerSlot also returns -1 outside the chest.
        return guiSlot >= 0 && guiSlot < GUI_SIZE && toPlayerSlot(guiSlot) < 0;
    }
}
