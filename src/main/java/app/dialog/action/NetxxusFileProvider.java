/*
 * Serves downloaded files to other apps through content URIs whose last path segment is the
 * URL-safe Base64 of an absolute path. uriFor builds such a URI. openFile, getType and query all
 * go through resolve, which decodes the segment, requires the canonical path to lie under the
 * public Downloads/Netxxus folder or one of the app's two downloads folders, and requires an
 * existing regular file. Files are opened read-only whatever mode is requested, and insert, delete
 * and update change nothing.
 */
package app.dialog.action;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.util.Base64;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Expone los archivos de Netxxus (Downloads/Netxxus y downloads de app)
 * como content://, siempre con permiso de solo lectura.
 *
 * Las rutas se codifican de forma reversible en Base64 (url-safe), sin tabla
 * de prefijos pre-registrada; la comprobacion real se hace contra directorios
 * canonicos permitidos.
 */
public final class NetxxusFileProvider extends ContentProvider {

    public static final String AUTHORITY = "com.netxxus.launcher.netxxusfiles";

    public static Uri uriFor(File file) {
        if (file == null) return null;
        // URL_SAFE swaps '+' and '/' for '-' and '_', and NO_PADDING and NO_WRAP drop '=' and line
        // breaks, so the token stays a single path segment; the path "/a", for example, becomes
        // "L2E".
        String token = Base64.encodeToString(file.getAbsolutePath().getBytes(), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        return Uri.parse("content://" + AUTHORITY + "/f/" + token);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    private File resolve(Uri uri) throws FileNotFoundException {
        if (uri == null) throw new FileNotFoundException("uri vacía");
        String token = uri.getLastPathSegment();
        if (token == null || token.length() == 0) throw new FileNotFoundException("sin ruta");
        String path;
        try {
            // The flags must match those in uriFor; any decode failure, such as a bad character,
            // becomes FileNotFoundException.
            path = new String(Base64.decode(token, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP), "UTF-8");
        } catch (Throwable e) {
            throw new FileNotFoundException("ruta inválida");
        }
        File file = new File(path);
        // The root check runs before the existence check, so a path outside the roots fails with
        // the same message whether or not it exists.
        if (!allowed(file)) throw new FileNotFoundException("fuera de ruta");
        if (!file.exists() || !file.isFile()) throw new FileNotFoundException("archivo inexistente");
        return file;
    }

    private boolean allowed(File file) {
        try {
            // The canonical path resolves '..' and symbolic links, so a path is compared by where
            // it really points; any error, including a null context, returns false.
            String target = file.getCanonicalPath();
            File publicDir = NetxxusFiles.publicDir();
            if (publicDir != null && under(target, publicDir.getCanonicalPath())) return true;
            File appDir = getContext().getExternalFilesDir("downloads");
            if (appDir != null && under(target, appDir.getCanonicalPath())) return true;
            return under(target, new File(getContext().getFilesDir(), "downloads").getCanonicalPath());
        } catch (Throwable e) {
            return false;
        }
    }

    private static boolean under(String target, String base) {
        if (target == null || base == null) return false;
        // Appending the separator keeps a sibling such as '/d/dl2/f' from matching base '/d/dl'; a
        // target equal to the base passes here but then fails isFile in resolve.
        return target.equals(base) || target.startsWith(base + File.separator);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(resolve(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        try {
            return NetxxusFiles.mimeForName(resolve(uri).getName());
        } catch (Throwable e) {
            // When resolve fails the APK type is still returned instead of null.
            return "application/vnd.android.package-archive";
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        try {
            File file = resolve(uri);
            // A null projection yields the name and size columns; any other requested column gets
            // a null value.
            String[] columns = projection == null
                    ? new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE}
                    : projection;
            MatrixCursor cursor = new MatrixCursor(columns);
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                if (OpenableColumns.SIZE.equals(columns[i])) row[i] = file.length();
                else if (OpenableColumns.DISPLAY_NAME.equals(columns[i])) row[i] = file.getName();
                else row[i] = null;
            }
            cursor.addRow(row);
            return cursor;
        } catch (Throwable e) {
            // Any failure, including an unresolvable URI, yields a null cursor instead of an
            // exception.
            return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
