package unnamed;

import android.net.Uri;

import androidx.annotation.Nullable;

import java.util.Arrays;

/**
 * Represents the state of ads within one or more ad groups in a piece of media.
 */
public final class AdPlaybackState {

  /**
   * Long.MIN_VALUE + 1. Long.MIN_VALUE itself is used as an ad group time meaning the end of the
   * content.
   */
  public static final long TIME_UNSET = -9223372036854775807L;

  public static final int AD_STATE_UNAVAILABLE = 0;
  public static final int AD_STATE_AVAILABLE = 1;
  public static final int AD_STATE_SKIPPED = 2;
  public static final int AD_STATE_PLAYED = 3;
  public static final int AD_STATE_ERROR = 4;

  /** The number of ad groups. */
  public final int adGroupCount;
  /** The times of ad groups, in microseconds. */
  public final long[] adGroupTimesUs;
  /** The states of the ad groups. */
  public final AdGroup[] adGroups;
  /** The ad resume position, in microseconds. */
  public final long adResumePositionUs;
  /** The duration of the content, in microseconds, or {@link #TIME_UNSET}. */
  public final long contentDurationUs;

  /**
   * Has no ad groups.
   */
  public static final AdPlaybackState EMPTY = new AdPlaybackState();

  /**
   * Creates a new ad playback state with the specified ad group times.
   *
   * @param adGroupTimesUs The times of ad groups, in microseconds.
   */
  public AdPlaybackState(long... adGroupTimesUs) {
    this.adGroupCount = adGroupTimesUs.length;
    // Copied, so later changes to the caller's array are not seen here.
    this.adGroupTimesUs = Arrays.copyOf(adGroupTimesUs, adGroupCount);
    adGroups = new AdGroup[adGroupCount];
    for (int i = 0; i < adGroupCount; i++) {
      adGroups[i] = new AdGroup();
    }
    adResumePositionUs = 0;
    contentDurationUs = TIME_UNSET;
  }

  /**
   * Returns the index of the last ad group at or before the specified position, if that ad group
   * still has unplayed ads, or -1 otherwise.
   *
   * @param periodPositionUs The period position, in microseconds.
   * @param periodDurationUs The period duration, in microseconds, or {@link #TIME_UNSET} if not
   *     known.
   * @return The index of the ad group, or -1 if there is no such ad group.
   */
  public int getAdGroupIndexForPositionUs(long periodPositionUs, long periodDurationUs) {
    // Walk backwards past all ad groups that lie after the position.
    int index = adGroupTimesUs.length - 1;
    // For example, with group times {0, 10s} and a position of 5s, index drops from 1 to 0 and
    // stops there.
    while (index >= 0 && shouldPlayAdGroup(periodPositionUs, periodDurationUs, index)) {
      index--;
    }
    return index >= 0 && adGroups[index].hasUnplayedAds() ? index : -1;
  }

  /**
   * Returns the index of the next ad group after {@code periodPositionUs} that still has unplayed
   * ads, or -1 if there is no such ad group.
   *
   * @param periodPositionUs The period position, in microseconds.
   * @param periodDurationUs The period duration, in microseconds, or {@link #TIME_UNSET} if not
   *     known.
   * @return The index of the next ad group, or -1 if there is no such ad group.
   */
  public int getAdGroupIndexAfterPositionUs(long periodPositionUs, long periodDurationUs) {
    // A position of Long.MIN_VALUE stands for the end of the content, so no group can follow it.
    if (periodPositionUs == Long.MIN_VALUE
        || (periodDurationUs != TIME_UNSET && periodPositionUs >= periodDurationUs)) {
      return -1;
    }
    int index = 0;
    // Skips groups at or before the position and groups with nothing left to play. An
    // end-of-content group stops the scan, since it always lies after any position.
    while (index < adGroupTimesUs.length
        && adGroupTimesUs[index] != Long.MIN_VALUE
        && (periodPositionUs >= adGroupTimesUs[index] || !adGroups[index].hasUnplayedAds())) {
      index++;
    }
    return index < adGroupTimesUs.length ? index : -1;
  }

  @Override
  public boolean equals(@Nullable Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    AdPlaybackState other = (AdPlaybackState) obj;
    return adGroupCount == other.adGroupCount
        && adResumePositionUs == other.adResumePositionUs
        && contentDurationUs == other.contentDurationUs
        && Arrays.equals(adGroupTimesUs, other.adGroupTimesUs)
        && Arrays.equals(adGroups, other.adGroups);
  }

  @Override
  public int hashCode() {
    int result = adGroupCount;
    // Truncating the longs to int only weakens the hash. Equal states still hash alike.
    result = 31 * result + (int) adResumePositionUs;
    result = 31 * result + (int) contentDurationUs;
    result = 31 * result + Arrays.hashCode(adGroupTimesUs);
    result = 31 * result + Arrays.hashCode(adGroups);
    return result;
  }

  @Override
  public String toString() {
    StringBuilder result = new StringBuilder();
    result.append("AdPlaybackState(");
    result.append("adResumePositionUs=").append(adResumePositionUs);
    result.append(", adGroups=[");
    for (int i = 0; i < adGroups.length; i++) {
      result.append("adGroup(");
      result.append("timeUs=").append(adGroupTimesUs[i]);
      result.append(", ads=[");
      for (int j = 0; j < adGroups[i].states.length; j++) {
        result.append("ad(state=");
        switch (adGroups[i].states[j]) {
          case AD_STATE_UNAVAILABLE:
            result.append('_');
            break;
          case AD_STATE_ERROR:
            result.append('!');
            break;
          case AD_STATE_AVAILABLE:
            result.append('R');
            break;
          case AD_STATE_PLAYED:
            result.append('P');
            break;
          case AD_STATE_SKIPPED:
            result.append('S');
            break;
          default:
            result.append('?');
            break;
        }
        result.append(", durationUs=").append(adGroups[i].durationsUs[j]);
        result.append(')');
        if (j < adGroups[i].states.length - 1) {
          result.append(", ");
        }
      }
      result.append("])");
      if (i < adGroups.length - 1) {
        result.append(", ");
      }
    }
    result.append("])");
    return result.toString();
  }

  /** Returns whether the position lies before the ad group at the given index. */
  public final boolean shouldPlayAdGroup(long periodPositionUs, long periodDurationUs, int adGroupIndex) {
    if (periodPositionUs == Long.MIN_VALUE) {
      return false;
    }
    long adGroupPositionUs = adGroupTimesUs[adGroupIndex];
    if (adGroupPositionUs == Long.MIN_VALUE) {
      return periodDurationUs == TIME_UNSET || periodPositionUs < periodDurationUs;
    }
    return periodPositionUs < adGroupPositionUs;
  }

  /** Represents the ad group that may contain ads. */
  public static final class AdGroup {
    /** The number of ads in the ad group, or -1 if not yet known. */
    public final int count;
    /** The state of each ad in the ad group. */
    public final int[] states;
    /** The uri of each ad in the ad group. */
    public final Uri[] uris;
    /** The duration of each ad in the ad group, in microseconds. */
    public final long[] durationsUs;

    public AdGroup() {
      this(-1, new int[0], new Uri[0], new long[0]);
    }

    public AdGroup(int count, int[] states, Uri[] uris, long[] durationsUs) {
      Assertions.checkArgument(states.length == uris.length);
      this.count = count;
      this.states = states;
      this.uris = uris;
      this.durationsUs = durationsUs;
    }

    /**
     * Returns the index of the first ad in this ad group which should be played, or the number of
     * ads in this ad group if no ads should be played.
     */
    public int getFirstAdIndexToPlay() {
      return getNextAdIndexToPlay(-1);
    }

    /**
     * Returns the index of the next ad in this ad group which should be played after playing {@code
     * lastPlayedAdIndex}, or the number of ads in this ad group if no later ads should be played.
     */
    public int getNextAdIndexToPlay(int lastPlayedAdIndex) {
      // Played, skipped and errored ads are passed over. Unavailable and available ads are
      // returned.
      int nextAdIndexToPlay = lastPlayedAdIndex + 1;
      while (nextAdIndexToPlay < states.length) {
        if (states[nextAdIndexToPlay] == AD_STATE_UNAVAILABLE
            || states[nextAdIndexToPlay] == AD_STATE_AVAILABLE) {
          break;
        }
        nextAdIndexToPlay++;
      }
      return nextAdIndexToPlay;
    }

    /**
     * Returns whether the ad count is unknown or this ad group still has an ad that should be
     * played.
     */
    public boolean hasUnplayedAds() {
      // An unknown count is treated as still having ads to play.
      return count == -1 || getFirstAdIndexToPlay() < count;
    }

    @Override
    public boolean equals(@Nullable Object o) {
      if (this == o) {
        return true;
      }
      if (o == null || getClass() != o.getClass()) {
        return false;
      }
      AdGroup adGroup = (AdGroup) o;
      return count == adGroup.count
          && Arrays.equals(uris, adGroup.uris)
          && Arrays.equals(states, adGroup.states)
          && Arrays.equals(durationsUs, adGroup.durationsUs);
    }

    @Override
    public int hashCode() {
      int result = count;
      result = 31 * result + Arrays.hashCode(uris);
      result = 31 * result + Arrays.hashCode(states);
      result = 31 * result + Arrays.hashCode(durationsUs);
      return result;
    }
  }
}
