/*
 * A script value bound to a named property of a host-backed object, built in the target's realm
 * from the source value and written back to the host when changed.
 */
package unnamed;

final class HostPropertyValue extends ScriptValue
{

    HostPropertyValue(ScriptObject target, String targetName, ScriptValue source)
    {
        super(ScriptObject.getRealm(target), source);
        owner = target;
        name = targetName;
    }

    /**
     * Stores this value in owner.host under name.
     */
    final void onChanged()
    {
        owner.host.setProperty(name, this);
    }

    private String name;
    private final ScriptObject owner;
}
