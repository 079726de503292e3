/* Stand-in for the Facebook Android SDK 3.x (sign-in service): nobody is ever signed in. */
package com.facebook;

/**
 * Carries no graph object or error, unlike the SDK's Response.
 */
public class Response {}
