/*
 * On a null description, puts into the scope a ScriptFunction named u1_a13_onclick, made from the
 * page, the number 2428 and that scope.
 */
package unnamed;

final class A13OnClickBinding implements ResultListener
{
    private final AppController page;


    A13OnClickBinding(AppController page) {
        this.page = page;
    }

    public final void onResult(Scope scope, String description)
    {
        if (description == null) {
            scope.putValue("u1_a13_onclick", new ScriptFunction(this.page, "u1_a13_onclick", 2428, scope));
        }
    }
}
