// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.Locale;
import java.util.concurrent.CompletableFuture;

/** Stand-in for the game: suggestions from a list of texts. */
public interface SharedSuggestionProvider {

    /** The texts that start with what is typed, whatever the case. */
    static CompletableFuture<Suggestions> suggest(String[] texts, SuggestionsBuilder builder) {
        for (String text : texts) {
            if (text.toLowerCase(Locale.ROOT).startsWith(builder.getRemainingLowerCase())) {
                builder.suggest(text);
            }
        }
        return builder.buildFuture();
    }
}
