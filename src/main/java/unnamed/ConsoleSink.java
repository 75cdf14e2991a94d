package unnamed;

import java.util.Vector;

final class ConsoleSink
    implements TextOutput
{

    public ConsoleSink(ScriptBridge owner, FunctionHolder cb)
    {
        this.owner = owner;
        callback = cb;
    }

    /**
     * Text always reaches the owner's console first. The callback runs only if one was given, with
     * msg as its only argument.
     */
    public final void write(String msg)
    {
        owner.appendConsole(msg);
        if(callback != null)
        {
            Vector actualParams = new Vector();
            actualParams.addElement(new ScriptValue(owner.getContext(), msg));
            owner.invokeCallback(callback, actualParams);
        }
    }

    private FunctionHolder callback;
    private final ScriptBridge owner;
}
