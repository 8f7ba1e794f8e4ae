/*
 * Holds the settings for an awards dialog: title text, suffix, styling and background, the award
 * list, button text, sound flag, show, dismiss and click callbacks, and family-mode options. It is
 * a mutable value object with a full constructor, a default-argument constructor driven by a bit
 * mask, plain accessors, and equals, hashCode and toString that cover all seventeen fields.
 */
package unnamed;

import androidx.annotation.DrawableRes;

import com.ralrelio.common_watch.view.MagicTextView;

import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AwardsDialogConfig {
    public CharSequence title;
    public CharSequence titleSuffix;
    /**
     * Applied to the title's MagicTextView; the wildcard lets a function that accepts any
     * supertype be stored.
     */
    public Function1<? super MagicTextView, Unit> titleStyleAction;
    /**
     * Nullable drawable resource id; null means no resource is set.
     */
    public Integer titleBgResId;
    public String titleBgUrl;
    public List<AwardItem> awards;
    public String awardClassName;
    /**
     * Untyped list kept alongside awards; getOriginAwards hands it out cast to List<Object>.
     */
    public List<? extends Object> originAwards;
    public CharSequence buttonText;
    /**
     * Defaults to true through the mask constructor; it is false only when passed explicitly.
     */
    public boolean playSound;
    public Function0<Unit> onShow;
    public Function0<Unit> onDismiss;
    public Function0<Unit> onButtonClick;
    public boolean familyMode;
    public String jumpUri;
    /**
     * Like playSound, this defaults to true, while familyMode defaults to false.
     */
    public boolean familyAutoReceive;
    /**
     * Nullable; the mask constructor leaves it null by default.
     */
    public Long receiveInterval;

    /**
     * The 17 mask bits 1, 2, 4 … 65536 add up to 131071 (2^17 − 1), so every argument takes its
     * default: null for objects, true for playSound and familyAutoReceive, false for familyMode.
     */
    public AwardsDialogConfig() {
        this(null, null, null, null, null, null, null, null, null, false, null, null, null, false, null, false, null, 131071, null);
    }

    /**
     * Stores each argument as given, with no null checks or copying, so a list passed in stays
     * shared with the caller.
     */
    public AwardsDialogConfig(CharSequence title, CharSequence titleSuffix, Function1<? super MagicTextView, Unit> titleStyleAction, @DrawableRes Integer titleBgResId, String titleBgUrl, List<AwardItem> awards, String awardClassName, List<? extends Object> originAwards, CharSequence buttonText, boolean playSound, Function0<Unit> onShow, Function0<Unit> onDismiss, Function0<Unit> onButtonClick, boolean familyMode, String jumpUri, boolean familyAutoReceive, Long receiveInterval) {
        this.title = title;
        this.titleSuffix = titleSuffix;
        this.titleStyleAction = titleStyleAction;
        this.titleBgResId = titleBgResId;
        this.titleBgUrl = titleBgUrl;
        this.awards = awards;
        this.awardClassName = awardClassName;
        this.originAwards = originAwards;
        this.buttonText = buttonText;
        this.playSound = playSound;
        this.onShow = onShow;
        this.onDismiss = onDismiss;
        this.onButtonClick = onButtonClick;
        this.familyMode = familyMode;
        this.jumpUri = jumpUri;
        this.familyAutoReceive = familyAutoReceive;
        this.receiveInterval = receiveInterval;
    }

    public AwardsDialogConfig(CharSequence title, CharSequence titleSuffix, Function1 titleStyleAction, Integer titleBgResId, String titleBgUrl, List awards, String awardClassName, List originAwards, CharSequence buttonText, boolean playSound, Function0 onShow, Function0 onDismiss, Function0 onButtonClick, boolean familyMode, String jumpUri, boolean familyAutoReceive, Long receiveInterval, int mask, DefaultConstructorMarker marker) {
        // Bit n (value 2^n) selects the default for the n-th parameter, counting from 0; for
        // example, mask 512 alone keeps every passed value except playSound, which becomes true.
        // The marker argument is never read; it only gives this constructor a distinct signature.
        this((mask & 1) != 0 ? null : title, (mask & 2) != 0 ? null : titleSuffix, (mask & 4) != 0 ? null : titleStyleAction, (mask & 8) != 0 ? null : titleBgResId, (mask & 16) != 0 ? null : titleBgUrl, (mask & 32) != 0 ? null : awards, (mask & 64) != 0 ? null : awardClassName, (mask & 128) != 0 ? null : originAwards, (mask & 256) != 0 ? null : buttonText, (mask & 512) != 0 ? true : playSound, (mask & 1024) != 0 ? null : onShow, (mask & 2048) != 0 ? null : onDismiss, (mask & 4096) != 0 ? null : onButtonClick, (mask & 8192) != 0 ? false : familyMode, (mask & 16384) != 0 ? null : jumpUri, (mask & 32768) != 0 ? true : familyAutoReceive, (mask & 65536) != 0 ? null : receiveInterval);
    }

    public final String getAwardClassName() {
        return this.awardClassName;
    }

    public final void setOnButtonClick(Function0<Unit> onButtonClick) {
        this.onButtonClick = onButtonClick;
    }

    public final void setButtonText(CharSequence buttonText) {
        this.buttonText = buttonText;
    }

    public final void setTitleBgResId(Integer titleBgResId) {
        this.titleBgResId = titleBgResId;
    }

    public final void setAwardClassName(String awardClassName) {
        this.awardClassName = awardClassName;
    }

    public final void setAwards(List<AwardItem> awards) {
        this.awards = awards;
    }

    public final void setTitleStyleAction(Function1<? super MagicTextView, Unit> titleStyleAction) {
        this.titleStyleAction = titleStyleAction;
    }

    public final void setFamilyMode(boolean familyMode) {
        this.familyMode = familyMode;
    }

    public final List<AwardItem> getAwards() {
        return this.awards;
    }

    public final void setOnDismiss(Function0<Unit> onDismiss) {
        this.onDismiss = onDismiss;
    }

    public final void setTitle(CharSequence title) {
        this.title = title;
    }

    public final void setJumpUri(String jumpUri) {
        this.jumpUri = jumpUri;
    }

    public final void setOriginAwards(List<? extends Object> originAwards) {
        this.originAwards = originAwards;
    }

    public final CharSequence getButtonText() {
        return this.buttonText;
    }

    public final void setOnShow(Function0<Unit> onShow) {
        this.onShow = onShow;
    }

    public final void setTitleSuffix(CharSequence titleSuffix) {
        this.titleSuffix = titleSuffix;
    }

    public final boolean isFamilyMode() {
        return this.familyMode;
    }

    public final String getJumpUri() {
        return this.jumpUri;
    }

    @Override
    public boolean equals(Object obj) {
        // The same instance is equal at once; otherwise every field must match, and
        // Intrinsics.areEqual treats two nulls as equal. Callback fields compare with their own
        // equals, so for lambdas without a custom equals only the same object matches.
        if (this != obj) {
            if (!(obj instanceof AwardsDialogConfig)) {
                return false;
            }
            AwardsDialogConfig awardsDialogConfig = (AwardsDialogConfig) obj;
            if (!Intrinsics.areEqual(this.title, awardsDialogConfig.title) || !Intrinsics.areEqual(this.titleSuffix, awardsDialogConfig.titleSuffix) || !Intrinsics.areEqual(this.titleStyleAction, awardsDialogConfig.titleStyleAction) || !Intrinsics.areEqual(this.titleBgResId, awardsDialogConfig.titleBgResId) || !Intrinsics.areEqual(this.titleBgUrl, awardsDialogConfig.titleBgUrl) || !Intrinsics.areEqual(this.awards, awardsDialogConfig.awards) || !Intrinsics.areEqual(this.awardClassName, awardsDialogConfig.awardClassName) || !Intrinsics.areEqual(this.originAwards, awardsDialogConfig.originAwards) || !Intrinsics.areEqual(this.buttonText, awardsDialogConfig.buttonText) || this.playSound != awardsDialogConfig.playSound || !Intrinsics.areEqual(this.onShow, awardsDialogConfig.onShow) || !Intrinsics.areEqual(this.onDismiss, awardsDialogConfig.onDismiss) || !Intrinsics.areEqual(this.onButtonClick, awardsDialogConfig.onButtonClick) || this.familyMode != awardsDialogConfig.familyMode || !Intrinsics.areEqual(this.jumpUri, awardsDialogConfig.jumpUri) || this.familyAutoReceive != awardsDialogConfig.familyAutoReceive || !Intrinsics.areEqual(this.receiveInterval, awardsDialogConfig.receiveInterval)) {
                return false;
            }
        }
        return true;
    }

    public final Function0<Unit> getOnButtonClick() {
        return this.onButtonClick;
    }

    public final Function0<Unit> getOnDismiss() {
        return this.onDismiss;
    }

    public final Function0<Unit> getOnShow() {
        return this.onShow;
    }

    @Override
    public int hashCode() {
        CharSequence title = this.title;
        // Uses the 31-multiplier chain over the fields in declaration order, with null counting as
        // 0 and booleans as 1 or 0. For example, with only title set and everything else null or
        // false, the result is title.hashCode() × 31^16, wrapping on int overflow.
        int result = (title != null ? title.hashCode() : 0) * 31;
        CharSequence titleSuffix = this.titleSuffix;
        result = (result + (titleSuffix != null ? titleSuffix.hashCode() : 0)) * 31;
        Function1<? super MagicTextView, Unit> titleStyleAction = this.titleStyleAction;
        result = (result + (titleStyleAction != null ? titleStyleAction.hashCode() : 0)) * 31;
        Integer titleBgResId = this.titleBgResId;
        result = (result + (titleBgResId != null ? titleBgResId.hashCode() : 0)) * 31;
        String titleBgUrl = this.titleBgUrl;
        result = (result + (titleBgUrl != null ? titleBgUrl.hashCode() : 0)) * 31;
        List<AwardItem> awards = this.awards;
        result = (result + (awards != null ? awards.hashCode() : 0)) * 31;
        String awardClassName = this.awardClassName;
        result = (result + (awardClassName != null ? awardClassName.hashCode() : 0)) * 31;
        List<? extends Object> originAwards = this.originAwards;
        result = (result + (originAwards != null ? originAwards.hashCode() : 0)) * 31;
        CharSequence buttonText = this.buttonText;
        result = (result + (buttonText != null ? buttonText.hashCode() : 0)) * 31;
        result = (result + (this.playSound ? 1 : 0)) * 31;
        Function0<Unit> onShow = this.onShow;
        result = (result + (onShow != null ? onShow.hashCode() : 0)) * 31;
        Function0<Unit> onDismiss = this.onDismiss;
        result = (result + (onDismiss != null ? onDismiss.hashCode() : 0)) * 31;
        Function0<Unit> onButtonClick = this.onButtonClick;
        result = (result + (onButtonClick != null ? onButtonClick.hashCode() : 0)) * 31;
        result = (result + (this.familyMode ? 1 : 0)) * 31;
        String jumpUri = this.jumpUri;
        result = (result + (jumpUri != null ? jumpUri.hashCode() : 0)) * 31;
        result = (result + (this.familyAutoReceive ? 1 : 0)) * 31;
        Long receiveInterval = this.receiveInterval;
        // The last field is added without a further multiply, which keeps the chain at 16
        // multiplications.
        return result + (receiveInterval != null ? receiveInterval.hashCode() : 0);
    }

    public final List<Object> getOriginAwards() {
        // An unchecked cast that only changes the static type, so elements added through the
        // returned list land in the stored list.
        return (List<Object>) this.originAwards;
    }

    public final boolean isPlaySound() {
        return this.playSound;
    }

    public final CharSequence getTitle() {
        return this.title;
    }

    public final Integer getTitleBgResId() {
        return this.titleBgResId;
    }

    public final String getTitleBgUrl() {
        return this.titleBgUrl;
    }

    public final Function1<MagicTextView, Unit> getTitleStyleAction() {
        // An unchecked cast from the wildcard type; the stored function object itself is returned.
        return (Function1<MagicTextView, Unit>) this.titleStyleAction;
    }

    public final CharSequence getTitleSuffix() {
        return this.titleSuffix;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order; callbacks appear through their own toString.
        return "AwardsDialogConfig(title=" + this.title + ", titleSuffix=" + this.titleSuffix + ", titleStyleAction=" + this.titleStyleAction + ", titleBgResId=" + this.titleBgResId + ", titleBgUrl=" + this.titleBgUrl + ", awards=" + this.awards + ", awardClassName=" + this.awardClassName + ", originAwards=" + this.originAwards + ", buttonText=" + this.buttonText + ", playSound=" + this.playSound + ", onShow=" + this.onShow + ", onDismiss=" + this.onDismiss + ", onButtonClick=" + this.onButtonClick + ", familyMode=" + this.familyMode + ", jumpUri=" + this.jumpUri + ", familyAutoReceive=" + this.familyAutoReceive + ", receiveInterval=" + this.receiveInterval + ")";
    }
}
