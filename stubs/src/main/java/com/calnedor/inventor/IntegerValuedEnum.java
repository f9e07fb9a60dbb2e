// Stand-in for the native scene-graph engine: an enum whose constants carry an engine integer.
package com.calnedor.inventor;

public interface IntegerValuedEnum {

    int getValue();
}
