package com.android.camera2.appui;

import android.app.Fragment;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's pictures, newest first, three to a row; each can be selected (CameraSelectPicItemView).
 */
public class PickerFragment extends Fragment {

    private final List<String> picturePaths = new ArrayList<String>();

    private BaseAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(3);
        adapter = new PictureAdapter();
        grid.setAdapter(adapter);
        // Loaded after the adapter is set, because loadPictures notifies it.
        loadPictures();
        return grid;
    }

    /** Called each time the picker comes to the front: the pictures and their numbers are brought up to date. */
    public void onShown() {
        // Before onCreateView there is no adapter to notify; the first load happens there.
        if (adapter != null) {
            loadPictures();
        }
    }

    private void loadPictures() {
        // Cleared first, so a reload never doubles the list.
        picturePaths.clear();
        // Only the file path column is asked for, newest added first; a null cursor leaves the
        // list empty.
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media.DATA }, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                picturePaths.add(cursor.getString(0));
            }
            cursor.close();
        }
        adapter.notifyDataSetChanged();
    }

    private class PictureAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return picturePaths.size();
        }

        @Override
        public String getItem(int position) {
            return picturePaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled item view is rebound rather than rebuilt.
            CameraSelectPicItemView item = convertView instanceof CameraSelectPicItemView
                    ? (CameraSelectPicItemView) convertView
                    : new CameraSelectPicItemView(getActivity(), AlbumManager.getInstance(getActivity()), 0);
            item.bindPic("file://" + getItem(position));
            return item;
        }
    }
}
