package com.tortator.newspapers.india;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * InputStream whose skip keeps skipping until the requested amount of bytes is skipped
 * or the end of the stream is reached.
 */
final class ExhaustiveSkipStream extends FilterInputStream {
  public ExhaustiveSkipStream(InputStream stream) {
    super(stream);
  }

  @Override
  public final long skip(final long byteCount) throws IOException {
    long skipped = 0;
    while (skipped < byteCount) {
      // A zero skip need not mean end of stream, so one byte is read to tell. A byte read counts
      // as skipped.
      final long justSkipped = in.skip(byteCount - skipped);
      if (justSkipped == 0L) {
        // check if EOF is reached
        if (read() < 0) {
          break;
        } else {
          skipped++;
        }
      } else {
        skipped += justSkipped;
      }
    }
    // Less than byteCount only when the end of the stream was reached.
    return skipped;
  }
}
