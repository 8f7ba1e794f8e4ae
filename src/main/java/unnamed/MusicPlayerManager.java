/*
 * Plays sounds from raw resources or from URLs cached on disk, keeping one StatefulMediaPlayer per
 * key (an Integer resource id or a URL string) in playersByKey. The play methods take a player
 * from prepareRawPlayer or preparePlayer and set looping and volume, and prepareAsync then leads
 * to onPrepared, which starts playback. An uncached URL is first downloaded by downloadToCache,
 * whose success callback sets the source and prepares the player. A non-looping sound that
 * finishes calls stop, and stop and releaseAll release players except those whose key is also in
 * sharedPlayers. The single instance is created lazily by getInstance.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MusicPlayerManager implements MediaPlayer.OnPreparedListener {
    public static MusicPlayerManager instance;

    public static MusicPlayerManager getInstance() {
        if (instance == null) {
            instance = new MusicPlayerManager();
        }

        return instance;
    }

    /**
     * Holds the players in use, keyed by autoboxed resource id or URL; stop removes one entry and
     * releaseAll empties the map.
     */
    public Map<Object, StatefulMediaPlayer> playersByKey = new HashMap<>();
    // 这里的播放器在停止时不会被释放，复用前会先 reset
    public Map<Object, StatefulMediaPlayer> sharedPlayers = new HashMap<>();

    /**
     * A player whose stop throws is still released; the map is cleared afterwards.
     */
    public void releaseAll() {
        try {
            Set<Object> keys = playersByKey.keySet();
            for (Object key : keys) {
                StatefulMediaPlayer player = playersByKey.get(key);
                if (player != null) {
                    try {
                        player.stop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!sharedPlayers.containsKey(key) && player != null) {
                    player.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This runs even when the loop above throws, so the map never keeps entries for players
        // that were already released.
        playersByKey.clear();
    }

    public void playRaw(Context context, int resId, boolean loop) {
        playRaw(context, resId, loop, 1.0f);
    }

    public void playRaw(Context context, int resId, boolean loop, float volume) {
        playRaw(context, resId, loop, volume, null);
    }

    public void playRaw(Context context, int resId, boolean loop, float volume, CompletionListener completionListener) {
        StatefulMediaPlayer player = prepareRawPlayer(context, resId, completionListener);
        // Null only when openRawResourceFd returned null for the resource.
        if (player != null) {
            try {
                if (!player.isPlaying()) {
                    player.setLooping(loop);
                    player.setVolume(volume, volume);
                    try {
                        player.setOnPreparedListener(this);
                        // This returns at once; this manager's onPrepared starts the sound when
                        // preparation ends.
                        player.prepareAsync();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void playUrl(Context context, String url, boolean loop) {
        playUrl(context, url, loop, 1.0f, null);
    }

    public void playUrl(Context context, String url, boolean loop, float volume, CompletionListener completionListener) {
        StatefulMediaPlayer player = preparePlayer(context, url, completionListener);
        // Clears the stopped flag left by an earlier stop, because the download success callback
        // skips players still flagged as stopped.
        player.setStopped(false);
        if (player != null) {
            try {
                if (!player.isPlaying()) {
                    player.setLooping(loop);
                    player.setVolume(volume, volume);
                    try {
                        player.setOnPreparedListener(this);
                        // 仍在下载时，由下载完成回调负责 prepare
                        if (!player.isDownloading()) {
                            player.prepareAsync();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void stop(Object key) {
        StatefulMediaPlayer player = playersByKey.get(key);
        if (player != null) {
            try {
                try {
                    player.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The flag tells a still-running download not to prepare this player; once the
                // entry is removed, a second stop on the same key does nothing.
                player.setStopped(true);
                playersByKey.remove(key);
                if (!sharedPlayers.containsKey(key)) {
                    player.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks in the active map, then the shared map, then makes a new player. A player that is
     * found already holds a data source and must be reset, while a new one is idle and needs no
     * reset. Example: the first play of resource 5 creates a player under key 5, and a second play
     * while it is still mapped resets that same player and loads the resource again.
     */
    public final StatefulMediaPlayer prepareRawPlayer(final Context context, final int resId, final CompletionListener completionListener) {
        boolean shouldReset = true;
        StatefulMediaPlayer player = playersByKey.get(resId);
        if (player == null) {
            player = sharedPlayers.get(resId);
            if (player == null) {
                player = new StatefulMediaPlayer();
                shouldReset = false;
            }

            // A shared player is mapped too, so that stop and the completion listener can find it
            // by key.
            playersByKey.put(resId, player);
        }

        try {
            if (shouldReset) {
                player.reset();
            }

            Resources res = context.getResources();
            AssetFileDescriptor resDes = res.openRawResourceFd(resId);
            if (resDes == null) {
                return null;
            }
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The offset and length select the resource's bytes inside the package file, so the
            // descriptor can be closed once the source is set.
            player.setDataSource(resDes.getFileDescriptor(), resDes.getStartOffset(), resDes.getLength());
            resDes.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Looping players are skipped here; a finished non-looping sound is stopped and unmapped
        // before the caller's listener runs.
        player.setOnCompletionListener(mp -> {
            if (!mp.isLooping()) {
                stop(resId);

                if (completionListener != null) {
                    completionListener.onComplete();
                }
            }
        });

        return player;
    }

    /**
     * Follows the same lookup as prepareRawPlayer, resetting any player that is found. The URL is
     * both the key and the seed of the cache file name: a cached file becomes the data source
     * directly; otherwise a download starts and the player is flagged as downloading so that
     * playUrl does not prepare it.
     */
    public final StatefulMediaPlayer preparePlayer(final Context context, final String key, final CompletionListener completionListener) {
        boolean needLoad = false;
        StatefulMediaPlayer player = playersByKey.get(key);
        if (player == null) {
            player = sharedPlayers.get(key);
            if (player == null) {
                player = new StatefulMediaPlayer();
            } else {
                needLoad = true;
            }

            playersByKey.put(key, player);
        } else {
            needLoad = true;
        }

        if (needLoad) {
            player.reset();
        }

        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        try {
            String filePath = getCachedFilePath(context, key);
            Logger.log("MusicPlayerUtils", "音频命中缓存：" + key);
            if (filePath != null) {
                player.setDataSource(filePath);
            } else {
                downloadToCache(context, key);
                player.setDownloading(true);
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        player.setOnCompletionListener(mp -> {
            if (!mp.isLooping()) {
                stop(key);

                if (completionListener != null) {
                    completionListener.onComplete();
                }
            }
        });

        return player;
    }

    public final void downloadToCache(Context context, String key) {
        String suffix = FileNameUtils.toFileName(key);
        // Builds the same path that getCachedFilePath checks, so a later play of this URL reads
        // the file from disk.
        String fileName = context.getFilesDir() + "/cache/" + suffix;
        FileDownloader.download(key, fileName, new FileDownloader.DownloadCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onError(String s) {
                Logger.log("MusicPlayerUtils", s);
            }

            @Override
            public void onSuccess(String location) {
                // Looked up again when the download completes, because the player may have been
                // stopped and unmapped meanwhile; in that case the file stays cached but nothing
                // plays.
                StatefulMediaPlayer player = playersByKey.get(key);
                if (player != null && !player.isStopped()) {
                    try {
                        player.setDownloading(false);
                        player.setDataSource(location); // 通过下载，得到了缓存数据，所以更新数据源即可
                        player.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public final String getCachedFilePath(Context context, String key) {
        String suffix = FileNameUtils.toFileName(key);
        String fileName = context.getFilesDir() + "/cache/" + suffix;
        File file = new File(fileName);
        // Null when no file exists at the derived path, which sends preparePlayer down the
        // download branch.
        if (file.exists()) {
            return fileName;
        }
        return null;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        try {
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after a non-looping sound has ended and its player has been stopped.
     */
    public interface CompletionListener {
        void onComplete();
    }
}
