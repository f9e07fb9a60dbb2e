// Stand-in for the native scene-graph engine: object that owns named fields.
package com.calnedor.inventor.fields;

import com.calnedor.internal.ObjectManager;
import com.calnedor.inventor.Inventor;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Owns the fields built with it as their container, in order of construction; several may share a
 * name, and a name may be empty. A change of a field notifies the auditors of the container, with
 * that field as the trigger, unless notification is disabled.
 */
public abstract class SoFieldContainer extends Inventor {

    private final List<SoField> m_fields = new CopyOnWriteArrayList<SoField>();

    private final List<Consumer<SoField>> m_auditors = new CopyOnWriteArrayList<Consumer<SoField>>();

    private volatile boolean m_notifyEnabled = true;

    protected SoFieldContainer() {
        super();
    }

    protected SoFieldContainer(ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
    }

    protected SoFieldContainer(ConstructorCommand command, String nativeCtorName, Object... args) {
        super(command, nativeCtorName, args);
    }

    /**
     * Handle of the first field of that name in the container of that handle; ZeroHandle when there
     * is none.
     */
    protected static long getFieldHandle(long containerHandle, String fieldName) {
        SoFieldContainer container = ObjectManager.getManagedObjectFor(SoFieldContainer.class, containerHandle);
        if (container != null) {
            for (SoField field : container.m_fields) {
                if (field.m_name.equals(fieldName)) {
                    return field.getNativeResourceHandle();
                }
            }
        }
        return ZeroHandle;
    }

    /**
     * Turns notification of changes on or off; returns the former setting.
     */
    public boolean enableNotify(boolean flag) {
        boolean former = m_notifyEnabled;
        m_notifyEnabled = flag;
        return former;
    }

    /**
     * Auditors get the changed field, or null when the container changed as a whole.
     */
    public void addAuditor(Consumer<SoField> auditor) {
        m_auditors.add(auditor);
    }

    public void removeAuditor(Consumer<SoField> auditor) {
        m_auditors.remove(auditor);
    }

    /**
     * Tells the auditors that this container changed: trigger is the changed field, or null.
     */
    protected void notifyChanged(SoField trigger) {
        if (!m_notifyEnabled) {
            return;
        }
        for (Consumer<SoField> auditor : m_auditors) {
            auditor.accept(trigger);
        }
    }

    boolean isNotifyEnabled() {
        return m_notifyEnabled;
    }

    void addField(SoField field) {
        m_fields.add(field);
    }
}
