// Stand-in for the native scene-graph engine: a progress indicator, passed to the engine by handle.
package com.calnedor.inventor;

public class SoProgressIndicator extends Inventor {
}
