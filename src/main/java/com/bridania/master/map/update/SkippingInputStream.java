package com.bridania.master.map.update;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

// Input stream whose skip falls back to reading a byte when the wrapped stream skips nothing.
class SkippingInputStream extends FilterInputStream {

   public SkippingInputStream(InputStream in) {
      super(in);
   }

   @Override
   public long skip(long n) throws IOException {

      long m = 0L;
      while (m < n) {
         long _m = in.skip(n - m);
         if (_m == 0L) {
            if (read() < 0)
               return m;
            _m = 1L;
         }
         m += _m;
      }
      return m;
   }

}
