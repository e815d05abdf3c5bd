// Stand-in for AndroidX core's FileProvider (Google's repository is not served here).
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Shares the app's own files as content://authority/root/path URIs. The roots are the files,
 * cache and external files directories (the paths the app writes to); a file elsewhere is refused.
 */
public class FileProvider extends ContentProvider {
    /**
     * Fixed roots and names, unlike AndroidX, which reads the roots and their names from the XML
     * paths resource named in the provider's meta-data.
     */
    private static final String[] ROOT_NAMES = {"files", "cache", "external_files"};

    private static File[] roots(Context context) {
        return new File[] {context.getFilesDir(), context.getCacheDir(), context.getExternalFilesDir(null)};
    }

    public static Uri getUriForFile(Context context, String authority, File file) {
        String path;
        try {
            path = file.getCanonicalPath();
        } catch (IOException e) {
            throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
        }
        File[] roots = roots(context);
        for (int i = 0; i < roots.length; i++) {
            if (roots[i] == null) {
                continue;
            }
            String rootPath;
            try {
                rootPath = roots[i].getCanonicalPath();
            } catch (IOException e) {
                continue;
            }
            if (path.startsWith(rootPath + File.separator)) {
                String relative = path.substring(rootPath.length() + 1);
                return new Uri.Builder().scheme("content").authority(authority)
                        .appendPath(ROOT_NAMES[i]).appendEncodedPath(Uri.encode(relative, "/")).build();
            }
        }
        throw new IllegalArgumentException("Failed to find configured root that contains " + path);
    }

    private File fileForUri(Uri uri) throws FileNotFoundException {
        java.util.List<String> segments = uri.getPathSegments();
        if (segments.isEmpty()) {
            throw new FileNotFoundException("No root in " + uri);
        }
        File[] roots = roots(getContext());
        for (int i = 0; i < ROOT_NAMES.length; i++) {
            if (ROOT_NAMES[i].equals(segments.get(0)) && roots[i] != null) {
                File file = new File(roots[i], String.join(File.separator, segments.subList(1, segments.size())));
                try {
                    if (!file.getCanonicalPath().startsWith(roots[i].getCanonicalPath() + File.separator)) {
                        throw new SecurityException("Resolved path jumped beyond configured root");
                    }
                } catch (IOException e) {
                    throw new FileNotFoundException(e.getMessage());
                }
                return file;
            }
        }
        throw new FileNotFoundException("Unknown root in " + uri);
    }

    /**
     * No attachInfo check here, unlike AndroidX, which throws SecurityException when the provider
     * is exported or does not grant URI permissions.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return ParcelFileDescriptor.open(fileForUri(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        String name = uri.getLastPathSegment();
        int dot = name == null ? -1 : name.lastIndexOf('.');
        if (dot >= 0) {
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
            if (type != null) {
                return type;
            }
        }
        return "application/octet-stream";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file;
        try {
            file = fileForUri(uri);
        } catch (FileNotFoundException e) {
            return null;
        }
        // The projection is ignored and both columns always come back, whereas AndroidX returns
        // only the requested columns.
        MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
        cursor.addRow(new Object[] {file.getName(), file.length()});
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        try {
            return fileForUri(uri).delete() ? 1 : 0;
        } catch (FileNotFoundException e) {
            return 0;
        }
    }
}
