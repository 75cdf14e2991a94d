/*
 * Runs a script function later, as a Runnable, with a fixed argument list. Callers build the list
 * first with setIndex, setTargetName and addItem, then run it. run passes the item, the index, the
 * target name and then the extra items in the order they were added. After the call it repaints
 * the Navigator's canvas.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

public final class DeferredCall implements Runnable {
    private ScriptContext context;
    private FunctionHolder handler;
    private ScriptValue currentItem;
    private int index;
    private String targetName;
    private Vector extraItems = new Vector();

    public DeferredCall(ScriptContext context, ScriptValue item, FunctionHolder handler) {
        this.context = context;
        this.currentItem = item;
        this.handler = handler;
        return;
    }

    public final void run() {
        // With no handler, nothing is called and nothing is repainted.
        if (handler != null) {
            Vector vector = new Vector();
            vector.addElement(currentItem);
            context.getClass();
            vector.addElement(new ScriptValue(context, index));

            ScriptValue cellValue;
            // An unset target name is passed as context.errorResult, so the third argument is
            // always present.
            if (targetName == null) {
                cellValue = context.errorResult;
            } else {
                context.getClass();
                cellValue = new ScriptValue(context, targetName);
            }
            vector.addElement(cellValue);

            int count = extraItems.size();
            for (int i = 0; i < count; i++) {
                vector.addElement(extraItems.elementAt(i));
            }

            // Extra items are appended after the three fixed ones, so the handler always sees them
            // from the fourth position on.
            handler.invokeFunction(null, null, vector);
            Navigator navigator = Navigator.getInstance();
            ((Canvas) navigator.getCanvas()).repaint();
        }
    }

    /**
     * A null value is stored as context.errorResult, so every extra item is a ScriptValue.
     */
    public final void addItem(String value) {
        extraItems.addElement(value == null ?
                context.errorResult :
                new ScriptValue(context, value));
    }

    public final void setIndex(int value) {
        index = value;
    }

    public final void setTargetName(String value) {
        targetName = value;
    }
}
