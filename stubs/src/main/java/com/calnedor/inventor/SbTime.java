// Stand-in for the native scene-graph engine: a point in time or a time interval, filled by the engine calls that take it.
package com.calnedor.inventor;

public class SbTime extends Inventor {
}
