package unnamed;

/**
 * Debugger frame type of ScriptContext.debugFrame (not used: the field stays null).
 */
public interface DebugFrame {
}
