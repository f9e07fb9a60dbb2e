// Stand-in for the native scene-graph engine: a viewport region, filled by the engine calls that take it.
package com.calnedor.inventor;

public class SbViewportRegion extends Inventor {
}
