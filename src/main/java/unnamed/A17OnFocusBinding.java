/*
 * Binds the focus handler u1_a17_onfocus when AppController.reportError runs the declaration phase
 * with a null key.
 */
package unnamed;

final class A17OnFocusBinding implements ResultListener
{
    private final AppController page;


    A17OnFocusBinding(AppController page) {
        this.page = page;
    }

    /**
     * Registers u1_a17_onfocus only when description is null.
     */
    public final void onResult(Scope scope, String description)
    {
        // Keys "s1" to "s6" run the statement blocks and are ignored here.
        if (description == null) {
            scope.putValue("u1_a17_onfocus", new ScriptFunction(this.page, "u1_a17_onfocus", 2437, scope));
        }
    }
}
