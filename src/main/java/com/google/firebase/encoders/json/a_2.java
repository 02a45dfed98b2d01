/*
 * Stateless singleton ObjectEncoder, reached through the public field a, that hands each object
 * and its ObjectEncoderContext to JsonDataEncoderBuilder.access$5300; any throwable raised in
 * encode is passed through sneakyThrow, so checked exceptions leave without a throws clause.
 */
package com.google.firebase.encoders.json;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/** Object encoder that delegates to JsonDataEncoderBuilder. */
public final class a_2 implements ObjectEncoder {

  public static final a_2 a = new a_2();

  private a_2() {}

  @Override
  public final void encode(Object obj, Object ctx) {
    try {
      JsonDataEncoderBuilder.access$5300(obj, (ObjectEncoderContext) ctx);
      throw null;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
