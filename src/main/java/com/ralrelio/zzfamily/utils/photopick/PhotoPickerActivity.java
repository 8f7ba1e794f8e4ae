/*
 * Lets the user pick images from the device's albums in a three-column grid and returns their
 * paths. The intent action selects the mode: a single tap returns one path, a crop pick runs uCrop
 * first, and a multiple pick goes through a detail screen and the done button. onCreate reads the
 * extras, builds the views and adapter, then posts the album load. The adapter and the group
 * dialog call back into the listener methods, and every finishing path ends in finishWithPaths.
 * Joint mode is a static flag that outlives the activity; it caps selection at six and merges the
 * chosen images into one file.
 */
package com.ralrelio.zzfamily.utils.photopick;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralrelio.common_watch.view.dialog.ConfirmDialog;
import com.ralrelio.common_watch.view.soundbutton.SoundButton;
import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.base.BaseActivity;
import com.ralrelio.zzfamily.model.PhotoPickFinishEvent;
import com.ralrelio.zzfamily.model.picker.Album;
import com.ralrelio.zzfamily.model.picker.Photo;
import com.ralrelio.zzfamily.ui.zzxy.FamilyZzxyPostActivity;
import com.ralrelio.zzfamily.view.ScaleButton;
import com.yalantis.ucrop.UCrop;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ClickDebouncer;
import unnamed.ClickGuard;
import org.greenrobot.eventbus.EventBus;
import android.app.ProgressDialog;
import unnamed.ArrowRotateEvent;
import unnamed.BitmapUtil;
import unnamed.DensityUtil;
import unnamed.PermissionCallback;
import unnamed.PermissionHelper;
import unnamed.PhotoUtils;
import unnamed.StorageType;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastHelper;
import unnamed.WatchEnvironment;

/**
 * Serves the adapter as item listener and max-count source, and the album dialog as selection
 * listener, so taps, selection changes and the limit check all route back here.
 */
public class PhotoPickerActivity extends BaseActivity
        implements View.OnClickListener, PhotoPickerGroupDialog.OnGroupSelectListener,
        PhotoPickerAdapter.ItemActionListener, PhotoPickerAdapter.MaxCountProvider {

    @BindView(R.id.rl_content)
    public RelativeLayout contentRl;
    @BindView(R.id.view_picker_bottom_bar)
    public RelativeLayout viewPickerBottomBar;
    @BindView(R.id.check_btn)
    public LinearLayout checkBtn;
    @BindView(R.id.check_img)
    public ImageView checkIV;

    /**
     * Owns the albums, the current albumIndex and selectedPhotos; the activity reads and edits
     * these fields directly instead of going through methods.
     */
    public PhotoPickerAdapter adapter;
    /**
     * Current selection limit, switched to 6 in joint mode; initialMaxNum keeps the MAX_NUM extra
     * (default 0) so turning joint mode off restores it.
     */
    public int maxNum;
    public int initialMaxNum;
    /**
     * Decides what a grid tap does in onItemClick; a null intent action becomes ACTION_PICK in
     * onCreate.
     */
    public String action;

    public boolean cropIsSquare = false;
    /**
     * Set in openCamera and read back when the capture result (request 101) arrives; cropUri
     * likewise pairs startCrop with request 69.
     */
    public Uri cameraUri;
    public Uri cropUri;

    public PhotoPickerGroupDialog groupDialog;
    public boolean pickEnableEmpty = false;
    /**
     * When true, finishWithPaths reports result code 2 instead of RESULT_OK.
     */
    public boolean continueHandle;


    public boolean returnGif = false;
    public boolean isAddEmoticons;

    public boolean customEmotionEnable = false;

    public ProgressDialog loadingDialog;

    public boolean supportEmotion = false;
    public boolean customEmotion = false;
    public boolean supportJointMode;
    /**
     * Static, so a joint-mode choice carries over to the next picker; onCreate clears it only when
     * the new intent does not support joint mode.
     */
    public static boolean jointMode;
    public boolean pickAvatar;
    public boolean showCamera;
    /**
     * Shows the original-picture check button; a camera capture also sets it to true so the
     * captured image is sent as original.
     */
    public boolean canSelectOriginPic = false;


    public Unbinder unbinder = null;
    public boolean finishGotoPost = false;

    /**
     * Looked up with findViewById rather than bound; titleBar's height positions the album dialog
     * below it.
     */
    public RelativeLayout titleBar;
    public ScaleButton doneButton;
    public Button groupButton;
    public ImageView arrowIv;
    public RecyclerView photoRecycler;
    public CheckBox splitJointModeBox;
    public SoundButton emotionButton;
    public ImageView emotionDisableIv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_picker;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so the window is created with
        // it.
        if (getIntent().getBooleanExtra("isFromPhotoHandle", false)) {
            setTheme(R.style.translucent);
        }

        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);



        maxNum = initialMaxNum = getIntent().getIntExtra("MAX_NUM", 0);
        action = getIntent().getAction();
        // Unlike most flags here, square cropping and empty picks default to true when the extra
        // is absent.
        cropIsSquare = getIntent().getBooleanExtra("CropIsSquare", true);
        pickEnableEmpty = getIntent().getBooleanExtra("PickEnableEmpty", true);
        continueHandle = getIntent().getBooleanExtra("CONTINUE_HANDLE", false);
        getIntent().getBooleanExtra("FromPhoto", false);
        returnGif = getIntent().getBooleanExtra("ReturnGif", false);
        customEmotion = getIntent().getBooleanExtra("CustomEmotion", false);
        supportJointMode = getIntent().getBooleanExtra("EXTRA_SUPPORT_JOINT_MODE", false);
        supportEmotion = getIntent().getBooleanExtra("SupportEmotion", false);

        //是否为添加表情
        isAddEmoticons = getIntent().getBooleanExtra("EXTRA_IS_ADD_EMOTICONS", false);

        //是否选择头像
        pickAvatar =  getIntent().getBooleanExtra("pickAvatar", false);

        customEmotionEnable = getIntent().getBooleanExtra("CustomEmotionEnable", true);

        showCamera = getIntent().getBooleanExtra("EXTRA_SHOW_CAMERA", true);

        canSelectOriginPic = getIntent().getBooleanExtra("isSelectOriginPic", false);

        finishGotoPost = getIntent().getBooleanExtra("FinishGotoPost", false);

        // INVISIBLE rather than GONE keeps the bottom bar layout the same whether or not the
        // option is offered.
        int visible = canSelectOriginPic ? View.VISIBLE : View.INVISIBLE;
        checkBtn.setVisibility(visible);

        if (!supportJointMode) {
            jointMode = false;
        }

        if (action == null) {
            action = "ACTION_PICK";
        }

        titleBar = findViewById(R.id.layout_title_bar);
        doneButton = findViewById(R.id.done_btn);
        groupButton = findViewById(R.id.group_btn);
        arrowIv = findViewById(R.id.iv_arrow);
        photoRecycler = findViewById(R.id.rv_photo);
        splitJointModeBox = findViewById(R.id.split_joint_mode_btn);
        emotionButton = findViewById(R.id.emotion_btn);
        emotionDisableIv = findViewById(R.id.emotion_disable_iv);


        // The emotion button is disabled by showing emotionDisableIv over it; refreshDoneButton
        // later decides the overlay from the selection count.
        if (supportEmotion) {
            emotionButton.setVisibility(View.VISIBLE);
            emotionButton.setEnabled(customEmotionEnable);
            emotionDisableIv.setVisibility(customEmotionEnable ? View.INVISIBLE : View.VISIBLE);
        } else {
            emotionButton.setVisibility(View.INVISIBLE);
            emotionDisableIv.setVisibility(View.INVISIBLE);
        }

        if (supportJointMode) {
            // setChecked runs before the listener is attached, so restoring the state does not
            // fire the callback while adapter is still null.
            splitJointModeBox.setChecked(jointMode);
            splitJointModeBox.setVisibility(View.VISIBLE);
            splitJointModeBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    jointMode = isChecked;

                    // Toggling on caps the selection at 6 and drops the camera tile; toggling off
                    // restores the limit and puts the tile back if it is allowed and missing.
                    adapter.setJointMode(jointMode);
                    if (jointMode) {
                        maxNum = 6;
                        adapter.removeExtremeRatio();
                        // Only the all-photos album at index 0 can hold the camera tile, and only
                        // when the device has a camera, matching the rule used when the album is
                        // built.
                        if (adapter.albumIndex == 0 && WatchEnvironment.instance.hasAnyCamera()) {
                            if (!adapter.albums.get(0).photos.isEmpty() && adapter.albums.get(0).photos.get(0).id == -1) {
                                adapter.albums.get(0).photos.remove(0);
                                adapter.notifyItemRemoved(0);
                            }
                        }
                    } else {
                        maxNum = initialMaxNum;
                        if (adapter.albumIndex == 0 && WatchEnvironment.instance.hasAnyCamera()) {
                            if (showCamera && (adapter.albums.get(0).photos.isEmpty() || adapter.albums.get(0).photos.get(0).id != -1)) {
                                Photo photo = new Photo();
                                photo.id = -1;
                                adapter.albums.get(0).photos.add(0, photo);
                                adapter.notifyItemInserted(0);
                            }
                        }
                    }
                    // Every visible cell is rebound so selection badges and disabled states
                    // reflect the new mode.
                    adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                    refreshDoneButton();
                }
            });
        } else {
            splitJointModeBox.setVisibility(View.INVISIBLE);
        }

        // The same activity is passed for the three listener roles the adapter asks for.
        adapter = new PhotoPickerAdapter(this, this, this, action);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        photoRecycler.setLayoutManager(layoutManager);
        photoRecycler.setAdapter(adapter);

        // Column = position % 3: column 0 gets 2dp left and 1dp right, column 1 gets 1dp on both
        // sides, column 2 gets 1dp left and 2dp right. Adjacent columns therefore meet at 1dp +
        // 1dp = 2dp, matching the 2dp outer edges and the 2dp bottom gap.
        photoRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int pos = ((RecyclerView) parent).getChildAdapterPosition(view);
                Resources resources = view.getContext().getResources();
                switch (pos % 3) {
                    case 0:
                        outRect.left = resources.getDimensionPixelSize(R.dimen.standard_2dp);
                        outRect.right = resources.getDimensionPixelSize(R.dimen.standard_1dp);
                        break;
                    case 1:
                        outRect.left = resources.getDimensionPixelSize(R.dimen.standard_1dp);
                        outRect.right = resources.getDimensionPixelSize(R.dimen.standard_1dp);
                        break;
                    default:
                        outRect.left = resources.getDimensionPixelSize(R.dimen.standard_1dp);
                        outRect.right = resources.getDimensionPixelSize(R.dimen.standard_2dp);
                        break;
                }
                outRect.bottom = resources.getDimensionPixelSize(R.dimen.standard_2dp);
            }
        });


        adapter.setAddEmoticons(isAddEmoticons);

        Handler handler = new Handler();
        // Runs on the main thread 50 ms later, so the rest of onCreate, including the done button
        // setup and EventBus registration, finishes before the adapter has any albums.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ArrayList<Album> albums = PhotoUtils.loadAlbums(getContentResolver(), returnGif);

                // A synthetic album holding every photo from all albums; it is inserted at index 0
                // and is the album shown first.
                Album allPhotosAlbum = new Album();
                allPhotosAlbum.name = "所有图片";

                for (Album a : albums) {
                    allPhotosAlbum.photos.addAll(a.photos);
                }
                //排序
                Photo[] photos = allPhotosAlbum.photos.toArray(new Photo[allPhotosAlbum.photos.size()]);
                // Sorted by Photo's own ordering and then reversed, so the grid lists that
                // ordering from the top down.
                Arrays.sort(photos);
                allPhotosAlbum.photos = new ArrayList<>(Arrays.asList(photos));
                Collections.reverse(allPhotosAlbum.photos);

                // A Photo with id -1 marks the camera tile; everywhere in this class, index 0 with
                // id -1 is treated as that tile rather than a real image.
                if (WatchEnvironment.instance.hasAnyCamera() && showCamera) {
                    Photo addPhoto = new Photo();
                    addPhoto.id = -1;
                    allPhotosAlbum.photos.add(0, addPhoto);
                }

                albums.add(0, allPhotosAlbum);
                adapter.albums = albums;
                // Re-applies a joint mode carried over through the static flag, which also means
                // removing the camera tile that was just added.
                if (supportJointMode && jointMode) {
                    adapter.setJointMode(jointMode);
                    maxNum = 6;
                    // only the camera placeholder is removed, never a real photo
                    if (WatchEnvironment.instance.hasAnyCamera() && !adapter.albums.get(0).photos.isEmpty()
                            && adapter.albums.get(0).photos.get(0).id == -1)
                        adapter.albums.get(0).photos.remove(0);
                }
                adapter.notifyDataSetChanged();
                updateAlbumTitle();
            }
        }, 50);

        refreshDoneButton();

        // Only multiple pick needs a confirm step; other modes finish straight from the tap.
        if (!action.equals("ACTION_MULTIPLE_PICK")) {
            doneButton.setVisibility(View.GONE);
        }
        // Registered for ArrowRotateEvent and unregistered in onDestroy.
        EventBus.getDefault().register(this);

        if (pickAvatar) {
            prepareAvatarPick();
        }
    }

    public final void prepareAvatarPick() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Three states. With a selection, the button shows the count against the limit, for example
     * "完成(2/9)" for two of nine, and the emotion button is disabled. With no selection and empty
     * picks disallowed, it is greyed and disabled. Otherwise it reads "跳过" and returns an empty
     * list. The emotion button's enabled state always follows the overlay's visibility.
     */
    public final void refreshDoneButton() {
        if (adapter.selectedPhotos.size() > 0) {
            String title = "完成";
            if (isJointMode()) {
                title = "完成拼图";
            }
            doneButton.setText(title + "(" + adapter.selectedPhotos.size() + "/" + maxNum + ")");
            doneButton.setEnabled(true);
            // The overlay is only forced visible while the emotion button is shown, so a hidden
            // button leaves the overlay as onCreate set it.
            if (emotionButton.getVisibility() == View.VISIBLE) {
                emotionDisableIv.setVisibility(View.VISIBLE);
            }
            emotionButton.setEnabled(emotionDisableIv.getVisibility() == View.INVISIBLE);
            doneButton.setBackgroundResource(R.drawable.btn_3he1_huang_xiao);
        } else {
            if (!pickEnableEmpty) {
                doneButton.setText("完成");
                doneButton.setEnabled(false);
                if (emotionButton.getVisibility() == View.VISIBLE) {
                    emotionDisableIv.setVisibility(View.VISIBLE);
                }
                emotionButton.setEnabled(emotionDisableIv.getVisibility() == View.INVISIBLE);
                doneButton.setBackgroundResource(R.drawable.btn_3he1_hui_xiao);
            } else {
                doneButton.setText("跳过");
                doneButton.setEnabled(true);
                if (customEmotionEnable) {
                    emotionDisableIv.setVisibility(View.INVISIBLE);
                } else {
                    emotionDisableIv.setVisibility(View.VISIBLE);
                }
                emotionButton.setEnabled(emotionDisableIv.getVisibility() == View.INVISIBLE);
                doneButton.setBackgroundResource(R.drawable.btn_3he1_huang_xiao);
            }
        }
    }

    /**
     * Labels the group button with the name of the album the adapter is currently showing.
     */
    public final void updateAlbumTitle() {
        Album album = adapter.albums.get(adapter.albumIndex);
        groupButton.setText(album.name);
    }

    /**
     * position indexes the current album's list, which for album 0 may include the camera tile at
     * index 0.
     */
    @Override
    public void onItemClick(int position) {
        Album album = adapter.albums.get(adapter.albumIndex);
        Photo photo = album.photos.get(position);

        if (action.equals("ACTION_MULTIPLE_PICK")) {
            openDetail(album.photos, position);
        } else if (action.equals("ACTION_CROP_PICK")) {
            startCrop(Uri.parse(photo.path), cropIsSquare);
        } else if (action.equals("ACTION_PICK")) {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(photo.path);
            finishWithPaths(paths);
        }
    }

    /**
     * Writes to a fresh URI from PhotoUtils. The square option fixes a 1:1 ratio and caps both
     * sides at 300dp converted to pixels. UCrop.start reports back with request code 69, which
     * onActivityResult handles.
     */
    public final void startCrop(Uri path, boolean square) {
        cropUri = PhotoUtils.createImageUri(this);
        UCrop crop = UCrop.of(path, cropUri);
        if (square) {
            crop = crop.withAspectRatio(1f, 1f).withMaxResultSize(DensityUtil.dp2px(300f),
                    DensityUtil.dp2px(300f));
        }
        crop.start(this);
    }

    /**
     * With customEmotion set, the activity just finishes without a result or event. Otherwise it
     * sends the paths and the original flag, which is true only if the option was offered and
     * checked. The result goes out as RESULT_OK, as code 2 when continueHandle is set, or is
     * replaced by opening the post screen. PhotoPickFinishEvent is posted in each of these cases.
     */
    public final void finishWithPaths(ArrayList<String> paths) {
        if (!customEmotion) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("PHOTO_PATH_LIST", paths);
            intent.putExtra("isSelectOriginPic", canSelectOriginPic && checkIV.isSelected());
            if (!continueHandle) {
                if (finishGotoPost) {

                    FamilyZzxyPostActivity.Companion.start(this, paths);
                } else {
                    setResult(Activity.RESULT_OK, intent);
                }
                finish();
            } else {
                setResult(2, intent);
            }
            EventBus.getDefault().post(new PhotoPickFinishEvent(paths));
        }
        finish();
    }

    /**
     * Works on a copy so removing the camera tile does not change the album itself. The index
     * shifts with it: tapping position 3 behind the tile opens the detail screen at index 2.
     */
    public final void openDetail(List<Photo> photos, int position) {
        if (photos.size() <= 0) {
            return;
        }

        //把"相机"从照片中移除
        List<Photo> pickPhotos = new ArrayList<>(photos);
        if (pickPhotos.get(0).id == -1) {
            pickPhotos.remove(0);
            position--;
        }


        Intent intent = new Intent(this, PhotoPickerDetailActivity.class);
        intent.putParcelableArrayListExtra("photos", new ArrayList<>(pickPhotos));
        intent.putParcelableArrayListExtra("selPhotos", new ArrayList<>(adapter.selectedPhotos));
        intent.putExtra("index", position);
        intent.putExtra("maxNum", maxNum);
        intent.putExtra("inJointMode", jointMode);

        intent.putExtra("isAddEmticons", isAddEmoticons);
        intent.putExtra("isSelectOriginPic", checkIV.isSelected());
        intent.putExtra("canSelectOriginPic", canSelectOriginPic);

        // Request 103; the detail screen sends back its selection and original flag in
        // onActivityResult.
        startActivityForResult(intent, 103);
    }

    /**
     * Joint mode may have changed while another album was shown, so album 0's camera tile is added
     * or removed here before the whole grid is refreshed.
     */
    @Override
    public void onGroupSelected(int index) {
        groupDialog.dismiss();
        adapter.albumIndex = index;

        if (adapter.albumIndex == 0) {
            if (jointMode && !adapter.albums.get(0).photos.isEmpty() && adapter.albums.get(0).photos.get(0).id == -1) {
                adapter.albums.get(0).photos.remove(0);
            }

            if (!jointMode && showCamera && (adapter.albums.get(0).photos.isEmpty() || adapter.albums.get(0).photos.get(0).id != -1) && WatchEnvironment.instance.hasAnyCamera()) {
                Photo photo = new Photo();
                photo.id = -1;
                adapter.albums.get(0).photos.add(0, photo);
            }
        }

        adapter.notifyDataSetChanged();
        updateAlbumTitle();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The returned selection replaces the adapter's for any result code. RESULT_OK means the
        // user confirmed in the detail screen, so the done button's click handler is run directly.
        if (103 == requestCode) { //多选详情界面回调
            ArrayList<Photo> selPhotos = data.getParcelableArrayListExtra("selPhotos");
            adapter.setSelectedPhotos(selPhotos);

            adapter.notifyDataSetChanged();
            boolean isSelectOriginPic = data.getBooleanExtra("isSelectOriginPic", false);
            checkIV.setSelected(isSelectOriginPic);
            refreshDoneButton();
            if (resultCode == Activity.RESULT_OK) {
                onClick(doneButton);
            }
        } else if (101 == requestCode) { //点击相机按钮打开相机
            // A captured photo is treated as original, so the flag is offered and checked before
            // the path is cropped or returned.
            if (resultCode != Activity.RESULT_OK) return;
            canSelectOriginPic = true;
            checkIV.setSelected(true);
            if (action.equals("ACTION_CROP_PICK")) {
                startCrop(cameraUri, cropIsSquare);
            } else {
                ArrayList<String> paths = new ArrayList<>();
                paths.add(cameraUri.toString());
                finishWithPaths(paths);
            }
        } else if (69 == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                ArrayList<String> paths = new ArrayList<>();
                paths.add(cropUri.toString());
                finishWithPaths(paths);
            }
        }
    }

    /**
     * Toggles the original-picture flag that finishWithPaths and openDetail read from the check
     * image's selected state.
     */
    @OnClick(R.id.check_btn)
    public void clickCheck() {
        checkIV.setSelected(!checkIV.isSelected());
    }

    /**
     * While the overlay is visible the tap does nothing; otherwise the picker closes without
     * setting a result.
     */
    @OnClick(R.id.emotion_btn)
    public void clickEmotion() {
        if (emotionDisableIv.getVisibility() == View.VISIBLE) {
            return;
        }
        finish();
    }

    /**
     * ClickGuard can swallow any click first, and the done path is further gated by ClickDebouncer
     * on the done button.
     */
    @Override
    public void onClick(View view) {
        if (ClickGuard.onClick(view)) {
            return;
        }
        if (view.getId() == R.id.back_btn) {
            finish();
        } else if (view.getId() == R.id.done_btn) {
            if (ClickDebouncer.tryMark(doneButton)) return;

            // The adapter's selection can exceed maxNum, for example after leaving joint mode's
            // limit of 6 for a smaller MAX_NUM, so the count is checked again here.
            if (adapter.selectedPhotos.size() > maxNum) {
                ToastHelper.instance.show("图片数量超过上限咯");
                return;
            }

            ArrayList<String> selectedPaths = new ArrayList<>();

            // Joint mode merges the selection into one image; otherwise each selected file is
            // checked first. An empty selection only gets here when the button was enabled as "跳过"
            // and returns an empty list.
            if (isJointMode() && adapter.selectedPhotos != null && adapter.selectedPhotos.size() > 0) {
                new JointMergeTask(this).execute();
                return;
            }

            if (adapter.selectedPhotos != null && adapter.selectedPhotos.size() > 0) {
                new ValidatePhotosTask(this).execute();
            } else {
                finishWithPaths(selectedPaths);
            }
        } else if (view.getId() == R.id.group_btn) {
            // The dialog opens below the title bar; the arrow turns 0 to 180 degrees over 200 ms
            // and turns back when an ArrowRotateEvent arrives.
            groupDialog = new PhotoPickerGroupDialog(this, adapter.albums, adapter.albumIndex,
                    this, titleBar.getHeight());
            groupDialog.show();

            ObjectAnimator animator = ObjectAnimator.ofFloat(arrowIv, "rotation", 0, 180);
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(200);
            animator.start();
        }
    }

    /**
     * Delivered on the main thread, which the animator requires; it reverses the rotation started
     * when the album dialog opened.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ArrowRotateEvent event) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(arrowIv, "rotation", 180, 0);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(200);
        animator.start();
    }

    /**
     * The camera app writes the full image to cameraUri through EXTRA_OUTPUT. When no app handles
     * the capture intent, a toast is shown and the activity stays open.
     */
    public final void openCamera() {
        cameraUri = PhotoUtils.createImageUri(this);
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        try {
            startActivityForResult(captureIntent, 101);
        } catch (ActivityNotFoundException e) {
            ToastHelper.instance.show(getResources().getString(R.string.error_take_picture));
        }
    }

    /**
     * Storage read/write and camera permissions are all required. A partial grant counts as a
     * refusal and shows a dialog, and dismissing that dialog opens this app's system settings
     * page.
     */
    @Override
    public void onCameraClick() {
        ArrayList<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.CAMERA);
        if (PermissionHelper.isGranted(this, permissions)) {
            openCamera();
        } else {
            PermissionHelper helper = PermissionHelper.with(this);
            helper.permission(permissions);
            helper.request(new PermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean allAccept) {
                    if (allAccept) {
                        openCamera();
                    } else {
                        showPermissionDeniedDialog();
                    }
                }

                @Override
                public void onDenied(List<String> permissions, boolean noAccept) {
                    showPermissionDeniedDialog();
                }

                public final void showPermissionDeniedDialog() {
                    ConfirmDialog dialog = new ConfirmDialog(PhotoPickerActivity.this);
                    dialog.setContent("摄像头或者读写SD卡权限被拒绝,请到权限中开启");
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                    Uri.parse("package:" + getPackageName()));
                            startActivity(intent);
                        }
                    });
                    dialog.show();
                }
            });
        }
    }

    @Override
    public void onSelectionChanged() {
        refreshDoneButton();
    }

    /**
     * Lets the adapter enforce the current limit, which changes with joint mode.
     */
    @Override
    public int getMaxCount() {
        return maxNum;
    }

    /**
     * Static accessors for the shared jointMode flag, usable without an activity instance.
     */
    public static boolean isJointMode() {
        return jointMode;
    }

    public static void setJointMode(boolean enabled) {
        jointMode = enabled;
    }

    /**
     * Inner class, so it reads the activity's adapter and loadingDialog. Each selected path is
     * fully decoded, and any path that fails to decode is dropped. For example, with 5 selected
     * and 1 unreadable, 4 paths are returned with a toast about the one removed; if none decode,
     * the picker stays open.
     */
    public class ValidatePhotosTask extends AsyncTask<Void, Void, Boolean> {
        public ArrayList<String> validPaths = new ArrayList<>();
        public final WeakReference<Context> contextRef;

        public ValidatePhotosTask(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            for (Photo photo : adapter.selectedPhotos) {
                Bitmap bitmap = BitmapFactory.decodeFile(Uri.parse(photo.path).getPath());
                if (bitmap == null) {
                    continue;
                }
                validPaths.add(photo.path);
            }

            return validPaths.size() > 0;
        }

        @Override
        public void onPreExecute() {
            // Indeterminate and cancelable; onPostExecute dismisses it and clears the shared
            // field.
            loadingDialog = ProgressDialog.show(contextRef.get(),
                    "", "加载中...", true, true);
        }


        @Override
        public void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }

            if (aBoolean) {
                if (adapter.selectedPhotos.size() > validPaths.size()) {
                    ToastHelper.instance.show("悄悄取消了" + (adapter.selectedPhotos.size() - validPaths.size()) + "张有问题的图");
                }
                finishWithPaths(validPaths);
            } else {
                ToastHelper.instance.show("该图有点问题，换一张吧～");
            }
        }
    }

    /**
     * Decodes each selected photo, rotates it by its EXIF angle when non-zero, and scales it for
     * joining. The decoded images are merged into one bitmap and saved as WEBP, giving a single
     * result path. Files that fail to decode are skipped: 4 selected with 1 bad merges 3 and
     * reports 1 removed.
     */
    public class JointMergeTask extends AsyncTask<Void, Void, Boolean> {

        public final WeakReference<Context> contextRef;
        public ArrayList<String> resultPaths;
        public List<Bitmap> bitmaps;

        public JointMergeTask(Context context) {
            contextRef = new WeakReference<>(context);
            resultPaths = new ArrayList<>();
            bitmaps = new ArrayList<>();
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            for (Photo photo : adapter.selectedPhotos) {
                Bitmap bitmap = BitmapFactory.decodeFile(Uri.parse(photo.path).getPath());
                if (bitmap == null) {
                    continue;
                }
                int orientation = BitmapUtil.getExifRotation(Uri.parse(photo.path).getPath());
                if (orientation != 0) {
                    bitmap = BitmapUtil.rotateBitmap(bitmap, orientation);
                }

                bitmaps.add(BitmapUtil.scaleForJoint(bitmap, contextRef.get()));
            }

            if (bitmaps.size() > 0) {
                Bitmap newBMP = BitmapUtil.joinBitmaps(bitmaps);
                // The millisecond timestamp gives each merge its own file name.
                String saveName = "photoHandle" + System.currentTimeMillis() + ".webp";
                resultPaths.add(StorageType.FILE.wrap(BitmapUtil.saveBitmap(newBMP, PhotoPickerActivity.this, saveName, null, null, false, Bitmap.CompressFormat.WEBP)));
                return true;
            }
            return false;
        }

        @Override
        public void onPreExecute() {

            loadingDialog = ProgressDialog.show(contextRef.get(),
                    "", "加载中...", true, true);
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }

            if (aBoolean) {
                // The difference between the selection size and the decoded bitmap count is
                // exactly the number of files skipped in doInBackground.
                if (bitmaps.size() != adapter.selectedPhotos.size()) {
                    ToastHelper.instance.show("悄悄取消了" + (adapter.selectedPhotos.size() - bitmaps.size()) + "张有问题的图");
                }
                finishWithPaths(resultPaths);
            } else {
                ToastHelper.instance.show("该图有点问题，换一张吧～");
            }
        }
    }
}
