// Stand-in for the native scene-graph engine: source that scene graphs are read from.
package com.calnedor.inventor;

public class SoInput extends Inventor {
}
