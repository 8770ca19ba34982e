/*
 * Keeps one AppCacheData tree, which holds the cached user info, in the app's private files
 * directory under the name "custom". save turns cacheDataRoot into JSON with Gson, applies
 * DesCryptoUtil's encodeBase64 twice and writes the result. load reads the file back, decodes it
 * twice and replaces cacheDataRoot with the parsed object. Callers reach the one shared object
 * through getInstance and pass an Application for file access.
 */
package com.alpha.exmt.dao;

import android.app.Application;
import android.content.Context;

import com.alpha.exmt.Base.BaseApplication;
import com.google.gson.Gson;

import app.util.DesCryptoUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class AppCache {

    public final static String FILENAME = "custom";
    /**
     * This path is resolved when the class loads, so BaseApplication.getContext() must already
     * return a context before AppCache is first used.
     */
    public final static String FILE = BaseApplication.getContext().getFilesDir().getPath();

    public final static AppCache instance = new AppCache();

    public static AppCache getInstance() {
        return instance;
    }

    public AppCacheData cacheDataRoot;
    public DesCryptoUtil decrypt;

    public AppCache() {
        cacheDataRoot = new AppCacheData();
        decrypt = new DesCryptoUtil();
    }

    public void load(Application context) {
        FileInputStream in = null;
        BufferedReader reader = null;
        String fileJson = null;
        try {
            File file = new File(FILE + "/" + FILENAME);
            // Creating the file first means a first run reads an empty file instead of failing.
            // That empty text is then skipped below, and the default cacheDataRoot stays in place.
            if (!file.exists()) file.createNewFile();
            in = context.openFileInput(FILENAME);
            reader = new BufferedReader(new InputStreamReader(in));
            String line = reader.readLine();
            StringBuilder content = new StringBuilder();
            while (line != null) {
                content.append(line);
                content.append("\n");
                line = reader.readLine();
            }
            fileJson = content.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != reader) {
                try {
                    reader.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (null != in) {
                try {
                    in.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }

        try {
            // When the read failed (null) or the file was empty, the current cacheDataRoot is kept
            // unchanged.
            if (fileJson != null && !fileJson.equalsIgnoreCase("")) {
                // Decoding runs twice to undo the two encodings applied in save. Any decode or
                // parse exception is printed and leaves the old cacheDataRoot in place.
                fileJson = decrypt.decodeBase64(decrypt.decodeBase64(fileJson));
                Gson gson = new Gson();
                this.cacheDataRoot = gson.fromJson(fileJson, AppCacheData.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void save(Application context) {
        FileOutputStream out = null;
        try {
            Gson gson = new Gson();
            String json = gson.toJson(this.cacheDataRoot);
            json = decrypt.encodeBase64(decrypt.encodeBase64(json));
            File file = new File(FILE + "/" + FILENAME);
            if (!file.exists()) file.createNewFile();
            // MODE_PRIVATE replaces the file's contents instead of appending, so each save holds
            // only the latest data.
            out = context.openFileOutput(FILENAME, Context.MODE_PRIVATE);
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            out.write(json.getBytes());

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * After the round trip, cacheDataRoot is a new object parsed from disk. A reference to the
     * previous root held elsewhere no longer reflects later changes.
     */
    public void update(Application context) {
        save(context);
        load(context);
    }
}
