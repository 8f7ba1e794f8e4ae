/*
 * Sequence predicate with the same id rule as NotDuplicateFilter. loadHistory uses it to remove
 * page messages whose id already appears among the cached ChatDpMessage items.
 */
package com.ralrelio.zzfamily.view.chat;

import com.ralrelio.zzfamily.model.chat.ChatDpMessage;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import unnamed.DpMessage;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NotInListFilter extends Lambda implements Function1 {

    public final List list;

    @Override
    public final Object invoke(Object obj) {

        DpMessage dpMessage = (DpMessage) obj;
        Intrinsics.checkNotNullParameter(dpMessage, "it");
        List<ChatDpMessage> list = this.list;
        boolean b2 = list instanceof Collection;
        boolean z = false;
        // Ids are compared with null-aware equality, so two null ids also count as a match. When
        // nothing matches the whole list is scanned, so cost grows with list size times page size.
        if (!b2 || !list.isEmpty()) {
            Iterator<ChatDpMessage> it2 = list.iterator();
            while (true) {
                if (!it2.hasNext()) {
                    break;
                }
                if (Intrinsics.areEqual((Object) it2.next().getDpMessage().getId(), (Object) dpMessage.getId())) {
                    z = true;
                    break;
                }
            }
        }
        return !z;
    }

    public NotInListFilter(List list) {
        super(1);
        this.list = list;
    }
}
