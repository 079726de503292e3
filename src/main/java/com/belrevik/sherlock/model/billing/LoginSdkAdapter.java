/*
 * Subclasses h without adding members, so it behaves exactly as h.
 */
package com.belrevik.sherlock.model.billing;

public class LoginSdkAdapter extends oicq.wlogin_sdk.e.h {
}
