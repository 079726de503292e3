/* Stand-in for the native library NativeRQD that the Tencent sign-in activity loads: it holds
   nothing, so loading it succeeds and the activity runs against the Java MSDK stand-in. */
