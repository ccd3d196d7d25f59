// Stand-in for Minecraft 1.19.2's GoalSelector: keeps the added goals with their priorities (not run).
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.List;

public class GoalSelector {
    /** A goal with its priority. */
    public record Entry(int priority, Goal goal) { }

    private final List<Entry> goals = new ArrayList<>();

    public void m_25352_(int priority, Goal goal) { goals.add(new Entry(priority, goal)); } // addGoal

    /** Stand-in: the goals added so far, in order. */
    public List<Entry> getEntries() { return goals; }
}
