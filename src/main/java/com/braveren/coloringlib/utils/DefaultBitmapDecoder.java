package com.braveren.coloringlib.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads the pictures of a coloring from the assets or from the server, and a zone file from the
 * server. Every loader answers null when the file can't be had.
 */
public class DefaultBitmapDecoder {

    public static Bitmap loadBitmapImageFromAsset(Context context, String path) {
        // A missing asset gives null. decodeStream also gives null for data that isn't an image.
        try (InputStream stream = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            return null;
        }
    }

    public static Bitmap loadBitmapImageOnline(Context context, String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Any status other than 200 gives null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            try (InputStream stream = connection.getInputStream()) {
                return BitmapFactory.decodeStream(stream);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on every path, the early null return included.
            if (connection != null) connection.disconnect();
        }
    }

    // the zone file is read whole within the timeout (ms), so the caller parses it offline
    public static InputStream loadXmlFromOnline(String api, String zoneName, int timeout) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(api + "zones/" + zoneName).openConnection();
            // The same timeout applies to connecting and to each read.
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) return null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream stream = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = stream.read(buffer)) > 0) out.write(buffer, 0, n);
            }
            // The body is held in memory, so the stream stays readable after the disconnect in
            // finally.
            return new ByteArrayInputStream(out.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }
}
