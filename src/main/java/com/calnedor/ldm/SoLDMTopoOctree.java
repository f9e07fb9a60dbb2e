package com.calnedor.ldm;

import com.calnedor.internal.AbstractNativeResourceHandle;
import com.calnedor.internal.DeletableNativeResourceHandle;
import com.calnedor.inventor.Inventor;
import com.calnedor.inventor.SbBox3i32;
import com.calnedor.inventor.SbVec3i32;
import com.calnedor.ldm.internal.JarInitializer;
import com.calnedor.ldm.internal.JniInitializer;

/** 
 * 3 dimensional space subdivision for the representation of tiled volume files 
*/
public class SoLDMTopoOctree extends Inventor {
  static {
    JarInitializer.checkInit();
  }

  /**
   * Each native method writes its results into the Java arrays or tile-ID handles passed to it,
   * and callers allocate those beforehand.
   */
  private static native void initImpl(long me, int[] size, int[] origin, int levels);
  
  private static native boolean isEmptyImpl(long me);
  
  private static native int getFileIDImpl(long me, long id);
  
  private static native int levelImpl1(long me, long id);
  
  private static native void getTileIDImpl(long me, int[] pos, int level, long id);
  
  private static native long getNumTileIDsImpl(long me);
   
  private static native void getTileSizeImpl(long me, int[] size);
  
  private static native int levelImpl(long me, long id);
  
  private static native void initImpl1(long me, int[] size, int levels, int slicesPerBrick);

  private static native void getTilePosImpl(long me, long id, int[] voxelSeeds);
  
  private static native int getNumFileIDsImpl(long me);
  
  private static native void getTileIDImpl1(long me, int index, long id);

  private static native int getLevelMaxImpl(long me);
  
  private static native long ctorImpl();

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

  protected SoLDMTopoOctree(ConstructorCommand command, long nativeResourceHandle) {
    super(command, nativeResourceHandle);
    initializeFields();
  }

  /**
   *  Get the tile size
	* 
   */
  public SbVec3i32 getTileSize() {
    SbVec3i32 ret = new SbVec3i32();
    // The native side fills the array of the freshly made vector.
    getTileSizeImpl(getNativeResourceHandle(), ret.array);
    return ret;
  }

  /**
   *  Initialise preset levels
	* 
   */
  public void init(SbVec3i32 size, int pyramidLevels) {
    // Same as the three-argument form with spanTopo set to 0.
    init(size, pyramidLevels, 0);
  }

  /**
   *  Initialise with the given size and tile size
   */
  public void init(SbVec3i32 size, SbVec3i32 sliceSizeInTiles) {
    // Same as the three-argument form with numTextureBricsPerTile set to 0.
    init(size, sliceSizeInTiles, 0);
  }

  /**
   * get the maximum level of resolution available in the tiled volume 
   * 
   */
  public int getLevelMax() {
    return getLevelMaxImpl(getNativeResourceHandle());
  }

  /**
   * get the pyramid level of a given tileID
   * 
   */
  public int level(SoLDMTileID id) {
    // A null id is passed to the native side as ZeroHandle rather than rejected in Java.
    return levelImpl(getNativeResourceHandle(), id != null ? id.getNativeResourceHandle() : ZeroHandle);
  }

  /**
   * get the pyramid level of a given tile id value
   */
  public int level(long id) {
    return levelImpl1(getNativeResourceHandle(), id);
  }

  /**
   * Get the fileID of this TILE
	* 
   */
  public int getFileID(SoLDMTileID tile) {
    return getFileIDImpl(getNativeResourceHandle(), tile != null ? tile.getNativeResourceHandle() : ZeroHandle);
  }

  /**
   * 
   * Get the position of a TileID.
	* 
   */
  public SbBox3i32 getTilePos(SoLDMTileID tile) {
    SbBox3i32 ret = new SbBox3i32();
    // The native side writes the box bounds into ret.array. A null tile is passed as ZeroHandle.
    getTilePosImpl(getNativeResourceHandle(), tile != null ? tile.getNativeResourceHandle() : ZeroHandle, ret.array);
    return ret;
  }

  /**
  gets the tile id at the given position and level
   */
  public SoLDMTileID getTileID(SbVec3i32 voxelSeeds, int zHigh) {
    // Starts from a zero tile ID, which the native side then overwrites through its handle. A null
    // voxelSeeds is passed as a null array.
    SoLDMTileID ret = new SoLDMTileID();
    getTileIDImpl(getNativeResourceHandle(), voxelSeeds != null ? voxelSeeds.array : null, zHigh, ret.getNativeResourceHandle());
    return ret;
  }

  /**
   * Initialise with the given size and pyramid levels
	* 
   */
  public void init(SbVec3i32 size, int pyramidLevels, int spanTopo) {
    // Uses the pyramid-level variant of native initialisation. initImpl, used by the other
    // overload, takes a tile size instead.
    initImpl1(getNativeResourceHandle(), size != null ? size.array : null, pyramidLevels, spanTopo);
  }

  /**
  * Initialise with the given size and tile size
  */
  public void init(SbVec3i32 size, SbVec3i32 sliceSizeInTiles, int numTextureBricsPerTile) {
    initImpl(getNativeResourceHandle(), size != null ? size.array : null, sliceSizeInTiles != null ? sliceSizeInTiles.array : null, numTextureBricsPerTile);
  }

  /**
   * Returns the number of tile ids
   */
  public long getNumTileIDs() {
    return getNumTileIDsImpl(getNativeResourceHandle());
  }

  /**
   * Returns the tile id at the given index
   */
  public SoLDMTileID getTileID(int i) {
    // The index is an int, although getNumTileIDs returns a long.
    SoLDMTileID ret = new SoLDMTileID();
    getTileIDImpl1(getNativeResourceHandle(), i, ret.getNativeResourceHandle());
    return ret;
  }

  /**
   * return whether this octree has been initialised already
   */
  public boolean isEmpty() {
    return isEmptyImpl(getNativeResourceHandle());
  }

  /**
   * Constructs an unitialised SoLDMTopoOctree object
  	* 
   */
  public SoLDMTopoOctree() {
    // The octree is uninitialised until one of the init overloads is called.
    this(ConstructorCommand.CreateInstance, ctorImpl());
  }

  /**
   * Returns the number of file IDs in a multi-file topology
   */
  public int getNumFileIDs() {
    return getNumFileIDsImpl(getNativeResourceHandle());
  }
}
