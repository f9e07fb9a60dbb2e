// Stand-in for the native scene-graph engine: base of the fields.
package com.calnedor.inventor.fields;

import com.calnedor.inventor.Inventor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * A value in a field container. A field connected from another one takes its value, at once and
 * on each of its changes. A change notifies the auditors of the field, then its container, then
 * passes on to the fields connected from it.
 */
public abstract class SoField extends Inventor {

    public enum FieldTypes {
        EXPOSED_FIELD
    }

    private final SoFieldContainer m_container;

    final String m_name;

    private final FieldTypes m_type;

    private volatile boolean m_ignored;

    private volatile SoField m_input;

    private final List<SoField> m_outputs = new CopyOnWriteArrayList<SoField>();

    private final List<Consumer<SoField>> m_auditors = new CopyOnWriteArrayList<Consumer<SoField>>();

    private boolean m_notifying;

    /**
     * A field bound by ObjectManager to a field of an engine object.
     */
    protected SoField(ConstructorCommand command, long nativeHandle) {
        super(command, nativeHandle);
        m_container = null;
        m_name = "";
        m_type = FieldTypes.EXPOSED_FIELD;
    }

    /**
     * A field built in Java as a field of container.
     */
    protected SoField(SoFieldContainer container, String name, FieldTypes type) {
        super();
        m_container = container;
        m_name = name;
        m_type = type;
        if (container != null) {
            container.addField(this);
        }
    }

    public void setIgnored(boolean ignored) {
        m_ignored = ignored;
        valueChanged();
    }

    /**
     * Connects this field from master, of the same field class, and takes its value. A former
     * connection is dropped. Returns whether the connection was made.
     */
    public boolean connectFrom(SoField master) {
        if (master == null || master == this || master.getClass() != getClass()) {
            return false;
        }
        disconnect();
        m_input = master;
        master.m_outputs.add(this);
        copyValueFrom(master);
        valueChanged();
        return true;
    }

    /**
     * Drops the connection this field is connected from; the value stays.
     */
    public void disconnect() {
        SoField input = m_input;
        if (input != null) {
            input.m_outputs.remove(this);
            m_input = null;
        }
    }

    /**
     * Number of fields this one is connected from.
     */
    public int getNumConnections() {
        return (m_input != null) ? 1 : 0;
    }

    /**
     * Auditors get this field on each change.
     */
    public void addAuditor(Consumer<SoField> auditor) {
        m_auditors.add(auditor);
    }

    public void removeAuditor(Consumer<SoField> auditor) {
        m_auditors.remove(auditor);
    }

    /**
     * Copies the value of source, a field of the same class. A field whose value is held by the
     * engine object has nothing to copy in Java.
     */
    protected void copyValueFrom(SoField source) {
    }

    /**
     * Called by each setter after the value has changed.
     */
    protected void valueChanged() {
        synchronized (this) {
            if (m_notifying) {
                return;
            }
            m_notifying = true;
        }
        try {
            if (m_container == null || m_container.isNotifyEnabled()) {
                for (Consumer<SoField> auditor : m_auditors) {
                    auditor.accept(this);
                }
                if (m_container != null) {
                    m_container.notifyChanged(this);
                }
            }
            for (SoField output : m_outputs) {
                output.copyValueFrom(this);
                output.valueChanged();
            }
        } finally {
            synchronized (this) {
                m_notifying = false;
            }
        }
    }
}
