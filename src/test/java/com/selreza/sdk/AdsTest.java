/*
 * Drives the ad features through the TerminalTestCase helpers. Each test delivers frames as if
 * from the terminal, awaits posted events and reply frames, and checks records through DataBase
 * and image files under FileManager.ADS_Dir. Downloads are built from a 152-byte header followed
 * by image bytes, sliced into numbered packets of one session. store() seeds a record and image
 * directly for the list and delete cases. A fresh temporary folder is the file base for each test.
 */
package com.selreza.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selreza.sdk.certificate.DataBase;
import com.selreza.sdk.certificate.util.FileManager;
import com.selreza.sdk.certificate.util.SaveADFile;
import com.selreza.sdk.event.EventDelAds;
import com.selreza.sdk.event.EventDownLoadProgress;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Ads over the 0xB8 channel: records, download cache and image files.
 */
public class AdsTest extends TerminalTestCase {
	/**
	 * 52 bytes long; its length fills the header's last field.
	 */
	private static final byte[] IMAGE = "the ad image, split over two packets of the download".getBytes();

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void initAds() {
		// Runs before each test with that test's own temporary folder as the file base.
		sdk.initCertificateAD(app, folder.getRoot().getPath());
	}

	/** The 152-byte header that the first packet of an ad starts with. */
	private static byte[] header(String number) {
		// The field widths 9+4+32+24+20+20+1+2+1+31+4+4 add up to 152. The name, number, dates,
		// play mode 1, last time 10, version 2 and type match what store() inserts.
		return concat(field("ADHEAD001", 9), new byte[4], field("Spring sale", 32), field(number, 24),
				field("2024-05-06", 20), field("2024-06-06", 20), bytes(1), bytes(0, 10), bytes(2), new byte[31],
				field("jpg", 4), bytes(0, 0, 0, IMAGE.length));
	}

	private File image(String number) {
		// Images are looked up as the media number plus ".jpg" in the ad directory.
		return new File(FileManager.ADS_Dir, number + ".jpg");
	}

	private void store(String number) throws Exception {
		// Writes a record and an image file directly, without the packet path.
		DataBase.getmAdCertificateDB().insertData("ADHEAD001", (byte) 0, (byte) 0, "Spring sale", number,
				"2024-05-06", "2024-06-06", (byte) 1, 10, (byte) 2, "", "jpg", IMAGE.length);
		Files.write(image(number).toPath(), IMAGE);
	}

	@Test
	public void streamedDownloadIsStoredAndItsCacheCleared() throws Exception {
		// Session 21 has two packets: the first carries the header plus the first 20 image bytes,
		// the second the remaining 32.
		deliverPacket(0x06, "AD0001", 21, 2, 1, 0, concat(header("AD0001"), Arrays.copyOfRange(IMAGE, 0, 20)));
		deliverPacket(0x06, "AD0001", 21, 2, 2, 0, Arrays.copyOfRange(IMAGE, 20, IMAGE.length));

		EventDownLoadProgress progress = events.await(EventDownLoadProgress.class);
		assertEquals(0, progress.getResult());
		assertEquals(1, progress.getType());
		// One packet of two received gives 50.
		assertEquals(50, progress.getProgress());
		// The next progress event has result 1, the success value.
		assertEquals(1, events.await(EventDownLoadProgress.class).getResult());
		assertTrue(DataBase.getmAdCertificateDB().getOneAds("AD0001"));
		assertArrayEquals(IMAGE, Files.readAllBytes(image("AD0001").toPath()));
		// The cache is cleared after the done event is posted.
		long end = System.currentTimeMillis() + 10000;
		// The clear is not waited on by the code under test, so this polls every 10 ms for up to
		// ten seconds instead of asserting at once.
		while (DataBase.getmADCacheDB().getDataSize("AD0001") != 0 && System.currentTimeMillis() < end) {
			Thread.sleep(10);
		}
		assertEquals(0, DataBase.getmADCacheDB().getDataSize("AD0001"));
		// The 0x86 reply's byte 27 is 0 once the download is complete.
		assertEquals(0, awaitReply(0x86, 1)[27]);

		// A finished session is not started again.
		deliverPacket(0x06, "AD0001", 21, 2, 1, 0, header("AD0001"));
		// Only the absence of any progress event is checked, not the database.
		events.assertNone(EventDownLoadProgress.class);
	}

	/** Header and image in packets of the given size, streamed in one session. */
	private void downloadInPackets(String number, int session, byte[] image, int size) {
		byte[] content = concat(header(number), image);
		// Ceiling division: the 152-byte header plus 52 image bytes is 204 bytes, which makes 4
		// packets of 64 with 12 bytes in the last.
		int total = (content.length + size - 1) / size;
		for (int i = 0; i < total; i++) {
			// Packet numbers start at 1, and Math.min cuts the last slice short.
			deliverPacket(0x06, number, session, total, i + 1, 0,
					Arrays.copyOfRange(content, i * size, Math.min(content.length, (i + 1) * size)));
		}
	}

	@Test
	public void headerSplitOverSmallPacketsIsJoinedAndTheImageFollowsIt() throws Exception {
		// With 64-byte packets the header spans three packets and the image starts inside the
		// third.
		downloadInPackets("AD0004", 24, IMAGE, 64);
		assertEquals(1, awaitDownloadResult().getResult());
		assertArrayEquals(IMAGE, Files.readAllBytes(image("AD0004").toPath()));

		// More than the 500 packets that are merged at once.
		byte[] large = new byte[400];
		for (int i = 0; i < large.length; i++) {
			// Each byte is its index wrapped to a byte, so a misplaced or dropped byte fails the
			// array compare.
			large[i] = (byte) i;
		}
		// One byte per packet gives 152 + 400 = 552 packets in session 25.
		downloadInPackets("AD0005", 25, large, 1);
		assertEquals(1, awaitDownloadResult().getResult());
		assertTrue(DataBase.getmAdCertificateDB().getOneAds("AD0005"));
		assertArrayEquals(large, Files.readAllBytes(image("AD0005").toPath()));
	}

	@Test
	public void packetPastTheTotalIsRefusedAndNotCounted() throws Exception {
		byte[] content = concat(header("AD0003"), IMAGE);
		// Packet 1 is exactly the 152 header bytes. Packet 4 is beyond the total of 3 and carries
		// 10 zero bytes.
		deliverPacket(0x06, "AD0003", 23, 3, 1, 0, Arrays.copyOfRange(content, 0, 152));
		deliverPacket(0x06, "AD0003", 23, 3, 4, 0, new byte[10]);
		// Packet 2 holds image bytes 0 to 27, and packet 3 holds the remaining 24.
		deliverPacket(0x06, "AD0003", 23, 3, 2, 0, Arrays.copyOfRange(content, 152, 180));
		// After packets 1, 4 and 2, byte 27 of the reply must equal 3.
		assertEquals(3, awaitReply(0x86, 1)[27]);
		// The last in-range packet completes the download, although a refused packet came before
		// it.
		deliverPacket(0x06, "AD0003", 23, 3, 3, 0, Arrays.copyOfRange(content, 180, content.length));
		assertEquals(1, awaitDownloadResult().getResult());
		assertArrayEquals(IMAGE, Files.readAllBytes(image("AD0003").toPath()));
	}

	@Test
	public void listAnswersWithStoredNumbers() throws Exception {
		// Sub-command 0x08 of command 0x8F with nothing stored; the expected reply slice is a
		// fixed frame with its XOR byte added by withXor.
		deliverWrapped(frame(0x8F, bytes(0x08)));
		assertArrayEquals(withXor(bytes(0xAA, 0x06, 0x8F, 0x88, 0, 0, 1, 0)),
				Arrays.copyOfRange(awaitReply(0x88, 1), 5, 14));

		store("AD0001");
		store("AD0002");
		deliverWrapped(frame(0x8F, bytes(0x08)));
		// The list is asked for again after two records are stored.
		byte[] list = awaitReply(0x88, 2);
		// Byte 10 equals the number of stored ads, 2.
		assertEquals(2, list[10]);
		// The numbers start at byte 13, each padded to 14 bytes by field(), in the order they were
		// stored here.
		assertArrayEquals(concat(field("AD0001", 14), field("AD0002", 14)), Arrays.copyOfRange(list, 13, 41));
	}

	@Test
	public void deleteIsPostedAndRemovesRecordAndImage() throws Exception {
		// Sub-command 0x07 with count 1 and the media number padded to 14 bytes.
		deliverWrapped(frame(0x8F, concat(bytes(0x07, 1), field("AD0001", 14))));
		EventDelAds delete = events.await(EventDelAds.class);
		assertEquals(1, delete.getNum());
		// The posted id compares equal to the unpadded number.
		assertEquals("AD0001", delete.getMediaID());

		// Records are seeded only after the event check, and deletion is driven directly through
		// SaveADFile.
		store("AD0001");
		store("AD0002");
		// Deleting one ad removes both its database record and its image.
		new SaveADFile("AD0001").DeleteAdsFile();
		assertFalse(DataBase.getmAdCertificateDB().getOneAds("AD0001"));
		assertFalse(image("AD0001").exists());

		// Removes the image files but leaves the database record.
		assertTrue(new SaveADFile("AD0002").DeleteAllAdsFile());
		assertFalse(image("AD0002").exists());
		assertTrue(DataBase.getmAdCertificateDB().getOneAds("AD0002"));
	}
}
