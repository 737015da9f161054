// Stand-in for Brigadier's ArgumentBuilder: a node of the command tree, with its children and command.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
	private final String name;
	/** Null for a literal, which matches its name. */
	private final ArgumentType<?> type;
	private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
	private Command<S> command;

	ArgumentBuilder(String name, ArgumentType<?> type) {
		this.name = name;
		this.type = type;
	}

	@SuppressWarnings("unchecked")
	public T then(ArgumentBuilder<S, ?> child) {
		children.add(child);
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public T executes(Command<S> command) {
		this.command = command;
		return (T) this;
	}

	public Command<S> getCommand() {
		return command;
	}

	/** The child that takes the token; an argument child stores what its type parsed. */
	public ArgumentBuilder<S, ?> match(String token, Map<String, Object> arguments) throws CommandSyntaxException {
		for (ArgumentBuilder<S, ?> child : children) {
			// An argument child wins over later literals; Brigadier prefers a matching literal.
			if (child.type != null) {
				arguments.put(child.name, child.type.parse(token));
				return child;
			}
			if (child.name.equals(token)) {
				return child;
			}
		}
		throw new CommandSyntaxException("Unknown or incomplete command");
	}
}
