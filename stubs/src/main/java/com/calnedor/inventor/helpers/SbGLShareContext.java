// Stand-in for the native scene-graph engine: a GL share context, passed to the engine by handle.
package com.calnedor.inventor.helpers;

import com.calnedor.inventor.Inventor;

public class SbGLShareContext extends Inventor {
}
