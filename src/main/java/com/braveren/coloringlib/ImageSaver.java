/*
 * Saves, loads and lists bitmap image files in one directory, either the app's private storage
 * from Context.getDir or a named subfolder of the shared public Pictures directory. The chained
 * setters set the directory, the file name and the storage choice. createFile turns that state
 * into a path, and savePNG, saveJPG, isImageExist and load all go through it, so the setters must
 * run before those calls. The listing methods return bare file names, newest first by
 * last-modified time. Failures are printed as stack traces and never reach the caller.
 */
package com.braveren.coloringlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ImageSaver {
    /**
     * Held weakly so this object does not keep the Context alive.
     */
    private WeakReference<Context> context;
    /**
     * Defaults to false, which means private app storage.
     */
    private boolean external;
    private String directoryName = "images";
    private String fileName = "image.png";

    public ImageSaver(Context context) {
        this.context = new WeakReference<>(context);
    }

    @SuppressWarnings("unused")
    public  ImageSaver  setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    @SuppressWarnings("unused")
    public  ImageSaver  setExternal(boolean external) {
        this.external = external;
        return this;
    }

    @SuppressWarnings("unused")
    public  ImageSaver  setDirectoryName(String directoryName) {
        this.directoryName = directoryName;
        return this;
    }

    /**
     * Overwrites any file already at the path, because FileOutputStream truncates it. For PNG,
     * which is lossless, the quality argument 100 is ignored. A failure such as a missing
     * directory is only printed, so the caller cannot tell whether anything was written.
     */
    public void savePNG(Bitmap bitmap){
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(createFile());
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream even when compress throws.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same flow as savePNG, but encodes JPEG at the highest quality, 100.
     */
    public void saveJPG(Bitmap bitmap){
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(createFile());
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only builds the path and does not create the file. With the defaults and private storage it
     * resolves to image.png inside the directory that getDir creates for "images", which Android
     * names app_images.
     */
    public File createFile(){
        File directory;
        if(external) {
            directory = getAlbumStorageDir(directoryName);
        } else {
            directory = context.get().getDir(directoryName, Context.MODE_PRIVATE);
        }
        return new File(directory, fileName);
    }

    private File getAlbumStorageDir(String albumName) {
        // mkdirs returns false when the folder already exists, so this logs on every call after
        // the first. The File is returned either way.
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), albumName);
        if (!dir.mkdirs()) {
            Log.e("ImageSaver", "Directory not created");
        }
        return dir;
    }

    /**
     * Picks the directory the same way createFile does, so the listing matches where the save
     * methods write.
     */
    public ArrayList<String> getDirectoryFileList(){
        ArrayList<String> strArray = new ArrayList<>();
        File dir;
        if(external) {
            dir = getAlbumStorageDir(directoryName);
        } else {
            dir = context.get().getDir(directoryName, Context.MODE_PRIVATE);
        }
        // listFiles() returns null when the directory can't be read or doesn't exist: no files.
        File[] files = dir.listFiles();
        if (files == null) {
            return strArray;
        }
        // newest first
        Arrays.sort(files, new Comparator<File>(){
            public int compare(File f1, File f2)
            {
                return Long.valueOf(f2.lastModified()).compareTo(f1.lastModified());
            } });

        for (File item: files) {
            strArray.add(item.getName());
        }
        return strArray;
    }

    /**
     * Merges the files of several directories into one newest-first list. Directories that cannot
     * be listed are skipped. Because only names are returned, equal names from different
     * directories appear twice and cannot be told apart.
     */
    public ArrayList<String> getDirectoriesFileList(String[] directoryNames){
        ArrayList<String> strArray = new ArrayList<>();
        // Starts empty so the first concatenate simply copies the first directory's files.
        File[] sumFiles = {};
        for (String item: directoryNames) {
            File dir;
            if(external) {
                dir = getAlbumStorageDir(item);
            } else {
                dir = context.get().getDir(item, Context.MODE_PRIVATE);
            }
            File[] dirFiles = dir.listFiles();
            if (dirFiles != null) {
                sumFiles = concatenate(sumFiles, dirFiles);
            }
        }
        // newest first
        Arrays.sort(sumFiles, new Comparator<File>(){
            public int compare(File f1, File f2)
            {
                return Long.valueOf(f2.lastModified()).compareTo(f1.lastModified());
            } });
        for (File item: sumFiles) {
            strArray.add(item.getName());
        }
        return strArray;
    }

    /**
     * Returns a new array with f1's elements followed by f2's. For example, lengths 2 and 3 give a
     * 5-element array.
     */
    private File [] concatenate(File[] f1, File[] f2) {
        List<File> list = new ArrayList<>(f1.length + f2.length);
        Collections.addAll(list, f1);
        Collections.addAll(list, f2);
        return list.toArray(new File[list.size()]);
    }

    /**
     * Pairs a file with its last-modified time, read once at construction, and orders pairs by
     * ascending time.
     */
    class Pair implements Comparable {
        public long t;
        public File f;

        public Pair(File file) {
            f = file;
            t = file.lastModified();
        }

        public int compareTo(Object o) {
            long u = ((Pair) o).t;
            // For example, t=5 and u=9 gives -1, so the older file sorts first.
            return t < u ? -1 : t == u ? 0 : 1;
        }
    }

    /**
     * True only when external storage is mounted read-write.
     */
    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /**
     * Also accepts a read-only mount, since reading needs no write access.
     */
    public static boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    /**
     * Checks the path built from the current directory, file name and storage settings.
     */
    public boolean isImageExist(){
        return createFile().exists();
    }

    /**
     * Returns null when the file is missing, when an exception occurs, or when BitmapFactory
     * cannot decode the data.
     */
    public Bitmap load(){
        File file = createFile();
        Bitmap b = null;
        if (file.exists()) {
            FileInputStream streamIn = null;
            try {
                streamIn = new FileInputStream(file);
                b = BitmapFactory.decodeStream(streamIn);
                // The finally block still closes the stream after this return.
                return b;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (streamIn != null) {
                        streamIn.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return b;
    }
}
