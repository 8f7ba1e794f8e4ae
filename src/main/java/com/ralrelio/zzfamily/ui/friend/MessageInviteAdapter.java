/*
 * List adapter that binds each InviteItem's name into tvName of item_message_invite rows. It
 * registers btnInvite as a child click view, so taps on that button reach the item child click
 * listener the activity sets.
 */
package com.ralrelio.zzfamily.ui.friend;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrelio.zzfamily.R;

import unnamed.InviteItem;

public final class MessageInviteAdapter extends BaseQuickAdapter<InviteItem, BaseViewHolder> {
    @Override
    public void convert(BaseViewHolder helper, InviteItem item) {
        helper.setText(R.id.tvName, item != null ? item.getName() : null);
    }

    public MessageInviteAdapter() {
        super(R.layout.item_message_invite, null);
        this.addChildClickViewIds(new int[]{R.id.btnInvite});
    }
}
