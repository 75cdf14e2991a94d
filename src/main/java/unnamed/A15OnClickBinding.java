/*
 * On a null description, puts into the scope a ScriptFunction named u1_a15_onclick, made from the
 * page, the number 2432 and that scope.
 */
package unnamed;

final class A15OnClickBinding implements ResultListener
{
    private final AppController page;


    A15OnClickBinding(AppController page) {
        this.page = page;
    }

    public final void onResult(Scope scope, String description)
    {
        if (description == null) {
            scope.putValue("u1_a15_onclick", new ScriptFunction(this.page, "u1_a15_onclick", 2432, scope));
        }
    }
}
