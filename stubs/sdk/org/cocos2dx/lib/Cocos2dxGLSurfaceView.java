/* Stand-in for the cocos2d-x 2.x Java library (game engine): it hosts a surface and runs no native game. */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    public Cocos2dxGLSurfaceView(Context context) { super(context); }

    /** The native game would read these; nothing runs them here. */
    public void setGameParameters(int gameId, String paramsJson) {}
}
