/*
 * Screen listing log file paths obtained from ZLog. Tapping a row opens ZLogDetailActivity with
 * that path in the "extraLogPath" extra. onCreate builds the adapter and wires the list and back
 * button in initViews, then fills the list in refreshLogList. refreshLogList throws when the
 * adapter is still null, so that order is required. All views come from findViewCached.
 */
package com.ralrelio.zzfamily.ui.zlog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.base.BaseActivity;
import com.ralrelio.zztcp.ZLog;

import java.util.HashMap;

import unnamed.ClickDebouncer;
import unnamed.ClickGuard;
import kotlin.jvm.internal.Intrinsics;
import unnamed.ViewIdResources;

@Route(path = "/zlog/list")
public final class ZLogListActivity extends BaseActivity implements OnItemClickListener {

    /**
     * Created in initViews. refreshLogList needs it to be non-null.
     */
    public ZLogListAdapter adapter;
    public HashMap viewCache;

    public final void refreshLogList() {
        ZLogListAdapter zLogListAdapter = this.adapter;
        if (zLogListAdapter != null) {
            // setNewData replaces the whole list, so calling this again refreshes the list rather
            // than appending to it.
            zLogListAdapter.setNewData(ZLog.getLogPaths(10));
            ZLog.appenderFlush(true);
            return;
        }
        // Reached only when initViews has not run yet.
        Intrinsics.throwNpe();
        throw null;
    }

    /**
     * Each null lookup ends in a NullPointerException, so a layout that lacks rv_log fails here
     * rather than later.
     */
    public final void initViews() {
        this.adapter = new ZLogListAdapter();
        RecyclerView rv_log = (RecyclerView) findViewCached(ViewIdResources.rv_log);
        if (rv_log != null) {
            rv_log.setLayoutManager(new LinearLayoutManager(this));
            RecyclerView rv_log2 = (RecyclerView) findViewCached(ViewIdResources.rv_log);
            if (rv_log2 != null) {
                rv_log2.setAdapter(this.adapter);
                ZLogListAdapter zLogListAdapter = this.adapter;
                if (zLogListAdapter != null) {
                    zLogListAdapter.setOnItemClickListener(this);
                    ((Button) findViewCached(ViewIdResources.btn_back)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View view) {
                            if (ClickGuard.onClick(view)) {
                                return;
                            }
                            // The back button acts like the system back key.
                            onBackPressed();
                        }
                    });
                    return;
                }
                Intrinsics.throwNpe();
                throw null;
            }
            Intrinsics.throwNpe();
            throw null;
        }
        Intrinsics.throwNpe();
        throw null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        refreshLogList();
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
        // Three guards can drop the tap: ClickGuard, a rapid repeat reported by ClickDebouncer, or
        // an adapter of another type.
        if (ClickGuard.shouldIgnore(baseQuickAdapter, view, i)) {
            return;
        }
        if (ClickDebouncer.isRapidClick()) {
            return;
        }
        if (!(baseQuickAdapter instanceof ZLogListAdapter)) {
            return;
        }
        Intent intent = new Intent(this, ZLogDetailActivity.class);
        // The item at position i is the path string shown in that row.
        intent.putExtra("extraLogPath", ((ZLogListAdapter) baseQuickAdapter).getItem(i));
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_log_list;
    }

    /**
     * Same id cache as in WikiActivity. Found views are kept per id, and a stored null is looked
     * up again on the next call.
     */
    public View findViewCached(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        view = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), view);
        return view;
    }

    /**
     * Each row is a plain path string bound to tv_title in item_zlog.
     */
    public class ZLogListAdapter extends BaseQuickAdapter<String, ZLogListAdapter.ZLogListItemViewHolder> {

        public final class ZLogListItemViewHolder extends BaseViewHolder {
            public ZLogListItemViewHolder(View view) {
                super(view);
                // A null item view throws, and any other view is accepted.
                if (view != null) {
                    return;
                }
                Intrinsics.throwNpe();
                throw null;
            }
        }

        public ZLogListAdapter() {
            // Starts with no data; refreshLogList supplies it.
            super(R.layout.item_zlog, null);
        }

        @Override
        public void convert(ZLogListItemViewHolder helper, String item) {
            Intrinsics.checkNotNullParameter(helper, "helper");
            helper.setText(R.id.tv_title, item);
        }
    }
}
