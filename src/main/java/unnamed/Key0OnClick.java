/*
 * When the result has no description, binds key0_onclick in the given scope to a ScriptFunction
 * created for the page.
 */
package unnamed;

final class Key0OnClick implements ResultListener
{
    private final AppController page;


    Key0OnClick(AppController page) {
        this.page = page;
    }

    /**
     * Registers key0_onclick only when description is null.
     */
    public final void onResult(Scope scope, String description)
    {
        if (description == null) {
            scope.putValue("key0_onclick", new ScriptFunction(this.page, "key0_onclick", 2440, scope));
        }
    }
}
