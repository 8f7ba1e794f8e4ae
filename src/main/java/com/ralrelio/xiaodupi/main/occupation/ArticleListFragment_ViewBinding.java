/*
 * Looks up five views of the article list layout after the base binding runs, stores them on
 * ArticleListFragment, and clears them in unbind, which may run only once.
 */
package com.ralrelio.xiaodupi.main.occupation;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.ralrelio.common_watch.view.soundbutton.SoundButton;
import com.ralrelio.xiaodupi.base.BaseFragment_ViewBinding;

import unnamed.ViewIds2;

public class ArticleListFragment_ViewBinding extends BaseFragment_ViewBinding {
    public ArticleListFragment target;

    @UiThread
    public ArticleListFragment_ViewBinding(ArticleListFragment target, View source) {
        super(target, source);
        this.target = target;
        // Required lookups throw IllegalStateException naming the field when the id is missing or
        // the view has another type, so the layout must hold all five; the list view is read from
        // the badgeListView id.
        target.listView = Utils.findRequiredViewAsType(source, ViewIds2.badgeListView, "field 'listView'", ListView.class);
        target.progressContainer = Utils.findRequiredViewAsType(source, ViewIds2.rl_progress, "field 'progressContainer'", RelativeLayout.class);
        target.progressImage = Utils.findRequiredViewAsType(source, ViewIds2.iv_progress, "field 'progressImage'", ImageView.class);
        target.rootContainer = Utils.findRequiredViewAsType(source, ViewIds2.rootContainer, "field 'rootContainer'", RelativeLayout.class);
        target.confirmButton = Utils.findRequiredViewAsType(source, ViewIds2.confirmButton, "field 'confirmButton'", SoundButton.class);
    }

    @Override
    public void unbind() {
        ArticleListFragment target = this.target;
        // A second unbind finds the target already nulled and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.listView = null;
        target.progressContainer = null;
        target.progressImage = null;
        target.rootContainer = null;
        target.confirmButton = null;

        super.unbind();
    }
}
