// Stand-in launcher: does the host's part that Minecraft and Fabric Loader would do. It weaves the head
// injections of the mod's mixins into the class_465 stand-in, creates the client, runs the client
// entrypoints named in fabric.mod.json and fires the command registration; then each line of input
// runs as typed input, followed by one client tick.
package launcher;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_465;
import net.minecraft.class_7157;
import net.minecraft.class_7923;

import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

public class Launcher implements FabricClientCommandSource {
	private final PrintStream out;
	public final class_310 client = new class_310(426, 240);
	private final CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
	/** The head injections into class_465.method_2385 (drawSlot), as Mixin would weave them. */
	public final List<BiConsumer<class_332, class_1735>> drawSlotHeads = new ArrayList<>();
	private double mouseX;
	private double mouseY;

	public static void main(String[] args) throws Exception {
		Launcher launcher = new Launcher(System.out);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null; ) {
			launcher.input(line);
		}
	}

	public Launcher(PrintStream out) throws Exception {
		this.out = out;
		JsonObject mod = resource("fabric.mod.json");
		for (JsonElement config : mod.getAsJsonArray("mixins")) {
			JsonObject mixins = resource(config.getAsString());
			for (JsonElement name : mixins.getAsJsonArray("client")) {
				weave(Class.forName(mixins.get("package").getAsString() + "." + name.getAsString()));
			}
		}
		for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
			((ClientModInitializer) Class.forName(entrypoint.getAsString()).getConstructor().newInstance()).onInitializeClient();
		}
		ClientCommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157() {});
	}

	private static JsonObject resource(String name) throws Exception {
		try (InputStreamReader reader = new InputStreamReader(Launcher.class.getClassLoader().getResourceAsStream(name), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		}
	}

	/** Calls each HEAD @Inject handler aimed at method_2385 on an instance of a plain subclass of the mixin. */
	private void weave(Class<?> mixin) throws Exception {
		String superName = Type.getInternalName(mixin);
		ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
		writer.visit(Opcodes.V17, Opcodes.ACC_PUBLIC, superName + "$Woven", null, superName, null);
		MethodVisitor init = writer.visitMethod(Opcodes.ACC_PUBLIC, "<init>", "()V", null, null);
		init.visitCode();
		init.visitVarInsn(Opcodes.ALOAD, 0);
		init.visitMethodInsn(Opcodes.INVOKESPECIAL, superName, "<init>", "()V", false);
		init.visitInsn(Opcodes.RETURN);
		init.visitMaxs(0, 0);
		writer.visitEnd();
		Object woven = MethodHandles.privateLookupIn(mixin, MethodHandles.lookup())
				.defineHiddenClass(writer.toByteArray(), true).lookupClass().getConstructor().newInstance();
		for (Method handler : mixin.getDeclaredMethods()) {
			Inject inject = handler.getAnnotation(Inject.class);
			// Only HEAD injections into method_2385 are taken up. Each handler runs on one
			// separate instance of the mixin, not on the screen being drawn as Mixin's merged code
			// would.
			if (inject != null && List.of(inject.method()).contains("method_2385") && inject.at()[0].value().equals("HEAD")) {
				handler.setAccessible(true);
				drawSlotHeads.add((ctx, slot) -> {
					try {
						// Every call gets a fresh CallbackInfo marked not cancellable, whatever
						// the @Inject says, unlike Mixin.
						handler.invoke(woven, ctx, slot, new CallbackInfo(handler.getName(), false));
					} catch (ReflectiveOperationException e) {
						throw new IllegalStateException(e);
					}
				});
			}
		}
	}

	public void input(String line) throws Exception {
		class_437 shown = client.field_1755;
		String[] words = line.trim().split(" +");
		try {
			if (line.startsWith("/")) {
				dispatcher.execute(line.substring(1), this);
			} else if (words[0].equals("inventory")) {
				client.method_1507(inventory());
			} else if (words[0].equals("resize")) {
				client.guiWidth = Integer.parseInt(words[1]);
				client.guiHeight = Integer.parseInt(words[2]);
				if (shown != null) {
					shown.method_25410(client, client.guiWidth, client.guiHeight);
				}
			} else if (shown == null) {
				out.println("no screen is open");
			} else {
				switch (words[0]) {
					case "click", "drag", "release" -> mouse(shown, words);
					case "esc" -> shown.method_25419();
					case "screenshot" -> {
						BufferedImage image = new BufferedImage(client.guiWidth, client.guiHeight, BufferedImage.TYPE_INT_RGB);
						shown.method_25394(new class_332(image), (int) mouseX, (int) mouseY, 0f);
						ImageIO.write(image, "png", new File(words[1]));
					}
					default -> out.println("unknown input: " + line);
				}
			}
		} catch (CommandSyntaxException e) {
			out.println(e.getMessage());
		}
		// There is one END_CLIENT_TICK per input line, not Minecraft's twenty a second.
		ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
		if (client.field_1755 != shown) {
			out.println(client.field_1755 == null ? "none" : client.field_1755.getClass().getSimpleName());
		}
	}

	private void mouse(class_437 screen, String[] words) {
		double x = Double.parseDouble(words[1]);
		double y = Double.parseDouble(words[2]);
		switch (words[0]) {
			case "click" -> screen.method_25402(x, y, 0);
			case "drag" -> screen.method_25403(x, y, 0, x - mouseX, y - mouseY);
			default -> screen.method_25406(x, y, 0);
		}
		mouseX = x;
		mouseY = y;
	}

	/** A class_465 with one slot for each item of the registry, in a row. */
	private class_465 inventory() {
		List<class_1735> slots = new ArrayList<>();
		for (class_1792 item : class_7923.field_41178) {
			slots.add(new class_1735(new class_1799(item), 20 + 18 * slots.size(), 20));
		}
		return new class_465(class_2561.method_43470("Inventory"), slots, drawSlotHeads);
	}

	@Override
	public void sendFeedback(class_2561 message) {
		// § formatting codes are stripped and the plain text printed, where Minecraft would style
		// it in chat.
		out.println(message.getString().replaceAll("§.", ""));
	}

	@Override
	public void sendError(class_2561 message) {
		// Errors print like feedback, without the red styling Fabric's sendError adds.
		sendFeedback(message);
	}
}
