/*
 * Screen for composing a wiki entry from a tag, a title, content text and an optional picked
 * image. onCreate first sets the shared limit and display flags, then wires the views. Text
 * watchers on the three fields keep the submit button's background in step with whether all of
 * them are filled, and the content watcher also draws a length counter. Tapping submit validates
 * the fields, checks the trimmed content against contentLimit and opens a confirm dialog. The
 * photo picker's result shows the chosen image and stores its path. All views are looked up
 * through findViewCached.
 */
package com.ralrelio.zzfamily.ui.wiki;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.ralrelio.common_watch.view.DpRoundedImageView;
import com.ralrelio.xiaodupi.view.ZZNestedScrollView;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.base.BaseActivity;
import com.ralrelio.zzfamily.utils.photopick.PhotoPickerActivity;
import com.ralrelio.zzfamily.view.ScaleButton;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ClickGuard;
import kotlin.collections.CollectionsKt;
import unnamed.ImageLoader;
import kotlin.jvm.internal.Intrinsics;
import unnamed.KeyboardUtils;
import unnamed.Logger;
import unnamed.MessageDialog;
import kotlin.text.StringsKt;
import unnamed.ToastHelper;
import unnamed.ViewIdResources;

@Route(path = "/zzfamily/Wiki")
public final class WikiActivity extends BaseActivity implements TextWatcher {

    /**
     * Maximum trimmed content length. It is 0 until resetState sets it to 10, and both the counter
     * and the submit check read it.
     */
    public int contentLimit;
    /**
     * Path of the picked image, set only in onActivityResult. It is empty when the picker returned
     * no path.
     */
    public String imagePath;
    /**
     * Read by updateVisibility. Only the initializers and resetState assign these flags, and both
     * leave them true.
     */
    public boolean showImage = true;
    public boolean showTag = true;
    /**
     * Maps each view id to the view found for it. findViewCached creates the map lazily.
     */
    public HashMap viewCache;

    public final int getContentLimit() {
        return contentLimit;
    }

    /**
     * Both listeners dismiss the dialog themselves. Cancel and confirm differ only in what they
     * log.
     */
    public final void showConfirmDialog(String content) {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setContent(content);

        dialog.setCancelListener(new DismissDialogAction(dialog));
        dialog.setConfirmListener(new ConfirmSubmitAction(dialog));
        dialog.show();
    }

    /**
     * Changes only the button's background, not whether it can be clicked, so the click handler
     * repeats the check through validateInput. Lengths here are raw, so a field holding only
     * spaces counts as filled.
     */
    public final void updateSubmitButton() {
        // Stays true only when tag, title and content are all non-empty. The first empty field
        // found sets it false.
        boolean complete = true;
        EditText etWikiTag = (EditText) findViewCached(ViewIdResources.etWikiTag);
        // Each lookup is followed by a Kotlin null check, which throws with the field name if the
        // view is missing.
        Intrinsics.checkNotNullExpressionValue(etWikiTag, "etWikiTag");
        if (etWikiTag.getText().length() > 0) {
            EditText etWikiTitle = (EditText) findViewCached(ViewIdResources.etWikiTitle);
            Intrinsics.checkNotNullExpressionValue(etWikiTitle, "etWikiTitle");
            if (etWikiTitle.getText().length() > 0) {
                EditText etWikiContent = (EditText) findViewCached(ViewIdResources.etWikiContent);
                Intrinsics.checkNotNullExpressionValue(etWikiContent, "etWikiContent");
                if (etWikiContent.getText().length() <= 0) {
                    complete = false;
                }
            } else {
                complete = false;
            }
        } else {
            complete = false;
        }
        ((ScaleButton) findViewCached(ViewIdResources.sbSubmit)).setBackgroundResource(
                complete ? R.drawable.btn_3he1_huang_xiao : R.drawable.btn_3he1_hui_xiao);
        Logger.log("wiki", "submit---" + complete);
    }

    /**
     * Sets the limit to 10 and turns both display flags on. Nothing else in this class changes
     * these three fields.
     */
    public final void resetState() {
        contentLimit = 10;
        showImage = true;
        showTag = true;
    }

    public final void updateVisibility() {
        // The image border and the add button share one visibility.
        int visibility = this.showImage ? View.VISIBLE : View.GONE;
        Group gpWikiImageBorder = (Group) findViewCached(ViewIdResources.gpWikiImageBorder);
        Intrinsics.checkNotNullExpressionValue(gpWikiImageBorder, "gpWikiImageBorder");
        gpWikiImageBorder.setVisibility(visibility);
        View viewAdd = findViewCached(ViewIdResources.viewAdd);
        Intrinsics.checkNotNullExpressionValue(viewAdd, "viewAdd");
        viewAdd.setVisibility(visibility);
        Group gpWikiTag = (Group) findViewCached(ViewIdResources.gpWikiTag);
        Intrinsics.checkNotNullExpressionValue(gpWikiTag, "gpWikiTag");
        gpWikiTag.setVisibility(!this.showTag ? View.GONE : View.VISIBLE);
    }

    /**
     * Returns true when all three fields are non-empty. Otherwise it moves focus and the keyboard
     * to one empty field and returns false. Example: with the tag empty and the title and content
     * filled, the code falls to the last branch and the tag field gets focus.
     */
    public final boolean validateInput() {
        EditText etWikiTag = (EditText) findViewCached(ViewIdResources.etWikiTag);
        Intrinsics.checkNotNullExpressionValue(etWikiTag, "etWikiTag");
        if (etWikiTag.getText().length() > 0) {
            EditText etWikiTitle = (EditText) findViewCached(ViewIdResources.etWikiTitle);
            Intrinsics.checkNotNullExpressionValue(etWikiTitle, "etWikiTitle");
            if (etWikiTitle.getText().length() > 0) {
                EditText etWikiContent = (EditText) findViewCached(ViewIdResources.etWikiContent);
                Intrinsics.checkNotNullExpressionValue(etWikiContent, "etWikiContent");
                if (etWikiContent.getText().length() > 0) {
                    return true;
                }
            }
        }
        // Focus the first empty field: title, then content, otherwise tag
        EditText etWikiTitle2 = (EditText) findViewCached(ViewIdResources.etWikiTitle);
        Intrinsics.checkNotNullExpressionValue(etWikiTitle2, "etWikiTitle");
        EditText editText;
        if (etWikiTitle2.getText().length() == 0) {
            editText = (EditText) findViewCached(ViewIdResources.etWikiTitle);
            Intrinsics.checkNotNullExpressionValue(editText, "etWikiTitle");
        } else {
            EditText etWikiContent2 = (EditText) findViewCached(ViewIdResources.etWikiContent);
            Intrinsics.checkNotNullExpressionValue(etWikiContent2, "etWikiContent");
            if (etWikiContent2.getText().length() == 0) {
                editText = (EditText) findViewCached(ViewIdResources.etWikiContent);
                Intrinsics.checkNotNullExpressionValue(editText, "etWikiContent");
            } else {
                editText = (EditText) findViewCached(ViewIdResources.etWikiTag);
                Intrinsics.checkNotNullExpressionValue(editText, "etWikiTag");
            }
        }
        focusEditText(editText);
        return false;
    }

    /**
     * Called once from onCreate, after resetState, so each listener is added exactly once.
     */
    public final void setupListeners() {
        updateVisibility();
        ((ScaleButton) findViewCached(ViewIdResources.sbSubmit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // When ClickGuard returns true, the click ends with no action.
                if (ClickGuard.onClick(view)) {
                    return;
                }
                // On false, validateInput has already focused an empty field, so the toast only
                // explains why nothing was submitted.
                if (!WikiActivity.this.validateInput()) {
                    ToastHelper.instance.show("词条信息需要填写完整才能提交审核哦");
                    return;
                }
                EditText etWikiContent = (EditText) WikiActivity.this.findViewCached(ViewIdResources.etWikiContent);
                Intrinsics.checkNotNullExpressionValue(etWikiContent, "etWikiContent");
                // Compares the trimmed length, so leading and trailing blanks don't count. With
                // limit 10, ten visible characters wrapped in spaces pass, and eleven are
                // rejected.
                if (StringsKt.trim(etWikiContent.getText()).length() > WikiActivity.this.getContentLimit()) {
                    ToastHelper.instance.show("词条内容字数超出限制，请修改之后重新提交");
                } else {
                    WikiActivity.this.showConfirmDialog("确认提交百科投稿嘛？红糖会员1天可以投稿3次嗷~");
                }
            }
        });
        findViewCached(ViewIdResources.viewAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (ClickGuard.onClick(view)) {
                    return;
                }
                Logger.log("wiki", "添加图片");
                Intent intent = new Intent(WikiActivity.this, PhotoPickerActivity.class);
                // Request code 100 must match the check in onActivityResult, or the picked photo
                // is ignored.
                WikiActivity.this.startActivityForResult(intent, 100);
            }
        });
        findViewCached(ViewIdResources.viewWikiDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (ClickGuard.onClick(view)) {
                    return;
                }
                Logger.log("wiki", "删除图片");
                View viewAdd = WikiActivity.this.findViewCached(ViewIdResources.viewAdd);
                Intrinsics.checkNotNullExpressionValue(viewAdd, "viewAdd");
                // Reverses what onActivityResult shows: the add view comes back and the image
                // group hides.
                viewAdd.setVisibility(View.VISIBLE);
                Group gpWikiImage = (Group) WikiActivity.this.findViewCached(ViewIdResources.gpWikiImage);
                Intrinsics.checkNotNullExpressionValue(gpWikiImage, "gpWikiImage");
                gpWikiImage.setVisibility(View.GONE);
            }
        });
        ((EditText) findViewCached(ViewIdResources.etWikiContent)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                CharSequence trimmed;
                int length;
                // The button is refreshed on every content edit, before the counter is redrawn.
                WikiActivity.this.updateSubmitButton();
                // A null editable counts as length 0.
                if (s != null && (trimmed = StringsKt.trim(s)) != null) {
                    length = trimmed.length();
                } else {
                    length = 0;
                }
                // Example with limit 10: 7 trimmed characters give "7/10", and 12 give "12/10".
                CharSequence text = length + "/" + WikiActivity.this.getContentLimit();
                final SpannableString spannableString = new SpannableString(text);
                // The span covers only the digits of length; for "12/10",
                // String.valueOf(12).length() is 2, so the first two characters are colored.
                spannableString.setSpan(new ForegroundColorSpan(-65536), 0, String.valueOf(length).length()
                        , 18);
                TextView tvWikiContentLength = (TextView) WikiActivity.this.findViewCached(ViewIdResources.tvWikiContentLength);
                Intrinsics.checkNotNullExpressionValue(tvWikiContentLength, "tvWikiContentLength");
                // The plain text is used while within the limit, and the spanned copy only once
                // the length exceeds it.
                tvWikiContentLength.setText(length <= WikiActivity.this.getContentLimit() ? text : spannableString);
            }
        });
        ((EditText) findViewCached(ViewIdResources.etWikiTag)).addTextChangedListener(this);
        ((EditText) findViewCached(ViewIdResources.etWikiTitle)).addTextChangedListener(this);
    }

    /**
     * Scrolls to the field's top offset within its parent, then opens the keyboard on the field.
     */
    public final void focusEditText(EditText focusEditText) {
        ((ZZNestedScrollView) findViewCached(ViewIdResources.zzsvWiki)).scrollTo(0, focusEditText.getTop());
        KeyboardUtils.showKeyboard(focusEditText);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs for tag and title edits.
        updateSubmitButton();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wiki;
    }

    /**
     * Looks each id up once and keeps the result. A null result is stored as well, but a null hit
     * falls through to findViewById again on the next call.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK counts. Cancelled or other request codes leave the image untouched.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            Logger.log("wiki", "pick photo");
            Group gpWikiImage = (Group) findViewCached(ViewIdResources.gpWikiImage);
            Intrinsics.checkNotNullExpressionValue(gpWikiImage, "gpWikiImage");
            gpWikiImage.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the add view's space in the layout.
            View viewAdd = findViewCached(ViewIdResources.viewAdd);
            Intrinsics.checkNotNullExpressionValue(viewAdd, "viewAdd");
            viewAdd.setVisibility(View.INVISIBLE);
            ArrayList<String> arrayList;
            String str;
            // The first path in "PHOTO_PATH_LIST" is used. A null intent, a missing list or an
            // empty list all yield an empty path.
            if (intent == null || (arrayList = intent.getStringArrayListExtra("PHOTO_PATH_LIST")) == null
                    || (str = CollectionsKt.firstOrNull(arrayList)) == null) {
                str = "";
            }
            this.imagePath = str;
            // The loader is given the path even when it is empty.
            ImageLoader.with(this).load(this.imagePath).into((DpRoundedImageView) findViewCached(ViewIdResources.ivWiki));
            Logger.log("wiki", "imagePath:" + this.imagePath);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // resetState runs before setupListeners so the flags and limit are already set when
        // updateVisibility and the watchers first read them.
        resetState();
        setupListeners();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
