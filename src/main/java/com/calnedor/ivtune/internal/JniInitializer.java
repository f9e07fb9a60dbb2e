/*
 * On first initialization of the class, picks a platform-specific list of library names from the
 * os.name system property and passes them one by one, in a fixed order, to
 * SoLockManager.loadLibrary inside a privileged action. On Windows, a preference flag switches to
 * a parallel list of debug-suffixed names. Callers trigger all of this through checkInit, whose
 * empty body still forces the class, and so its static block, to initialize.
 */
package com.calnedor.ivtune.internal;

import com.calnedor.inventor.SoPreferences;
import com.calnedor.inventor.lock.SoLockManager;

import java.security.AccessController;
import java.security.PrivilegedAction;

public class JniInitializer {

    static {
      // Runs once per class loader, the first time the class is initialized; an unchecked
      // exception thrown while loading surfaces as an ExceptionInInitializerError to whoever
      // triggered initialization.
      loadLibrairies();
    }

    private final static void loadLibrairies() {
	    // doPrivileged lets the property read and the loads run with this class's own permissions,
	    // even when a less privileged caller started the initialization.
	    AccessController.doPrivileged(new PrivilegedAction<Object>() {
	    	@Override
	    	public Object run() {

		        String osName = System.getProperty("os.name");
                // Read on every platform but consulted only in the Windows branch; when the
                // preference is unset, release names are used.
                boolean debugLibraries = SoPreferences.getBoolean("OIV_JAVA_LOAD_DEBUG_NATIVE_LIBRARIES", false);
		        // Prefix match, so a value such as "Mac OS X" lands here, and only one name is
		        // requested.
		        if (osName.startsWith("Mac")) {
		            SoLockManager.loadLibrary("com.calnedor.ivtune");
		        } else if (osName.startsWith("Windows")) {
                    if (debugLibraries) {
                        SoLockManager.loadLibrary("fei_hardCopyD");
                        SoLockManager.loadLibrary("Qt6Cored");
                        SoLockManager.loadLibrary("Qt6Guid");
                        SoLockManager.loadLibrary("Qt6Widgetsd");
		                SoLockManager.loadLibrary("Qt6PrintSupportd");
		                SoLockManager.loadLibrary("Qt6OpenGLd");
		                SoLockManager.loadLibrary("Qt6OpenGLWidgetsd");
                        SoLockManager.loadLibrary("fei_inventor_ui_qtD");
                        SoLockManager.loadLibrary("com.calnedor.ivtuneD");
                    }
                    else { // Release build
		                // Mirrors the debug list name for name, minus the D or d suffix.
		                SoLockManager.loadLibrary("fei_hardCopy");
		                SoLockManager.loadLibrary("Qt6Core");
		                SoLockManager.loadLibrary("Qt6Gui");
		                SoLockManager.loadLibrary("Qt6Widgets");
		                SoLockManager.loadLibrary("Qt6PrintSupport");
		                SoLockManager.loadLibrary("Qt6OpenGL");
		                SoLockManager.loadLibrary("Qt6OpenGLWidgets");
		                SoLockManager.loadLibrary("fei_inventor_ui_qt");
		                SoLockManager.loadLibrary("com.calnedor.ivtune");
	                }
		        } else { // Other operating systems
	                // Any os.name starting with neither Mac nor Windows, Linux for example, takes
	                // this longer list.
	                SoLockManager.loadLibrary("fei_hardCopy");

		            SoLockManager.loadLibrary("Qt6PrintSupport");
		            SoLockManager.loadLibrary("fei_inventor_ui_xt");
	                SoLockManager.loadLibrary("fei_inventor_ViewerComponents");

		            SoLockManager.loadLibrary("Qt6OpenGL");
		            SoLockManager.loadLibrary("Qt6OpenGLWidgets");
		            SoLockManager.loadLibrary("Qt6QuickWidgets");
	                SoLockManager.loadLibrary("fei_inventor_QtViewerComponents");
	                SoLockManager.loadLibrary("Qt6Xml");
		            SoLockManager.loadLibrary("Qt6X11Extras");

	                SoLockManager.loadLibrary("fei_inventor_ui_qt");
	                SoLockManager.loadLibrary("Qt6Help");
	                SoLockManager.loadLibrary("fei_ivTune_extender");
	                SoLockManager.loadLibrary("fei_ivTune");
	                // In every branch com.calnedor.ivtune is loaded last, after all the other
	                // libraries.
	                SoLockManager.loadLibrary("com.calnedor.ivtune");
	            }
		        return null;
	    	}
	    });
	}

	/**
	 * Calling this static method makes the JVM run the static block above if it has not run yet,
	 * so the body can stay empty; later calls do nothing.
	 */
	public static void checkInit() {
    }

}
