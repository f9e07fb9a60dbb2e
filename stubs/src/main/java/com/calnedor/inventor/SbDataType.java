// Stand-in for the native scene-graph engine: a data type descriptor, passed to the engine by handle.
package com.calnedor.inventor;

public class SbDataType extends Inventor {
}
