/*
 * Result listener that binds a menu2_onclick script function, built for the controller, into the
 * scope it is handed.
 */
package unnamed;

final class Menu2OnClick implements ResultListener {

  private final AppController controller;

  Menu2OnClick(AppController controller) {
    this.controller = controller;
  }

  @Override
  public final void onResult(Scope scope, String name) {

    // A non-null name leaves the scope unchanged.
    if (name == null) {
      scope.putValue("menu2_onclick",
          new ScriptFunction(controller, "menu2_onclick", 2444, scope));
    }

  }

}
