/*
 * Result listener that binds a menu3_onclick script function, built for the controller, into the
 * scope it is handed.
 */
package unnamed;

final class Menu3OnClick implements ResultListener {

  private final AppController controller;

  Menu3OnClick(AppController controller) {
    this.controller = controller;
  }

  @Override
  public final void onResult(Scope scope, String name) {

    // A non-null name leaves the scope unchanged.
    if (name == null) {
      scope.putValue("menu3_onclick",
          new ScriptFunction(controller, "menu3_onclick", 2445, scope));
    }

  }

}
