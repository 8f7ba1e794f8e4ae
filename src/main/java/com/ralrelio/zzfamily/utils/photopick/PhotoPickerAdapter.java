/*
 * Shows the photos of one album as a three-column RecyclerView grid and keeps the user's
 * multi-selection. The grid shows albums.get(albumIndex). A Photo with id -1 becomes a camera
 * cell, and every other Photo becomes a thumbnail with a check badge. Taps arrive through the
 * shared onClick, which finds the holder through the item view's tag, applies the count, GIF size
 * and aspect ratio limits, then updates selectedPhotos and tells the ItemActionListener. A badge
 * number is the photo's 1-based place in the insertion-ordered selectedPhotos, so any removal
 * refreshes every visible badge with the UPDATE_ITEM_CHANGED payload.
 */
package com.ralrelio.zzfamily.utils.photopick;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.model.picker.Album;
import com.ralrelio.zzfamily.model.picker.Photo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.BitmapLoadListener;
import unnamed.BitmapRequest;
import unnamed.BitmapUtil;
import unnamed.ClickGuard;
import unnamed.FileSizeUtil;
import unnamed.ImageLoader;
import unnamed.ToastHelper;

/**
 * @file: PhotoPickerAdapter
 * @description: 照片选择器的 Adapter
 */

public class PhotoPickerAdapter extends RecyclerView.Adapter<PhotoPickerAdapter.PhotoViewHolder> implements View.OnClickListener {
    /**
     * Payload for notifyItemRangeChanged. The three-argument onBindViewHolder sees it and refreshes
     * only the check badge, so the thumbnail is not reloaded.
     */
    private static final String UPDATE_ITEM_CHANGED = "UPDATE_ITEM_CHANGED";

    /**
     * Compared with "ACTION_MULTIPLE_PICK". Any other value hides the empty check mark and its
     * click area, so a photo that is not selected shows no way to check it.
     */
    public String action;

    /**
     * Asked on every check tap, so the limit can change between taps.
     */
    public MaxCountProvider maxCountProvider;

    /**
     * When set, checking refuses photos past BitmapUtil.maxRatio and removeExtremeRatio drops
     * them. It also changes the text of the limit toast.
     */
    public boolean jointMode;
    /**
     * Turns on the GIF size check and the aspect ratio check when a photo is checked.
     */
    public boolean addEmoticons;
    /**
     * Picks which entry of albums the grid shows. If it is out of range, the grid is empty.
     */
    public int albumIndex = 0;
    public List<Album> albums = new ArrayList<>();
    /**
     * Insertion order is the selection order that the badge numbers show.
     */
    public Set<Photo> selectedPhotos = new LinkedHashSet<>();
    public LayoutInflater inflater;
    public ItemActionListener listener;


    public PhotoPickerAdapter(Context context, ItemActionListener listener, MaxCountProvider maxCountProvider,
                              String imageAction) {
        this.action = imageAction;
        new WeakReference<>(context);
        this.listener = listener;
        this.maxCountProvider = maxCountProvider;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public static String getAction(PhotoPickerAdapter adapter) {
        return adapter.action;
    }

    @Override
    public int getItemViewType(int position) {
        // Camera placeholder entries carry id -1 and get view type 0; all others get type 1.
        Photo photo = (Photo) getItem(position);
        if (photo.id == -1) {
            return 0;
        } else {
            return 1;
        }
    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The cell side is a third of the parent width, e.g. a 1080 px RecyclerView gives 360 px
        // cells. The holder applies it to both width and height, so cells are square.
        int width = parent.getWidth() / 3;
        View view;
        if (viewType == 0) {
            view = inflater.inflate(R.layout.view_picker_grid_item_camera, null);
        } else {
            view = inflater.inflate(R.layout.view_picker_grid_item, null);
        }

        PhotoViewHolder holder = new PhotoViewHolder(view, viewType, width);
        // onClick reads this tag from the clicked view's parent to find the holder, so it relies
        // on the tapped views being direct children of the item root.
        view.setTag(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
        // Camera cells have no thumbnail or badge to bind.
        if (getItemViewType(position) == 0) {
            return;
        }
        Photo photo = (Photo) getItem(position);
        final PhotoViewHolder viewHolder = holder;
        // Stored so onClick knows which item was tapped. The photo also records it, for use by
        // removePositions.
        holder.position = position;
        photo.setAdapterPosition(position);
        // A selected photo shows its 1-based number, e.g. 3 for the third in selectedPhotos, and
        // the empty check mark is hidden. Otherwise the check mark shows (hidden in single pick)
        // and the number is hidden.
        if (getSelectedIndex(photo) != -1) {
            holder.checkText.setText(String.valueOf(getSelectedIndex(photo)));
            holder.checkText.setVisibility(View.VISIBLE);
            holder.checkTextClickArea.setVisibility(View.VISIBLE);
            holder.checkImg.setVisibility(View.INVISIBLE);
            holder.checkClickArea.setVisibility(View.INVISIBLE);
        } else {
            if (!action.equals("ACTION_MULTIPLE_PICK")) {
                holder.checkImg.setVisibility(View.GONE);
                holder.checkClickArea.setVisibility(View.GONE);
            } else {
                holder.checkImg.setVisibility(View.VISIBLE);
                holder.checkClickArea.setVisibility(View.VISIBLE);
            }
            holder.checkText.setVisibility(View.INVISIBLE);
            holder.checkTextClickArea.setVisibility(View.INVISIBLE);
        }
        // The listener only switches the scale type. CENTER_CROP fills the square for a loaded
        // bitmap, and CENTER keeps the placeholder at its own size after a failure.
        BitmapRequest request = ImageLoader.with(holder.thumbImg.getContext()).load(photo.path).asBitmap();

        request.listener(new BitmapLoadListener() {
            @Override
            public void onLoadStarted() {

            }

            @Override
            public void onResourceReady(Bitmap resource, String path) {
                viewHolder.thumbImg.setScaleType(ImageView.ScaleType.CENTER_CROP);

            }

            @Override
            public void onLoadFailed() {
                viewHolder.thumbImg.setScaleType(ImageView.ScaleType.CENTER);
            }
        });
        request.placeholder(R.drawable.picker_default_img);
        request.into(holder.thumbImg);
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A partial bind needs a non-camera item and at least one payload. Anything else falls
        // back to the full bind.
        if (getItemViewType(position) != 0
                && payloads != null
                && payloads.size() > 0) {
            // Only the UPDATE_ITEM_CHANGED payload does any work. It repeats the badge logic of
            // the full bind but does not restart the thumbnail request.
            for (Object obj : payloads) {
                if (obj instanceof String) {
                    if (TextUtils.equals((String)obj, UPDATE_ITEM_CHANGED)) {
                        Photo photo = (Photo) getItem(position);
                        photo.setAdapterPosition(position);
                        if (getSelectedIndex(photo) != -1) {
                            holder.checkText.setText(String.valueOf(getSelectedIndex(photo)));
                            holder.checkText.setVisibility(View.VISIBLE);
                            holder.checkTextClickArea.setVisibility(View.VISIBLE);
                            holder.checkImg.setVisibility(View.INVISIBLE);
                            holder.checkClickArea.setVisibility(View.INVISIBLE);
                        } else {
                            if (!action.equals("ACTION_MULTIPLE_PICK")) {
                                holder.checkImg.setVisibility(View.GONE);
                                holder.checkClickArea.setVisibility(View.GONE);
                            } else {
                                holder.checkImg.setVisibility(View.VISIBLE);
                                holder.checkClickArea.setVisibility(View.VISIBLE);
                            }
                            holder.checkText.setVisibility(View.INVISIBLE);
                            holder.checkTextClickArea.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
            // Returns even when no payload matched, so an unknown payload leaves the cell
            // unchanged.
            return;
        } else {
            onBindViewHolder(holder, position);
        }
    }

    /**
     * Deselects the photo this position of the shown album holds, matched as that photo: positions
     * recorded at an earlier bind may be another album's. Every shown badge is then refreshed, so
     * the numbers after it shift.
     */
    public final void removeAtPosition(int position) {
        selectedPhotos.remove(getItem(position));
        notifyItemRangeChanged(0, getItemCount(), UPDATE_ITEM_CHANGED);
    }

    /**
     * Matches selected photos by the adapter position recorded at their last bind. Positions with
     * no selected photo are ignored. Removal runs after the scan because removing inside the
     * for-each would throw ConcurrentModificationException. Every shown badge is then refreshed,
     * by its position in the shown album, so the numbers of the photos still selected shift.
     */
    public final void removePositions(List<Integer> positions) {
        List<Photo> items = new ArrayList<>();
        for (Photo photo : selectedPhotos) {
            if (positions.contains(photo.getAdapterPosition())) {
                items.add(photo);
            }
        }
        for (Photo photo : items) {
            selectedPhotos.remove(photo);
        }
        notifyItemRangeChanged(0, getItemCount(), UPDATE_ITEM_CHANGED);
    }

    public void setAddEmoticons(boolean addEmoticons) {
        this.addEmoticons = addEmoticons;
    }

    /**
     * Returns false and shows a toast only when addEmoticons is on, the path ends with the
     * lowercase ".gif" suffix, and FileSizeUtil reports more than 1.0 for the file. Every other
     * photo passes.
     */
    public final boolean checkGifSize(Photo photo) {
        // 校验大小, 这里只限制gif
        if (addEmoticons && photo.path.endsWith(".gif")
                && FileSizeUtil.getFileSize(Uri.parse(photo.path).getPath(), 3) > 1.0) {
            ToastHelper.INSTANCE.show("这张图片太大啦");
            return false;
        }
        return true;
    }

    /**
     * Matches by path rather than by instance, so a different Photo object with the same path
     * still finds its place. The count is 1-based: with selection [a, b, c], c gives 3, and a
     * photo that is not selected gives -1.
     */
    public final int getSelectedIndex(Photo targetItem) {
        Iterator<Photo> iterator = selectedPhotos.iterator();
        int i = 0;
        while (iterator.hasNext()) {
            i++;
            Photo item = iterator.next();
            if (item != null && targetItem != null &&
                    TextUtils.equals(item.path, targetItem.path)) {
                return i;
            }
        }
        return -1;
    }

    public Object getItem(int arg0) {
        // Returns null when albumIndex is past the end of albums. getItemCount then reports 0, so
        // the grid asks for no items.
        return albums.size() > albumIndex ? albums.get(albumIndex).photos.get(arg0) : null;
    }

    public int getItemCount() {
        return albums.size() > albumIndex ? albums.get(albumIndex).photos.size() : 0;
    }

    /**
     * The id is simply the position.
     */
    public long getItemId(int arg0) {
        return arg0;
    }

    /**
     * Rebuilds the selection in the incoming list's order, with duplicate paths collapsed. Each
     * entry is swapped for the Photo instance with the same path in albums; when several albums
     * hold it, the last one scanned wins. A path found in no album keeps the incoming instance.
     */
    public void setSelectedPhotos(List<Photo> photos) {
        // No notify call is made here, so shown badges keep their old state until the next bind.
        selectedPhotos.clear();
        Map<String, Photo> map = new LinkedHashMap<>();
        for (Photo photo : photos) {
            map.put(photo.path, photo);
        }
        for (Album album : albums) {
            for (Photo photo : album.photos) {
                if (map.containsKey(photo.path)) {
                    map.put(photo.path, photo);
                }
            }
        }
        for (String path : map.keySet()) {
            Photo item = map.get(path);
            selectedPhotos.add(item);
        }
    }

    public void setJointMode(boolean jointMode) {
        this.jointMode = jointMode;
    }

    /**
     * Does anything only in jointMode. It uses the width and height stored on each Photo when it
     * was checked, e.g. 100 x 400 gives height/width 4.0 against BitmapUtil.maxRatio. The count
     * is taken before removal for the toast.
     */
    public void removeExtremeRatio() {
        // Collects the adapter positions recorded at the last bind. removePositions then matches
        // them against the same field.
        List<Integer> positions = new ArrayList<>();
        for (Photo photo : selectedPhotos) {
            float width = photo.getWidth();
            float height = photo.getHeight();
            if (jointMode && (width / height > BitmapUtil.maxRatio || height / width > BitmapUtil.maxRatio)) {
                positions.add(photo.getAdapterPosition());
            }
        }
        int count = positions.size();
        removePositions(positions);
        if (count > 0) {
            ToastHelper.INSTANCE.show("悄悄取消了" + count + "张太长的图");
        }
    }

    @Override
    public void onClick(View view) {
        // When ClickGuard returns true for this view, the tap is ignored.
        if (ClickGuard.onClick(view)) {
            return;
        }
        View parent = (View) view.getParent();
        PhotoViewHolder holder = (PhotoViewHolder) parent.getTag();
        // holder.position comes from the last bind, and the item is read from the album shown now.
        Photo item = (Photo) getItem(holder.position);
        if (view.getId() == R.id.check_img || view.getId() == R.id.view_check_img_click) {
            // The selection is full when one more would exceed the maximum, e.g. max 9 with 9
            // selected gives 9 < 10 and the tap is refused.
            if (maxCountProvider.getMaxCount() < selectedPhotos.size() + 1) {
                String msg = jointMode ? "可拼数量已达上限咯" : "图片数量已达上限咯";
                ToastHelper.INSTANCE.show(msg);
                return;
            }
            if (!checkGifSize(item)) {
                return;
            }
            // The size comes from the bounds of the thumbnail's current drawable. It is stored on
            // the Photo before the ratio test, so a refused photo still keeps it, and
            // removeExtremeRatio later reads these stored values.
            float width = holder.thumbImg.getDrawable().getBounds().width();
            float height = holder.thumbImg.getDrawable().getBounds().height();
            item.setWidth(width);
            item.setHeight(height);
            // The ratio is tested both ways, e.g. 300 x 100 gives width/height 3.0. Either ratio
            // above BitmapUtil.maxRatio refuses the photo.
            if ((jointMode || addEmoticons)
                    && (width / height > BitmapUtil.maxRatio || height / width > BitmapUtil.maxRatio)) {
                ToastHelper.INSTANCE.show("该图片比例超过限制啦");
                return;
            }
            selectedPhotos.add(item);
            // Only this cell's badge is set directly. The new photo goes to the end of the set,
            // which shifts no other number.
            holder.checkText.setText(String.valueOf(getSelectedIndex(item)));
            holder.checkText.setVisibility(View.VISIBLE);
            holder.checkTextClickArea.setVisibility(View.VISIBLE);
            holder.checkImg.setVisibility(View.INVISIBLE);
            holder.checkClickArea.setVisibility(View.INVISIBLE);
            if (this.listener != null) {
                listener.onSelectionChanged();
            }
        }
        // Tapping the number deselects. The cell switches back to the empty mark at once, then
        // removeAtPosition renumbers all visible badges.
        if (view.getId() == R.id.tv_check || view.getId() == R.id.view_tv_check_click) {
            holder.checkImg.setVisibility(View.VISIBLE);
            holder.checkClickArea.setVisibility(View.VISIBLE);
            holder.checkText.setVisibility(View.INVISIBLE);
            holder.checkTextClickArea.setVisibility(View.INVISIBLE);
            removeAtPosition(holder.position);
            if (this.listener != null) {
                listener.onSelectionChanged();
            }
        } else if (view.getId() == R.id.item_img) {
            if (this.listener != null) {
                listener.onItemClick(holder.position);
            }
        } else if (view.getId() == R.id.camera_img) {
            if (listener != null) {
                listener.onCameraClick();
            }
        }
    }

    /**
     * Holds one grid cell. For view type 0 only the camera button is set up and the other fields
     * stay null. For type 1 all views are found, sized square and wired to the adapter's onClick.
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        /**
         * Set at every full bind and read by onClick.
         */
        public int position;
        /**
         * 图
         */
        public ImageView thumbImg;
        /**
         * 选中
         */
        public ImageView checkImg;
        public TextView checkText;
        /***
         * 拓展区域 方便增大选框点击面积
         */
        public View checkTextClickArea;
        /**
         * An enlarged tap area for the empty check mark, as checkTextClickArea is for the number.
         */
        public View checkClickArea;

        public PhotoViewHolder(View view, int type, int width) {
            super(view);
            if (type == 0) {
                ViewGroup zzjj_player_card_item_bg = view.findViewById(R.id.camera_img);
                zzjj_player_card_item_bg.setOnClickListener(PhotoPickerAdapter.this);
                ViewGroup.LayoutParams params = zzjj_player_card_item_bg.getLayoutParams();
                params.width = width;
                params.height = width;
                zzjj_player_card_item_bg.setLayoutParams(params);
            } else {
                thumbImg = view.findViewById(R.id.item_img);
                //适配s3
                if (Build.MODEL.toLowerCase().contains("s3")) {
                    thumbImg.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
                checkImg = view.findViewById(R.id.check_img);
                checkClickArea = view.findViewById(R.id.view_check_img_click);
                checkText = view.findViewById(R.id.tv_check);
                checkTextClickArea = view.findViewById(R.id.view_tv_check_click);
                // Single-pick modes start with the empty check mark hidden; onBindViewHolder sets
                // its visibility again on each bind.
                if (!getAction(PhotoPickerAdapter.this).equals("ACTION_MULTIPLE_PICK")) {
                    checkImg.setVisibility(View.GONE);
                }
                ViewGroup.LayoutParams params = thumbImg.getLayoutParams();
                params.width = width;
                params.height = width;
                thumbImg.setLayoutParams(params);
                thumbImg.setOnClickListener(PhotoPickerAdapter.this);
                checkImg.setOnClickListener(PhotoPickerAdapter.this);
                checkClickArea.setOnClickListener(PhotoPickerAdapter.this);
                checkText.setOnClickListener(PhotoPickerAdapter.this);
                checkTextClickArea.setOnClickListener(PhotoPickerAdapter.this);
            }
        }
    }

    /**
     * Queried on each check tap for the selection limit.
     */
    public interface MaxCountProvider {
        int getMaxCount();
    }

    /**
     * Callbacks fired from onClick; each call site skips them when the listener is null.
     */
    public interface ItemActionListener {
        void onSelectionChanged();

        void onItemClick(int position);

        void onCameraClick();
    }
}
