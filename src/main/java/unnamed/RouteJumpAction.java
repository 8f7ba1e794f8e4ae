/*
 * Zero-argument Kotlin function that, when invoked, routes to the stored pop info's jump URI with
 * the stored context through Router.routeForServer and returns Unit; AwardDispatcher passes it as
 * the confirm action of its pop-info dialog.
 */
package unnamed;

import android.content.Context;

import com.ralrelio.xiaodupi.model.occupation.PopInfo;
import com.ralrelio.xiaodupi.utils.router.Router;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RouteJumpAction extends Lambda implements Function0 {
    public final Context $context;
    public final PopInfo $info;

    public RouteJumpAction(PopInfo popInfo, Context context) {
        super(0);
        this.$info = popInfo;
        this.$context = context;
    }

    @Override
    public Object invoke() {
        openJumpUri();
        return Unit.INSTANCE;
    }

    public final void openJumpUri() {
        Router.INSTANCE.routeForServer(this.$context, this.$info.getJumpUri());
    }
}
