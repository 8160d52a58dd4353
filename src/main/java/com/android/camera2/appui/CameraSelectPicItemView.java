/*
 * A selectable picture cell holding a thumbnail and a numbered select button. A picture path is
 * bound to the cell, and the image loader draws the thumbnail. The button label is the path's
 * 1-based position in the album manager's selectedPaths list. Selecting or deselecting also adds
 * or removes this cell in the album manager, which keeps the cell and the manager in step.
 */
package com.android.camera2.appui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnedex.xiaozhi.R;

public class CameraSelectPicItemView extends RelativeLayout implements SelectableItem {

    private ImageLoader imageLoader;

    private DisplayImageOptions displayOptions;

    private int layoutType;

    private Button selectButton;

    private ImageView thumbnail;

    private View rootView;

    private String picPath;

    private Context context;

    private AlbumManager albumManager;

    public CameraSelectPicItemView(Context context, AlbumManager albumManager, int layoutType) {
        super(context);
        this.imageLoader = ImageLoader.getInstance();
        // Shows the default picture while loading, for an empty URI and on failure. Images are
        // cached in memory only and decoded as RGB_565 at 2 bytes per pixel, with EXIF orientation
        // applied.
        this.displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.camera_pic_default).showImageForEmptyUri(R.drawable.camera_pic_default).showImageOnFail(R.drawable.camera_pic_default).cacheOnDisc(false).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true).build();
        this.context = context;
        this.layoutType = layoutType;
        this.albumManager = albumManager;
        // Inflation must come first because bindViews reads rootView; without an inflater no child
        // views are bound.
        inflateLayout(context);
        bindViews(this.rootView);
    }

    public static AlbumManager getAlbumManager(CameraSelectPicItemView cameraSelectPicItemView) {
        return cameraSelectPicItemView.albumManager;
    }

    private void inflateLayout(Context context) {
        // The string is the standard layout inflater service name.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService("layout_inflater");
        if (layoutInflater != null) {
            // Type 20 uses the landscape item layout.
            if (20 == this.layoutType) {
                // With attachToRoot true, inflate returns the root, so rootView is this view
                // itself.
                this.rootView = layoutInflater.inflate(R.layout.camera_select_pic_item_land, this, true);
            } else {
                this.rootView = layoutInflater.inflate(R.layout.camera_select_pic_item, this, true);
            }
        }
    }

    private void bindViews(View view) {
        if (view != null) {
            this.thumbnail = (ImageView) view.findViewById(R.id.camera_select_pic_thumb);
            this.selectButton = (Button) view.findViewById(R.id.camera_select_pic_btn);
            this.selectButton.setOnClickListener(new SelectButtonClickListener(this));
            this.thumbnail.setOnClickListener(new ThumbnailClickListener(this));
        }
    }

    public static Context getViewContext(CameraSelectPicItemView cameraSelectPicItemView) {
        return cameraSelectPicItemView.context;
    }

    public static String getPicPath(CameraSelectPicItemView cameraSelectPicItemView) {
        return cameraSelectPicItemView.picPath;
    }

    public static Button getSelectButton(CameraSelectPicItemView cameraSelectPicItemView) {
        return cameraSelectPicItemView.selectButton;
    }

    @Override
    public void updateSelectionState() {
        // The list position becomes a 1-based label: index 2 shows "3", and -1 clears the label
        // and deselects.
        int indexOf = this.albumManager.selectedPaths.indexOf(this.picPath);
        if (-1 != indexOf) {
            setButtonText("" + (indexOf + 1));
            setSelected(true);
            return;
        }
        setButtonText("");
        setSelected(false);
    }

    public void bindPic(String path) {
        // A null path is ignored, and the previously bound picture stays.
        if (path != null) {
            this.picPath = path;
            if (this.albumManager.selectedPaths.contains(path)) {
                setButtonText("" + (this.albumManager.selectedPaths.indexOf(path) + 1));
                setSelected(true);
            } else {
                setButtonText("");
                setSelected(false);
            }
            this.imageLoader.displayImage(path, this.thumbnail, this.displayOptions);
        }
    }

    public void setButtonText(String text) {
        if (text == null) {
            text = "";
        }
        this.selectButton.setText(text);
    }

    /**
     * Overrides View.setSelected without calling super, so only the button's state changes, and
     * the album manager's selected-item set is kept in step.
     */
    public void setSelected(boolean selected) {
        this.selectButton.setSelected(selected);
        if (selected) {
            this.albumManager.addSelectedItem(this);
        } else {
            this.albumManager.removeSelectedItem(this);
        }
    }
}
