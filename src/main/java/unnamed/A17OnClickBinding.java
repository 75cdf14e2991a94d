/*
 * On a null description, puts into the scope a ScriptFunction named u1_a17_onclick, made from the
 * page, the number 2436 and that scope.
 */
package unnamed;

final class A17OnClickBinding implements ResultListener
{
    private final AppController page;


    A17OnClickBinding(AppController page) {
        this.page = page;
    }

    public final void onResult(Scope scope, String description)
    {
        if (description == null) {
            scope.putValue("u1_a17_onclick", new ScriptFunction(this.page, "u1_a17_onclick", 2436, scope));
        }
    }
}
