/*
 * Checks SlotMap's layout: raw 0 to 26 show player slots 9 to 35, raw 27 onward show the hotbar
 * from slot 0, and raw 45, 48 and 49 show slots 39, 36 and 40.
 */
package com.veldera.invsee.plugin.inv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class SlotMapTest {

    @Test
    void everyPlayerSlotShowsOnceAndTheRestIsLockedFiller() {
        assertEquals(9, SlotMap.toPlayerSlot(0));
        assertEquals(35, SlotMap.toPlayerSlot(26));
        assertEquals(0, SlotMap.toPlayerSlot(27));
        assertEquals(39, SlotMap.toPlayerSlot(45));
        assertEquals(36, SlotMap.toPlayerSlot(48));
        assertEquals(40, SlotMap.toPlayerSlot(49));
        Set<Integer> shown = new HashSet<>();
        int locked = 0;
        // Every unlocked slot maps to a distinct player slot, all PLAYER_SIZE of them appear, and
        // the other 13 are locked filler. Indexes outside the menu, -1 and 54, are not reported as
        // locked.
        for (int gui = 0; gui < SlotMap.GUI_SIZE; gui++) {
            if (SlotMap.isLocked(gui)) {
                locked++;
            } else {
                assertTrue(shown.add(SlotMap.toPlayerSlot(gui)));
            }
        }
        assertEquals(SlotMap.PLAYER_SIZE, shown.size());
        assertEquals(13, locked);
        assertFalse(SlotMap.isLocked(-1) || SlotMap.isLocked(54));
    }
}
