/*
 * On a null description, puts into the scope a ScriptFunction named u1_a16_onfocus, made from the
 * page, the number 2435 and that scope.
 */
package unnamed;

final class A16OnFocusBinding implements ResultListener
{
    private final AppController page;


    A16OnFocusBinding(AppController page) {
        this.page = page;
    }

    public final void onResult(Scope scope, String description)
    {
        if (description == null) {
            scope.putValue("u1_a16_onfocus", new ScriptFunction(this.page, "u1_a16_onfocus", 2435, scope));
        }
    }
}
