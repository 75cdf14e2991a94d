/*
 * Listener that, only on the result "s1", resets history-related scope entries to fresh empty
 * arrays and an empty value.
 */
package unnamed;

import java.util.Vector;

final class HistoryStateWriter implements ResultListener {
	private final AppController owner;

	HistoryStateWriter(AppController owner) {
		this.owner = owner;
	}

	public final void onResult(Scope scope, String value) {
		if (value != null && value.equals("s1")) {
			{
				scope.putItem("CMUIHist", owner.newArray((Vector) null));
				scope.putItem("exclude", owner.newArray((Vector) null));
				scope.putItem("globalCurrentScreen", owner.emptyValue);
				// Replaces "CMUI" with constructAsValue applied to its current value, so "CMUI"
				// must already be in the scope.
				scope.putItem("CMUI", scope.getStrict("CMUI").constructAsValue(null));
			}
		}
	}

}
