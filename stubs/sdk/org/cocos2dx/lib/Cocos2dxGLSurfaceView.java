/* Stand-in for the cocos2d-x 2.x Java library (game engine): it hosts a surface and runs no native game. */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    private int gameId;

    public Cocos2dxGLSurfaceView(Context context) { super(context); }

    /** The native game would read these; nothing runs them here. */
    public void setGameParameters(int gameId, String paramsJson) { this.gameId = gameId; }

    /**
     * A tap ends the session: as the native game does at its end, the result goes to the
     * activity's static gameCallback(String), and the activity finishes.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a lift is handled, and it ends the session; cocos2d-x passes every touch on to the
        // native game.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            Activity activity = (Activity) getContext();
            try {
                activity.getClass().getMethod("gameCallback", String.class)
                        .invoke(null, "{\"result\":\"win\",\"game_id\":" + gameId + ",\"score\":500,\"time\":30,\"cost\":0}");
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
            activity.finish();
        }
        return true;
    }
}
