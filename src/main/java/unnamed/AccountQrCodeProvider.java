/*
 * Binds an account-collection item that shows a tip line above a QR code, both taken from the
 * model's bottom code info, under view type 8 with its scan layout.
 */
package unnamed;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrelio.common_watch.view.QrCodeView;
import com.ralrelio.xiaodupi.model.collection.AccountCollectionModel;
import com.ralrelio.xiaodupi.model.collection.BottomCodeInfo;
import kotlin.jvm.internal.Intrinsics;

public final class AccountQrCodeProvider extends BaseNodeProvider {

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        Intrinsics.checkNotNullParameter(helper, "helper");
        // Items of any other type return here and leave the views as they were bound before.
        if (!(data instanceof AccountCollectionModel)) {
            return;
        }
        AccountCollectionModel model = (AccountCollectionModel) data;
        BottomCodeInfo tipInfo = model.getBottomCodeInfo();
        // When bottom code info is null, the tip text and the QR content are both set to null
        // rather than skipped; the same holds for the QR code below.
        helper.setText(ViewIds2.tvTip, tipInfo != null ? tipInfo.getText() : null);

        BottomCodeInfo codeInfo = model.getBottomCodeInfo();
        ((QrCodeView) helper.getView(ViewIds2.qcvQrCode)).setContent(
                codeInfo != null ? codeInfo.getUrl() : null
        );

    }

    @Override
    public int getItemViewType() {
        return 8;
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.item_collection_account_scan;
    }
}
