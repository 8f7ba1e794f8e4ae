/*
 * Collects speech recognition results for one target id and hands the ordered list to a callback.
 * The constructor registers the recorder with NotifyHub, and release unregisters it. In between,
 * recognise is annotated to receive the speech recognition notify type; it stores models one per
 * segment index, in index order, and invokes onResult with the shared list. The AudioRecord is
 * built lazily from fixed settings the first time getAudioRecord reads it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.media.AudioRecord;

import com.ralrelio.xiaodupi.model.post.SpeechRecognitionModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class SpeechRecorder {

    public static final KProperty[] properties;

    public final int channelCount;
    public final int sampleRate;
    public final int channelConfig;
    public final int audioFormat;
    public final int bufferSize;

    /**
     * Kotlin Lazy wrapper; the AudioRecord inside is created only when getAudioRecord first reads
     * it.
     */
    public final Lazy audioRecord$delegate;

    public boolean heardSound;
    public boolean recognising;

    public final String scene;
    /**
     * Kept sorted by segment index by recognise and passed to onResult as the same list object, so
     * a callback that holds on to it sees later updates.
     */
    public final List<SpeechRecognitionModel> results;
    /**
     * Only models whose id equals this value are accepted by recognise.
     */
    public String targetId;

    public Function1<? super List<SpeechRecognitionModel>, Unit> onResult;

    static {
        // Metadata of the lazily created "mAudioRecord" property
        KProperty[] propertyArray = new KProperty[1];
        PropertyReference1Impl reference = new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(SpeechRecorder.class), "mAudioRecord", "getMAudioRecord()Landroid/media/AudioRecord;");
        Reflection.property1(reference);
        propertyArray[0] = reference;
        properties = propertyArray;
        new Companion(null);
    }

    public SpeechRecorder(Context context, String scene) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.scene = scene;
        // Registered here and unregistered only in release, so the recorder stays with NotifyHub
        // until release is called.
        NotifyHub.instance.register(this);

        targetId = "";
        results = new ArrayList<>();
        this.channelCount = 1;
        this.sampleRate = 16000;
        this.channelConfig = 16;
        this.audioFormat = 2;
        // The buffer size is the platform minimum for this rate, channel configuration and format,
        // computed once at construction.
        this.bufferSize = AudioRecord.getMinBufferSize(16000, 16, 2);

        final class AudioRecordFactory extends Lambda<AudioRecord> implements Function0<AudioRecord> {
            AudioRecordFactory() {
                super(0);
            }

            @Override
            public final AudioRecord invoke() {
                return new AudioRecord(SpeechRecorder.getChannelCount(SpeechRecorder.this),
                        SpeechRecorder.getSampleRate(SpeechRecorder.this),
                        SpeechRecorder.getChannelConfig(SpeechRecorder.this),
                        SpeechRecorder.getAudioFormat(SpeechRecorder.this),
                        SpeechRecorder.getBufferSize(SpeechRecorder.this));
            }
        }
        // The factory reads the fields through the static accessors, so the AudioRecord uses the
        // values set above.
        this.audioRecord$delegate = LazyKt.lazy(new AudioRecordFactory());
    }

    public SpeechRecorder(Context context, String scene, int mask, DefaultConstructorMarker marker) {
        // Default-argument constructor: when bit 2 of mask is set, the scene argument is ignored
        // and null is used, so a mask of 2 gives a null scene.
        this(context, (mask & 2) != 0 ? null : scene);
    }

    public static final int getAudioFormat(SpeechRecorder recorder) {
        return recorder.audioFormat;
    }

    public static final int getChannelCount(SpeechRecorder recorder) {
        return recorder.channelCount;
    }

    public static final int getBufferSize(SpeechRecorder recorder) {
        return recorder.bufferSize;
    }

    public static final int getChannelConfig(SpeechRecorder recorder) {
        return recorder.channelConfig;
    }

    public static final int getSampleRate(SpeechRecorder recorder) {
        return recorder.sampleRate;
    }

    /**
     * Stores the callback and returns this so calls can be chained; a later call replaces the
     * earlier callback.
     */
    public final SpeechRecorder onResult(Function1<? super List<SpeechRecognitionModel>, Unit> action) {
        Intrinsics.checkNotNullParameter(action, "action");
        onResult = action;
        return this;
    }

    public final void reset() {
    }

    public final void setActive(boolean active) {
    }

    public final boolean checkPermission(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        return true;
    }

    public final AudioRecord getAudioRecord() {
        Lazy delegate = this.audioRecord$delegate;
        KProperty property = properties[0];
        return (AudioRecord) delegate.getValue();
    }

    public final SpeechRecorder setOnFileSaved(Function1<? super File, Unit> action) {
        Intrinsics.checkNotNullParameter(action, "action");
        return this;
    }

    public final boolean isRecognising() {
        return recognising;
    }

    /**
     * Logs the heardSound flag and reports silence as its negation.
     */
    public final boolean isSilent() {
        Logger.error("==============>本次录制过程是否出现过声音：" + heardSound);
        return !heardSound;
    }

    public final void release() {
        markStopped();
        // Reading the lazy property here creates the AudioRecord if it was never used, then
        // releases it.
        this.getAudioRecord().release();
        NotifyHub.instance.unregister(this);
    }

    public final void markStopped() {
        recognising = false;
    }

    @Notify(
            type = "Notify.SpeechRecognition"
    )
    public final void recognise(SpeechRecognitionModel model) {
        Intrinsics.checkNotNullParameter(model, "model");
        // Models for any other id are dropped without touching results.
        if (!Intrinsics.areEqual(model.getId(), this.targetId)) {
            return;
        }
        // Find the stored result with the same segment index
        Iterator<SpeechRecognitionModel> iterator = results.iterator();
        int index = 0;
        while (true) {
            if (!iterator.hasNext()) {
                // index becomes -1 only when the loop runs out without a match.
                index = -1;
                break;
            }
            if (iterator.next().getIndex() == model.getIndex()) {
                break;
            }
            index++;
        }
        List<SpeechRecognitionModel> list = this.results;
        // A new segment index is appended and a known one is replaced in place, so each index
        // appears once. With stored indices 0 and 2, index 1 goes at the end, giving 0, 2, 1 until
        // the sort.
        if (index == -1) {
            list.add(model);
        } else {
            list.set(index, model);
        }

        List<SpeechRecognitionModel> sorted = this.results;
        if (sorted.size() > 1) {
            // Sorting by getIndex through compareValues, which puts null indices first, turns 0,
            // 2, 1 into 0, 1, 2.
            CollectionsKt.sortWith(sorted, new Comparator<SpeechRecognitionModel>() {
                @Override
                public final int compare(SpeechRecognitionModel first, SpeechRecognitionModel second) {
                    Integer integer = first.getIndex();
                    return ComparisonsKt.compareValues(integer, second.getIndex());
                }
            });
        }
        // With no callback set, results are still stored but no one is told.
        Function1<? super List<SpeechRecognitionModel>, Unit> onResult = this.onResult;
        if (onResult != null) {
            onResult.invoke(results);
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
