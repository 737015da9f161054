/*
 * Each test may write a config file, starts a Launcher that runs the mod's entrypoints and command
 * registration, and feeds it typed lines. It then checks the printed output, the open screen, the
 * saved JSON and ItemColorRegistry.getActiveColor. Launcher.input ends every line with one client
 * tick, which is when a command's screen can open. A second start in one test acts as a restart
 * that reloads what the first run saved.
 */
package dev.numbits.itemcolorizer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.numbits.itemcolorizer.utils.ItemColorRegistry;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import launcher.Launcher;

import net.minecraft.class_1735;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_465;
import net.minecraft.class_7923;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Runs the mod through the stand-in launcher, as a player's typed input would. */
class ItemColorizerTest {
	private static final Path CONFIG = Path.of("run", "config", "itemcolorizer.json");
	/**
	 * Collects output across restarts within a test, so contains checks also see lines printed by
	 * an earlier start.
	 */
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Launcher launcher;

	/**
	 * Deleting the file makes start(null) a first run, in which the mod must create the file
	 * itself; createDirectories lets start write there beforehand.
	 */
	@BeforeEach
	void noConfig() throws Exception {
		Files.createDirectories(CONFIG.getParent());
		Files.deleteIfExists(CONFIG);
	}

	/**
	 * Null leaves the file as it is: absent, or as an earlier start in this test saved it.
	 */
	private void start(String config) throws Exception {
		if (config != null) {
			Files.writeString(CONFIG, config);
		}
		launcher = new Launcher(new PrintStream(out, true));
	}

	private void input(String... lines) throws Exception {
		for (String line : lines) {
			launcher.input(line);
		}
	}

	private static JsonObject items() throws Exception {
		return JsonParser.parseString(Files.readString(CONFIG)).getAsJsonObject().getAsJsonObject("items");
	}

	private static class_1792 item(String path) {
		return class_7923.field_41178.method_10223(new class_2960("minecraft", path));
	}

	/**
	 * Null means no colour applies, either because there is no entry or because the entry is
	 * disabled.
	 */
	private static Integer activeColor(String path) {
		return ItemColorRegistry.getActiveColor(new class_1799(item(path)));
	}

	private String screen() {
		return launcher.client.field_1755 == null ? "none" : launcher.client.field_1755.getClass().getSimpleName();
	}

	@Test
	void startWritesAnEmptyConfigThenReadsStoredEntriesAndRegistersTheCommand() throws Exception {
		start(null);
		assertEquals(new JsonObject(), items());
		start("{\"items\":{\"minecraft:stone\":{\"color\":255,\"enabled\":true}}}");
		assertEquals(255, activeColor("stone"));
		input("/itemcolorizer off minecraft:stone");
		assertTrue(out.toString().contains("Disabled color for Stone"));
	}

	@Test
	void addNamesTheItemAndOpensThePickerOnATickWhenNoScreenIsShown() throws Exception {
		start(null);
		input("inventory", "/itemcolorizer add minecraft:cobblestone");
		assertTrue(out.toString().contains("[ItemColorizer] Editing color for Cobblestone"));
		assertEquals("class_465", screen());
		// esc closes the inventory via method_1507(null), and the tick ending that same line then
		// opens the picker.
		input("esc");
		assertEquals("ColorPickerScreen", screen());
	}

	@Test
	void pickerSavesTheClickedAndDraggedColorEnabledAndEscapeSavesNothing() throws Exception {
		start(null);
		// At 426x240 the palette's top-left is 106,40 and the hue bar starts at x 272, both 160 high.
		input("/itemcolorizer add minecraft:dirt", "click 186 80", "drag 146 120", "release 146 120",
				"click 278 120", "drag 278 80", "release 278 80", "click 213 220");
		// sat 0.25, val 0.5, hue 0.25
		assertEquals("none", screen());
		// The palette release gives sat (146-106)/160 and val 1-(120-40)/160. At hue 90 degrees
		// green is 0.5*255 = 127.5, blue is 0.375*255 ≈ 95.6 and red is 0.4375*255 ≈ 111.6, which
		// cut down to 0x7F, 0x5F and 0x6F.
		assertEquals((int) 0xFF6F7F5F, items().getAsJsonObject("minecraft:dirt").get("color").getAsInt());
		assertTrue(items().getAsJsonObject("minecraft:dirt").get("enabled").getAsBoolean());

		// The corner click would pick white, but esc leaves without saving, as the restart
		// confirms.
		input("/itemcolorizer add minecraft:dirt", "click 106 40", "esc");
		assertEquals("none", screen());
		start(null);
		assertEquals((int) 0xFF6F7F5F, activeColor("dirt"));
	}

	@Test
	void removeDropsTheEntryFromMapAndFile() throws Exception {
		start("{\"items\":{\"minecraft:stone\":{\"color\":255}}}");
		input("/itemcolorizer remove minecraft:stone");
		assertNull(activeColor("stone"));
		assertFalse(items().has("minecraft:stone"));
	}

	@Test
	void onAndOffToggleTheStoredColorAndRecoloringKeepsTheFlag() throws Exception {
		start("{\"items\":{\"minecraft:stone\":{\"color\":255,\"enabled\":true}}}");
		// Turning off an item with no entry creates none, and stone keeps its colour in the file.
		input("/itemcolorizer off minecraft:stone", "/itemcolorizer off minecraft:dirt");
		assertNull(activeColor("stone"));
		assertEquals(255, items().getAsJsonObject("minecraft:stone").get("color").getAsInt());
		assertFalse(items().has("minecraft:dirt"));

		// Saving without touching the picker stores its starting colour, opaque red rather than
		// the stored 255, and keeps the entry disabled.
		input("/itemcolorizer add minecraft:stone", "click 213 220");
		assertFalse(items().getAsJsonObject("minecraft:stone").get("enabled").getAsBoolean());
		input("/itemcolorizer on minecraft:stone", "/itemcolorizer on minecraft:dirt");
		assertEquals((int) 0xFFFF0000, activeColor("stone"));
		assertFalse(items().has("minecraft:dirt"));
	}

	@Test
	void slotTintFillsTheItemSquareWithTheActiveColor() throws Exception {
		// Stone's 255 has alpha 0 and draws as 0x660000FF. Dirt's -16776961 is 0xFF0000FF and
		// draws unchanged. Diamond is disabled, and the last stack is empty.
		start("{\"items\":{\"minecraft:stone\":{\"color\":255},\"minecraft:dirt\":{\"color\":-16776961},"
				+ "\"minecraft:diamond\":{\"color\":255,\"enabled\":false}}}");
		List<class_1735> slots = List.of(new class_1735(new class_1799(item("stone")), 0, 0),
				new class_1735(new class_1799(item("dirt")), 20, 0), new class_1735(new class_1799(item("diamond")), 40, 0),
				new class_1735(new class_1799(null), 60, 0));
		// drawSlotHeads gives this screen the mod's woven head injections, which run as
		// method_2385 draws each slot.
		class_465 inventory = new class_465(class_2561.method_43470("Inventory"), slots, launcher.drawSlotHeads);
		BufferedImage image = new BufferedImage(80, 20, BufferedImage.TYPE_INT_ARGB);
		class_332 ctx = new class_332(image);
		slots.forEach(slot -> inventory.method_2385(ctx, slot));

		assertEquals(0x660000FF, image.getRGB(0, 0));
		assertEquals(0x660000FF, image.getRGB(15, 15));
		// The tint covers x 0..15 only; the image starts transparent, so untouched pixels read 0.
		assertEquals(0, image.getRGB(16, 0));
		assertEquals(0xFF0000FF, image.getRGB(20, 0));
		assertEquals(0, image.getRGB(40, 0));
		assertEquals(0, image.getRGB(60, 0));
	}

	@Test
	void unknownItemIsAnErrorAndChangesNothing() throws Exception {
		start("{\"items\":{}}");
		// Parsing the item argument fails before the command runs, so only the error is printed.
		input("/itemcolorizer add minecraft:nosuchitem");
		assertTrue(out.toString().contains("Unknown item 'minecraft:nosuchitem'"));
		assertEquals("none", screen());
		assertEquals(new JsonObject(), items());
	}

	@Test
	void loadSkipsRejectedKeysAndNullsAndFillsMissingFields() throws Exception {
		// The load summary goes to System.out, so it is captured by redirecting System.out during
		// start.
		PrintStream console = System.out;
		System.setOut(new PrintStream(out, true));
		try {
			start("{\"items\":{\"Bad Key\":{\"color\":1},\"minecraft:dirt\":null,\"minecraft:stone\":{\"enabled\":true},"
					+ "\"minecraft:diamond\":{\"color\":7}}}");
		} finally {
			System.setOut(console);
		}
		// Stone lacked a color and gets 0x80FF0000, and diamond lacked enabled and counts as on.
		// 'Bad Key' and the null dirt entry are skipped, leaving 2.
		assertEquals((int) 0x80FF0000, activeColor("stone"));
		assertEquals(7, activeColor("diamond"));
		assertTrue(out.toString().contains("[ItemColorizer] Loaded 2 entries"));
	}
}
