package app.catalog;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import java.net.URI;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import app.tv.WallpaperItem;

import kotlin.collections.SetsKt;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;

public final class ImageSources {
   /**
    * Allowed image hosts. A host must equal an entry exactly after lowercasing and trailing-dot
    * removal, so unlisted subdomains are rejected.
    */
   public static final Set<String> wallpaperHosts = SetsKt.setOf(new String[]{"th.wallhaven.cc", "w.wallhaven.cc", "thumb.wikimedia.org", "picsum.photos", "wallhaven.cc", "images.unsplash.com"});

   /** System property with the base URL of the wallpaper API; unset, the URLs stay as the code writes them. */
   public static final String WALLPAPER_BASE = "velotv.wallpaper.base";

   /** The URL moved onto the configured wallpaper base: scheme, host and port replaced, path and query kept. */
   public static String rebase(String url) {
      String base = System.getProperty(WALLPAPER_BASE);
      if (base == null || StringsKt.isBlank(base)) return url;
      URI uri = URI.create(url);
      return StringsKt.removeSuffix(base.trim(), "/") + uri.getRawPath() + (uri.getRawQuery() != null ? "?" + uri.getRawQuery() : "");
   }

   /** Same scheme, host and port as the configured wallpaper base. */
   public static boolean isConfiguredBase(URI uri) {
      String base = System.getProperty(WALLPAPER_BASE);
      if (base == null || StringsKt.isBlank(base)) return false;
      URI configured = URI.create(base.trim());
      return configured.getScheme().equalsIgnoreCase(uri.getScheme()) && configured.getHost().equalsIgnoreCase(uri.getHost())
         && configured.getPort() == uri.getPort();
   }

   public static boolean isAllowedImageUrl(String url) {
      // Null input, blank input, and anything over 1024 characters are rejected before
      // parsing.
      if (url != null && !StringsKt.isBlank(url) && url.length() <= 1024) {
         Object parsed;
         try {
            // Parse errors are caught below, so malformed input leads to a false result instead of
            // an exception.
            parsed = new URI(StringsKt.trim(url).toString());
         } catch (Throwable error) {
            parsed = ResultKt.createFailure(error);
         }

         URI uri = (URI)(parsed instanceof Result.Failure ? null : parsed);
         // The configured wallpaper base is allowed as it is, http included (e.g. a local server).
         if (uri != null && uri.getUserInfo() == null && isConfiguredBase(uri)) return true;
         if (uri == null) {
            return false;
         } else if (!"https".equalsIgnoreCase(uri.getScheme())) {
            return false;
         } else {
            String host = uri.getHost();
            if (host == null) {
               return false;
            } else {
               String lowerHost = host.toLowerCase(Locale.ROOT);
               Intrinsics.checkNotNullExpressionValue(lowerHost, "toLowerCase(...)");
               char[] trimChars = new char[]{'.'};
               int index = lowerHost.length() - 1;

               // Strip trailing dots from the host name
               CharSequence trimmed;
               // Example: "W.Wallhaven.cc.." becomes "w.wallhaven.cc". A host made only of dots
               // becomes empty and fails the allowlist lookup.
               while(true) {
                  if (index < 0) {
                     trimmed = "";
                     break;
                  }

                  char ch = lowerHost.charAt(index);
                  boolean isTrimChar = false;
                  for (char trimChar : trimChars) {
                     if (trimChar == ch) {
                        isTrimChar = true;
                        break;
                     }
                  }

                  if (!isTrimChar) {
                     trimmed = lowerHost.subSequence(0, index + 1);
                     break;
                  }

                  --index;
               }

               String normalizedHost = trimmed.toString();
               if (normalizedHost == null) {
                  return false;
               } else if (uri.getUserInfo() != null) {
                  return false;
               } else {
                  return wallpaperHosts.contains(normalizedHost);
               }
            }
         }
      }

      return false;
   }

   /**
    * An empty pool gives null. An item whose id equals remoteOverride wins. Otherwise the item
    * after lastWallpaperId is picked, and CollectionsKt.first(pool) is the fallback.
    */
   public static WallpaperItem selectFromPool(String lastWallpaperId, String remoteOverride, List<WallpaperItem> pool) {
      Intrinsics.checkNotNullParameter(pool, "pool");
      if (pool.isEmpty()) {
         return null;
      } else {
         if (remoteOverride != null && !StringsKt.isBlank(remoteOverride)) {
            Iterator<WallpaperItem> iterator = pool.iterator();

            while(iterator.hasNext()) {
               WallpaperItem item = iterator.next();
               if (Intrinsics.areEqual(item.id, remoteOverride)) {
                  return item;
               }
            }
         }

         if (lastWallpaperId != null && !StringsKt.isBlank(lastWallpaperId)) {
            Iterator<WallpaperItem> iterator = pool.iterator();
            // Ends as the position of lastWallpaperId, or -1 when no item has that id.
            int index = 0;

            while(true) {
               if (!iterator.hasNext()) {
                  index = -1;
                  break;
               }

               if (Intrinsics.areEqual(iterator.next().id, lastWallpaperId)) {
                  break;
               }

               ++index;
            }

            // Example: with 3 items and the last one shown at index 2, (2 + 1) % 3 picks index 0.
            if (index < 0) {
               return CollectionsKt.first(pool);
            } else {
               // Move on to the item after the last shown one, wrapping around
               return pool.get((index + 1) % pool.size());
            }
         } else {
            return CollectionsKt.first(pool);
         }
      }
   }
}
