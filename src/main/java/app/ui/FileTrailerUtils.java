/*
 * Maintains a 16-byte trailer at the end of data files: a magic int, a CrcInputStream checksum of
 * the bytes before the trailer, the total file length and a 4-byte tag. processFile is the entry
 * point. It skips inputs whose trailer and checksum already verify and rebuilds the trailer in
 * place when the input and output paths match. Otherwise it copies the input to the output, then
 * either patches the copied trailer or appends a new one. Verification and recomputation both pass
 * the stream through BackupFormat.readEntry first and require the next int to equal the bytes
 * consumed so far.
 */
package app.ui;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * 文件尾部工具类：检测、更新、追加文件末尾的尾部信息。
 * <p>
 * 尾部共16字节：4字节魔数、4字节校验值、4字节长度、4字节标签。
 */
public class FileTrailerUtils {

    /**
     * Every trailer offset is taken from the file end using this size.
     */
    private static final int TRAILER_SIZE = 16;

    /**
     * Status codes returned by processFile; the same-path branch reports success as RESULT_UPDATED
     * too.
     */
    public static final int RESULT_UPDATED = 1;
    public static final int RESULT_REBUILT = 2;
    public static final int RESULT_FAILED = 3;
    public static final int RESULT_SKIPPED = 4;

    /** 读取尾部中的4字节整数值 */
    private static int readTrailerValue(File file) throws Exception {
        // The trailer starts 16 bytes before the end; in a 1000-byte file it sits at offset 984.
        int valueStart = (int) (file.length() - TRAILER_SIZE);
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, StringDecoder.a(""));
            raf.seek(valueStart);

            // 读取魔数
            int magicNumber = raf.readInt();
            // The magic is the trailer's first four bytes, read big-endian by readInt.
            if (magicNumber != 0x61744951) {
                throw new Exception(StringDecoder.a("") + file);
            }

            // 读取校验值和长度
            int value = raf.readInt();
            int filetrailersize = raf.readInt();
            // The stored length must equal the whole current file size, trailer included, so a
            // file resized after the trailer was written fails here; a 1000-byte file needs 1000
            // in this field.
            if (file.length() != filetrailersize) {
                throw new Exception(StringDecoder.a("") + file);
            }

            // 校验标签
            String startMarker = readFixedString(raf, 4);
            if (!startMarker.equals(StringDecoder.a(""))) {
                throw new Exception(StringDecoder.a("") + file);
            }

            return value;
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 处理文件：为输出文件写入尾部
     *
     * @param inputPath  输入文件路径
     * @param outputPath 输出文件路径
     * @return 操作结果码（RESULT_UPDATED、RESULT_FAILED或RESULT_SKIPPED）
     */
    public static int processFile(String inputPath, String outputPath) {
        // A null or whitespace-only path on either side fails before any file is touched.
        if (isBlank(inputPath) || isBlank(outputPath)) {
            return RESULT_FAILED;
        }

        // An input whose trailer and checksum already verify is left alone, and no output is
        // written.
        if (isValidCacheFile(inputPath)) {
            return RESULT_SKIPPED;
        }

        // 同一路径：重建模式
        if (inputPath.trim().equals(outputPath.trim())) {
            return rebuildFile(inputPath);
        }

        // 不同路径：更新模式
        InputStream inputStream = null;
        ChecksumOutputStream checksumStream = null;
        File sourceFile;

        try {
            // 打开源文件和目标文件
            sourceFile = new File(inputPath);
            inputStream = new CrcInputStream(
                    new BufferedInputStream(new FileInputStream(sourceFile))
            );

            checksumStream = new ChecksumOutputStream(
                    new BufferedOutputStream(new FileOutputStream(new File(outputPath)))
            );
        } catch (Exception e) {
            e.printStackTrace();
            // the output could not be opened: close the input; on success both streams are used below
            closeQuietly(inputStream);
            return RESULT_FAILED;
        }

        CrcInputStream crcInput = null;
        RandomAccessFile raf = null;

        try {
            // This first pass only feeds BackupFormat.readEntry, which can throw and return
            // RESULT_FAILED before any byte is copied; the source is then reopened from the start
            // for the full copy.
            BackupFormat.readEntry(inputStream);
            inputStream.close();

            crcInput = new CrcInputStream(
                    new BufferedInputStream(new FileInputStream(sourceFile))
            );
            // Copies the entire source, its trailer included, into the output.
            copyStream(crcInput, checksumStream);

            // 读取原始尾部信息
            raf = new RandomAccessFile(inputPath, StringDecoder.a(""));
            // A source shorter than 16 bytes gives a negative seek, which throws and returns
            // RESULT_FAILED.
            raf.seek(raf.length() - TRAILER_SIZE);
            int originalMagic = raf.readInt();
            raf.skipBytes(8); // 跳过校验值和长度
            // The magic and the raw 4-byte tag decide whether the copied trailer is patched or a
            // fresh 16-byte trailer is appended after the copy.
            String startMarker = readTag(raf);

            // 更新尾部
            if (originalMagic == 0x61744951 && startMarker.equals(StringDecoder.a(""))) {
                // 有效尾部：覆盖校验值和长度（校验值不含尾部，同rebuildFile）
                checksumStream.close();
                // The output is closed first so all copied bytes are on disk before
                // readTrailerSizes rereads it; the copied magic and tag stay, and only the
                // checksum and length slots are rewritten.
                Pair2<Integer, Integer> trailerInfo = readTrailerSizes(new File(outputPath));
                writeTrailer(new File(outputPath), trailerInfo.first, trailerInfo.second);
            } else {
                // 无效尾部：写入完整尾部
                BackupFormat.writeHeader(
                        checksumStream,
                        checksumStream.getChecksum(),
                        checksumStream.getBytesRead()
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
            return RESULT_FAILED;
        } finally {
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        checksumStream.closeQuietly();
        closeQuietly(crcInput);
        closeQuietly(checksumStream);
        closeQuietly(checksumStream);

        return RESULT_UPDATED;
    }

    /** 按字节读取指定长度的字符串 */
    private static String readFixedString(RandomAccessFile raf, int length) throws IOException {
        StringBuilder builder = new StringBuilder(length);
        for (int index = 0; index < length; index++) {
            // Each byte maps to the char of the same value; at end of file read() gives -1, which
            // the mask turns into char 255, so a short read shows up as that char rather than as
            // an exception.
            builder.append((char) (raf.read() & 0xff));
        }
        return builder.toString();
    }

    /** 安全关闭 */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // Any Throwable from close is swallowed, so cleanup cannot replace the caller's
                // result with an exception.
                closeable.close();
            } catch (Throwable ignored) {
            }
        }
    }

    /** 写入尾部的两个4字节值 */
    private static void writeTrailer(File file, int value1, int value2) throws IOException {
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, StringDecoder.a(""));
            raf.seek(file.length() - 12); // 移动到魔数之后的校验值位置
            // For a 1000-byte file the checksum goes to bytes 988-991 and the length to 992-995.
            raf.writeInt(value1);
            raf.writeInt(value2);
        } finally {
            if (raf != null) {
                raf.close();
            }
        }
    }

    /** 复制流内容 */
    private static void copyStream(InputStream input, OutputStream output) throws Exception {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
        // Flushes but closes neither stream; callers own both.
        output.flush();
    }

    /**
     * 验证文件尾部和校验值是否有效
     *
     * @param file 要验证的文件
     * @param expectedCrc 期望的校验值
     * @return 验证通过返回true，否则返回false
     */
    private static boolean verifyFile(File file, int expectedCrc) {
        java.io.InputStream inputStream = null;
        try {
            inputStream = new CrcInputStream(
                    new java.io.BufferedInputStream(new java.io.FileInputStream(file), 8192)
            );

            // 读取并验证尾部
            BackupFormat.readEntry(inputStream);
            // The int after the entry must equal the bytes consumed so far; a mismatch means the
            // layout is not recognised and verification returns false.
            int trailerSize = DataStreamUtil.readInt(inputStream);
            if ((int) ((CrcInputStream) inputStream).getBytesRead() != trailerSize) {
                return false;
            }

            // 读取并校验
            int remainingBytes = (int) file.length() - trailerSize - 16;
            int toRead;
            byte[] buffer = new byte[4096];
            while (remainingBytes > 0) {
                toRead = (remainingBytes > 4096) ? 4096 : remainingBytes;
                remainingBytes -= ((CrcInputStream) inputStream).read(buffer, 0, toRead);
            }

            // 验证校验值
            int actualCrc = (int) ((CrcInputStream) inputStream).getChecksum();
            return actualCrc == expectedCrc;
        } catch (Exception e) {
            // Any exception, including one from BackupFormat.readEntry, counts as not valid.
            return false;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /** 检查标签是否为预期值 */
    private static boolean hasMagic(RandomAccessFile raf) throws IOException {
        // Reads four bytes big-endian at the current position and moves the pointer past them.
        return raf.readInt() == 0x61744951;
    }

    /** 验证缓存文件是否完整（尾部和校验值正确） */
    public static boolean isValidCacheFile(String filePath) {
        File file = new File(filePath);
        int fileLength = (int) file.length();

        // File.length() is 0 for a missing file; more than 16 bytes are required so at least one
        // byte precedes the trailer.
        if (!file.exists() || !file.isFile() || fileLength <= 16) {
            return false;
        }

        int expectedCrc;
        try {
            // The trailer's stored checksum is the expected value; a bad magic, length or tag
            // throws and yields false.
            expectedCrc = readTrailerValue(file);
        } catch (Exception e) {
            return false;
        }

        return verifyFile(file, expectedCrc);
    }

    /** 读取标识字符串 */
    private static String readTag(RandomAccessFile raf) throws IOException {
        byte[] tag = new byte[4];
        raf.read(tag);
        // Decodes with the platform default charset; bytes a short read leaves unfilled stay zero.
        return new String(tag);
    }

    /** 同一路径处理：已有尾部时更新校验值和长度，否则追加新尾部 */
    private static int rebuildFile(String filePath) {
        File file = new File(filePath);
        boolean hasTrailer = false;
        try {
            // A file shorter than 16 bytes gives a negative seek, which throws IOException and
            // returns RESULT_FAILED.
            hasTrailer = hasValidTrailer(file);
        } catch (IOException e) {
            return RESULT_FAILED;
        }
        if (hasTrailer) {
            try {
                // An existing trailer is patched in place with a checksum and length recomputed
                // from the file's content.
                Pair2<Integer, Integer> trailerInfo = readTrailerSizes(file);
                writeTrailer(file, trailerInfo.first, trailerInfo.second);
                return RESULT_UPDATED;
            } catch (Exception e) {
                return RESULT_FAILED;
            }
        } else {
            try {
                // Without a trailer, the file must first get through BackupFormat.readEntry; if
                // that throws, nothing is appended and RESULT_FAILED is returned.
                drainFile(file);
                rewriteTrailer(file);
                return RESULT_UPDATED;
            } catch (Exception e) {
                return RESULT_FAILED;
            }
        }
    }

    /** 计算文件的校验值和长度值 */
    private static Pair2<Integer, Integer> readTrailerSizes(File file) throws Exception {
        InputStream inputStream = null;
        long streamSize = 0L;
        int crc32 = 0;
        try {
            inputStream = new CrcInputStream(new BufferedInputStream(new FileInputStream(file)));

            // 读取并验证尾部长度
            BackupFormat.readEntry(inputStream);
            int trailerSize = DataStreamUtil.readInt(inputStream);
            int crcBytesRead = (int) ((CrcInputStream) inputStream).getBytesRead();

            // Propagates to the caller, which reports RESULT_FAILED.
            if (trailerSize != crcBytesRead) {
                throw new Exception();
            }

            // 读取并校验
            int remainingBytes = (int) file.length() - trailerSize - 16;
            int toRead;
            byte[] buffer = new byte[4096];
            while (remainingBytes > 0) {
                toRead = (remainingBytes > 4096) ? 4096 : remainingBytes;
                remainingBytes -= ((CrcInputStream) inputStream).read(buffer, 0, toRead);
            }

            crc32 = (int) ((CrcInputStream) inputStream).getChecksum();
            // bytesRead is now the file length minus 16, so adding the trailer gives the full
            // size, e.g. 984 + 16 = 1000.
            streamSize = ((CrcInputStream) inputStream).getBytesRead() + 16;
        } finally {
            if (inputStream != null) {
                ((CrcInputStream) inputStream).closeQuietly();
            }
            closeQuietly(inputStream);
        }
        // first is the checksum and second the length, the order writeTrailer writes them in.
        return new Pair2<Integer, Integer>(crc32, (int) streamSize);
    }

    /** 追加尾部：计算校验值和长度后写到文件末尾 */
    private static void rewriteTrailer(File file) throws IOException {
        CrcInputStream crcInputStream = null;
        FileOutputStream fos = null;

        try {
            // 读取整个文件计算校验值
            crcInputStream = new CrcInputStream(new java.io.BufferedInputStream(new java.io.FileInputStream(file)));

            // The whole current file is hashed because it has no trailer yet, and the count of
            // bytes read becomes the length value.
            int fileSize = (int) file.length();
            byte[] buffer = new byte[4096];
            int bytesToRead;
            while (fileSize > 0) {
                bytesToRead = (fileSize > 4096) ? 4096 : fileSize;
                fileSize -= crcInputStream.read(buffer, 0, bytesToRead);
            }

            // 写入新尾部
            int crc32 = (int) crcInputStream.getChecksum();
            int trailerStart = (int) crcInputStream.getBytesRead();
            // Append mode places the trailer after the existing bytes and leaves them unchanged.
            fos = new FileOutputStream(file, true);
            BackupFormat.writeHeader(fos, crc32, trailerStart);
        } finally {
            if (crcInputStream != null) {
                crcInputStream.closeQuietly();
            }
            closeQuietly(crcInputStream);
            closeQuietly(fos);
        }
    }

    /** 打开文件并交给BackupFormat读取 */
    private static void drainFile(File file) throws Exception {
        BufferedInputStream bis = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(file));
            BackupFormat.readEntry(bis);
        } finally {
            closeQuietly(bis);
        }
    }

    /** 检查文件是否包含有效尾部 */
    private static boolean hasValidTrailer(File file) throws IOException {
        RandomAccessFile raf = null;
        try {
            raf = new RandomAccessFile(file, StringDecoder.a(""));
            raf.seek(file.length() - TRAILER_SIZE);

            int magicNumber = raf.readInt();
            raf.skipBytes(8); // 跳过校验值和长度
            String startMarker = readTag(raf);

            // Both magic and tag must match; the checksum and length between them are not checked
            // here.
            return magicNumber == 0x61744951 && StringDecoder.a("").equals(startMarker);
        } finally {
            if (raf != null) {
                raf.close();
            }
        }
    }

    private static boolean isBlank(String str) {
        // Null and whitespace-only strings both count as blank.
        return str == null || str.trim().length() <= 0;
    }
}
