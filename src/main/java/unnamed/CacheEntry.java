package unnamed;

/**
 * Holds one value with its ttl. The clock starts when the entry is created.
 */
public final class CacheEntry {

	/** Реальное значение */
	private Object value;
	/** Период, в течение которого запись действительна (в миллисекундах). */
	private long ttl; // time to live
	/** Момент записи в кэш */
	private long storedAt;

	/**
	 * Создает запись.
	 * @param value Значение
	 * @param ttl До протухания записи (в миллисекундах)
	 */
	public CacheEntry(LruCache owner, Object value, long ttl) {
		super();

		this.value = value;
		this.ttl = ttl;
		
		this.storedAt = System.currentTimeMillis();
	}

	/** Возвращает заначение */
	public final Object getValue() {
		return value;
	}

	/**
	 * Возвращает true если запись протухла.
	 */
	public final boolean isExpired() {
		long now = System.currentTimeMillis();
		// Example: an entry stored at 1000 with ttl 500 is expired from 1501. With ttl 0 it
		// expires as soon as the clock passes storedAt.
		if (now > (storedAt + ttl)) {
			// запись протухла
			return true;
		}
		return false;
	}
	
}
