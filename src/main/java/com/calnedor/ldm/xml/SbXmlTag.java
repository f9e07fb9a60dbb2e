/*
 * Java wrapper around a native XML tag. Reads, copying and navigation all pass this object's
 * native handle to a static native method. Navigation wraps the returned sibling or child handle
 * in a new managed SbXmlTag. createHandleForNativeResource picks the handle type from the
 * constructor command: CreateInstance gets the nested handle that deletes the native tag, and any
 * other command gets the generic handle.
 */
package com.calnedor.ldm.xml;

import com.calnedor.internal.AbstractNativeResourceHandle;
import com.calnedor.internal.DeletableNativeResourceHandle;
import com.calnedor.internal.ObjectManager;
import com.calnedor.inventor.Inventor;
import com.calnedor.ldm.internal.JarInitializer;
import com.calnedor.ldm.internal.JniInitializer;

public class SbXmlTag extends Inventor {

  static {
    JarInitializer.checkInit();
  }

  /**
   * Handle for tags this wrapper owns: deleteNativeHandle passes the raw handle to native
   * deletion, so the native tag is freed along with this handle.
   */
  private static final class NativeResourceHandle
      extends DeletableNativeResourceHandle {

    static {
      // The JNI side must be ready before deleteNativeHandleImpl can run.
      JniInitializer.checkInit();
    }

    private static native void deleteNativeHandleImpl(long handle);

    public NativeResourceHandle(Inventor ownerReference, long handle,
        Inventor.ConstructorCommand constructorCommand) {
      super(ownerReference, handle, constructorCommand);

    }

    protected void deleteNativeHandle(long handle) {
      deleteNativeHandleImpl(handle);
    }

  }

  private static native void setValueImpl(long handle, long value);

  private static native String getNameImpl(long handle);

  private static native long getNextSiblingTagImpl(long handle);

  private static native long getFirstChildTagImpl(long handle);

  private static native boolean existImpl(long handle);

  private static native String getTextImpl(long handle);

  protected SbXmlTag(final Inventor.ConstructorCommand command, final long handle) {
    super(command, handle);

    initializeFields();
  }


  /**
   * Any command other than CreateInstance gets the generic com.calnedor.internal handle rather
   * than the nested deleting one.
   */
  protected AbstractNativeResourceHandle createHandleForNativeResource(
      Inventor.ConstructorCommand constructorCommand, long nativeResourceHandle) {
    if (constructorCommand != Inventor.ConstructorCommand.CreateInstance) {
      return new com.calnedor.internal.NativeResourceHandle(this, nativeResourceHandle,
          constructorCommand);
    }

    return new NativeResourceHandle(this, nativeResourceHandle, constructorCommand);
  }

  public String getText() {
    return getTextImpl(getNativeResourceHandle());
  }


  public void setValue(SbXmlTag src) {
    // Both native handles go to native code, and a null src throws NullPointerException before the
    // call.
    setValueImpl(getNativeResourceHandle(), src.getNativeResourceHandle());

  }

  public String getName() {
    String ret;
    ret = getNameImpl(getNativeResourceHandle());
    return ret;
  }

  public SbXmlTag getNextSiblingTag() {
    // The native sibling handle is wrapped with CreateInstance, so the new object gets the
    // deleting handle, whatever value native code returns.
    return ObjectManager.createManagedObject(SbXmlTag.class,
        getNextSiblingTagImpl(getNativeResourceHandle()), Inventor.ConstructorCommand.CreateInstance);
  }

  public SbXmlTag getFirstChildTag() {
    // Same path as getNextSiblingTag, starting from the first child handle instead.
    return ObjectManager.createManagedObject(SbXmlTag.class,
        getFirstChildTagImpl(getNativeResourceHandle()), Inventor.ConstructorCommand.CreateInstance);
  }

  public boolean exist() {
    return existImpl(getNativeResourceHandle());
  }

}
