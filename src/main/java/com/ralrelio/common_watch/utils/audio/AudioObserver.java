/*
 * Binds one audio file to a lifecycle owner and drives the static AudioPlayer from that owner's
 * lifecycle events. On resume it loads the file if the player holds a different one, applies any
 * pending seek and starts playback. On pause it stops playback unless the config reports itself
 * blocked. On destroy it pauses, clears the player's hooks and disposes of the shared
 * subscriptions. setAudioFile must run before a resume, because every step in onResume is skipped
 * while audioFile is null.
 */
package com.ralrelio.common_watch.utils.audio;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.io.File;

import kotlin.jvm.functions.Function0;
import io.reactivex.disposables.CompositeDisposable;
import kotlin.jvm.internal.Intrinsics;
import unnamed.Logger;
import unnamed.SeekTarget;

public final class AudioObserver implements LifecycleObserver, SeekTarget {
    public File audioFile;
    public final AudioConfig config;
    public final CompositeDisposable compositeDisposable;
    /**
     * A value of -1 means no pending seek; onResume applies any other value once and then resets
     * it to -1.
     */
    public long seekPosition;
    public final String ownerName;

    public AudioObserver(AudioConfig audioConfig, CompositeDisposable disposableBag) {
        Class<?> cls;
        Intrinsics.checkNotNullParameter(audioConfig, "config");
        Intrinsics.checkNotNullParameter(disposableBag, "compositeDisposable");
        this.config = audioConfig;
        this.compositeDisposable = disposableBag;
        this.seekPosition = -1L;
        Lifecycle lifecycle = this.config.getLifecycle();
        // The lifecycle's class simple name serves only as a log tag, and it is empty when the
        // config returns no lifecycle.
        String simpleName = (lifecycle == null || (cls = lifecycle.getClass()) == null) ? null : cls.getSimpleName();
        this.ownerName = simpleName == null ? "" : simpleName;
    }

    @Override
    public void setSeekPosition(long position) {
        this.seekPosition = position;
    }

    public final void setAudioFile(File file) {
        Intrinsics.checkNotNullParameter(file, "file");
        this.audioFile = file;
        // A new file drops any seek that was queued for the previous one.
        this.seekPosition = -1L;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onDestroy() {
        onPause();
        // Clears the shared player's observer and completion callback before the bag of
        // disposables is cleared.
        AudioPlayer.setAudioObserver(null);
        AudioPlayer.setOnComplete(null);
        this.compositeDisposable.clear();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void onPause() {
        Logger.log("AudioController " + this.ownerName + ' ', "onPause");
        // Stops playback only when a file is set, the config is not blocked and the player is
        // playing; while isBlocked is true, audio keeps playing across a pause.
        if (this.audioFile != null && !this.config.isBlocked() && AudioPlayer.isPlaying()) {
            Logger.log("AudioController " + this.ownerName + ' ', "pause");
            AudioPlayer.stop();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void onResume() {
        Logger.log("AudioController " + this.ownerName + ' ', "onResume");
        if (this.audioFile != null) {
            // Reloads the player only when it holds a different file, so resuming on the same file
            // does not set it again.
            if (!Intrinsics.areEqual(AudioPlayer.getCurrentFile(), this.audioFile)) {
                Logger.log("AudioController " + this.ownerName + ' ', "setAudio");
                AudioPlayer.setAudioFile(this.audioFile);
            }
            // The seek runs after the file is set, so it applies to this observer's file and is
            // used once.
            if (this.seekPosition != -1) {
                Logger.log("AudioController " + this.ownerName + ' ', "seekTo " + this.seekPosition);
                AudioPlayer.seekTo(this.seekPosition);
                this.seekPosition = -1L;
            }
            if (!AudioPlayer.isPlaying()) {
                Logger.log("AudioController " + this.ownerName + ' ', "start");
                AudioPlayer.start();
            }
        }
    }
}
