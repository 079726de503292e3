/* Stand-in for the Facebook Android SDK 3.x (sign-in service): nobody is ever signed in. */
package com.facebook;

public enum SessionState { CREATED, CREATED_TOKEN_LOADED, OPENED, OPENED_TOKEN_UPDATED, CLOSED, CLOSED_LOGIN_FAILED }
