/*
 * Checks ZipResourceFile and ExpansionFiles against real zip archives. A stored entry must come
 * back as an AssetFileDescriptor whose offset and length point at its raw bytes in the archive. A
 * compressed entry has no descriptor and is read through a stream. The second test reads from a
 * prebuilt expansion file after ExpansionFiles has closed its archive, so that read has to open
 * the archive again.
 */
package com.belrevik.sherlock.util.expansion;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.AssetFileDescriptor;

import com.belrevik.sherlock.util.AppUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZipResourceFileTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void storedEntriesOpenByOffsetAndCompressedOnesAsStreams() throws Exception {
        byte[] video = "not really a video, but stored".getBytes("UTF-8");
        File obb = tmp.newFile("main.44.obb");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(obb))) {
            // The default method is DEFLATED, so this entry is compressed and gets no descriptor.
            zip.putNextEntry(new ZipEntry("Maps/notes.json"));
            zip.write("{\"markers\": []}".getBytes("UTF-8"));
            ZipEntry stored = new ZipEntry("Video/intro.mp4");
            // ZipOutputStream rejects a STORED entry unless its size and CRC are set before
            // putNextEntry.
            stored.setMethod(ZipEntry.STORED);
            stored.setSize(video.length);
            CRC32 crc = new CRC32();
            crc.update(video);
            stored.setCrc(crc.getValue());
            // A six-byte extra field makes this entry's local header longer than the name alone.
            // The data offset is then right only if ZipResourceFile counts the local header's
            // extra length.
            stored.setExtra(new byte[] {(byte) 0xfe, (byte) 0xca, 2, 0, 7, 7});
            zip.putNextEntry(stored);
            zip.write(video);
        }
        ZipResourceFile file = new ZipResourceFile(obb.getPath());

        AssetFileDescriptor fd = file.getAssetFileDescriptor("Video/intro.mp4");
        assertEquals(video.length, fd.getLength());
        byte[] read = new byte[video.length];
        try (RandomAccessFile raf = new RandomAccessFile(obb, "r")) {
            // Reading the raw bytes at the descriptor's start offset proves that the offset points
            // at the stored data and not into the header.
            raf.seek(fd.getStartOffset());
            raf.readFully(read);
        }
        assertArrayEquals(video, read);

        // Compressed data cannot be handed out as a byte range of the archive, so the deflated
        // entry gets null.
        assertNull(file.getAssetFileDescriptor("Maps/notes.json"));
        assertEquals("{\"markers\": []}", AppUtil.readAll(file.getInputStream("Maps/notes.json")));
        // hasFile is true for a path in the archive and false for one that is not there.
        assertTrue(file.hasFile(RuntimeEnvironment.getApplication(), "Maps/notes.json"));
        assertFalse(file.hasFile(RuntimeEnvironment.getApplication(), "Maps/none.json"));
        file.close();
    }

    @Test
    public void theExpansionReadsAgainAfterItIsClosed() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String obb = "main.44.com.belrevik.sherlock.obb";
        // Needs a prebuilt expansion file under target/obb, which is copied into the app's files
        // directory before EXTERNAL_OBB is chosen.
        Files.copy(Paths.get("target/obb", obb), new File(app.getFilesDir(), obb).toPath(), StandardCopyOption.REPLACE_EXISTING);
        ExpansionFiles.setStorageLocation(StorageLocation.EXTERNAL_OBB);
        // Closing first means the read below must open the archive again rather than reuse an open
        // one.
        ExpansionFiles.closeExpansionFile(app);
        assertTrue(AppUtil.readAll(ExpansionFiles.getInputStream(app, "Finder/Scenes/case2/scene_case2.json")).contains("ipad_maps"));
    }
}
