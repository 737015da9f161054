// Stand-in for Minecraft's Item (class_1792): its id is where class_7923.field_41178 registers it.
package net.minecraft;

public class class_1792 {
}
