/*
 * Binds the focus handler u1_a18_onfocus in the null-key declaration phase, right after
 * A18OnClickBinding in the listener order.
 */
package unnamed;

final class A18OnFocusBinding implements ResultListener
{
    private final AppController page;


    A18OnFocusBinding(AppController page) {
        this.page = page;
    }

    /**
     * Registers u1_a18_onfocus only when description is null.
     */
    public final void onResult(Scope scope, String description)
    {
        // A later listener that binds the same name would replace this value.
        if (description == null) {
            scope.putValue("u1_a18_onfocus", new ScriptFunction(this.page, "u1_a18_onfocus", 2439, scope));
        }
    }
}
