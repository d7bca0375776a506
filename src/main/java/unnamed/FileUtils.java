/*
 * Static helpers that read, write, copy, delete, measure and list files, streams, assets and raw
 * resources on Android, plus gzip packing and unpacking, zip extraction, filename string handling,
 * storage statistics and MediaStore document lookup. External text goes through one chain:
 * writeExternalText and appendExternalText call dispatchWriteText, which calls writeExternalFile,
 * and readExternalFile calls readExternalText; both ends build the path in the same way from the
 * external storage root, appFolderName and the caller's relative path. Several writers call
 * prepareFile first, copyFile hands off to copyStreamToFile, readFileText to readStreamText, and
 * readFileTextOrNull to readStreamWithCharset and copyChars, while getFileSize and computeSize
 * call each other recursively. The only shared state is three static strings set once from
 * Strings.decrypt. The methods time themselves and print the elapsed milliseconds only when they
 * exceed a fixed large constant, which never affects a return value.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileUtils {
   /**
    * Used twice in the external path built by readExternalText and writeExternalFile: once after
    * the storage root and again just before the caller's relative path.
    */
   public static final String appFolderName = Strings.decrypt("");
   public static final String configKey = Strings.decrypt("");
   /**
    * The value that isNotEmptyString compares its argument against; it is set once when the class
    * loads.
    */
   private static String defaultString = Strings.decrypt("");

   /**
    * Encodes the bitmap at quality 100 into fileName and returns what Bitmap.compress reports. A
    * null or recycled bitmap returns false before any file is touched, and any exception is
    * printed and also yields false.
    */
   public static boolean saveBitmap(Bitmap bmp, String fileName, Bitmap.CompressFormat format) {
      long begin = System.currentTimeMillis();
      boolean result = false;
      if(bmp != null && !bmp.isRecycled()) {
         try {
            // Overwrite mode: prepareFile deletes an existing file and creates an empty one, with
            // parent directories, so the encoded image starts at offset zero and no older bytes
            // remain after it.
            prepareFile(fileName, false);
            FileOutputStream stream = new FileOutputStream(fileName);
            result = bmp.compress(format, 100, stream);
            stream.close();
         } catch (FileNotFoundException e) {
            e.printStackTrace();
         } catch (Exception e) {
            e.printStackTrace();
         }

         long res = System.currentTimeMillis() - begin;
         if(res > 1747991837850L) {
            System.out.println(res + "");
         }

         return result;
      } else {
         long res = System.currentTimeMillis() - begin;
         if(res > 1747991837850L) {
            System.out.println(res + "");
         }

         return false;
      }
   }

   /**
    * Deletes a file, or a directory and its direct children. Each child goes through
    * deleteFileIfExists, which cannot remove a non-empty subdirectory, so the final delete of the
    * directory itself then reports false; deleteDirectory is the recursive variant. A null, empty
    * or missing path returns false without touching the disk.
    */
   public static boolean deletePath(String pathName) {
      long begin = System.currentTimeMillis();
      if(pathName != null && !"".equals(pathName)) {
         File path = new File(pathName);
         if(!path.exists()) {
            long elapsed = System.currentTimeMillis() - begin;
            if(elapsed > 1747991837850L) {
               System.out.println(elapsed + "");
            }

            return false;
         } else {
            if(path.isDirectory()) {
               File[] files = path.listFiles();
               int count = files.length;

               for(int i = 0; i < count; ++i) {
                  File file = files[i];
                  deleteFileIfExists(file.getAbsolutePath());
               }
            }

            // File.delete removes a directory only when it is empty, so this step has to come
            // after the child loop.
            boolean deleted = path.delete();
            long res = System.currentTimeMillis() - begin;
            if(res > 1747991837850L) {
               System.out.println(res + "");
            }

            return deleted;
         }
      } else {
         long elapsed = System.currentTimeMillis() - begin;
         if(elapsed > 1747991837850L) {
            System.out.println(elapsed + "");
         }

         return false;
      }
   }

   /**
    * Reads a whole file into an array sized from File.length() with a single read call. If the
    * file cannot be opened, the array is never allocated and null is returned; every exception is
    * printed, not thrown.
    */
   public static byte[] readBytes(String fileName) {
      long begin = System.currentTimeMillis();
      byte[] buffer = null;

      try {
         File file = new File(fileName);
         FileInputStream fis = new FileInputStream(file);
         DataInputStream dis = new DataInputStream(fis);
         BufferedInputStream bis = new BufferedInputStream(dis);
         // The length is cast to int, so the allocation is sized for files below 2 GiB.
         buffer = new byte[(int)file.length()];
         bis.read(buffer);
         fis.close();
      } catch (FileNotFoundException e) {
         e.printStackTrace();
      } catch (SecurityException e) {
         e.printStackTrace();
      } catch (IOException e) {
         e.printStackTrace();
      } catch (Exception e) {
         e.printStackTrace();
      }

      long result = System.currentTimeMillis() - begin;
      if(result > 1747991837850L) {
         System.out.println(result + "");
      }

      return buffer;
   }

   /**
    * Removes one fixed-name child (the name comes from Strings.decrypt) from the given directory
    * when it exists; the result of delete is ignored, so callers get no success signal.
    */
   public static void deleteChildFile(String path) {
      long begin = System.currentTimeMillis();
      File file = new File(path, Strings.decrypt(""));
      if(file.exists()) {
         try {
            file.delete();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      long result = System.currentTimeMillis() - begin;
      if(result > 1747991837850L) {
         System.out.println(result + "");
      }

   }

   // Combines the first two bytes into a big-endian value.
   public static int bytesToShort(byte[] bytes) {
      long begin = System.currentTimeMillis();
      // bytes[0] keeps its sign when shifted, while bytes[1] is masked to 0..255. For example,
      // {0x1F, 0x8B} gives 7936 | 139 = 8075, but {-1, 0} gives -256. An array shorter than two
      // elements throws ArrayIndexOutOfBoundsException.
      int result = bytes[0] << 8 | bytes[1] & 255;
      long res = System.currentTimeMillis() - begin;
      if(res > 1747991837851L) {
         System.out.println(res + "");
      }

      return result;
   }

   /**
    * Finds or creates the MediaStore row for relativePath through getOrCreateMediaUri, then reads
    * its content line by line through the ContentResolver. It returns an empty string when no Uri
    * is available or reading fails.
    */
   private static String readTextFromMediaStore(Context context, String relativePath) {
      long begin = System.currentTimeMillis();
      Uri uri = getOrCreateMediaUri(context, relativePath);
      if(uri == null) {
         long res = System.currentTimeMillis() - begin;
         if(res > 1747991837851L) {
            System.out.println(res + "");
         }

         return "";
      } else {
         // The display-name lookup costs an extra query, so it only runs when debug logging is on.
         if(AdLogger.isDebugEnabled()) {
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + getDisplayName(context, uri) + Strings.decrypt("") + uri.toString());
         }

         InputStream inputStream = null;

         String text;
         try {
            inputStream = context.getContentResolver().openInputStream(uri);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder sb = new StringBuilder();

            String line;
            // readLine strips line terminators and the loop adds "\n" after every line, so
            // "a\r\nb" comes back as "a\nb\n": line endings become "\n" and a trailing newline is
            // always present for non-empty content.
            while((line = reader.readLine()) != null) {
               sb.append(line);
               sb.append("\n");
            }

            text = sb.toString();
         } catch (IOException e) {
            e.printStackTrace();
            return "";
         } finally {
            // This finally block also runs on the early return from the catch, so the stream is
            // closed on both the success and the failure path.
            if(inputStream != null) {
               try {
                  inputStream.close();
               } catch (IOException e) {
                  e.printStackTrace();
               }
            }

            long elapsed = System.currentTimeMillis() - begin;
            if(elapsed > 1747991837851L) {
               System.out.println(elapsed + "");
            }

         }

         return text;
      }
   }

   /**
    * Reads a text file from external storage, using the same path layout as writeExternalFile, and
    * decodes the whole content as UTF-8. It returns an empty string when the file cannot be read
    * or an IOException occurs.
    */
   public static String readExternalText(Context context, String relativePath) {
      long begin = System.currentTimeMillis();
      FileInputStream fis = null;

      String text;
      try {
         String rootPath = Environment.getExternalStorageDirectory().getPath();
         // The path is built by plain concatenation, so relativePath must start with whatever
         // separator the Strings.decrypt segment and appFolderName leave off; no separator is
         // added here.
         String filePath = rootPath + appFolderName + Strings.decrypt("") + appFolderName + relativePath;
         File file = new File(filePath);
         File dir = file.getParentFile();
         // Missing parent directories are created even on this read path, so a read for an absent
         // file still leaves its directory behind.
         if(dir != null && !dir.exists()) {
            dir.mkdirs();
         }

         // canRead is false for a file that does not exist, so a missing file gives an empty
         // string instead of a FileNotFoundException.
         if(!file.canRead()) {
            return "";
         }

         fis = new FileInputStream(file);
         byte[] buffer = new byte[(int)file.length()];
         // A single read fills the buffer that was sized from File.length().
         fis.read(buffer);
         text = new String(buffer, StandardCharsets.UTF_8);
      } catch (IOException e) {
         e.printStackTrace();
         return "";
      } finally {
         if(fis != null) {
            try {
               fis.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }

         long res = System.currentTimeMillis() - begin;
         if(res > 1747991837851L) {
            System.out.println(res + "");
         }

      }

      return text;
   }

   /**
    * Formats a timestamp using the device's locale-specific short date format and its time format
    * (which follows the user's 12/24-hour setting), joined by one space.
    */
   public static String formatDateTime(Context context, long timeInMillis) {
      long begin = System.currentTimeMillis();
      DateFormat dateFormat = android.text.format.DateFormat.getDateFormat(context);
      DateFormat timeFormat = android.text.format.DateFormat.getTimeFormat(context);
      Date date = new Date(timeInMillis);
      String result = dateFormat.format(date) + " " + timeFormat.format(date);
      long res = System.currentTimeMillis() - begin;
      if(res > 1747991837850L) {
         System.out.println(res + "");
      }

      return result;
   }

   /**
    * Gzips the whole source array in memory. The ByteArrayOutputStream is always created, so the
    * method returns a non-null array: if write throws, for example on a null source, close still
    * emits the gzip header and trailer and the result is a gzip of zero bytes.
    */
   public static byte[] gzipCompress(byte[] source) {
      long begin = System.currentTimeMillis();
      byte[] result = null;
      ByteArrayOutputStream byteArrayOutputStream = null;
      GZIPOutputStream zos = null;

      try {
         byteArrayOutputStream = new ByteArrayOutputStream();
         zos = new GZIPOutputStream(byteArrayOutputStream);
         zos.write(source);
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         // Closing the GZIPOutputStream finishes the deflater and writes the trailer; only after
         // this does the buffer hold a complete gzip stream.
         if(zos != null) {
            try {
               zos.close();
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

         // ByteArrayOutputStream.close has no effect, so toByteArray below still returns the
         // collected bytes.
         if(byteArrayOutputStream != null) {
            try {
               byteArrayOutputStream.close();
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

      }

      // read the buffer only after the GZIP stream is closed so the trailer is included
      if(byteArrayOutputStream != null) {
         result = byteArrayOutputStream.toByteArray();
      }

      long res = System.currentTimeMillis() - begin;
      if(res > 1747991837851L) {
         System.out.println(res + "");
      }

      return result;
   }

   /**
    * Creates the directory and any missing parents when nothing exists at the path. If a regular
    * file already sits at that path, it is left alone; the mkdirs result is ignored.
    */
   public static void createDirectory(String dir) {
      long begin = System.currentTimeMillis();
      File file = new File(dir);
      if(!file.exists()) {
         try {
            file.mkdirs();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      long result = System.currentTimeMillis() - begin;
      if(result > 1747991837850L) {
         System.out.println(result + "");
      }

   }

   /**
    * Copies src to dst by opening src and handing the stream to copyStreamToFile. That method
    * deletes any existing dst, writes the bytes and syncs them to disk. A missing src raises
    * FileNotFoundException, which is an IOException, so the method returns false; the source
    * stream is closed in the inner finally.
    */
   public static boolean copyFile(File src, File dst) {
      long begin = System.currentTimeMillis();
      boolean result = false;

      try {
         FileInputStream stream = new FileInputStream(src);

         try {
            result = copyStreamToFile(stream, dst);
         } finally {
            stream.close();
         }
      } catch (IOException e) {
         result = false;
      }

      long res = System.currentTimeMillis() - begin;
      if(res > 1747991837850L) {
         System.out.println(res + "");
      }

      return result;
   }

   /**
    * True only when the external storage state string equals the value from Strings.decrypt.
    */
   public static boolean isExternalStorageMounted() {
      long begin = System.currentTimeMillis();
      boolean result = Strings.decrypt("").equals(Environment.getExternalStorageState());
      long res = System.currentTimeMillis() - begin;
      if(res > 1747991837850L) {
         System.out.println(res + "");
      }

      return result;
   }

   /**
    * Recursively deletes a directory tree, depth first. Files go through deleteFileIfExists and
    * subdirectories through this method. The walk stops at the first failure and returns false,
    * leaving the remaining entries in place. A path that is not an existing directory returns
    * false. filePath must be non-null.
    */
   public static boolean deleteDirectory(String filePath) {
      long begin = System.currentTimeMillis();
      boolean flag = true;
      if(!filePath.endsWith(File.separator)) {
         filePath = filePath + File.separator;
      }

      File dirFile = new File(filePath);
      if(dirFile.exists() && dirFile.isDirectory()) {
         // For a tree dir/{a.txt, sub/b.txt}, a.txt is deleted, the recursion removes b.txt and
         // then sub, and dir is deleted last; children are visited in the order listFiles returns
         // them.
         File[] files = dirFile.listFiles();

         for(int i = 0; i < files.length; ++i) {
            if(files[i].isFile()) {
               flag = deleteFileIfExists(files[i].getAbsolutePath());
               if(!flag) {
                  break;
               }
            } else {
               flag = deleteDirectory(files[i].getAbsolutePath());
               if(!flag) {
                  break;
               }
            }
         }

         if(!flag) {
            long result = System.currentTimeMillis() - begin;
            if(result > 1747991837850L) {
               System.out.println(result + "");
            }

            return false;
         } else {
            // Reached only after every child was removed, because File.delete fails on a non-empty
            // directory.
            boolean deleted = dirFile.delete();
            long elapsed = System.currentTimeMillis() - begin;
            if(elapsed > 1747991837850L) {
               System.out.println(elapsed + "");
            }

            return deleted;
         }
      } else {
         long elapsed = System.currentTimeMillis() - begin;
         if(elapsed > 1747991837850L) {
            System.out.println(elapsed + "");
         }

         return false;
      }
   }

   /**
    * Extracts every acceptable entry of the zip into locationPath, creating directories as needed.
    * I/O errors are not caught: they propagate to the caller, and entries after the failing one
    * are not extracted.
    */
   public static void unzip(String zipFile, String locationPath) throws Exception {
      long begin = System.currentTimeMillis();
      ZipFile zipfile = new ZipFile(zipFile);
      Enumeration<? extends ZipEntry> entries = zipfile.entries();
      // The base is made canonical and ends with a separator, so the prefix test compares whole
      // directory components: with base "/data/out/", the path "/data/outside/x" is rejected,
      // although it would pass a bare "/data/out" prefix test.
      String basePath = (new File(locationPath + File.separator)).getCanonicalPath();
      if(!basePath.endsWith(File.separator)) {
         basePath = basePath + File.separator;
      }

      while(entries.hasMoreElements()) {
         ZipEntry ze = entries.nextElement();
         String fn = ze.getName();
         // Entries with an empty name, or a name containing the value from Strings.decrypt, are
         // skipped before any path is built.
         if(!TextUtils.isEmpty(fn) && !fn.contains(Strings.decrypt(""))) {
            String path = locationPath + File.separator + fn;
            // getCanonicalPath resolves ".." segments. An entry "../x" under "/data/out" becomes
            // "/data/x", which does not start with "/data/out/", so it is skipped silently.
            if(!(new File(path)).getCanonicalPath().startsWith(basePath)) {
               continue;
            }

            if(ze.isDirectory()) {
               File dir = new File(path);
               if(!dir.exists()) {
                  dir.mkdirs();
               }
            } else {
               // The parent directory is taken from the last separator in the joined path, so
               // nested entries such as "a/b/c.txt" get "a/b" created first.
               String str_path = path.substring(0, path.lastIndexOf(File.separator));
               File f = new File(str_path);
               if(!f.exists()) {
                  f.mkdirs();
               }

               BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(locationPath + File.separator + fn));
               BufferedInputStream bis = new BufferedInputStream(zipfile.getInputStream(ze));
               byte[] buf = new byte[1024];

               // The entry is copied in 1024-byte chunks until read returns -1; closing bos at the
               // end flushes the last buffered chunk to disk.
               for(int len = bis.read(buf); len != -1; len = bis.read(buf)) {
                  bos.write(buf, 0, len);
               }

               bos.close();
            }
         }
      }

      zipfile.close();
      long elapsed = System.currentTimeMillis() - begin;
      if(elapsed > 1747991837851L) {
         System.out.println(elapsed + "");
      }

   }

   /**
    * Writes data to filePath, appending or overwriting according to isAppend. Missing parent
    * directories and the file are created first, and the text is encoded with FileWriter's
    * platform default charset. IOExceptions are printed, not thrown.
    */
   public static void writeStringToFile(String filePath, String data, boolean isAppend) {
      long begin = System.currentTimeMillis();
      File file = null;

      try {
         file = new File(filePath);
         File parentFile = file.getParentFile();
         if(parentFile != null) {
            parentFile.mkdirs();
         }

         if(!file.exists()) {
            file.createNewFile();
         }

         FileWriter fw = new FileWriter(filePath, isAppend);
         fw.write(data);
         fw.close();
      } catch (IOException e) {
         e.printStackTrace();
      }

      long result = System.currentTimeMillis() - begin;
      if(result > 1747991837851L) {
         System.out.println(result + "");
      }

   }

   /**
    * Writes text to the MediaStore row for relativePath. In append mode lineBreak is added after
    * data; otherwise the content is replaced. It returns true once the channel write completes,
    * and false when no Uri or stream is available or an IOException occurs.
    */
   private static boolean writeTextToMediaStore(Context context, String relativePath, String data, boolean isAppend, String lineBreak) {
      long begin = System.currentTimeMillis();
      Uri uri = getOrCreateMediaUri(context, relativePath);
      if(uri == null) {
         long res1 = System.currentTimeMillis() - begin;
         if(res1 > 1747991837851L) {
            System.out.println(res1 + "");
         }

         return false;
      } else {
         if(AdLogger.isDebugEnabled()) {
            AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + getDisplayName(context, uri) + Strings.decrypt("") + uri.toString());
         }

         OutputStream out = null;
         FileChannel foutc = null;

         try {
            String text;
            if(isAppend) {
               text = data + lineBreak;
               // The two openOutputStream calls use different mode strings from Strings.decrypt;
               // the append/overwrite choice is made both here and by the truncate below.
               out = context.getContentResolver().openOutputStream(uri, Strings.decrypt(""));
            } else {
               out = context.getContentResolver().openOutputStream(uri, Strings.decrypt(""));
               text = data;
            }

            if(out == null) {
               return false;
            }

            // The channel is needed for truncate and write, so this requires the provider to hand
            // back a file-backed FileOutputStream.
            foutc = ((FileOutputStream)out).getChannel();
            if(!isAppend) {
               // Emptying the file before writing means shorter text leaves no trailing old bytes;
               // without it, a 4-byte text written over 10 bytes of content would leave the last 6
               // bytes in place.
               foutc.truncate(0L);
            }

            // getBytes uses the platform default charset.
            ByteBuffer bb = ByteBuffer.wrap(text.getBytes());
            foutc.write(bb);
            return true;
         } catch (IOException e) {
            e.printStackTrace();
            return false;
         } finally {
            if(out != null) {
               try {
                  out.close();
               } catch (IOException e) {
                  e.printStackTrace();
               }
            }

            if(foutc != null) {
               try {
                  foutc.close();
               } catch (IOException e) {
                  e.printStackTrace();
               }
            }

            long res = System.currentTimeMillis() - begin;
            if(res > 1747991837851L) {
               System.out.println(res + "");
            }

         }

      }
   }

   /**
    * Returns File.exists for src; any exception, such as the NullPointerException that new
    * File(null) throws, is treated as the file not existing.
    */
   public static boolean fileExists(String src) {
      long begin = System.currentTimeMillis();
      boolean flag = false;

      try {
         flag = (new File(src)).exists();
      } catch (Exception e) {
         // treated as not existing
      }

      long result = System.currentTimeMillis() - begin;
      if(result > 1747991837850L) {
         System.out.println(result + "");
      }

      return flag;
   }

   /**
    * Reads a whole stream as text. The charset is chosen from the leading bytes, and each line is
    * joined with "\n", including after the last line. An empty stream yields an empty string, and
    * an IOException returns whatever was read before it.
    */
   public static String readStreamText(InputStream inputStream) {
      long begin = System.currentTimeMillis();
      BufferedReader reader = null;
      String read = "";

      try {
         BufferedInputStream bufferedStream = new BufferedInputStream(inputStream);
         // peek at the byte order mark to pick the charset
         bufferedStream.mark(4);
         byte[] bom = new byte[3];
         // For a stream shorter than three bytes, the unread slots stay zero, so an empty stream
         // falls through to the last branch.
         bufferedStream.read(bom);
         // reset rewinds to the mark, so the chosen reader sees the stream from its first byte.
         bufferedStream.reset();
         // Java bytes are signed, so -17, -69 and -65 are the unsigned values 0xEF, 0xBB and 0xBF,
         // and -1 and -2 are 0xFF and 0xFE.
         if(bom[0] == -17 && bom[1] == -69 && bom[2] == -65) {
            reader = new BufferedReader(new InputStreamReader(bufferedStream, Strings.decrypt("")));
         } else if(bom[0] == -1 && bom[1] == -2) {
            reader = new BufferedReader(new InputStreamReader(bufferedStream, Strings.decrypt("")));
         } else if(bom[0] == -2 && bom[1] == -1) {
            reader = new BufferedReader(new InputStreamReader(bufferedStream, Strings.decrypt("")));
         } else if(bom[0] == -1 && bom[1] == -1) {
            reader = new BufferedReader(new InputStreamReader(bufferedStream, Strings.decrypt("")));
         } else {
            reader = new BufferedReader(new InputStreamReader(bufferedStream, Strings.decrypt("")));
         }

         for(String line = reader.readLine(); line != null; line = reader.readLine()) {
            // Each line is appended by string concatenation, which copies the growing text every
            // time; large inputs cost time proportional to the square of their length.
            read = read + line + "\n";
         }
      } catch (IOException e) {
         e.printStackTrace();
      } finally {
         if(reader != null) {
            try {
               // Closing the reader closes the wrapped stream chain, including the caller's
               // inputStream.
               reader.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }

         long res = System.currentTimeMillis() - begin;
         if(res > 1747991837851L) {
            System.out.println(res + "");
         }

      }

      return read;
   }

   /**
    * Loads the launcher icon of an APK file that need not be installed. It returns null when the
    * archive cannot be parsed or loading runs out of memory.
    */
   public static Drawable getApkIcon(Context context, String apkPath) {
      long begin = System.currentTimeMillis();
      PackageManager pm = context.getPackageManager();
      PackageInfo info = pm.getPackageArchiveInfo(apkPath, 1);
      if(info != null) {
         ApplicationInfo appInfo = info.applicationInfo;
         // Both source paths are pointed at the archive so that loadIcon reads resources from the
         // APK file itself.
         appInfo.sourceDir = apkPath;
         appInfo.publicSourceDir = apkPath;

         try {
            Drawable icon = appInfo.loadIcon(pm);
            long result = System.currentTimeMillis() - begin;
            if(result > 1747991837850L) {
               System.out.println(result + "");
            }

            return icon;
         } catch (OutOfMemoryError e) {
            e.printStackTrace();
         }
      }

      long res = System.currentTimeMillis() - begin;
      if(res > 1747991837850L) {
         System.out.println(res + "");
      }

      return null;
   }

   /**
    * Returns the text before the last '.' (character 46), so "a.tar.gz" becomes "a.tar". With no
    * dot it returns an empty string, not the name. A dot in a directory counts too: "dir.v2/file"
    * becomes "dir".
    */
   public static String removeExtension(String fileName) {
      long begin = System.currentTimeMillis();
      int extenPosi = fileName.lastIndexOf(46);
      if(extenPosi != -1) {
         String result = fileName.substring(0, extenPosi);
         long res = System.currentTimeMillis() - begin;
         if(res > 1747991837850L) {
            System.out.println(res + "");
         }

         return result;
      } else {
         long res = System.currentTimeMillis() - begin;
         if(res > 1747991837850L) {
            System.out.println(res + "");
         }

         return "";
      }
   }

   /**
    * Copies an asset into the path that createPrivateFilePath prepares, in 1024-byte chunks, and
    * returns that path. It returns null if the asset cannot be opened.
    */
   public static String copyAssetToFile(Context context, String name) {
      long begin = System.currentTimeMillis();
      FileOutputStream os = null;
      InputStream is = null;

      String resultPath;
      try {
         is = context.getAssets().open(name);
         String targetPath = null;

         try {
            // Only the inner catch sees write failures, so a failed copy still returns targetPath,
            // which may point at a partly written file; only a failed assets.open reaches the
            // outer catch and returns null.
            targetPath = createPrivateFilePath(context, name);
            os = new FileOutputStream(new File(targetPath));
            byte[] buffer = new byte[1024];

            while(true) {
               int length = is.read(buffer);
               if(length == -1) {
                  os.close();
                  // Returning here still runs the outer finally, which closes os a second time;
                  // closing an already closed FileOutputStream does nothing.
                  return targetPath;
               }

               os.write(buffer, 0, length);
               os.flush();
            }
         } catch (IOException e) {
            e.printStackTrace();
         }

         resultPath = targetPath;
      } catch (IOException e) {
         e.printStackTrace();
         return null;
      } finally {
         try {
            if(is != null) {
               is.close();
            }

            if(os != null) {
               os.close();
            }
         } catch (IOException e) {
            e.printStackTrace();
         }

         long res = System.currentTimeMillis() - begin;
         if(res > 1747991837851L) {
            System.out.println(res + "");
         }

      }

      return resultPath;
   }

   /**
    * Decodes text from bytes that may or may not be gzipped, using the first two bytes to decide.
    * Lines are concatenated with no separator, so "a\nb" becomes "ab". Any exception is printed
    * and the text read so far is returned.
    */
   public static String gunzipToString(byte[] zipedData) {
      long begin = System.currentTimeMillis();
      // 8075 is the GZIP magic number 0x1F8B
      boolean zip = bytesToShort(new byte[]{zipedData[0], zipedData[1]}) == 8075;
      StringBuilder stringBuilder = new StringBuilder();

      try {
         InputStream stream = new ByteArrayInputStream(zipedData);
         if(zip) {
            stream = new GZIPInputStream(stream);
         }

         // The 1000 is the BufferedReader's buffer size in characters; the charset name comes from
         // Strings.decrypt.
         BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream, Strings.decrypt("")), 1000);

         String line;
         while((line = bufferedReader.readLine()) != null) {
            stringBuilder.append(line);
         }

         stream.close();
      } catch (Exception e) {
         e.printStackTrace();
      }

      String data = stringBuilder.toString();
      long result = System.currentTimeMillis() - begin;
      if(result > 1747991837851L) {
         System.out.println(result + "");
      }

      return data;
   }

   /**
    * Picks a unit band by size: at least 2^30 bytes, at least 2^20, at least 1024, or plain bytes.
    * The value is divided into a float, and the format strings come from Strings.decrypt.
    */
   public static String formatFileSize(long bytes) {
      long begin = System.currentTimeMillis();
      if(bytes >= 1073741824L) {
         String size = String.format(Strings.decrypt(""), new Object[]{Float.valueOf((float)bytes / 1.07374182E9F)});
         long elapsed = System.currentTimeMillis() - begin;
         if(elapsed > 1747991837850L) {
            System.out.println(elapsed + "");
         }

         return size;
      } else if(bytes >= 1048576L) {
         float megabytes = (float)bytes / 1048576.0F;
         String formatted;
         // Within the MB and KB bands, values above 100 use a different format. For example,
         // 157,286,400 bytes is 150.0 MB and takes the first format, while 5,242,880 bytes is 5.0
         // MB and takes the second.
         if(megabytes > 100.0F) {
            formatted = String.format(Strings.decrypt(""), new Object[]{Float.valueOf(megabytes)});
         } else {
            formatted = String.format(Strings.decrypt(""), new Object[]{Float.valueOf(megabytes)});
         }

         long res = System.currentTimeMillis() - begin;
         if(res > 1747991837850L) {
            System.out.println(res + "");
         }

         return formatted;
      } else if(bytes >= 1024L) {
         float kilobytes = (float)bytes / 1024.0F;
         String formatted;
         if(kilobytes > 100.0F) {
            formatted = String.format(Strings.decrypt(""), new Object[]{Float.valueOf(kilobytes)});
         } else {
            formatted = String.format(Strings.decrypt(""), new Object[]{Float.valueOf(kilobytes)});
         }

         long res = System.currentTimeMillis() - begin;
         if(res > 1747991837850L) {
            System.out.println(res + "");
         }

         return formatted;
      } else {
         // Anything below 1024, including negative input, is formatted as a whole long.
         String size = String.format(Strings.decrypt(""), new Object[]{Long.valueOf(bytes)});
         long elapsed = System.currentTimeMillis() - begin;
         if(elapsed > 1747991837850L) {
            System.out.println(elapsed + "");
         }

         return size;
      }
   }

   /**
    * Copies input to output in 4096-byte chunks until read returns -1 and returns the number of
    * bytes copied. Neither stream is closed or flushed; the caller owns both. The count is an int,
    * so a total above Integer.MAX_VALUE wraps to a negative value.
    */
   public static int copyStream(InputStream input, OutputStream output) throws IOException {
      long begin = System.currentTimeMillis();
      byte[] buffer = new byte[4096];
      int count = 0;

      int n;
      while(-1 != (n = input.read(buffer))) {
         output.write(buffer, 0, n);
         count += n;
      }

      long result = System.currentTimeMillis() - begin;
      if(result > 1747991837851L) {
         System.out.println(result + "");
      }

      return count;
   }

   /**
    * Reports total and available bytes of external storage from StatFs. It returns null when the
    * storage state does not equal the value from Strings.decrypt, or when StatFs rejects the path.
    */
   public static FileUtils.StorageInfo getStorageInfo() {
      long begin = System.currentTimeMillis();
      if(Environment.getExternalStorageState().equals(Strings.decrypt(""))) {
         File file = Environment.getExternalStorageDirectory();

         try {
            StatFs statFs = new StatFs(file.getPath());
            // The int block counts and size are stored in longs before multiplying, so the product
            // is computed in 64 bits: 1,000,000 blocks of 4096 bytes gives 4,096,000,000, which is
            // beyond the int range.
            long blockCount = statFs.getBlockCount();
            long blockSize = statFs.getBlockSize();
            long availableBlocks = statFs.getAvailableBlocks();
            statFs.getFreeBlocks();
            FileUtils.StorageInfo info = new FileUtils.StorageInfo();
            info.totalBytes = blockCount * blockSize;
            info.availableBytes = availableBlocks * blockSize;
            long result1 = System.currentTimeMillis() - begin;
            if(result1 > 1747991837850L) {
               System.out.println(result1 + "");
            }

            return info;
         } catch (IllegalArgumentException e) {
            e.printStackTrace();
         }
      }

      long result = System.currentTimeMillis() - begin;
      if(result > 1747991837850L) {
         System.out.println(result + "");
      }

      return null;
   }

   /**
    * Returns false for a null, blank (after trim) or missing path; otherwise it returns
    * File.delete's result, which also removes an empty directory.
    */
   public static boolean deleteFileIfExists(String path) {
      long begin = System.currentTimeMillis();
      boolean result = false;
      if(path != null && !"".equals(path.trim()) && (new File(path)).exists()) {
         result = (new File(path)).delete();
      }

      long res = System.currentTimeMillis() - begin;
      if(res > 1747991837850L) {
         System.out.println(res + "");
      }

      return result;
   }

   /**
    * Returns the app-specific external directory for type. When getExternalFilesDir returns null
    * because external storage is unavailable, it falls back to the internal files directory, so
    * the result is never that null.
    */
   public static File getExternalFilesDirOrInternal(Context context, String type) {
      long begin = System.currentTimeMillis();
      File result = context.getExternalFilesDir(type);
      if(result == null) {
         result = context.getFilesDir();
      }

      long res = System.currentTimeMillis() - begin;
      if(res > 1747991837851L) {
         System.out.println(res + "");
      }

      return result;
   }

   /**
    * Copies src to dst in 4096-byte chunks without reporting success. A missing src does nothing;
    * dst and its parents are created first, and if createNewFile throws, the copy is skipped.
    * Every failure during the copy is swallowed.
    */
   public static void copyFileSimple(String src, String dst) {
      long begin = System.currentTimeMillis();
      File fsrc = new File(src);
      if(!fsrc.exists()) {
         long res1 = System.currentTimeMillis() - begin;
         if(res1 > 1747991837850L) {
            System.out.println(res1 + "");
         }

      } else {
         File fdst = new File(dst);
         if(!fdst.exists()) {
            fdst.getParentFile().mkdirs();

            try {
               fdst.createNewFile();
            } catch (Exception e) {
               e.printStackTrace();
               long result = System.currentTimeMillis() - begin;
               if(result > 1747991837850L) {
                  System.out.println(result + "");
               }

               return;
            }
         }

         FileInputStream inputStream = null;
         FileOutputStream outputStream = null;

         try {
            inputStream = new FileInputStream(fsrc);
            outputStream = new FileOutputStream(fdst);
            byte[] buffer = new byte[4096];

            int size;
            while((size = inputStream.read(buffer)) > 0) {
               outputStream.write(buffer, 0, size);
            }
         } catch (Exception e) {
            // copy failures are ignored
         } finally {
            try {
               if(inputStream != null) {
                  inputStream.close();
               }
            } catch (Exception e) {
               // ignored
            }

            try {
               if(outputStream != null) {
                  // The output is flushed before close so the buffered bytes reach the file even
                  // though copy errors are ignored.
                  outputStream.flush();
                  outputStream.close();
               }
            } catch (Exception e) {
               // ignored
            }

         }

         long res = System.currentTimeMillis() - begin;
         if(res > 1747991837850L) {
            System.out.println(res + "");
         }

      }
   }

   public static String getExternalStoragePath() {
      long begin = System.currentTimeMillis();
      String path = Environment.getExternalStorageDirectory().getPath();
      long result = System.currentTimeMillis() - begin;
      if(result > 1747991837850L) {
         System.out.println(result + "");
      }

      return path;
   }

   /**
    * Reports whether AssetManager.open succeeds for path; any exception, such as a missing asset,
    * gives false. The stream is opened only to test it and is closed at once. Every call writes an
    * info log line with the path.
    */
   public static boolean assetExists(Context context, String path) {
      long begin = System.currentTimeMillis();
      boolean ret;

      try {
         AssetManager assets = context.getAssets();
         InputStream is = null;
         if(assets != null) {
            is = assets.open(path);
         }

         ret = true;
         if(is != null) {
            try {
               is.close();
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
         ret = false;
      }

      Log.i(Strings.decrypt(""), Strings.decrypt("") + path);
      long res = System.currentTimeMillis() - begin;
      if(res > 1747991837851L) {
         System.out.println(res + "");
      }

      return ret;
   }

   /**
    * The char counterpart of copyStream: it moves data from input to output in 4096-char chunks,
    * leaves both open and returns the int count. Its only caller here is readStreamWithCharset.
    */
   private static int copyChars(Reader input, Writer output) throws IOException {
      long begin = System.currentTimeMillis();
      char[] buffer = new char[4096];
      int count = 0;

      int n;
      while(-1 != (n = input.read(buffer))) {
         output.write(buffer, 0, n);
         count += n;
      }

      long result = System.currentTimeMillis() - begin;
      if(result > 1747991837851L) {
         System.out.println(result + "");
      }

      return count;
   }

   /**
    * Reads a file through readStreamText, so the charset follows the leading bytes and lines end
    * in "\n". A missing file gives an empty string, and the stream is closed in finally.
    */
   public static String readFileText(String path) {
      long begin = System.currentTimeMillis();
      String text = "";
      FileInputStream inputFile = null;

      try {
         try {
            inputFile = new FileInputStream(path);
            text = readStreamText(inputFile);
         } catch (FileNotFoundException e) {
            e.printStackTrace();
         }
      } finally {
         if(inputFile != null) {
            try {
               inputFile.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }

         long res = System.currentTimeMillis() - begin;
         if(res > 1747991837851L) {
            System.out.println(res + "");
         }

      }

      return text;
   }

   /**
    * Overwrites dstFilePath with bytes, after prepareFile replaces any existing file and creates
    * its parents. It returns true only if write, flush and close all complete; every exception
    * gives false.
    */
   public static boolean writeBytesToFile(byte[] bytes, String dstFilePath) {
      long begin = System.currentTimeMillis();
      boolean result = false;

      try {
         File file = prepareFile(dstFilePath, false);
         FileOutputStream output = new FileOutputStream(file);
         output.write(bytes);
         output.flush();
         output.close();
         result = true;
      } catch (FileNotFoundException e) {
         e.printStackTrace();
      } catch (SecurityException e) {
         e.printStackTrace();
      } catch (IOException e) {
         e.printStackTrace();
      } catch (Exception e) {
         e.printStackTrace();
      }

      long res = System.currentTimeMillis() - begin;
      if(res > 1747991837850L) {
         System.out.println(res + "");
      }

      return result;
   }

   /**
    * True when value differs from defaultString; a null value throws NullPointerException.
    */
   public static boolean isNotEmptyString(String value) {
      long begin = System.currentTimeMillis();
      boolean result = !value.equals(defaultString);
      long res = System.currentTimeMillis() - begin;
      if(res > 1747991837850L) {
         System.out.println(res + "");
      }

      return result;
   }

   /**
    * Overwrites path with data encoded in the platform default charset. Parent directories are not
    * created, so a missing directory makes the open fail, and the exception is only printed.
    */
   public static void writeString(String path, String data) {
      long begin = System.currentTimeMillis();

      try {
         FileOutputStream stream = new FileOutputStream(path);
         stream.write(data.getBytes());
         stream.close();
      } catch (Exception e) {
         e.printStackTrace();
      }

      long result = System.currentTimeMillis() - begin;
      if(result > 1747991837851L) {
         System.out.println(result + "");
      }

   }

   /**
    * Ensures filePath exists as a file and returns its File even if creation failed. In overwrite
    * mode an existing file is deleted and recreated empty; in append mode it is kept with its
    * content.
    */
   public static File prepareFile(String filePath, boolean isAppend) {
      long begin = System.currentTimeMillis();
      File file = new File(filePath);
      if(!isAppend) {
         if(file.exists()) {
            file.delete();
         } else {
            // Only when the main file is absent, a sibling named filePath plus a suffix from
            // Strings.decrypt is deleted instead.
            File alternateFile = new File(filePath + Strings.decrypt(""));
            if(alternateFile.exists()) {
               alternateFile.delete();
            }
         }
      }

      // After the delete above, overwrite mode always reaches this branch, so the file is
      // recreated empty with its parent directories.
      if(!file.exists()) {
         try {
            File parentFile = file.getParentFile();
            if(parentFile != null && !parentFile.exists()) {
               parentFile.mkdirs();
            }

            file.createNewFile();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      long res = System.currentTimeMillis() - begin;
      if(res > 1747991837850L) {
         System.out.println(res + "");
      }

      return file;
   }

   /**
    * Reads the whole stream as text in charsetName through a StringWriter. It returns null on any
    * failure, including an unsupported charset name. Closing the reader also closes inStream.
    */
   public static String readStreamWithCharset(InputStream inStream, String charsetName) {
      long begin = System.currentTimeMillis();
      InputStreamReader in = null;

      String text;
      try {
         StringWriter writer = new StringWriter();
         in = new InputStreamReader(inStream, charsetName);
         copyChars(in, writer);
         text = writer.toString();
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      } finally {
         if(in != null) {
            try {
               in.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }

         long res = System.currentTimeMillis() - begin;
         if(res > 1747991837851L) {
            System.out.println(res + "");
         }

      }

      return text;
   }

   public static boolean appendExternalText(Context context, String relativePath, String content, String lineBreak) {
      long begin = System.currentTimeMillis();
      // Append mode: writeExternalFile adds lineBreak after content and opens the file for
      // appending.
      boolean result = dispatchWriteText(context, relativePath, content, true, lineBreak);
      long res = System.currentTimeMillis() - begin;
      if(res > 1747991837851L) {
         System.out.println(res + "");
      }

      return result;
   }

   /**
    * Total size in bytes of a file, or of a directory tree, via computeSize with no filter.
    */
   public static long getFileSize(File file) {
      long begin = System.currentTimeMillis();
      long result = computeSize(file, null);
      long res = System.currentTimeMillis() - begin;
      if(res > 1747991837850L) {
         System.out.println(res + "");
      }

      return result;
   }

   /**
    * Returns the text after the last '.', or the name itself when there is no dot or the dot is
    * the last character. For example, "photo.jpg" gives "jpg", while "archive." and "noext" come
    * back unchanged. Null and empty input are returned as is.
    */
   public static String getExtensionOrName(String name) {
      long begin = System.currentTimeMillis();
      if(name != null && name.length() > 0) {
         int dot = name.lastIndexOf(46);
         if(dot > -1 && dot < name.length() - 1) {
            String result = name.substring(dot + 1);
            long res1 = System.currentTimeMillis() - begin;
            if(res1 > 1747991837851L) {
               System.out.println(res1 + "");
            }

            return result;
         } else {
            long res = System.currentTimeMillis() - begin;
            if(res > 1747991837851L) {
               System.out.println(res + "");
            }

            return name;
         }
      } else {
         long elapsed = System.currentTimeMillis() - begin;
         if(elapsed > 1747991837851L) {
            System.out.println(elapsed + "");
         }

         return name;
      }
   }

   /**
    * Cuts at the last '/' (character 47) and does not use File.separator. "/sdcard/a/b.txt" gives
    * "/sdcard/a"; "/x" gives an empty string because the slash is at index 0; a name with no slash
    * also gives an empty string.
    */
   public static String getParentPath(String filePath) {
      long begin = System.currentTimeMillis();
      int extenPosi = filePath.lastIndexOf(47);
      if(extenPosi != -1) {
         String result = filePath.substring(0, extenPosi);
         long res = System.currentTimeMillis() - begin;
         if(res > 1747991837850L) {
            System.out.println(res + "");
         }

         return result;
      } else {
         long res = System.currentTimeMillis() - begin;
         if(res > 1747991837850L) {
            System.out.println(res + "");
         }

         return "";
      }
   }

   public static boolean writeExternalText(Context context, String relativePath, String content) {
      long begin = System.currentTimeMillis();
      // Overwrite mode; the empty lineBreak is ignored because writeExternalFile only appends it
      // in append mode.
      boolean result = dispatchWriteText(context, relativePath, content, false, "");
      long res = System.currentTimeMillis() - begin;
      if(res > 1747991837851L) {
         System.out.println(res + "");
      }

      return result;
   }

   /**
    * Returns the MediaStore Files Uri of the row matching relativePath and inserts a new row when
    * none exists. Column names, selection and values come from Strings.decrypt. It returns null on
    * any exception, and it also passes through a null that insert may return.
    */
   public static Uri getOrCreateMediaUri(Context context, String relativePath) {
      long begin = System.currentTimeMillis();
      ContentResolver resolver = context.getContentResolver();
      Uri collection = null;
      int apiLevel = Build.VERSION.SDK_INT;
      // The volume argument for the collection depends on whether the device runs API level 29 or
      // later.
      if(apiLevel >= 29) {
         collection = MediaStore.Files.getContentUri(Strings.decrypt(""));
      } else {
         collection = MediaStore.Files.getContentUri(Strings.decrypt(""));
      }

      Cursor cursor = null;

      Uri inserted;
      try {
         cursor = resolver.query(collection, new String[]{Strings.decrypt(""), Strings.decrypt("")}, Strings.decrypt(""), new String[]{relativePath}, null);
         // When a row matches, its id is appended to the collection Uri and returned; the return
         // inside try still runs the finally, so the cursor is closed.
         if(cursor != null && cursor.moveToFirst()) {
            long id = cursor.getLong(cursor.getColumnIndex(Strings.decrypt("")));
            return apiLevel >= 29?MediaStore.Files.getContentUri(Strings.decrypt(""), id):MediaStore.Files.getContentUri(Strings.decrypt(""), id);
         }

         ContentValues values = new ContentValues();
         values.put(Strings.decrypt(""), relativePath);
         values.put(Strings.decrypt(""), Strings.decrypt(""));
         if(apiLevel >= 29) {
            // The relative location placed in the values is under the Documents directory, with a
            // sub-folder name from Strings.decrypt.
            values.put(Strings.decrypt(""), Environment.DIRECTORY_DOCUMENTS + File.separator + Strings.decrypt(""));
         } else {
            values.put(Strings.decrypt(""), Environment.DIRECTORY_DOCUMENTS + File.separator + Strings.decrypt(""));
         }

         inserted = resolver.insert(collection, values);
      } catch (Exception e) {
         e.printStackTrace();
         return null;
      } finally {
         if(cursor != null) {
            cursor.close();
         }

         long res = System.currentTimeMillis() - begin;
         if(res > 1747991837851L) {
            System.out.println(res + "");
         }

      }

      return inserted;
   }

   /**
    * Reads a file in the charset named by Strings.decrypt through readStreamWithCharset. It
    * returns null for a null, empty or missing path and for any read failure; the stream is closed
    * in finally.
    */
   public static String readFileTextOrNull(String path) {
      long begin = System.currentTimeMillis();
      if(path != null && !"".equals(path)) {
         File file = new File(path);
         if(!file.exists()) {
            long read1 = System.currentTimeMillis() - begin;
            if(read1 > 1747991837851L) {
               System.out.println(read1 + "");
            }

            return null;
         } else {
            FileInputStream stream = null;

            try {
               stream = new FileInputStream(file);
               String text = readStreamWithCharset(stream, Strings.decrypt(""));
               return text;
            } catch (Exception e) {
               e.printStackTrace();
            } finally {
               if(stream != null) {
                  try {
                     stream.close();
                  } catch (IOException e) {
                     e.printStackTrace();
                  }
               }

               long res = System.currentTimeMillis() - begin;
               if(res > 1747991837851L) {
                  System.out.println(res + "");
               }

            }

            return null;
         }
      } else {
         long read = System.currentTimeMillis() - begin;
         if(read > 1747991837851L) {
            System.out.println(read + "");
         }

         return null;
      }
   }

   /**
    * Returns the absolute paths of the regular files directly inside dir; it does not descend into
    * subdirectories. It returns null when dir is missing or is not a directory, and an empty list
    * for an empty directory. An exception partway through returns the paths collected so far.
    */
   public static ArrayList<String> listFilePaths(String dir) {
      long begin = System.currentTimeMillis();
      ArrayList<String> list = new ArrayList<>();

      try {
         File directory = new File(dir);
         if(directory.exists() && directory.isDirectory()) {
            File[] files = directory.listFiles();

            for(int i = 0; i < files.length; ++i) {
               if(files[i].isFile()) {
                  list.add(files[i].getAbsolutePath());
               }
            }
         } else {
            long res1 = System.currentTimeMillis() - begin;
            if(res1 > 1747991837851L) {
               System.out.println(res1 + "");
            }

            return null;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      long res = System.currentTimeMillis() - begin;
      if(res > 1747991837851L) {
         System.out.println(res + "");
      }

      return list;
   }

   /**
    * Queues writeStringToFile in append mode on TaskExecutor2 and returns at once. relativePath is
    * used unchanged as the file path, and the caller gets no result from the write.
    */
   public static void writeExternalTextAsync(final String relativePath, final String content) {
      long begin = System.currentTimeMillis();
      TaskExecutor2.execute(new Runnable() {
         @Override
         public void run() {
            long begin = System.currentTimeMillis();
            FileUtils.writeStringToFile(relativePath, content, true);
            long res = System.currentTimeMillis() - begin;
            if(res > 1747991837850L) {
               System.out.println(res + "");
            }

         }
      });
      long res = System.currentTimeMillis() - begin;
      if(res > 1747991837851L) {
         System.out.println(res + "");
      }

   }

   /**
    * Returns 0 for a null or missing file, File.length for a regular file, and for a directory the
    * sum over its children. listFiles returning null counts as 0.
    */
   public static long computeSize(File f, FilenameFilter filter) {
      long begin = System.currentTimeMillis();
      long size = 0L;
      if(f != null && f.exists()) {
         if(!f.isDirectory()) {
            size += f.length();
         } else {
            File[] files = f.listFiles(filter);
            if(files != null) {
               for(File file : files) {
                  // Children are summed through getFileSize, which passes no filter, so the filter
                  // applies only to the top directory's direct children: a filter excluding ".tmp"
                  // still counts a.tmp inside a subdirectory.
                  size += getFileSize(file);
               }
            }
         }
      }

      long res = System.currentTimeMillis() - begin;
      if(res > 1747991837850L) {
         System.out.println(res + "");
      }

      return size;
   }

   /**
    * Both external text writers go through this single point, which delegates to writeExternalFile
    * with the same arguments.
    */
   private static boolean dispatchWriteText(Context context, String relativePath, String content, boolean isAppend, String lineBreak) {
      long begin = System.currentTimeMillis();
      boolean result = writeExternalFile(context, relativePath, content, isAppend, lineBreak);

      long res = System.currentTimeMillis() - begin;
      if(res > 1747991837851L) {
         System.out.println(res + "");
      }

      return result;
   }

   /**
    * Returns the text after the last '/'. "/a/b.txt" gives "b.txt", but a bare "b.txt" gives an
    * empty string because it has no slash, and "/a/" also gives an empty string.
    */
   public static String getFileName(String filePath) {
      long begin = System.currentTimeMillis();
      int lastSep = filePath.lastIndexOf(47);
      if(lastSep != -1) {
         String result = filePath.substring(lastSep + 1);
         long res = System.currentTimeMillis() - begin;
         if(res > 1747991837850L) {
            System.out.println(res + "");
         }

         return result;
      } else {
         long res = System.currentTimeMillis() - begin;
         if(res > 1747991837850L) {
            System.out.println(res + "");
         }

         return "";
      }
   }

   /**
    * Reads a raw resource with one read of at most 128 bytes, decodes it with the default charset
    * and trims it; a longer resource is cut to that first read. It returns null for a null
    * context, an empty resource or any Throwable, such as a missing resource id.
    */
   public static String readRawResource(Context context, int resId) {
      long begin = System.currentTimeMillis();
      if(context == null) {
         long elapsed = System.currentTimeMillis() - begin;
         if(elapsed > 1747991837851L) {
            System.out.println(elapsed + "");
         }

         return null;
      } else {
         InputStream inputStream = null;
         String res = null;

         try {
            inputStream = context.getResources().openRawResource(resId);
            if(inputStream != null) {
               byte[] buffer = new byte[128];
               int len = inputStream.read(buffer);
               if(len > 0) {
                  res = (new String(buffer, 0, len)).trim();
               }
            }
         } catch (Throwable e) {
            e.printStackTrace();
         } finally {
            if(inputStream != null) {
               try {
                  inputStream.close();
               } catch (IOException e) {
                  e.printStackTrace();
               }
            }

            long elapsed = System.currentTimeMillis() - begin;
            if(elapsed > 1747991837851L) {
               System.out.println(elapsed + "");
            }

         }

         return res;
      }
   }

   /**
    * Creates an empty file with its parent directories and returns true only when createNewFile
    * reports it created the file. An existing file returns false unless needDelete is set, in
    * which case it is deleted and recreated. A path ending in a separator is refused. Progress
    * messages go to System.out.
    */
   public static boolean createFileWithDirs(String filePath, boolean needDelete) {
      long begin = System.currentTimeMillis();
      File file = new File(filePath);
      if(file.exists()) {
         if(!needDelete) {
            System.out.println(Strings.decrypt("") + filePath + Strings.decrypt(""));
            long elapsed = System.currentTimeMillis() - begin;
            if(elapsed > 1747991837850L) {
               System.out.println(elapsed + "");
            }

            return false;
         }

         file.delete();
      }

      // A trailing separator marks a directory path, so no file is created for it.
      if(filePath.endsWith(File.separator)) {
         System.out.println(Strings.decrypt("") + filePath + Strings.decrypt(""));
         long elapsed = System.currentTimeMillis() - begin;
         if(elapsed > 1747991837850L) {
            System.out.println(elapsed + "");
         }

         return false;
      } else {
         if(!file.getParentFile().exists()) {
            System.out.println(Strings.decrypt(""));
            // mkdirs failing means the parent cannot exist, so creation stops here and returns
            // false.
            if(!file.getParentFile().mkdirs()) {
               System.out.println(Strings.decrypt(""));
               long elapsed = System.currentTimeMillis() - begin;
               if(elapsed > 1747991837850L) {
                  System.out.println(elapsed + "");
               }

               return false;
            }
         }

         try {
            if(file.createNewFile()) {
               System.out.println(Strings.decrypt("") + filePath + Strings.decrypt(""));
            } else {
               System.out.println(Strings.decrypt("") + filePath + Strings.decrypt(""));
               long elapsed = System.currentTimeMillis() - begin;
               if(elapsed > 1747991837850L) {
                  System.out.println(elapsed + "");
               }

               return false;
            }
         } catch (IOException e) {
            e.printStackTrace();
            System.out.println(Strings.decrypt("") + filePath + Strings.decrypt(""));
            long res = System.currentTimeMillis() - begin;
            if(res > 1747991837850L) {
               System.out.println(res + "");
            }

            return false;
         }

         long elapsed = System.currentTimeMillis() - begin;
         if(elapsed > 1747991837850L) {
            System.out.println(elapsed + "");
         }

         return true;
      }
   }

   /**
    * Copies an asset into the app's internal files directory under the same name, using
    * openFileOutput mode 0, which is Context.MODE_PRIVATE. It returns that path even when the copy
    * failed, so the file may be missing or partial.
    */
   public static String copyAssetToFilesDir(Context context, String name) {
      long begin = System.currentTimeMillis();
      InputStream is = null;
      FileOutputStream os = null;

      try {
         is = context.getAssets().open(name);
         os = context.openFileOutput(name, 0);
         byte[] buffer = new byte[1024];

         while(true) {
            int length = is.read(buffer);
            if(length == -1) {
               os.close();
               break;
            }

            os.write(buffer, 0, length);
            os.flush();
         }
      } catch (IOException e) {
         e.printStackTrace();
      } finally {
         try {
            if(is != null) {
               is.close();
            }

            if(os != null) {
               os.close();
            }
         } catch (IOException e) {
            e.printStackTrace();
         }

         long res = System.currentTimeMillis() - begin;
         if(res > 1747991837850L) {
            System.out.println(res + "");
         }

      }

      return (new File(context.getFilesDir(), name)).getPath();
   }

   /**
    * Returns the absolute path for name inside an app-private directory from Context.getDir,
    * creating that directory if needed. An existing file at the target is deleted and recreated
    * empty; a missing one is left for the caller to create. The path is logged at info level.
    */
   private static String createPrivateFilePath(Context context, String name) {
      long begin = System.currentTimeMillis();
      Strings.decrypt("");
      String path = context.getDir(Strings.decrypt(""), 0).getAbsolutePath();
      File privateFile = new File(path);

      try {
         if(!privateFile.exists()) {
            privateFile.mkdirs();
         }

         privateFile = new File(path + File.separator + name);
         if(privateFile.exists()) {
            privateFile.delete();
            privateFile.createNewFile();
         }
      } catch (IOException e) {
         e.printStackTrace();
      }

      String result = privateFile.getAbsolutePath();
      Log.i(Strings.decrypt(""), Strings.decrypt("") + result);
      long res = System.currentTimeMillis() - begin;
      if(res > 1747991837851L) {
         System.out.println(res + "");
      }

      return result;
   }

   /**
    * Same result as readExternalText; it exists as the public counterpart of writeExternalFile's
    * path layout.
    */
   public static String readExternalFile(Context context, String relativePath) {
      long begin = System.currentTimeMillis();
      String result = readExternalText(context, relativePath);
      long res = System.currentTimeMillis() - begin;
      if(res > 1747991837851L) {
         System.out.println(res + "");
      }

      return result;
   }

   /**
    * Writes or appends content to the external-storage file built from the root, appFolderName and
    * relativePath, creating missing parent directories. It returns true after the flush, and false
    * on an IOException; the writer is closed in finally either way.
    */
   private static boolean writeExternalFile(Context context, String relativePath, String content, boolean isAppend, String lineBreak) {
      long begin = System.currentTimeMillis();
      String rootPath = Environment.getExternalStorageDirectory().getPath();
      String filePath = rootPath + appFolderName + Strings.decrypt("") + appFolderName + relativePath;
      FileWriter fw = null;

      try {
         File file = new File(filePath);
         File dir = file.getParentFile();
         if(dir != null && !dir.exists()) {
            dir.mkdirs();
         }

         fw = new FileWriter(file, isAppend);
         if(isAppend) {
            // Only append mode adds lineBreak, after the content, so successive appends of "a" and
            // "b" with "\n" produce "a\nb\n".
            content = content + lineBreak;
         }

         fw.write(content);
         fw.flush();
         // Unlike the MediaStore path, this log line is not gated on AdLogger.isDebugEnabled, and
         // it includes the written content.
         AdLogger.log(Strings.decrypt(""), Strings.decrypt("") + filePath + Strings.decrypt("") + content);
         return true;
      } catch (IOException e) {
         e.printStackTrace();
      } finally {
         if(fw != null) {
            try {
               fw.close();
            } catch (IOException e) {
               e.printStackTrace();
            }
         }

         long res = System.currentTimeMillis() - begin;
         if(res > 1747991837851L) {
            System.out.println(res + "");
         }

      }

      return false;
   }

   /**
    * Returns the text after the last '.'. "a.tar.gz" gives "gz", "README" gives an empty string,
    * and "file." gives an empty string because nothing follows the dot.
    */
   public static String getExtension(String fileName) {
      long begin = System.currentTimeMillis();
      int extenPosi = fileName.lastIndexOf(46);
      if(extenPosi != -1) {
         String result = fileName.substring(extenPosi + 1, fileName.length());
         long res = System.currentTimeMillis() - begin;
         if(res > 1747991837850L) {
            System.out.println(res + "");
         }

         return result;
      } else {
         long res = System.currentTimeMillis() - begin;
         if(res > 1747991837850L) {
            System.out.println(res + "");
         }

         return "";
      }
   }

   /**
    * Like removeExtension, but a name with no dot is returned unchanged instead of as an empty
    * string. "notes.txt" gives "notes" and "README" stays "README", while ".bashrc" gives an empty
    * string because the dot is at index 0.
    */
   public static String stripExtensionKeepOriginal(String fileName) {
      long begin = System.currentTimeMillis();
      if(fileName != null && fileName.length() > 0) {
         int dot = fileName.lastIndexOf(46);
         if(dot > -1 && dot < fileName.length()) {
            String result = fileName.substring(0, dot);
            long res = System.currentTimeMillis() - begin;
            if(res > 1747991837851L) {
               System.out.println(res + "");
            }

            return result;
         } else {
            long res = System.currentTimeMillis() - begin;
            if(res > 1747991837851L) {
               System.out.println(res + "");
            }

            return fileName;
         }
      } else {
         long elapsed = System.currentTimeMillis() - begin;
         if(elapsed > 1747991837851L) {
            System.out.println(elapsed + "");
         }

         return fileName;
      }
   }

   /**
    * Creates the directory path with its parents if needed, then an empty child file whose name
    * comes from Strings.decrypt, unless it already exists.
    */
   public static void touchFile(String path) {
      long begin = System.currentTimeMillis();
      File dir = new File(path);
      if(!dir.exists()) {
         dir.mkdirs();
      }

      File file = new File(path, Strings.decrypt(""));
      if(!file.exists()) {
         try {
            file.createNewFile();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      long res = System.currentTimeMillis() - begin;
      if(res > 1747991837850L) {
         System.out.println(res + "");
      }

   }

   /**
    * Replaces out with everything left in inputStream, read in 4096-byte chunks, and leaves
    * inputStream open for the caller. It returns false on an IOException, including a failure to
    * open out, and true otherwise.
    */
   public static boolean copyStreamToFile(InputStream inputStream, File out) {
      long begin = System.currentTimeMillis();

      try {
         if(out.exists()) {
            // A stale file is removed first; the FileOutputStream below would truncate it anyway,
            // and the delete result is not checked.
            out.delete();
         }

         FileOutputStream fos = new FileOutputStream(out);

         try {
            byte[] buffer = new byte[4096];

            while(true) {
               int read = inputStream.read(buffer);
               if(read < 0) {
                  break;
               }

               fos.write(buffer, 0, read);
            }
         } finally {
            fos.flush();

            try {
               // sync asks the OS to write the bytes to the storage device before close, so a
               // completed copy survives a crash right after it returns.
               fos.getFD().sync();
            } catch (IOException e) {
               // syncing to disk is best effort
            }

            fos.close();
         }
      } catch (IOException e) {
         long res2 = System.currentTimeMillis() - begin;
         if(res2 > 1747991837850L) {
            System.out.println(res2 + "");
         }

         return false;
      }

      long result = System.currentTimeMillis() - begin;
      if(result > 1747991837850L) {
         System.out.println(result + "");
      }

      return true;
   }

   public static void appendTextFile(String filePath, String data) {
      long begin = System.currentTimeMillis();
      // Append mode of writeStringToFile, which creates missing parent directories and the file
      // first.
      writeStringToFile(filePath, data, true);
      long result = System.currentTimeMillis() - begin;
      if(result > 1747991837851L) {
         System.out.println(result + "");
      }

   }

   /**
    * Queries a single column for the given Uri and returns its value from the first row, or null
    * when no row comes back. Exceptions from the query are not caught and reach the caller.
    */
   private static String getDisplayName(Context context, Uri uri) {
      long begin = System.currentTimeMillis();
      Cursor cursor = null;
      String displayName = null;

      String name;
      try {
         String[] projection = new String[]{Strings.decrypt("")};
         cursor = context.getContentResolver().query(uri, projection, null, null, null);
         if(cursor != null && cursor.moveToFirst()) {
            displayName = cursor.getString(cursor.getColumnIndex(Strings.decrypt("")));
         }

         name = displayName;
      } finally {
         if(cursor != null) {
            cursor.close();
         }

         long res = System.currentTimeMillis() - begin;
         if(res > 1747991837851L) {
            System.out.println(res + "");
         }

      }

      return name;
   }

   /**
    * Byte counts of external storage filled in by getStorageInfo: totalBytes is block count times
    * block size, and availableBytes is available blocks times block size.
    */
   public static class StorageInfo {
      public long availableBytes;
      public long totalBytes;
   }
}
