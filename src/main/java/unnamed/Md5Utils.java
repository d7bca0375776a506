/*
 * Computes MD5 digests of strings, byte arrays and files and renders digests as hex text. String
 * inputs are encoded with String.getBytes() and passed to md5Bytes or md5UpperBytes, which differ
 * only in hex letter case. Path inputs become File objects and go to computeFileDigest, which
 * streams the file through a DigestInputStream. Caught exceptions are logged through AdLogger
 * under TAG and returned to the caller as null.
 */
package unnamed;

import com.blankj.utilcode.util.CloseUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;

/**
 * MD5工具类
 */
public final class Md5Utils {

    /**
     * Log tag passed with every caught exception to AdLogger.error.
     */
    private static final String TAG = "as3";

    // 禁止实例化
    private Md5Utils() {
    }

    /**
     * 大写
     */
    public static String md5Upper(final String strToMd5) {
        // Null input returns null without logging; getBytes() uses the platform default charset,
        // so non-ASCII text can hash differently where defaults differ.
        if (strToMd5 == null) return null;
        try {
            return md5UpperBytes(strToMd5.getBytes());
        } catch (Exception e) {
            AdLogger.error(TAG, e, "md5Upper");
        }
        return null;
    }

    /**
     * 获取文件 MD5
     *
     * @param filePath 文件路径
     * @return 文件 MD5 字节数组
     */
    public static byte[] getFileDigest(final String filePath) {
        // A null, empty or whitespace-only path yields a null File, which computeFileDigest turns
        // into a null result.
        File file = StringUtils.isSpace(filePath) ? null : new File(filePath);
        return computeFileDigest(file);
    }

    /**
     * 大写
     */
    public static String md5UpperBytes(final byte[] strToMd5) {
        if (strToMd5 == null) return null;
        try {
            // Each call gets a fresh MessageDigest, so no digest state is shared between calls;
            // the 16-byte result becomes 32 hex characters.
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(strToMd5);
            // Produces the same digest as md5Bytes. Only the upper-case flag passed to bytes2HexString differs:
            // true here, false there.
            return ConvertUtils.bytes2HexString(md.digest(), true);
        } catch (Exception e) {
            AdLogger.error(TAG, e, "md5Upper");
        }
        return null;
    }

    public static String fileMd5Upper(final File file) {
        byte[] data = computeFileDigest(file);
        // Hex-encodes whatever computeFileDigest returns, including the null it gives for a null
        // file or a read failure.
        return ConvertUtils.bytes2HexString(data);
    }

    public static String fileMd5UpperPath(final String filePath) {
        // Blank paths become a null File, which fileMd5Upper hands on to computeFileDigest.
        File file = StringUtils.isSpace(filePath) ? null : new File(filePath);
        return fileMd5Upper(file);
    }

    /**
     * 小写
     */
    public static String md5Bytes(final byte[] strToMd5) {
        if (strToMd5 == null) return null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(strToMd5);
            return ConvertUtils.bytes2HexString(md.digest(), false);
        } catch (Exception e) {
            AdLogger.error(TAG, e, "md5");
        }
        return null;
    }

    /**
     * 计算文件的 MD5 摘要
     */
    public static byte[] computeFileDigest(final File file) {
        if (file == null) return null;

        FileInputStream fis = null;
        DigestInputStream dis = null;
        try {
            fis = new FileInputStream(file);
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // The DigestInputStream feeds every byte it reads into md5, so draining the stream is
            // all that hashing the file takes.
            dis = new DigestInputStream(fis, md5);

            // 256 KiB (262144 bytes) buffer; its size changes only how many reads are made, not
            // the digest.
            byte[] buffer = new byte[1024 * 256];
            while (dis.read(buffer) > 0) ;
            // read returns -1 at end of file, ending the loop; digest() then finalizes and returns
            // the 16-byte hash.
            return dis.getMessageDigest().digest();
        } catch (Exception e) {
            AdLogger.error(TAG, e, "getFileMD5");
        } finally {
            // Closing the DigestInputStream also closes the FileInputStream it wraps.
            CloseUtils.closeIOQuietly(dis);
        }
        return null;
    }

    public static String md5(final String strToMd5) {
        // Lower-case counterpart of md5Upper, with the same null and charset behaviour.
        if (strToMd5 == null) return null;
        try {
            return md5Bytes(strToMd5.getBytes());
        } catch (Exception e) {
            AdLogger.error(TAG, e, "md5");
        }
        return null;
    }
}
