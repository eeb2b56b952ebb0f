package app.ui;

import java.util.concurrent.Executors;

/**
 * instance is volatile, so a loader published by one thread is seen by other threads.
 */
public final class FontLoader {
   public static volatile FontLoader instance;
   public final Object lock;

   // Kind 1 holds a plain lock object; any other kind wraps a nested kind-1 loader
   public FontLoader(int kind) {
      switch (kind) {
         case 1:
            lock = new Object();
            Executors.newFixedThreadPool(4, Executors.defaultThreadFactory());
            return;
         default:
            lock = new FontLoader(1);
            return;
      }
   }
}
