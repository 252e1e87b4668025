package com.dalrelio.coloringbynumberssuper.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.braveren.coloringlib.ImageSaver;
import com.dalrelio.coloringbynumberssuper.R;
import com.dalrelio.coloringbynumberssuper.databinding.DialogRateCustomBinding;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Rate, save and share for the screens: rate asks through dialog_rate_custom and opens the
 * store page; save writes a bitmap as a picture file (asking for the write permission first,
 * request code 456); share sends a bitmap with a text.
 */
public class ToolsManagerCustom {
    /** ColoringActivity.onRequestPermissionsResult answers this code by calling save again. */
    public static final int REQUEST_WRITE_PERMISSION = 456;
    /**
     * This is a subfolder of the cache dir. The FileProvider's paths must cover it, or
     * getUriForFile throws IllegalArgumentException.
     */
    private static final String SHARE_DIR = "shared";

    /** Set while a permission request is answered, so the save that follows a denial does not ask again. */
    private static boolean sPermissionAsked;

    private final Context context;
    /**
     * rate() reads this, so setAppCompatActivity has to be called first.
     */
    private AppCompatActivity appCompatActivity;

    public ToolsManagerCustom(Context context) {
        this.context = context;
    }

    public ToolsManagerCustom setAppCompatActivity(AppCompatActivity appCompatActivity) {
        this.appCompatActivity = appCompatActivity;
        return this;
    }

    public void rate() {
        DialogRateCustomBinding binding = DialogRateCustomBinding.inflate(appCompatActivity.getLayoutInflater());
        Dialog dialog = new Dialog(appCompatActivity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(binding.getRoot());
        binding.okButton.setOnClickListener(v -> {
            dialog.dismiss();
            showStorePage();
        });
        binding.cancelButton.setOnClickListener(v -> dialog.dismiss());
        binding.closeIcon.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    private void showStorePage() {
        String packageName = context.getPackageName();
        try {
            // The market scheme opens the store app. It throws ActivityNotFoundException when no
            // app handles it.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // No store app: the store's web page instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(context.getString(R.string.market_url_details_prefix) + packageName)));
        }
    }

    /**
     * Writes the bitmap as a PNG into the public pictures folder, in a folder named after the app.
     */
    public void save(Bitmap bitmap) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // The first save without the permission asks for it. The save made after a denial
            // lands in the else branch. A context that is not an Activity cannot ask, so it gets
            // the toast at once.
            if (!sPermissionAsked && context instanceof Activity) {
                sPermissionAsked = true;
                ActivityCompat.requestPermissions((Activity) context,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_PERMISSION);
            } else {
                // The save that follows a denial: told, and the next save asks again.
                sPermissionAsked = false;
                Toast.makeText(context, R.string.tools_manager_save_denied, Toast.LENGTH_LONG).show();
            }
            return;
        }
        // Reset once the permission is held, so that a permission revoked later is asked for
        // again.
        sPermissionAsked = false;

        ImageSaver imageSaver = new ImageSaver(context)
                .setExternal(true)
                .setDirectoryName(context.getString(R.string.app_name))
                .setFileName("cbn_" + System.currentTimeMillis() + ".png");
        imageSaver.savePNG(bitmap);
        // The scan targets the path createFile gives for this directory and name, so the gallery
        // can list the picture.
        MediaScannerConnection.scanFile(context,
                new String[]{imageSaver.createFile().getAbsolutePath()}, new String[]{"image/png"}, null);
        Toast.makeText(context, R.string.tools_manager_saved, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the bitmap, written into the cache under the given file name (the caller's ends in the
     * picture's ".png"), with the text through a chooser, through the app's FileProvider.
     */
    public void share(Bitmap bitmap, String name, String text) {
        File dir = new File(context.getCacheDir(), SHARE_DIR);
        // The result of mkdirs is not checked. If the folder is missing, FileOutputStream throws
        // FileNotFoundException and the share stops.
        dir.mkdirs();
        // Sharing under the same name again overwrites the earlier file.
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        // The authority must equal the one declared for the FileProvider: the package name plus
        // ".fileprovider".
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // This grant lets the receiving app read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_via)));
    }
}
