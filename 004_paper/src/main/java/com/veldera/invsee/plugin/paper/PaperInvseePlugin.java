package com.veldera.invsee.plugin.paper;

import com.veldera.invsee.plugin.InvseePlugin;
import com.veldera.invsee.plugin.item.ItemNbtCodec;

/**
 * Пейпер-имплементация {@link InvseePlugin}: использует нативную сериализацию NBT.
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
