package unnamed;

/**
 * Supplies the result of an operation as a ScriptNode.
 */
public interface ResultSource {
	/**
	 * Возвращает результат операции
	 */
	public ScriptNode getResult();
}
