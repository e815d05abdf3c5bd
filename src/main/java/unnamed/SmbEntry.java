package unnamed;

import jcifs.smb.SmbFile;

/**
 * One row of an SMB folder listing (name without the trailing "/", size 0 for folders, modification time
 * in epoch ms or 0); the file browser's path stack holds the opened folders as entries too.
 */
public final class SmbEntry {
    public final SmbFile file;
    public final String name;
    public final boolean isDir;
    public final long size;
    public final long modified;

    public SmbEntry(SmbFile file, String name, boolean isDir, long size, long modified) {
        this.file = file;
        this.name = name;
        this.isDir = isDir;
        this.size = size;
        this.modified = modified;
    }
}
