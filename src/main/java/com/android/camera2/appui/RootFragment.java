package com.android.camera2.appui;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.alnedex.xiaozhi.R;

/**
 * The album's first page: the pictures chosen so far in a strip, "choose from the album" (message
 * MSG_PICK) and "next", which takes them to the post (MSG_PUBLISH). Back with pictures chosen asks
 * before giving them up.
 */
public class RootFragment extends Fragment {

    /** Open the picker. */
    public static final int MSG_PICK = 1;
    /** Go on to the post with the pictures chosen. */
    public static final int MSG_PUBLISH = 2;

    /**
     * Null until onAttach when the framework rebuilds the fragment; the button clicks use it, so
     * it must be set before the view exists.
     */
    private Handler handler;

    private BaseAdapter selectedAdapter;

    private Button publishButton;

    /**
     * The framework rebuilds fragments through this no-argument constructor.
     */
    public RootFragment() {
        this(null);
    }

    public RootFragment(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rebuilt by the framework after a restart, it has no handler yet and takes the album's.
        if (handler == null) {
            // The cast means this fragment only works in a CameraAlbumActivity; any other activity
            // throws here.
            handler = CameraAlbumActivity.getHandler((CameraAlbumActivity) activity);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.camera_album_root, container, false);
        CameraHorizontalScrollView strip = (CameraHorizontalScrollView) view.findViewById(R.id.camera_album_selected);
        selectedAdapter = new SelectedAdapter();
        strip.setAdapter(selectedAdapter);
        view.findViewById(R.id.camera_album_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(MSG_PICK);
            }
        });
        publishButton = (Button) view.findViewById(R.id.camera_album_publish);
        publishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(MSG_PUBLISH);
            }
        });
        // Sets the button and strip on first show; onHiddenChanged does it again each time the
        // page returns.
        showSelection();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showSelection();
        }
    }

    private void showSelection() {
        // Publishing is only possible with at least one picture chosen.
        publishButton.setEnabled(!AlbumManager.getInstance(getActivity()).selectedPaths.isEmpty());
        selectedAdapter.notifyDataSetChanged();
    }

    /**
     * With pictures chosen, asks whether to give them up (then the album closes) and returns true;
     * otherwise false.
     */
    public boolean onBackPressed() {
        // With nothing chosen, the caller handles back itself.
        if (AlbumManager.getInstance(getActivity()).selectedPaths.isEmpty()) {
            return false;
        }
        final CameraPicCancelRemindDialog dialog = new CameraPicCancelRemindDialog(getActivity(), R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_common);
        ((TextView) dialog.findViewById(R.id.title_tv)).setText(R.string.camera_album_give_up);
        dialog.findViewById(R.id.summary_tv).setVisibility(View.GONE);
        dialog.findViewById(R.id.left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The selection is forgotten before finishing, because the manager is static and
                // outlives the activity.
                AlbumManager.getInstance(getActivity()).reset();
                getActivity().finish();
            }
        });
        dialog.show();
        // True as soon as the dialog is shown, before the user answers.
        return true;
    }

    private class SelectedAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return AlbumManager.getInstance(getActivity()).selectedPaths.size();
        }

        @Override
        public String getItem(int position) {
            return AlbumManager.getInstance(getActivity()).selectedPaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds a new view for every row and ignores convertView.
            CameraSelectPicItemView item = new CameraSelectPicItemView(getActivity(),
                    AlbumManager.getInstance(getActivity()), 20);
            // Binds the path exactly as it is stored in selectedPaths.
            item.bindPic(getItem(position));
            return item;
        }
    }
}
