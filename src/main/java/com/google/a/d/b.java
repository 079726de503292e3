package com.google.a.d;

import com.google.a.a.g;

import java.io.OutputStream;

final class b extends OutputStream {
  public String toString()
  {
    return "ByteStreams.nullOutputStream()";
  }
  public void write(int b) {}
  public void write(byte[] b) { g.a(b); }
  public void write(byte[] b, int off, int len) { g.a(b);
  }
}
