/*
 * Holds two fixed package-name collections built once in the static initializer: an ordered list
 * and a set.
 */
package app.catalog;

import java.util.List;
import java.util.Set;

import kotlin.collections.SetsKt;

import kotlin.collections.CollectionsKt;

public final class PackageLists {
   public static final List<String> systemPackages;
   public static final Set<String> trustedPackages;

   static {
      // Entries mix complete package names with shorter names such as "com.mediatek" that many
      // real package names begin with.
      systemPackages = CollectionsKt.listOf(new String[]{"android", "com.android.systemui", "com.android.tv", "com.android.settings", "com.android.providers", "com.android.bluetooth", "com.android.inputmethod", "com.google.android.gms", "com.google.android.gsf", "com.google.android.inputmethod", "com.google.android.tvlauncher", "com.mediatek", "com.mtk", "com.skyworth"});
      // setOf gives fast contains checks on these exact package names.
      trustedPackages = SetsKt.setOf(new String[]{"com.netflix.ninja", "com.google.android.youtube.tv", "com.android.vending", "com.amazon.amazonvideo.livingroom", "com.spotify.tv.android"});
   }
}
