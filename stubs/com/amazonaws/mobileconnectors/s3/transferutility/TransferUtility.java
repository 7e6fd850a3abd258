// Stand-in for AWS S3 TransferUtility: the bucket is a local folder (system property aws.s3.local.dir, else files/s3).
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amazonaws.services.s3.AmazonS3Client;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TransferUtility {
    private static int nextId = 1;
    private final File root;

    /**
     * Ignores the S3 client, so the region and credentials set on it never matter here.
     */
    public TransferUtility(AmazonS3Client s3, Context context) {
        String dir = System.getProperty("aws.s3.local.dir");
        root = dir != null ? new File(dir) : new File(context.getFilesDir(), "s3");
    }

    public TransferObserver upload(String bucket, String key, File file) {
        return transfer(file, new File(new File(root, bucket), key));
    }

    public TransferObserver download(String bucket, String key, File file) {
        return transfer(new File(new File(root, bucket), key), file);
    }

    /** Copies on the main thread soon after, so a listener set right after the call hears every state. */
    private TransferObserver transfer(File from, File to) {
        TransferObserver observer = new TransferObserver(nextId++);
        // Copies the whole file in one main-looper task, where the SDK transfers in a background
        // service. A missing source gives onError, then FAILED.
        new Handler(Looper.getMainLooper()).post(() -> {
            observer.state(TransferState.IN_PROGRESS);
            long total = from.length(), done = 0;
            observer.progress(0, total);
            to.getParentFile().mkdirs();
            try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
                byte[] buf = new byte[64 * 1024];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    observer.progress(done += n, total);
                }
            } catch (IOException e) {
                observer.error(e);
                return;
            }
            observer.state(TransferState.COMPLETED);
        });
        return observer;
    }
}
