/*
 * Script value bound to one slot of an owner object's indexed store, writing itself back into that
 * slot whenever onChanged fires.
 */
package unnamed;

final class IndexedTask extends ScriptValue {

  private final ScriptObject owner;
  private int index;

  IndexedTask(ScriptObject owner, int index, ScriptValue creator) {
    super(ScriptObject.getRealm(owner), creator);
    this.owner = owner;
    this.index = index;
  }

  @Override
  final void onChanged() {
    owner.indexed.setItem(index, this);
  }

}
