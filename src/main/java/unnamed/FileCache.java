package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

/**
 * Реализует функциональность кэша файлового хранилища. Есть возможность установить подпапку,
 * с которой в дальнейшем можно работать. Работает с TTL: после отведенного времени файлы
 * в папке считаются протухшими и могут быть удалены.
 * 
 */
public final class FileCache {

	/**
	 * Время, принимаемое за 0 (точку начала системы).
	 */
	private static long startTime = 0;
	/**
	 * Default base for every path. Paths are built by plain concatenation, so baseUrl must end
	 * with a slash.
	 */
	private static String rootUrl = "file:///";

	/**
	 * Created lazily on first getInstance call. The public constructor still allows separate
	 * caches.
	 */
	private static FileCache instance = null;

	/**
	 * Подпапка хранилища, в которой происходит работа с кэшем.
	 */
	private String subDirectory = null;
	/**
	 * Названиек базовой папки хранилища. Всегда в параметры передается как абсолютный путь
	 * до папки.
	 */
	private String baseUrl = rootUrl;
	/**
	 * Время "протухания" файлов в кэше
	 */
	private long maxAgeMillis = 0;
	/**
	 * Cleared by isAvailable when the file API is missing. setEnabled(true) lets the next
	 * isAvailable call check again.
	 */
	private boolean enabled = true;
	/** Словарь для MimeType => Расширение.
	 */
	private Hashtable mimeExtensions = new Hashtable(); 
	
	public static FileCache getInstance() {
		if (instance == null) {
			instance = new FileCache();
		}
		return instance;
	}
	
	/**
	 * Only these four MIME types give saveFile an extension. Any other type yields a file name
	 * with no extension.
	 */
	public FileCache() {
		mimeExtensions.put("application/pdf", "pdf");
		mimeExtensions.put("image/png", "png");
		mimeExtensions.put("text/html", "html");
		mimeExtensions.put("text/plain", "txt");
	}

	/**
	 * Устанавливает подпапку, с которой будет производиться работа с
	 * хранилищем. Папка и путь до нее при необходимости создается 
	 * автоматически.
	 * @see #getDirectory()
	 * @param path путь к подпапке (относительно baseUrl)
	 */
	public final void setSubDirectory(String path) {
		// A null or empty path keeps the previous subdirectory.
		if (path == null || path.equals("")) {
			return; // TODO: а как быть, если мы хотим сбросить что-то в корень?
		}
		// The trailing slash lets resolvePath and getDirectory append a file name directly, e.g.
		// "cache" becomes baseUrl + "cache/".
		subDirectory = path + "/";
		
		// Заодно создаем ее
		String directory = baseUrl + subDirectory;
		makeDirectory(directory);
	}
	
	/**
	 * Возвращает путь к текущей рабочей поддиректории.
	 * @see #setSubDirectory(String)
	 * @return путь к папке (с завершающим слешем)
	 */
	public final String getDirectory() {
		return subDirectory == null ? baseUrl : baseUrl + subDirectory;
	}
	
	/** Очищает в рабочей папке хранилища все файлы */
	public final void clearFiles() {
		// Deletes every entry regardless of age. deleteFile throws on any failure, so one failing
		// entry stops the loop.
		Enumeration files;
		if ((files = listFiles()) != null) {
			while (files.hasMoreElements()) {
				String fileName = (String)files.nextElement();
				String url = baseUrl + subDirectory + fileName;
				deleteFile(url);
			}
		}
	}
	
	public final void setEnabled(boolean value) {
		this.enabled = value;
	}
	
	/** Возвращает true если файловая система вызовы поддерживаются и кэширование не запрещено */
	public final boolean isAvailable() {
		// The check result is stored in enabled, so after a miss later calls return false without
		// reading the property again.
		if (!enabled) return enabled;
		if (!isFileApiSupported()) {
			enabled = false;
		}
		return enabled;
	}
	
	/**
	 * Only creates the new base folder. A subdirectory set earlier is not created under it.
	 */
	public final void setBaseUrl(String value) {
		this.baseUrl = value;
		
		// TODO: а если нельзя создавать директорию?
		makeDirectory(value);
	}
	
	
	/**
	 * Age limit in milliseconds used by isExpired. With the default 0, any file modified before
	 * the current millisecond counts as expired.
	 */
	public final void setMaxAge(long value) {
		maxAgeMillis = value;
	}
	
	/** Удаляет протухшие файлы в рабочей поддиректории */
	public final void purgeSubDirectory() {
		if (this.subDirectory != null) {
			purgeDirectory(this.subDirectory);
		}
	}

	public final Object load(Object key) {
		return readBytes((String)key);		
	}

	/**
	 * Возвращает расширение для переданного пути. Ничего сложного, отрезает все,
	 * что идет после последней точки.
	 * @param filename имя файла
	 * @return расширение без точки
	 */
	private static String getExtension(String filename) {
		int dotPos;
		// Example: "a/b.png" gives "png". A name ending in a dot gives an empty string, and a name
		// with no dot gives null.
		if ((dotPos = filename.lastIndexOf('.')) != -1) {
			return filename.substring(dotPos + 1 /* чтобы отрезать сам символ точки */);
		}

		return null;
	}
	
	/**
	 * Возвращает true если файл существует и не протух.
	 * @param name Абсолютный путь к файлу
	 */
	private boolean isValidFile(String name) {
		FileConnection file = null;
		boolean result = false;
		try {
			// Opening, existence and expiry failures all give false. The connection is closed in
			// every case.
			file = (FileConnection) Connector.open(name, Connector.READ);
			if (file == null) { 
				return false;
			}
			if (!file.exists()) {
				return false;
			}
			if (isExpired(file)) {
				return false;
			}
			
			result = true;
		} catch (Exception e) {
			result = false;
		} finally {
			if (file != null) {
				try {
					file.close();
				} catch (Exception e) {}
			}
		} // try
		return result;
	}
	
	/**
	 * Находит в каком-нибудь расширении файл с указанным маленьким именем
	 * и возвращает абсолютный путь к нему (включая родительскую папку)
	 * @param fileName Маленькое имя файла
	 * @param parent Путь к родительской папке файла
	 * @return Путь к файлу или null если ничего не найдено
	 */
	private static String findFile(String fileName, String parent) {
		FileConnection dir = null;
		String result = null;
		try {
			dir = (FileConnection) Connector.open(parent, Connector.READ);
			// Ищем по папке самый первый матч по файлу
			Enumeration files = dir.list(fileName + "*", false /* не включать скрытые файлы */);
			// Only the first listed match is returned, and this branch makes no age check.
			while (result == null && files.hasMoreElements()) {
				String filename = (String) files.nextElement();
				if (filename.equals(fileName) || filename.startsWith(fileName + ".")) {
					result = parent + filename;
				}
			}
		} catch (IOException e) {
			result = null;
		} finally {
			if (dir != null) {
				try {
					dir.close();
				} catch (IOException e) {}
			}
		}
		return result;
	}
	
	/**
	 * Пытается найти в кэше файл по переданному url и вернуть абсолютный путь к нему.
	 */
	public final String findCachedFile(String url) {
		String key = hashKey(url);
		String result = null;
		String prefix = getDirectory();
		// TOFIX: что-то не то тут с параметрами URI!
		String ext = getExtension(url);
		if (ext != null) {
			String name = prefix + key + "." + ext;
			// Для файлов, точное имя которых мы знаем, проверяем, что файл существует и не протух
			if (isValidFile(name)) {
				result = name;
			} else {
				result = findFile(key, prefix);
				if (result != null && !isValidFile(result)) {
					result = null;
				}
			}
		} else {
			result = findFile(key, prefix);
		}
		return result;
	}
	
	public final void save(Object key, Object value) {
		saveBytes((String)key, (byte [])value);
	}
	
	/**
	 * Сохраняет файл в ту же директорию что и кэш. Тип файла определяется по указанному
	 * mimeType.
	 * @return абсолютный путь к сохраненному файлу
	 */
	public final String saveFile(String url, String mimeType, byte [] value) {
		String ext = mimeToExtension(mimeType);
		String filename;
		filename = hashKey(url);
		// Если расширение известно по mimeType - добавляем его к имени файла
		if (ext != null) {
			filename = filename + "." + ext;
		}
		
		// The same resolved path is written and returned. Write errors are only printed, so the
		// returned path may not exist.
		writeFile(resolvePath(filename), value);
		return resolvePath(filename);
	}
	
	/**
	 * Пытается найти расширение для указанного Mime-типа
	 */
	private String mimeToExtension(String mimeType) {
		return (String)mimeExtensions.get(mimeType); // null, если не найден
	}
	
	/**
	 * save and load use the bare hash with no extension, unlike saveFile.
	 */
	private void saveBytes(String filename, byte[] b) {
		// хэшируем имя файла для файлового хранилища
		String key = hashKey(filename);
		writeFile(resolvePath(key), b);
	}
	
	private byte[] readBytes(String filename) {
		// хэшируем имя файла для файлового хранилища
		String key = hashKey(filename);
		return readFile(resolvePath(key));
	}
	
	/** Возвращает хэш от указанного ключа. Используется для создания файлов. */
	private static String hashKey(String key) {
		// Distinct keys with equal hashCode share one file name. Example: "abc".hashCode() is
		// 96354, which gives "17862". Negative hashes give eight hex digits.
		return Integer.toHexString(key.hashCode()).toLowerCase();
	}
	
	/**
	 * Возвращает абсолютный путь для переданного относительного пути. Если в кэше задана
	 * рабочая директория, то она автоматически "подшивается" к пути, иначе возвращается
	 * путь в базовой директории.
	 */
	private String resolvePath(String relativePath) {
		// Result is baseUrl + subDirectory + relativePath when a subdirectory is set, otherwise
		// baseUrl + relativePath.
		if (subDirectory != null) {
			// Это прокатит не для всех ccылок, а только для результатов вызова hashKey (т.к. субдиректория
			// будет не абсолютным путем а относительным)
			relativePath = subDirectory + relativePath;
		}
		return baseUrl + relativePath;
	}
	
	/**
	 * Считывает содержимое файла
	 * @param path Путь к файлу
	 * @return Содержимое или null
	 */
	private byte[] readFile(String path) {
		// Only a missing API or an empty path throw. Every later failure, including a missing
		// file, returns null.
		if (!isFileApiSupported()) {
			throw new RuntimeException("Файловая система вызовы не поддерживаются." );
		}
		
		if (path == null || path.length() == 0) {
			throw new IllegalArgumentException();
		}

		byte [] result = null;
		FileConnection aFile = null;
		try {
			aFile = (FileConnection) Connector.open(path, Connector.READ);

			if (aFile == null) {
				throw new Exception("Can not open filestore");
			}

			if (!aFile.exists()) {
				throw new Exception("Невозможно открыть файл");
			}
			
			// An expired file reads as null but stays on disk until purgeSubDirectory removes it.
			if (isExpired(aFile)) {
				return null;
			}
			
			// The size is cast to int, so the whole file must fit in one array.
			int filesize = (int) aFile.fileSize();
			byte [] inputBuffer = new byte [filesize];

			InputStream in = aFile.openInputStream();
			if (in != null) {
				try {
					int offset = 0;
					int count;
					while (offset < filesize && (count = in.read(inputBuffer, offset, filesize - offset)) > 0) {
						offset += count;
					}
				} finally {
					in.close();
				}
			}
			
			result = inputBuffer;
		} catch (Exception e) {
			result = null;
		} finally {
			if (aFile != null) {
				try {
					aFile.close();
				} catch (Exception ee) {
				}
			}
		} // try

		return result;

	}

	/**
	 * Записывает файл в хранилище
	 * @param path Путь к файлу
	 * @param message Содержимое
	 */
	private static void writeFile(String path, byte message [])	{
		if (!isFileApiSupported()) {
			throw new RuntimeException("Файловая система вызовы не поддерживаются." );
		}
		
		if (path == null) {
			throw new IllegalArgumentException();
		}
		if (path.length() == 0) {
			throw new IllegalArgumentException();
		}
		FileConnection aFile = null;
		try
		{
			aFile = (FileConnection) Connector.open(path, Connector.READ_WRITE);

			// An existing file is deleted and recreated, so no old bytes beyond the new content
			// are kept.
			if (! aFile.exists())
				aFile.create();
			else {
				aFile.delete();
				aFile.create();
			}

			DataOutputStream output = aFile.openDataOutputStream();

			try {
				output.write(message, 0, message.length);
			} finally {
				output.close();
			}

		} catch (Exception e) {
			// Write errors are printed and swallowed, so callers get no signal.
			System.out.println(e.toString());
		} finally {
			// Обязательно закрываем коннект к файлу
			try {
				if (aFile != null) {
					aFile.close();
				}
			} catch (Exception ee) {}
		} // try
	}

	public static void deleteFile(String path) {
		FileConnection aFile = null;
		
		try {
			// Unlike the other helpers, every failure here, including a missing file, is rethrown
			// as a RuntimeException.
			aFile = (FileConnection) Connector.open(path, Connector.READ_WRITE);
			
			if (aFile == null) {
				throw new Exception("Can not open filestore");
			}

			if (!aFile.exists()) {
				throw new Exception("Невозможно открыть файл");
			}
			
			aFile.delete();
		} catch (Exception e) {
			throw new RuntimeException(e.toString());
		} finally {
			if (aFile != null) {
				try {
					aFile.close();
				} catch (Exception ee) {
				}
			}
		}
	}

	private static boolean isFileApiSupported() {
		/*
		Если File System Access API (JSR-75) не поддерживается, то свойство
		microedition.io.file.FileConnection.version имеет значение null.
		*/
		String version = System.getProperty("microedition.io.file.FileConnection.version");
		if (version == null) {
			return false;
		}
		
		return true;
	}
	
	private static void makeDirectory (String path) {
		FileConnection aDirectory = null;
		try {
			aDirectory = (FileConnection) Connector.open(path, Connector.READ_WRITE);
			if (!aDirectory.exists()) {
				aDirectory.mkdir();   // if not exist, makedirectory
			}
		} catch (Exception e) {
			// Errors are printed, not thrown, so callers continue even if the folder was not made.
			e.printStackTrace();
		} finally {
			if (aDirectory != null) {
				try {
					aDirectory.close();
				} catch (Exception ee) {}
			}
		}
	}

	/**
	 * Возвращает все файлы в корне рабочей поддиректории
	 */
	private Enumeration listFiles() {
		return listEntries(subDirectory);
	}
	
	/**
	 * Возвращает все файлы и папки в указанной директории
	 */
	private Enumeration listEntries(String path) {
		FileConnection conn = null;
		// Returns null when the folder cannot be opened or listed. Both callers check for null.
		String url = baseUrl + path;
		Enumeration files = null;
		
		try {
			conn = (FileConnection) Connector.open(url, Connector.READ_WRITE);
			files = conn.list();
		} catch (Exception e) {}
		finally {
			if (conn != null) {
				try {
					conn.close();
				} catch (Exception e) {}
			}
		}
		return files;
	}
	
	/**
	 * Очищает все протухшие файлы в текущей поддиректории (автоматически)
	 *
	 */
	private void purgeDirectory(String subdir) {
		Enumeration files;
		if ((files = listEntries(subdir)) != null) {
			while (files.hasMoreElements()) {
				String fileName = (String)files.nextElement();
				String url = baseUrl + subDirectory + fileName;
				// Each entry is checked on its own. A failure on one entry is printed and the loop
				// goes on.
				deleteIfExpired(url);
			}
		}
	}
	
	/** Возвращает true, если указанный файл протух */
	private boolean isExpired(FileConnection file) {
		long lastModified = file.lastModified();
		long timestampMillis = System.currentTimeMillis();
		// Example: with maxAgeMillis 60000, a file modified 60001 ms ago is expired, while one
		// modified exactly 60000 ms ago is not.
		long delta = timestampMillis - lastModified;
		if (delta > maxAgeMillis) {
			return true;
		}
		return false;
	}
	
	private void deleteIfExpired(String path) {
		FileConnection aFile = null;
		try {
			aFile = (FileConnection) Connector.open(path, Connector.READ_WRITE);
			if (isExpired(aFile)) {
				aFile.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (aFile != null) {
				try {
					aFile.close();
				} catch (Exception ee) {}
			}
		}
	}
	
}
