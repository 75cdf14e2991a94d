/*
 * Acts as the script location object. Reading hash, href, pathname or search derives the value
 * from the URL of the current history page. Reading assign, reload or replace yields an action
 * bound to this object, and calling those names navigates the window. Setting a URL property also
 * navigates the window. Navigator.splitUrlFor splits the URL into path, search and hash parts, and
 * property writes join them again in that order. Every value and reported error goes through the
 * scope given at construction or by setScope.
 */
package unnamed;

import java.util.Vector;

public final class LocationObject implements NativeFunction {

	private final Navigator window;

	/**
	 * Replaced by setScope; later values and errors are created through whichever scope was set
	 * last.
	 */
	private ScriptContext scope;

	/**
	 * Creates a new instance of Location
	 */
	public LocationObject (final Navigator window, final ScriptContext scope) {
		this.window = window;
		this.scope = scope;
	}

	public final void setScope (final ScriptContext scope) {
		this.scope = scope;
	}

	public final void invoke (final ScriptContext scope, final Vector args) {
	}

	public final Vector getKeys () {
		return null;
	}

	/**
	 * Names other than the seven handled here return null, so unknown properties read as absent.
	 */
	public final ScriptValue getProperty (final String name) {
		ScriptValue value = null;
		if (name.equals("hash") || name.equals("href") ||
				name.equals("pathname") || name.equals("search")) {
			/* Get the URL. */
			value = resolveUrlPart(name);
		} else if (name.equals("assign") || name.equals("reload") || name.equals("replace")) {
			// Method names are not run here; they are returned as a ScriptAction holding this
			// object and the name.
			value = new ScriptValue(this.scope,
					new ScriptAction(this.scope, this, name));
		}
		return value;
	}

	private ScriptValue resolveUrlPart (final String name) {
		ScriptValue value = null;
		// The current page is the history entry at historyIndex, and its title holds the URL.
		final ScriptPage page = (ScriptPage)this.window.history.elementAt(this.window.historyIndex);
		final String url = page.getTitle();
		// A URL of zero or one character yields null for every property.
		if (url.length() > 1) {
			if (name.equals("href")) {
				/* The whole URL. */
				value = new ScriptValue(this.scope, url);
			} else {
				/* Split the URL. */
				int urlPart = -1;
				if (name.equals("pathname")) {
					urlPart = 0;
				} else if (name.equals("search")) {
					urlPart = 1;
				} else if (name.equals("hash")) {
					urlPart = 2;
				}
				if (-1 == urlPart) {
					return value;
				}
				// Part indices are 0 for the path, 1 for the search and 2 for the hash; a null
				// part reads as the scope's error result.
				final String[] parts = Navigator.splitUrlFor(this.window, url);
				final String part = parts[urlPart];
				if (null == part) {
					value = this.scope.errorResult;
				} else {
					value = new ScriptValue(this.scope, part);
				}
			}
		}
		return value;
	}

	/**
	 * Every branch returns the scope's undefined result, whatever navigation does.
	 */
	public final ScriptValue callMethod (final String name, final Vector args) {
		if (name.equals("assign")) {
			if (null == args || args.size() != 1) {
				this.scope.invokeWithString("Error", "Invalid arguments.");
			}
			final String url = ((ScriptValue)args.elementAt(0)).getString();

			/* Try to handle the navigation. */
			this.window.navigate(url);
		} else if (name.equals("reload")) {
			if (null != args && args.size() != 0) {
				this.scope.invokeWithString("Error", "Invalid arguments.");
			}
			// Reload reads the URL of the page shown (ScriptPage keeps it as its title).
			final String url = Navigator.getInstance().getCanvas().getPageHost().getTitle();
			this.window.navigate(url);
		} else if (name.equals("replace")) {
			if (null == args || args.size() != 1) {
				this.scope.invokeWithString("Error", "Invalid arguments.");
			}
			final String url = ((ScriptValue)args.elementAt(0)).getString();

			/* Try to handle the navigation. */
			if (!Navigator.navigateAndPush(this.window, url, true)) {
				this.scope.invokeWithString("Error", "Invalid URL.");
			}
		} else {
			this.scope.invokeWithString("Error", "Function expected.");
		}
		return this.scope.undefinedResult;
	}

	public final void removeProperty (final String name) {
	}

	public final void setProperty (final String name, final ScriptValue value) {
		if (null == value) {
			this.scope.invokeWithString("Error", "Invalid arguments.");
		}
		final String arg = value.toStringValue().getString();

		/* If the href property is set, navigate to the given URL. */
		String url = null;
		// Setting href navigates to the given string unchanged; other names rebuild the current
		// URL with one part replaced.
		if (name.equals("href")) {
			url = arg;
		} else {
			/* Get the URL. */
			final ScriptPage page = (ScriptPage)this.window.history.elementAt(this.window.historyIndex);
			url = page.getTitle();

			/* Split the URL. */
			final String[] parts = Navigator.splitUrlFor(this.window, url);
			if (name.equals("hash")) {
				// A missing separator is added, so setting hash to "top" stores "#top", and
				// setting search to "q=1" stores "?q=1"; an argument that already starts with the
				// separator is kept as is.
				final String sep = arg.startsWith("#") ? "" : "#";
				parts[2] = sep + arg;
			} else if (name.equals("search")) {
				final String sep = arg.startsWith("?") ? "" : "?";
				parts[1] = sep + arg;
			} else if (name.equals("pathname")) {
				parts[0] = arg;
			}
			/* Concatenate all parts. */
			url = parts[0] + parts[1] + parts[2];
		}

		/* Navigate to the URL. */
		this.window.navigate(url);
	}

}
