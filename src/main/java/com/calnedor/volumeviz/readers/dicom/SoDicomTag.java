/*
 * Wraps a native DICOM tag and its value representation. Each public constructor asks a native
 * factory for a new object and passes the handle to the protected constructor.
 * createHandleForNativeResource then picks a handle type that deletes that object, and the getters
 * read group, element, id, keyword, name and VR through the handle. The nested VRs enum fetches
 * each constant's integer code from native code at class initialization, and getVR maps native
 * codes back through it. toArray allocates empty tags and lets one native call fill them from a
 * native array.
 */
package com.calnedor.volumeviz.readers.dicom;

import com.calnedor.internal.DeletableNativeResourceHandle;
import com.calnedor.inventor.IntegerValuedEnum;
import com.calnedor.inventor.IntegerValuedEnumHelper;
import com.calnedor.inventor.Inventor;
import com.calnedor.volumeviz.internal.JarInitializer;
import com.calnedor.volumeviz.internal.JniInitializer;

public class SoDicomTag
  extends Inventor
{
  /**
   * Integer codes are not literals. Each is fetched from the native library while the enum class
   * initializes, so that library must be loadable the first time VRs is touched.
   */
  public static enum VRs
    implements IntegerValuedEnum
  {
    AE(getAE()),  AS(getAS()),  AT(getAT()),  CS(getCS()),  DA(getDA()),  DS(getDS()),  DT(getDT()),  FL(getFL()),  FD(getFD()),  IS(getIS()),  LO(getLO()),  LT(getLT()),  OB(getOB()),  OD(getOD()),  OF(getOF()),  OL(getOL()),  OV(getOV()),  OW(getOW()),  PN(getPN()),  SH(getSH()),  SL(getSL()),  SQ(getSQ()),  SS(getSS()),  ST(getST()),  SV(getSV()),  TM(getTM()),  UC(getUC()),  UI(getUI()),  UL(getUL()),  UN(getUN()),  UR(getUR()),  US(getUS()),  UT(getUT()),  UV(getUV());
    
    private int value;
    
    private VRs(int value)
    {
      this.value = value;
    }
    
    public int getValue()
    {
      return value;
    }
    
    /**
     * Reverse lookup from a native integer code to its constant, delegated to
     * IntegerValuedEnumHelper; getVR uses it.
     */
    public static VRs valueOf(int enumerantValue)
    {
      return (VRs)IntegerValuedEnumHelper.fromIntValue(VRs.class, enumerantValue);
    }
    
    private static native int getAENative();
    
    /**
     * Each getter calls JniInitializer.checkInit before its native call. The constants are built
     * during the initialization of VRs, which the language runs independently of SoDicomTag's
     * static block. The same pattern repeats for every constant below.
     */
    private static int getAE() { JniInitializer.checkInit(); return getAENative(); }
    
    private static native int getASNative();
    
    private static int getAS() { JniInitializer.checkInit(); return getASNative(); }
    
    private static native int getATNative();
    
    private static int getAT() { JniInitializer.checkInit(); return getATNative(); }
    
    private static native int getCSNative();
    
    private static int getCS() { JniInitializer.checkInit(); return getCSNative(); }
    
    private static native int getDANative();
    
    private static int getDA() { JniInitializer.checkInit(); return getDANative(); }
    
    private static native int getDSNative();
    
    private static int getDS() { JniInitializer.checkInit(); return getDSNative(); }
    
    private static native int getDTNative();
    
    private static int getDT() { JniInitializer.checkInit(); return getDTNative(); }
    
    private static native int getFLNative();
    
    private static int getFL() { JniInitializer.checkInit(); return getFLNative(); }
    
    private static native int getFDNative();
    
    private static int getFD() { JniInitializer.checkInit(); return getFDNative(); }
    
    private static native int getISNative();
    
    private static int getIS() { JniInitializer.checkInit(); return getISNative(); }
    
    private static native int getLONative();
    
    private static int getLO() { JniInitializer.checkInit(); return getLONative(); }
    
    private static native int getLTNative();
    
    private static int getLT() { JniInitializer.checkInit(); return getLTNative(); }
    
    private static native int getOBNative();
    
    private static int getOB() { JniInitializer.checkInit(); return getOBNative(); }
    
    private static native int getODNative();
    
    private static int getOD() { JniInitializer.checkInit(); return getODNative(); }
    
    private static native int getOFNative();
    
    private static int getOF() { JniInitializer.checkInit(); return getOFNative(); }
    
    private static native int getOLNative();
    
    private static int getOL() { JniInitializer.checkInit(); return getOLNative(); }
    
    private static native int getOVNative();
    
    private static int getOV() { JniInitializer.checkInit(); return getOVNative(); }
    
    private static native int getOWNative();
    
    private static int getOW() { JniInitializer.checkInit(); return getOWNative(); }
    
    private static native int getPNNative();
    
    private static int getPN() { JniInitializer.checkInit(); return getPNNative(); }
    
    private static native int getSHNative();
    
    private static int getSH() { JniInitializer.checkInit(); return getSHNative(); }
    
    private static native int getSLNative();
    
    private static int getSL() { JniInitializer.checkInit(); return getSLNative(); }
    
    private static native int getSQNative();
    
    private static int getSQ() { JniInitializer.checkInit(); return getSQNative(); }
    
    private static native int getSSNative();
    
    private static int getSS() { JniInitializer.checkInit(); return getSSNative(); }
    
    private static native int getSTNative();
    
    private static int getST() { JniInitializer.checkInit(); return getSTNative(); }
    
    private static native int getSVNative();
    
    private static int getSV() { JniInitializer.checkInit(); return getSVNative(); }
    
    private static native int getTMNative();
    
    private static int getTM() { JniInitializer.checkInit(); return getTMNative(); }
    
    private static native int getUCNative();
    
    private static int getUC() { JniInitializer.checkInit(); return getUCNative(); }
    
    private static native int getUINative();
    
    private static int getUI() { JniInitializer.checkInit(); return getUINative(); }
    
    private static native int getULNative();
    
    private static int getUL() { JniInitializer.checkInit(); return getULNative(); }
    
    private static native int getUNNative();
    
    private static int getUN() { JniInitializer.checkInit(); return getUNNative(); }
    
    private static native int getURNative();
    
    private static int getUR() { JniInitializer.checkInit(); return getURNative(); }
    
    private static native int getUSNative();
    
    private static int getUS() { JniInitializer.checkInit(); return getUSNative(); }
    
    private static native int getUTNative();
    
    private static int getUT() { JniInitializer.checkInit(); return getUTNative(); }
    
    private static native int getUVNative();
    
    private static int getUV() { JniInitializer.checkInit(); return getUVNative(); }
  }
  
  /**
   * Jar-level check that runs when SoDicomTag itself is initialized, before any of its
   * constructors or native methods.
   */
  static
  {
    JarInitializer.checkInit();
  }
  
  /**
   * Handle type for instances this class creates itself; deletion of the native handle is routed
   * to deleteNativeHandleImpl. The static block runs the JNI check before that native method can
   * be reached.
   */
  private static final class NativeResourceHandle
    extends DeletableNativeResourceHandle
  {
    static {
      JniInitializer.checkInit();
    }
    
    protected void deleteNativeHandle(long handle) { deleteNativeHandleImpl(handle); }
    
    private static native void deleteNativeHandleImpl(long handle);
    
    public NativeResourceHandle(Inventor owner, long handle, Inventor.ConstructorCommand ignored) { super(owner, handle, ignored); }
  }
  
  /**
   * Creates a new native tag with no arguments; the copy constructor and toArray both start from
   * this empty tag and then overwrite it.
   */
  public SoDicomTag()
  {
    this(Inventor.ConstructorCommand.CreateInstance, ctorImpl());
  }
  
  private static native long ctorImpl();
  
  /**
   * Builds the tag from one integer identifier, handed unchanged to the native factory.
   */
  public SoDicomTag(int tagName)
  {
    this(Inventor.ConstructorCommand.CreateInstance, ctorImpl1(tagName));
  }
  
  private static native long ctorImpl1(int tagName);
  
  public SoDicomTag(short group, short element)
  {
    this(Inventor.ConstructorCommand.CreateInstance, ctorImpl2(group, element));
  }
  
  private static native long ctorImpl2(short group, short element);
  
  /**
   * Looks the keyword up with searchPrivate set to false.
   */
  public SoDicomTag(String keyword)
  {
    this(keyword, false);
  }
  
  public SoDicomTag(String keyword, boolean searchPrivate)
  {
    this(Inventor.ConstructorCommand.CreateInstance, ctorImpl3(keyword, searchPrivate));
  }
  
  private static native long ctorImpl3(String keyword, boolean searchPrivate);
  
  /**
   * Creates an empty native tag through the no-argument constructor, then copies src into it with
   * setValue, so the copy owns a separate native object. A null src fails with
   * NullPointerException inside setValue.
   */
  public SoDicomTag(SoDicomTag src)
  {
    this();
    setValue(src);
  }
  
  /**
   * Reads the native VR code and converts it with VRs.valueOf.
   */
  public VRs getVR()
  {
    return VRs.valueOf(getVRImpl(getNativeResourceHandle()));
  }
  
  private static native int getVRImpl(long handle);
  
  public String getKeyword()
  {
    return getKeywordImpl(getNativeResourceHandle());
  }
  
  private static native String getKeywordImpl(long handle);
  
  public String getName()
  {
    return getNameImpl(getNativeResourceHandle());
  }
  
  private static native String getNameImpl(long handle);
  
  public short getGroup()
  {
    return getGroupImpl(getNativeResourceHandle());
  }
  
  private static native short getGroupImpl(long handle);
  
  public short getElement()
  {
    return getElementImpl(getNativeResourceHandle());
  }
  
  private static native short getElementImpl(long handle);
  
  public int getId()
  {
    return getIdImpl(getNativeResourceHandle());
  }
  
  private static native int getIdImpl(long handle);
  
  /**
   * Copies the state of tag into this object's native tag; tag must be non-null because its handle
   * is read directly.
   */
  public void setValue(SoDicomTag tag)
  {
    setValueImpl(getNativeResourceHandle(), tag.getNativeResourceHandle());
  }
  
  private static native void setValueImpl(long handle, long tagHandle);
  
  private static native void toArrayImpl(long tagArrayHandle, long[] nativeTagArray);
  
  /**
   * Turns a native tag array of the given length into Java objects. Each slot gets a fresh
   * SoDicomTag with its own native object, and the handles are gathered in the same order. A
   * single toArrayImpl call then fills them from tagArrayHandle. For size 3, that is three new
   * tags, a three-element handle array and one native call. size is cast to int for both
   * allocations, and size 0 yields an empty array after an empty native call.
   */
  public static SoDicomTag[] toArray(long tagArrayHandle, long size)
  {
    SoDicomTag[] tagArray = new SoDicomTag[(int)size];
    long[] nativeTagArray = new long[(int)size];
    
    for (int i = 0; i < size; i++) {
      tagArray[i] = new SoDicomTag();
      nativeTagArray[i] = tagArray[i].getNativeResourceHandle().longValue();
    }
    toArrayImpl(tagArrayHandle, nativeTagArray);
    
    return tagArray;
  }
  
  /**
   * Wraps an existing native handle; initializeFields runs after the superclass has stored the
   * handle.
   */
  protected SoDicomTag(ConstructorCommand ignored, long handle)
  {
    super(ignored, handle);
    initializeFields();
  }
  
  /**
   * Only CreateInstance, the command every public constructor uses, gets the nested deleting
   * handle; any other command gets the generic internal handle. The fully qualified name is needed
   * because the nested class shadows the simple name NativeResourceHandle.
   */
  protected com.calnedor.internal.AbstractNativeResourceHandle createHandleForNativeResource(ConstructorCommand key, long handle)
  {
    if (key == ConstructorCommand.CreateInstance) {
      return new NativeResourceHandle(this, handle, key);
    }
    
    return new com.calnedor.internal.NativeResourceHandle(this, handle, key);
  }
}
