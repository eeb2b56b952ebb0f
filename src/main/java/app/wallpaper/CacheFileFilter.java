package app.wallpaper;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the cached images (*.img) only, so the trim never counts or deletes the online index or
 * a download still being written (*.tmp).
 */
public final class CacheFileFilter implements FileFilter {
    @Override
    public final boolean accept(File file) {
        return file.isFile() && file.getName().endsWith(".img");
    }
}
