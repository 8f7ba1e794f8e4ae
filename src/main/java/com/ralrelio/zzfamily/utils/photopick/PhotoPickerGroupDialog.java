/*
 * Drop-down dialog that lists albums, each with a cover thumbnail, a name and a photo count, and
 * marks the one at selectedIndex. It sits at the top of the window at full width, with paddingTop
 * above the list. A tap moves the mark, redraws the list and reports the index to
 * OnGroupSelectListener. Closing the dialog posts an ArrowRotateEvent on the default EventBus.
 */
package com.ralrelio.zzfamily.utils.photopick;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrelio.zzfamily.R;
import com.ralrelio.zzfamily.base.BaseFamilyDialog;
import com.ralrelio.zzfamily.model.picker.Album;
import com.ralrelio.zzfamily.model.picker.Photo;

import java.util.List;

import unnamed.ArrowRotateEvent;
import org.greenrobot.eventbus.EventBus;
import unnamed.ImageLoader;
import unnamed.ImageRequest;

/**
 * @file: PhotoPickerGroupDialog
 * @description: 照片选择器的相册列表 Dialog
 */

public class PhotoPickerGroupDialog extends BaseFamilyDialog implements AdapterView.OnItemClickListener {
    public List<Album> albums;
    public int selectedIndex;

    public ListView listView;
    public OnGroupSelectListener listener;

    public int paddingTop;

    /**
     * index is the album marked when the list opens; paddingTop is applied to rl_container in
     * onCreate.
     */
    public PhotoPickerGroupDialog(Context context, List<Album> albums, int index, OnGroupSelectListener listener, int paddingTop) {
        super(context, R.style.DialogTheme);
        this.albums = albums;
        this.selectedIndex = index;
        this.listener = listener;
        this.paddingTop = paddingTop;
    }

    public static List<Album> getAlbums(PhotoPickerGroupDialog dialog) {
        return dialog.albums;
    }

    public static int getSelectedIndex(PhotoPickerGroupDialog dialog) {
        return dialog.selectedIndex;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_picker_group);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, and height that fits the
        // content.
        getWindow().setLayout(-1, -2);
        this.getWindow().setGravity(Gravity.TOP);
        this.getWindow().getAttributes().windowAnimations = R.style.TopDialogAnimation;
        listView = findViewById(R.id.listview);
        listView.setAdapter(new GroupListAdapter());
        listView.setOnItemClickListener(this);
        // Scrolls so the marked album is in view when the dialog opens.
        listView.setSelection(selectedIndex);
        findViewById(R.id.rl_container).setPadding(0, paddingTop, 0, 0);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Selecting does not dismiss the dialog here. The listener gets the index after the mark
        // is redrawn.
        selectedIndex = i;
        ((GroupListAdapter)listView.getAdapter()).notifyDataSetChanged();
        if (listener != null) {
            listener.onGroupSelected(i);
        }
    }

    public class GroupViewHolder {

        public ImageView thumbImg;
        public TextView nameText;
        public TextView countText;
        public ImageView checkImg;
    }

    public class GroupListAdapter extends BaseAdapter {

        @Override
        public Object getItem(int index) {
            return albums.get(index);
        }


        @Override
        public int getCount() {
            return albums.size();
        }

        @Override
        public long getItemId(int index) {
            return index;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            GroupViewHolder holder = null;
            Album item = (Album) getItem(i);
            // Reuses a recycled row and its holder from the tag; a new row is inflated only when
            // none is given.
            if (view == null) {

                view = getLayoutInflater().inflate(R.layout.list_item_picker_group, null);

                holder = new GroupViewHolder();
                holder.thumbImg = view.findViewById(R.id.thumb_img);
                holder.nameText = view.findViewById(R.id.name_text);
                holder.countText = view.findViewById(R.id.num_text);
                holder.checkImg = view.findViewById(R.id.check_img);
                view.setTag(holder);
            } else {
                holder = (GroupViewHolder)view.getTag();
            }

            holder.checkImg.setVisibility(i == selectedIndex ? View.VISIBLE : View.INVISIBLE);
            holder.nameText.setText(item.name);
            // Counts every entry in photos, e.g. 24 entries show "24张".
            holder.countText.setText(item.photos.size() + "张");
            if (item.photos.size() > 0) {
                Photo photo = item.photos.get(0);
                // Skips a leading camera entry (id -1) as the cover when a real photo follows. An
                // album holding only that entry uses it as the cover.
                if (photo.id == -1 && item.photos.size() > 1) {
                    photo = item.photos.get(1);
                }
                ImageRequest request = ImageLoader.with(getContext()).load(photo.path);
                request.placeholder(R.drawable.picker_default_img);
                request.into(holder.thumbImg);
            } else {
                // Empty albums show the placeholder directly, which also replaces any image left
                // on a recycled row.
                holder.thumbImg.setImageResource(R.drawable.picker_default_img);
            }
            return view;
        }
    }
    @Override
    public void dismiss() {
        super.dismiss();
        // Posted after super.dismiss on every call to dismiss.
        EventBus.getDefault().post(new ArrowRotateEvent());
    }
    public interface OnGroupSelectListener {

        public void onGroupSelected(int index);
    }
}
