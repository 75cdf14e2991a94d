package unnamed;

/**
 * Optional hook of a BrowserScreen, told of each script context a page attaches (null on leave).
 */
public interface ScriptHost {
	void setScriptContext(ScriptContext context);
}
