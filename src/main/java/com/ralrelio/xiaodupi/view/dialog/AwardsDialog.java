/*
 * A full-screen dialog that shows queued award entries one at a time. addAwards appends entries
 * and, for wardrobe and suit awards, marks their cloth and suit ids in WardrobeManager, posts
 * count events and starts zip downloads. onCreate pushes title, button and image settings stored
 * earlier into the bound views, then shows the first entry. Each button press handles the current
 * type (ticket requests a visit, gold goes to the listener, achievement posts a score event), then
 * shows the next entry or closes. setAutoCycle can instead advance every two seconds on a Timer
 * whose ticks are posted back through a Handler. dismiss cancels that timer and the sound.
 */
package com.ralrelio.xiaodupi.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.ralrelio.xiaodupi.model.event.ClothCountChangedEvent;
import com.ralrelio.xiaodupi.model.event.GetScoreEvent;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_checkDate;
import com.ralrelio.xiaodupi.model.httpResponseModel.Response_goToVisit;
import com.ralrelio.xiaodupi.model.httpResponseModel.WardrobeInfoBean;
import com.ralrelio.common_watch.view.MagicTextView;
import com.ralrelio.xiaodupi.view.commonViews.CommonButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import unnamed.ActionGate;
import unnamed.ApiRequest;
import unnamed.ApiClient;
import com.ralrelio.xiaodupi.base.BaseDialog;
import unnamed.ScreenUtils;
import unnamed.DrawableResources;
import org.greenrobot.eventbus.EventBus;
import unnamed.IdResources;
import unnamed.ImageLoader;
import unnamed.LayoutResources;
import unnamed.Logger;
import unnamed.RawResources;
import kotlin.jvm.functions.Function1;
import unnamed.SoundManager;
import unnamed.HtmlUtils;
import kotlin.Unit;
import unnamed.ClothDownloader;
import unnamed.WardrobeManager;

public class AwardsDialog extends BaseDialog implements SoundManager.Listener {

    /**
     * Entries waiting to be shown; showNextAward reads index 0 and then removes it.
     */
    public List<Response_checkDate.AwardsBean> awardQueue = new ArrayList();
    /**
     * Recomputed after each removal. It decides whether a button press or a timer tick advances or
     * ends the sequence.
     */
    public boolean hasMoreAwards = true;
    /**
     * Set by showNextAward and cleared on the closing paths. setAutoCycle only starts its timer
     * while this is true, and addAwards recomputes hasMoreAwards only then.
     */
    public boolean loaded = false;
    /**
     * While true, button presses are ignored. It is set when the last entry is a ticket, and
     * showContent clears it.
     */
    public boolean busy = false;
    /**
     * When true, show() plays the add-hp sound.
     */
    public boolean autoShow = false;
    public AwardsDialog.AwardListener listener;
    public TimerTask autoTask;
    public boolean vipAward = false;
    public boolean showTitle = false;
    public boolean autoCycle = false;
    public boolean vipSignVisible = false;
    @BindView(2994)
    public ImageView awardBg;
    @BindView(2995)
    public CommonButton awardButton;
    @BindView(2996)
    public ImageView awardImage;
    @BindView(2997)
    public MagicTextView awardName;
    @BindView(2998)
    public TextView awardNum;
    @BindView(2999)
    public MagicTextView awardTitle;
    /**
     * Found by id in onCreate rather than bound, and faded in by showContent.
     */
    public ConstraintLayout contentLayout;
    public Response_checkDate.AwardsBean currentAward;
    @BindView(3702)
    public TextView desc;
    public String titleText = "";
    public String buttonText = "";
    public ErrorInfoDialog errorDialog;
    /**
     * Starts true, so the title image and desc begin hidden unless setHideTitle(false) is called.
     */
    public boolean hideTitle = true;
    /**
     * Zero means no image was requested; onCreate only applies a non-zero id.
     */
    public int pendingTitleImage = 0;
    public int titleBackground = 0;
    public Runnable dismissRunnable;
    public Handler handler;
    public AwardsDialog.TitleListener titleListener;
    public Timer timer;
    @BindView(3314)
    public ImageView titleImage;
    @BindView(3646)
    public Space topSpacer;
    @BindView(3320)
    public ImageView vipSign;

    public AwardsDialog(@NonNull Context context) {
       super(context);
    }

    public AwardsDialog(@NonNull Context context, int themeResId) {
       super(context, themeResId);
    }

    /**
     * When the dialog is already showing, hasMoreAwards becomes whether this call added anything.
     * For example, adding two entries sets it true, and adding an empty list sets it false.
     */
    public AwardsDialog addAwards(List<Response_checkDate.AwardsBean> awardsList) {
       if (this.loaded) {
          this.awardQueue.addAll(awardsList);
          this.hasMoreAwards = awardsList.size() > 0;
       } else {
          this.awardQueue.addAll(awardsList);
       }
       if (awardsList != null) {

          for(int i = 0; i < awardsList.size(); ++i) {
             Response_checkDate.AwardsBean bean = awardsList.get(i);
             if (bean.getAwardType() != null) {
                WardrobeInfoBean info;
                // A wardrobe entry only marks its cloth and suit ids with "1" and posts one count
                // event; its zip download starts later in showNextAward.
                if (bean.getAwardType().equals("wardrobe")) {
                   info = bean.getAwardInfo().getWardrobeInfo();
                   WardrobeManager.getInstance().getClothMap().put(info.clothId(), "1");
                   WardrobeManager.getInstance().getSuitMap().put(info.getSuitId(), "1");
                   EventBus.getDefault().post(new ClothCountChangedEvent(1));
                } else if (bean.getAwardType().equals("suit")) {
                   // Each piece of a suit is marked, reported with its own event, and downloaded
                   // at once. The file name is the last segment after '/', so "a/b/c.zip" gives
                   // "c.zip".
                   for(int j = 0; j < bean.getAwardInfo().getWardrobeList().size(); ++j) {
                      Response_checkDate.AwardsBean.AwardInfoBean.WardrobeListBean listBean = (Response_checkDate.AwardsBean.AwardInfoBean.WardrobeListBean)bean.getAwardInfo().getWardrobeList().get(j);
                      WardrobeManager.getInstance().getClothMap().put(listBean.getWardrobeInfo().clothId(), "1");
                      WardrobeManager.getInstance().getSuitMap().put(listBean.getWardrobeInfo().getSuitId(), "1");
                      EventBus.getDefault().post(new ClothCountChangedEvent(1));
                      info = listBean.getWardrobeInfo();
                      String[] fileParts = info.getImageZip().split("/");
                      String fileName = fileParts[fileParts.length - 1];
                      ClothDownloader.INSTANCE.download(info.getImageZip(), info.getSuitId(), info.clothId(), fileName, null, null);
                   }
                }
             }
          }

          // Runs once after the loop, whatever types the list held.
          WardrobeManager.getInstance().load(this.getContext());
          WardrobeManager.getInstance().save();
       }

       return this;
    }

    @Override
    public void dismiss() {
       // Stops the add-hp sound that show() may have started, and cancels any pending
       // dismissRunnable, before closing.
       SoundManager.getInstance().stop(RawResources.user_add_hp);
       if (this.handler != null) {
          this.handler.removeCallbacks(this.dismissRunnable);
          this.handler = null;
          this.dismissRunnable = null;
       }

       // Cancelling the auto-cycle timer and task keeps a pending tick from showing entries after
       // close.
       if (this.timer != null) {
          this.timer.cancel();
          this.timer = null;
       }

       if (this.autoTask != null) {
          this.autoTask.cancel();
          this.autoTask = null;
       }

       super.dismiss();
       // A visible error dialog is closed along with this one.
       if (this.errorDialog != null && this.errorDialog.visible) {
          this.errorDialog.dismiss();
       }

    }

    @Override
    public int getLayoutId() {
       return LayoutResources.award_dialog_zzxy;
    }

    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
       // Returning false here for BACK, together with the empty onBackPressed, keeps
       // the back key from closing the dialog.
       return keyCode == KeyEvent.KEYCODE_BACK ? false : super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       // Looked up by id rather than bound, then used by showContent.
       this.contentLayout = (ConstraintLayout)this.findViewById(IdResources.cl_content);
       if (ScreenUtils.notch.hasNotch(this.getContext()) && this.topSpacer != null) {
          ScreenUtils.notch.applyNotchPadding(this.topSpacer);
       }

       // Loads the sound the button and timer ticks play for each award.
       SoundManager.getInstance().load(this.getContext(), RawResources.task_get_award);
       // Values set before the views existed are applied here.
       this.awardTitle.setText(this.titleText);
       this.awardButton.setSBText(this.buttonText);
       this.setHideTitle(this.hideTitle);
       this.setTitleBackground(this.titleBackground);
       if (this.pendingTitleImage != 0) {
          this.setTitleImage(this.pendingTitleImage);
       }

       // The first entry is shown before setAutoCycle because showNextAward sets loaded, and the
       // timer only starts when loaded is true.
       this.showNextAward();
       this.setAutoCycle(this.autoCycle);
       this.setCanceledOnTouchOutside(false);
       Objects.requireNonNull(this.getWindow()).setBackgroundDrawable(new ColorDrawable(0));
       // -1 is MATCH_PARENT, so the window fills the screen over a zero-valued background colour.
       this.getWindow().setLayout(-1, -1);
       this.awardButton.setOnClickListener((v) -> {
          if (!this.busy) {
             SoundManager.getInstance().play(RawResources.task_get_award);
             //判断是否是门票
             if (this.currentAward != null && this.currentAward.getAwardType() != null && this.currentAward.getAwardType().equals("ticket")) {
                // Marks busy only when the ticket is the last entry, so repeat presses are ignored
                // while the visit request runs; requestVisit closes the dialog on success.
                if (!this.hasMoreAwards) {
                   this.busy = true;
                }
                requestVisit();
             }
             //判断是否是金币奖励
             if (this.currentAward != null && this.currentAward.getAwardType() != null && this.currentAward.getAwardType().equals("gold") && this.listener != null) {
                this.listener.onGoldAward((int) this.currentAward.getAwardInfo().getNum());
             }
             if (this.currentAward != null && this.currentAward.getAwardType() != null && this.currentAward.getAwardType().equals("achievement") && this.currentAward.getAwardInfo() != null) {
                EventBus.getDefault().post(new GetScoreEvent(currentAward.getAwardInfo().getAddScore(), currentAward.getAwardInfo().getLevelInfo(), currentAward.getAwardInfo().getUpgradeList(), null));
                ActionGate.instance.record(currentAward.getAwardInfo().getLevelInfo());
             }
             // With more entries, the current one's QR bitmap is dropped before advancing. For the
             // last entry the dialog closes here unless it is a ticket, which requestVisit closes.
             // Trace, queue [gold, ticket]: the first press reports gold and shows the ticket with
             // hasMoreAwards false; the second press sets busy and requests the visit.
             if (this.hasMoreAwards) {
                if (this.currentAward != null && this.currentAward.getAwardInfo() != null) {
                   this.currentAward.getAwardInfo().setQRCode(null);
                }

                this.showNextAward();
             } else if (this.currentAward == null || !Objects.equals(this.currentAward.getAwardType(), "ticket")) {
                this.loaded = false;
                this.dismiss();
                if (this.listener != null) {
                   this.listener.onAwardDismissed();
                }
             }


          }
       });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start restarts the spin and clears busy through showContent.
        this.startSpinAnimation();
        this.showContent();
    }

    @Override
    public void onStop() {
        // Stops the spin so it does not keep running while stopped.
        this.awardBg.clearAnimation();
        super.onStop();
    }

    @Override
    public void onLoadComplete(int soundRes, int status) {
        // The add-hp sound finished loading: it plays now. The dialog only listens when show() had
        // to wait for that sound.
        this.addHp();
    }

    /**
     * Plays the add-hp sound; show() and onLoadComplete call it.
     */
    public final void addHp() {
        SoundManager.getInstance().play(RawResources.user_add_hp);
    }

    @SuppressLint("SetTextI18n")
    public final void showNextAward() {
       // Set even when the queue is empty, in which case hasMoreAwards becomes false and
       // currentAward keeps its old value.
       this.loaded = true;
       if (this.awardQueue != null && this.awardQueue.size() > 0) {
          this.currentAward = this.awardQueue.get(0);
          // An entry that is null or has no type is removed without being shown.
          if (this.currentAward != null && this.currentAward.getAwardType() != null) {
             Response_checkDate.AwardsBean.AwardInfoBean info = this.currentAward.getAwardInfo();
             this.setVipSignVisible(this.vipSignVisible);

             String img;
             // Three types use local drawables; the others load a remote image, and an empty image
             // string skips loading.
             if (this.currentAward.getAwardType().equals("pk_gold")) {
                this.awardImage.setImageResource(DrawableResources.img_pkbi_da);
             } else if (this.currentAward.getAwardType().equals("zzq_item")) {
                this.awardImage.setImageResource(DrawableResources.img_dajitui_da);
             } else if (this.currentAward.getAwardType().equals("level_up")) {
                this.awardImage.setImageResource(DrawableResources.img_gongxishengji);
             } else {
                if (this.currentAward.getAwardType().equals("wardrobe")) {
                   img = this.currentAward.getAwardInfo().getWardrobeInfo().getImage();
                } else if (info != null && info.getImage() != null) {
                   img = this.currentAward.getAwardInfo().getImage();
                } else {
                   img = "";
                }

                if (!TextUtils.isEmpty(img)) {
                   ImageLoader.with(this.getContext()).load(img).into(this.awardImage);
                }

                // An entry with a url shows its QR bitmap in place of the image, hides the VIP
                // sign and uses the smaller title size.
                if (info != null && !TextUtils.isEmpty(info.getUrl())) {
                   this.vipSign.setVisibility(View.GONE);
                   this.awardImage.setImageBitmap(info.getQRCode());
                   this.awardTitle.setTextSize(1, 22.0F);
                } else {
                   this.awardTitle.setTextSize(1, 31.0F);
                }
             }

             if (info != null && info.getName() != null) {
                this.awardName.setVisibility(View.VISIBLE);
                this.awardName.setText(info.getName());
             } else {
                this.awardName.setVisibility(View.GONE);
             }

             // Called before the title visibility and text below are decided, so what the listener
             // sets can still be overwritten.
             if (this.titleListener != null) {
                this.titleListener.onTitleReady(this.awardTitle);
             }

              // Title choice in priority order: vipAward, achievement, hideTitle false, showTitle,
              // then the award name. For example, with hideTitle true, showTitle false and an
              // empty name, the text is hidden and img_award is shown.
              if (this.vipAward) {
                  this.titleImage.setImageResource(DrawableResources.image_vip_award);
                  this.awardTitle.setVisibility(View.INVISIBLE);
              } else if ("achievement".equals(currentAward.getAwardType())) {
                  this.awardTitle.setVisibility(View.INVISIBLE);
                  this.titleImage.setImageResource(DrawableResources.img_award);
                  this.titleImage.setVisibility(View.VISIBLE);
              } else if (!hideTitle) {
                  awardTitle.setVisibility(View.INVISIBLE);
                  titleImage.setVisibility(View.VISIBLE);
              } else if (showTitle) {
                  this.awardTitle.setVisibility(View.VISIBLE);
                  this.titleImage.setVisibility(View.VISIBLE);
                  this.setTitleText(this.currentAward.getAwardName());
              } else if (TextUtils.isEmpty(this.currentAward.getAwardName())) {
                     this.awardTitle.setVisibility(View.INVISIBLE);
                     this.titleImage.setImageResource(DrawableResources.img_award);
                     this.titleImage.setVisibility(View.VISIBLE);
                  } else {
                     this.awardTitle.setVisibility(View.VISIBLE);
                     this.titleImage.setVisibility(View.INVISIBLE);
                     this.setTitleText(this.currentAward.getAwardName());
                  }


              // Runs after setHideTitle, so each entry decides desc visibility from its own text.
              if (this.currentAward.getAwardText() != null) {
                    this.desc.setText(HtmlUtils.fromHtmlWithLinks(this.currentAward.getAwardText()));
                    this.desc.setVisibility(View.VISIBLE);
                } else {
                    this.desc.setVisibility(View.GONE);
                }

                // This text is replaced by the per-type text below and applied again only if
                // non-empty. So an empty string leaves the type's default text.
                if (this.currentAward.getAwardButtonText() != null) {
                    this.setButtonText(this.currentAward.getAwardButtonText());
                }

                if (info != null) {
                    // Truncated to int. A count of 5 shows " X 5 ", and 0 or less hides the view
                    // while keeping its space.
                    int awardNum = (int) info.getNum();
                    if (awardNum > 0) {
                        this.awardNum.setVisibility(View.VISIBLE);
                        this.awardNum.setText(String.format(" X %s ", awardNum));
                    } else {
                        this.awardNum.setVisibility(View.INVISIBLE);
                    }
                }

                byte buttonTextType = -1;
                // Each case is the hashCode of the string it then checks with equals, since
                // different strings can share a hash. The result is 0 for wardrobe, 1 for gold, 2
                // for ticket, and -1 for anything else.
                switch(this.currentAward.getAwardType().hashCode()) {
                case -873960692:
                    if (this.currentAward.getAwardType().equals("ticket")) {
                        buttonTextType = 2;
                    }
                    break;
                case 3178592:
                    if (this.currentAward.getAwardType().equals("gold")) {
                        buttonTextType = 1;
                    }
                    break;
                case 489124796:
                    if (this.currentAward.getAwardType().equals("wardrobe")) {
                        buttonTextType = 0;
                    }
                }

                switch(buttonTextType) {
                case 0:
                    this.awardButton.setSBText("领取衣服");
                    final WardrobeInfoBean wardrobeInfo = this.currentAward.getAwardInfo().getWardrobeInfo();
                    if (wardrobeInfo != null) {
                        String[] fileParts = wardrobeInfo.getImageZip().split("/");
                        String fileName = fileParts[fileParts.length - 1];
                        // The same file-name rule as addAwards.
                        ClothDownloader.INSTANCE.download(wardrobeInfo.getImageZip(), wardrobeInfo.getSuitId(), wardrobeInfo.clothId(), fileName, null, null);
                    }
                    break;
                case 1:
                    this.awardButton.setSBText("领取只只糖");
                    break;
                case 2:
                    this.awardButton.setSBText("出发");
                    break;
                default:
                    this.awardButton.setSBText("领取");
                }

                if (!TextUtils.isEmpty(this.currentAward.getAwardButtonText())) {
                    this.setButtonText(this.currentAward.getAwardButtonText());
                }

                // The entry is removed only after it is shown, so hasMoreAwards counts the entries
                // still to come.
                this.awardQueue.remove(0);
                this.hasMoreAwards = this.awardQueue.size() > 0;
            } else {
                this.awardQueue.remove(0);
                this.hasMoreAwards = this.awardQueue.size() > 0;
            }
        } else {
            this.hasMoreAwards = false;
        }

    }

    /**
     * Fades in the content and clears busy, which re-enables button presses.
     */
    public final void showContent() {
        Logger.log("showContent: " + Thread.currentThread().getName());
        if (this.contentLayout != null) {
            this.contentLayout.setAlpha(1.0F);
        }

        this.busy = false;
    }

    public final void requestVisit() {
        // The visit request is sent with an empty parameter map.
        TreeMap<String, Object> params = new TreeMap<>();
        ApiRequest<Response_goToVisit> call = ApiClient.instance.getService().getVisit(params);
        call.onSuccess((Function1<Response_goToVisit, Unit>) (response) -> {
            // On success, the listener gets the response before the dialog closes.
            this.loaded = false;
            if (this.listener != null) {
                this.listener.onVisit(response);
            }

            this.dismiss();
            return Unit.INSTANCE;
        });
        call.setErrorCallback((Function1<Throwable, Unit>) (throwable) -> {
            // On failure, the dialog closes after one second through a Handler on the calling
            // thread, which clears its own queue first; busy stays as it was.
            this.currentAward = null;
            Handler handler = new Handler();
            handler.postDelayed(() -> {
                handler.removeCallbacksAndMessages(null);
                this.dismiss();
            }, 1000L);
            return Unit.INSTANCE;
        });
        call.execute();
    }

    /**
     * Also applied again for every entry in showNextAward, which hides the sign for entries with a
     * url.
     */
    public AwardsDialog setVipSignVisible(boolean visible) {
       this.vipSignVisible = visible;
       if (this.vipSign != null) {
          this.vipSign.setVisibility(visible ? View.VISIBLE : View.GONE);
       }

       return this;
    }

    public final void startSpinAnimation() {
        // Pivot type 1 is RELATIVE_TO_SELF, so the background turns once about its centre over
        // three seconds and keeps its end state; no repeat count is set.
        RotateAnimation anim = new RotateAnimation(0.0F, 360.0F, 1, 0.5F, 1, 0.5F);
        anim.setFillAfter(true);
        anim.setDuration(3000L);
        anim.setInterpolator(new LinearInterpolator());
        if (this.awardBg != null) {
            this.awardBg.startAnimation(anim);
        }

    }

    public void setHideTitle(boolean hideTitle) {
       this.hideTitle = hideTitle;
       if (this.titleImage != null) {
          // The same flag also removes desc when the title is hidden. The null checks let this
          // be called before onCreate, which applies the value again.
          this.titleImage.setVisibility(hideTitle ? View.INVISIBLE : View.VISIBLE);
       }

       if (this.desc != null) {
          this.desc.setVisibility(hideTitle ? View.GONE : View.VISIBLE);
       }

    }

    /**
     * The value is stored even when null, but the view is only updated with non-null text.
     */
    public void setTitleText(String titleText) {
        this.titleText = titleText;
        if (titleText != null && this.awardTitle != null) {
            this.awardTitle.setText(titleText);
        }

    }

    public void setTitleBackground(int resId) {
        this.titleBackground = resId;
        if (this.awardTitle != null) {
            this.awardTitle.setBackgroundResource(resId);
        }

    }

    /**
     * Same rule as setTitleText: stored always, and shown only when non-null and the button
     * exists.
     */
    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
        if (buttonText != null && this.awardButton != null) {
            this.awardButton.setSBText(buttonText);
        }

    }

    @Override
    public void show() {
        super.show();
        // With autoShow, the add-hp sound plays at once if it is loaded. Otherwise the dialog
        // loads it and plays it in onLoadComplete.
        if (this.errorDialog != null && this.errorDialog.visible) {
            this.errorDialog.show();
        }

        if (this.autoShow) {
            if (SoundManager.getInstance().isLoaded(RawResources.user_add_hp)) {
                this.addHp();
            } else {
                SoundManager.getInstance().load(this.getContext(), RawResources.user_add_hp);
                // Registering for the load event lets onLoadComplete play the sound once it is
                // ready.
                SoundManager.getInstance().addListener(RawResources.user_add_hp, this);
            }
        }

    }

    public void setAutoShow(boolean autoShow) {
        this.autoShow = autoShow;
    }

    /**
     * Acts only when enabling after the first entry is shown. Passing false only stores the flag.
     */
    public void setAutoCycle(boolean autoCycle) {
       this.autoCycle = autoCycle;
       if (this.autoCycle && this.loaded) {
          // The button is disabled and switched to type 0 only when more than one entry is still
          // queued.
          if (this.awardButton != null && this.awardQueue.size() > 1) {
             this.awardButton.setEnabled(false);
             this.awardButton.setType(0);
          }

          // An existing timer is cancelled first, so repeated calls do not run two schedules.
          if (this.timer != null) {
             this.timer.cancel();
             this.autoTask.cancel();
          }

          // Timer tasks run on the timer's own thread; each tick is posted to this Handler,
          // created on the calling thread, before touching views.
          Handler uiHandler = new Handler();
          this.timer = new Timer();
          this.autoTask = new TimerTask()
          {
             public void run()
             {
                uiHandler.post(() -> {
                   if (hasMoreAwards) {
                      showNextAward();
                      SoundManager.getInstance().play(RawResources.task_get_award);
                      if (currentAward != null && currentAward.getAwardType() != null && currentAward.getAwardType().equals("gold") && listener != null) {
                         listener.onGoldAward((int) currentAward.getAwardInfo().getNum());
                      }
                   } else {
                      awardButton.setEnabled(true);
                      awardButton.setType(3);
                      if (timer != null) {
                         timer.cancel();
                         autoTask.cancel();
                      }

                      autoTask = null;
                      timer = null;
                      if (listener != null) {
                         listener.onAwardsEnd();
                      }
                   }
                   });
             }
          };
          // Advance to the next award every 2 seconds
          Timer scheduledTimer = this.timer;
          TimerTask scheduledTask = this.autoTask;
          long period = 2000L;
          // The first tick comes after 2s, then one every 2s. With three entries, the first shows
          // at once, ticks at 2s and 4s show the other two, and the tick at 6s ends the cycle.
          scheduledTimer.schedule(scheduledTask, period, period);
       }

    }

    /**
     * Kept so onCreate can apply it if the view is not bound yet.
     */
    public void setTitleImage(int resId) {
       this.pendingTitleImage = resId;
       if (this.titleImage != null) {
          this.titleImage.setImageResource(resId);
       }

    }

    /**
     * showNextAward reads the stored flag for each entry, after vipAward, achievement and
     * hideTitle are checked.
     */
    public void setShowTitle(boolean showTitle) {
       this.showTitle = showTitle;
       if (showTitle && this.titleImage != null) {
          this.titleImage.setVisibility(View.VISIBLE);
          this.awardTitle.setVisibility(View.VISIBLE);
       }

    }

    /**
     * This flag takes priority over every other title rule in showNextAward.
     */
    public void setVipAward(boolean vipAward) {
       this.vipAward = vipAward;
       if (vipAward && this.titleImage != null) {
          this.titleImage.setImageResource(DrawableResources.image_vip_award);
          this.awardTitle.setVisibility(View.INVISIBLE);
       }

    }

    public void setTitleListener(TitleListener titleListener) {
       this.titleListener = titleListener;
    }

    /**
     * Receives the title view for each shown entry, before its text and visibility are set.
     */
    public interface TitleListener {
        void onTitleReady(MagicTextView title);
    }

    /**
     * onAwardsEnd comes from the auto-cycle end, and onGoldAward from button presses or timer
     * ticks. onVisit follows a successful ticket request, and onAwardDismissed follows the button
     * closing on a last entry that is not a ticket.
     */
    public interface AwardListener {
        void onAwardsEnd();

        void onGoldAward(int num);

        void onVisit(Response_goToVisit visit);

        void onAwardDismissed();
    }
}
