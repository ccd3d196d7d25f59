// Stand-in for Minecraft 1.19.2 ResourceLocationException: thrown for an id with characters ids may not have.
package net.minecraft;

public class ResourceLocationException extends RuntimeException {
    public ResourceLocationException(String message) { super(message); }
}
