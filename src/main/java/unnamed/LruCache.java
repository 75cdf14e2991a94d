package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * keys keeps access order, oldest first. size always equals the number of keys, and map holds one
 * CacheEntry per key.
 */
public final class LruCache {
	private Hashtable map = new Hashtable();
	private Vector keys = new Vector();

	/** Максимальный размер кэша по умолчанию (в штуках) */
	private static int DEFAULT_CAPACITY = 50;
	/** Максимальный размер кэша в штуках */
	private int capacity = DEFAULT_CAPACITY;

	/** Текущий размер кэша в штуках */
	private int size = 0;

	private static LruCache instance = null;

	/**
	 * capacity matters only on the first call. Later calls return the existing instance.
	 */
	public static LruCache getInstance(int capacity) {
		if (instance == null) {
			instance = new LruCache(capacity);
		}
		return instance;
	}

	private void setCapacity(int capacity) {
		// A zero or negative capacity falls back to 50.
		this.capacity = capacity > 0 ? capacity : DEFAULT_CAPACITY;
	}

	public LruCache() {
	}

	private LruCache(int capacity) {
		setCapacity(capacity);
	}

	/**
	 * Сохраняет в кэш значение по указанному идентификатору. Все параметры обязательные (для переданного значения можно
	 * задать сколь угодно низкий ttl=0, тогда запись протухает практически сразу). Число
	 * записей не должно превышать максимальное.
	 * @param ttl Срок действия записи в миллисекундах
	 */
	public final void put(Object key, Object value, long ttl) {
		// Null keys or values are ignored.
		if (key == null || value == null) {
			return;
		}

		// Убеждаемся, что попадаем в лимит
		boolean exists = keys.contains(key);
		while (!exists && size >= capacity) {
			evictOldest();
		}

		CacheEntry ce = new CacheEntry(this, value, ttl);
		map.put(key, ce);
		if (!exists) {
			// Новый ключ увеличивает размер кэша
			size++; 
		} else {
			// A replaced key moves to the end and so counts as most recently used.
			keys.removeElement(key);
		}
		keys.addElement(key);
	}

	/**
	 * Возвращает значение из кэша, связанное с указанным идентификатором или null, если значени не найдено. Идентификатор
	 * обязательный (не null).
	 */
	public final Object get(Object key) {
		if (key == null) {
			return null;
		}

		Object value = map.get(key);
		if (value == null) {
			return null;
		}

		CacheEntry ce = (CacheEntry)value;
		if (ce.isExpired()) {
			removeKey(key);
			return null;
		}
		// Удаляем ключ из списка
		keys.removeElement(key);
		// Заново засовываем в конец
		keys.addElement(key);
		
		return ce.getValue();
	}

	private void removeKey(Object key) {
		if (key == null) {
			return;
		}

		boolean deleted = keys.removeElement(key);
		if (deleted) {
			map.remove(key);
			size--;
		}
	}

	private void evictOldest() {
		Object oldestKey = keys.elementAt(0);
		keys.removeElementAt(0);
		map.remove(oldestKey);
		size--;
	}

	/**
	 * Удаляет элементы кэша, ключи которых содержат указанную строку (не в начале)
	 */
	public final void removeMatching(String key) {
		Vector matchingKeys = null;
		if ((matchingKeys = findKeys(key)).size() != 0) {
			for (int i = 0; i < matchingKeys.size(); i++) {
				removeKey(matchingKeys.elementAt(i));
			}
		}
	}

	private Vector findKeys(String key) {
		Vector res = new Vector();
		String currentKey;
		for (int i = 0; i < keys.size(); i++) {
			// Only matches after the first character count: "ab" matches "xab" but not "abx". Keys
			// must be Strings here.
			if ((currentKey = (String)keys.elementAt(i)).indexOf(key) > 0) {
				res.addElement(currentKey);
			}
		}
		return res;
	}

}
