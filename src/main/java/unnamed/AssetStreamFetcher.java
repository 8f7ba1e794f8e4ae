/*
 * Opens an asset as a raw InputStream. It supplies the stream-specific open, close and data-class
 * steps to the asset fetching in the base class.
 */
package unnamed;

import android.content.res.AssetManager;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InputStream;

/**
 * Fetches an {@link InputStream} from an asset path.
 */
public class AssetStreamFetcher extends AssetFetcherBase<InputStream> {

  public AssetStreamFetcher(AssetManager assetManager, String assetPath) {
    super(assetManager, assetPath);
  }

  @NonNull
  @Override
  public Class<InputStream> getDataClass() {
    return InputStream.class;
  }

  @Override
  public InputStream loadData(AssetManager assetManager, String path) throws IOException {
    // The path is relative to the assets root. A missing asset makes open throw an IOException.
    return assetManager.open(path);
  }

  @Override
  public void closeStream(InputStream data) throws IOException {
    data.close();
  }

}
