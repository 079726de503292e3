/* Stand-in for the cocos2d-x 2.x Java library (game engine): it hosts a surface and runs no native game. */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(onCreateView());
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    /**
     * Pauses only the activity; cocos2d-x also pauses its surface view.
     */
    @Override
    public void onPause() { super.onPause(); }

    @Override
    public void onResume() { super.onResume(); }
}
