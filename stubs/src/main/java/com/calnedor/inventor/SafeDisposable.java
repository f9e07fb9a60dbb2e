// Stand-in for the native scene-graph engine: an object that can be disposed when nothing else holds it.
package com.calnedor.inventor;

public interface SafeDisposable {

    boolean isDisposable();

    boolean dispose();
}
