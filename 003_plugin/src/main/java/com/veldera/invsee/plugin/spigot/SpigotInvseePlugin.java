package com.veldera.invsee.plugin.spigot;

import com.veldera.invsee.plugin.InvseePlugin;
import com.veldera.invsee.plugin.item.ItemNbtCodec;
import com.veldera.invsee.plugin.item.PreviewItemCodec;
import com.veldera.invsee.plugin.item.ReflectivePaperCodec;

/**
 * The Bukkit/Spigot entry point. It uses the Paper codec when one can be created and falls back
 * to the preview codec otherwise.
 */
public final class SpigotInvseePlugin extends InvseePlugin {

    @Override
    protected ItemNbtCodec createItemCodec() {
        // A null result means no Paper codec could be built. The preview codec is used instead.
        ItemNbtCodec paperCodec = ReflectivePaperCodec.tryCreate();
        return paperCodec != null ? paperCodec : new PreviewItemCodec();
    }
}
