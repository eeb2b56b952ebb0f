/*
 * Moves downloaded files from their temporary part file to a final place, then finds, opens, sizes
 * and deletes them for a NetxxusStore.Item. publish picks a destination: MediaStore
 * Downloads/Netxxus on API 29+, the public folder directly when write permission is held below
 * that, and the app downloads folder as fallback. It fills the item for later calls: a MediaStore
 * result sets item.uri and clears item.path, and a file result sets item.path and clears item.uri.
 * validateApk and compareInstalled read package data through PackageManager, and contentUri passes
 * path-based items to NetxxusFileProvider, whose allowed roots match publicDir and appDir here.
 */
package app.dialog.action;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Rutas, importación y ciclo de vida de los archivos descargados.
 *
 * Los archivos se publican en Descargas/Netxxus (MediaStore en Android 10+,
 * ruta directa con permiso de escritura en versiones anteriores) y, si eso
 * falla, en el directorio de la app getExternalFilesDir("downloads").
 */
public final class NetxxusFiles {

    /**
     * Used both as the public subfolder in publicDir and in the MediaStore RELATIVE_PATH, so the
     * two public routes land in the same folder.
     */
    public static final String FOLDER = "Netxxus";
    public static final String MIME_APK = "application/vnd.android.package-archive";

    private NetxxusFiles() {
    }

    public static File tempDir(Context ctx) {
        // Uses the same base as appDir, falling back to internal storage when getExternalFilesDir
        // returns null; the mkdirs result is not checked, so the directory may still be missing.
        File ext = ctx.getExternalFilesDir("downloads");
        File base = ext != null ? ext : new File(ctx.getFilesDir(), "downloads");
        File dir = new File(base, ".tmp");
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    public static File partFile(Context ctx, long id) {
        // For id 42 this is '.tmp/42.part' under the downloads base; delete removes it by the same
        // id.
        return new File(tempDir(ctx), id + ".part");
    }

    public static File appDir(Context ctx) {
        File root = ctx.getExternalFilesDir("downloads");
        if (root == null) root = new File(ctx.getFilesDir(), "downloads");
        if (!root.exists()) root.mkdirs();
        return root;
    }

    /**
     * Directorio público de Descargas/Netxxus. En Android 10+ no imprescindible
     * (se usa MediaStore); útil como fallback y para listado/gestión.
     */
    public static File publicDir() {
        try {
            // Only builds the path; publishPublic creates the folder. Any exception yields null,
            // which callers treat as no public folder.
            File dl = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            if (dl == null) return null;
            return new File(dl, FOLDER);
        } catch (Throwable ignore) {
            return null;
        }
    }

    public static boolean hasWritePermission(Context ctx) {
        // From API 29 publishing goes through MediaStore, which needs no storage permission for
        // its own downloads, so the check is skipped.
        if (Build.VERSION.SDK_INT >= 29) return true;
        try {
            return ctx.checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        } catch (Throwable ignore) {
            return false;
        }
    }

    /**
     * Mueve el archivo temporal de descarga a su destino final (Descargas
     * públicas o, si falla, directorio de la app) y rellena
     * {@code item.path/uri/dest/name/mime}.
     *
     * @return true si quedó publicado en algún destino.
     */
    public static boolean publish(Context ctx, NetxxusStore.Item item, File src) {
        // An empty or missing source is rejected before any destination is touched.
        if (src == null || !src.exists() || src.length() <= 0) return false;
        String name = trimmedName(item.name);
        // A blank name falls back to 'netxxus.apk'; trimmedName turns null into an empty string.
        if (name.length() == 0) name = "netxxus.apk";
        try {
            if (Build.VERSION.SDK_INT >= 29) {
                // On API 29+ the direct public folder is never tried; a MediaStore failure goes
                // straight to the app folder.
                if (Api29.publish(ctx, item, src, name)) return true;
                // Si falla, cae al directorio de la app.
                return publishApp(ctx, item, src, name);
            }
            // <= 9
            if (hasWritePermission(ctx)) {
                if (publishPublic(ctx, item, src, name)) return true;
            }
            // Without permission, or when the public move fails, the app folder is used.
            return publishApp(ctx, item, src, name);
        } catch (Throwable ignore) {
            // An exception from any route returns false, and the source file may then still exist.
            return false;
        }
    }

    private static boolean publishPublic(Context ctx, NetxxusStore.Item item, File src, String name) {
        File dir = publicDir();
        if (dir == null) return false;
        if (!dir.exists() && !dir.mkdirs()) return false;
        // A unique name is needed because move deletes an existing destination before renaming.
        name = uniqueFileName(dir, name);
        File dst = new File(dir, name);
        if (!move(src, dst)) return false;
        item.path = dst.getAbsolutePath();
        item.uri = "";
        item.dest = "public";
        item.name = name;
        // A mime set earlier, such as by validateApk, is kept.
        if (item.mime == null || item.mime.length() == 0) item.mime = mimeForName(name);
        return true;
    }

    private static boolean publishApp(Context ctx, NetxxusStore.Item item, File src, String name) {
        File dir = appDir(ctx);
        if (!dir.exists() && !dir.mkdirs()) return false;
        name = uniqueFileName(dir, name);
        File dst = new File(dir, name);
        if (!move(src, dst)) return false;
        item.path = dst.getAbsolutePath();
        item.uri = "";
        item.dest = "app";
        item.name = name;
        if (item.mime == null || item.mime.length() == 0) item.mime = mimeForName(name);
        return true;
    }

    private static String uniqueFileName(File dir, String name) {
        Set<String> taken = new HashSet<String>();
        try {
            // Names are compared in lower case, so 'App.apk' blocks 'app.apk'; a failed listing
            // leaves the set empty and the name unchanged.
            String[] files = dir.list();
            if (files != null) for (int i = 0; i < files.length; i++) taken.add(files[i].toLowerCase(Locale.US));
        } catch (Throwable ignore) {
        }
        return unique(name, taken);
    }

    private static String unique(String name, Set<String> taken) {
        if (!taken.contains(name.toLowerCase(Locale.US))) return name;
        // With 'app.apk' taken this tries 'app (1).apk', 'app (2).apk' and so on; because dot must
        // be above 0, a name like '.apk' or one without a dot gets the suffix at the end, as in
        // 'file (1)'.
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        for (int i = 1; i < 1000; i++) {
            String candidate = base + " (" + i + ")" + ext;
            if (!taken.contains(candidate.toLowerCase(Locale.US))) return candidate;
        }
        // After 999 taken candidates the current time in milliseconds is prefixed instead, and
        // that result is not checked against the set.
        return System.currentTimeMillis() + "-" + name;
    }

    private static boolean move(File src, File dst) {
        // rename directo si está en el mismo sistema de archivos
        try {
            // The old destination is removed first so renameTo does not meet an existing target;
            // renameTo fails across file systems, which the copy below handles.
            if (dst.exists()) dst.delete();
            if (src.renameTo(dst)) return true;
        } catch (Throwable ignore) {
        }
        // copia + delete
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dst);
            copy(in, out);
            out.flush();
            // Both streams are closed and set to null before the source is deleted, so the data is
            // written out and finally does not close them again.
            try {
                out.close();
                out = null;
            } catch (Throwable ignore) {
            }
            try {
                in.close();
                in = null;
            } catch (Throwable ignore) {
            }
            // The delete result is not checked, so true is returned even if the source remains.
            src.delete();
            return true;
        } catch (Throwable ignore) {
            try {
                // A partly written destination is removed so no truncated file is left in place.
                if (dst.exists()) dst.delete();
            } catch (Throwable ignore2) {
            }
            return false;
        } finally {
            if (out != null) try {
                out.close();
            } catch (Throwable ignore3) {
            }
            if (in != null) try {
                in.close();
            } catch (Throwable ignore3) {
            }
        }
    }

    public static void copy(InputStream src, OutputStream dst) throws Exception {
        // Reads in 64 KiB chunks while read returns bytes; neither stream is closed here, which is
        // left to the caller.
        byte[] buf = new byte[65536];
        int n;
        while ((n = src.read(buf)) > 0) dst.write(buf, 0, n);
    }

    private static void copy(File src, OutputStream out) throws Exception {
        // Closes only the input file; the output stream stays open for the caller.
        InputStream in = new FileInputStream(src);
        try {
            copy(in, out);
        } finally {
            try {
                in.close();
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * Valida el APK del archivo {@code file}: los primeros 2 bytes deben ser "PK"
     * (ZIP) y el manifiesto AndroidManifest.xml debe existir dentro del ZIP, y
     * PackageManager debe poder parsearlo. Sin eso NO se debe registrar/instalar.
     * Rellena item.pkg/versionCode/versionName/label/mime y recorta item.name.
     */
    public static boolean validateApk(Context ctx, File file, NetxxusStore.Item item) {
        // Files under 1024 bytes are rejected before any parsing.
        if (file == null || !file.exists() || file.length() < 1024 || item == null) return false;
        // Firma ZIP "PK"
        if (!startsWithPK(file)) return false;
        // AndroidManifest.xml presente
        ZipFile zip = null;
        boolean hasManifest;
        try {
            zip = new ZipFile(file);
            ZipEntry manifest = zip.getEntry("AndroidManifest.xml");
            hasManifest = manifest != null;
        } catch (Throwable ignore) {
            hasManifest = false;
        } finally {
            try {
                if (zip != null) zip.close();
            } catch (Throwable ignore) {
            }
        }
        if (!hasManifest) return false;
        // PackageManager parsea el APK
        try {
            PackageManager pm = ctx.getPackageManager();
            // Returns null when the archive cannot be parsed, which is treated like a missing
            // package name.
            PackageInfo pi = pm.getPackageArchiveInfo(file.getAbsolutePath(), 0);
            if (pi == null || pi.packageName == null || pi.packageName.length() == 0) return false;
            item.pkg = pi.packageName;
            item.versionCode = versionCode(pi);
            item.versionName = pi.versionName == null ? "" : pi.versionName;
            if (pi.applicationInfo != null) {
                try {
                    // getApplicationLabel loads resources from sourceDir and publicSourceDir,
                    // which must point at the archive for an APK that is not installed; a label
                    // failure does not fail validation.
                    pi.applicationInfo.sourceDir = file.getAbsolutePath();
                    pi.applicationInfo.publicSourceDir = file.getAbsolutePath();
                    CharSequence label = pm.getApplicationLabel(pi.applicationInfo);
                    if (label != null) item.label = label.toString();
                } catch (Throwable ignore) {
                }
            }
            // The mime is set to the APK type even if the item had another one.
            item.mime = MIME_APK;
            item.name = trimmedName(item.name);
            return true;
        } catch (Throwable ignore) {
            return false;
        }
    }

    private static boolean startsWithPK(File file) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            int a = in.read();
            int b = in.read();
            // A file shorter than two bytes makes read return -1, which fails the comparison.
            return a == 'P' && b == 'K';
        } catch (Throwable ignore) {
            return false;
        } finally {
            try {
                if (in != null) in.close();
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * Compara la versión instalada con la descargada.
     * @return -1 = no instalado / otro problema, 0 = igual, 1 = descargado más
     * nuevo (actualizar), 2 = instalado más nuevo (ya actualizado).
     */
    public static int compareInstalled(Context ctx, NetxxusStore.Item item) {
        if (item == null || item.pkg == null || item.pkg.length() == 0) return -1;
        try {
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(item.pkg, 0);
            long installed = versionCode(pi);
            // For installed 10 and downloaded 12 this returns 1; for installed 12 and downloaded
            // 10 it returns 2. getPackageInfo throws when the package is not installed, which is
            // caught below as -1.
            if (installed == item.versionCode) return 0;
            if (item.versionCode > installed) return 1;
            return 2;
        } catch (Throwable ignore) {
            return -1; // no instalado
        }
    }

    private static long versionCode(PackageInfo pi) {
        // From API 28 the long version code, which includes the major version, is used; older
        // releases only have the int field.
        if (Build.VERSION.SDK_INT >= 28) {
            return pi.getLongVersionCode();
        }
        return pi.versionCode;
    }

    /**
     * Publishes through MediaStore: inserts a pending row, writes the file through the resolver,
     * clears IS_PENDING and stores the row URI in the item; on any failure the inserted row is
     * deleted so no empty entry remains.
     */
    private static final class Api29 {
        static boolean publish(Context ctx, NetxxusStore.Item item, File src, String name) {
            Uri created = null;
            try {
                String uniqueName = uniqueName(ctx, name);
                ContentValues cv = new ContentValues();
                cv.put(MediaStore.MediaColumns.DISPLAY_NAME, uniqueName);
                cv.put(MediaStore.MediaColumns.MIME_TYPE, item.mime != null && item.mime.length() > 0 ? item.mime : mimeForName(uniqueName));
                cv.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS + "/" + FOLDER);
                // IS_PENDING 1 keeps the entry hidden from other apps while it is written; it is
                // reset to 0 below only after the copy succeeds.
                cv.put(MediaStore.MediaColumns.IS_PENDING, 1);
                created = ctx.getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, cv);
                // A null insert returns false so publish falls back to the app folder.
                if (created == null) return false;
                OutputStream out = ctx.getContentResolver().openOutputStream(created);
                if (out == null) throw new Exception("sin salida");
                try {
                    copy(src, out);
                    out.flush();
                } finally {
                    try {
                        out.close();
                    } catch (Throwable ignore) {
                    }
                }
                ContentValues done = new ContentValues();
                done.put(MediaStore.MediaColumns.IS_PENDING, 0);
                ctx.getContentResolver().update(created, done, null, null);
                item.uri = created.toString();
                // path is cleared so exists, open and contentUri use the content URI.
                item.path = "";
                item.dest = "public";
                item.name = uniqueName;
                if (item.mime == null || item.mime.length() == 0) item.mime = mimeForName(uniqueName);
                // The temporary source is deleted only after the row is complete.
                src.delete();
                return true;
            } catch (Throwable ignore) {
                if (created != null) try {
                    ctx.getContentResolver().delete(created, null, null);
                } catch (Throwable ignore2) {
                }
                return false;
            }
        }

        /**
         * Collects taken names from two places, a direct listing of publicDir and a MediaStore
         * query for rows with the same RELATIVE_PATH, so names seen by only one of them are still
         * avoided; either lookup may fail silently and leave fewer names.
         */
        static String uniqueName(Context ctx, String name) {
            Set<String> taken = new HashSet<String>();
            try {
                File dir = NetxxusFiles.publicDir();
                if (dir != null) {
                    String[] files = dir.list();
                    if (files != null) for (int i = 0; i < files.length; i++) taken.add(files[i].toLowerCase(Locale.US));
                }
            } catch (Throwable ignore) {
            }
            try {
                String folder = Environment.DIRECTORY_DOWNLOADS + "/" + FOLDER;
                String[] args = new String[]{folder};
                Cursor cursor = ctx.getContentResolver().query(
                        MediaStore.Downloads.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.MediaColumns.DISPLAY_NAME},
                        MediaStore.MediaColumns.RELATIVE_PATH + "=?",
                        args,
                        null);
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            String existing = cursor.getString(0);
                            if (existing != null) taken.add(existing.toLowerCase(Locale.US));
                        }
                    } finally {
                        cursor.close();
                    }
                }
            } catch (Throwable ignore) {
            }
            return unique(name, taken);
        }
    }

    public static boolean exists(Context ctx, NetxxusStore.Item item) {
        if (item == null) return false;
        // A content URI is checked by opening it, a path by File.exists; when uri holds a content
        // URI, path is not consulted.
        if (item.uri != null && item.uri.startsWith("content://")) {
            InputStream in = null;
            try {
                in = ctx.getContentResolver().openInputStream(Uri.parse(item.uri));
                return in != null;
            } catch (Throwable ignore) {
                return false;
            } finally {
                try {
                    if (in != null) in.close();
                } catch (Throwable ignore) {
                }
            }
        }
        return item.path != null && item.path.length() > 0 && new File(item.path).exists();
    }

    public static InputStream open(Context ctx, NetxxusStore.Item item) throws Exception {
        // Same precedence as exists; the caller must close the returned stream, and an item with
        // neither value throws.
        if (item.uri != null && item.uri.startsWith("content://")) {
            InputStream in = ctx.getContentResolver().openInputStream(Uri.parse(item.uri));
            if (in == null) throw new Exception("archivo no disponible");
            return in;
        }
        if (item.path != null && item.path.length() > 0) {
            return new FileInputStream(new File(item.path));
        }
        throw new Exception("archivo no disponible");
    }

    public static long length(Context ctx, NetxxusStore.Item item) {
        if (item == null) return 0;
        // A known size wins, then the file path, then the SIZE column of the content URI; unlike
        // open, path is checked before uri here. Returns 0 when nothing is known.
        if (item.size > 0) return item.size;
        if (item.path != null && item.path.length() > 0) return new File(item.path).length();
        if (item.uri != null && item.uri.startsWith("content://")) {
            Cursor cursor = null;
            try {
                cursor = ctx.getContentResolver().query(Uri.parse(item.uri), new String[]{OpenableColumns.SIZE}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) return cursor.getLong(0);
            } catch (Throwable ignore) {
            } finally {
                if (cursor != null) try {
                    cursor.close();
                } catch (Throwable ignore) {
                }
            }
        }
        return 0;
    }

    public static Uri contentUri(NetxxusStore.Item item) {
        if (item == null) return null;
        if (item.uri != null && item.uri.startsWith("content://")) return Uri.parse(item.uri);
        if (item.path != null && item.path.length() > 0) {
            // The provider rejects this URI later if the path lies outside its allowed roots.
            return NetxxusFileProvider.uriFor(new File(item.path));
        }
        return null;
    }

    public static void delete(Context ctx, NetxxusStore.Item item) {
        if (item == null) return;
        // The content row, the file and the part file are each removed in their own try, so one
        // failure does not stop the others.
        try {
            if (item.uri != null && item.uri.startsWith("content://")) {
                ctx.getContentResolver().delete(Uri.parse(item.uri), null, null);
            }
        } catch (Throwable ignore) {
        }
        try {
            if (item.path != null && item.path.length() > 0) {
                new File(item.path).delete();
            }
        } catch (Throwable ignore) {
        }
        try {
            partFile(ctx, item.id).delete();
        } catch (Throwable ignore) {
        }
    }

    public static boolean isApk(NetxxusStore.Item item) {
        if (item == null) return false;
        // A matching mime or an '.apk' name is enough.
        if (item.mime != null && item.mime.toLowerCase(Locale.US).contains("android.package-archive")) return true;
        return (item.name != null && item.name.toLowerCase(Locale.US).endsWith(".apk"));
    }

    public static boolean isApkName(String name) {
        return name != null && name.toLowerCase(Locale.US).endsWith(".apk");
    }

    public static String trimmedName(String name) {
        if (name == null) return "";
        name = name.trim();
        if (name.length() == 0) return "";
        return name;
    }

    public static String mimeForName(String name) {
        String n = name == null ? "" : name.toLowerCase(Locale.US);
        if (n.endsWith(".apk")) return MIME_APK;
        if (n.endsWith(".zip")) return "application/zip";
        return "application/octet-stream";
    }

    public static String formatSize(long bytes) {
        // For 1536 this gives '2 KB' (1.5 rounded with no decimals), and 5242880 gives '5.0 MB';
        // zero and negative sizes show '0 B'.
        if (bytes <= 0) return "0 B";
        if (bytes < 1024) return bytes + " B";
        if (bytes < 1024 * 1024) return String.format(Locale.US, "%.0f KB", bytes / 1024.0);
        if (bytes < 1024 * 1024 * 1024) return String.format(Locale.US, "%.1f MB", bytes / (1024.0 * 1024.0));
        return String.format(Locale.US, "%.2f GB", bytes / (1024.0 * 1024.0 * 1024.0));
    }

    public static boolean isMounted() {
        // True only when external storage is mounted with read and write access.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

}
