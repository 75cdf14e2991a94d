/*
 * On a null description, puts into the scope a ScriptFunction named u1_a13_onfocus, made from the
 * page, the number 2429 and that scope.
 */
package unnamed;

final class A13OnFocusBinding implements ResultListener
{
    private final AppController page;


    A13OnFocusBinding(AppController page)
    {
        this.page = page;
    }

    public final void onResult(Scope scope, String description)
    {
        if (description == null) {
            scope.putValue("u1_a13_onfocus", new ScriptFunction(this.page, "u1_a13_onfocus", 2429, scope));
        }
    }
}
