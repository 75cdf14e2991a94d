/*
 * On a null description, puts into the scope a ScriptFunction named u1_a16_onclick, made from the
 * page, the number 2434 and that scope.
 */
package unnamed;

final class A16OnClickBinding implements ResultListener
{
    private final AppController page;


    A16OnClickBinding(AppController page) {
        this.page = page;
    }

    public final void onResult(Scope scope, String description)
    {
        if (description == null) {
            scope.putValue("u1_a16_onclick", new ScriptFunction(this.page, "u1_a16_onclick", 2434, scope));
        }
    }
}
