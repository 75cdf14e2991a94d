/*
 * Result listener that binds a menu5_onclick script function, built for the controller, into the
 * scope it is handed.
 */
package unnamed;

final class Menu5OnClick implements ResultListener {

  private final AppController controller;

  Menu5OnClick(AppController controller) {
    this.controller = controller;
  }

  @Override
  public final void onResult(Scope scope, String name) {

    // A non-null name leaves the scope unchanged.
    if (name == null) {
      scope.putValue("menu5_onclick",
          new ScriptFunction(controller, "menu5_onclick", 2447, scope));
    }

  }

}
