package unnamed;

import java.util.List;

/**
 * Turns one kind of server award into what the awards dialog shows. Registered per award class
 * with {@code AwardsDialog.Builder.registerConverter}.
 */
public interface AwardItemConverter<T> {
    /** Orders or drops awards before they are shown; returns the list to show. */
    List<T> filterAwards(List<T> originAwards);

    AwardItem convertAward(T award);

    /** Told which items the awards became, before the dialog shows them. */
    void onAwardsConverted(List<? extends T> originAwards, List<AwardItem> convertedAwards);
}
