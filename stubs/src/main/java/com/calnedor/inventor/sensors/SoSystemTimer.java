// Stand-in for the native scene-graph engine: timer that drives the engine's time-based work.
package com.calnedor.inventor.sensors;

import com.calnedor.inventor.Inventor;

public class SoSystemTimer extends Inventor {
}
