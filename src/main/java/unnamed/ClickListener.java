package unnamed;

/**
 * Registers the u1_a12_onclick script function on the scope when no
 * message is passed.
 */
final class ClickListener implements ResultListener {
    private final AppController owner;

    ClickListener(AppController owner) {
        this.owner = owner;
        return;
    }

    /**
     * A non-null message leaves the scope unchanged.
     */
    public final void onResult(Scope scope, String message) {
        if (message == null) {
            scope.putValue("u1_a12_onclick", //NOI18N
                           new ScriptFunction(owner, "u1_a12_onclick", 2427, scope)); //NOI18N
        }
    }
}
