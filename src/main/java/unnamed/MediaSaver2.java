/*
 * Saves images and videos into the device's DCIM gallery, choosing the path by SDK_INT. Below Q it
 * writes files directly under DCIM/<package name> and asks MediaScannerConnection to index them.
 * From Q on it inserts a MediaStore row built by createImageValues or createFileValues, streams
 * the data to the row's URI, then updates the row with a single value of 0. saveImage and
 * saveVideo are the entry points; they log and dispatch, and most failures are printed and
 * reported as false.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import androidx.annotation.RequiresApi;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

public class MediaSaver2 {

    /**
     * Tag for every Log.d call here.
     */
    private static final String TAG = Strings.decrypt("");

    /**
     OS >= Q using [MediaStore] to save images
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private static boolean saveImageToMediaStore(Context context, Bitmap bitmap) {
        // Starts null so the finally block closes the stream only if it was opened.
        OutputStream os = null;
        Uri contentUri = null;
        boolean saveSuccess = false;

        // Picks the external image collection when the storage state equals this constant,
        // otherwise the internal one.
        if (Environment.getExternalStorageState().equals(Strings.decrypt(""))) {
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        } else {
            contentUri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
        }
        ContentValues contentValues = createImageValues(context);
        // The row exists before any bytes are written; a null URI means no row was made, so
        // nothing is left to clean up.
        Uri uri = context.getContentResolver().insert(contentUri, contentValues);

        if (uri == null) {
            return false;
        }
        try {
            os = context.getContentResolver().openOutputStream(uri);
            // Success below is decided by whether an exception is thrown, not by the return value
            // of compress.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            contentValues.clear();
            contentValues.put(Strings.decrypt(""), 0);
            context.getContentResolver().update(uri, contentValues, null, null);
            saveSuccess = true;
        } catch (Exception e) {
            // Removes the row inserted above so a failed write leaves no empty entry behind.
            context.getContentResolver().delete(uri, null, null);
            e.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return saveSuccess;
    }

    /**
     Builds the values used when inserting a new image entry.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    public static ContentValues createImageValues(Context context) {
        ContentValues values = new ContentValues();
        // Each System.currentTimeMillis call is read separately, so the name and the three
        // timestamps below can differ by a few milliseconds.
        values.put(Strings.decrypt(""), System.currentTimeMillis() + Strings.decrypt(""));
        values.put(Strings.decrypt(""), Strings.decrypt(""));
        // The value joins the DCIM folder name and the package name, for example
        // DCIM/com.example.app.
        values.put(Strings.decrypt(""), Environment.DIRECTORY_DCIM + File.separator + context.getPackageName());
        values.put(Strings.decrypt(""), 1);
        values.put(Strings.decrypt(""), System.currentTimeMillis());
        values.put(Strings.decrypt(""), System.currentTimeMillis());
        values.put(Strings.decrypt(""), System.currentTimeMillis());
        return values;
    }

    /**
     OS < Q using File to save images
     */
    private static boolean saveImageLegacy(Context context, Bitmap bitmap) {
        File picDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // The file lands in DCIM/<package>/<millis><suffix>; with millis 12345 and package
        // com.example.app that is DCIM/com.example.app/12345 followed by the suffix.
        File picFile = new File(picDir, context.getPackageName() + File.separator + System.currentTimeMillis() + Strings.decrypt(""));

        OutputStream os = null;
        boolean saveSuccess = false;

        try {
            // The folder and the empty file are created only when the file is missing; an existing
            // file is opened and overwritten.
            if (!picFile.exists()) {
                picFile.getParentFile().mkdirs();
                picFile.createNewFile();
            }

            os = new BufferedOutputStream(new FileOutputStream(picFile));
            // Here the return value of compress becomes the result.
            saveSuccess = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
            // The bitmap is recycled after compression, so on this path the caller can no longer
            // draw or reuse it.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The scan is requested whether or not the write succeeded, and its callback only logs the
        // path and URI.
        MediaScannerConnection.scanFile(context, new String[]{picFile.getAbsolutePath()}, new String[]{Strings.decrypt("")},
                (path, uri) -> Log.d(TAG, Strings.decrypt("") + path + " " + uri));

        return saveSuccess;
    }

    /**
     Builds the values used when inserting the given file.
     */
    public static ContentValues createFileValues(Context context, File file, long nowTime) {
        ContentValues values = new ContentValues();
        // This path value is added only on Q and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(Strings.decrypt(""), Environment.DIRECTORY_DCIM + File.separator + context.getPackageName());
        }
        values.put(Strings.decrypt(""), file.getName());
        values.put(Strings.decrypt(""), file.getName());
        values.put(Strings.decrypt(""), Strings.decrypt(""));
        values.put(Strings.decrypt(""), nowTime);
        values.put(Strings.decrypt(""), nowTime);
        values.put(Strings.decrypt(""), nowTime);
        // File.length is read when the values are built and is 0 if the file does not exist.
        values.put(Strings.decrypt(""), file.length());
        return values;
    }

    public static boolean saveBitmap(Context context, Bitmap bitmap){
        // A null bitmap, for example from a failed decode in saveImage, is reported as false.
        if (bitmap == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return MediaSaver2.saveImageLegacy(context, bitmap);
        } else {
            return MediaSaver2.saveImageToMediaStore(context, bitmap);
        }
    }

    private static void copyFileToUri(Context context, ContentResolver resolver, File file, Uri contentUri) throws IOException {
        // Copies only when both the device and the app's target SDK are Q or above; otherwise it
        // returns without writing, leaving the row empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
            OutputStream outputStream = resolver.openOutputStream(contentUri);
            Files.copy(file.toPath(), outputStream);
            outputStream.close();
            // The source is deleted after the copy, so on this path the video is moved rather than
            // copied.
            file.delete();
        }
    }

    private static boolean copyVideoLegacy(Context context, String filePath) {
        File moviesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

        File oriFile = new File(filePath);
        // The copy keeps the source file name, so an existing file with that name in the folder is
        // overwritten.
        File distFile = new File(moviesDir, context.getPackageName() + File.separator + oriFile.getName());

        FileInputStream fis = null;
        BufferedOutputStream bos = null;
        boolean saveSuccess = false;

        try {
            distFile.getParentFile().mkdirs();
            fis = new FileInputStream(oriFile);
            bos = new BufferedOutputStream(new FileOutputStream(distFile));
            byte[] buf = new byte[1024];
            int c;
            // Copies in 1024-byte chunks until read returns -1 at end of file.
            while ((c = fis.read(buf)) > 0) {
                bos.write(buf, 0, c);
            }
            MediaScannerConnection.scanFile(context, new String[]{distFile.getAbsolutePath()}, new String[]{Strings.decrypt("")},
                    (p, uri) -> Log.d(TAG, Strings.decrypt("") + p + " " + uri));
            // Set only after every chunk has been written and the scan requested.
            saveSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return saveSuccess;
    }

    /**
     图片保存的入口
     */
    public static boolean saveImage(Context context, String filePath) {
        Log.d(TAG, Strings.decrypt("") + filePath + Strings.decrypt(""));
        try {
            // decodeFile returns null for an unreadable or undecodable file, which saveBitmap
            // turns into false.
            Bitmap b = BitmapFactory.decodeFile(filePath);
            return saveBitmap(context, b);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     OS >= Q using [MediaStore] to save videos
     */
    private static boolean saveVideoToMediaStore(Context context, String filePath) {
        try {
            ContentResolver resolver = context.getContentResolver();
            File file = new File(filePath);
            Uri contentUri = null;
            if (Environment.getExternalStorageState().equals(Strings.decrypt(""))) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else {
                contentUri = MediaStore.Video.Media.INTERNAL_CONTENT_URI;
            }
            // One timestamp is shared by all three time values, so they match exactly.
            long nowTime = System.currentTimeMillis();
            ContentValues contentValues = createFileValues(context, file, nowTime);
            Uri uri = resolver.insert(contentUri, contentValues);

            // The URI from insert is passed on without a check.
            copyFileToUri(context, resolver, file, uri);

            contentValues.clear();
            // Once the data is in place, the row is updated with a single value of 0, as
            // saveImageToMediaStore does for images.
            contentValues.put(Strings.decrypt(""), 0);
            context.getContentResolver().update(uri, contentValues, null, null);
            //send broadcast
            context.sendBroadcast(new Intent(Strings.decrypt(""), uri));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     视频保存的入口
     */
    public static boolean saveVideo(Context context,String filePath) {
        Log.d(TAG, Strings.decrypt("") + filePath + Strings.decrypt(""));
        // Below Q the file is copied and the source kept; from Q on, saveVideoToMediaStore may
        // delete the source after copying.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return copyVideoLegacy(context,filePath);
        } else {
            return saveVideoToMediaStore(context, filePath);
        }
    }

}
