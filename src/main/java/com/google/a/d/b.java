/*
 * OutputStream that discards every write; the array writes only check that the array is non-null
 * and ignore the offset and length.
 */
package com.google.a.d;

import com.google.common.base.Preconditions;

import java.io.OutputStream;

final class b extends OutputStream {
  public String toString()
  {
    return "ByteStreams.nullOutputStream()";
  }
  public void write(int b) {}
  public void write(byte[] b) { Preconditions.checkNotNull(b); }
  public void write(byte[] b, int off, int len) { Preconditions.checkNotNull(b);
  }
}
