/*
 * On a null description, puts into the scope a ScriptFunction named u1_a15_onfocus, made from the
 * page, the number 2433 and that scope.
 */
package unnamed;

final class A15OnFocusBinding implements ResultListener
{
    private final AppController page;


    A15OnFocusBinding(AppController page) {
        this.page = page;
    }

    public final void onResult(Scope scope, String description)
    {
        if (description == null) {
            scope.putValue("u1_a15_onfocus", new ScriptFunction(this.page, "u1_a15_onfocus", 2433, scope));
        }
    }
}
