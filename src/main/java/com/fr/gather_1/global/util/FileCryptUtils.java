/*
 * Toggles a light encryption on a customer record's saved file by XOR-ing its first bytes in
 * place, and keeps the record's encryptFlg in the database in step. decryptRecord and
 * encryptRecord use the flag to decide whether a toggle is due: "0" means plain and "1" means
 * encrypted. They call xorFileHeader, and only after a successful change do they update the flag
 * through one lazily created CustomerRecordDao.
 */
package com.fr.gather_1.global.util;

import com.fr.gather_1.dao.CustomerRecordDao;
import com.fr.gather_1.lib.comm.entity.CustomerRecord;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/**
 * <p>
 * XOR is self-inverse, so the same method performs both encryption and decryption.
 * </p>
 */
public class FileCryptUtils {
    /**
     * Maps up to the first 56 bytes read-write and replaces each byte i with byte ^ i. Example:
     * value 0x10 at index 3 becomes 0x13, and a second run turns it back into 0x10. A file shorter
     * than 56 bytes is changed in full. Returns false when the file is missing or any I/O error
     * occurs.
     */
    public static boolean xorFileHeader(final CustomerRecord record) {
        try {
            final File f = new File(record.getFileSavePath());
            if (!f.exists()) {
                AppLog.logError("FileEnDecryptUtils.crypt(): File not found");
                return false;
            }

            final RandomAccessFile raf = new RandomAccessFile(f, "rw");
            try {
                final long length = raf.length();
                final int CHANGE_HEADER_NUMBER = 56;
                final int number = (CHANGE_HEADER_NUMBER > length) ? (int) length : CHANGE_HEADER_NUMBER;
                // Change the file header
                final FileChannel channel = raf.getChannel();
                final MappedByteBuffer buf = channel.map(FileChannel.MapMode.READ_WRITE, 0, number);

                for (int i = 0; i < number; i++) {
                    final byte a = buf.get(i);
                    final byte cipher = (byte) (a ^ i);
                    buf.put(i, cipher);
                }
                // force writes the mapped changes to the file before the channel is closed.
                buf.force();
                buf.clear();

                channel.close();
            } finally {
                raf.close();
            }

            return true;
        } catch (final Exception e) {
            AppLog.logError("FileEnDecryptUtils.crypt(): Unknown exception", e);
            return false;
        }
    }

    /** CustomerRecordDao */
    private static CustomerRecordDao dao;

    /**
     * 解密文件
     *
     * @param record 客户记录
     */
    public static void decryptRecord(final CustomerRecord record) {
        // A null flag or "0" means there is nothing to decrypt. The flag is updated only when the
        // file change succeeded, so it always describes the bytes on disk.
        final String encryptFlg = record.getEncryptFlg();
        if (encryptFlg == null || "0".equals(encryptFlg)) {
            return;
        }

        final boolean xorSucceeded = xorFileHeader(record);
        if (xorSucceeded) {
            record.setEncryptFlg("0");
            if (dao == null) {
                dao = new CustomerRecordDao();
            }
            dao.update(record);
        }
    }

    /**
     * 加密文件
     *
     * @param record 客户记录
     */
    public static void encryptRecord(final CustomerRecord record) {
        // Mirrors decryptRecord: it skips a null flag or "1", and persists "1" only after a
        // successful XOR.
        final String encryptFlg = record.getEncryptFlg();
        if (encryptFlg == null || "1".equals(encryptFlg)) {
            return;
        }

        final boolean xorSucceeded = xorFileHeader(record);
        if (xorSucceeded) {
            record.setEncryptFlg("1");
            if (dao == null) {
                dao = new CustomerRecordDao();
            }
            dao.update(record);
        }
    }
}
