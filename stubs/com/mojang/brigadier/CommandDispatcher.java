// Stand-in for Brigadier's CommandDispatcher: walks the registered tree one space-separated token at a
// time and runs the command of the node it ends on.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
	private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

	public void register(LiteralArgumentBuilder<S> command) {
		root.then(command);
	}

	public int execute(String input, S source) throws CommandSyntaxException {
		Map<String, Object> arguments = new HashMap<>();
		ArgumentBuilder<S, ?> node = root;
		// Splits on spaces; Brigadier keeps a quoted string whole.
		for (String token : input.trim().split(" +")) {
			node = node.match(token, arguments);
		}
		if (node.getCommand() == null) {
			throw new CommandSyntaxException("Unknown or incomplete command");
		}
		return node.getCommand().run(new CommandContext<>(source, arguments));
	}
}
