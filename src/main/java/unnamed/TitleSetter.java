/*
 * Response handler that, once a URL arrives, builds a fresh script object with title and url
 * string properties. It passes that object as the single argument to the stored callback through
 * the bridge.
 */
package unnamed;

import java.util.Vector;

final class TitleSetter implements ResponseHandler {
    private final ScriptBridge bridge;

    private String title;

    private FunctionHolder callback;

    public TitleSetter(ScriptBridge bridge, String title, FunctionHolder callback) {
        this.bridge = bridge;
        this.title = title;
        this.callback = callback;
    }

    public final void onLoaded(final String url) {
        final ScriptNode node = ScriptBridge.getContext(this.bridge).getValue("Object").construct(null);
        final ScriptValue titleVal = node.getProperty("title");
        titleVal.setString(this.title);
        final ScriptValue urlVal = node.getProperty("url");
        urlVal.setString(url);
        final Vector args;
        (args = new Vector()).addElement(new ScriptValue(ScriptBridge.getContext(this.bridge), node));
        // The callback receives the object wrapped as a ScriptValue in the context belonging to
        // the bridge.
        this.bridge.invokeCallback(this.callback, args);
    }
}
