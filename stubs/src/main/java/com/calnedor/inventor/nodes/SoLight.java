// Stand-in for the native scene-graph engine: base of the light source nodes.
package com.calnedor.inventor.nodes;

public class SoLight extends SoNode {
}
