// Stand-in (stubs/minecraft) for the game server and its libraries, NeoForge and Fabric; not the real ones.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Stand-in for Brigadier: the tree of registered commands, run and completed word by word. */
public class CommandDispatcher<S> {

    private static final SimpleCommandExceptionType UNKNOWN_COMMAND = new SimpleCommandExceptionType(() -> "Unknown command");
    private static final SimpleCommandExceptionType UNKNOWN_ARGUMENT =
            new SimpleCommandExceptionType(() -> "Incorrect argument for command");
    private static final SimpleCommandExceptionType INCOMPLETE =
            new SimpleCommandExceptionType(() -> "Unknown or incomplete command");

    private final CommandNode<S> root = new CommandNode<>("", null, source -> true, null, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public CommandNode<S> getRoot() {
        return root;
    }

    /** Runs a command line (without the slash) for a source. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        // Each argument takes exactly one space-separated word here; Brigadier's reader also
        // handles quoted strings and greedy arguments that span several words.
        for (String word : input.trim().split(" +")) {
            CommandNode<S> next = child(node, word, source, arguments);
            if (next == null) {
                throw (node == root ? UNKNOWN_COMMAND : UNKNOWN_ARGUMENT).create();
            }
            node = next;
        }
        if (node.getCommand() == null) {
            throw INCOMPLETE.create();
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** The suggestions for the last (partly typed) word of a command line. */
    public List<String> complete(String input, S source) {
        Map<String, Object> arguments = new HashMap<>();
        // Unlike Brigadier, which returns a future of suggestions with text ranges, this returns
        // only the texts, waiting on each provider.
        String[] words = input.split(" ", -1);
        CommandNode<S> node = root;
        for (int i = 0; i < words.length - 1 && node != null; i++) {
            node = child(node, words[i], source, arguments);
        }
        List<String> out = new ArrayList<>();
        String last = words[words.length - 1];
        for (CommandNode<S> child : node == null ? List.<CommandNode<S>>of() : node.getChildren()) {
            if (!child.canUse(source)) {
                continue;
            }
            if (child.getType() == null && child.getName().startsWith(last.toLowerCase(Locale.ROOT))) {
                out.add(child.getName());
            } else if (child.getCustomSuggestions() != null) {
                out.addAll(child.getCustomSuggestions().getSuggestions(new CommandContext<>(source, arguments),
                        new SuggestionsBuilder(input, input.length() - last.length())).join().getList());
            }
        }
        return out;
    }

    private CommandNode<S> child(CommandNode<S> node, String word, S source, Map<String, Object> arguments) {
        for (CommandNode<S> child : node.getChildren()) {
            if (child.canUse(source) && child.getType() == null && child.getName().equals(word)) {
                return child;
            }
        }
        for (CommandNode<S> child : node.getChildren()) {
            if (child.canUse(source) && child.getType() != null) {
                try {
                    arguments.put(child.getName(), child.getType().parse(word));
                    return child;
                } catch (CommandSyntaxException e) {
                    // not this argument; try the next child
                }
            }
        }
        return null;
    }
}
