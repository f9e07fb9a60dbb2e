// Stand-in for the native scene-graph engine: base of the traversal state elements.
package com.calnedor.inventor.elements;

import com.calnedor.inventor.Inventor;
import com.calnedor.inventor.misc.SoState;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * An element of the traversal state. Each element class has its own stack index in the state. An
 * element knows the depth it was pushed at and the element below it in its stack.
 */
public abstract class SoElement extends Inventor {

    private static final Map<Class<?>, Integer> s_stackIndices = new ConcurrentHashMap<Class<?>, Integer>();

    private static final AtomicInteger s_lastStackIndex = new AtomicInteger(-1);

    private int m_depth;

    private SoElement m_nextInStack;

    protected SoElement() {
        super();
    }

    protected SoElement(ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }

    protected SoElement(ConstructorCommand command, String nativeCtorName, Object... args) {
        super(command, nativeCtorName, args);
    }

    /**
     * The stack index of the element class, given on first request.
     */
    public static int getClassStackIndex(Class<? extends SoElement> elementClass) {
        return s_stackIndices.computeIfAbsent(elementClass, cls -> s_lastStackIndex.incrementAndGet());
    }

    /**
     * The top element of its class in the state, for reading; null when it is not enabled there.
     */
    public static SoElement getConstElement(SoState state, Class<? extends SoElement> elementClass) {
        return state.getConstElement(elementClass, getClassStackIndex(elementClass));
    }

    /**
     * Makes the element that the state puts on a stack: the bottom one when next is null (it gets
     * init), otherwise one above next at the current depth (it gets push).
     */
    public static SoElement createElement(SoState state, Class<? extends SoElement> elementClass, SoElement next) {
        SoElement element = newInstance(elementClass);
        element.m_nextInStack = next;
        if (next == null) {
            element.m_depth = 0;
            element.init(state);
        } else {
            element.m_depth = state.getDepth();
            element.push(state);
        }
        return element;
    }

    /**
     * A copy of the match information of the element, as a cache keeps it.
     */
    public static SoElement copyMatchInfo(SoElement element) {
        return element.copyMatchInfo();
    }

    /**
     * Whether the element saved by copyMatchInfo matches the current one.
     */
    public static boolean matches(SoElement saved, SoElement current) {
        return saved.matches(current);
    }

    public int getDepth() {
        return m_depth;
    }

    public SoElement getNextInStack() {
        return m_nextInStack;
    }

    /**
     * Sets the bottom element of a stack to its default value.
     */
    protected void init(SoState state) {
    }

    /**
     * Called on an element put above another one; getNextInStack() gives the one below.
     */
    public void push(SoState state) {
    }

    /**
     * Called on the element that comes back on top; prevTopElement is the one removed.
     */
    public void pop(SoState state, SoElement prevTopElement) {
    }

    protected abstract boolean matches(SoElement elt);

    /**
     * A new element of the same class; subclasses copy into it what matches() compares.
     */
    protected SoElement copyMatchInfo() {
        return newInstance(getClass());
    }

    private static SoElement newInstance(Class<? extends SoElement> elementClass) {
        try {
            Constructor<? extends SoElement> ctor = elementClass.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(elementClass.getName() + " cannot be built without arguments", e);
        }
    }
}
