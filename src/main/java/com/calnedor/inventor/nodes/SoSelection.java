/*
 * Wraps a native selection node so Java code can select, deselect, toggle and query paths and
 * react to selection changes. Each operation passes this node's native handle, plus a node or path
 * handle, to a static native method. A null argument is sent as Inventor.ZeroHandle. Returned path
 * pointers are wrapped through ObjectManager. Each of the five callback kinds keeps its own Java
 * set, and that set and the native registration are changed together under the set's lock. The
 * constructor binds the policy field only after the superclass has created the native node and
 * initializeFields has run.
 */
package com.calnedor.inventor.nodes;

import com.calnedor.internal.ObjectManager;
import com.calnedor.inventor.IntegerValuedEnum;
import com.calnedor.inventor.IntegerValuedEnumHelper;
import com.calnedor.inventor.Inventor;
import com.calnedor.inventor.SoPath;
import com.calnedor.inventor.fields.SoSFEnum;
import com.calnedor.inventor.internal.JniInitializer;
import com.calnedor.inventor.misc.callbacks.SoSelectionClassCB;
import com.calnedor.inventor.misc.callbacks.SoSelectionPathCB;
import com.calnedor.inventor.misc.callbacks.SoSelectionPickCB;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

/**
 * Adds selection-list management on top of the separator's grouping, and the same native handle
 * backs both sets of behaviour.
 */
public class SoSelection extends SoSeparator {

	/** The 'changeCB' callback user-facing interface.
	* Callback invoked when the selection list is changed.<br><br>
	*/
	public void addChangeCallback(SoSelectionClassCB cb) {
		// Delegates with null user data, so native callbacks for this registration receive null as
		// their user value.
		addChangeCallback(cb,null);

	}
	public void addChangeCallback(SoSelectionClassCB cb, Object user) {

		// A null callback is silently ignored: no set entry is made and no native call is made.
		if(cb!=null) {
			// Holding the set's lock across both steps keeps concurrent add and remove calls for
			// this callback kind from interleaving between the Java set and the native list.
			synchronized(m_changeCBList) {
				// The set keeps one entry per distinct callback, but the native add below still
				// runs on every call, so adding the same callback twice reaches the native side
				// twice.
				m_changeCBList.add(cb);
				addChangeCallbackImpl(getNativeResourceHandle(),cb,user,cb.getNativeResourceHandle());
			}
		}
	}

	/**
	 * Strong references here keep each registered change callback reachable for as long as this
	 * node is reachable.
	 */
	protected Set<SoSelectionClassCB> m_changeCBList=new HashSet<SoSelectionClassCB>();
	private static native void addChangeCallbackImpl(long nativeHandle,SoSelectionClassCB cb, Object user,long cbNativeHandle);
	public void removeChangeCallback(SoSelectionClassCB cb) {
		removeChangeCallback(cb,null);
	}
	/**
	 * The user argument plays no part in removal: only the node handle, the callback and the
	 * callback's handle reach the native side.
	 */
	public void removeChangeCallback(SoSelectionClassCB cb,Object user) {
		if(cb!=null) {
			synchronized(m_changeCBList) {
				// Removing a callback that was never added leaves the set unchanged, but the
				// native remove is still called.
				m_changeCBList.remove(cb);
				removeChangeCallbackImpl(getNativeResourceHandle(),cb,cb.getNativeResourceHandle());
			}
		}
	}
	private static native void removeChangeCallbackImpl(long nativeHandle,SoSelectionClassCB cb,long cbNativeHandle);

	/** The 'selectionCB' callback user-facing interface.
	*This callback is activated whenever a path is added to the selection list.<br><br>
	*The callback will be called with the selected SoPath.<br><br>
	*/
	public void addSelectionCallback(SoSelectionPathCB cb) {
		addSelectionCallback(cb,null);
	}
	/**
	 * Works the same way as addChangeCallback, but stores the callback in the selection set
	 * instead.
	 */
	public void addSelectionCallback(SoSelectionPathCB cb, Object user) {

		if(cb!=null) {
			synchronized(m_selectionCBList) {
				m_selectionCBList.add(cb);
				addSelectionCallbackImpl(getNativeResourceHandle(),cb,user,cb.getNativeResourceHandle());
			}
		}
	}

	/**
	 * Kept apart from m_deselectionCBList even though both hold SoSelectionPathCB, so one callback
	 * object can be registered for both events and removed from each independently.
	 */
	protected Set<SoSelectionPathCB> m_selectionCBList=new HashSet<SoSelectionPathCB>();
	private static native void addSelectionCallbackImpl(long nativeHandle,SoSelectionPathCB cb, Object user,long cbNativeHandle);
	public void removeSelectionCallback(SoSelectionPathCB cb) {
		removeSelectionCallback(cb,null);
	}
	public void removeSelectionCallback(SoSelectionPathCB cb,Object user) {
		if(cb!=null) {
			synchronized(m_selectionCBList) {
				m_selectionCBList.remove(cb);
				removeSelectionCallbackImpl(getNativeResourceHandle(),cb,cb.getNativeResourceHandle());
			}
		}
	}
	private static native void removeSelectionCallbackImpl(long nativeHandle,SoSelectionPathCB cb,long cbNativeHandle);

	/** The 'deselectionCB' callback user-facing interface.
	*This callback is activated whenever a path is removed from the selection list.<br><br>
	*The callback will be called with the unselected SoPath.<br><br>
	*/
	public void addDeselectionCallback(SoSelectionPathCB cb) {
		addDeselectionCallback(cb,null);

	}

	/**
	 * Works the same way as the other add methods, using the deselection set and its own native
	 * entry point.
	 */
	public void addDeselectionCallback(SoSelectionPathCB cb, Object user) {
		if(cb!=null) {
			synchronized(m_deselectionCBList) {
				m_deselectionCBList.add(cb);
				addDeselectionCallbackImpl(getNativeResourceHandle(),cb,user,cb.getNativeResourceHandle());
			}
		}
	}

	/**
	 * Removal through removeDeselectionCallback affects only this set, never m_selectionCBList.
	 */
	protected Set<SoSelectionPathCB> m_deselectionCBList=new HashSet<SoSelectionPathCB>();
	private static native void addDeselectionCallbackImpl(long nativeHandle,SoSelectionPathCB cb, Object user,long cbNativeHandle);
	public void removeDeselectionCallback(SoSelectionPathCB cb) {
		removeDeselectionCallback(cb,null);
	}
	public void removeDeselectionCallback(SoSelectionPathCB cb,Object user) {
		if(cb!=null) {
			synchronized(m_deselectionCBList) {
				m_deselectionCBList.remove(cb);
				removeDeselectionCallbackImpl(getNativeResourceHandle(),cb,cb.getNativeResourceHandle());
			}
		}
	}
	private static native void removeDeselectionCallbackImpl(long nativeHandle,SoSelectionPathCB cb,long cbNativeHandle);

	/** Callback for start of multiple path select/deselect calls.
	This callback can be used to optimize applications that add or remove multiple paths to/from the selection list.
	*/

	public void addStartCallback(SoSelectionClassCB cb) {
		addStartCallback(cb,null);
	}
	/**
	 * Start and finish callbacks are registered separately, so a caller that wants both must add
	 * the same or different objects through each method.
	 */
	public void addStartCallback(SoSelectionClassCB cb, Object user) {

		if(cb!=null) {
			synchronized(m_startCBList) {
				m_startCBList.add(cb);
				addStartCallbackImpl(getNativeResourceHandle(),cb,user,cb.getNativeResourceHandle());
			}
		}
	}

	/**
	 * A start callback stays registered until removeStartCallback is called with the same object.
	 */
	protected Set<SoSelectionClassCB> m_startCBList=new HashSet<SoSelectionClassCB>();
	private static native void addStartCallbackImpl(long nativeHandle,SoSelectionClassCB cb, Object user,long cbNativeHandle);
	public void removeStartCallback(SoSelectionClassCB cb) {
		removeStartCallback(cb,null);
	}
	public void removeStartCallback(SoSelectionClassCB cb,Object user) {
		if(cb!=null) {
			synchronized(m_startCBList) {
				m_startCBList.remove(cb);
				removeStartCallbackImpl(getNativeResourceHandle(),cb,cb.getNativeResourceHandle());
			}
		}
	}
	private static native void removeStartCallbackImpl(long nativeHandle,SoSelectionClassCB cb,long cbNativeHandle);

	/** Callback for end of multiple path select/deselect calls.
	*This callback can be used to optimize applications that add or remove multiple paths to/from the selection list.
	*/
	public void addFinishCallback(SoSelectionClassCB cb) {
		addFinishCallback(cb,null);
	}
	public void addFinishCallback(SoSelectionClassCB cb, Object user) {

		if(cb!=null) {
			synchronized(m_finishCBList) {
				m_finishCBList.add(cb);
				addFinishCallbackImpl(getNativeResourceHandle(),cb,user,cb.getNativeResourceHandle());
			}
		}
	}

	/**
	 * Holds finish callbacks. It is locked independently of m_startCBList, so changes to start and
	 * finish registrations do not block each other.
	 */
	protected Set<SoSelectionClassCB> m_finishCBList=new HashSet<SoSelectionClassCB>();
	private static native void addFinishCallbackImpl(long nativeHandle,SoSelectionClassCB cb, Object user,long cbNativeHandle);
	public void removeFinishCallback(SoSelectionClassCB cb) {
		removeFinishCallback(cb,null);
	}
	public void removeFinishCallback(SoSelectionClassCB cb,Object user) {
		if(cb!=null) {
			synchronized(m_finishCBList) {
				m_finishCBList.remove(cb);
				removeFinishCallbackImpl(getNativeResourceHandle(),cb,cb.getNativeResourceHandle());
			}
		}
	}
	private static native void removeFinishCallbackImpl(long nativeHandle,SoSelectionClassCB cb,long cbNativeHandle);

	/**
	 * Both short forms turn the filter on by passing true for onOff.
	 */
	public void setPickFilterCallback(SoSelectionPickCB cb) {setPickFilterCallback(cb,null,true);}
	public void setPickFilterCallback(SoSelectionPickCB cb, Object user) {setPickFilterCallback(cb,user,true);}

	/** This callback is used to modify the way SoSelection picks scene graph elements.
	<br>A null cb removes the filter from the native node.
	*/
	public void setPickFilterCallback(SoSelectionPickCB cb, Object user, boolean onOff) {
		// Replaced unconditionally, even by null, so only the most recent filter is held and an
		// earlier one loses this reference.
		m_pickCB=cb;
		// A null cb sends Inventor.ZeroHandle as the callback handle. The user value and onOff are
		// forwarded unchanged.
		setPickFilterCallbackImpl(getNativeResourceHandle(),cb,user,onOff,cb!=null?cb.getNativeResourceHandle():Inventor.ZeroHandle);
	}
	protected SoSelectionPickCB m_pickCB=null;
	private static native void setPickFilterCallbackImpl(long nativeHandle,SoSelectionPickCB cb,Object user,boolean onOff,long cbNativeHandle);

	static native String getClassTypeId();
	/**
	 * Native entry points all take this node's handle first. The numbered suffixes separate
	 * overloads by argument kind: isSelected, select and toggle use Impl1 for a node and Impl for
	 * a path, and deselect uses Impl1 for an index, Impl for a path and Impl2 for a node.
	 */
	private static native long getPathImpl(long handle, int i);
	private static native void deselectImpl1(long handle, int path);
	private static native long[] getListImpl(long handle);
	private static native void selectImpl1(long handle, long path);
	private static native long getValueAtImpl(long handle, int index);
	private static native void deselectImpl(long handle, long path);
	private static native void toggleImpl1(long handle, long path);
	private static native boolean isSelectedImpl1(long handle, long path);
	private static native boolean isSelectedImpl(long handle, long path);
	private static native void deselectImpl2(long handle, long path);
	private static native int getNumSelectedImpl(long handle);
	private static native void toggleImpl(long handle, long path);
	private static native boolean isPickMatchingImpl(long handle);
	private static native long ctorImpl();
	private static native void deselectAllImpl(long handle);
	private static native float getPickRadiusImpl(long handle);
	private static native void selectImpl(long handle, long path);
	private static native void setPickRadiusImpl(long handle, float pickRadius);
	private static native long ctorImpl1(int policy);
	private static native void setPickMatchingImpl(long handle, boolean onOff);

	/**
	 * Typed with Policies, so values read from or written to this field map through the constants'
	 * native integer values.
	 */
	public final SoSFEnum<Policies> policy;

	/**
	 * Runs after the native node exists, because backingStore already carries its handle. The
	 * field is looked up by the name policy, so that name must match the native field's name.
	 */
	protected SoSelection(Inventor.ConstructorCommand construction, long backingStore) {
		super(construction, backingStore);
		Long fieldPtr;
		initializeFields();
		fieldPtr=getFieldHandle(getNativeResourceHandle(), "policy");
		// Passing Policies.class lets the managed SoSFEnum convert between native integers and
		// Policies constants.
		policy=(SoSFEnum<Policies>)ObjectManager.getManagedObjectFor(SoSFEnum.class,fieldPtr,com.calnedor.inventor.nodes.SoSelection.Policies.class);
	}
	//<editor-fold defaultstate="collapsed" desc=" policy Enum ">
	public enum Policies implements IntegerValuedEnum {

		/**
		 * Each constant's integer is read from native code while the enum class initializes. Every
		 * getter below calls JniInitializer.checkInit() before its native read.
		 */
		SINGLE(getSINGLE()),
		TOGGLE(getTOGGLE()),
		SHIFT(getSHIFT()),
		DISABLE(getDISABLE());

		Policies(int i) {
			value=i;
		}
		private int value;
		public int getValue() {return value;}

		private static native int getSINGLENative();
		private static int getSINGLE() {
			JniInitializer.checkInit();
			return getSINGLENative();
		}private static native int getTOGGLENative();
		private static int getTOGGLE() {
			JniInitializer.checkInit();
			return getTOGGLENative();
		}private static native int getSHIFTNative();
		private static int getSHIFT() {
			JniInitializer.checkInit();
			return getSHIFTNative();
		}private static native int getDISABLENative();
		private static int getDISABLE() {
			JniInitializer.checkInit();
			return getDISABLENative();
		}public static Policies valueOf(int i) {
			return IntegerValuedEnumHelper.fromIntValue(Policies.class, i);
		}
	}
	//</editor-fold>

	/** Tests if node is in selection list. */
	public boolean isSelected(SoNode node) {
		// A null node is sent as Inventor.ZeroHandle, and what that returns is decided on the
		// native side.
		return isSelectedImpl1(getNativeResourceHandle(), (node != null) ? node.getNativeResourceHandle() : Inventor.ZeroHandle);
	}
                    
	public boolean isSelected(SoPath path) {
		return isSelectedImpl(getNativeResourceHandle(), (path != null) ? path.getNativeResourceHandle() : Inventor.ZeroHandle);
	}
                    
	/** Returns i'th SoPath in selection list. */
	public SoPath getPath(int i) {
		Long pathPtr;
		// The native pointer comes back as a long and is boxed to Long for ObjectManager, which
		// supplies the SoPath object for that pointer.
		pathPtr=getPathImpl(getNativeResourceHandle(), i);
		return (SoPath)ObjectManager.getManagedObjectFor(SoPath.class,pathPtr);
	}
	
	/** Removes the i'th path from selection list. */
	public void deselect(int i) {
		// Uses the position in the current selection list. After a deselect, later entries may
		// shift, so indices taken earlier can point to different paths.
		deselectImpl1(getNativeResourceHandle(), i);
	}                 
	public void deselect(SoPath path) {
		deselectImpl(getNativeResourceHandle(), (path != null) ? path.getNativeResourceHandle() : Inventor.ZeroHandle);
	}	
	
	/** Sets flag to pick only objects already selected. */
	public void setPickMatching(boolean onOff) {
		setPickMatchingImpl(getNativeResourceHandle(), onOff);
	}
                    
	/** Returns value of flag set with setPickMatching(). */
	public boolean isPickMatching() {
		return isPickMatchingImpl(getNativeResourceHandle());
	}
                    
	/** Returns selection list. */
	public Vector<SoPath> getList() {
		Vector<SoPath> pathes;
		// The native side returns an array of path handles, and toVector turns each one into an
		// SoPath, so the Vector is a snapshot taken at call time.
		pathes = toVector(SoPath.class,getListImpl(getNativeResourceHandle()));
		return pathes;
	}
	
	/** Returns i'th path in selection list. */
	public SoPath getValueAt(int i) {
		Long pathPtr;
		// Uses its own native entry rather than getPathImpl, but wraps the result the same way as
		// getPath.
		pathPtr=getValueAtImpl(getNativeResourceHandle(), i);
		return (SoPath)ObjectManager.getManagedObjectFor(SoPath.class,pathPtr);
	}
	
	/** Returns number of paths in selection list. */
	public int getNumSelected() {
		return getNumSelectedImpl(getNativeResourceHandle());
	}
                    
	/** Adds path to selection list. */
	public void select(SoNode node) {
		selectImpl1(getNativeResourceHandle(), (node != null) ? node.getNativeResourceHandle() : Inventor.ZeroHandle);;
	}                
	public void select(SoPath path) {
		selectImpl(getNativeResourceHandle(), (path != null) ? path.getNativeResourceHandle() : Inventor.ZeroHandle);
	}
	
	/** Removes path from selection list. */
	public void deselect(SoNode node) {
		deselectImpl2(getNativeResourceHandle(), (node != null) ? node.getNativeResourceHandle() : Inventor.ZeroHandle);
	}                
	public void deselectAll() {
		deselectAllImpl(getNativeResourceHandle());
	}

	/** Selects the given path if it was not selected, previously,
	   deselects it otherwise. */
	public void toggle(SoNode node) {
		toggleImpl1(getNativeResourceHandle(), (node != null) ? node.getNativeResourceHandle() : Inventor.ZeroHandle);;
	}                
	public void toggle(SoPath path) {
		toggleImpl(getNativeResourceHandle(), (path != null) ? path.getNativeResourceHandle() : Inventor.ZeroHandle);
	}

	/**
	 * ctorImpl creates the native node first, and its handle then goes through the protected
	 * constructor that binds the fields.
	 */
	public SoSelection()
	{
		this(ConstructorCommand.CreateInstance, ctorImpl());
	}
                    
	/** Sets the radius of the screen-space region used for picking with
	   SoSelection.
	  */
	public void setPickRadius(float radius) {
		// The radius is forwarded without any Java-side range check.
		setPickRadiusImpl(getNativeResourceHandle(), radius);
	}
                    
	/** Retrieves the current pick radius.
	*/
	public float getPickRadius() {
		return getPickRadiusImpl(getNativeResourceHandle());
	}

	/**
	 * Takes a raw integer, so pass a constant's native value, for example new
	 * SoSelection(Policies.TOGGLE.getValue()).
	 */
	public SoSelection(int policy)
	{
		this(ConstructorCommand.CreateInstance, ctorImpl1(policy));
	}
}
