package com.veldera.invsee.plugin.paper;

import com.veldera.invsee.plugin.InvseePlugin;
import com.veldera.invsee.plugin.item.ItemNbtCodec;

/**
 * The Paper implementation of {@link InvseePlugin}: it uses the native NBT serialization.
 */
public final class PaperInvseePlugin extends InvseePlugin {

    /**
     * Each call returns a new codec that stores items in Paper's native byte format.
     */
    @Override
    protected ItemNbtCodec createItemCodec() {
        return new PaperItemCodec();
    }
}
