/*
 * Screen for writing a comment on a photo or a reply to an existing comment, with typed text or a
 * recording. onInitData reads the optional comment and photo item from JSON arguments and picks
 * the hint. The confirm button, and the confirm action of the dialog that opens after a recording
 * is accepted, both send text into postComment. postComment builds the request parameters, shows a
 * WaitingDialog and hands that dialog to CommentSuccessCallback and ErrorCallback, which close it.
 * Views are looked up through a per-fragment id cache, which is emptied when the view is
 * destroyed.
 */
package com.ralrelio.xiaodupi.main.post;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.ralrelio.common_watch.view.soundbutton.SoundButton;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_userPage;
import com.ralrelio.xiaodupi.model.photo.Comment;
import com.ralrelio.xiaodupi.model.photo.PhotoItem;
import com.ralrelio.xiaodupi.model.user.ZZUser;
import com.ralrelio.xiaodupi.view.post.WaitingDialog;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.ClickGuard;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.JsonUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import unnamed.ToastHelper;
import kotlin.Unit;
import unnamed.GlobalUtils;
import unnamed.ViewIds2;

public final class ReplyFragment extends BasePostFragment {
   /**
    * Maps a view id to the View found under the fragment's root. getCachedView creates it lazily
    * and clearViewCache empties it. A failed lookup stores null, so the next call searches the
    * root again.
    */
   public HashMap viewCache24;
   /**
    * The comment being replied to, or null for a top-level comment on the photo; it decides
    * whether comment_id is sent and which hint is shown.
    */
   public Comment comment;
   /**
    * Optional photo the comment belongs to; when it is present, its id is sent as photo_id.
    */
   public PhotoItem photoItem;

   static {
      new ReplyFragment.Companion(null);
   }

   // Accessors used by the callback classes of this fragment.
   public static final Comment accessComment(ReplyFragment fragment) {
      return fragment.comment;
   }

   public static final void accessPostComment(ReplyFragment fragment, String content) {
      fragment.postComment(content);
   }

   public static final PhotoItem accessPhotoItem(ReplyFragment fragment) {
      return fragment.photoItem;
   }

   @Override
   public long getMaxRecordDuration() {
      Response_userPage userPage = GlobalUtils.Companion.getInstance().getUserPage();
      // When no user page is loaded, 10000 is used; the minimum below falls back to 1000 the same
      // way.
      return userPage != null ? userPage.getCommentMaxDuration() : 10000L;
   }

   @Override
   public long getMinRecordDuration() {
      Response_userPage userPage = GlobalUtils.Companion.getInstance().getUserPage();
      return userPage != null ? userPage.getCommentMinDuration() : 1000L;
   }

   @Override
   public String getRecordKey() {
      return "photo_comment";
   }

   @Override
   public void clearViewCache() {
      if(this.viewCache24 != null) {
         this.viewCache24.clear();
      }

   }

   /**
    * Empty or null content only shows a toast and sends nothing. Otherwise the dialog stays open
    * until one of the two callbacks closes it. Example: a reply to comment 7 on photo 3 with "hi"
    * sends {comment_id=7, photo_id=3, content=hi}, in that order because the map is a
    * LinkedHashMap.
    */
   public final void postComment(String content) {
      if(TextUtils.isEmpty(content)) {
         ToastHelper.show("小朋友想说什么呢？");
      } else {
         Context context = this.requireContext();
         Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
         WaitingDialog dialog = new WaitingDialog(context);
         dialog.show();
         Map<String, Object> params = new LinkedHashMap<>();
         if(this.comment != null) {
            Comment currentComment = this.comment;
            if(currentComment == null) {
               Intrinsics.throwNpe();
            }

            params.put("comment_id", currentComment.getId());
         }

         if(this.photoItem != null) {
            PhotoItem currentPhotoItem = this.photoItem;
            if(currentPhotoItem == null) {
               Intrinsics.throwNpe();
            }

            params.put("photo_id", currentPhotoItem.getId());
         }

         // TextUtils.isEmpty above has already rejected null, so this check cannot throw at this
         // point.
         if(content == null) {
            Intrinsics.throwNpe();
         }

         params.put("content", content);
         ApiRequest<Comment> request = ApiClient.instance.getApi().addUserPhotoComment(params);
         // Both callbacks get the same dialog, so either outcome closes it; on success the
         // dialog's dismiss callback carries on with the new comment.
         request.setSuccessCallback(new CommentSuccessCallback(this, dialog));
         request.setErrorCallback(new ErrorCallback(dialog));
         request.attachToFragment(this);
      }

   }

   @Override
   public View getCachedView(int id) {
      // The cache is created on first use, so this works even after clearViewCache has run.
      if(this.viewCache24 == null) {
         this.viewCache24 = new HashMap();
      }

      View view = (View)this.viewCache24.get(Integer.valueOf(id));
      if(view == null) {
         View root = this.getView();
         // With no root view (before the view is created or after it is destroyed), null is
         // returned and nothing is cached.
         if(root == null) {
            return null;
         }

         view = root.findViewById(id);
         this.viewCache24.put(Integer.valueOf(id), view);
      }

      return view;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // The cache is emptied once the view hierarchy is gone, so a new view is never served stale
      // views from the old one.
      this.clearViewCache();
   }

   @Override
   public void onInitData() {
      super.onInitData();
      String json;
      Bundle arguments;
      // Both arguments are optional JSON strings; a missing key passes a null string to fromJson.
      if(this.getArguments() != null) {
         JsonUtils jsonParser = JsonUtils.getInstance();
         arguments = this.getArguments();
         if(arguments != null) {
            json = arguments.getString("comment");
         } else {
            json = null;
         }

         this.comment = (Comment)jsonParser.fromJson(json, Comment.class);
         jsonParser = JsonUtils.getInstance();
         arguments = this.getArguments();
         if(arguments != null) {
            json = arguments.getString("photoItem");
         } else {
            json = null;
         }

         this.photoItem = (PhotoItem)jsonParser.fromJson(json, PhotoItem.class);
      }

      // A reply shows the highlighted nickname hint, and a top-level comment shows the plain hint;
      // onRecordRejected repeats this choice.
      if(this.comment != null) {
         this.setReplyHint();
      } else {
         TextView contentView = (TextView)this.getCachedView(ViewIds2.tvContent);
         Intrinsics.checkNotNullExpressionValue(contentView, "tvContent");
         contentView.setHint("小朋友想评论什么呢");
      }

      SoundButton button = (SoundButton)this.getCachedView(ViewIds2.sbTopButton);
      Intrinsics.checkNotNullExpressionValue(button, "sbTopButton");
      // The top sound button starts hidden, and onRecordRejected hides it again.
      button.setVisibility(View.INVISIBLE);
      button = (SoundButton)this.getCachedView(ViewIds2.sbConfirm);
      button.setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            // When ClickGuard.onClick returns true the click is dropped; otherwise the current
            // text of tvContent is posted.
            if(!ClickGuard.onClick(view)) {
               ReplyFragment fragment = ReplyFragment.this;
               TextView contentView = (TextView)fragment.getCachedView(ViewIds2.tvContent);
               Intrinsics.checkNotNullExpressionValue(contentView, "tvContent");
               ReplyFragment.accessPostComment(fragment, contentView.getText().toString());
            }

         }
      });
   }

   // Shows "回复 <nickname>" as hint, with the nickname highlighted.
   private void setReplyHint() {
      StringBuilder builder = (new StringBuilder()).append("回复 ");
      Comment currentComment = this.comment;
      ZZUser userInfo;
      if(currentComment != null) {
         userInfo = currentComment.getUserInfo();
      } else {
         userInfo = null;
      }

      String nickname;
      if(userInfo != null) {
         nickname = userInfo.getNickname();
      } else {
         nickname = null;
      }

      // A null nickname is appended as "null" here, but the span step below then throws through
      // throwNpe. Callers therefore need a comment whose user info has a nickname.
      String hint = builder.append(nickname).toString();
      SpannableString spannable = new SpannableString(hint);
      ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#995F4B"));
      currentComment = this.comment;
      if(currentComment != null) {
         userInfo = currentComment.getUserInfo();
         if(userInfo != null) {
            nickname = userInfo.getNickname();
         } else {
            nickname = null;
         }
      } else {
         nickname = null;
      }

      if(nickname == null) {
         Intrinsics.throwNpe();
      }

      // The span starts after the three-character prefix. Example: the nickname "Ann" gives a
      // six-character hint, so characters 3 to 6 are colored. Flag 18 is
      // Spanned.SPAN_INCLUSIVE_INCLUSIVE.
      spannable.setSpan(span, 3, nickname.length() + 3, 18);
      TextView contentView = (TextView)this.getCachedView(ViewIds2.tvContent);
      Intrinsics.checkNotNullExpressionValue(contentView, "tvContent");
      contentView.setHint(spannable);
   }

   @Override
   public void onRecordAccepted() {
      TextView contentView = (TextView)this.getCachedView(ViewIds2.tvContent);
      Intrinsics.checkNotNullExpressionValue(contentView, "tvContent");
      // The text is read now because onRecordRejected at the end clears tvContent; the confirm
      // action posts this captured copy.
      final String content = contentView.getText().toString();
      Context context = this.requireContext();
      Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
      final ReadyToPostDialog dialog = new ReadyToPostDialog(context, content);
      final class ConfirmAction extends Lambda implements Function0 {
         public ConfirmAction() {
            super(0);
         }

         @Override
         public Object invoke() {
            onInvoke();
            return Unit.INSTANCE;
         }

         public final void onInvoke() {
            // The dialog is closed before posting, so postComment's WaitingDialog is the only
            // dialog left on screen.
            dialog.dismiss();
            ReplyFragment.accessPostComment(ReplyFragment.this, content);
         }
      }
      dialog.setOnConfirm(new ConfirmAction());
      dialog.show();
      // The page is reset to its record state right after the dialog is shown, whether or not the
      // user confirms.
      this.onRecordRejected();
   }

   @Override
   public void onRecordRejected() {
      // Switches back to the record layout. The cover, decoration and record group are shown and
      // the post group is removed. The top button is hidden, and the text is cleared, scrolled to
      // the start and limited to two lines.
      View cover = this.getCachedView(ViewIds2.vTopBgCover);
      Intrinsics.checkNotNullExpressionValue(cover, "vTopBgCover");
      cover.setVisibility(View.VISIBLE);
      SoundButton topButton = (SoundButton)this.getCachedView(ViewIds2.sbTopButton);
      Intrinsics.checkNotNullExpressionValue(topButton, "sbTopButton");
      topButton.setVisibility(View.INVISIBLE);
      ImageView decoration = (ImageView)this.getCachedView(ViewIds2.ivDecoration);
      Intrinsics.checkNotNullExpressionValue(decoration, "ivDecoration");
      decoration.setVisibility(View.VISIBLE);
      Group group = (Group)this.getCachedView(ViewIds2.gRecordViews);
      Intrinsics.checkNotNullExpressionValue(group, "gRecordViews");
      group.setVisibility(View.VISIBLE);
      group = (Group)this.getCachedView(ViewIds2.gPostViews);
      Intrinsics.checkNotNullExpressionValue(group, "gPostViews");
      group.setVisibility(View.GONE);
      TextView contentView = (TextView)this.getCachedView(ViewIds2.tvContent);
      Intrinsics.checkNotNullExpressionValue(contentView, "tvContent");
      contentView.setText("");
      ((TextView)this.getCachedView(ViewIds2.tvContent)).scrollTo(0, 0);
      TextView linesView = (TextView)this.getCachedView(ViewIds2.tvContent);
      Intrinsics.checkNotNullExpressionValue(linesView, "tvContent");
      linesView.setMaxLines(2);
      if(this.comment != null) {
         this.setReplyHint();
      } else {
         TextView hintView = (TextView)this.getCachedView(ViewIds2.tvContent);
         Intrinsics.checkNotNullExpressionValue(hintView, "tvContent");
         hintView.setHint("小朋友想评论什么呢");
      }

   }

   /**
    * Has no members; the marker constructor only delegates to the no-argument one.
    */
   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
