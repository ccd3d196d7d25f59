// Stand-in for Minecraft 1.19.2's GameEvent: a named vibration event (nothing listens here).
package net.minecraft.world.level.gameevent;

public class GameEvent {
    // DRINK (fired when a drink or food is finished)
    public static final GameEvent f_157806_ = new GameEvent("drink", 16);

    private final String name;
    private final int notificationRadius;

    public GameEvent(String name, int notificationRadius) {
        this.name = name;
        this.notificationRadius = notificationRadius;
    }

    @Override
    public String toString() {
        return "Game Event{ " + name + " , " + notificationRadius + "}";
    }
}
