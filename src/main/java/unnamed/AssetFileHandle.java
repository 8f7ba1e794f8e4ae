/*
 * Wraps a file path as a handle that reads Internal files from the Android AssetManager and hands
 * every other kind, and every call it does not override, to FileHandle. child and parent build new
 * handles that share the same AssetManager and kind, so a tree of handles resolves against one
 * asset source. Backslashes become slashes so asset paths use one separator.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AssetFileHandle extends FileHandle {
	public final AssetManager assetManager;

	public AssetFileHandle (AssetManager assets, String fileName, FileKind type) {
		super(fileName.replace('\\', '/'), type);
		assetManager = assets;
	}

	public AssetFileHandle (AssetManager assets, File file, FileKind type) {
		super(file, type);
		assetManager = assets;
	}

	@Override
	public FileHandle child (String name) {
		name = name.replace('\\', '/');
		// With an empty path, new File(file, name) would resolve name against the default parent
		// and give an absolute path such as /name, so the bare name is used instead.
		if (file.getPath().length() == 0) return new AssetFileHandle(assetManager, new File(name), type);
		return new AssetFileHandle(assetManager, new File(file, name), type);
	}

	@Override
	public FileHandle parent () {
		File parent = file.getParentFile();
		// A top-level path has no parent, so the root is used for Absolute handles and the empty
		// path for all other kinds.
		if (parent == null) {
			if (type == FileKind.Absolute)
				parent = new File("/");
			else
				parent = new File("");
		}
		return new AssetFileHandle(assetManager, parent, type);
	}

	@Override
	public InputStream read () {
		if (type == FileKind.Internal) {
			try {
				return assetManager.open(file.getPath());
			} catch (IOException ex) {
				throw new FileException("Error reading file: " + file + " (" + type + ")", ex);
			}
		}
		return super.read();
	}

	@Override
	public boolean exists () {
		// A file opens as a stream. A directory has no stream, so listing is tried next, and both
		// an empty directory and a missing one report false.
		if (type == FileKind.Internal) {
			String fileName = file.getPath();
			try {
				assetManager.open(fileName).close();
				return true;
			} catch (Exception e1) {
				try {
					return assetManager.list(fileName).length > 0;
				} catch (Exception e2) {
					return false;
				}
			}
		}
		return super.exists();
	}

	@Override
	public File file () {
		if (type == FileKind.Local) return new File(Gdx.GdxFiles.getLocalStoragePath(), file.getPath());
		return super.file();
	}

	@Override
	public long length2 () {
		if (type == FileKind.Internal) {
			AssetFileDescriptor fileDescriptor = null;
			try {
				// openFd fails on compressed assets. That IOException is swallowed, and the length
				// then comes from FileHandle's length2.
				fileDescriptor = assetManager.openFd(file.getPath());
				return fileDescriptor.getLength();
			} catch (IOException ignored) {
			} finally {
				if (fileDescriptor != null) {
					try {
						fileDescriptor.close();
					} catch (IOException ignored) {
					}
				}
			}
		}
		return super.length2();
	}
}
