package com.veldera.invsee;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

class PlayerInventoryContainerTest {

    @Test
    void layoutShowsEachPlayerSlotOnceAndLocksTheRest() {
        assertEquals(9, PlayerInventoryContainer.toPlayerSlot(0));
        assertEquals(0, PlayerInventoryContainer.toPlayerSlot(27));
        assertEquals(39, PlayerInventoryContainer.toPlayerSlot(45));
        assertEquals(36, PlayerInventoryContainer.toPlayerSlot(48));
        assertEquals(40, PlayerInventoryContainer.toPlayerSlot(49));
        Set<Integer> shown = new HashSet<>();
        for (int slot = 0; slot < 54; slot++) {
            assertTrue(PlayerInventoryContainer.isLocked(slot) || shown.add(PlayerInventoryContainer.toPlayerSlot(slot)));
        }
        assertEquals(41, shown.size());
        for (int slot = 0; slot < 36; slot++) {
            assertTrue(PlayerInventoryContainer.toPlayerSlot(slot) < 36);
        }
    }
}
