/*
 * Image file helpers built on the app instance's context. imageDir picks the folder that the
 * camera file, copied picks and compressed outputs all share. A picked or captured image typically
 * goes through getRealPathFromUri or getCapturedImageFile, then compressImage, which writes a
 * smaller JPEG. createMutableCopy and applyBlur work as a pair, because the blur writes pixels
 * back into the bitmap it is given.
 */
package com.example.capermint_android.preboo.utils.files;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.example.capermint_android.preboo.PreBooApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Camera file, picked-image paths, JPEG compression and the blur used for card backgrounds.
 */
public class FileUtils {

    /**
     * Upper bound in pixels for the longest side after subsampling in compressImage.
     */
    private static final int MAX_SIZE = 1024;

    /**
     * Prefers the app's external pictures folder. getExternalFilesDir returns null when external
     * storage isn't available, and the internal cache folder is used then. mkdirs makes sure the
     * folder exists before any file is written into it.
     */
    private static File imageDir() {
        Context context = PreBooApp.getInstance();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getCacheDir();
        }
        dir.mkdirs();
        return dir;
    }

    /**
     * The camera writes here (EXTRA_OUTPUT). The name is fixed, so the result is found again even
     * if the app process was restarted while the camera was open.
     */
    public static File createImageOutputFile() {
        File file = getCapturedImageFile();
        // Deleting any earlier capture means a leftover file can't be taken for a new photo if the
        // camera writes nothing.
        file.delete();
        return file;
    }

    public static File getCapturedImageFile() {
        return new File(imageDir(), "camera_capture.jpg");
    }

    /**
     * file:// gives its path; content:// is looked up in MediaStore, and a provider without a
     * file path is copied into the app's picture folder.
     */
    public static String getRealPathFromUri(Uri uri) {
        // Null input returns null, so callers can chain this into compressImage, which also
        // accepts null.
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        Context context = PreBooApp.getInstance();
        String path = null;
        // Asks the provider for the DATA column. Providers without that column give no index,
        // which the check below guards.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getColumnIndex(MediaStore.Images.Media.DATA) >= 0) {
                path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        // No path from the provider: the stream is copied into a timestamped file in imageDir. If
        // the copy fails, null is returned.
        if (path == null) {
            File copy = new File(imageDir(), "picked_" + System.currentTimeMillis() + ".jpg");
            try {
                InputStream in = context.getContentResolver().openInputStream(uri);
                OutputStream out = new FileOutputStream(copy);
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read reports no more bytes.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
                out.close();
                path = copy.getAbsolutePath();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    /**
     * Decodes the image scaled down (power-of-two inSampleSize, longest side at most MAX_SIZE
     * after scaling) and writes it as a JPEG at quality 80 to a new file. Returns that file's path,
     * or null when the image cannot be read or written.
     */
    public static String compressImage(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // Example: a 4000x3000 photo gives 4000/1 and then 4000/2=2000, both above 1024, and
        // 4000/4=1000, so the sample size is 4. If the bounds can't be read the sizes aren't
        // positive, the loop ends at 1, and the full decode below returns null.
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        // inSampleSize makes the decoder skip pixels while reading, so the full-size image is
        // never held in memory.
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // Each call writes a new timestamped file. Earlier outputs are left in place.
        File out = new File(imageDir(), "compressed_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream stream = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on success and failure alike, since the bitmap isn't needed once written.
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }

    public static Bitmap createMutableCopy(Bitmap bitmap) {
        // ARGB_8888 with the mutable flag gives a bitmap that applyBlur can write back into.
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * Box blur of the given radius, one horizontal and one vertical pass, written into the bitmap,
     * which must be mutable. Returns the same bitmap.
     */
    public static Bitmap applyBlur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Horizontal pass: each of the h rows is w pixels long with step 1, and rows start w
        // apart.
        blurPass(pixels, w, h, radius, 1, w);
        // Vertical pass on the already blurred rows: each of the w columns is h pixels long with
        // step w, and columns start 1 apart.
        blurPass(pixels, h, w, radius, w, 1);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    // Blurs each of the `lines` runs of `length` pixels (pixel step `step`, line step `lineStep`)
    // with a running-sum window clamped at the edges.
    private static void blurPass(int[] pixels, int length, int lines, int radius, int step, int lineStep) {
        // One scratch buffer per pass, reused for every line. Reads come from this copy, so pixels
        // already written in this line don't feed back into later averages.
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            int base = l * lineStep;
            for (int i = 0; i < length; i++) {
                line[i] = pixels[base + i * step];
            }
            int a = 0, red = 0, g = 0, b = 0, count = 0;
            // Starting at -radius primes the window before the first output. For i >= 0 the window
            // covers line[i-radius..i+radius] clipped to the line, and it always includes line[i],
            // so count is at least 1.
            for (int i = -radius; i < length; i++) {
                if (i + radius < length) {
                    int c = line[i + radius];
                    // Alpha uses the unsigned shift so opaque pixels don't turn negative. The
                    // other channels are masked to 0..255.
                    a += c >>> 24; red += (c >> 16) & 0xff; g += (c >> 8) & 0xff; b += c & 0xff; count++;
                }
                // Drops the pixel that just left the window. Example: radius 2, length 5, at i=3
                // line[0] leaves and nothing enters, so the window is 1..4 and count is 4.
                if (i - radius - 1 >= 0) {
                    int c = line[i - radius - 1];
                    a -= c >>> 24; red -= (c >> 16) & 0xff; g -= (c >> 8) & 0xff; b -= c & 0xff; count--;
                }
                if (i >= 0) {
                    // Edge pixels average only the neighbours that exist, so borders are not
                    // darkened. With radius 0 each output equals its input.
                    pixels[base + i * step] = (a / count) << 24 | (red / count) << 16 | (g / count) << 8 | (b / count);
                }
            }
        }
    }
}
