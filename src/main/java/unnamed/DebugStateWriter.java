package unnamed;

final class DebugStateWriter implements ResultListener {
	private final AppController owner;

	DebugStateWriter(AppController owner) {
		this.owner = owner;
	}

	public final void onResult(Scope scope, String value) {
		// Acts only on "s6". DEBUG.alert, which the CMLOCATION and CMMAPS helpers call, is the
		// page's alert.
		if (value != null && value.equals("s6")) {
			{
				scope.putItem("DEBUG", owner.newInstance(new String[] {"alert"}, new ChainedVector(owner, 1).append(scope.getStrict("alert"))));
			}
		}
	}

}
