/*
 * When the result string is null, binds a ScriptFunction named u1_a14_onclick, with number 2430,
 * into the given scope.
 */
package unnamed;

final class OnClickHandler implements ResultListener {

    private final AppController controller;

    OnClickHandler(AppController controller) {
        this.controller = controller;
    }
    public final void onResult(Scope scope, String string) {
        if (string == null) {
            scope.putValue("u1_a14_onclick", new ScriptFunction(this.controller, "u1_a14_onclick", 2430, scope));
        }
    }
}
