/*
 * Binds CurrencyInfo rows from item_money by handing each one to the row's MoneyView through
 * setData.
 */
package com.ralrelio.zzfamily.ui.newHomepage.castle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrelio.xiaodupi.model.shop.CurrencyInfo;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.view.designStudio.MoneyView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Class: 个人货币 PersonalMoneyAdapter
 */
public final class PersonalMoneyAdapter extends BaseQuickAdapter<CurrencyInfo, BaseViewHolder> {
    public PersonalMoneyAdapter() {
        super(R.layout.item_money);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, CurrencyInfo currencyInfo) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "helper");
        // Null items are skipped, leaving whatever a recycled row last showed.
        if (currencyInfo == null) {
            return;
        }
        MoneyView moneyView = (MoneyView) baseViewHolder.getView(R.id.moneyView);
        moneyView.setData(currencyInfo);
    }
}
