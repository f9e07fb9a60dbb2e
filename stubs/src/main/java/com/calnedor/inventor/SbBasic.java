// Stand-in for the native scene-graph engine: base of the value classes.
package com.calnedor.inventor;

/**
 * Base of the value classes. Each keeps its value in a public final array, which is what the
 * engine calls read and fill; setters copy into that array, and getValue returns it.
 */
public abstract class SbBasic {

    protected SbBasic() {
    }
}
