/*
 * Loads the native libraries when the class is first initialized, then forwards unlock strings to
 * native methods. The static initializer picks a loader by OS name, reads an optional directory
 * list from OIV_LIBRARY_PATH, and loads a fixed sequence of libraries inside a privileged block.
 * Any UnsatisfiedLinkError in that sequence is rethrown as SoLibraryError with java.library.path
 * appended. The Windows loader retries a failed name as an explicit .dll file in each listed
 * directory. The native unlock methods depend on the JNI library that the initializer loads.
 */
package com.calnedor.inventor.lock;

import com.calnedor.inventor.SoPreferences;
import com.calnedor.inventor.errors.SoLibraryError;

import java.io.File;
import java.security.AccessController;
import java.security.PrivilegedAction;

/**
 * This class is used to manage the {@literal Open Inventor} unlocks and to load the native libraries
 * of {@literal Open Inventor}.
 * 
 * <b>For debug purpose</b><br>
 * <ul>
 * <li>Define OIV_JAVA_VERBOSE_LEVEL to a value greater than 0 to display the loading of the native
 * libraries.</li>
 * <li>Define OIV_JAVA_LOAD_DEBUG_NATIVE_LIBRARIES to force the loading of the debug version of the native
 * libraries.</li>
 * </ul>
 * 
 * <b>Windows Specific</b><br>
 * OIV_LIBRARY_PATH can be used to define where to search the "Open Inventor Java" native libraries.
 *
 */

public class SoLockManager {
	/**
	 * Holds the OIV_LIBRARY_PATH value split on File.pathSeparator: on Windows, "C:\a;C:\b" gives
	 * two entries. It stays null when the preference is unset or empty, and then the Windows
	 * fallback is skipped.
	 */
	static String[] s_OivLibPath = null;

	/**
	 * Both constants must stay declared above the static block, because static initializers run in
	 * textual order. If moved below, the block would read 0 and false.
	 */
	private static final int VERBOSE_LEVEL = SoPreferences.getInteger("OIV_JAVA_VERBOSE_LEVEL", 0);
	private static final boolean NATIVE_DEBUG = SoPreferences.getBoolean("OIV_JAVA_LOAD_DEBUG_NATIVE_LIBRARIES", false);
	
	/**
	 * Set only after every load in the initializer returns. A failure aborts class initialization
	 * before this is reached.
	 */
	private static boolean s_loaded = false;
	public static boolean isNativeLoaded() {
		return s_loaded;
	}

	static {
		// Only Windows and Mac are told apart. Any other OS name, Mac included, gets the Unix
		// loader.
		final String osname = System.getProperty("os.name");
		
		if (osname.startsWith("Windows")) {
			s_libraryLoader = new Win32OivLibraryLoader();
		} else {
			s_libraryLoader = new UnixOivLibraryLoader();
		}
		
		// Read on every OS, but only the Windows loader consults the resulting array.
		String pathList = SoPreferences.getValue("OIV_LIBRARY_PATH"); // For WINDOWS
		if (pathList != null && pathList.length() != 0) {
			s_OivLibPath = pathList.split(File.pathSeparator);
		}
		
		if (VERBOSE_LEVEL > 0) System.out.println("Loading Open Inventor Java Native Interface library...");
		// Runs the loads with this class's own permissions, so callers further up the stack do not
		// need library-loading permission.
		AccessController.doPrivileged(new PrivilegedAction<Object>() {
			public Object run() {
				try {
					// On Mac only the JNI library is requested explicitly.
					if (osname.startsWith("Mac")) {
						s_libraryLoader.loadLibrary("com.calnedor.inventor");
					} else if (osname.startsWith("Windows")) {
						// Keep each list in its order: every library comes after the ones above
						// it, and the JNI library com.calnedor.inventor always comes last.
						if (NATIVE_DEBUG) {
							s_libraryLoader.loadLibrary("fei_boost_system-mt-gd");
							s_libraryLoader.loadLibrary("fei_boost_chrono-mt-gd");
							s_libraryLoader.loadLibrary("fei_boost_thread-mt-gd");
							s_libraryLoader.loadLibrary("fei_boost_regex-mt-gd");
							s_libraryLoader.loadLibrary("ULMLicenseCheckD");
							s_libraryLoader.loadLibrary("ULMLicenseCheck_FNPD");
							s_libraryLoader.loadLibrary("fei_inventor_baseD");
							s_libraryLoader.loadLibrary("fei_boost_date_time-mt-gd");
							s_libraryLoader.loadLibrary("fei_boost_filesystem-mt-gd");
							s_libraryLoader.loadLibrary("fei_boost_log-mt-gd");
							s_libraryLoader.loadLibrary("fei_boost_iostreams-mt-gd");
							s_libraryLoader.loadLibrary("fei_glewD");
							s_libraryLoader.loadLibrary("fei_inventor_renderengineD");
							s_libraryLoader.loadLibrary("fei_inventor_glD");
							s_libraryLoader.loadLibrary("fei_inventor_imageD");
							s_libraryLoader.loadLibrary("iolinkd");
							s_libraryLoader.loadLibrary("ioformatd");
							s_libraryLoader.loadLibrary("fei_tbbD");
							s_libraryLoader.loadLibrary("fei_inventorD");
							s_libraryLoader.loadLibrary("fei_inventor_computing_algorithmsD");
							s_libraryLoader.loadLibrary("fei_scalevizD");
							s_libraryLoader.loadLibrary("fei_inventor_uiD");
							s_libraryLoader.loadLibrary("com.calnedor.inventorD");
						} else {
							s_libraryLoader.loadLibrary("fei_boost_system-mt");
							s_libraryLoader.loadLibrary("fei_boost_chrono-mt");
							s_libraryLoader.loadLibrary("fei_boost_thread-mt");
							s_libraryLoader.loadLibrary("fei_boost_regex-mt");
							s_libraryLoader.loadLibrary("ULMLicenseCheck");
							s_libraryLoader.loadLibrary("ULMLicenseCheck_FNP");
							s_libraryLoader.loadLibrary("fei_inventor_base");
							s_libraryLoader.loadLibrary("fei_boost_date_time-mt");
							s_libraryLoader.loadLibrary("fei_boost_filesystem-mt");
							s_libraryLoader.loadLibrary("fei_boost_log-mt");
							s_libraryLoader.loadLibrary("fei_boost_iostreams-mt");
							s_libraryLoader.loadLibrary("fei_glew");
							s_libraryLoader.loadLibrary("fei_inventor_renderengine");
							s_libraryLoader.loadLibrary("fei_inventor_gl");
							s_libraryLoader.loadLibrary("fei_inventor_image");
							s_libraryLoader.loadLibrary("iolink");
							s_libraryLoader.loadLibrary("ioformat");
							s_libraryLoader.loadLibrary("fei_tbb");
							s_libraryLoader.loadLibrary("fei_inventor");
							s_libraryLoader.loadLibrary("fei_inventor_computing_algorithms");
							s_libraryLoader.loadLibrary("fei_scaleviz");
							s_libraryLoader.loadLibrary("fei_inventor_ui");
							s_libraryLoader.loadLibrary("com.calnedor.inventor");
						}	
					} else {
						// On other systems only the boost names depend on NATIVE_DEBUG. The list
						// from ULMLicenseCheck onward uses the same names in both modes.
						if (NATIVE_DEBUG) {
							s_libraryLoader.loadLibrary("fei_boost_system-mt-d");
							s_libraryLoader.loadLibrary("fei_boost_chrono-mt-d");
							s_libraryLoader.loadLibrary("fei_boost_thread-mt-d");
							s_libraryLoader.loadLibrary("fei_boost_date_time-mt-d");
							s_libraryLoader.loadLibrary("fei_boost_filesystem-mt-d");
							s_libraryLoader.loadLibrary("fei_boost_atomic-mt-d");
							s_libraryLoader.loadLibrary("fei_boost_regex-mt-d");
							s_libraryLoader.loadLibrary("fei_boost_log-mt-d");
							s_libraryLoader.loadLibrary("fei_boost_iostreams-mt-d");
							s_libraryLoader.loadLibrary("fei_boost_random-mt-d");
							s_libraryLoader.loadLibrary("fei_boost_serialization-mt-d");
						} else {
							s_libraryLoader.loadLibrary("fei_boost_system-mt");
							s_libraryLoader.loadLibrary("fei_boost_chrono-mt");
							s_libraryLoader.loadLibrary("fei_boost_thread-mt");
							s_libraryLoader.loadLibrary("fei_boost_date_time-mt");
							s_libraryLoader.loadLibrary("fei_boost_filesystem-mt");
							s_libraryLoader.loadLibrary("fei_boost_atomic-mt");
							s_libraryLoader.loadLibrary("fei_boost_regex-mt");
							s_libraryLoader.loadLibrary("fei_boost_log-mt");
							s_libraryLoader.loadLibrary("fei_boost_iostreams-mt");
							s_libraryLoader.loadLibrary("fei_boost_random-mt");
							s_libraryLoader.loadLibrary("fei_boost_serialization-mt");
						}
						// Loaded after the boost set in both modes, with the library names passed
						// exactly as written, including their letter case.
						s_libraryLoader.loadLibrary("ULMLicenseCheck");
						s_libraryLoader.loadLibrary("ULMLicenseCheck_FNP");
						s_libraryLoader.loadLibrary("fei_inventor_base");
						s_libraryLoader.loadLibrary("fei_glew");
						s_libraryLoader.loadLibrary("fei_inventor_renderEngine");
						s_libraryLoader.loadLibrary("fei_inventor_gl");
						s_libraryLoader.loadLibrary("fei_inventor_image");
						s_libraryLoader.loadLibrary("iolink");
						s_libraryLoader.loadLibrary("ioformat");
						s_libraryLoader.loadLibrary("fei_tbb");
						s_libraryLoader.loadLibrary("fei_tbbmalloc");
						s_libraryLoader.loadLibrary("fei_tbbmalloc_proxy");
						s_libraryLoader.loadLibrary("fei_inventor");
						s_libraryLoader.loadLibrary("fei_inventor_computing_algorithms");
						s_libraryLoader.loadLibrary("fei_scaleViz");
						s_libraryLoader.loadLibrary("fei_inventor_ui");
						s_libraryLoader.loadLibrary("com.calnedor.inventor");
					}
				} catch (UnsatisfiedLinkError e) {
					// Only UnsatisfiedLinkError is converted. Other errors or exceptions from a
					// load propagate unchanged out of the static initializer.
					String eol = System.getProperty("line.separator"); //$NON-NLS-1$
					throw new SoLibraryError(
						e.getMessage() + eol + "Native library of \"Open Inventor Java\" cannot be loaded." + eol + "java.library.path = " + //$NON-NLS-1$ //$NON-NLS-2$
						SoPreferences.getValue("java.library.path", "<not defined>") //$NON-NLS-1$
					);
				}
				// The action has no result; it is used only for its loading side effects.
				return null;
			}
		});
		// Reached only when doPrivileged returns normally, that is, after the last library in the
		// chosen list has loaded.
		s_loaded = true;
	}

	/**
	* Loads the given native library, throwing an SoLibraryError if it cannot be loaded.
	*/
	public static void loadLibrary(String libraryName) {
		// Goes through the same OS-specific loader as the initializer, so on Windows the
		// OIV_LIBRARY_PATH fallback also applies here. The error message format matches the
		// initializer's.
		try {
			s_libraryLoader.loadLibrary(libraryName);
		} catch (UnsatisfiedLinkError e) {
			String eol = System.getProperty("line.separator"); //$NON-NLS-1$
			throw new SoLibraryError(
				e.getMessage() + eol + "Native library of \"Open Inventor Java\" cannot be loaded." + eol + "java.library.path = " + //$NON-NLS-1$ //$NON-NLS-2$
				SoPreferences.getValue("java.library.path", "<not defined>") //$NON-NLS-1$
			);
		}
	}

	/**
	* Passes the unlock string to the native library
	* to unlock the available features (products and modules)
	* in CalneDor.
	* 
	* See also:
	* appendUnlockString()
	* 
	* @param unlockString The unlock string
	*/
	public static void setUnlockString(String unlockString)
	{
		// The native method is bound in the JNI library. Calling this static method first triggers
		// class initialization, so that library is loaded, or an error thrown, before this line
		// runs.
		setUnlockStringNativ(unlockString);
	}

	private static native void setUnlockStringNativ(String unlockstring);
	
	/**
	 * Always return null.
	 * 
	 * @deprecated
	 * since 10.8
	 * 
	*/
	@Deprecated(since = "10.8")
	public static String getUnlockString()
	{
		// Returns null without contacting native code, whatever unlock strings were set.
		return null;
	}
	
	/**
	* 
	* Add the feature described by unlockString to the
	* currently unlocked features.
	*/
	public static void appendUnlockString( String unlockString)
	{
		// Unlike setUnlockString, this adds to the currently unlocked features.
		appendUnlockStringNativ(unlockString);
	}
	private static native void appendUnlockStringNativ( String unlockstring);
	
	/**
	 * Assigned by the static block above. It has no initializer, because an "= null" here would
	 * run after the block and clear the loader.
	 */
	private static OivLibraryLoader s_libraryLoader;

	/**
	 * Base strategy: one attempt through the standard JVM lookup. Subclasses may add fallbacks.
	 */
	abstract static class OivLibraryLoader {
		protected OivLibraryLoader() { }

		void loadLibrary(String libraryName) throws UnsatisfiedLinkError {
			if (VERBOSE_LEVEL > 0) System.out.println("Loading "+libraryName+"...");
			// System.loadLibrary maps the bare name to the platform file name, such as a .dll or
			// lib*.so, and searches java.library.path.
			System.loadLibrary(libraryName);
		}
	}

	/**
	 * Adds nothing, so Unix and Mac use the base lookup only.
	 */
	static class UnixOivLibraryLoader extends OivLibraryLoader {
	}

	static class Win32OivLibraryLoader extends OivLibraryLoader {
		/**
		 * Appended to the bare name for System.load, which needs a full file path: "fei_glew"
		 * becomes "fei_glew.dll".
		 */
		private final String m_extension = ".dll";

		Win32OivLibraryLoader() { super(); }

		/**
		 * Tries the standard lookup first, and only on failure walks the configured directories.
		 */
		void loadLibrary(String libraryName) throws UnsatisfiedLinkError {
			try {
				super.loadLibrary(libraryName);
			} catch (UnsatisfiedLinkError e) {
				// Starts the combined error text with the first failure's message, so the final
				// error shows every attempt.
				String buff = e.getMessage();
				boolean done = false;

				// Fall back to the directories listed in OIV_LIBRARY_PATH
				if (s_OivLibPath != null) {
					String name = libraryName + m_extension;

					// Directories are tried in listed order, and the first successful load stops
					// the search.
					for (int i = 0; i < s_OivLibPath.length; i++) {
						String pathName = s_OivLibPath[i] + File.separator + name;
						try {
							if (VERBOSE_LEVEL > 0) System.out.println("Loading "+pathName+"...");
							System.load(pathName);
							done = true;
							break;
						} catch (UnsatisfiedLinkError e2) {
							// Each failed directory adds one line, so the message grows by one
							// line per entry tried.
							buff += System.getProperty("line.separator") + e2.getMessage(); //$NON-NLS-1$
							if (VERBOSE_LEVEL > 0) System.out.println("Fail to load "+pathName+".");
						}
					}
				}
				// Reached with done false when the path list is null or every directory failed.
				// The rethrown error carries the accumulated messages.
				if (!done) {
					throw new UnsatisfiedLinkError(buff);
				}
			}
		}
	}
}
