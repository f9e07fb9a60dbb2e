package com.calnedor.ldm;

import com.calnedor.internal.AbstractNativeResourceHandle;
import com.calnedor.internal.DeletableNativeResourceHandle;
import com.calnedor.inventor.Inventor;
import com.calnedor.ldm.internal.JarInitializer;
import com.calnedor.ldm.internal.JniInitializer;

/** 
 * Tile ID
 *
 *	A tileID encodes a tile position of the volume into a single value.
 * 
 */
public class SoLDMTileID extends Inventor implements Comparable {
  static {
    JarInitializer.checkInit();
  }

  
  /**
   * Every native call takes the handle of the native tile ID it works on. Mutators change that
   * native object in place.
   */
  private static native long getIDImpl(long me);

  private static native int compareToInternalImpl(long me, long o);

  private static native void incrementAndGetImpl1(long me, int i);

  private static native void toArrayImpl(long me, long[] ids);

  private static native long ctorImpl1(long id);

  private static native void setValueImpl(long me, long o);

  private static native void decrementAndGetImpl1(long me, int i);

  private static native long ctorImpl();

  private static native void decrementAndGetImpl(long me);

  private static native void incrementAndGetImpl(long me);

  @Override
  protected AbstractNativeResourceHandle createHandleForNativeResource(ConstructorCommand command, long nativeResourceHandle) {
    if (command != ConstructorCommand.CreateInstance) {
      return new com.calnedor.internal.NativeResourceHandle(this, nativeResourceHandle, command);
    }
    return new NativeResourceHandle(this, nativeResourceHandle, command);
  }

  private final static class NativeResourceHandle extends DeletableNativeResourceHandle {
   
    static {
      JniInitializer.checkInit();
    }

    private static native void deleteNativeHandleImpl(long handle);

    public NativeResourceHandle(Inventor owner, long nativeResourceHandle, ConstructorCommand command) {
      super(owner, nativeResourceHandle, command);
    }

    @Override
    protected void deleteNativeHandle(long nativeResourceHandle) {
      deleteNativeHandleImpl(nativeResourceHandle);
    }
  }
  protected SoLDMTileID(ConstructorCommand command, long nativeResourceHandle) {
    super(command, nativeResourceHandle);
    initializeFields();
  }

  public SoLDMTileID(SoLDMTileID id) {
  	// Creates a separate native tile ID and then copies the value into it, so later changes to
  	// either object do not affect the other. A null id throws a NullPointerException in setValue.
  	this();	// ctor
  	setValue(id);
  }
  
  /**
  * 
  * @param o	Tile ID to compare with 'this'
  * 
   */
  @Override
  public int compareTo(Object o) {
    // The raw Comparable means any Object is accepted here. An argument that is not an SoLDMTileID
    // throws a ClassCastException. A null argument reaches the native comparison as ZeroHandle.
    return compareToInternal((SoLDMTileID)o);
  }

  /**
   * Comparison of Tile IDs
   * 
   * @param	other Tile id
   * 
   */
  private int compareToInternal(final SoLDMTileID other) {
    return compareToInternalImpl(getNativeResourceHandle(), other != null ? other.getNativeResourceHandle() : ZeroHandle);
  }

  private static native boolean equalsImpl(long me, long o);

  /**
   * copy operator
   */
  public void setValue(final SoLDMTileID o) {
    // Copies the value into this object's own native tile ID, so the two objects stay independent.
    // A null o throws a NullPointerException.
    setValueImpl(getNativeResourceHandle(), o.getNativeResourceHandle());
  }

  /**
   * Converts an array of Handles into a Java array of SoLDMTileIDs
   * 
   * @param	ids		array of handles representing a tileid
   * @param	count	number of tile ids in the array
   * @return			Java allocated array of SoLDMTileIDs
   */
  public static SoLDMTileID[] toArray(final long ids, final long count) {
    // count is narrowed to int. A negative count throws a NegativeArraySizeException, and a count
    // above Integer.MAX_VALUE does not survive the cast.
    SoLDMTileID[] ret = new SoLDMTileID[(int)count];
    long[] jniArr = new long[(int)count];
    
    // The Java objects and their native tile IDs must exist before toArrayImpl runs, because the
    // native side writes into them through these handles. For example, a count of 3 creates three
    // zero tile IDs and passes their three handles along with ids.
    for( int i = 0; i < count; i++ ) {
      ret[ i ] = new SoLDMTileID();
      jniArr[ i ] = ret[ i ].getNativeResourceHandle();
    }
    
    toArrayImpl(ids, jniArr); 
    return ret;
  }

  /**
   * construct tile id with zeros in each value
   */
  public SoLDMTileID() {
  	this(ConstructorCommand.CreateInstance, ctorImpl());
  }

  /**
   * Get the value as long
   */
  public long getID() {
    return getIDImpl(getNativeResourceHandle());
  }

  @Override
  public boolean equals( Object obj ) {
    // Two objects are equal when their native tile ID values are equal, not only when they are the
    // same Java object.
    if (obj == this) {
      return true;
    }
    if (obj instanceof SoLDMTileID) {
      final SoLDMTileID o = (SoLDMTileID) obj;
      return equalsImpl( getNativeResourceHandle(), o.getNativeResourceHandle());
    }
    return false;
  }

  @Override
  public int hashCode() {
    return Long.hashCode(getID());
  }

  /**
   * prefixed increment for all pyramid levels, in each
	* dimension at the same time. user
	* needs to care the pyramid bounds
   */
  public SoLDMTileID incrementAndGet() {
    // Changes this tile ID in place and returns it for chaining, so it is not a copy.
    incrementAndGetImpl(getNativeResourceHandle());
    return this;
  }

  /**
   * prefixed decrement for a given pyramid level, in each
	* dimension at the same time. user
	* needs to care the pyramid bounds
   */
  public SoLDMTileID decrementAndGet(final int pyramidLevel) {
    decrementAndGetImpl1(getNativeResourceHandle(), pyramidLevel);
    return this;
  }

  /**
   * Create tileID from its value
   */
  public SoLDMTileID(final long id) {
  	this(ConstructorCommand.CreateInstance, ctorImpl1(id));
  }

  /**
   * prefixed increment for a given pyramid level, in each
	* dimension at the same time. user
	* needs to care the pyramid bounds
   */
  public SoLDMTileID incrementAndGet(final int pyramidLevel) {
    incrementAndGetImpl1(getNativeResourceHandle(), pyramidLevel);
    return this;
  }

  /**
   * prefixed decrement for all pyramid levels, in each
	* dimension at the same time. user
	* needs to care the pyramid bounds
   */
  public SoLDMTileID decrementAndGet() {
    decrementAndGetImpl(getNativeResourceHandle());
    return this;
  }
}
