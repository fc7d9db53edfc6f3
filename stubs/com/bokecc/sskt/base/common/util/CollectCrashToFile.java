// Stand-in for the live-class SDK's debug log writer: appends lines to a file in the app's files dir.
package com.bokecc.sskt.base.common.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class CollectCrashToFile {
    private static final CollectCrashToFile INSTANCE = new CollectCrashToFile();

    public static CollectCrashToFile getInstance() {
        return INSTANCE;
    }

    public synchronized void writeTxtToFile(String fileName, String text) {
        Context context = CCInteractSDK.getInstance().getContext();
        if (context == null) {
            Log.d(fileName, text);
            return;
        }
        try (FileWriter w = new FileWriter(new File(context.getFilesDir(), fileName), true)) {
            w.write(text + "\n");
        } catch (IOException e) {
            Log.e(fileName, "write failed", e);
        }
    }
}
