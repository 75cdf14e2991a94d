/*
 * Result listener that binds a menu0_onclick script function, built for the controller, into the
 * scope it is handed.
 */
package unnamed;

final class Menu0OnClick implements ResultListener {

  private final AppController controller;

  Menu0OnClick(AppController controller) {
    this.controller = controller;
  }

  @Override
  public final void onResult(Scope scope, String name) {

    // A non-null name leaves the scope unchanged.
    if (name == null) {
      scope.putValue("menu0_onclick",
          new ScriptFunction(controller, "menu0_onclick", 2442, scope));
    }

  }

}
