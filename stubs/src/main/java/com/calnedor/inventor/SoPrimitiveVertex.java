// Stand-in for the native scene-graph engine: a vertex of a generated primitive, passed to the engine by handle.
package com.calnedor.inventor;

public class SoPrimitiveVertex extends Inventor {
}
