package unnamed;

/**
 * Supported file extensions.
 */
public enum FileType2 {
	JSON(".json"),
	ZIP(".zip");

	public final String extension;

	FileType2(String extension) {
		this.extension = extension;
	}

	/** Returns the extension to use for temporary files of this type. */
	public String getTempName() {
		// For example, JSON gives ".temp.json".
		return ".temp" + extension;
	}

	@Override
	public String toString() {
		return extension;
	}
}
