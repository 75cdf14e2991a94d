/*
 * Result listener that binds a menu1_onclick script function, built for the controller, into the
 * scope it is handed.
 */
package unnamed;

final class Menu1OnClick implements ResultListener {

  private final AppController controller;

  Menu1OnClick(AppController controller) {
    this.controller = controller;
  }

  @Override
  public final void onResult(Scope scope, String name) {

    // A non-null name leaves the scope unchanged.
    if (name == null) {
      scope.putValue("menu1_onclick",
          new ScriptFunction(controller, "menu1_onclick", 2443, scope));
    }

  }

}
