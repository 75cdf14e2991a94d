/*
 * Response handler that appends each loaded message to the owner's console and, when a callback
 * was given, invokes it with a one-element argument list holding the message as a script value in
 * the owner's context.
 */
package unnamed;

import java.util.Vector;

final class ConsoleSink
    implements ResponseHandler
{

    public ConsoleSink(ScriptBridge owner, FunctionHolder cb)
    {
        this.owner = owner;
        callback = cb;
    }

    public final void onLoaded(String msg)
    {
        owner.appendConsole(msg);
        if(callback != null)
        {
            Vector actualParams = new Vector();
            actualParams.addElement(new ScriptValue(ScriptBridge.getContext(owner), msg));
            owner.invokeCallback(callback, actualParams);
        }
    }

    private FunctionHolder callback;
    private final ScriptBridge owner;
}
