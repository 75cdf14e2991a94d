/*
 * Listener that fills the scope's "CascadaFeatures" entry only when a null result arrives; any
 * other result changes nothing.
 */
package unnamed;

final class FeaturesStateWriter implements ResultListener {
	private final AppController owner;

	FeaturesStateWriter(AppController owner) {
		this.owner = owner;
	}

	public final void onResult(Scope scope, String value) {
		if (value == null) {
			{
				// Six constructor arguments, each owner.featureDefault, matching the capacity
				// given to ChainedVector.
				scope.putItem("CascadaFeatures", owner.newInstance(AppController.featuresClass, new ChainedVector(owner, 6).append(owner.featureDefault).append(owner.featureDefault).append(owner.featureDefault).append(owner.featureDefault).append(owner.featureDefault).append(owner.featureDefault)));
			}
		}
	}

}
