package com.ralrelio.common_watch.view.account;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.IdRes;

/**
 * Head of the account switcher: shows the account in use, takes a uid typed in by hand and offers
 * one button per server environment. The hosting screen hears both through {@link Listener}.
 */
public class AccountHeader extends LinearLayout {

    /** Hears a uid typed into the header and a tap on an environment button (by its view id). */
    public interface Listener {
        void setSelectedUid(String uid);

        void onMenuClick(int id);
    }

    public Listener listener;
    public final TextView currentText;
    public final EditText uidInput;

    public AccountHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        currentText = new TextView(context);
        addView(currentText);

        uidInput = new EditText(context);
        uidInput.setHint("输入UID");
        uidInput.setSingleLine(true);
        uidInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener != null) {
                    listener.setSelectedUid(s.toString().trim());
                }
            }
        });
        addView(uidInput);

        LinearLayout envRow = new LinearLayout(context);
        envRow.setOrientation(HORIZONTAL);
        addMenu(envRow, IdRes.vl_onTest, "测试");
        addMenu(envRow, IdRes.vl_online, "线上");
        addMenu(envRow, IdRes.vl_hcx, "hcx");
        addMenu(envRow, IdRes.vl_pay, "支付");
        addMenu(envRow, IdRes.vl_test_cloud, "云测");
        addView(envRow);
    }

    private void addMenu(LinearLayout row, int id, String label) {
        Button button = new Button(getContext());
        button.setId(id);
        button.setText(label);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMenuClick(v.getId());
                }
            }
        });
        row.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    /** Shows the account in use. */
    public void setCurrent(String account) {
        currentText.setText("当前账号: " + (account == null ? "" : account));
    }
}
