/*
 * Loads the native libraries this package's JNI code needs, once, when the class is first
 * initialized. The static initializer calls loadLibrairies, which picks a list from the operating
 * system name and, on Windows, a preference, then loads them in a fixed order ending with
 * com.calnedor.ivtune. Callers use checkInit to force that initialization before touching native
 * code.
 */
package com.calnedor.ivtune.internal;

import com.calnedor.inventor.SoPreferences;
import com.calnedor.inventor.lock.SoLockManager;

import java.security.AccessController;
import java.security.PrivilegedAction;

public class JniInitializer {
    static {
        // A static initializer runs once per class loader, on first active use of the class.
        loadLibrairies();
    }

    private static final void loadLibrairies(){
        // The privileged block runs the property read and the library loads with this class's own
        // permissions, even when the code that triggered initialization has fewer.
        AccessController.doPrivileged(new PrivilegedAction<Object>()
        {
            @Override
            public Object run() {
                String os = System.getProperty("os.name");
                // Only a true value changes anything, and only on Windows, where it selects the
                // names ending in D or d.
                boolean loadDebugLibraries =
                        SoPreferences.getBoolean("OIV_JAVA_LOAD_DEBUG_NATIVE_LIBRARIES", false);

                // Matches any os.name starting with Mac; here a single library is loaded and the
                // preference is ignored.
                if (os.startsWith("Mac")) {
                    SoLockManager.loadLibrary("com.calnedor.ivtune");
                } else if (os.startsWith("Windows")) {
                    // Both branches load the same libraries in the same order; only the names
                    // differ.
                    if (loadDebugLibraries) {
                        SoLockManager.loadLibrary("fei_hardCopyD");
                        SoLockManager.loadLibrary("Qt5Cored");
                        SoLockManager.loadLibrary("Qt5Guid");
                        SoLockManager.loadLibrary("Qt5Widgetsd");
                        SoLockManager.loadLibrary("Qt5PrintSupportd");
                        SoLockManager.loadLibrary("Qt5OpenGLd");
                        SoLockManager.loadLibrary("fei_inventor_ui_qtD");
                        SoLockManager.loadLibrary("com.calnedor.ivtuneD");
                    } else {
                        SoLockManager.loadLibrary("fei_hardCopy");
                        SoLockManager.loadLibrary("Qt5Core");
                        SoLockManager.loadLibrary("Qt5Gui");
                        SoLockManager.loadLibrary("Qt5Widgets");
                        SoLockManager.loadLibrary("Qt5PrintSupport");
                        SoLockManager.loadLibrary("Qt5OpenGL");
                        SoLockManager.loadLibrary("fei_inventor_ui_qt");
                        SoLockManager.loadLibrary("com.calnedor.ivtune");
                    }
                } else {  // other platforms
                    // Keep this order. The JNI library com.calnedor.ivtune always comes last,
                    // after everything listed before it.
                    SoLockManager.loadLibrary("fei_hardCopy");
                    SoLockManager.loadLibrary("Qt5PrintSupport");
                    SoLockManager.loadLibrary("fei_inventor_ui_xt");
                    SoLockManager.loadLibrary("fei_inventor_ViewerComponents");
                    SoLockManager.loadLibrary("Qt5OpenGL");
                    SoLockManager.loadLibrary("Qt5QuickWidgets");
                    SoLockManager.loadLibrary("fei_inventor_QtViewerComponents");
                    SoLockManager.loadLibrary("Qt5Xml");
                    SoLockManager.loadLibrary("Qt5X11Extras");
                    SoLockManager.loadLibrary("fei_inventor_ui_qt");
                    SoLockManager.loadLibrary("Qt5Help");
                    SoLockManager.loadLibrary("fei_ivTune_extender");
                    SoLockManager.loadLibrary("fei_ivTune");
                    SoLockManager.loadLibrary("com.calnedor.ivtune");
                }
                // The action has no result; null only satisfies the PrivilegedAction type.
                return null;
            }
        });
    }

    /**
     * The body is empty, but calling any static method runs the static initializer first, so
     * returning from this call means the libraries have been loaded.
     */
    public static void checkInit(){
    }
}
