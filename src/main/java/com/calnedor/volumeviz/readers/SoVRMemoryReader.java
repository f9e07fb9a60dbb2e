/*
 * Configures a volume reader whose voxels come from a buffer object already in memory. Each
 * setProperties overload stores the buffer in a field and forwards the physical box, data type,
 * dimensions, buffer handle and offset to a matching native method on this reader's handle. Null
 * box, size or buffer arguments become null arrays or Inventor.ZeroHandle. Construction goes
 * through a native factory whose handle is handed to the superclass.
 */
package com.calnedor.volumeviz.readers;

import com.calnedor.inventor.Inventor;
import com.calnedor.inventor.SbBox3f;
import com.calnedor.inventor.SbVec2i32;
import com.calnedor.inventor.SbVec3i32;
import com.calnedor.inventor.SbVec3s;
import com.calnedor.inventor.devices.SoBufferObject;
import com.calnedor.ldm.nodes.SoDataSet;
import com.calnedor.ldm.readers.SoVolumeReader;
import com.calnedor.volumeviz.internal.JarInitializer;

public class SoVRMemoryReader
  extends SoVolumeReader
{
  /**
   * Runs the jar-level initialization check when the class loads, before any of its native methods
   * can be called.
   */
  static
  {
    JarInitializer.checkInit();
  }
  
  static native String getClassTypeId();
  
  /**
   * Holds the last buffer passed to setProperties, so it stays reachable from Java for as long as
   * this reader is; it becomes null when null was passed.
   */
  private SoBufferObject data;
  
  public void setProperties(SbBox3f mapPhysicalData, SoDataSet.DataTypes dataType, SbVec3s dataSize, SoBufferObject data, int offset)
  {
    this.data = data;
    // dataType must be non-null, since its getValue is called unconditionally; the field above has
    // already been assigned by then.
    setPropertiesImpl2(getNativeResourceHandle(), mapPhysicalData != null ? mapPhysicalData.array : null, dataType.getValue(), dataSize != null ? dataSize.array : null, data != null ? data.getNativeResourceHandle().longValue() : Inventor.ZeroHandle, offset);
  }
  
  public void setProperties(SbBox3f mapPhysicalData, SoDataSet.DataTypes dataType, SbVec3i32 dataSize, SoBufferObject data, int offset)
  {
    this.data = data;
    setPropertiesImpl1(getNativeResourceHandle(), mapPhysicalData != null ? mapPhysicalData.array : null, dataType.getValue(), dataSize != null ? dataSize.array : null, data != null ? data.getNativeResourceHandle().longValue() : Inventor.ZeroHandle, offset);
  }
  
  public void setProperties(SbBox3f mapPhysicalData, SoDataSet.DataTypes dataType, SbVec3i32 dataSize, SbVec2i32 size2, SoBufferObject data, int offset)
  {
    this.data = data;
    setPropertiesImpl(getNativeResourceHandle(), mapPhysicalData != null ? mapPhysicalData.array : null, dataType.getValue(), dataSize != null ? dataSize.array : null, size2 != null ? size2.array : null, data != null ? data.getNativeResourceHandle().longValue() : Inventor.ZeroHandle, offset);
  }
  
  public void setProperties(SbBox3f mapPhysicalData, SoDataSet.DataTypes dataType, SbVec3s dataSize, SoBufferObject data)
  {
    // Shortcut for the short-vector form with an offset of 0.
    setProperties(mapPhysicalData, dataType, dataSize, data, 0);
  }
  
  public SoVRMemoryReader()
  {
    // ctorImpl runs first, and the native handle it returns goes to the protected constructor,
    // which wraps it.
    this(Inventor.ConstructorCommand.CreateInstance, ctorImpl());
  }
  
  private static native long ctorImpl();
  
  protected SoVRMemoryReader(Inventor.ConstructorCommand ignored, long handle)
  {
    super(ignored, handle);
    initializeFields();
  }
  
  private static native void setPropertiesImpl2(long handle, float[] data, int value, short[] arrayOffset, long dataHandle, int offset);
  
  private static native void setPropertiesImpl1(long handle, float[] data, int value, int[] arrayOffset, long dataHandle, int offset);
  
  private static native void setPropertiesImpl(long handle, float[] data, int value, int[] vectorOffset, int[] sizeOffset, long dataHandle, int offset);
}
