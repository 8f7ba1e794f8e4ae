package unnamed;

/**
 * Supported file extensions.
 */
public enum FileExtension {
	JSON(".json"),
	ZIP(".zip");

	public final String extension;

	FileExtension(String extension) {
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
