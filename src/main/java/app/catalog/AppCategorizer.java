/*
 * Sorts apps into shelf categories from their label and package name alone. Four static keyword
 * lists are built once in the class initializer. classify lower-cases both inputs and walks the
 * lists by priority: streaming, media and web, games, then tools. An app matching nothing lands in
 * TOOLS or ALL_APPS depending on the hasLauncher flag.
 */
package app.catalog;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.tv.ShelfCategory;

import kotlin.collections.CollectionsKt;

public final class AppCategorizer {
   public static final List<String> gameApps;
   public static final List<String> mediaWebApps;
   public static final List<String> streamingApps;
   public static final List<String> toolApps;

   static {
      // Matching is by plain substring, so a label such as "Maxwell" contains "max" and is classed
      // as STREAMING, because this list is tested first.
      streamingApps = CollectionsKt.listOf(new String[]{"netflix", "disney", "youtube", "smarttube", "teamsmart", "spotify", "primevideo", "amazonvideo", "hbo", "wbd.stream", "paramount", "cbs.ca", "pluto", "flow", "directv", "dgo", "mercadoplay", "mercadolibre.play", "cine.ar", "telecentro", "movistar", "tyc", "twitch", "hulu", "peacock", "tubi", "crunchyroll", "viki", "abema", "bilibili", "apple.atve", "starplus", "vix", "clarovideo", "max"});
      // Keywords must be lower case because they are compared against lower-cased text; an
      // upper-case entry here would never match.
      mediaWebApps = CollectionsKt.listOf(new String[]{"tvwebbrowser", "tvbro", "browser", "chrome", "brave", "firefox", "mozilla", "vlc", "kodi", "xbmc", "jellyfin", "plex", "stremio", "nova", "mxtech", "mediaplayer", "gallery", "photo", "music", "iptv", "tivimate"});
      gameApps = CollectionsKt.listOf(new String[]{"game", "retroarch", "ppsspp", "dolphin", "moonlight", "geforcenow", "steamlink", "xbox", "playstation", "play.games", "emulator"});
      // Tool keywords are tested last, so a package containing both "launcher" and "game" is
      // classified as GAMES.
      toolApps = CollectionsKt.listOf(new String[]{"settings", "vending", "downloader", "localsend", "sendfilestotv", "explorer", "filemanager", "xplore", "fx", "speedtest", "aida64", "buttonmapper", "vpn", "wireguard", "tailscale", "adb", "terminal", "launcher", "projengmenu"});
   }

   // Checks the keyword lists in order; the first list with a keyword contained in the label or package wins
   public static final ShelfCategory classify(String label, String packageName, boolean hasLauncher) {
      // Locale.ROOT makes lower-casing independent of the device locale.
      String lowerLabel = label.toLowerCase(Locale.ROOT);
      Intrinsics.checkNotNullExpressionValue(lowerLabel, "toLowerCase(...)");
      String lowerPackage = packageName.toLowerCase(Locale.ROOT);
      Intrinsics.checkNotNullExpressionValue(lowerPackage, "toLowerCase(...)");
      // Each nested loop pair scans one list, and exhausting a list moves the iterator to the next
      // one, so the nesting order is the priority order.
      Iterator iterator = streamingApps.iterator();

      while(true) {
         while(true) {
            if (!iterator.hasNext()) {
               iterator = mediaWebApps.iterator();

               while(true) {
                  while(true) {
                     if (!iterator.hasNext()) {
                        iterator = gameApps.iterator();

                        while(true) {
                           while(true) {
                              if (!iterator.hasNext()) {
                                 iterator = toolApps.iterator();

                                 while(true) {
                                    while(true) {
                                       if (!iterator.hasNext()) {
                                          // For example, label "Notes" with package "com.x.notes"
                                          // matches nothing, so it goes to TOOLS with a launcher
                                          // entry and to ALL_APPS without one.
                                          return !hasLauncher ? ShelfCategory.ALL_APPS : ShelfCategory.TOOLS;
                                       }

                                       String keyword = (String)iterator.next();
                                       // The false flag means a case-sensitive comparison, which
                                       // is correct here only because both sides are already lower
                                       // case.
                                       if (!StringsKt.contains(lowerLabel, keyword, false) && !StringsKt.contains(lowerPackage, keyword, false)) {
                                          continue;
                                       }

                                       return ShelfCategory.TOOLS;
                                    }
                                 }
                              }

                              String keyword = (String)iterator.next();
                              if (!StringsKt.contains(lowerLabel, keyword, false) && !StringsKt.contains(lowerPackage, keyword, false)) {
                                 continue;
                              }

                              return ShelfCategory.GAMES;
                           }
                        }
                     }

                     String keyword = (String)iterator.next();
                     if (!StringsKt.contains(lowerLabel, keyword, false) && !StringsKt.contains(lowerPackage, keyword, false)) {
                        continue;
                     }

                     return ShelfCategory.MEDIA_WEB;
                  }
               }
            }

            String keyword = (String)iterator.next();
            if (StringsKt.contains(lowerLabel, keyword, false) || StringsKt.contains(lowerPackage, keyword, false)) {
               // For example, package "com.netflix.ninja" contains "netflix" and returns here
               // before any later list is tried.
               return ShelfCategory.STREAMING;
            }
         }
      }
   }
}
