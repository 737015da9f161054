// Stand-in for Minecraft's CommandRegistryAccess (class_7157): handed to argument types; holds nothing here.
package net.minecraft;

public interface class_7157 {
}
