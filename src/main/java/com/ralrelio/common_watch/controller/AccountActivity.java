/*
 * Shows a debug screen where the watch's current account heads a list of stored accounts, lets one
 * be picked, and switches to it. onCreate wires the buttons, fills accountList through
 * loadAccounts from the "account" preference, binds it through AccountAdapter, then adds the
 * AccountHeader, which can also supply a uid through setSelectedUid and switch environments
 * through onMenuClick. Item clicks keep selectedInfo, selectedView and selectedUid in step, and
 * AccountItemView.setAccount repairs selectedView as rows are recycled. logoutAccount acts on
 * selectedUid, resets the stored user id and closes the screen.
 */
package com.ralrelio.common_watch.controller;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrelio.common_watch.base.BaseCommonActivity;
import com.ralrelio.common_watch.view.account.AccountHeader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityState;
import unnamed.AppContextProvider;
import unnamed.AppWatch;
import unnamed.BridgeProxy;
import unnamed.EnvHolder;
import unnamed.FeatureFlags;
import unnamed.HttpDnsManager;
import unnamed.IdRes;
import unnamed.LayoutRes;
import unnamed.PreferenceStore;
import unnamed.RedDotManager;
import unnamed.ToastHelper;
import unnamed.WatchEnvironment;

public class AccountActivity extends BaseCommonActivity implements AccountHeader.Listener {

    public String currentAccount;
    public AccountHeader header;

    @Override
    public int getLayoutId() {
        return LayoutRes.activity_account;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = (ListView) findViewById(IdRes.listView);
        findViewById(IdRes.btnPrintRedDot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RedDotManager.printRedDot();
            }
        });

        findViewById(IdRes.confirmButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logoutAccount();
            }
        });

        // Runs before header is created, so its header update is skipped here; the header receives
        // currentAccount once it is built below.
        loadAccounts();

        // The resource id is handed to ArrayAdapter, but getView builds AccountItemView rows
        // itself, each inflating account_item.
        AccountAdapter adapter = new AccountAdapter(this, LayoutRes.account_item, accountList);


        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on the header reach this listener too, and the header is not an
                // AccountItemView, so they are ignored.
                if (!(view instanceof AccountItemView)) {
                    return;
                }
                AccountItemView itemView = (AccountItemView) view;
                // Selection is single: picking a different row clears the old item's flag and
                // redraws its row, if a row is still bound to it.
                if (selectedInfo != null && selectedInfo != itemView.account) {
                    selectedInfo.selected = false;
                    if (selectedView != null) {
                        selectedView.setAccount(selectedInfo);
                    }
                }
                // Toggling lets a second tap on the selected row deselect it, in which case both
                // selection fields are cleared.
                itemView.toggleSelected();
                selectedView = itemView;
                selectedInfo = itemView.account;
                if (!selectedInfo.selected) {
                    selectedView = null;
                    selectedInfo = null;
                }

                // selectedUid is only overwritten while an item stays selected, so deselecting
                // keeps the last chosen uid.
                if (selectedInfo != null) {
                    selectedUid = selectedInfo.accountId;
                }

            }
        });

        header = new AccountHeader(this);
        header.setCurrent(currentAccount);
        header.listener = this;

        listView.addHeaderView(header);

    }

    /**
     * Each row is an AccountItemView, reused when the list passes back a recycled convertView and
     * rebound through setAccount.
     */
    public class AccountAdapter extends ArrayAdapter {
        public Context context;

        public AccountAdapter(@NonNull Context context, int resource, @NonNull List accounts) {
            super(context, resource, accounts);
            this.context = context;
        }

        @NonNull
        @Override
        public View getView(final int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            AccountItem account = (AccountItem) getItem(position);

            AccountItemView itemView = null;

            if (convertView == null) {
                convertView = new AccountItemView(context);
            }

            itemView = (AccountItemView) convertView;
            itemView.setAccount(account);
            return convertView;
        }
    }

    /**
     * The selection flag lives on the item rather than the row, so it survives row recycling.
     */
    public class AccountItem {
        public String accountId;
        public boolean isNew;
        public boolean selected;
    }

    /**
     * 自定义的Account element
     */
    public class AccountItemView extends RelativeLayout {
        public Context context;
        public TextView accountText;
        public TextView statusText;
        public AccountItem account;
        public RelativeLayout rootContainer;


        public AccountItemView(Context context) {
            this(context, null);
        }

        public AccountItemView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public AccountItemView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            this.context = context;
            initViews();
        }

        /**
         * inflate with attachToRoot true returns this view itself, so the lookups below search the
         * inflated children.
         */
        public void initViews() {
            LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = li.inflate(LayoutRes.account_item, this, true);
            accountText = view.findViewById(IdRes.account);
            statusText = view.findViewById(IdRes.status);
            rootContainer = view.findViewById(IdRes.rootContainer);
        }

        /**
         * Flips the flag and paints the cyan selected or white background; the click listener
         * updates the selection fields afterwards.
         */
        public void toggleSelected() {
            account.selected = !account.selected;
            if (account.selected) {
                rootContainer.setBackgroundColor(Color.parseColor("#00ffff"));
            } else {
                rootContainer.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }

        /**
         * Keeps selectedView pointing at whichever row currently shows selectedInfo: a recycled
         * row that takes the selected item claims it, and a row that gives it up drops it.
         */
        public void setAccount(AccountItem account) {
            this.account = account;
            if (account == selectedInfo) {
                selectedView = this;
            } else if (selectedView == this) {
                selectedView = null;
            }
            rootContainer.setBackgroundColor(Color.parseColor(account.selected ? "#00ffff" : "#ffffff"));
            if (accountText != null) {
                accountText.setText(account.accountId);
            }
            if (statusText != null) {
                statusText.setText(account.isNew ? "新" : "旧");
            }
        }


    }

    public ListView listView;
    public List<AccountItem> accountList = new ArrayList();
    public AccountItemView selectedView;
    public AccountItem selectedInfo;

    /**
     * The stored value must be an object whose "account" entry is a string holding an array of
     * objects with "id" and "status". Items are appended, not replaced; an empty or malformed
     * value raises JSONException, which is printed and leaves any items added before the failure
     * in the list.
     */
    public void loadAccounts() {
        currentAccount = WatchEnvironment.instance.getWatchId(AppWatch.getContext());
        if (header != null) {
            header.setCurrent(currentAccount);
        }

        String existedJson = PreferenceStore.instance.get("account", "");
        JSONObject json = null;
        try {
            json = new JSONObject(existedJson);
            JSONArray accounts = new JSONArray(json.getString("account"));

            for (int i = 0; i < accounts.length(); i++) {
                JSONObject xx = (JSONObject) accounts.get(i);
                String id = xx.getString("id");
                String status = xx.getString("status");
                AccountItem item = new AccountItem();
                item.accountId = id;
                item.isNew = status.equals("new");
                accountList.add(item);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String selectedUid = "";

    /**
     * Does nothing until a uid has been chosen from the list or the header. It stores that uid as
     * current account, resets the user id to 0 in both PreferenceStore and WatchEnvironment, then
     * closes.
     */
    public void logoutAccount() {
        if (selectedUid != null && selectedUid.length() > 0) {
            WatchEnvironment.instance.setCurrentAccount(AppWatch.getContext(), selectedUid);
            if (FeatureFlags.TabletUtils.isTablet()) {
                BridgeProxy.INSTANCE.exitZzq();
            }
            PreferenceStore.instance.put("PreferenceUserID", 0L);

            WatchEnvironment.instance.setUserId(0L);
            finish();
            ToastHelper.show("切换账号要重启，UID已置空");
        }
    }


    @Override
    public void setSelectedUid(String uid) {
        this.selectedUid = uid;
    }

    @Override
    public void onMenuClick(int id) {
        if (id == IdRes.vl_hcx) {
            EnvHolder.instance.setEnv(2);
        } else if (id == IdRes.vl_online) {
            EnvHolder.instance.setEnv(1);
            HttpDnsManager.getInstance().setDebug(true);

            AppContextProvider.setMode(AppContextProvider.Mode.SIM);

        } else if (id == IdRes.vl_onTest) {
            EnvHolder.instance.setEnv(0);
        } else if (id == IdRes.vl_pay) {
            EnvHolder.instance.setEnv(3);
        } else if (id == IdRes.vl_test_cloud) {
            EnvHolder.instance.setEnv(4);
        }
    }


    @Override
    public void finish() {
        super.finish();
        ActivityState.INSTANCE.finished = true;
    }
}
