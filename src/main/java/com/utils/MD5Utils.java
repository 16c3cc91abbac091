/*
 * Produces lowercase hexadecimal MD5 digests of a string, of a string with a salt appended, of a
 * string hashed repeatedly, or of a file's bytes. Each entry point returns "" on empty input or
 * failure, so callers cannot tell failure apart from empty input. The string helpers hash the
 * bytes from String.getBytes(), which uses the platform default charset. The same digest-to-hex
 * loop is repeated in every method.
 */
package com.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Description :md5相关的处理工具类
 */

public class MD5Utils {
    /**
     * 获取字符串的md5值
     *
     * @param sourceStr 原始字符串
     * @return md5字符串
     */
    public static String getMd5Value(String sourceStr) {
        // Null and "" both short-circuit to "", so no digest is ever computed for empty text.
        if (TextUtils.isEmpty(sourceStr)) {
            return "";
        }
        byte[] md5;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(sourceStr.getBytes());
            md5 = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : md5) {
                // Masking with 0xff turns a signed byte into 0–255; for example, byte -1 becomes
                // 255 and then "ff", instead of the sign-extended "ffffffff".
                String hex = Integer.toHexString(0xff & b);
                // Single-digit values are left-padded so each byte gives exactly two characters;
                // for example, 0x0A gives "a" and then "0a". This keeps the result at 32
                // characters.
                if (hex.length() == 1) {
                    hex = "0" + hex;
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取文件的md5值
     *
     * @param file 文件目录
     * @return md5字符串
     */
    public static String getFileMd5(File file) {
        // Directories, missing paths and null all return "" before any stream is opened.
        if (file == null || !file.isFile() || !file.exists()) {
            return "";
        }
        String value = "";
        FileInputStream in = null;
        byte[] buffer = new byte[8192];
        int len;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // The file is read in 8 KB chunks, so memory stays constant however large the file is.
            // Only the first len bytes of the buffer are valid on each pass.
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            // The hex string is built only after the whole file has been read, so any read failure
            // leaves value as "".
            byte[] bytes = digest.digest();
            for (byte b : bytes) {
                String hex = Integer.toHexString(0xFF & b);
                if (hex.length() == 1) {
                    hex = "0" + hex;
                }
                value += hex;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally so it is released on both the success and the
            // exception paths.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }

    /**
     * 传入字符串进行多次的md5加密
     *
     * @param sourceStr 原始字符串
     * @param count     md5加密次数
     * @return md5字符串
     */
    public static String getMd5Times(String sourceStr, int count) {
        if (TextUtils.isEmpty(sourceStr)) {
            return "";
        }
        String md5s = sourceStr;
        // count - 1 loop passes and the last call give count hashes in total; count 0 or 1 hashes
        // once.
        for (int i = 0; i < count - 1; i++) {
            // Each round hashes the previous round's 32-character hex text, not the raw digest
            // bytes.
            md5s = getMd5Value(md5s);
        }
        md5s = getMd5Value(md5s);
        return md5s;
    }

    /**
     * @param sourceStr 要加密的内容
     * @param salt      盐值
     * @return 返回加密后的内容
     */
    public static String getSaltMd5(String sourceStr, String salt) {
        // Only the source is checked for emptiness; with an empty source the result is "" whatever
        // the salt is.
        if (TextUtils.isEmpty(sourceStr)) {
            return "";
        }
        byte[] md5;
        try {
            // 创建一个提供信息摘要算法的对象，初始化为md5算法对象
            MessageDigest md = MessageDigest.getInstance("MD5");
            // The salt is appended after the source, and string concatenation turns a null salt
            // into the text "null".
            md.update((sourceStr + salt).getBytes());
            md5 = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : md5) {
                String hex = Integer.toHexString(0xff & b);
                if (hex.length() == 1) {
                    hex = "0" + hex;
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
