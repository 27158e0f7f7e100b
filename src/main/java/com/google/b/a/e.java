/*
 * A checked IOException subtype that carries only a message string.
 */
package com.google.b.a;

import java.io.IOException;

public final class e
  extends IOException {
  public e(final String message)
  {
    super(message);
  }
}
