// Stand-in for Forge 1.19.2's EventBus: listeners by priority (HIGHEST..LOWEST, then registration order); a listener
// of an event class also receives its subclasses; cancelled events skip listeners that do not receive cancelled ones.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private final String name;
    private final List<Listener> listeners = new ArrayList<>();
    private List<Listener> sorted = List.of();
    private long nextSeq;

    public EventBus(String name) {
        this.name = name;
    }

    public EventBus() {
        this("bus");
    }

    /**
     * One listener. {@code type} is null for a consumer added without its event class: such a consumer is tried
     * with each event class once; a ClassCastException raised by the consumer's own parameter cast marks that
     * class as not its type (see {@link #deliver}).
     */
    private static final class Listener {
        final EventPriority priority;
        final boolean receiveCanceled;
        final Class<?> type;
        final Consumer<Event> call;
        final Object owner;
        final Object consumer;
        final long seq;
        final Set<Class<?>> notMine = ConcurrentHashMap.newKeySet();

        Listener(EventPriority priority, boolean receiveCanceled, Class<?> type, Consumer<Event> call, Object owner,
                 Object consumer, long seq) {
            this.priority = priority;
            this.receiveCanceled = receiveCanceled;
            this.type = type;
            this.call = call;
            this.owner = owner;
            this.consumer = consumer;
            this.seq = seq;
        }
    }

    private synchronized void add(EventPriority priority, boolean receiveCanceled, Class<?> type, Consumer<Event> call,
                                  Object owner, Object consumer) {
        listeners.add(new Listener(priority, receiveCanceled, type, call, owner, consumer, nextSeq++));
        List<Listener> copy = new ArrayList<>(listeners);
        copy.sort(Comparator.<Listener>comparingInt(l -> l.priority.ordinal()).thenComparingLong(l -> l.seq));
        sorted = List.copyOf(copy);
    }

    /** A target registered again adds nothing (as in Forge). */
    @Override
    public void register(Object target) {
        synchronized (this) {
            for (Listener l : listeners) {
                if (l.owner == target && l.consumer == null) return;
            }
        }
        boolean statics = target instanceof Class<?>;
        Class<?> cls = statics ? (Class<?>) target : target.getClass();
        List<Method> found = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != Object.class; c = statics ? null : c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (!m.isAnnotationPresent(SubscribeEvent.class) || m.isBridge()) continue;
                if (Modifier.isStatic(m.getModifiers()) != statics) continue;
                if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                    throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent annotation, but requires "
                            + m.getParameterCount() + " arguments. Event handler methods must require a single argument of an Event subtype.");
                }
                if (found.stream().noneMatch(f -> f.getName().equals(m.getName())
                        && f.getParameterTypes()[0] == m.getParameterTypes()[0])) {
                    found.add(m);
                }
            }
        }
        for (Method m : found) {
            SubscribeEvent ann = m.getAnnotation(SubscribeEvent.class);
            m.setAccessible(true);
            Object receiver = statics ? null : target;
            Consumer<Event> call = event -> {
                try {
                    m.invoke(receiver, event);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException r) throw r;
                    if (cause instanceof Error err) throw err;
                    throw new RuntimeException(cause);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            };
            add(ann.priority(), ann.receiveCanceled(), m.getParameterTypes()[0], call, target, null);
        }
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        addListener(EventPriority.NORMAL, false, consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
        addListener(priority, false, consumer);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Consumer<T> consumer) {
        // Unlike Forge, which works out an untyped consumer's event class from its generic
        // signature when it is added, this stub stores a null type and finds the class while
        // posting (see deliver).
        add(priority, receiveCancelled, null, e -> ((Consumer<Event>) consumer).accept(e), consumer, consumer);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType,
                                              Consumer<T> consumer) {
        add(priority, receiveCancelled, eventType, e -> ((Consumer<Event>) consumer).accept(e), consumer, consumer);
    }

    @Override
    public synchronized void unregister(Object object) {
        listeners.removeIf(l -> l.owner == object);
        sorted = List.copyOf(listeners.stream()
                .sorted(Comparator.<Listener>comparingInt(l -> l.priority.ordinal()).thenComparingLong(l -> l.seq))
                .toList());
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : sorted) {
            if (event.isCanceled() && !l.receiveCanceled) continue;
            if (l.type != null) {
                if (l.type.isInstance(event)) l.call.accept(event);
            } else {
                deliver(l, event);
            }
        }
        return event.isCancelable() && event.isCanceled();
    }

    /**
     * Each event class not yet in notMine is passed to the consumer. If the consumer's own
     * parameter cast fails, that class is recorded and skipped on later posts; any other
     * ClassCastException is rethrown. For example, a Consumer<LivingHurtEvent> handed a
     * LivingDeathEvent fails its cast before its body runs, so LivingDeathEvent is added to
     * notMine and never reaches that consumer again.
     */
    private void deliver(Listener l, Event event) {
        Class<?> eventClass = event.getClass();
        if (l.notMine.contains(eventClass)) return;
        try {
            l.call.accept(event);
        } catch (ClassCastException e) {
            if (isParameterCast(e, eventClass, l.consumer)) {
                l.notMine.add(eventClass);
            } else {
                throw e;
            }
        }
    }

    /** The cast of the consumer's own parameter failed: the message names the event class, and it was thrown
     *  in the consumer's accept (lambda proxies do not show in stack traces, so this bus's frame is on top). */
    private static boolean isParameterCast(ClassCastException e, Class<?> eventClass, Object consumer) {
        String msg = String.valueOf(e.getMessage());
        if (!msg.contains(eventClass.getName() + " cannot be cast")) return false;
        StackTraceElement[] trace = e.getStackTrace();
        if (trace.length == 0) return true;
        String top = trace[0].getClassName();
        return top.equals(EventBus.class.getName())
                || (consumer != null && top.equals(consumer.getClass().getName()) && trace[0].getMethodName().equals("accept"))
                || top.contains("$$Lambda");
    }

    @Override
    public String toString() {
        return "EventBus[" + name + "]";
    }
}
