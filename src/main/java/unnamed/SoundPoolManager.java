/*
 * Owns one SoundPool and the MusicStream objects playing through it, and drives them through
 * AudioLifecycle's pause, resume and release. pause records which streams were playing, so resume
 * restarts only those; both also auto-pause or auto-resume the pool's own streams. Every list
 * access is synchronized on activeStreams. With smoothScroll set, no pool is created and the
 * lifecycle methods do nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class SoundPoolManager implements AudioLifecycle {

    public final SoundPool soundPool;
    public final List<MusicStream> activeStreams;

    public SoundPoolManager(Context context, AnimationConfig animationConfig) {

        activeStreams = new ArrayList<>();

        // soundPool stays null in this mode; each lifecycle method checks for that first, while
        // removeStream still edits the list.
        if (animationConfig.smoothScroll) {
            soundPool = null;
            return;
        }

        // API 21+ builds the pool with game usage and sonification attributes; older releases use
        // the legacy constructor on STREAM_MUSIC. Either way, maxCount caps simultaneous streams.
        if (Build.VERSION.SDK_INT >= 21) {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_GAME)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();

            soundPool = new SoundPool.Builder()
                    .setAudioAttributes(attributes)
                    .setMaxStreams(animationConfig.maxCount)
                    .build();
        } else {
            soundPool = new SoundPool(animationConfig.maxCount, AudioManager.STREAM_MUSIC, 0);
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Hardware volume keys then adjust the music stream while this Activity is shown.
        if (context instanceof Activity) {
            ((Activity) context).setVolumeControlStream(AudioManager.STREAM_MUSIC);
        }
    }

    @Override
    public void release() {
        if (soundPool == null) {
            return;
        }
        synchronized (activeStreams) {
            // Iterates a snapshot so that changes to activeStreams made during dispose, such as
            // through removeStream, do not disturb the loop; the lock is reentrant, so the same
            // thread can still enter removeStream.
            List<MusicStream> toStop = new ArrayList<>(activeStreams);
            for (MusicStream pooledStreamResource : toStop) {
                pooledStreamResource.dispose();
            }
        }
        // The pool is released only after every stream has been disposed.
        soundPool.release();
    }

    @Override
    public void resume() {
        if (soundPool == null) {
            return;
        }

        synchronized (activeStreams) {
            for (int i = 0; i < activeStreams.size(); i++) {
                // wasPlaying is set by pause, so streams that were not playing at the last pause
                // stay stopped.
                if (activeStreams.get(i).wasPlaying) {
                    activeStreams.get(i).play();
                }
            }
        }

        // autoResume restarts the pool streams that autoPause paused.
        soundPool.autoResume();
    }

    @Override
    public void pause() {
        if (soundPool == null) {
            return;
        }

        synchronized (activeStreams) {
            for (MusicStream pooledStreamResource : activeStreams) {
                if (pooledStreamResource.isPlaying()) {
                    pooledStreamResource.pause();
                    pooledStreamResource.wasPlaying = true;
                } else {
                    pooledStreamResource.wasPlaying = false;
                }
            }
        }

        soundPool.autoPause();
    }

    @Override
    public void removeStream(MusicStream stream) {
        synchronized (activeStreams) {
            activeStreams.remove(stream);
        }
    }
}
