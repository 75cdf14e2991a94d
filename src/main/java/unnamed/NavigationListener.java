package unnamed;

/**
 * Listener of page changes made by the Navigator.
 */
public interface NavigationListener {
	void onNavigate(int event, Object page);
}
