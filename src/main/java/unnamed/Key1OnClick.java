/*
 * Result listener that binds a key1_onclick script function, built for the controller, into the
 * scope it is handed.
 */
package unnamed;

final class Key1OnClick implements ResultListener {

  private final AppController controller;

  Key1OnClick(AppController controller) {
    this.controller = controller;
  }

  @Override
  public final void onResult(Scope scope, String name) {

    // A non-null name leaves the scope unchanged.
    if (name == null) {
      scope.putValue("key1_onclick",
          new ScriptFunction(controller, "key1_onclick", 2441, scope));
    }

  }

}
