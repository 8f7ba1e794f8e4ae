/*
 * Plays voice clips from URLs through one shared MediaPlayer, downloading each clip into the app
 * files directory unless a cached local copy is known. play() either hands a cached path to
 * startPlayback() or calls download(), whose success callback runs markDownloaded() and then
 * startPlayback(); the prepared callback then starts the player, the progress timer and
 * recordPlay(). The cache is a URL-to-entry map plus a recency list, most recent first, stored as
 * JSON in KeyValueStore and trimmed to 15 URLs. init() must run before play(), and audio focus
 * changes drive stop, pause and resume through playerEventListener.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.ralrelio.xiaodupi.model.base.IModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class VoicePlayer {
    /**
     * KeyValueStore key of the whole cache JSON, which holds an array of URLs under voiceIndexKey
     * and an object mapping each URL to its entry under voiceInfoKey.
     */
    public static String speechInfoKey = "SpeechInfoKey";
    public static String voiceIndexKey = "voiceIndex";
    public static String voiceInfoKey = "voiceInfo";
    /**
     * Field names used by CacheEntry.toJson() and the JSON constructor for one entry.
     */
    public static String localPathKey = "local_path";
    public static String playTimesKey = "play_times";
    public static String downloadTimeKey = "download_time";
    public static String latestPlayTimeKey = "latest_play_time";

    public static String voiceInfoDir = "voiceInfo";

    public Context context;

    public Timer timer;
    public TimerTask timerTask;
    /**
     * pause() sets both flags; suspend() sets only paused, so userPaused marks the pause that a
     * regained audio focus undoes.
     */
    public boolean paused = false;
    public boolean userPaused = false;
    /**
     * True from play() until the clip is prepared or the download ends, fails or is cancelled;
     * isCurrent() depends on it.
     */
    public boolean loading = false;
    /**
     * Set false by play() and true again by stop() or on completion; once true, the progress task
     * cancels its timer.
     */
    public boolean idle = true;

    public MediaPlayer mediaPlayer;
    /**
     * cacheMap holds both finished entries and a pending download's entry; cacheList orders URLs
     * by last play, newest at index 0, and trimCache() removes from its tail.
     */
    public Map<String, CacheEntry> cacheMap = new HashMap<>();
    public List<String> cacheList = new ArrayList<>();

    /**
     * Milliseconds between progress callbacks.
     */
    public int timerInterval = 500;
    public PlaybackCallback listener;
    /**
     * Null before the first play and an empty string after stop() or a switch in play(); it also
     * serves as the audio focus tag.
     */
    public String currentUrl;

    public static VoicePlayer instance;

    /**
     * Lazily creates one shared instance under the class lock; release() clears it, so the next
     * call builds a fresh one that needs init() again.
     */
    public static synchronized VoicePlayer getInstance() {
        if (instance == null) {
            instance = new SpeechUtils();
        }
        return instance;
    }

    /**
     * Loads the persisted cache before any play() so hasLocalFile() can find earlier downloads.
     */
    public void init(Context context) {
        this.context = context;
        Logger.logWithTag("SpeechUtils", "loadInitData");
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        restoreCache(KeyValueStore.get(speechInfoKey, ""));
        // Playback asks the focus manager for focus, and only zzq's start sets it up otherwise.
        AudioFocusManager.INSTANCE.initManager(context.getApplicationContext());
        AudioFocusManager.INSTANCE.bindFocusListener(playerEventListener);
    }

    /**
     * Permanent focus loss stops playback and transient loss pauses it; a regained focus resumes
     * only when userPaused is set, which pause() does and suspend() does not.
     */
    public Function1<Integer, Unit> playerEventListener = it -> {
        switch (it) {
            case AudioManager.AUDIOFOCUS_LOSS: {
                stop();
                break;
            }
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK: {
                pause();
                break;
            }
            case AudioManager.AUDIOFOCUS_GAIN: {
                if (userPaused) {
                    resume();
                }
            }
        }
        // Returns null in place of Kotlin's Unit.
        return null;
    };

    public void play(String url) {
        if (context == null) {
            Logger.log("语音播放失败，context为空");
            return;
        }
        // A URL still downloading or preparing is not started again.
        if (loading && currentUrl.equals(url)) {
            return;
        }
        // Playing now means stop(), which also cancels an unfinished download of the current URL
        // and clears currentUrl.
        if(isPlayingNow()) {
            stop();
        } else {
            if (currentUrl != null && !currentUrl.equals(url)) {
                CacheEntry cacheEntry = cacheMap.get(currentUrl);
                if (cacheEntry != null && !cacheEntry.finished && cacheEntry.task != null) {
                    cacheEntry.task.cancel();
                }
            }
            // A paused clip still holds its focus tag; it is given up before the URL is forgotten.
            AudioFocusManager.INSTANCE.cancelFocus(currentUrl);
            currentUrl = "";
        }
        // Checked after the old clip is stopped, so a null or empty URL just ends current
        // playback.
        if (url == null || url.length() == 0) {
            Logger.logWithTag("SpeechUtils", "url为空");
            return;
        }

        // Fresh state for the new clip, set before startPlayback() or download() so their
        // callbacks see the new currentUrl.
        paused = false;
        userPaused = false;
        loading = true;
        idle = false;
        currentUrl = url;

        if (hasLocalFile(url)) {
            startPlayback(cacheMap.get(url).localPath);
        } else {
            download(url);
        }


        Logger.logWithTag("SpeechUtils", "play");
    }


    /**
     * Plays a file directly without cache lookup or flag changes; currentUrl is left as is, so the
     * prepared callback requests focus and records a play under that URL.
     */
    public void playFile(File file) {
        startPlayback(file.getAbsolutePath());
    }

    /**
     * Rebuilds the map and list from the saved JSON, keeping the saved URL order; every restored
     * entry is marked finished. An empty string skips parsing but still trims.
     */
    public final void restoreCache(String content) {
        try {
            if (!TextUtils.isEmpty(content)) {
                JSONObject json = new JSONObject(content);
                JSONArray indexJson = IModel.optJSONArray(json, voiceIndexKey);
                JSONObject infoJson = IModel.optJSONObject(json, voiceInfoKey);
                cacheMap.clear();
                cacheList.clear();
                for(int i = 0; i < indexJson.length(); i++) {
                    String url = indexJson.getString(i);
                    cacheList.add(url);
                    JSONObject entryJson = IModel.optJSONObject(infoJson, url);
                    CacheEntry entry = new CacheEntry(entryJson);
                    cacheMap.put(url, entry);
                }
            }
            trimCache();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Preparation is asynchronous: the prepared listener starts playback, and the completion
     * listener marks the player idle and releases focus. A failing setDataSource is only printed,
     * which leaves loading true.
     */
    public final void startPlayback(String path) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(mp -> {
                AudioFocusManager.INSTANCE.requestFocus(currentUrl, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
                mediaPlayer.start();
                startProgressTimer();
                loading = false;
                if (listener != null) {
                    listener.onPrepared(currentUrl);
                }
                recordPlay();
            });
            mediaPlayer.setOnCompletionListener(mp -> {
                Logger.logWithTag("SpeechUtils", "播完了");
                idle = true;
                paused = false;
                userPaused = false;
                AudioFocusManager.INSTANCE.cancelFocus(currentUrl);
                if (listener != null) {
                    listener.onComplete(currentUrl);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The file is named after the last path segment of the URL. For ".../a/b.mp3" it is
     * voiceInfo/b.mp3 under the app files dir, unless the server names the file (auto-rename).
     */
    public final void download(final String url) {
        final String voiceDir = getVoiceDir();
        String[] strs = url.split("/");
        final String fileName = strs[strs.length - 1];

        // getVoiceDir() returns an empty string when the directory could not be created; then
        // nothing is downloaded and loading stays true.
        if (voiceDir.length() > 0) {
            if (listener != null) {
                listener.onStart2(url);
            }
            File file = new File(voiceDir, fileName);
            RequestParams params = new RequestParams(url);
            params.setAutoRename(true);
            params.setSaveFilePath(file.toString());

            // xUtils runs the request in the background and reports through this callback; the
            // returned handle is kept so stop() and play() can cancel it.
            Callback.Cancelable cancelable = org.xutils.x.http().get(params, new Callback.ProgressCallback<File>() {

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    loading = false;
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Logger.log("语音下载失败：");
                    ex.printStackTrace();
                    loading = false;
                    if (listener != null) {
                        listener.onError2(url, "语音下载失败了哦");
                    }
                }

                @Override
                public void onFinished() {
                    loading = false;
                }

                @Override
                public void onLoading(long total, long current, boolean isDownloading) {
                    loading = true;
                    // A fraction from 0 to 1: 512 of 2048 bytes gives 0.25.
                    float progress = current / (float) total;
                    if (listener != null) {
                        listener.onDownloadProgress(progress);
                    }
                }

                @Override
                public void onSuccess(File result) {
                    Logger.log("语音下载完毕");
                    // Playback starts from here only while the entry made below still exists.
                    markDownloaded(url, result.getAbsolutePath());
                }

                @Override
                public void onWaiting() {

                }

                @Override
                public void onStarted() {
                    loading = true;
                }
            });

            // Registered as unfinished, so saveCache() skips it, hasLocalFile() is false and
            // stop() or play() can cancel the task.
            CacheEntry entry = new CacheEntry();
            entry.task = cancelable;
            entry.finished = false;
            cacheMap.put(url, entry);
        } else {
            Logger.log("----语音路径获取失败----");
        }
    }

    /**
     * Moves the current URL to the front of the recency list, persists the cache and trims it.
     * URLs without an entry are only removed from the list, not re-added.
     */
    public final void recordPlay() {
        int index = 0;
        for(index = 0; index < cacheList.size(); index++) {
            String value = cacheList.get(index);
            if (value.equals(currentUrl)) {
                cacheList.remove(index);
                break;
            }
        }
        CacheEntry entry = cacheMap.get(currentUrl);
        if (entry != null) {
            entry.latestPlayTime = (int) System.currentTimeMillis();
            cacheList.add(0, currentUrl);
            saveCache();
            trimCache();
        }
    }

    /**
     * Does nothing when stop() has already removed the entry, so a download that completes after
     * stopping is not played.
     */
    public final void markDownloaded(String url, String localPath) {
        CacheEntry entry = cacheMap.get(url);
        if(entry != null) {
            entry.finished = true;
            entry.task = null;
            entry.localPath = localPath;
            entry.playTimes = 0;
            entry.downloadTime = (int) System.currentTimeMillis();
            cacheMap.put(url, entry);
            saveCache();
            startPlayback(localPath);
        }
    }

    /**
     * True only for an entry with a non-empty localPath; the file itself is not checked.
     */
    public final boolean hasLocalFile(String url) {
        CacheEntry entry = cacheMap.get(url);
        if(entry != null && entry.localPath != null && entry.localPath.length() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Replaces any running timer so only one task reports progress. The task fires at once and
     * then every timerInterval ms.
     */
    public final void startProgressTimer() {
        if(timer != null) {
            timer.cancel();
            timerTask.cancel();
        }
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Once paused, user-paused or idle, the timer is cancelled, and this last run
                // still reports progress 0 when the player is not playing.
                if(paused || userPaused || idle) {
                    timer.cancel();
                    timer = null;
                    timerTask.cancel();
                    timerTask = null;
                }
                int progress = 0;
                if(mediaPlayer != null && mediaPlayer.isPlaying()) {
                    int duration = mediaPlayer.getDuration();
                    // Percent of the clip played: 30000 ms of 120000 ms gives 25.
                    progress = (int)((float) mediaPlayer.getCurrentPosition() / duration * 100);
                }
                if (listener != null) {
                    listener.onProgress(progress);
                }
            }
        };
        timer.schedule(timerTask, 0, timerInterval);
    }

    /**
     * Works only while the player is actually playing, so a clip that is still loading cannot be
     * paused.
     */
    public void pause() {
        if(mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            paused = true;
            userPaused = true;
            if (listener != null) {
                listener.onPause2(currentUrl);
            }
        }
    }

    /**
     * The old userPaused value reaches onStateChanged before both flags are cleared; the progress
     * timer is restarted because pausing ended it.
     */
    public void resume() {
        if(mediaPlayer != null) {
            AudioFocusManager.INSTANCE.requestFocus(currentUrl, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            mediaPlayer.start();
            if (listener != null) {
                listener.onStateChanged(currentUrl, userPaused);
            }
            paused = false;
            userPaused = false;
            startProgressTimer();
        }
    }

    /**
     * Focus is released before the player stops, and currentUrl is cleared last so the listener
     * still gets the stopped URL.
     */
    public void stop() {
        if(mediaPlayer != null) {
            AudioFocusManager.INSTANCE.cancelFocus(currentUrl);
            mediaPlayer.stop();
            paused = false;
            userPaused = false;
            idle = true;
            CacheEntry entry = cacheMap.get(currentUrl);
            // An unfinished entry is a pending download: its task is cancelled and the entry is
            // dropped from both the list and the map.
            if (entry != null && !entry.finished) {
                entry.task.cancel();
                if (cacheList.contains(currentUrl)) {
                    cacheList.remove(currentUrl);
                }
                cacheMap.remove(currentUrl);
            }
            if (listener != null) {
                listener.onStop2(currentUrl);
            }
            currentUrl = "";
        }
    }

    /**
     * Writes only finished entries, in recency order, and replaces the whole stored value each
     * time.
     */
    public final void saveCache() {
        JSONObject json = new JSONObject();
        JSONObject infoJson = new JSONObject();
        JSONArray indexJson = new JSONArray();

        for (int i = 0; i < cacheList.size(); i++) {
            String url = cacheList.get(i);
            CacheEntry cacheEntry = cacheMap.get(url);
            if (cacheEntry.finished) {
                indexJson.put(url);
                try {
                    infoJson.put(url, cacheEntry.toJson());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        try {
            json.put(voiceIndexKey, indexJson);
            json.put(voiceInfoKey, infoJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String str = json.toString();
        KeyValueStore.put(speechInfoKey, str);
    }


    /**
     * Keeps at most 15 URLs; with 17, the loop runs twice and each pass takes the oldest URL at
     * the list's tail.
     */
    public final void trimCache() {
        // 控制缓存最大数量
        int maxCache = 15;
        if(cacheList.size() > maxCache) {
            int trimCount = cacheList.size() - maxCache;
            for(int i = 0; i < trimCount; i++) {
                String url = cacheList.get(cacheList.size() - 1);
                CacheEntry entry = cacheMap.get(url);
                File file = new File(entry.localPath);
                if(file.exists() && file.isFile()) {
                    boolean isSuccess = file.delete();
                    Logger.log("清除缓存文件：" + url + "isSuccess: " + isSuccess);
                    // An entry leaves the cache only when its file existed and was deleted.
                    if(isSuccess) {
                        cacheList.remove(url);
                        cacheMap.remove(url);
                        saveCache();
                    }
                }
            }
        }
    }

    public void setListener(PlaybackCallback listener) {
        this.listener = listener;
    }

    /**
     * Clears the listener only when the caller passes the one currently set.
     */
    public void removeListener(PlaybackCallback listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    /**
     * After release() the player is null and the shared instance cleared, so the object cannot be
     * used to play again.
     */
    public void release() {
        if(mediaPlayer != null) {
            // stop() cancels a pending download and lets the progress timer end itself.
            stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        context = null;
        instance = null;

        AudioFocusManager.INSTANCE.unbindFocusListener(playerEventListener);
    }

    /**
     * Creates the directory on first use; an empty return value means mkdirs() failed.
     */
    public final String getVoiceDir() {
        String voiceDir = context.getFilesDir() + "/" + voiceInfoDir;
        File voiceFile = new File(voiceDir);
        if(!voiceFile.exists()) {
            boolean result = voiceFile.mkdirs();
            if(result) {
                Logger.log("创建本地语音下载路径");
            } else {
                voiceDir = "";
            }
        }
        return voiceDir;
    }

    /**
     * MediaPlayer's duration in ms, or 0 when released.
     */
    public int getDuration2() {
        if(mediaPlayer != null) {
            return mediaPlayer.getDuration();
        }
        return 0;
    }

    /**
     * False while paused or user-paused, even before the player is asked.
     */
    public boolean isPlayingNow() {
        if(mediaPlayer != null && !paused && !userPaused) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    /**
     * True only for the given URL while it is current and actually playing.
     */
    public boolean isPlayingUrl(String url) {
        if(currentUrl == null || currentUrl.length() <= 0) {
            return false;
        }
        if(mediaPlayer != null && !paused && !userPaused && currentUrl.equals(url)) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isUserPaused() {
        return userPaused;
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * True only while the given URL is current and still downloading or preparing.
     */
    public boolean isCurrent(String url) {
        return currentUrl != null && url != null && loading && currentUrl.equals(url);
    }

    /**
     * Pauses and gives up focus without setting userPaused, so a later focus gain does not resume
     * the clip.
     */
    public void suspend() {
        if(mediaPlayer != null) {
            AudioFocusManager.INSTANCE.cancelFocus(currentUrl);
            mediaPlayer.pause();
            paused = true;
            userPaused = false;
        }
    }

    /**
     * 音量大
     */
    public void increaseVolume() {
        // Moves one step up a five-step scale: with max 15 the step is 3, and current 7 gives step
        // index 2, then 3, so volume 9.
        AudioManager audioManager =
                (AudioManager) AppContextProvider.getContext().getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int step = (int) (maxVolume * 0.2);
        int index = (int) (currentVolume / (float) step);
        if (index < 0) {
            index = 0;
        }
        index++;
        currentVolume = step * index;
        if (currentVolume >= maxVolume) {
            currentVolume = maxVolume;
        }
        Logger.info("volumeDown: maxVolume: " + maxVolume + " currentVolume " + currentVolume);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
    }

    /**
     * 音量小
     */
    public void decreaseVolume() {
        // Moves one step down the same scale: with max 15 and current 7, the index 2 becomes 1, so
        // volume 3; results below 0 are clamped to 0.
        AudioManager audioManager =
                (AudioManager) AppContextProvider.getContext().getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // 一格音量
        int step = (int) (maxVolume * 0.2);
        // 当前格子
        int count = (int) (currentVolume / (float) step);
        if (count < 0) {
            count = 0;
        }
        count--;

        currentVolume = step * count;
        if (currentVolume <= 0) {
            currentVolume = 0;
        }
        Logger.info("volumeDown: maxVolume: " + maxVolume + " currentVolume " + currentVolume);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
    }

    /**
     * Events sent to the single listener: download start, progress and failure, prepared,
     * completion, pause, resume, stop and playback progress in percent.
     */
    public interface PlaybackCallback {
        void onError2(String url, String message);
        void onPrepared(String url);
        void onStart2(String url);
        void onStateChanged(String url, boolean isPause);
        void onComplete(String url);
        void onProgress(int progress);
        void onDownloadProgress(float progress);
        void onPause2(String url);
        void onStop2(String url);
    }

    /**
     * An inner class, so each entry belongs to a VoicePlayer instance. finished separates a
     * completed download with a local path from a pending one that holds its task.
     */
    public class CacheEntry {
        public boolean finished = false;
        public Callback.Cancelable task;
        public String localPath;
        public int playTimes;
        public int downloadTime;
        public int latestPlayTime;

        public CacheEntry() { }

        /**
         * Only saved entries are built this way, so they start finished and without a task.
         */
        public CacheEntry(JSONObject json) {
            localPath = IModel.optString(json, localPathKey);
            playTimes = IModel.optInt(json, playTimesKey);
            downloadTime = IModel.optInt(json, downloadTimeKey);
            latestPlayTime = IModel.optInt(json, latestPlayTimeKey);
            finished = true;
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put(localPathKey, localPath);
                json.put(playTimesKey, playTimes);
                json.put(downloadTimeKey, downloadTime);
                json.put(latestPlayTimeKey, latestPlayTime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return json;
        }
    }
}
