/*
 * Tests the driver-certificate path of the SDK. Download, update, query, list and delete requests
 * arrive as 0x8F frames wrapped in 0xB8 by the base-class helpers. The tests then check four
 * things: the events posted to the app, the 0xB7 replies the SDK sends back, the rows in the
 * certificate database, and the photo files under FileManager.CERTI_Dir. Before every test,
 * initCertificates points the certificate and ad folders at a fresh temporary folder. Some tests
 * skip frames and work directly on the DAO, the DB manager's batch handler, the content providers
 * or a hand-built older database file.
 */
package com.selreza.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;

import com.selreza.sdk.certificate.DataBase;
import com.selreza.sdk.certificate.PndDBDefine;
import com.selreza.sdk.certificate.dao.DriverLisenceDao;
import com.selreza.sdk.certificate.db.BaseDBManager;
import com.selreza.sdk.certificate.db.DriverLisenceDBManager;
import com.selreza.sdk.certificate.util.FileManager;
import com.selreza.sdk.entity.DriverInfo;
import com.selreza.sdk.event.EventCer8F03;
import com.selreza.sdk.event.EventDelCertificate;
import com.selreza.sdk.event.EventDownLoadProgress;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

/**
 * Driver certificates over the 0xB8 channel, kept in the database and as photo files.
 */
public class CertificateTest extends TerminalTestCase {
	/**
	 * Payload appended to every built certificate; tests compare saved photo files with it byte
	 * for byte. Only the last of its four length bytes carries PHOTO.length, so it must stay under
	 * 256 bytes.
	 */
	private static final byte[] PHOTO = "photo bytes of the driver, forty long..".getBytes();

	/**
	 * JUnit creates a new empty folder for each test and deletes it afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void initCertificates() {
		// Runs before every test, after the base class has started the SDK. As
		// initCreatesFoldersAndDatabase shows, it creates the "certificate" and "ads" subfolders
		// and makes the DAO available.
		sdk.initCertificateAD(app, folder.getRoot().getPath());
	}

	/** A certificate in the layout of version 0, with its checksum. */
	private static byte[] certificate(String code, String name, String certificateNo) {
		// Each field is zero-padded or cut to its width by field(). The four zero bytes after the
		// 9-byte header are indexes 9 to 12, and the checksum goes into 11 and 12. The widths add
		// up to 354 bytes before the photo, so with PHOTO the certificate is 393 bytes, which
		// download() splits into 200 and 193.
		byte[] content = concat(field("CERTHEAD0", 9), new byte[4], field(name, 32), field("M", 4), field(code, 16),
				field(certificateNo, 24), field("2020-01-01", 20), field("2030-01-01", 20), field("ID1", 20),
				field("CAR1", 20), field("Taxi Co", 32), field("Org", 32), field("12345", 16), bytes(3),
				field("Driver", 32), new byte[32], new byte[32], field("jpg", 4), bytes(0, 0, 0, PHOTO.length), PHOTO);
		// The sum covers unsigned bytes from index 13, the name field, to the end; & 0xff stops
		// bytes at or above 0x80 from counting as negative. The two casts keep only the low 16
		// bits, big-endian, so a sum of 70000 would be stored as 4464.
		int sum = 0;
		for (int i = 13; i < content.length; i++) {
			sum += content[i] & 0xff;
		}
		content[11] = (byte) (sum >> 8);
		content[12] = (byte) sum;
		return content;
	}

	/**
	 * Sends the certificate as packet 1 of 2 (bytes 0 to 199) and packet 2 of 2 (the rest). Each
	 * piece's length travels in two bytes, so a piece must be shorter than 65536 bytes.
	 */
	private void download(String mediaId, int session, int needRsp, byte[] content) {
		deliverPacket(0x02, mediaId, session, 2, 1, needRsp, Arrays.copyOfRange(content, 0, 200));
		deliverPacket(0x02, mediaId, session, 2, 2, needRsp, Arrays.copyOfRange(content, 200, content.length));
	}

	/**
	 * Writes a row directly through the DAO, with no frames and no photo file, so query, list,
	 * lookup and upgrade tests start from known rows. The time string is what
	 * queryAnswersWithTheStoredDriver later reads back as the numbers 24, 5, 6, 7, 8, 9.
	 */
	private void store(String code, String name, String certificateNo) throws Exception {
		DataBase.getDriverLisenceDB().insertCertificateData("CERTHEAD0", 1, "", name, "M", code, certificateNo,
				"2020-01-01", "2030-01-01", "ID1", "CAR1", "Taxi Co", "Org", "12345", 3, "Driver", "",
				"2024-05-06 07:08:09", "jpg", code, 0, 0);
	}

	@Test
	public void initCreatesFoldersAndDatabase() {
		assertTrue(new File(folder.getRoot(), "certificate").isDirectory());
		assertTrue(new File(folder.getRoot(), "ads").isDirectory());
		// Directory paths end with a separator, so a file name can be appended to them directly.
		assertTrue(FileManager.CERTI_Dir.endsWith(File.separator));
		assertNotNull(DataBase.getDriverLisenceDB());

		// With a null folder the SDK falls back to the app's files directory, so ADS_Dir becomes
		// filesDir/ads plus a separator.
		sdk.initCertificateAD(app, null);
		assertEquals(new File(app.getFilesDir(), "ads").getPath() + File.separator, FileManager.ADS_Dir);
	}

	@Test
	public void streamedDownloadIsStored() throws Exception {
		byte[] content = certificate("44030012", "Zhang San", "C4403");
		// needRsp 0 asks for no reply per packet. Packet 1 of 2 yields progress 50 with result 0,
		// and result 0 means the download is still running.
		deliverPacket(0x02, "CERT0001", 11, 2, 1, 0, Arrays.copyOfRange(content, 0, 200));
		EventDownLoadProgress progress = events.await(EventDownLoadProgress.class);
		assertEquals(0, progress.getResult());
		assertEquals(50, progress.getProgress());
		assertEquals("CERT0001", progress.getMediaId());
		// Packet 1 is sent a second time; the download still completes, so a repeated packet does
		// not break reassembly.
		deliverPacket(0x02, "CERT0001", 11, 2, 1, 0, Arrays.copyOfRange(content, 0, 200));
		deliverPacket(0x02, "CERT0001", 11, 2, 2, 0, Arrays.copyOfRange(content, 200, content.length));

		// Result 1 marks a completed download.
		assertEquals(1, awaitDownloadResult().getResult());
		DriverInfo driver = DataBase.getDriverLisenceDB().FetchCertificateFromDBTo("44030012");
		assertEquals("Zhang San", driver.getDriverName());
		assertEquals("C4403", driver.getDriverVehCertificate());
		assertEquals("Taxi Co", driver.getDriverCompany());
		// The photo is saved under the driver code, with the file extension taken from the
		// certificate.
		assertArrayEquals(PHOTO, Files.readAllBytes(new File(FileManager.CERTI_Dir, "44030012.jpg").toPath()));
		// With needRsp 0 the first 0x82 reply is the final one, and its byte 27 holds 0 for
		// success.
		assertEquals(0, awaitReply(0x82, 1)[27]);
	}

	@Test
	public void oneByOneDownloadAcknowledgesEachPacketButTheLast() throws Exception {
		// With needRsp 1, packet 1 gets its own 0x82 reply with its packet number at byte 26. The
		// reply to packet 2 carries 2 at byte 26 and the overall result at byte 27.
		download("CERT0002", 12, 1, certificate("44030013", "Li Si", "C4404"));
		assertEquals(1, awaitDownloadResult().getResult());
		byte[] ack = awaitReply(0x82, 1);
		byte[] done = awaitReply(0x82, 2);
		assertEquals(1, ack[26]);
		assertEquals(2, done[26]);
		assertEquals(0, done[27]);
	}

	@Test
	public void packetPastTheTotalIsRefused() throws Exception {
		// Packet 3 of a 2-packet download is answered with code 3 at byte 27 and is not stored.
		deliverPacket(0x02, "CERT0003", 13, 2, 3, 0, new byte[10]);
		assertEquals(3, awaitReply(0x82, 1)[27]);
	}

	private void requestUpdate(String fileLabel) {
		// Sub-command 0x01 carries the driver code (14 bytes), two zero bytes, the certificate
		// number (24 bytes) and the file label (24 bytes). The answer appears at byte 49 of the
		// 0x81 reply.
		deliverWrapped(frame(0x8F, concat(bytes(0x01), field("44030012", 14), new byte[2], field("C4403", 24),
				field(fileLabel, 24))));
	}

	@Test
	public void updateRequestAnswersByFileLabelAndResultIsPosted() throws Exception {
		// A label that fills all 24 bytes of its field.
		String label = "FL0001FL0001FL0001FL0001";
		requestUpdate(label);
		assertEquals(0, awaitReply(0x81, 1)[49]);
		// The same label asked for again before any download is answered with 3 instead of 0.
		requestUpdate(label);
		assertEquals(3, awaitReply(0x81, 2)[49]);

		download("CERT0004", 14, 0, certificate("44030012", "Zhang San", "C4403"));
		awaitDownloadResult();
		// The download that follows is stored under the pending request's label, not under its
		// media ID CERT0004, and the next request for that label is answered with 1.
		assertTrue(DataBase.getDriverLisenceDB().filecodeisExist(label));
		requestUpdate(label);
		assertEquals(1, awaitReply(0x81, 3)[49]);

		// Sub-command 0x03, with a trailing result byte of 0, is not answered; it is passed to the
		// app as EventCer8F03.
		deliverWrapped(frame(0x8F, concat(bytes(0x03), field("44030012", 14), new byte[2], field("C4403", 24),
				field(label, 24), bytes(0))));
		EventCer8F03 result = events.await(EventCer8F03.class);
		assertEquals(0, result.getResult());
		assertEquals("44030012", result.getDriverCode());
	}

	@Test
	public void queryAnswersWithTheStoredDriver() throws Exception {
		store("44030012", "Zhang San", "C4403");
		// Sub-command 0x04 asks for one driver by a 14-byte code.
		deliverWrapped(frame(0x8F, concat(bytes(0x04), field("44030012", 14))));
		byte[] reply = awaitReply(0x84, 1);
		// Byte 23 is 0 when the driver is found. Name and certificate number follow as
		// length-prefixed text: 9 then "Zhang San" at 38 to 47, and 5 then "C4403" at 48 to 53.
		assertEquals(0, reply[23]);
		assertEquals(9, reply[38]);
		assertEquals("Zhang San", new String(reply, 39, 9));
		assertEquals(5, reply[48]);
		assertEquals("C4403", new String(reply, 49, 5));
		assertArrayEquals(bytes(24, 5, 6, 7, 8, 9), Arrays.copyOfRange(reply, 56, 62));

		// An unknown code gives 1 at byte 23 and a short inner frame, whose length byte (frame
		// byte 6) is 17.
		deliverWrapped(frame(0x8F, concat(bytes(0x04), field("99999999", 14))));
		reply = awaitReply(0x84, 2);
		assertEquals(1, reply[23]);
		assertEquals(17, reply[6]);
	}

	@Test
	public void listAnswersWithStoredCodesAndDeleteIsPosted() throws Exception {
		// With nothing stored, the 0x0D list request gets a count of 0. Bytes 5 to 13 are the
		// entire inner frame, including its XOR byte.
		deliverWrapped(frame(0x8F, bytes(0x0D)));
		assertArrayEquals(withXor(bytes(0xAA, 0x06, 0x8F, 0x8D, 0, 0, 1, 0)),
				Arrays.copyOfRange(awaitReply(0x8D, 1), 5, 14));

		store("44030012", "Zhang San", "C4403");
		store("44030013", "Li Si", "C4404");
		deliverWrapped(frame(0x8F, bytes(0x0D)));
		byte[] list = awaitReply(0x8D, 2);
		// The count is at byte 10, and the codes follow from byte 13 as 14-byte fields, in the
		// order they were stored.
		assertEquals(2, list[10]);
		assertArrayEquals(concat(field("44030012", 14), field("44030013", 14)), Arrays.copyOfRange(list, 13, 41));

		// Sub-command 0x0C with a count of 1 and a 14-byte media ID is posted as
		// EventDelCertificate.
		deliverWrapped(frame(0x8F, concat(bytes(0x0C, 1), field("CERT0001", 14))));
		EventDelCertificate delete = events.await(EventDelCertificate.class);
		assertEquals(1, delete.getNum());
		assertEquals("CERT0001", delete.getMediaID());
	}

	private void write(File dir, String name, byte[] content) throws Exception {
		Files.write(new File(dir, name).toPath(), content);
	}

	private static byte[] ini(String code, String name, String photo) throws Exception {
		// Builds a GBK import file with CRLF lines. The Drivercode line is left out when code is
		// null, and ServiceLevel and PhotoName sit under a [section] header.
		return ((code == null ? "" : "Drivercode=" + code + "\r\n") + "DriverName=" + name
				+ "\r\nCertificateNo=C1\r\n[section]\r\nServiceLevel=4\r\nPhotoName=" + photo + "\r\n").getBytes("GBK");
	}

	@Test
	public void importStoresDriversAndPhotosOnce() throws Exception {
		File source = folder.newFolder("import");
		// PhotoName is given in capitals, while the photo file on disk is a lowercase .png.
		write(source, "zhang.ini", ini("44030012", "张三", "ZHANG"));
		write(source, "zhang.png", PHOTO);
		write(source, "li.ini", ini("44030013", "李四", "li"));
		write(source, "li.jpg", PHOTO);
		// This file has no Drivercode, so it adds no row; the count below stays at 2.
		write(source, "nobody.ini", ini(null, "无名", "nobody"));

		sdk.copyCeritificateFolderToDB(source.getPath() + File.separator);
		// The second import of the same folder adds no duplicate rows.
		sdk.copyCeritificateFolderToDB(source.getPath() + File.separator);

		DriverLisenceDao dao = DataBase.getDriverLisenceDB();
		assertEquals(2, dao.GetCertificateList().size());
		DriverInfo zhang = dao.FetchCertificateFromDBTo("44030012");
		assertEquals("张三", zhang.getDriverName());
		assertEquals(4, zhang.getDriverServiceLevel());
		// The photo name is stored in lowercase, and the .png is copied into CERTI_Dir as
		// zhang.jpg with the same bytes.
		assertEquals("zhang", zhang.getDriverPhotoName());
		assertArrayEquals(PHOTO, Files.readAllBytes(new File(FileManager.CERTI_Dir, "zhang.jpg").toPath()));
		assertTrue(new File(FileManager.CERTI_Dir, "li.jpg").isFile());
	}

	@Test
	public void importedDriverCanBeQueried() throws Exception {
		File source = folder.newFolder("import");
		write(source, "zhao.ini", ini("31020001", "Zhao", "zhao"));
		sdk.copyCeritificateFolderToDB(source.getPath() + File.separator);

		deliverWrapped(frame(0x8F, concat(bytes(0x04), field("31020001", 14))));
		byte[] reply = awaitReply(0x84, 1);
		assertEquals(0, reply[23]);
		// The name length is read from byte 38 of the reply and not assumed.
		assertEquals("Zhao", new String(reply, 39, reply[38]));
	}

	@Test
	public void lookupsByCodeSuffixNameAndFingerprint() throws Exception {
		DriverLisenceDao dao = DataBase.getDriverLisenceDB();
		store("44030012", "Zhang San", "C4403");
		store("44030013", "Li Si", "C4404");

		// A code with leading zeros still finds the stored driver 44030013.
		assertEquals("Li Si", dao.FetchCertificateFromDBTo("0044030013").getDriverName());
		DriverInfo byName = new DriverInfo();
		byName.setDriverCode("77");
		byName.setDriverName("Zhang San");
		// The code "77" matches no row, so the name finds Zhang San here and the certificate
		// number finds Li Si below.
		assertEquals("44030012", dao.queryLisenseDBOneRecord(byName).getDriverCode());
		DriverInfo byCertificateNo = new DriverInfo();
		byCertificateNo.setDriverCode("77");
		byCertificateNo.setDriverVehCertificate("C4404");
		assertEquals("44030013", dao.queryLisenseDBOneRecord(byCertificateNo).getDriverCode());

		// Stores finger ID 7 against the driver fetched by code; the driver can then be looked up
		// by that finger ID.
		assertTrue(dao.insertFingerData(dao.FetchCertificateFromDBTo("44030013"), 7, bytes(1, 2, 3)));
		assertTrue(dao.ExistbyFingerId(7));
		assertFalse(dao.ExistbyFingerId(8));
		assertEquals("Li Si", dao.getDriverInfoByFingerID(7).getDriverName());

		dao.UpdateZhengBan(1, "44030012");
		assertEquals(1, dao.FetchCertificateFromDBTo("44030012").getZhengban());
		dao.DeleteCertificateFromDB("44030012");
		assertNull(dao.FetchCertificateFromDBTo("44030012"));
		dao.ClearCertificateInfo();
		assertTrue(dao.GetCertificateList().isEmpty());
	}

	@Test
	public void equalInsertsAtOnceAreEachAnsweredWithTheirOwnRow() throws Exception {
		// Both callers insert the same code and finger ID. The posted Runnable keeps the manager's
		// batch thread busy, so the two inserts queue up until countDown releases it.
		final BaseDBManager manager = DriverLisenceDBManager.getInstance(app);
		// Holds the writing thread until both callers have sent their insert.
		final CountDownLatch callersWaiting = new CountDownLatch(1);
		Handler writingThread = manager.mBatchProcessingHandler;
		writingThread.post(new Runnable() {
			@Override
			public void run() {
				try {
					callersWaiting.await();
				} catch (InterruptedException e) {
					throw new AssertionError(e);
				}
			}
		});
		final int[] rows = new int[2];
		Thread[] callers = new Thread[2];
		for (int i = 0; i < callers.length; i++) {
			final int n = i;
			callers[i] = new Thread() {
				@Override
				public void run() {
					ContentValues values = new ContentValues();
					values.put("Drivercode", "44030013");
					values.put("FingerID", 7);
					rows[n] = manager.insert(PndDBDefine.DriverLisenceUri.FINGER_URI, values);
				}
			};
			callers[i].start();
		}
		// The pause lets both callers reach insert while the batch thread is held; only timing,
		// not a signal, makes sure both are waiting.
		Thread.sleep(300);
		callersWaiting.countDown();
		for (Thread caller : callers) {
			caller.join();
		}
		// Each caller must get a positive row ID of its own, different from the other's.
		assertTrue(rows[0] > 0);
		assertTrue(rows[1] > 0);
		assertNotEquals(rows[0], rows[1]);
	}

	@Test
	public void aBatchWithAFailedOperationThrowsInEachProvider() throws Exception {
		Uri[] tables = { PndDBDefine.DriverLisenceUri.DRIVER_LISENCE_URI, PndDBDefine.AdsUri.ADS_URI,
				PndDBDefine.AdsDownloadUri.ADS_DOWNLOAD_URI };
		// The expected count of 1 makes the delete fail unless exactly one row with ID 1 goes.
		// Each of the three providers must report that as OperationApplicationException, and a
		// normal return fails the test.
		for (Uri table : tables) {
			ArrayList<ContentProviderOperation> batch = new ArrayList<ContentProviderOperation>();
			batch.add(ContentProviderOperation.newDelete(table).withSelection("ID = ?", new String[] { "1" })
					.withExpectedCount(1).build());
			try {
				app.getContentResolver().applyBatch(table.getAuthority(), batch);
				fail("no exception from " + table);
			} catch (OperationApplicationException expected) {
			}
		}
	}

	@Test
	public void upgradeFromAnOlderVersionRebuildsCertificatesAndKeepsFingerprints() throws Exception {
		File path = app.getDatabasePath("Ceritificate_DB");
		path.getParentFile().mkdirs();
		// Creates the database file at version 31, with a bare certificate table and one finger
		// row for 44030012 with finger ID 7. The SDK's first open, through store(), then runs its
		// upgrade.
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(path, null);
		old.execSQL("CREATE TABLE tb_Certificate_record (ID INTEGER PRIMARY KEY AUTOINCREMENT, Drivercode VARCHAR(255))");
		old.execSQL("CREATE TABLE tb_finger_record (ID INTEGER PRIMARY KEY AUTOINCREMENT, Drivercode VARCHAR(255) NOT NULL,"
				+ " FingerID INTEGER NOT NULL, FingerData VARBINARY)");
		old.execSQL("INSERT INTO tb_finger_record (Drivercode, FingerID) VALUES ('44030012', 7)");
		old.setVersion(31);
		old.close();

		store("44030012", "Zhang San", "C4403");
		DriverLisenceDao dao = DataBase.getDriverLisenceDB();
		// After the upgrade the certificate table takes a full row, and the old finger row still
		// links finger 7 to that driver.
		assertEquals("Zhang San", dao.FetchCertificateFromDBTo("44030012").getDriverName());
		assertEquals("Zhang San", dao.getDriverInfoByFingerID(7).getDriverName());
	}
}
