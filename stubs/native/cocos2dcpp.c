/* Stand-in for the cocos2d-x games' native library (libcocos2dcpp): it holds no game, so loading
   it succeeds and the Java stand-in engine reports the session's result. */
