/*
 * Checks two things about remote images. They are fetched through a Python transcoder process and
 * written to a file cache on MicroEmulator's JSR-75 file system, then read back from it. Files
 * older than the cache lifetime are removed at start. Setup builds a 12×8 PNG and serves it from
 * an in-process HTTP server that counts fetches. It then starts the transcoder on a free port,
 * seeds the cache folder with one expired file and one fresh file, and starts the MIDlet with
 * transcoder and cache-control JAD lines. The tests share the fetch counter and the cache folder.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.MidletHarness.*;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * Remote images through the stand-in transcoder stubs/transcoder.py, kept by FileCache on
 * MicroEmulator's JSR-75 file system.
 */
public class ImageCacheTest {
	private static HttpServer images;
	private static Process transcoder;
	/**
	 * Incremented on the HTTP server's thread and read on the test thread; it is never reset, so
	 * the checks use running totals.
	 */
	private static final AtomicInteger fetches = new AtomicInteger();
	private static byte[] png;
	private static String src;
	/** MicroEmulator's file-system root is ~/.microemulator/filesystem, with the roots c/ and e/. */
	private static final File cacheDir = new File("target/jsr75-home/.microemulator/filesystem/c/photos/mathscardgcse");
	/**
	 * Seed files: one aged past the cache lifetime and one within it.
	 */
	private static final File expired = new File(cacheDir, "expired"), fresh = new File(cacheDir, "fresh");

	@BeforeClass
	public static void startServersAndMidlet() throws Exception {
		BufferedImage picture = new BufferedImage(12, 8, BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(picture, "png", bytes);
		png = bytes.toByteArray();
		images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		images.createContext("/", exchange -> {
			fetches.incrementAndGet();
			exchange.getResponseHeaders().add("Content-Type", "image/png");
			exchange.sendResponseHeaders(200, png.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(png);
			}
		});
		images.start();
		src = "http://127.0.0.1:" + images.getAddress().getPort() + "/pic.png";
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		transcoder = new ProcessBuilder("python3", "stubs/transcoder.py", String.valueOf(port)).redirectErrorStream(true).start();
		new BufferedReader(new InputStreamReader(transcoder.getInputStream())).readLine(); // "transcoder stand-in on port ..."

		// Removes files from earlier runs, so mkdirs must create the folder and only the two seeds
		// exist when the MIDlet starts.
		deleteTree(new File("target/jsr75-home"));
		assertTrue(cacheDir.mkdirs());
		Files.write(expired.toPath(), png);
		Files.write(fresh.toPath(), png);
		// 3601000 ms is one second past the 3600 s given as CM-Cache-Control, so this seed counts
		// as expired at start.
		assertTrue(expired.setLastModified(System.currentTimeMillis() - 3601000L));
		// Set before start so MicroEmulator's file system lives under target and the photos
		// directory maps to its c root, where cacheDir sits.
		System.setProperty("user.home", new File("target/jsr75-home").getAbsolutePath());
		System.setProperty("fileconn.dir.photos", "file:///c/photos/");
		start("CM-Transcoder-URL: http://127.0.0.1:" + port + "/t?", "CM-Cache-Control: 3600");
	}

	@AfterClass
	public static void stopServers() {
		transcoder.destroy();
		images.stop(0);
	}

	private static void deleteTree(File file) {
		File[] children = file.listFiles();
		// Children are deleted first so each directory is empty when its own delete runs;
		// listFiles gives null for a plain file, which ends the recursion.
		for (int i = 0; children != null && i < children.length; i++)
			deleteTree(children[i]);
		file.delete();
	}

	/** Adds an img with that src to the Home screen; its onload tells when it is drawn. */
	private static void showImage() throws Exception {
		ServicesTest.Recorder onload = new ServicesTest.Recorder();
		// Builds and attaches the img through the page's own script objects under paintLock, the
		// lock the harness takes for script work.
		synchronized (BrowserScreen.paintLock) {
			Vector<ScriptValue> tag = new Vector<>();
			tag.addElement(new ScriptValue(global(), "img"));
			ScriptValue img = value("document").toObject().getStyle("createElement").call(tag);
			img.toObject().getProperty("onload").assign(onload.function());
			img.toObject().getProperty("src").assign(new ScriptValue(global(), src));
			Vector<ScriptValue> child = new Vector<>();
			child.addElement(img);
			call("$", "CMUIHome").toObject().getStyle("appendChild").call(child);
		}
		waitFor("the image drawn on the page", () -> {
			// the headless device paints only when asked: lay out and draw a frame, as the phone would
			canvas().layoutContent();
			paint();
			return onload.calls.size() > 0;
		});
	}

	private static File[] cacheFiles() {
		// Leaves out the fresh seed, so any file left was written by the cache.
		return cacheDir.listFiles((dir, name) -> !name.equals("fresh"));
	}

	@Test
	public void startPurgesOnlyExpiredCacheFiles() {
		// The purge at start removed only the expired seed.
		assertFalse(expired.exists());
		assertTrue(fresh.exists());
	}

	@Test
	public void remoteImageComesThroughTheTranscoderAndIsThenReadFromTheCache() throws Exception {
		showImage();
		// The first show makes one fetch; the cache file is waited for separately, since it can
		// appear after the image is drawn.
		assertEquals(1, fetches.get());
		waitFor("the cache file", () -> cacheFiles().length == 1);
		File cached = cacheFiles()[0];
		assertArrayEquals(png, Files.readAllBytes(cached.toPath()));
		// A second show within the lifetime is served from the cache, so the count stays at 1.
		showImage();
		assertEquals(1, fetches.get());
		// Aging the cached file past 3600 s makes the next show fetch again, which brings the
		// count to 2.
		assertTrue(cached.setLastModified(System.currentTimeMillis() - 3601000L));
		showImage();
		assertEquals(2, fetches.get());
	}
}
