/*
 * Reuses the MSDK Weixin entry activity unchanged and adds no behaviour.
 */
package com.belrevik.sherlock.android;

public class WXEntryActivity extends com.tencent.msdk.weixin.WXEntryActivity {}
