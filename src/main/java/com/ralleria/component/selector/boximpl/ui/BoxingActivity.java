/*
 * Builds the picker screen in code: a top bar with back, optional camera and confirm buttons over
 * a three-column grid of device images read from MediaStore. The config arrives in the launch
 * intent and is also published to MediaSelector. A tap in single mode, or a finished camera shot,
 * goes through picked, which either returns the path at once or hands it to the registered cropper
 * through the headless CropHost fragment, whose result comes back through cropped. Every route
 * ends in done, which puts a list under BoxingLauncher.EXTRA_RESULT and finishes. Permission
 * grants rerun the step that asked for them.
 */
package com.ralleria.component.selector.boximpl.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.boxing.icon.BoxingIcons;
import com.ralleria.component.selector.boxing.BoxingCallbackRegistry;
import com.ralleria.component.selector.boxing.BoxingLauncher;
import com.ralleria.component.selector.boxing.BoxingManager;
import com.ralleria.component.selector.boxing.api.MediaCropper;
import com.ralleria.component.selector.boxing.api.MediaLoader;
import com.ralleria.component.selector.boxing.manager.MediaSelector;
import com.ralleria.component.selector.boxing.model.config.BoxingConfig;
import com.ralleria.component.selector.boxing.model.entity.BaseMedia;
import com.ralleria.component.selector.boxing.utils.BoxingFileUtils;

import java.io.File;
import java.util.ArrayList;

/** The picker: a grid of the device's images (android.R.id.list), a back, camera and confirm button. */
public class BoxingActivity extends FragmentActivity {
    /**
     * Request codes tell apart permission requests and activity results; REQ_CROP is only passed
     * on to the cropper, and CropHost forwards its result without checking the code.
     */
    private static final int REQ_STORAGE = 1, REQ_CAMERA = 2, REQ_CROP = 3;
    /**
     * media backs the grid in query order; selected holds chosen items in tap order, at most
     * config.getMaxCount(). BaseMedia does not override equals, so contains and remove match by
     * identity and only work with the very instances held in media.
     */
    private final ArrayList<BaseMedia> media = new ArrayList<>(), selected = new ArrayList<>();
    private BoxingConfig config;
    private BaseAdapter adapter;
    private Button ok;
    /**
     * Path of the file the camera was asked to write; it survives recreation through
     * onSaveInstanceState so the camera result can still be matched to it.
     */
    private String photo;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        // A missing config falls back to single-image mode with the defaults: max 9, no camera, no
        // crop.
        config = (BoxingConfig) getIntent().getSerializableExtra(BoxingLauncher.EXTRA_CONFIG);
        if (config == null) config = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG);
        // Published so code reading MediaSelector sees this pick's settings.
        MediaSelector.getInstance().setConfig(config);
        // After recreation the fragment manager restores CropHost itself, so only the camera path
        // is restored; on first creation commitNow adds the fragment synchronously so
        // findFragmentByTag("crop") in picked already finds it.
        if (state != null) photo = state.getString("photo");
        else getSupportFragmentManager().beginTransaction().add(new CropHost(), "crop").commitNow();
        // Cell side is a third of the screen width, e.g. 1080 px gives 360 px cells; the same
        // value is the thumbnail size requested from the loader.
        final int size = getResources().getDisplayMetrics().widthPixels / 3;

        FrameLayout bar = new FrameLayout(this);
        ImageButton back = new ImageButton(this);
        back.setId(android.R.id.home);
        // A resource id of 0 means unset, so the system close icon is used then.
        back.setImageResource(config.getBackIconRes() > 0 ? config.getBackIconRes() : android.R.drawable.ic_menu_close_clear_cancel);
        back.setOnClickListener(v -> finish());
        bar.addView(back);
        if (config.isNeedCamera()) {
            ImageButton camera = new ImageButton(this);
            camera.setId(android.R.id.button2);
            camera.setImageResource(android.R.drawable.ic_menu_camera);
            camera.setOnClickListener(v -> {
                // The camera starts only if permission is already held; otherwise a request goes
                // out and onRequestPermissionsResult calls camera() once it is granted.
                if (granted(Manifest.permission.CAMERA, REQ_CAMERA)) camera();
            });
            bar.addView(camera, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        ok = new Button(this);
        ok.setId(android.R.id.button1);
        // Single mode returns on the first tap, so the confirm button is only shown in multi mode.
        ok.setVisibility(config.isMulti() ? View.VISIBLE : View.GONE);
        ok.setOnClickListener(v -> done(selected));
        bar.addView(ok, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END));

        GridView grid = new GridView(this);
        grid.setId(android.R.id.list);
        grid.setNumColumns(3);
        // The adapter reads media and selected directly, so any change to either must be followed
        // by refresh() to redraw.
        grid.setAdapter(adapter = new BaseAdapter() {
            public int getCount() {
                return media.size();
            }

            public Object getItem(int pos) {
                return media.get(pos);
            }

            public long getItemId(int pos) {
                return pos;
            }

            public View getView(int pos, View cell, ViewGroup parent) {
                // A recycled cell is reused as is; the code below relies on child 0 being the
                // thumbnail and child 1 the check mark in the top-end corner.
                if (cell == null) {
                    FrameLayout f = new FrameLayout(parent.getContext());
                    f.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                    ImageView thumb = new ImageView(parent.getContext());
                    thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    f.addView(thumb, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    f.addView(new ImageView(parent.getContext()), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END));
                    cell = f;
                }
                BaseMedia m = media.get(pos);
                ImageView thumb = (ImageView) ((ViewGroup) cell).getChildAt(0), check = (ImageView) ((ViewGroup) cell).getChildAt(1);
                // The placeholder is set first so a recycled cell does not show its previous image
                // while the loader works, and it stays if no loader is registered.
                thumb.setImageResource(BoxingIcons.getPlaceholderIcon());
                MediaLoader loader = BoxingManager.getInstance().getLoader();
                if (loader != null) loader.loadThumbnail(thumb, m.getPath(), size, size);
                // The check mark only appears in multi mode.
                check.setVisibility(config.isMulti() ? View.VISIBLE : View.GONE);
                check.setImageResource(selected.contains(m) ? BoxingIcons.getCheckedIcon() : BoxingIcons.getUncheckedIcon());
                return cell;
            }
        });
        grid.setOnItemClickListener((p, v, pos, id) -> {
            BaseMedia m = media.get(pos);
            if (!config.isMulti()) {
                picked(m.getPath());
                return;
            }
            // A tap toggles: remove succeeds for a selected item, otherwise the item is added only
            // below the cap. With a max of 9 and 9 chosen, tapping a new image does nothing, while
            // tapping a chosen one drops the count to 8.
            if (!selected.remove(m) && selected.size() < config.getMaxCount()) selected.add(m);
            refresh();
        });

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(grid, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(root);
        // Runs before the permission check; without permission the query fails or returns nothing
        // and the grid stays empty until a grant triggers load() again.
        load();
        // Android 13 and later use READ_MEDIA_IMAGES instead of READ_EXTERNAL_STORAGE; the return
        // value is ignored because a grant is handled in onRequestPermissionsResult.
        granted(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE, REQ_STORAGE);
    }

    /** Reads the image paths from MediaStore, newest first; a cursor's first column is the path. */
    private void load() {
        // Selection is cleared along with media because a reload creates new BaseMedia objects
        // that identity matching would never find.
        media.clear();
        selected.clear();
        // Only the DATA column is asked for, sorted by DATE_MODIFIED descending; rows with a null
        // path are skipped and a null cursor leaves the list empty.
        try (Cursor c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            while (c != null && c.moveToNext()) if (c.getString(0) != null) media.add(new BaseMedia(c.getString(0)));
        } catch (RuntimeException e) {
            // no permission or no media provider: the grid stays empty
        }
        // Runs on failure too, so the confirm button still shows 0 of the max.
        refresh();
    }

    private void refresh() {
        adapter.notifyDataSetChanged();
        // Label is the system OK text plus count and cap, e.g. 2 chosen of 9 gives "OK 2/9" in
        // English.
        ok.setText(getString(android.R.string.ok) + " " + selected.size() + "/" + config.getMaxCount());
        // Disabled while nothing is chosen, so an empty list is never returned through the button.
        ok.setEnabled(!selected.isEmpty());
    }

    /**
     * Returns true below API 23, where no runtime check exists, or when already granted; otherwise
     * it starts the request and returns false, and the caller's action resumes in
     * onRequestPermissionsResult under requestCode.
     */
    private boolean granted(String permission, int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) return true;
        requestPermissions(new String[]{permission}, requestCode);
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        super.onRequestPermissionsResult(requestCode, permissions, results);
        // A denial, or an empty results array from a cancelled request, does nothing.
        if (results.length == 0 || results[0] != PackageManager.PERMISSION_GRANTED) return;
        // Any code other than REQ_STORAGE is taken as the camera request.
        if (requestCode == REQ_STORAGE) load();
        else camera();
    }

    /** Shoots into a new file in the picker's cache folder, shared through the app's FileProvider. */
    private void camera() {
        // The file name is the current time in milliseconds.
        File file = new File(BoxingFileUtils.getCacheDir(this), System.currentTimeMillis() + ".jpg");
        try {
            // The authority must match a FileProvider declared in the manifest that covers the
            // cache folder; otherwise getUriForFile throws IllegalArgumentException, which the
            // catch below swallows.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".boxing.provider", file);
            // The write grant lets the camera app write the shot into the shared URI.
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), REQ_CAMERA);
            // Recorded only after the launch succeeded, so onActivityResult never checks a file
            // for a camera that was not started.
            photo = file.getPath();
        } catch (RuntimeException e) {
            // no cache folder, provider or camera app
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // File.length() is 0 for a missing file too, so a cancelled shot or one that wrote nothing
        // is ignored.
        if (requestCode == REQ_CAMERA && resultCode == RESULT_OK && photo != null && new File(photo).length() > 0) picked(photo);
    }

    @Override
    protected void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // Lets a recreated activity, for example one killed while the camera app was in front,
        // still find the shot.
        state.putString("photo", photo);
    }

    /** Returns the image, or first hands it to the cropper when the config has a crop option. */
    private void picked(String path) {
        // Cropping needs both a crop option in the config and a registered cropper; if either is
        // missing the path is returned directly.
        MediaCropper cropper = BoxingCallbackRegistry.getInstance().getCropper();
        if (config.getCropOption() != null && cropper != null)
            cropper.startCrop(this, getSupportFragmentManager().findFragmentByTag("crop"), config.getCropOption(), path, REQ_CROP);
        else done(one(path));
    }

    /**
     * Called by CropHost; a null URI from the cropper leaves the picker open so the user can pick
     * again.
     */
    void cropped(int resultCode, Intent data) {
        Uri uri = BoxingCallbackRegistry.getInstance().getCropper().getCropResult(resultCode, data);
        if (uri != null) done(one(uri.getPath()));
    }

    /**
     * done always takes a list, so single results are wrapped as a one-item list.
     */
    private static ArrayList<BaseMedia> one(String path) {
        ArrayList<BaseMedia> list = new ArrayList<>();
        list.add(new BaseMedia(path));
        return list;
    }

    private void done(ArrayList<BaseMedia> list) {
        // The list is stored as a Serializable extra, which BoxingLauncher.getResult casts back to
        // ArrayList<BaseMedia>.
        setResult(RESULT_OK, new Intent().putExtra(BoxingLauncher.EXTRA_RESULT, list));
        finish();
    }

    /** Headless fragment the cropper starts from; it passes the crop result back. */
    public static class CropHost extends Fragment {
        /**
         * Forwards every result without checking its request code; requireActivity throws if the
         * fragment is no longer attached.
         */
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            ((BoxingActivity) requireActivity()).cropped(resultCode, data);
        }
    }
}
