/*
 * Result listener that binds a menu4_onclick script function, built for the controller, into the
 * scope it is handed.
 */
package unnamed;

final class Menu4OnClick implements ResultListener {

  private final AppController controller;

  Menu4OnClick(AppController controller) {
    this.controller = controller;
  }

  @Override
  public final void onResult(Scope scope, String name) {

    // A non-null name leaves the scope unchanged.
    if (name == null) {
      scope.putValue("menu4_onclick",
          new ScriptFunction(controller, "menu4_onclick", 2446, scope));
    }

  }

}
