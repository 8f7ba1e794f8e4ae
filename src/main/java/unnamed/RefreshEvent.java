package unnamed;

import com.ralrelio.zzkit.http.RefreshData;

/** Posted on the event bus when the server asks pages to refresh or switches to change. */
public final class RefreshEvent {

    public final RefreshData data;

    public RefreshEvent(RefreshData data) {
        this.data = data;
    }

    public RefreshData getData() {
        return data;
    }
}
