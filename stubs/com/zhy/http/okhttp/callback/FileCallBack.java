// Stand-in for okhttputils' com.zhy.http.okhttp.callback.FileCallBack: saves the body to destFileDir/destFileName
// and answers the File. Typed Callback<Object> because the app's anonymous subclass overrides onResponse(Object, int).
package com.zhy.http.okhttp.callback;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;

public abstract class FileCallBack extends Callback<Object> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public Object parseNetworkResponse(Response response, final int id) throws Exception {
        File dir = new File(destFileDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, destFileName);
        final long total = response.body().contentLength();
        Handler mainHandler = new Handler(Looper.getMainLooper());
        InputStream in = response.body().byteStream();
        FileOutputStream out = new FileOutputStream(file);
        try {
            byte[] buf = new byte[2048];
            long sum = 0;
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                sum += len;
                // An unknown length (-1) reports 0 here. The real callback divides anyway and
                // reports a negative progress.
                final float progress = total > 0 ? sum * 1.0f / total : 0;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        inProgress(progress, total, id);
                    }
                });
            }
            out.flush();
        } finally {
            in.close();
            out.close();
        }
        return file;
    }
}
