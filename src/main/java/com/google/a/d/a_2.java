/*
 * Copies an input stream to an output stream in 4096-byte chunks until read returns -1, returning
 * the byte count; neither stream is closed.
 */
package com.google.a.d;

import com.google.common.base.Preconditions;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class a_2 {
  private static final OutputStream a = new b();

  public static long a(InputStream in, OutputStream out) throws IOException {
    Preconditions.checkNotNull(in);
    Preconditions.checkNotNull(out);
    byte[] buf = new byte[4096];
    long total = 0L;
    for (;;) {
      int r = in.read(buf);
      if (r == -1) {
        break;
      }
      out.write(buf, 0, r);
      // The total is a long, so copies larger than 2 GB do not overflow it.
      total += r;
    }
    return total;
  }
}
