/*
 * On a null description, puts into the scope a ScriptFunction named u1_a11_onclick, made from the
 * page, the number 2426 and that scope.
 */
package unnamed;

final class A11OnClickBinding implements ResultListener
{
    private final AppController page;


    A11OnClickBinding(AppController page)
    {
        this.page = page;
    }

    public final void onResult(Scope scope, String description)
    {
        if (description == null) {
            scope.putValue("u1_a11_onclick", new ScriptFunction(this.page, "u1_a11_onclick", 2426, scope));
        }
    }
}
