/*
 * Java wrapper over a native event-callback node. Callbacks are registered per event type name:
 * they are kept in a Java-side map and passed, together with the node's native handle and the
 * callback's own native handle, to native code. The accessors read back the current event, action,
 * path and picked point and return them as managed Java objects. Every public method delegates to
 * a static native method whose first argument is this node's native handle. Registration and
 * removal hold the map's lock, so the map update and the native call happen as one step.
 */
package com.calnedor.inventor.nodes;

import com.calnedor.internal.ObjectManager;
import com.calnedor.inventor.Inventor;
import com.calnedor.inventor.SoPath;
import com.calnedor.inventor.SoPickedPoint;
import com.calnedor.inventor.actions.SoHandleEventAction;
import com.calnedor.inventor.events.SoEvent;
import com.calnedor.inventor.misc.callbacks.SoEventCallbackCB;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class SoEventCallback extends SoNode {
    /**
     * Maps an event type name to the callbacks registered under it. The Class overloads use
     * eventClass.getName() as the key. Because the values are HashSets, adding one callback twice
     * under the same name keeps a single entry, although the native registration runs on both
     * calls.
     */
    protected Map<String, HashSet<SoEventCallbackCB>> m_eventCBMap = new HashMap<String, HashSet<SoEventCallbackCB>>();

    /**
     * Registers with null user data, keyed by the event class's fully qualified name.
     */
    public void addEventCallback(Class<?> eventClass, SoEventCallbackCB cb) {
        addEventCallback(eventClass.getName(), cb, null);
    }

    public void addEventCallback(Class<?> eventClass, SoEventCallbackCB cb, Object userData) {
        addEventCallback(eventClass.getName(), cb, userData);
    }

    /**
     * A null name or null callback returns without doing anything. Otherwise the set for the name
     * is created on first use, the callback is added to it, and native code receives the name, the
     * callback object, the user data and the callback's native handle.
     */
    public void addEventCallback(String eventTypeName, SoEventCallbackCB cb, Object userData) {
        if (eventTypeName == null || cb == null)
            return;
        // Locking the shared map stops concurrent add and remove calls from interleaving the Java
        // update with the matching native call.
        synchronized (m_eventCBMap) {
            HashSet<SoEventCallbackCB> cbList = m_eventCBMap.get(eventTypeName);
            if (cbList == null) {
                cbList = new HashSet<SoEventCallbackCB>();
                m_eventCBMap.put(eventTypeName, cbList);
            }
            cbList.add(cb);
            addEventCallbackImpl(getNativeResourceHandle(), eventTypeName, cb, userData, cb.getNativeResourceHandle());
        }
    }

    private static native void addEventCallbackImpl(long ZEROHANDLE, String eventTypeName, SoEventCallbackCB callback,
            Object userData, long cb);

    public void removeEventCallback(Class<?> eventClass, SoEventCallbackCB cb, Object userData) {
        removeEventCallback(eventClass.getName(), cb, userData);
    }

    /**
     * Null arguments are ignored as in add. The native removal receives only the name and the
     * callback's native handle; userData is not passed on.
     */
    public void removeEventCallback(String eventTypeName, SoEventCallbackCB cb, Object userData) {
        if (eventTypeName == null || cb == null)
            return;
        synchronized (m_eventCBMap) {
            HashSet<SoEventCallbackCB> cbList = m_eventCBMap.get(eventTypeName);
            if (cbList != null)
                cbList.remove(cb);
            // This native call runs even when no set was ever created for the name.
            removeEventCallbackImpl(getNativeResourceHandle(), eventTypeName, cb.getNativeResourceHandle());
        }

    }

    private static native void removeEventCallbackImpl(long ZEROHANDLE, String eventTypeName, long callbackHandle);

    private static native void setHandledImpl(long ZEROHANDLE);

    private static native void setPathImpl(long ZEROHANDLE, long path);

    private static native boolean isHandledImpl(long ZEROHANDLE);

    private static native long getEventImpl(long ZEROHANDLE);

    private static native long getActionImpl(long ZEROHANDLE);

    private static native long getPathImpl(long ZEROHANDLE);

    private static native long ctorImpl();

    private static native long getPickedPointImpl(long ZEROHANDLE);

    private static native void releaseEventsImpl(long ZEROHANDLE);

    private static native void grabEventsImpl(long ZEROHANDLE);

    /**
     * Both constructors end here; the public one passes CreateInstance and a fresh handle from
     * ctorImpl.
     */
    protected SoEventCallback(ConstructorCommand ctorCmd, long nh) {
        super(ctorCmd, nh);
        initializeFields();
    }

    static native String getClassTypeId();

    /**
     * Converts the raw pointer from getEventImpl into a managed SoEvent through ObjectManager;
     * getPath, getPickedPoint and getAction follow the same pattern.
     */
    public SoEvent getEvent() {
        return ObjectManager.getManagedObjectFor(SoEvent.class, getEventImpl(getNativeResourceHandle().longValue()));
    }

    public void setHandled() {
        setHandledImpl(getNativeResourceHandle());
    }

    public SoPath getPath() {
        return ObjectManager.getManagedObjectFor(SoPath.class, getPathImpl(getNativeResourceHandle().longValue()));
    }

    public SoPickedPoint getPickedPoint() {
        return ObjectManager.getManagedObjectFor(SoPickedPoint.class,
                getPickedPointImpl(getNativeResourceHandle().longValue()));
    }

    public SoHandleEventAction getAction() {
        return ObjectManager.getManagedObjectFor(SoHandleEventAction.class,
                getActionImpl(getNativeResourceHandle().longValue()));
    }

    public boolean isHandled() {
        return isHandledImpl(getNativeResourceHandle());
    }

    public SoEventCallback() {

        this(ConstructorCommand.CreateInstance, ctorImpl());
    }

    public void releaseEvents() {
        releaseEventsImpl(getNativeResourceHandle());
    }

    /**
     * A null path is sent to native code as Inventor.ZeroHandle rather than being dereferenced.
     */
    public void setPath(SoPath p) {
        long cppPtr_p = Inventor.ZeroHandle;
        if (p != null) {
            cppPtr_p = p.getNativeResourceHandle();
        }
        setPathImpl(getNativeResourceHandle(), cppPtr_p);
    }

    public void grabEvents() {
        grabEventsImpl(getNativeResourceHandle());
    }
}
