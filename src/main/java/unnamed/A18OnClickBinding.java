/*
 * Binds the click handler u1_a18_onclick when AppController.reportError runs the declaration phase
 * with a null key.
 */
package unnamed;

final class A18OnClickBinding implements ResultListener
{
    private final AppController page;


    A18OnClickBinding(AppController page) {
        this.page = page;
    }

    /**
     * Registers u1_a18_onclick only when description is null.
     */
    public final void onResult(Scope scope, String description)
    {
        if (description == null) {
            // The function is created with the global scope that reportError passes to every
            // listener.
            scope.putValue("u1_a18_onclick", new ScriptFunction(this.page, "u1_a18_onclick", 2438, scope));
        }
    }
}
