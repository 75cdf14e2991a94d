/*
 * Runs the bodies of script functions that are picked by an integer id. dispatchCase switches on
 * pc and hands any id it lacks to dispatchFallback, which passes ids it also lacks to
 * context.secondary.callFunction. Every body first binds _args into scope with a parameter list
 * from AppController, then reads and writes script variables through that scope. Many bodies
 * create ScriptFunction values whose ids lead back into these same switches, so a closure made in
 * one case runs later in another and shares the scope it captured. The bodies build list rows, run
 * a one-at-a-time GET request, lay out home, section, topic, index and careers screens, handle
 * zoom and key presses, and set up device menus. openOrCreateFile and rethrow open a
 * FileConnection and pass on its failure unchecked.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

/**
 * Holds one AppController and uses it for every value it makes, every comparison and every
 * arithmetic step. Each call receives the scope that carries the script's variables, so the
 * dispatcher keeps no per-call state of its own.
 */
public class ActionDispatcher {

	/**
	 * Gives access to the constants NULL, trueValue, falseValue and undefinedValue, and to
	 * compare, add, arithmetic, increment, typeNames and the secondary dispatcher that is used
	 * when neither switch knows an id.
	 */
	private AppController context;
	/**
	 * The controller given here is dereferenced on the first statement of both switches, so it
	 * must be non-null before any dispatch.
	 */
	ActionDispatcher(AppController ctx) { this.context = ctx; }

	// Runs the compiled script function with the given id in the given scope.
	public final ScriptValue dispatchCase(String name, int pc, Scope scope, Scope outer, ScriptNode node, Vector _args) {
		// Every case that ends with break returns this value, context.NULL, unless the default
		// branch replaces it with the fallback's answer.
		ScriptValue result = context.NULL;

		// pc selects the body. ScriptFunction values created below carry ids such as 0x938 or
		// 0x93a, and those ids lead back to cases of this same switch, which is how the inner
		// closures run.
		switch (pc) {
		// List row builder. It takes its bricks from CMLIST.legoBricks and sets liClass as the li
		// class name when liClass passes its test against the empty string. It then wires
		// a1.onclick according to the type name of clickEvent.
		case 0x937: {
			// Binds the call's arguments to the names in PARAMS_LIST_ITEM, so liClass and
			// clickEvent are readable below. Every case starts this way because its later
			// getStrict reads depend on the bound names.
			scope.bindArguments(AppController.PARAMS_LIST_ITEM, _args);
			// ls is put into this call's scope so that the closures created below, which capture
			// scope, reach the same bricks object when they run later.
			scope.putItem("ls", scope.getStrict("CMLIST").toObject().getStyle("legoBricks"));
			if (context.compare(scope.getStrict("liClass"), new ScriptValue(context, ""), 0x2e).toBoolean().getBoolean()) {
				scope.getStrict("ls").toObject().getStyle("li").toObject().getProperty("className").assign(scope.getStrict("liClass"));
			}
			// The type name is read from typeNames at the log2 of clickEvent's type bits. When the
			// name tests as 'function', onclick gets the 0x938 closure, which blurs a1 and then
			// calls clickEvent with no arguments.
			if (context.compare((context.typeNames[ScriptContext.log2(scope.getOrUndefined("clickEvent").type)]), new ScriptValue(context, "function"), 0xc).toBoolean().getBoolean()) {
				scope.getStrict("ls").toObject().getStyle("a1").toObject().getProperty("onclick").assign(new ScriptValue(context, new ScriptFunction(context, "@af2360", 0x938, scope)));
			}
			else if (context.compare((context.typeNames[ScriptContext.log2(scope.getOrUndefined("clickEvent").type)]), new ScriptValue(context, "object"), 0xc).toBoolean().getBoolean()) {
				// In the 'object' form, clickEvent works as an array: item 0 is the handler and
				// items 1 to 5 are its arguments. Items 0, 2, 3, 4 and 5 that convert to false are
				// replaced by undefinedValue. Item 1 is copied as it is, so a 0 or an empty string
				// there passes through unchanged.
				scope.putItem("zero", scope.getStrict("clickEvent").toObject().getItem(0).toBoolean().getBoolean() ? scope.getStrict("clickEvent").toObject().getItem(0) : context.undefinedValue);
				scope.putItem("one", scope.getStrict("clickEvent").toObject().getItem(1));
				scope.putItem("two", scope.getStrict("clickEvent").toObject().getItem(2).toBoolean().getBoolean() ? scope.getStrict("clickEvent").toObject().getItem(2) : context.undefinedValue);
				scope.putItem("three", scope.getStrict("clickEvent").toObject().getItem(3).toBoolean().getBoolean() ? scope.getStrict("clickEvent").toObject().getItem(3) : context.undefinedValue);
				scope.putItem("four", scope.getStrict("clickEvent").toObject().getItem(4).toBoolean().getBoolean() ? scope.getStrict("clickEvent").toObject().getItem(4) : context.undefinedValue);
				scope.putItem("five", scope.getStrict("clickEvent").toObject().getItem(5).toBoolean().getBoolean() ? scope.getStrict("clickEvent").toObject().getItem(5) : context.undefinedValue);
				// The 0x939 function is called at once with a1 and the six saved values. The 0x93a
				// closure it returns, not the 0x939 function itself, becomes onclick. Because the
				// closures share scope, zero to five are still readable when the click happens.
				scope.getStrict("ls").toObject().getStyle("a1").toObject().getProperty("onclick").assign(new ScriptValue(context, new ScriptFunction(context, "@af2361", 0x939, scope)).call((new ChainedVector(context, 7))
					.add(scope.getStrict("ls").toObject().getStyle("a1"))
					.add(scope.getStrict("zero"))
					.add(scope.getStrict("one"))
					.add(scope.getStrict("two"))
					.add(scope.getStrict("three"))
					.add(scope.getStrict("four"))
					.add(scope.getStrict("five"))));
			}
			break;
		}
		// Click handler for the function form. It calls a1.blur before clickEvent, and both calls
		// pass no arguments. ls and clickEvent come from the scope captured when the closure was
		// made.
		case 0x938: {
			scope.bindArguments(null, _args);
			scope.getStrict("ls").toObject().getStyle("a1").toObject().getStyle("blur").call(null);
			scope.getStrict("clickEvent").call(null);
			break;
		}
		// Factory that runs once, while onclick is being wired. It binds its arguments under
		// PARAMS_CLICK_HANDLER and returns the 0x93a closure, so onclick holds a handler value
		// rather than the result of a click.
		case 0x939: {
			scope.bindArguments(AppController.PARAMS_CLICK_HANDLER, _args);
			return new ScriptValue(context, new ScriptFunction(context, "@af2362", 0x93a, scope));
		}
		// Click handler for the array form. It blurs lsa1 and then calls zero with one, two,
		// three, four and five, five arguments in that order.
		case 0x93a: {
			scope.bindArguments(null, _args);
			scope.getStrict("lsa1").toObject().getStyle("blur").call(null);
			// zero is the handler taken from item 0 of clickEvent, or undefinedValue when that
			// item converted to false. The call is made in both cases.
			scope.getStrict("zero").call((new ChainedVector(context, 5))
				.add(scope.getStrict("one"))
				.add(scope.getStrict("two"))
				.add(scope.getStrict("three"))
				.add(scope.getStrict("four"))
				.add(scope.getStrict("five")));
			break;
		}
		// One-line row. When img passes its test against trueValue, text1 becomes a1's textContent
		// directly. Otherwise text1 is wrapped in a new p element of class p1 inside a1, and the
		// paragraph is sized when img is truthy.
		case 0x93b: {
			scope.bindArguments(AppController.PARAMS_ONE_LINE_ITEM, _args);
			scope.putItem("ls", scope.getStrict("CMLIST").toObject().getStyle("legoBricks"));
			if (context.compare(scope.getStrict("img"), context.trueValue, 0x2e).toBoolean().getBoolean()) {
				scope.getStrict("ls").toObject().getStyle("a1").toObject().getProperty("textContent").assign(scope.getStrict("text1"));
				scope.getStrict("ls").toObject().getStyle("li").toObject().getStyle("appendChild").call((new ChainedVector(context, 1))
					.add(scope.getStrict("ls").toObject().getStyle("a1")));
			} else {
				// The paragraph is created through document.createElement and kept in scope as p1,
				// so the sizing steps below can reach it.
				scope.putItem("p1", scope.getStrict("document").toObject().getStyle("createElement").call((new ChainedVector(context, 1))
					.add(new ScriptValue(context, "p"))));
				scope.getStrict("p1").toObject().getProperty("textContent").assign(scope.getStrict("text1"));
				scope.getStrict("p1").toObject().getProperty("className").setString("p1");
				scope.getStrict("ls").toObject().getStyle("a1").toObject().getStyle("appendChild").call((new ChainedVector(context, 1))
					.add(scope.getStrict("p1")));
				// This inner check uses truthiness rather than the comparison above, so any img
				// that converts to true and reaches this branch triggers the sizing.
				if (scope.getStrict("img").toBoolean().getBoolean()) {
					scope.putItem("s", scope.getStrict("screen").toObject().getStyle("width"));
					// The width is context.arithmetic with operation 22 applied to screen.width
					// and w plus 75, followed by 'px'; for a numeric w of 40 the second operand is
					// 115. marginLeft is w plus 15 with 'px', which gives '55px' for the same w.
					scope.getStrict("p1").toObject().getStyle("style").toObject().getProperty("width").assign(context.add((context.arithmetic(scope.getStrict("s"), context.add(scope.getStrict("w"), new ScriptValue(context, 75L)), 22)), new ScriptValue(context, "px")));
					scope.getStrict("p1").toObject().getStyle("style").toObject().getProperty("marginLeft").assign(context.add((context.add(scope.getStrict("w"), new ScriptValue(context, 15L))), new ScriptValue(context, "px")));
				}
				// a1 is appended to li only after p1 is inside it and sized, so in both branches
				// li receives the finished anchor.
				scope.getStrict("ls").toObject().getStyle("li").toObject().getStyle("appendChild").call((new ChainedVector(context, 1))
					.add(scope.getStrict("ls").toObject().getStyle("a1")));
			}
			break;
		}
		// Two-line row. It makes p1 from text1 and p2 from text2, with class names p1 and p2, and
		// appends them to a1 in that order, so text1 comes before text2 in document order.
		case 0x93c: {
			scope.bindArguments(AppController.PARAMS_TWO_LINE_ITEM, _args);
			scope.putItem("ls", scope.getStrict("CMLIST").toObject().getStyle("legoBricks"));
			scope.putItem("p1", scope.getStrict("document").toObject().getStyle("createElement").call((new ChainedVector(context, 1))
				.add(new ScriptValue(context, "p"))));
			scope.getStrict("p1").toObject().getProperty("textContent").assign(scope.getStrict("text1"));
			scope.getStrict("p1").toObject().getProperty("className").setString("p1");
			scope.putItem("p2", scope.getStrict("document").toObject().getStyle("createElement").call((new ChainedVector(context, 1))
				.add(new ScriptValue(context, "p"))));
			scope.getStrict("p2").toObject().getProperty("textContent").assign(scope.getStrict("text2"));
			scope.getStrict("p2").toObject().getProperty("className").setString("p2");
			scope.getStrict("ls").toObject().getStyle("a1").toObject().getStyle("appendChild").call((new ChainedVector(context, 1))
				.add(scope.getStrict("p1")));
			scope.getStrict("ls").toObject().getStyle("a1").toObject().getStyle("appendChild").call((new ChainedVector(context, 1))
				.add(scope.getStrict("p2")));
			// When img is truthy, both paragraphs get the same width expression as the one-line
			// row. p1 keeps marginLeft at w plus 15, while p2 gets a fixed '10px' marginLeft and a
			// left of w plus 20, which is '60px' for w of 40.
			if (scope.getStrict("img").toBoolean().getBoolean()) {
				scope.putItem("s", scope.getStrict("screen").toObject().getStyle("width"));
				scope.getStrict("p1").toObject().getStyle("style").toObject().getProperty("width").assign(context.add((context.arithmetic(scope.getStrict("s"), context.add(scope.getStrict("w"), new ScriptValue(context, 75L)), 22)), new ScriptValue(context, "px")));
				scope.getStrict("p1").toObject().getStyle("style").toObject().getProperty("marginLeft").assign(context.add((context.add(scope.getStrict("w"), new ScriptValue(context, 15L))), new ScriptValue(context, "px")));
				scope.getStrict("p2").toObject().getStyle("style").toObject().getProperty("width").assign(context.add((context.arithmetic(scope.getStrict("s"), context.add(scope.getStrict("w"), new ScriptValue(context, 75L)), 22)), new ScriptValue(context, "px")));
				scope.getStrict("p2").toObject().getStyle("style").toObject().getProperty("marginLeft").setString("10px");
				scope.getStrict("p2").toObject().getStyle("style").toObject().getProperty("left").assign(context.add((context.add(scope.getStrict("w"), new ScriptValue(context, 20L))), new ScriptValue(context, "px")));
			}
			// li receives a1 last, after both paragraphs and any sizing have been applied.
			scope.getStrict("ls").toObject().getStyle("li").toObject().getStyle("appendChild").call((new ChainedVector(context, 1))
				.add(scope.getStrict("ls").toObject().getStyle("a1")));
			break;
		}
		// Three-line row. It follows the same steps as the two-line row, with a third paragraph p3
		// made from text3. All three paragraphs go into a1 in order before a1 goes into li.
		case 0x93d: {
			scope.bindArguments(AppController.PARAMS_THREE_LINE_ITEM, _args);
			scope.putItem("ls", scope.getStrict("CMLIST").toObject().getStyle("legoBricks"));
			scope.putItem("p1", scope.getStrict("document").toObject().getStyle("createElement").call((new ChainedVector(context, 1))
				.add(new ScriptValue(context, "p"))));
			scope.getStrict("p1").toObject().getProperty("textContent").assign(scope.getStrict("text1"));
			scope.getStrict("p1").toObject().getProperty("className").setString("p1");
			scope.putItem("p2", scope.getStrict("document").toObject().getStyle("createElement").call((new ChainedVector(context, 1))
				.add(new ScriptValue(context, "p"))));
			scope.getStrict("p2").toObject().getProperty("textContent").assign(scope.getStrict("text2"));
			scope.getStrict("p2").toObject().getProperty("className").setString("p2");
			scope.putItem("p3", scope.getStrict("document").toObject().getStyle("createElement").call((new ChainedVector(context, 1))
				.add(new ScriptValue(context, "p"))));
			scope.getStrict("p3").toObject().getProperty("textContent").assign(scope.getStrict("text3"));
			scope.getStrict("p3").toObject().getProperty("className").setString("p3");
			scope.getStrict("ls").toObject().getStyle("a1").toObject().getStyle("appendChild").call((new ChainedVector(context, 1))
				.add(scope.getStrict("p1")));
			scope.getStrict("ls").toObject().getStyle("a1").toObject().getStyle("appendChild").call((new ChainedVector(context, 1))
				.add(scope.getStrict("p2")));
			scope.getStrict("ls").toObject().getStyle("a1").toObject().getStyle("appendChild").call((new ChainedVector(context, 1))
				.add(scope.getStrict("p3")));
			// p3 repeats p2's sizing, so both lower lines get the fixed '10px' margin and the w
			// plus 20 offset while p1 keeps w plus 15.
			if (scope.getStrict("img").toBoolean().getBoolean()) {
				scope.putItem("s", scope.getStrict("screen").toObject().getStyle("width"));
				scope.getStrict("p1").toObject().getStyle("style").toObject().getProperty("width").assign(context.add((context.arithmetic(scope.getStrict("s"), context.add(scope.getStrict("w"), new ScriptValue(context, 75L)), 22)), new ScriptValue(context, "px")));
				scope.getStrict("p1").toObject().getStyle("style").toObject().getProperty("marginLeft").assign(context.add((context.add(scope.getStrict("w"), new ScriptValue(context, 15L))), new ScriptValue(context, "px")));
				scope.getStrict("p2").toObject().getStyle("style").toObject().getProperty("width").assign(context.add((context.arithmetic(scope.getStrict("s"), context.add(scope.getStrict("w"), new ScriptValue(context, 75L)), 22)), new ScriptValue(context, "px")));
				scope.getStrict("p2").toObject().getStyle("style").toObject().getProperty("marginLeft").setString("10px");
				scope.getStrict("p2").toObject().getStyle("style").toObject().getProperty("left").assign(context.add((context.add(scope.getStrict("w"), new ScriptValue(context, 20L))), new ScriptValue(context, "px")));
				scope.getStrict("p3").toObject().getStyle("style").toObject().getProperty("width").assign(context.add((context.arithmetic(scope.getStrict("s"), context.add(scope.getStrict("w"), new ScriptValue(context, 75L)), 22)), new ScriptValue(context, "px")));
				scope.getStrict("p3").toObject().getStyle("style").toObject().getProperty("marginLeft").setString("10px");
				scope.getStrict("p3").toObject().getStyle("style").toObject().getProperty("left").assign(context.add((context.add(scope.getStrict("w"), new ScriptValue(context, 20L))), new ScriptValue(context, "px")));
			}
			scope.getStrict("ls").toObject().getStyle("li").toObject().getStyle("appendChild").call((new ChainedVector(context, 1))
				.add(scope.getStrict("ls").toObject().getStyle("a1")));
			break;
		}
		// Sets up one request object. The helpers handleErrors, doLoading and handleArray,
		// together with the state xhrObj, success, failure, errors and loading, all live in this
		// scope. get and state are attached to node, so every get and every state change on the
		// same instance share that state.
		case 0x93e: {
			scope.bindArguments(null, _args);
			// putValue binds the three helpers in scope before get and state are created, so both
			// closures can reach them by name when they run.
			scope.putValue("handleErrors", new ScriptFunction(context, "handleErrors", 0x93f, scope));
			scope.putValue("doLoading", new ScriptFunction(context, "doLoading", 0x940, scope));
			scope.putValue("handleArray", new ScriptFunction(context, "handleArray", 0x943, scope));
			// xhrObj starts undefined. get opens a request only while xhrObj tests against
			// undefinedValue, and state clears it when a request finishes, so each instance runs
			// at most one request at a time.
			scope.putItem("xhrObj", context.undefinedValue);
			scope.putItem("success", context.undefinedValue);
			scope.putItem("failure", context.undefinedValue);
			scope.putItem("errors", context.undefinedValue);
			scope.putItem("loading", context.falseValue);
			// node gets get (id 0x941) and state (id 0x942) as properties. Both are closures over
			// this scope.
			node.getProperty("get").assign(new ScriptValue(context, new ScriptFunction(context, "@af2369", 0x941, scope)));
			node.getProperty("state").assign(new ScriptValue(context, new ScriptFunction(context, "@af2370", 0x942, scope)));
			break;
		}
		// handleErrors. When the first argument is falsy it returns falseValue. Otherwise the
		// argument is stored in e and thrown as a TextException, so a non-empty message never
		// returns normally.
		case 0x93f: {
			scope.bindArguments(null, _args);
			scope.declareVar("e");
			if (context.logicalNot(scope.getStrict("arguments").toObject().getItem(0)).toBoolean().getBoolean()) {
				return context.falseValue;
			}
			scope.callItemValue("e", scope.getStrict("arguments").toObject().getItem(0));
			throw new TextException(context, scope.getStrict("e"));
		}
		// doLoading only binds its argument under PARAMS_LOADING and returns context.NULL, so the
		// loading text passed by get has no further effect here.
		case 0x940: {
			scope.bindArguments(AppController.PARAMS_LOADING, _args);
			break;
		}
		// get takes a URL, success, a failure function or errors flag, an errors flag or loading
		// text, and loading text. It validates these in order, stores the callbacks in the shared
		// scope, and starts a GET through CMXMLHttpRequest unless a request is already open.
		case 0x941: {
			scope.bindArguments(null, _args);
			// The URL must be truthy and must have the type name 'string'. An empty string fails
			// the first half of the test, so both '' and a non-string throw the Russian
			// invalid-URL message before any state changes.
			if (!new ScriptValue(context, (scope.getStrict("arguments").toObject().getItem(0).toBoolean().getBoolean() && context.compare((context.typeNames[ScriptContext.log2(scope.getStrict("arguments").toObject().getItem(0).type)]), new ScriptValue(context, "string"), 0xc).toBoolean().getBoolean())).toBoolean().getBoolean()) {
				throw new TextException(context, new ScriptValue(context, "Недопустимый URL. Повторите снова."));
			}
			// A truthy argument 1 whose type name is 'function' becomes success directly.
			if (new ScriptValue(context, (scope.getStrict("arguments").toObject().getItem(1).toBoolean().getBoolean() && context.compare((context.typeNames[ScriptContext.log2(scope.getStrict("arguments").toObject().getItem(1).type)]), new ScriptValue(context, "function"), 0xc).toBoolean().getBoolean())).toBoolean().getBoolean()) {
				scope.callItemValue("success", scope.getStrict("arguments").toObject().getItem(1));
			} else {
				// Otherwise a truthy object is accepted as the array form. It becomes success only
				// when its item 0 has the type name 'function' and its item 1 passes its test
				// against the empty string. An object that fails this check is left out without
				// error, and success keeps its earlier value.
				if (new ScriptValue(context, (scope.getStrict("arguments").toObject().getItem(1).toBoolean().getBoolean() && context.compare((context.typeNames[ScriptContext.log2(scope.getStrict("arguments").toObject().getItem(1).type)]), new ScriptValue(context, "object"), 0xc).toBoolean().getBoolean())).toBoolean().getBoolean()) {
					scope.putItem("a", scope.getStrict("arguments").toObject().getItem(1));
					try {
						if (new ScriptValue(context, (context.compare((context.typeNames[ScriptContext.log2(scope.getStrict("a").toObject().getItem(0).type)]), new ScriptValue(context, "function"), 0xc).toBoolean().getBoolean() && context.compare(scope.getStrict("a").toObject().getItem(1), new ScriptValue(context, ""), 0xc).toBoolean().getBoolean())).toBoolean().getBoolean()) {
							scope.callItemValue("success", scope.getStrict("a"));
						}
					} catch (TextException error) {
						// A TextException raised while the array is inspected is caught. Its text
						// is held under e in a child Scope, and it is thrown again with a prefix
						// that names the array check.
						Scope ex = new Scope(context, scope);
						ex.putItem("e", error.text);
						throw new TextException(context, context.add((new ScriptValue(context, "Array detection error for success function in XHR request: ")), ex.getStrict("e")));
					}
				} else {
					// Any other argument 1, including a missing one, ends get with a TextException
					// before a request starts.
					throw new TextException(context, new ScriptValue(context, "Success argument (arg[1]) must be a function or array."));
				}
			}
			// Argument 2 is optional. A falsy value is skipped, a function becomes failure, a
			// boolean becomes errors, and anything else throws. A false boolean is falsy, so it
			// never reaches the boolean test.
			if (scope.getStrict("arguments").toObject().getItem(2).toBoolean().getBoolean()) {
				if (context.compare((context.typeNames[ScriptContext.log2(scope.getStrict("arguments").toObject().getItem(2).type)]), new ScriptValue(context, "function"), 0xc).toBoolean().getBoolean()) {
					scope.callItemValue("failure", scope.getStrict("arguments").toObject().getItem(2));
				} else {
					if (context.compare((context.typeNames[ScriptContext.log2(scope.getStrict("arguments").toObject().getItem(2).type)]), new ScriptValue(context, "boolean"), 0xc).toBoolean().getBoolean()) {
						scope.callItemValue("errors", scope.getStrict("arguments").toObject().getItem(2));
					} else {
						throw new TextException(context, new ScriptValue(context, "Argument[2] must be either a failure function or the error boolean."));
					}
				}
			}
			// A truthy boolean in argument 3 sets errors. A truthy string there instead sets
			// loading and passes the string to doLoading.
			if (new ScriptValue(context, (scope.getStrict("arguments").toObject().getItem(3).toBoolean().getBoolean() && context.compare((context.typeNames[ScriptContext.log2(scope.getStrict("arguments").toObject().getItem(3).type)]), new ScriptValue(context, "boolean"), 0xc).toBoolean().getBoolean())).toBoolean().getBoolean()) {
				scope.callItemValue("errors", scope.getStrict("arguments").toObject().getItem(3));
			} else {
				if (new ScriptValue(context, (scope.getStrict("arguments").toObject().getItem(3).toBoolean().getBoolean() && context.compare((context.typeNames[ScriptContext.log2(scope.getStrict("arguments").toObject().getItem(3).type)]), new ScriptValue(context, "string"), 0xc).toBoolean().getBoolean())).toBoolean().getBoolean()) {
					scope.callItemValue("loading", context.trueValue);
					scope.getStrict("doLoading").call((new ChainedVector(context, 1))
						.add(scope.getStrict("arguments").toObject().getItem(3)));
				}
			}
			// Argument 4 repeats the string step on its own, so loading text given in both
			// argument 3 and argument 4 calls doLoading twice.
			if (new ScriptValue(context, (scope.getStrict("arguments").toObject().getItem(4).toBoolean().getBoolean() && context.compare((context.typeNames[ScriptContext.log2(scope.getStrict("arguments").toObject().getItem(4).type)]), new ScriptValue(context, "string"), 0xc).toBoolean().getBoolean())).toBoolean().getBoolean()) {
				scope.callItemValue("loading", context.trueValue);
				scope.getStrict("doLoading").call((new ChainedVector(context, 1))
					.add(scope.getStrict("arguments").toObject().getItem(4)));
			}
			// A second get made before the first request finishes takes the else branch.
			// handleErrors then throws with the URL appended to the message, because that string
			// is always truthy.
			if (context.compare(scope.getStrict("xhrObj"), context.undefinedValue, 0xc).toBoolean().getBoolean()) {
				scope.callItemValue("xhrObj", scope.getStrict("CMXMLHttpRequest").constructAsValue(null));
				scope.putItem("x", scope.getStrict("xhrObj"));
				// onreadystatechange is set to node.state before open and send are called. The URL
				// goes through encodeURI, and send is called with no body.
				scope.getStrict("x").toObject().getProperty("onreadystatechange").assign(node.getStyle("state"));
				scope.getStrict("x").toObject().getStyle("open").call((new ChainedVector(context, 2))
					.add(new ScriptValue(context, "GET"))
					.add(scope.getStrict("encodeURI").call((new ChainedVector(context, 1))
						.add(scope.getStrict("arguments").toObject().getItem(0)))));
				scope.getStrict("x").toObject().getStyle("send").call(null);
			} else {
				scope.getStrict("handleErrors").call((new ChainedVector(context, 1))
					.add(context.add((new ScriptValue(context, "Request already in use. Please create a new instance of CMXHR and try again. URL: ")), scope.getStrict("arguments").toObject().getItem(0))));
			}
			break;
		}
		// state copies xhrObj and the three callback slots into local names. It acts only when
		// readyState tests against 4; other ready states fall through and return context.NULL.
		case 0x942: {
			scope.bindArguments(null, _args);
			scope.putItem("x", scope.getStrict("xhrObj"));
			scope.putItem("e", scope.getStrict("errors"));
			scope.putItem("f", scope.getStrict("failure"));
			scope.putItem("s", scope.getStrict("success"));
			if (context.compare(scope.getStrict("x").toObject().getStyle("readyState"), new ScriptValue(context, 4L), 0xc).toBoolean().getBoolean()) {
				// Only status 200 counts as success. Any other final status, including other 2xx
				// codes, goes to the failure function or else to handleErrors.
				if (context.compare(scope.getStrict("x").toObject().getStyle("status"), new ScriptValue(context, 200L), 0xc).toBoolean().getBoolean()) {
					// On success the response text is read, the loader element is hidden, and
					// xhrObj is cleared before the callback runs, so the callback may start
					// another get on the same instance.
					scope.putItem("r", scope.getStrict("x").toObject().getStyle("responseText"));
					scope.getStrict("document").toObject().getStyle("getElementById").call((new ChainedVector(context, 1))
						.add(new ScriptValue(context, "loader"))).toObject().getStyle("style").toObject().getProperty("display").setString("none");
					scope.callItemValue("xhrObj", context.undefinedValue);
					// A success value whose type name is 'object' came from the array form, so the
					// response goes through handleArray. Otherwise success itself is called with
					// the text.
					if (context.compare((context.typeNames[ScriptContext.log2(scope.getOrUndefined("s").type)]), new ScriptValue(context, "object"), 0xc).toBoolean().getBoolean()) {
						scope.getStrict("handleArray").call((new ChainedVector(context, 1))
							.add(scope.getStrict("r")));
					} else {
						scope.getStrict("s").call((new ChainedVector(context, 1))
							.add(scope.getStrict("r")));
					}
				} else {
					// Clearing xhrObj before handleErrors throws keeps the instance usable for
					// another get afterwards. A failure function gets the status in place of the
					// error.
					scope.callItemValue("xhrObj", context.undefinedValue);
					// When failure is not a function, the Russian status message built from the
					// status goes to handleErrors. That string is truthy, so the call always
					// throws.
					if (context.compare((context.typeNames[ScriptContext.log2(scope.getOrUndefined("f").type)]), new ScriptValue(context, "function"), 0xc).toBoolean().getBoolean()) {
						scope.getStrict("f").call((new ChainedVector(context, 1))
							.add(scope.getStrict("x").toObject().getStyle("status")));
					} else {
						scope.getStrict("handleErrors").call((new ChainedVector(context, 1))
							.add(context.add((new ScriptValue(context, "Статус ошибки: ")), scope.getStrict("x").toObject().getStyle("status"))));
					}
				}
			}
			break;
		}
		// handleArray returns falseValue for a falsy response. Otherwise it writes n into slot 1
		// of the success array, cleans up the slots, and calls item 0 with items 1 to 11, so the
		// response reaches the callback first and the array's remaining entries follow as p1 to
		// p10.
		case 0x943: {
			scope.bindArguments(AppController.PARAMS_NODE, _args);
			if (context.logicalNot(scope.getStrict("n")).toBoolean().getBoolean()) {
				return context.falseValue;
			}
			scope.putItem("s", scope.getStrict("success"));
			// Slot 1 receives the response and replaces whatever the array held there, which is
			// why the array form's item 1 only needs to pass its check in get.
			scope.getStrict("s").toObject().removeItem(1).assign(scope.getStrict("n"));
			scope.putNumber("i", 0L);
			// The loop walks i upward from 0, compared against 12. Each slot that tests against
			// context.NULL is given an empty string through removeNode. Here increment receives 2
			// as its second argument, where the other loops pass 0.
			while (context.compare(scope.getStrict("i"), new ScriptValue(context, 12L), 0xe).getBoolean()) {
				if (context.compare((scope.getStrict("s")).toObject().addItem(scope.getStrict("i")), context.NULL, 0xc).toBoolean().getBoolean()) {
					scope.getStrict("s").toObject().removeNode(scope.getStrict("i")).setString("");
				}
				context.increment((scope.getStrict("i")), 2);
			}
			// f, r and p1 to p10 read items 0 to 11 after the clean-up, twelve slots in all. f is
			// called with the eleven slots that follow it.
			scope.putItem("f", scope.getStrict("s").toObject().getItem(0));
			scope.putItem("r", scope.getStrict("s").toObject().getItem(1));
			scope.putItem("p1", scope.getStrict("s").toObject().getItem(2));
			scope.putItem("p2", scope.getStrict("s").toObject().getItem(3));
			scope.putItem("p3", scope.getStrict("s").toObject().getItem(4));
			scope.putItem("p4", scope.getStrict("s").toObject().getItem(5));
			scope.putItem("p5", scope.getStrict("s").toObject().getItem(6));
			scope.putItem("p6", scope.getStrict("s").toObject().getItem(7));
			scope.putItem("p7", scope.getStrict("s").toObject().getItem(8));
			scope.putItem("p8", scope.getStrict("s").toObject().getItem(9));
			scope.putItem("p9", scope.getStrict("s").toObject().getItem(10));
			scope.putItem("p10", scope.getStrict("s").toObject().getItem(11));
			scope.getStrict("f").call((new ChainedVector(context, 11))
				.add(scope.getStrict("r"))
				.add(scope.getStrict("p1"))
				.add(scope.getStrict("p2"))
				.add(scope.getStrict("p3"))
				.add(scope.getStrict("p4"))
				.add(scope.getStrict("p5"))
				.add(scope.getStrict("p6"))
				.add(scope.getStrict("p7"))
				.add(scope.getStrict("p8"))
				.add(scope.getStrict("p9"))
				.add(scope.getStrict("p10")));
			break;
		}
		// Zoom-bar key handler. It acts only when L.ZOOM passes its test against 100 and
		// screen.width passes its test against 240. caseIndex reads the branch number from scope.
		case 0x944: {
			scope.bindArguments(AppController.PARAMS_KEY_EVENT, _args);
			if (new ScriptValue(context, ((context.compare(scope.getStrict("L").toObject().getStyle("ZOOM"), new ScriptValue(context, 100L), 0x10).toBoolean().getBoolean() && context.compare(scope.getStrict("screen").toObject().getStyle("width"), new ScriptValue(context, 240L), 0xf).toBoolean().getBoolean()))).toBoolean().getBoolean()) {
				switch ((context.caseIndex(scope))) {
				case 0: {
					// Branch 0 adds 25 to L.POS and applies operation 22 with 33 to L.BARLOC, but
					// only when POS passes its check against 0. SETMARGIN then applies both
					// values; from a POS of -50 one such press gives -25.
					if (context.compare(scope.getStrict("L").toObject().getStyle("POS"), new ScriptValue(context, 0L), 0xe).toBoolean().getBoolean()) {
						scope.getStrict("L").toObject().getProperty("POS").assign(context.add(scope.getStrict("L").toObject().getStyle("POS"), new ScriptValue(context, 25L)));
						scope.getStrict("L").toObject().getProperty("BARLOC").assign(context.arithmetic(scope.getStrict("L").toObject().getStyle("BARLOC"), new ScriptValue(context, 33L), 22));
						scope.getStrict("L").toObject().getStyle("SETMARGIN").call(null);
					}
					break;
				}
				case 1: {
					// Branch 1 applies operation 22 with 25 to POS and adds 33 to BARLOC, guarded
					// by POS tested against -25. After two presses that pass the guard, BARLOC has
					// gained 66.
					if (context.compare(scope.getStrict("L").toObject().getStyle("POS"), new ScriptValue(context, -25L), 0x11).toBoolean().getBoolean()) {
						scope.getStrict("L").toObject().getProperty("POS").assign(context.arithmetic(scope.getStrict("L").toObject().getStyle("POS"), new ScriptValue(context, 25L), 22));
						scope.getStrict("L").toObject().getProperty("BARLOC").assign(context.add(scope.getStrict("L").toObject().getStyle("BARLOC"), new ScriptValue(context, 33L)));
						scope.getStrict("L").toObject().getStyle("SETMARGIN").call(null);
					}
					break;
				}
				default:
					break;
				}
			}
			// trueValue is returned on every path, including when no branch ran.
			return context.trueValue;
		}
		// Index key handler. It runs only while globalCurrentScreen is truthy and its id passes
		// its test against 'index'. The key's which code becomes a character through
		// String.fromCharCode, is upper-cased, and the element found by '$' for 'indexLetter' plus
		// that letter is focused.
		case 0x945: {
			scope.bindArguments(AppController.PARAMS_KEY_EVENT, _args);
			if (scope.getStrict("globalCurrentScreen").toBoolean().getBoolean() && context.compare(scope.getStrict("globalCurrentScreen").toObject().getStyle("id"), new ScriptValue(context, "index"), 0x2d).toBoolean().getBoolean()) {
				scope.putItem("keyInput", scope.getStrict("String").toObject().getStyle("fromCharCode").call((new ChainedVector(context, 1))
					.add(scope.getStrict("key").toObject().getStyle("which"))));
				scope.callItemValue("keyInput", scope.getStrict("keyInput").toObject().getStyle("toUpperCase").call(null));
				// Any TextException from the lookup or from focus is caught and kept only in a
				// child scope, so the key press ends quietly instead of propagating.
				try {
					scope.getStrict("$").call((new ChainedVector(context, 1))
						.add((context.add((new ScriptValue(context, "indexLetter")), scope.getStrict("keyInput"))))).toObject().getStyle("focus").call(null);
				} catch (TextException error) {
					Scope ex = new Scope(context, scope);
					ex.putItem("e", error.text);
				}
			}
			break;
		}
		// Resets the zoom. L.ZOOM returns to 100, CURRENTOBJ, when set, returns to full width with
		// no left margin, BAR's margin becomes 0%, the 'zoom' element is hidden, POS and BARLOC
		// are set to 0, and each element in HIDESTUFF gets display 'block'.
		case 0x946: {
			scope.bindArguments(null, _args);
			scope.getStrict("L").toObject().getProperty("ZOOM").setNumber(100L);
			// CURRENTOBJ is checked before use because no object has been zoomed until the zoom
			// click handler sets it.
			if (scope.getStrict("L").toObject().getStyle("CURRENTOBJ").toBoolean().getBoolean()) {
				scope.getStrict("L").toObject().getStyle("CURRENTOBJ").toObject().getStyle("style").toObject().getProperty("width").setString("100%");
				scope.getStrict("L").toObject().getStyle("CURRENTOBJ").toObject().getStyle("style").toObject().getProperty("marginLeft").setString("0%");
			}
			scope.getStrict("L").toObject().getStyle("BAR").toObject().getStyle("style").toObject().getProperty("marginLeft").setString("0%");
			scope.getStrict("$").call((new ChainedVector(context, 1))
				.add(new ScriptValue(context, "zoom"))).toObject().getStyle("style").toObject().getProperty("display").setString("none");
			scope.getStrict("L").toObject().getProperty("POS").setNumber(0L);
			scope.getStrict("L").toObject().getProperty("BARLOC").setNumber(0L);
			scope.putNumber("z", 0L);
			// HIDESTUFF is walked here but not emptied, so entries pushed by earlier zooms remain
			// in it and are shown again on every reset.
			while (context.compare(scope.getStrict("z"), (scope.getStrict("L").toObject().getStyle("HIDESTUFF")).toObject().getStyle("length"), 0xe).getBoolean()) {
				(scope.getStrict("L").toObject().getStyle("HIDESTUFF")).toObject().addItem(scope.getStrict("z")).toObject().getStyle("style").toObject().getProperty("display").setString("block");
				context.increment((scope.getStrict("z")), 0);
			}
			break;
		}
		// Writes L.BARLOC and L.POS, each followed by '%', as marginLeft on BAR and CURRENTOBJ; a
		// POS of -25 gives '-25%'. CURRENTOBJ is read without a check, so a zoom must have set it
		// before this runs.
		case 0x947: {
			scope.bindArguments(null, _args);
			scope.getStrict("L").toObject().getStyle("BAR").toObject().getStyle("style").toObject().getProperty("marginLeft").assign(context.add((scope.getStrict("L").toObject().getStyle("BARLOC")), new ScriptValue(context, "%")));
			scope.getStrict("L").toObject().getStyle("CURRENTOBJ").toObject().getStyle("style").toObject().getProperty("marginLeft").assign(context.add((scope.getStrict("L").toObject().getStyle("POS")), new ScriptValue(context, "%")));
			break;
		}
		// Sets the page title. setHeaderColor runs three times with the same title: twice for
		// toolbars with class CMUIToolbar and once for the sub-header with pageHeader. Then title
		// is written into the first p inside item 0 of $t2(pageId, 'div', 0, 'div').
		case 0x948: {
			scope.bindArguments(AppController.PARAMS_PAGE_TITLE, _args);
			scope.getStrict("setHeaderColor").call((new ChainedVector(context, 3))
				.add(new ScriptValue(context, "CMUIToolbarGreen1"))
				.add(scope.getStrict("title"))
				.add(new ScriptValue(context, "CMUIToolbar")));
			scope.getStrict("setHeaderColor").call((new ChainedVector(context, 3))
				.add(new ScriptValue(context, "CMUIToolbarGreen2"))
				.add(scope.getStrict("title"))
				.add(new ScriptValue(context, "CMUIToolbar")));
			scope.getStrict("setHeaderColor").call((new ChainedVector(context, 3))
				.add(new ScriptValue(context, "topicPageSubHeader"))
				.add(scope.getStrict("title"))
				.add(new ScriptValue(context, "pageHeader")));
			scope.getStrict("$t2").call((new ChainedVector(context, 4))
				.add(scope.getStrict("pageId"))
				.add(new ScriptValue(context, "div"))
				.add(new ScriptValue(context, 0L))
				.add(new ScriptValue(context, "div"))).toObject().getItem(0).toObject().getStyle("getElementsByTagName").call((new ChainedVector(context, 1))
				.add(new ScriptValue(context, "p"))).toObject().getItem(0).toObject().getProperty("textContent").assign(scope.getStrict("title"));
			break;
		}
		// Writes title as textContent into item 0 of $t('topicPageSubHeader', 'p').
		case 0x949: {
			scope.bindArguments(AppController.PARAMS_PAGE_TITLE, _args);
			scope.getStrict("$t").call((new ChainedVector(context, 2))
				.add(new ScriptValue(context, "topicPageSubHeader"))
				.add(new ScriptValue(context, "p"))).toObject().getItem(0).toObject().getProperty("textContent").assign(scope.getStrict("title"));
			break;
		}
		// Builds the footer. It clears the topicPage list, then adds rows for up to two later sub
		// entries, one for the next topic when there is one, and a final row back to the section,
		// each through CMLIST.selectableImg with a click array.
		case 0x94a: {
			scope.bindArguments(AppController.PARAMS_FOOTER, _args);
			try {
				// The body runs only when feed is truthy and the type names of section and j both
				// pass the 'number' test; otherwise falseValue is returned. The outer catch
				// absorbs any TextException, so the footer keeps whatever rows were added before
				// it.
				if (!new ScriptValue(context, (context.logicalNot(scope.getStrict("feed")).toBoolean().getBoolean() || new ScriptValue(context, ((context.compare((context.typeNames[ScriptContext.log2(scope.getOrUndefined("section").type)]), new ScriptValue(context, "number"), 0x2e).toBoolean().getBoolean() || context.compare((context.typeNames[ScriptContext.log2(scope.getOrUndefined("j").type)]), new ScriptValue(context, "number"), 0x2e).toBoolean().getBoolean()))).toBoolean().getBoolean())).toBoolean().getBoolean()) {
					scope.putItem("sectionFeed", (((scope.getStrict("feed").toObject().getStyle("sections")).toObject().addItem(scope.getStrict("section"))).toObject().getStyle("topics")));
					// k arrives as a string such as '3' and is converted with parseInt, so k plus
					// 2 below is arithmetic and gives 5 rather than the concatenated '32'.
					scope.putItem("k", scope.getStrict("parseInt").call((new ChainedVector(context, 1))
						.add(scope.getStrict("k"))));
					scope.putItem("footerUl", scope.getStrict("$t").call((new ChainedVector(context, 2))
						.add(new ScriptValue(context, "topicPage"))
						.add(new ScriptValue(context, "ul"))).toObject().getItem(0));
					// removeChildren clears footerUl before rows are added, so repeated calls do
					// not stack old rows.
					scope.getStrict("removeChildren").call((new ChainedVector(context, 1))
						.add(scope.getStrict("footerUl")));
					// clickArray holds showPage, 'j,section', feed, the isSub flag and the sub
					// index. The same clickArray value is passed for each row, with its slots
					// rewritten between rows.
					scope.putItem("clickArray", (context.newArray(null)));
					scope.getStrict("clickArray").toObject().removeItem(0).assign(scope.getStrict("showPage"));
					// The index string puts j first, so topic 2 of section 5 becomes '2,5'.
					// showPage splits it on the comma in that order.
					scope.getStrict("clickArray").toObject().removeItem(1).assign((context.add((context.add((context.add((context.add((new ScriptValue(context, "")), scope.getStrict("j"))), new ScriptValue(context, ","))), scope.getStrict("section"))), new ScriptValue(context, ""))));
					scope.getStrict("clickArray").toObject().removeItem(2).assign(scope.getStrict("feed"));
					scope.getStrict("clickArray").toObject().removeItem(3).assign(context.falseValue);
					scope.declareVar("sectionFeedSubs");
					if ((scope.getStrict("sectionFeed")).toObject().addItem(scope.getStrict("j")).toObject().getStyle("subs").toBoolean().getBoolean()) {
						scope.putString("newsub", "");
						scope.callItemValue("sectionFeedSubs", ((scope.getStrict("sectionFeed")).toObject().addItem(scope.getStrict("j"))).toObject().getStyle("subs"));
						// l starts at k, so the first pass compares the current sub's title with
						// itself.
						scope.putItem("l", scope.getStrict("k"));
						// Walks at most two entries after the current sub.
						while (context.compare(scope.getStrict("l"), (context.compare((context.add(scope.getStrict("k"), new ScriptValue(context, 2L))), scope.getStrict("sectionFeedSubs").toObject().getStyle("length"), 0xf).toBoolean().getBoolean() ? (context.add(scope.getStrict("k"), new ScriptValue(context, 2L))) : scope.getStrict("sectionFeedSubs").toObject().getStyle("length")), 0xe).getBoolean()) {
							// The result of comparing the titles of entries k and l picks the
							// branch. In this branch a row for l is added only when newsub passes
							// its test against the Russian heading; newsub starts empty on each
							// call.
							if (context.compare((scope.getStrict("sectionFeedSubs")).toObject().addItem(scope.getStrict("k")).toObject().getStyle("title"), (scope.getStrict("sectionFeedSubs")).toObject().addItem(scope.getStrict("l")).toObject().getStyle("title"), 0x2e).toBoolean().getBoolean()) {
								scope.getStrict("clickArray").toObject().removeItem(3).assign(context.trueValue);
								scope.getStrict("clickArray").toObject().removeItem(4).assign((context.add((context.add((new ScriptValue(context, "")), scope.getStrict("l"))), new ScriptValue(context, ""))));
								if (context.compare(scope.getStrict("newsub"), new ScriptValue(context, "Уравнение окружности"), 0xd).toBoolean().getBoolean()) {
									scope.getStrict("CMLIST").toObject().getStyle("selectableImg").call((new ChainedVector(context, 10))
										.add((context.add((context.add((new ScriptValue(context, "img/lists/")), scope.getStrict("section"))), new ScriptValue(context, "sub.png"))))
										.add(new ScriptValue(context, 8L))
										.add(new ScriptValue(context, 8L))
										.add(new ScriptValue(context, ""))
										.add(scope.getStrict("decodeComma").call((new ChainedVector(context, 1))
											.add(((scope.getStrict("sectionFeedSubs")).toObject().addItem(scope.getStrict("l"))).toObject().getStyle("title"))))
										.add(new ScriptValue(context, "subsection"))
										.add(scope.getStrict("clickArray"))
										.add(new ScriptValue(context, ""))
										.add(new ScriptValue(context, ""))
										.add(scope.getStrict("footerUl")));
								}
							} else {
								// In the other branch, and only while isSub is falsy, newsub is
								// set to entry l's title and a row for l is added with isSub true
								// and l, as a string, for the sub index.
								if (context.logicalNot(scope.getStrict("isSub")).toBoolean().getBoolean()) {
									scope.callItemValue("newsub", ((scope.getStrict("sectionFeedSubs")).toObject().addItem(scope.getStrict("l"))).toObject().getStyle("title"));
									scope.getStrict("clickArray").toObject().removeItem(3).assign(context.trueValue);
									scope.getStrict("clickArray").toObject().removeItem(4).assign((context.add((context.add((new ScriptValue(context, "")), scope.getStrict("l"))), new ScriptValue(context, ""))));
									scope.getStrict("CMLIST").toObject().getStyle("selectableImg").call((new ChainedVector(context, 10))
										.add((context.add((context.add((new ScriptValue(context, "img/lists/")), scope.getStrict("section"))), new ScriptValue(context, "sub.png"))))
										.add(new ScriptValue(context, 8L))
										.add(new ScriptValue(context, 8L))
										.add(new ScriptValue(context, ""))
										.add(scope.getStrict("decodeComma").call((new ChainedVector(context, 1))
											.add(((scope.getStrict("sectionFeedSubs")).toObject().addItem(scope.getStrict("l"))).toObject().getStyle("title"))))
										.add(new ScriptValue(context, "subsection"))
										.add(scope.getStrict("clickArray"))
										.add(new ScriptValue(context, ""))
										.add(new ScriptValue(context, ""))
										.add(scope.getStrict("footerUl")));
								}
							}
							context.increment((scope.getStrict("l")), 0);
						}
					}
					// newsub is reset before the next-topic step, so a later footer call starts
					// from an empty value again.
					scope.callString("newsub", "");
					try {
						// The next-topic row is added only when topic j plus 1 has a truthy title
						// and isSub is falsy. Its index becomes 'j+1,section', isSub becomes false
						// and the sub index is emptied. This inner catch absorbs failures, so the
						// section row below is still added.
						if (new ScriptValue(context, ((scope.getStrict("sectionFeed")).toObject().addItem((context.add(scope.getStrict("j"), new ScriptValue(context, 1L)))).toObject().getStyle("title").toBoolean().getBoolean() && context.logicalNot(scope.getStrict("isSub")).toBoolean().getBoolean())).toBoolean().getBoolean()) {
							scope.getStrict("clickArray").toObject().removeItem(1).assign((context.add((context.add((context.add((context.add((new ScriptValue(context, "")), (context.add(scope.getStrict("j"), new ScriptValue(context, 1L))))), new ScriptValue(context, ","))), scope.getStrict("section"))), new ScriptValue(context, ""))));
							scope.getStrict("clickArray").toObject().removeItem(3).assign(context.falseValue);
							scope.getStrict("clickArray").toObject().removeItem(4).setString("");
							scope.getStrict("CMLIST").toObject().getStyle("selectableImg").call((new ChainedVector(context, 10))
								.add((context.add((context.add((new ScriptValue(context, "img/lists/")), scope.getStrict("section"))), new ScriptValue(context, "sub.png"))))
								.add(new ScriptValue(context, 8L))
								.add(new ScriptValue(context, 8L))
								.add(new ScriptValue(context, ""))
								.add(scope.getStrict("decodeComma").call((new ChainedVector(context, 1))
									.add(((scope.getStrict("sectionFeed")).toObject().addItem((context.add(scope.getStrict("j"), new ScriptValue(context, 1L))))).toObject().getStyle("title"))))
								.add(new ScriptValue(context, ""))
								.add(scope.getStrict("clickArray"))
								.add(new ScriptValue(context, ""))
								.add(new ScriptValue(context, ""))
								.add(scope.getStrict("footerUl")));
						}
					} catch (TextException error) {
						Scope ex = new Scope(context, scope);
						ex.putItem("e", error.text);
					}
					// The section title goes through decodeComma, so an encoded '&#44;' shows as a
					// comma in the final row.
					scope.putItem("sectionTitle", scope.getStrict("decodeComma").call((new ChainedVector(context, 1))
						.add(((scope.getStrict("feed").toObject().getStyle("sections")).toObject().addItem(scope.getStrict("section"))).toObject().getStyle("title"))));
					// The last row uses a new four-slot array of displayData, section as a string,
					// feed and sectionTitle, so that row is tied to displayData rather than
					// showPage.
					scope.callItemValue("clickArray", (context.newArray((new ChainedVector(context, 4))
						.add(scope.getStrict("displayData"))
						.add((context.add((context.add((new ScriptValue(context, "")), scope.getStrict("section"))), new ScriptValue(context, ""))))
						.add(scope.getStrict("feed"))
						.add(scope.getStrict("sectionTitle")))));
					scope.getStrict("CMLIST").toObject().getStyle("selectableImg").call((new ChainedVector(context, 10))
						.add((context.add((context.add((new ScriptValue(context, "img/lists/")), scope.getStrict("section"))), new ScriptValue(context, "-square.png"))))
						.add(new ScriptValue(context, 8L))
						.add(new ScriptValue(context, 8L))
						.add(new ScriptValue(context, ""))
						.add(scope.getStrict("sectionTitle"))
						.add(new ScriptValue(context, ""))
						.add(scope.getStrict("clickArray"))
						.add(new ScriptValue(context, ""))
						.add(new ScriptValue(context, ""))
						.add(scope.getStrict("footerUl")));
				} else {
					return context.falseValue;
				}
			} catch (TextException error) {
				Scope ex = new Scope(context, scope);
				ex.putItem("e", error.text);
			}
			break;
		}
		// setHeaderColor tests title against six section titles in turn. A match appends one
		// toolbar class suffix to orig_class and sets one background color on three header
		// elements by id. An unmatched title keeps orig_class alone and uses the default color.
		case 0x94b: {
			scope.bindArguments(AppController.PARAMS_HEADER_COLOR, _args);
			// isiPhone is computed before the color branches because its override below has to run
			// after whichever color was chosen.
			scope.putItem("isiPhone", context.compare(scope.getStrict("CMApplication").toObject().getStyle("deviceFamily"), new ScriptValue(context, "APPLE_IPHONE"), 0xc));
			scope.callItemValue("header", scope.getStrict("document").toObject().getStyle("getElementById").call((new ChainedVector(context, 1))
				.add(scope.getStrict("header_id"))));
			// Each branch appends a suffix to orig_class rather than replacing it, so the base
			// class set by the caller stays on the header.
			if (context.compare(scope.getStrict("title"), new ScriptValue(context, "Числа & Арифметика"), 0xc).toBoolean().getBoolean()) {
				scope.getStrict("header").toObject().getProperty("className").assign(context.add((scope.getStrict("orig_class")), new ScriptValue(context, " CMUIToolbarBlack")));
				scope.getStrict("document").toObject().getStyle("getElementById").call((new ChainedVector(context, 1))
					.add(new ScriptValue(context, "sectionMenuHeader"))).toObject().getStyle("style").toObject().getProperty("backgroundColor").setString("#000");
				scope.getStrict("document").toObject().getStyle("getElementById").call((new ChainedVector(context, 1))
					.add(new ScriptValue(context, "topicPageHeader"))).toObject().getStyle("style").toObject().getProperty("backgroundColor").setString("#000");
				scope.getStrict("document").toObject().getStyle("getElementById").call((new ChainedVector(context, 1))
					.add(new ScriptValue(context, "topicPageSubHeader"))).toObject().getStyle("style").toObject().getProperty("backgroundColor").setString("#000");
			}
			else if (context.compare(scope.getStrict("title"), new ScriptValue(context, "Время / греческий алфавит"), 0xc).toBoolean().getBoolean()) {
				scope.getStrict("header").toObject().getProperty("className").assign(context.add((scope.getStrict("orig_class")), new ScriptValue(context, " CMUIToolbarBlue")));
				scope.getStrict("document").toObject().getStyle("getElementById").call((new ChainedVector(context, 1))
					.add(new ScriptValue(context, "sectionMenuHeader"))).toObject().getStyle("style").toObject().getProperty("backgroundColor").setString("#059FE3");
				scope.getStrict("document").toObject().getStyle("getElementById").call((new ChainedVector(context, 1))
					.add(new ScriptValue(context, "topicPageHeader"))).toObject().getStyle("style").toObject().getProperty("backgroundColor").setString("#059FE3");
				scope.getStrict("document").toObject().getStyle("getElementById").call((new ChainedVector(context, 1))
					.add(new ScriptValue(context, "topicPageSubHeader"))).toObject().getStyle("style").toObject().getProperty("backgroundColor").setString("#059FE3");
			}
			else if (context.compare(scope.getStrict("title"), new ScriptValue(context, "Графики"), 0xc).toBoolean().getBoolean()) {
				scope.getStrict("header").toObject().getProperty("className").assign(context.add((scope.getStrict("orig_class")), new ScriptValue(context, " CMUIToolbarBrown")));
				scope.getStrict("document").toObject().getStyle("getElementById").call((new ChainedVector(context, 1))
					.add(new ScriptValue(context, "sectionMenuHeader"))).toObject().getStyle("style").toObject().getProperty("backgroundColor").setString("#75481E");
				scope.getStrict("document").toObject().getStyle("getElementById").call((new ChainedVector(context, 1))
					.add(new ScriptValue(context, "topicPageHeader"))).toObject().getStyle("style").toObject().getProperty("backgroundColor").setString("#75481E");
				scope.getStrict("document").toObject().getStyle("getElementById").call((new ChainedVector(context, 1))
					.add(new ScriptValue(context, "topicPageSubHeader"))).toObject().getStyle("style").toObject().getProperty("backgroundColor").setString("#75481E");
			}
			else if (context.compare(scope.getStrict("title"), new ScriptValue(context, "Статистика & Вероятность"), 0xc).toBoolean().getBoolean()) {
				scope.getStrict("header").toObject().getProperty("className").assign(context.add((scope.getStrict("orig_class")), new ScriptValue(context, " CMUIToolbarPurple")));
				scope.getStrict("document").toObject().getStyle("getElementById").call((new ChainedVector(context, 1))
					.add(new ScriptValue(context, "sectionMenuHeader"))).toObject().getStyle("style").toObject().getProperty("backgroundColor").setString("#5C358C");
				scope.getStrict("document").toObject().getStyle("getElementById").call((new ChainedVector(context, 1))
					.add(new ScriptValue(context, "topicPageHeader"))).toObject().getStyle("style").toObject().getProperty("backgroundColor").setString("#5C358C");
				scope.getStrict("document").toObject().getStyle("getElementById").call((new ChainedVector(context, 1))
					.add(new ScriptValue(context, "topicPageSubHeader"))).toObject().getStyle("style").toObject().getProperty("backgroundColor").setString("#5C358C");
			}
			else if (context.compare(scope.getStrict("title"), new ScriptValue(context, "Геометрия & измерения"), 0xc).toBoolean().getBoolean()) {
				scope.getStrict("header").toObject().getProperty("className").assign(context.add((scope.getStrict("orig_class")), new ScriptValue(context, " CMUIToolbarPink")));
				scope.getStrict("document").toObject().getStyle("getElementById").call((new ChainedVector(context, 1))
					.add(new ScriptValue(context, "sectionMenuHeader"))).toObject().getStyle("style").toObject().getProperty("backgroundColor").setString("#C80065");
				scope.getStrict("document").toObject().getStyle("getElementById").call((new ChainedVector(context, 1))
					.add(new ScriptValue(context, "topicPageHeader"))).toObject().getStyle("style").toObject().getProperty("backgroundColor").setString("#C80065");
				scope.getStrict("document").toObject().getStyle("getElementById").call((new ChainedVector(context, 1))
					.add(new ScriptValue(context, "topicPageSubHeader"))).toObject().getStyle("style").toObject().getProperty("backgroundColor").setString("#C80065");
			}
			else if (context.compare(scope.getStrict("title"), new ScriptValue(context, "Векторы / Тригонометрия"), 0xc).toBoolean().getBoolean()) {
				scope.getStrict("header").toObject().getProperty("className").assign(context.add((scope.getStrict("orig_class")), new ScriptValue(context, " CMUIToolbarYellow")));
				scope.getStrict("document").toObject().getStyle("getElementById").call((new ChainedVector(context, 1))
					.add(new ScriptValue(context, "sectionMenuHeader"))).toObject().getStyle("style").toObject().getProperty("backgroundColor").setString("#F3943E");
				scope.getStrict("document").toObject().getStyle("getElementById").call((new ChainedVector(context, 1))
					.add(new ScriptValue(context, "topicPageHeader"))).toObject().getStyle("style").toObject().getProperty("backgroundColor").setString("#F3943E");
				scope.getStrict("document").toObject().getStyle("getElementById").call((new ChainedVector(context, 1))
					.add(new ScriptValue(context, "topicPageSubHeader"))).toObject().getStyle("style").toObject().getProperty("backgroundColor").setString("#F3943E");
			}
			else {
				scope.getStrict("header").toObject().getProperty("className").assign(scope.getStrict("orig_class"));
				scope.getStrict("document").toObject().getStyle("getElementById").call((new ChainedVector(context, 1))
					.add(new ScriptValue(context, "sectionMenuHeader"))).toObject().getStyle("style").toObject().getProperty("backgroundColor").setString("#A2A93E");
				scope.getStrict("document").toObject().getStyle("getElementById").call((new ChainedVector(context, 1))
					.add(new ScriptValue(context, "topicPageHeader"))).toObject().getStyle("style").toObject().getProperty("backgroundColor").setString("#A2A93E");
				scope.getStrict("document").toObject().getStyle("getElementById").call((new ChainedVector(context, 1))
					.add(new ScriptValue(context, "topicPageSubHeader"))).toObject().getStyle("style").toObject().getProperty("backgroundColor").setString("#A2A93E");
			}
			// For isiPhone, sectionMenuHeader and topicPageHeader then become transparent,
			// overriding the color just set; topicPageSubHeader keeps it.
			if (scope.getStrict("isiPhone").toBoolean().getBoolean()) {
				scope.getStrict("document").toObject().getStyle("getElementById").call((new ChainedVector(context, 1))
					.add(new ScriptValue(context, "sectionMenuHeader"))).toObject().getStyle("style").toObject().getProperty("backgroundColor").setString("transparent");
				scope.getStrict("document").toObject().getStyle("getElementById").call((new ChainedVector(context, 1))
					.add(new ScriptValue(context, "topicPageHeader"))).toObject().getStyle("style").toObject().getProperty("backgroundColor").setString("transparent");
			}
			break;
		}
		// Only for isiPhone or isAndroid, schedules a closure through setTimeout that runs after
		// 1000 ms. Other devices skip the scheduling entirely.
		case 0x94c: {
			scope.bindArguments(null, _args);
			scope.putItem("isiPhone", context.compare(scope.getStrict("CMApplication").toObject().getStyle("deviceFamily"), new ScriptValue(context, "APPLE_IPHONE"), 0xc));
			scope.putItem("isAndroid", context.compare(scope.getStrict("CMApplication").toObject().getStyle("deviceFamily"), new ScriptValue(context, "GOOGLE_ANDROID"), 0xc));
			if (new ScriptValue(context, (scope.getStrict("isiPhone").toBoolean().getBoolean() || scope.getStrict("isAndroid").toBoolean().getBoolean())).toBoolean().getBoolean()) {
				scope.getStrict("setTimeout").call((new ChainedVector(context, 2))
					.add(new ScriptValue(context, new ScriptFunction(context, "@af2381", 0x94d, scope)))
					.add(new ScriptValue(context, 1000L)));
			}
			break;
		}
		// Runs after the delay: refreshes iScrollObjectHolder, then scrolls the window to 0, 0 so
		// the view starts at the top.
		case 0x94d: {
			scope.bindArguments(null, _args);
			scope.getStrict("iScrollObjectHolder").toObject().getStyle("refresh").call(null);
			scope.getStrict("window").toObject().getStyle("scrollTo").call((new ChainedVector(context, 2))
				.add(new ScriptValue(context, 0L))
				.add(new ScriptValue(context, 0L)));
			break;
		}
		// displayData calls makeIndex and returns falseValue when section or feed is falsy. For
		// 'home' it adds one row per section to the home list. For a section that parses to a
		// number, it rebuilds the section menu with rows for topics and subs and navigates there.
		case 0x94e: {
			scope.bindArguments(AppController.PARAMS_DISPLAY_DATA, _args);
			// makeIndex runs on every call, before the argument check, so L.INDEX is rebuilt even
			// when nothing is drawn.
			scope.getStrict("makeIndex").call(null);
			if (new ScriptValue(context, (context.logicalNot(scope.getStrict("section")).toBoolean().getBoolean() || context.logicalNot(scope.getStrict("feed")).toBoolean().getBoolean())).toBoolean().getBoolean()) {
				return context.falseValue;
			}
			scope.putItem("clickArray", (context.newArray(null)));
			// 'home' draws into item 0 of $t('CMUIHome','ul') without clearing it first. Each row
			// gets displayData, the section index as a string, feed and the decoded title, and its
			// id is 'home' plus i, for example 'home2'.
			if (context.compare(scope.getStrict("section"), new ScriptValue(context, "home"), 0xc).toBoolean().getBoolean()) {
				scope.putItem("homeUl", scope.getStrict("$t").call((new ChainedVector(context, 2))
					.add(new ScriptValue(context, "CMUIHome"))
					.add(new ScriptValue(context, "ul"))).toObject().getItem(0));
				scope.callItemValue("clickArray", (context.newArray(null)));
				scope.putNumber("i", 0L);
				while (context.compare(scope.getStrict("i"), (scope.getStrict("feed").toObject().getStyle("sections")).toObject().getStyle("length"), 0xe).getBoolean()) {
					scope.getStrict("clickArray").toObject().removeItem(0).assign(scope.getStrict("displayData"));
					scope.getStrict("clickArray").toObject().removeItem(1).assign((context.add((context.add((new ScriptValue(context, "")), scope.getStrict("i"))), new ScriptValue(context, ""))));
					scope.getStrict("clickArray").toObject().removeItem(2).assign(scope.getStrict("feed"));
					scope.getStrict("clickArray").toObject().removeItem(3).assign(scope.getStrict("decodeComma").call((new ChainedVector(context, 1))
						.add((((scope.getStrict("feed").toObject().getStyle("sections")).toObject().addItem(scope.getStrict("i"))).toObject().getStyle("title")))));
					scope.getStrict("CMLIST").toObject().getStyle("selectable").call((new ChainedVector(context, 6))
						.add(((scope.getStrict("feed").toObject().getStyle("sections")).toObject().addItem(scope.getStrict("i"))).toObject().getStyle("title"))
						.add((context.add((new ScriptValue(context, "home")), scope.getStrict("i"))))
						.add(scope.getStrict("clickArray"))
						.add(new ScriptValue(context, ""))
						.add(new ScriptValue(context, ""))
						.add(scope.getStrict("homeUl")));
					context.increment((scope.getStrict("i")), 0);
				}
			}
			else if (context.compare(scope.getStrict("parseInt").call((new ChainedVector(context, 1))
				.add(scope.getStrict("section"))), new ScriptValue(context, 0L), 0x11).toBoolean().getBoolean()) {
				// A section that parseInt turns into a number passing its test against 0 selects
				// that section's topics. section may arrive as a string like '4', so it is parsed
				// again for the lookup.
				scope.putItem("sectionFeed", (((scope.getStrict("feed").toObject().getStyle("sections")).toObject().addItem(scope.getStrict("parseInt").call((new ChainedVector(context, 1))
					.add(scope.getStrict("section"))))).toObject().getStyle("topics")));
				// HEADER runs for both sectionMenu and topicPage with the same title, so the topic
				// page already carries the section title before any topic opens.
				scope.getStrict("L").toObject().getStyle("HEADER").call((new ChainedVector(context, 2))
					.add(new ScriptValue(context, "sectionMenu"))
					.add(scope.getStrict("title")));
				scope.getStrict("L").toObject().getStyle("HEADER").call((new ChainedVector(context, 2))
					.add(new ScriptValue(context, "topicPage"))
					.add(scope.getStrict("title")));
				// removeChildren clears sectionUl before the loop, unlike the home list, so
				// redrawing a section replaces its rows.
				scope.putItem("sectionUl", scope.getStrict("$t").call((new ChainedVector(context, 2))
					.add(new ScriptValue(context, "sectionMenu"))
					.add(new ScriptValue(context, "ul"))).toObject().getItem(0));
				scope.getStrict("removeChildren").call((new ChainedVector(context, 1))
					.add(scope.getStrict("sectionUl")));
				scope.callItemValue("clickArray", (context.newArray(null)));
				scope.putNumber("j", 0L);
				// For each topic j there is one square row with isSub false and sub index 0,
				// followed by one circle row per sub k with isSub true and k as a string. The
				// index stays 'j,section', so all sub rows of topic 2 in section 4 carry '2,4' and
				// differ only in slot 4.
				while (context.compare(scope.getStrict("j"), scope.getStrict("sectionFeed").toObject().getStyle("length"), 0xe).getBoolean()) {
					scope.getStrict("clickArray").toObject().removeItem(0).assign(scope.getStrict("showPage"));
					scope.getStrict("clickArray").toObject().removeItem(1).assign((context.add((context.add((context.add((context.add((new ScriptValue(context, "")), scope.getStrict("j"))), new ScriptValue(context, ","))), scope.getStrict("section"))), new ScriptValue(context, ""))));
					scope.getStrict("clickArray").toObject().removeItem(2).assign(scope.getStrict("feed"));
					scope.getStrict("clickArray").toObject().removeItem(3).assign(context.falseValue);
					scope.getStrict("clickArray").toObject().removeItem(4).setNumber(0L);
					scope.getStrict("CMLIST").toObject().getStyle("selectableImg").call((new ChainedVector(context, 10))
						.add((context.add((context.add((new ScriptValue(context, "img/lists/")), scope.getStrict("section"))), new ScriptValue(context, "-newsquare.png"))))
						.add(new ScriptValue(context, 8L))
						.add(new ScriptValue(context, 8L))
						.add(new ScriptValue(context, ""))
						.add(scope.getStrict("decodeComma").call((new ChainedVector(context, 1))
							.add(((scope.getStrict("sectionFeed")).toObject().addItem(scope.getStrict("j"))).toObject().getStyle("title"))))
						.add(new ScriptValue(context, ""))
						.add(scope.getStrict("clickArray"))
						.add(new ScriptValue(context, ""))
						.add(new ScriptValue(context, ""))
						.add(scope.getStrict("sectionUl")));
					if ((scope.getStrict("sectionFeed")).toObject().addItem(scope.getStrict("j")).toObject().getStyle("subs").toBoolean().getBoolean()) {
						scope.putNumber("k", 0L);
						while (context.compare(scope.getStrict("k"), ((scope.getStrict("sectionFeed")).toObject().addItem(scope.getStrict("j"))).toObject().getStyle("subs").toObject().getStyle("length"), 0xe).getBoolean()) {
							scope.getStrict("clickArray").toObject().removeItem(1).assign((context.add((context.add((context.add((context.add((new ScriptValue(context, "")), scope.getStrict("j"))), new ScriptValue(context, ","))), scope.getStrict("section"))), new ScriptValue(context, ""))));
							scope.getStrict("clickArray").toObject().removeItem(3).assign(context.trueValue);
							scope.getStrict("clickArray").toObject().removeItem(4).assign((context.add((context.add((new ScriptValue(context, "")), scope.getStrict("k"))), new ScriptValue(context, ""))));
							scope.getStrict("CMLIST").toObject().getStyle("selectableImg").call((new ChainedVector(context, 10))
								.add((context.add((context.add((new ScriptValue(context, "img/lists/")), scope.getStrict("section"))), new ScriptValue(context, "-newcircle.png"))))
								.add(new ScriptValue(context, 8L))
								.add(new ScriptValue(context, 8L))
								.add(new ScriptValue(context, ""))
								.add(scope.getStrict("decodeComma").call((new ChainedVector(context, 1))
									.add((((((scope.getStrict("sectionFeed")).toObject().addItem(scope.getStrict("j"))).toObject().getStyle("subs")).toObject().addItem(scope.getStrict("k"))).toObject().getStyle("title")))))
								.add(new ScriptValue(context, "subsection"))
								.add(scope.getStrict("clickArray"))
								.add(new ScriptValue(context, ""))
								.add(new ScriptValue(context, ""))
								.add(scope.getStrict("sectionUl")));
							context.increment((scope.getStrict("k")), 0);
						}
					}
					context.increment((scope.getStrict("j")), 0);
				}
				// goTo shows sectionMenu first; a script string is then scheduled through
				// setTimeOut with a 500 ms delay.
				scope.getStrict("CMUI").toObject().getStyle("goTo").call((new ChainedVector(context, 1))
					.add(new ScriptValue(context, "sectionMenu")));
				scope.getStrict("setTimeOut").call((new ChainedVector(context, 2))
					.add(new ScriptValue(context, "CMUI.makeScrollable.$('sectionMenu');"))
					.add(new ScriptValue(context, 500L)));
			}
			break;
		}
		// Careers list. It takes the topics of the first section of L.IMG, clears careersdiv, and
		// appends one anchor per topic with its title, its color prefixed by '#', and a click
		// handler bound to that topic's index.
		case 0x94f: {
			scope.bindArguments(null, _args);
			scope.putItem("imgFeed", (((scope.getStrict("L").toObject().getStyle("IMG")).toObject().getStyle("sections")).toObject().getItem(0)).toObject().getStyle("topics"));
			scope.declareVar("a");
			scope.putItem("careerDiv", scope.getStrict("document").toObject().getStyle("getElementById").call((new ChainedVector(context, 1))
				.add(new ScriptValue(context, "careersdiv"))));
			if (scope.getStrict("careerDiv").toObject().getStyle("hasChildNodes").call(null).toBoolean().getBoolean()) {
				// firstChild is removed repeatedly while the childNodes length passes its test
				// against 1, so nodes are taken from the front.
				while (context.compare((scope.getStrict("careerDiv")).toObject().getStyle("childNodes").toObject().getStyle("length"), new ScriptValue(context, 1L), 0x11).getBoolean()) {
					scope.getStrict("careerDiv").toObject().getStyle("removeChild").call((new ChainedVector(context, 1))
						.add((scope.getStrict("careerDiv")).toObject().getStyle("firstChild")));
				}
			}
			scope.putNumber("i", 0L);
			while (context.compare(scope.getStrict("i"), scope.getStrict("imgFeed").toObject().getStyle("length"), 0xe).getBoolean()) {
				scope.callItemValue("a", scope.getStrict("document").toObject().getStyle("createElement").call((new ChainedVector(context, 1))
					.add(new ScriptValue(context, "a"))));
				scope.getStrict("a").toObject().getProperty("className").setString("careersList");
				// The 0x950 factory is called with the current i, and the closure it returns
				// becomes onclick. Binding i through that call gives each anchor its own index
				// instead of the loop's final value.
				scope.getStrict("a").toObject().getProperty("onclick").assign((new ScriptValue(context, new ScriptFunction(context, "@af2384", 0x950, scope))).call(new ChainedVector(context, 1).add(scope.getStrict("i"))));
				scope.getStrict("a").toObject().getProperty("innerText").assign((scope.getStrict("imgFeed")).toObject().addItem(scope.getStrict("i")).toObject().getStyle("title"));
				// backgroundColor is set on the anchor object itself, and the feed's color is
				// prefixed with '#', so a feed value of 'FF8800' becomes '#FF8800'.
				scope.getStrict("a").toObject().getProperty("backgroundColor").assign((context.add((new ScriptValue(context, "#")), (scope.getStrict("imgFeed")).toObject().addItem(scope.getStrict("i")).toObject().getStyle("color"))));
				scope.getStrict("careerDiv").toObject().getStyle("appendChild").call((new ChainedVector(context, 1))
					.add(scope.getStrict("a")));
				context.increment((scope.getStrict("i")), 0);
			}
			break;
		}
		// Binds the passed index as i and returns the 0x951 closure over this scope, which is what
		// the careers loop assigns as onclick.
		case 0x950: {
			scope.bindArguments(AppController.PARAMS_INDEX, _args);
			return (new ScriptValue(context, new ScriptFunction(context, "@af2385", 0x951, scope)));
		}
		// Click handler for a career anchor. It calls showCareer with the i that the 0x950 factory
		// bound.
		case 0x951: {
			scope.bindArguments(null, _args);
			scope.getStrict("showCareer").call((new ChainedVector(context, 1))
				.add(scope.getStrict("i")));
			break;
		}
		// showCareer clears careersdis, shows topic i's images, and sets careersDisplay's
		// background to the topic color with '#'. isiPhone and isAndroid get both the src and src2
		// images; every other device gets only src2.
		case 0x952: {
			scope.bindArguments(AppController.PARAMS_INDEX, _args);
			scope.putItem("isiPhone", context.compare(scope.getStrict("CMApplication").toObject().getStyle("deviceFamily"), new ScriptValue(context, "APPLE_IPHONE"), 0xc));
			scope.putItem("isAndroid", context.compare(scope.getStrict("CMApplication").toObject().getStyle("deviceFamily"), new ScriptValue(context, "GOOGLE_ANDROID"), 0xc));
			// Both branches read imgFeed and clear careersdis in the same way and differ only in
			// whether the src image is created.
			if (new ScriptValue(context, (scope.getStrict("isiPhone").toBoolean().getBoolean() || scope.getStrict("isAndroid").toBoolean().getBoolean())).toBoolean().getBoolean()) {
				scope.putItem("imgFeed", (((scope.getStrict("L").toObject().getStyle("IMG")).toObject().getStyle("sections")).toObject().getItem(0)).toObject().getStyle("topics"));
				scope.putItem("src", (scope.getStrict("imgFeed")).toObject().addItem(scope.getStrict("i")).toObject().getStyle("src"));
				scope.putItem("src2", (scope.getStrict("imgFeed")).toObject().addItem(scope.getStrict("i")).toObject().getStyle("src2"));
				scope.putItem("bgcolor", (scope.getStrict("imgFeed")).toObject().addItem(scope.getStrict("i")).toObject().getStyle("color"));
				scope.putItem("careerdisplay", scope.getStrict("document").toObject().getStyle("getElementById").call((new ChainedVector(context, 1))
					.add(new ScriptValue(context, "careersdis"))));
				scope.putItem("careerContainer", scope.getStrict("document").toObject().getStyle("getElementById").call((new ChainedVector(context, 1))
					.add(new ScriptValue(context, "careersDisplay"))));
				if (scope.getStrict("careerdisplay").toObject().getStyle("hasChildNodes").call(null).toBoolean().getBoolean()) {
					while (context.compare((scope.getStrict("careerdisplay")).toObject().getStyle("childNodes").toObject().getStyle("length"), new ScriptValue(context, 1L), 0x11).getBoolean()) {
						scope.getStrict("careerdisplay").toObject().getStyle("removeChild").call((new ChainedVector(context, 1))
							.add((scope.getStrict("careerdisplay")).toObject().getStyle("firstChild")));
					}
				}
				scope.putItem("img", scope.getStrict("document").toObject().getStyle("createElement").call((new ChainedVector(context, 1))
					.add(new ScriptValue(context, "img"))));
				scope.getStrict("img").toObject().getProperty("className").setString("careersImg");
				scope.getStrict("img").toObject().getProperty("src").assign(scope.getStrict("src"));
				scope.putItem("img2", scope.getStrict("document").toObject().getStyle("createElement").call((new ChainedVector(context, 1))
					.add(new ScriptValue(context, "img"))));
				scope.getStrict("img2").toObject().getProperty("className").setString("careersImg");
				scope.getStrict("img2").toObject().getProperty("src").assign(scope.getStrict("src2"));
				scope.getStrict("careerContainer").toObject().getStyle("style").toObject().getProperty("backgroundColor").assign((context.add((new ScriptValue(context, "#")), scope.getStrict("bgcolor"))));
				scope.getStrict("careerdisplay").toObject().getStyle("appendChild").call((new ChainedVector(context, 1))
					.add(scope.getStrict("img")));
				scope.getStrict("careerdisplay").toObject().getStyle("appendChild").call((new ChainedVector(context, 1))
					.add(scope.getStrict("img2")));
			}
			else {
				scope.putItem("imgFeed", (((scope.getStrict("L").toObject().getStyle("IMG")).toObject().getStyle("sections")).toObject().getItem(0)).toObject().getStyle("topics"));
				scope.putItem("src2", (scope.getStrict("imgFeed")).toObject().addItem(scope.getStrict("i")).toObject().getStyle("src2"));
				scope.putItem("bgcolor", (scope.getStrict("imgFeed")).toObject().addItem(scope.getStrict("i")).toObject().getStyle("color"));
				scope.putItem("careerdisplay", scope.getStrict("document").toObject().getStyle("getElementById").call((new ChainedVector(context, 1))
					.add(new ScriptValue(context, "careersdis"))));
				scope.putItem("careerContainer", scope.getStrict("document").toObject().getStyle("getElementById").call((new ChainedVector(context, 1))
					.add(new ScriptValue(context, "careersDisplay"))));
				if (scope.getStrict("careerdisplay").toObject().getStyle("hasChildNodes").call(null).toBoolean().getBoolean()) {
					while (context.compare((scope.getStrict("careerdisplay")).toObject().getStyle("childNodes").toObject().getStyle("length"), new ScriptValue(context, 1L), 0x11).getBoolean()) {
						scope.getStrict("careerdisplay").toObject().getStyle("removeChild").call((new ChainedVector(context, 1))
							.add((scope.getStrict("careerdisplay")).toObject().getStyle("firstChild")));
					}
				}
				scope.putItem("img2", scope.getStrict("document").toObject().getStyle("createElement").call((new ChainedVector(context, 1))
					.add(new ScriptValue(context, "img"))));
				scope.getStrict("img2").toObject().getProperty("className").setString("careersImg");
				scope.getStrict("img2").toObject().getProperty("src").assign(scope.getStrict("src2"));
				scope.getStrict("careerContainer").toObject().getStyle("style").toObject().getProperty("backgroundColor").assign((context.add((new ScriptValue(context, "#")), scope.getStrict("bgcolor"))));
				scope.getStrict("careerdisplay").toObject().getStyle("appendChild").call((new ChainedVector(context, 1))
					.add(scope.getStrict("img2")));
			}
			// Navigation to careersDisplay runs after either branch, once the images are in place.
			scope.getStrict("CMUI").toObject().getStyle("goTo").call((new ChainedVector(context, 1))
				.add(new ScriptValue(context, "careersDisplay")));
			break;
		}
		// showPage splits 'j,section' into numbers, finds the topic, and builds imgPath from
		// L.BASE, the first word of the section title and j. It then draws the page and the
		// footer, moves to topicPage and calls an optional fifth argument.
		case 0x953: {
			scope.bindArguments(AppController.PARAMS_SHOW_PAGE, _args);
			scope.putItem("indexes", scope.getStrict("index").toObject().getStyle("split").call((new ChainedVector(context, 1))
				.add(new ScriptValue(context, ","))));
			scope.putItem("j", scope.getStrict("parseInt").call((new ChainedVector(context, 1))
				.add((scope.getStrict("indexes")).toObject().getItem(0))));
			scope.putItem("section", scope.getStrict("parseInt").call((new ChainedVector(context, 1))
				.add((scope.getStrict("indexes")).toObject().getItem(1))));
			// section and j are the parsed numbers, so sections[section].topics[j] gives
			// currentPage without string keys.
			scope.putItem("sectionFeed", (((scope.getStrict("feed").toObject().getStyle("sections")).toObject().addItem(scope.getStrict("section"))).toObject().getStyle("topics")));
			scope.putItem("currentPage", (scope.getStrict("sectionFeed")).toObject().addItem(scope.getStrict("j")));
			scope.putItem("sectionPath", (((scope.getStrict("feed").toObject().getStyle("sections")).toObject().addItem(scope.getStrict("section"))).toObject().getStyle("title")).toObject().getStyle("split").call((new ChainedVector(context, 1))
				.add(new ScriptValue(context, " "))));
			// With BASE 'pages/', a section title 'Algebra basics' and j of 2, imgPath is
			// 'pages/Algebra/2/'. Only the first space-separated word of the title is used.
			scope.putItem("imgPath", (context.add((context.add((context.add((context.add((scope.getStrict("L").toObject().getStyle("BASE")), (scope.getStrict("sectionPath")).toObject().getItem(0))), new ScriptValue(context, "/"))), scope.getStrict("j"))), new ScriptValue(context, "/"))));
			scope.getStrict("removeChildren").call((new ChainedVector(context, 1))
				.add(new ScriptValue(context, "pageContent")));
			// isSub tested against trueValue selects the sub branch: the sub's decoded title and
			// pics, imgPath plus k and '/', and a footer call with k as a string and true.
			// Otherwise the topic's title and pics are used, with a footer of '0' and false.
			if (context.compare(scope.getStrict("isSub"), context.trueValue, 0x2d).toBoolean().getBoolean()) {
				scope.getStrict("drawPage").call((new ChainedVector(context, 3))
					.add(scope.getStrict("decodeComma").call((new ChainedVector(context, 1))
						.add(((((scope.getStrict("sectionFeed")).toObject().addItem(scope.getStrict("j"))).toObject().getStyle("subs")).toObject().addItem(scope.getStrict("k"))).toObject().getStyle("title"))))
					.add((context.add((context.add(scope.getStrict("imgPath"), scope.getStrict("k"))), new ScriptValue(context, "/"))))
					.add(((((scope.getStrict("sectionFeed")).toObject().addItem(scope.getStrict("j"))).toObject().getStyle("subs")).toObject().addItem(scope.getStrict("k"))).toObject().getStyle("pics")));
				scope.getStrict("L").toObject().getStyle("FOOTER").call((new ChainedVector(context, 5))
					.add(scope.getStrict("feed"))
					.add(scope.getStrict("section"))
					.add(scope.getStrict("j"))
					.add((context.add((context.add((new ScriptValue(context, "")), scope.getStrict("k"))), new ScriptValue(context, ""))))
					.add(context.trueValue));
			} else {
				scope.getStrict("drawPage").call((new ChainedVector(context, 3))
					.add(scope.getStrict("decodeComma").call((new ChainedVector(context, 1))
						.add(((scope.getStrict("sectionFeed")).toObject().addItem(scope.getStrict("j"))).toObject().getStyle("title"))))
					.add(scope.getStrict("imgPath"))
					.add((scope.getStrict("currentPage")).toObject().getStyle("pics")));
				scope.getStrict("L").toObject().getStyle("FOOTER").call((new ChainedVector(context, 5))
					.add(scope.getStrict("feed"))
					.add(scope.getStrict("section"))
					.add(scope.getStrict("j"))
					.add(new ScriptValue(context, "0"))
					.add(context.falseValue));
			}
			// currentScreen is the screen of the first CMUIHist entry. When its id passes its test
			// against 'topicPage', navigation to topicPage follows, delayed 90 ms through the
			// 0x954 closure on the Android family; otherwise makeScrollable is called when its
			// type name is 'function'.
			scope.putItem("currentScreen", ((scope.getStrict("CMUIHist")).toObject().getItem(0)).toObject().getStyle("screen"));
			if (context.compare((scope.getStrict("currentScreen")).toObject().getStyle("id"), new ScriptValue(context, "topicPage"), 0x2e).toBoolean().getBoolean()) {
				if (context.compare(scope.getStrict("CMApplication").toObject().getStyle("deviceFamily"), new ScriptValue(context, "GOOGLE_ANDROID"), 0x2d).toBoolean().getBoolean()) {
					scope.getStrict("setTimeout").call((new ChainedVector(context, 2))
						.add(new ScriptValue(context, new ScriptFunction(context, "@af2388", 0x954, scope)))
						.add(new ScriptValue(context, 90L)));
				} else {
					scope.getStrict("CMUI").toObject().getStyle("goTo").call((new ChainedVector(context, 1))
						.add(new ScriptValue(context, "topicPage")));
				}
			} else {
				if (context.compare(context.typeNames[ScriptContext.log2(scope.getStrict("CMUI").toObject().getStyle("makeScrollable").type)], new ScriptValue(context, "function"), 0x2d).toBoolean().getBoolean()) {
					scope.getStrict("CMUI").toObject().getStyle("makeScrollable").call((new ChainedVector(context, 1))
						.add(scope.getStrict("currentScreen")));
				}
			}
			// arguments[4] is an optional callback. It is called with no arguments, after
			// navigation, only when it is truthy.
			if (scope.getStrict("arguments").toObject().getItem(4).toBoolean().getBoolean()) {
				scope.putItem("fu", scope.getStrict("arguments").toObject().getItem(4));
				scope.getStrict("fu").call(null);
			}
			// imageKeyPress becomes the body's key handler last, replacing whatever handler the
			// index screen had set.
			scope.getStrict("document").toObject().getStyle("body").toObject().getProperty("onkeypress").assign(scope.getStrict("imageKeyPress"));
			break;
		}
		// Delayed navigation scheduled by showPage. It runs goTo('topicPage') 90 ms after the page
		// was drawn.
		case 0x954: {
			scope.bindArguments(null, _args);
			scope.getStrict("CMUI").toObject().getStyle("goTo").call((new ChainedVector(context, 1))
				.add(new ScriptValue(context, "topicPage")));
			break;
		}
		// drawPage scrolls to the top, sets the topicPage header, clears pageContent, and calls
		// zoomSetup once per image with imgPath followed by the index. A len of 3 gives imgPath +
		// '0', imgPath + '1' and imgPath + '2'.
		case 0x955: {
			scope.bindArguments(AppController.PARAMS_DRAW_PAGE, _args);
			scope.getStrict("window").toObject().getStyle("scrollTo").call((new ChainedVector(context, 2))
				.add(new ScriptValue(context, 0L))
				.add(new ScriptValue(context, 0L)));
			scope.getStrict("L").toObject().getStyle("PAGEHEADER").call((new ChainedVector(context, 2))
				.add(new ScriptValue(context, "topicPage"))
				.add(scope.getStrict("pageHeader")));
			scope.getStrict("removeChildren").call((new ChainedVector(context, 1))
				.add(new ScriptValue(context, "pageContent")));
			scope.putNumber("p", 0L);
			while (context.compare(scope.getStrict("p"), scope.getStrict("len"), 0xe).getBoolean()) {
				scope.getStrict("zoomSetup").call((new ChainedVector(context, 1))
					.add((context.add(scope.getStrict("imgPath"), scope.getStrict("p")))));
				context.increment((scope.getStrict("p")), 0);
			}
			break;
		}
		// zoomSetup wraps an img whose src is src plus '.png', shown at full width, in either an
		// anchor of class pageImage or a plain div, depending on screen.width tested against 240,
		// and appends it to pageContent. The zoom handlers are added only when screen.width passes
		// its test against 320.
		case 0x956: {
			scope.bindArguments(AppController.PARAMS_ZOOM_SETUP, _args);
			scope.declareVar("a");
			if (context.compare(scope.getStrict("screen").toObject().getStyle("width"), new ScriptValue(context, 240L), 0xf).toBoolean().getBoolean()) {
				scope.callItemValue("a", scope.getStrict("document").toObject().getStyle("createElement").call((new ChainedVector(context, 1))
					.add(new ScriptValue(context, "a"))));
				scope.getStrict("a").toObject().getProperty("className").setString("pageImage");
			} else {
				scope.callItemValue("a", scope.getStrict("document").toObject().getStyle("createElement").call((new ChainedVector(context, 1))
					.add(new ScriptValue(context, "div"))));
			}
			scope.putItem("img", scope.getStrict("document").toObject().getStyle("createElement").call((new ChainedVector(context, 1))
				.add(new ScriptValue(context, "img"))));
			scope.getStrict("img").toObject().getProperty("src").assign((context.add(scope.getStrict("src"), new ScriptValue(context, ".png"))));
			scope.getStrict("img").toObject().getStyle("style").toObject().getProperty("width").setString("100%");
			// A marginTop of -4px is set on every image, whichever wrapper it gets.
			scope.getStrict("img").toObject().getStyle("style").toObject().getProperty("marginTop").setString("-4px");
			if (context.compare(scope.getStrict("screen").toObject().getStyle("width"), new ScriptValue(context, 320L), 0xf).toBoolean().getBoolean()) {
				// onclick is the closure returned by calling the 0x957 factory with this img, so
				// each image keeps its own n. onblur is the 0x95a closure returned by the 0x959
				// factory.
				scope.getStrict("a").toObject().getProperty("onclick").assign((new ScriptValue(context, new ScriptFunction(context, "@af2391", 0x957, scope))).call(new ChainedVector(context, 1).add(scope.getStrict("img"))));
				scope.getStrict("a").toObject().getProperty("onblur").assign((new ScriptValue(context, new ScriptFunction(context, "@af2393", 0x959, scope))).call(null));
			}
			scope.getStrict("a").toObject().getStyle("appendChild").call((new ChainedVector(context, 1))
				.add(scope.getStrict("img")));
			scope.getStrict("$").call((new ChainedVector(context, 1))
				.add(new ScriptValue(context, "pageContent"))).toObject().getStyle("appendChild").call((new ChainedVector(context, 1))
				.add(scope.getStrict("a")));
			break;
		}
		// Ids not found in this switch go to dispatchFallback, which takes outer before scope in
		// its parameter order.
		default:
			result = dispatchFallback(name, pc, outer, scope, node, _args);
			break;
		}
		return result;
	}

	/**
	 * Second half of the id switch, with the same contract as dispatchCase. Ids 0x957 to 0x963 run
	 * here; any other id goes to context.secondary.callFunction, whose value is returned as the
	 * result.
	 */
	private ScriptValue dispatchFallback(String name, int pc, Scope outer, Scope scope, ScriptNode node, Vector _args) {
		// As in dispatchCase, every body that ends with break yields context.NULL.
		ScriptValue result = context.NULL;

		switch (pc) {
		// Factory called from zoomSetup. It binds the image under PARAMS_NODE and returns the
		// 0x958 closure that zooms it.
		case 0x957: {
			scope.bindArguments(AppController.PARAMS_NODE, _args);
			return new ScriptValue(context, new ScriptFunction(context, "@af2392", 0x958, scope));
		}
		// Zoom click. While L.ZOOM passes its test against 150, the first two divs and the first
		// list of topicPage are pushed onto HIDESTUFF and hidden. Then n widens to ZOOM plus 50
		// percent, ZOOM grows by 50 and CURRENTOBJ becomes n; otherwise RESETZOOM runs. From 100,
		// one click gives '150%'.
		case 0x958: {
			scope.bindArguments(null, _args);
			if (context.compare((scope.getStrict("L").toObject().getStyle("ZOOM")), new ScriptValue(context, 150L), 0xe).toBoolean().getBoolean()) {
				(scope.getStrict("L").toObject().getStyle("HIDESTUFF")).toObject().getStyle("push").call((new ChainedVector(context, 1))
					.add((scope.getStrict("$t").call((new ChainedVector(context, 2))
						.add(new ScriptValue(context, "topicPage"))
						.add(new ScriptValue(context, "div"))).toObject().getItem(0))));
				(scope.getStrict("L").toObject().getStyle("HIDESTUFF")).toObject().getStyle("push").call((new ChainedVector(context, 1))
					.add((scope.getStrict("$t").call((new ChainedVector(context, 2))
						.add(new ScriptValue(context, "topicPage"))
						.add(new ScriptValue(context, "div"))).toObject().getItem(1))));
				(scope.getStrict("L").toObject().getStyle("HIDESTUFF")).toObject().getStyle("push").call((new ChainedVector(context, 1))
					.add((scope.getStrict("$t").call((new ChainedVector(context, 2))
						.add(new ScriptValue(context, "topicPage"))
						.add(new ScriptValue(context, "ul"))).toObject().getItem(0))));
				// The loop hides every entry in HIDESTUFF, including entries pushed by earlier
				// clicks, which are already hidden.
				scope.putNumber("z", 0L);
				while (context.compare(scope.getStrict("z"), (scope.getStrict("L").toObject().getStyle("HIDESTUFF")).toObject().getStyle("length"), 0xe).getBoolean()) {
					(scope.getStrict("L").toObject().getStyle("HIDESTUFF")).toObject().addItem(scope.getStrict("z")).toObject().getStyle("style").toObject().getProperty("display").setString("none");
					context.increment((scope.getStrict("z")), 0);
				}
				// The width uses the old ZOOM plus 50, and ZOOM is then raised by the same 50, so
				// the stored level and the applied width agree.
				scope.getStrict("n").toObject().getStyle("style").toObject().getProperty("width").assign((context.add(context.add((scope.getStrict("L").toObject().getStyle("ZOOM")), new ScriptValue(context, 50L)), new ScriptValue(context, "%"))));
				scope.getStrict("L").toObject().getProperty("ZOOM").assign(context.add(scope.getStrict("L").toObject().getStyle("ZOOM"), new ScriptValue(context, 50L)));
				scope.getStrict("L").toObject().getProperty("CURRENTOBJ").assign(scope.getStrict("n"));
				scope.getStrict("$").call((new ChainedVector(context, 1))
					.add(new ScriptValue(context, "zoom"))).toObject().getStyle("style").toObject().getProperty("display").setString("block");
			} else {
				scope.getStrict("L").toObject().getStyle("RESETZOOM").call(null);
			}
			break;
		}
		// Factory for onblur. It takes no arguments and returns the 0x95a closure.
		case 0x959: {
			scope.bindArguments(null, _args);
			return new ScriptValue(context, new ScriptFunction(context, "@af2394", 0x95a, scope));
		}
		// On blur, RESETZOOM undoes any zoom on the image.
		case 0x95a: {
			scope.bindArguments(null, _args);
			scope.getStrict("L").toObject().getStyle("RESETZOOM").call(null);
			break;
		}
		// makeIndex builds L.INDEX as a sorted array of comma-joined strings. It has one entry for
		// every topic, each topic ref, each sub and each sub ref, plus eighteen single-letter
		// entries.
		case 0x95b: {
			scope.bindArguments(null, _args);
			scope.putItem("feed", scope.getStrict("L").toObject().getStyle("JSON"));
			scope.putItem("titles", (context.newArray(null)));
			// The single letters sort into the list as headers. A one-character string sorts
			// before every longer string that starts with it, so 'A' lands ahead of each entry
			// beginning with A.
			scope.getStrict("titles").toObject().getStyle("push").call((new ChainedVector(context, 18))
				.add(new ScriptValue(context, "A"))
				.add(new ScriptValue(context, "B"))
				.add(new ScriptValue(context, "C"))
				.add(new ScriptValue(context, "D"))
				.add(new ScriptValue(context, "E"))
				.add(new ScriptValue(context, "F"))
				.add(new ScriptValue(context, "G"))
				.add(new ScriptValue(context, "H"))
				.add(new ScriptValue(context, "I"))
				.add(new ScriptValue(context, "L"))
				.add(new ScriptValue(context, "M"))
				.add(new ScriptValue(context, "N"))
				.add(new ScriptValue(context, "P"))
				.add(new ScriptValue(context, "Q"))
				.add(new ScriptValue(context, "R"))
				.add(new ScriptValue(context, "S"))
				.add(new ScriptValue(context, "T"))
				.add(new ScriptValue(context, "V")));
			scope.putNumber("i", 0L);
			while (context.compare(scope.getStrict("i"), (scope.getStrict("feed").toObject().getStyle("sections")).toObject().getStyle("length"), 0xe).getBoolean()) {
				scope.putNumber("j", 0L);
				while (context.compare(scope.getStrict("j"), (((scope.getStrict("feed").toObject().getStyle("sections")).toObject().addItem(scope.getStrict("i"))).toObject().getStyle("topics")).toObject().getStyle("length"), 0xe).getBoolean()) {
					// Topic entries hold the title, then j, then i; topic 2 of section 0 titled
					// 'Fractions' gives 'Fractions,2,0'. Ref entries reuse the topic's j and i, so
					// they lead to the same page.
					scope.getStrict("titles").toObject().getStyle("push").call((new ChainedVector(context, 1))
						.add(context.add(context.add(context.add(context.add(context.add(((((scope.getStrict("feed").toObject().getStyle("sections")).toObject().addItem(scope.getStrict("i"))).toObject().getStyle("topics")).toObject().addItem(scope.getStrict("j"))).toObject().getStyle("title"), new ScriptValue(context, ",")), scope.getStrict("j")), new ScriptValue(context, ",")), scope.getStrict("i")), new ScriptValue(context, ""))));
					if ((((((scope.getStrict("feed").toObject().getStyle("sections")).toObject().addItem(scope.getStrict("i"))).toObject().getStyle("topics")).toObject().addItem(scope.getStrict("j"))).toObject().getStyle("ref").toBoolean().getBoolean())) {
						scope.putNumber("l", 0L);
						while (context.compare(scope.getStrict("l"), (((((scope.getStrict("feed").toObject().getStyle("sections")).toObject().addItem(scope.getStrict("i"))).toObject().getStyle("topics")).toObject().addItem(scope.getStrict("j"))).toObject().getStyle("ref")).toObject().getStyle("length"), 0xe).getBoolean()) {
							scope.getStrict("titles").toObject().getStyle("push").call((new ChainedVector(context, 1))
								.add(context.add(context.add(context.add(context.add(context.add((((((scope.getStrict("feed").toObject().getStyle("sections")).toObject().addItem(scope.getStrict("i"))).toObject().getStyle("topics")).toObject().addItem(scope.getStrict("j"))).toObject().getStyle("ref")).toObject().addItem(scope.getStrict("l")), new ScriptValue(context, ",")), scope.getStrict("j")), new ScriptValue(context, ",")), scope.getStrict("i")), new ScriptValue(context, ""))));
							context.increment((scope.getStrict("l")), 0);
						}
					}
					if ((((((scope.getStrict("feed").toObject().getStyle("sections")).toObject().addItem(scope.getStrict("i"))).toObject().getStyle("topics")).toObject().addItem(scope.getStrict("j"))).toObject().getStyle("subs").toBoolean().getBoolean())) {
						scope.putNumber("k", 0L);
						while (context.compare(scope.getStrict("k"), (((((scope.getStrict("feed").toObject().getStyle("sections")).toObject().addItem(scope.getStrict("i"))).toObject().getStyle("topics")).toObject().addItem(scope.getStrict("j"))).toObject().getStyle("subs")).toObject().getStyle("length"), 0xe).getBoolean()) {
							// Sub titles pass through decodeReferences, and the entry gets k as a
							// fourth field, such as 'Area,2,0,1'. The fourth field is what later
							// marks a sub page.
							scope.putItem("indexTitles", scope.getStrict("decodeReferences").call((new ChainedVector(context, 1))
								.add(((((((scope.getStrict("feed").toObject().getStyle("sections")).toObject().addItem(scope.getStrict("i"))).toObject().getStyle("topics")).toObject().addItem(scope.getStrict("j"))).toObject().getStyle("subs")).toObject().addItem(scope.getStrict("k"))).toObject().getStyle("title"))));
							scope.getStrict("titles").toObject().getStyle("push").call((new ChainedVector(context, 1))
								.add(context.add(context.add(context.add(context.add(context.add(context.add(context.add(scope.getStrict("indexTitles"), new ScriptValue(context, ",")), scope.getStrict("j")), new ScriptValue(context, ",")), scope.getStrict("i")), new ScriptValue(context, ",")), scope.getStrict("k")), new ScriptValue(context, ""))));
							// Sub refs are decoded the same way and carry the same j, i and k as
							// their sub, so they open the same sub page.
							if ((((((((scope.getStrict("feed").toObject().getStyle("sections")).toObject().addItem(scope.getStrict("i"))).toObject().getStyle("topics")).toObject().addItem(scope.getStrict("j"))).toObject().getStyle("subs")).toObject().addItem(scope.getStrict("k"))).toObject().getStyle("ref").toBoolean().getBoolean())) {
								scope.putNumber("l", 0L);
								while (context.compare(scope.getStrict("l"), ((((((((scope.getStrict("feed").toObject().getStyle("sections")).toObject().addItem(scope.getStrict("i"))).toObject().getStyle("topics")).toObject().addItem(scope.getStrict("j"))).toObject().getStyle("subs")).toObject().addItem(scope.getStrict("k"))).toObject().getStyle("ref"))).toObject().getStyle("length"), 0xe).getBoolean()) {
									scope.putItem("subref", scope.getStrict("decodeReferences").call((new ChainedVector(context, 1))
										.add((((((((((scope.getStrict("feed").toObject().getStyle("sections")).toObject().addItem(scope.getStrict("i"))).toObject().getStyle("topics")).toObject().addItem(scope.getStrict("j"))).toObject().getStyle("subs")).toObject().addItem(scope.getStrict("k"))).toObject().getStyle("ref")).toObject().addItem(scope.getStrict("l")))))));
									scope.getStrict("titles").toObject().getStyle("push").call((new ChainedVector(context, 1))
										.add(context.add(context.add(context.add(context.add(context.add(context.add(context.add(scope.getStrict("subref"), new ScriptValue(context, ",")), scope.getStrict("j")), new ScriptValue(context, ",")), scope.getStrict("i")), new ScriptValue(context, ",")), scope.getStrict("k")), new ScriptValue(context, ""))));
									context.increment((scope.getStrict("l")), 0);
								}
							}
							context.increment((scope.getStrict("k")), 0);
						}
					}
					context.increment((scope.getStrict("j")), 0);
				}
				context.increment((scope.getStrict("i")), 0);
			}
			// sort is called without a comparator, so entries are ordered as strings and the
			// letter headers fall into place. The sorted array is stored on L.INDEX.
			scope.getStrict("L").toObject().getProperty("INDEX").assign(scope.getStrict("titles").toObject().getStyle("sort").call(null));
			break;
		}
		// drawIndex builds L.INDEX when it is falsy. When INDEX exists and the count of li items
		// in the index list passes its test against 1, it navigates to the list and returns
		// falseValue without rebuilding. Otherwise it fills the list with header and topic rows
		// and shows it.
		case 0x95c: {
			scope.bindArguments(null, _args);
			// makeIndex runs here instead of returning, and the build below continues with the new
			// INDEX.
			if (context.logicalNot(scope.getStrict("L").toObject().getStyle("INDEX")).toBoolean().getBoolean()) {
				scope.getStrict("makeIndex").call(null);
			} else {
				if (context.compare(scope.getStrict("$t").call((new ChainedVector(context, 2))
					.add(new ScriptValue(context, "index"))
					.add(new ScriptValue(context, "li"))).toObject().getStyle("length"), new ScriptValue(context, 1L), 0x10).toBoolean().getBoolean()) {
					// The early return uses goTo2 for the family that isiPhone tests elsewhere and
					// goTo for all others.
					if (context.compare(scope.getStrict("CMApplication").toObject().getStyle("deviceFamily"), new ScriptValue(context, "APPLE_IPHONE"), 0xc).toBoolean().getBoolean()) {
						scope.getStrict("CMUI").toObject().getStyle("goTo2").call((new ChainedVector(context, 1))
							.add(new ScriptValue(context, "index")));
					} else {
						scope.getStrict("CMUI").toObject().getStyle("goTo").call((new ChainedVector(context, 1))
							.add(new ScriptValue(context, "index")));
					}
					return context.falseValue;
				}
			}
			scope.putItem("index", scope.getStrict("L").toObject().getStyle("INDEX"));
			scope.putItem("appendTo", scope.getStrict("$t").call((new ChainedVector(context, 2))
				.add(new ScriptValue(context, "index"))
				.add(new ScriptValue(context, "ul"))).toObject().getItem(0));
			// clickArray starts with indexClick in slot 0. Slot 1 is rewritten for every row
			// before that row is added.
			scope.putItem("clickArray", (context.newArray(null)));
			scope.getStrict("clickArray").toObject().removeItem(0).assign(scope.getStrict("indexClick"));
			scope.putItem("alphabetLinkArray", (context.newArray(null)));
			// The first pass collects the letter of every one-character entry, in sorted order,
			// into alphabetLinkArray, so the nth header row can get the id 'indexLetter' plus the
			// nth letter.
			scope.putNumber("al", 0L);
			while (context.compare(scope.getStrict("al"), (scope.getStrict("index")).toObject().getStyle("length"), 0xe).getBoolean()) {
				scope.putItem("currentEntry", ((scope.getStrict("index")).toObject().addItem(scope.getStrict("al"))).toObject().getStyle("split").call((new ChainedVector(context, 1))
					.add(new ScriptValue(context, ","))));
				if (context.compare((((scope.getStrict("currentEntry")).toObject().getItem(0)).toObject().getStyle("length")), new ScriptValue(context, 1L), 0xc).toBoolean().getBoolean()) {
					scope.getStrict("alphabetLinkArray").toObject().getStyle("push").call((new ChainedVector(context, 1))
						.add(((scope.getStrict("currentEntry")).toObject().getItem(0))));
				}
				context.increment((scope.getStrict("al")), 0);
			}
			scope.putNumber("count", 0L);
			scope.putNumber("i", 0L);
			while (context.compare(scope.getStrict("i"), (scope.getStrict("index")).toObject().getStyle("length"), 0xe).getBoolean()) {
				scope.putItem("currentEntry", ((scope.getStrict("index")).toObject().addItem(scope.getStrict("i"))).toObject().getStyle("split").call((new ChainedVector(context, 1))
					.add(new ScriptValue(context, ","))));
				// Slot 1 holds the full raw entry, including j, i and k, and indexClick later
				// splits it back into its fields.
				scope.getStrict("clickArray").toObject().removeItem(1).assign((scope.getStrict("index")).toObject().addItem(scope.getStrict("i")));
				// Single-letter entries are the alphabet headers.
				if (context.compare((((scope.getStrict("currentEntry")).toObject().getItem(0)).toObject().getStyle("length")), new ScriptValue(context, 1L), 0xc).toBoolean().getBoolean()) {
					// Entries that contain '&#' have their display field passed through
					// decodeComma; all other entries are shown as split.
					if (context.compare(((scope.getStrict("index")).toObject().addItem(scope.getStrict("i"))).toObject().getStyle("indexOf").call((new ChainedVector(context, 1))
						.add(new ScriptValue(context, "&#"))), new ScriptValue(context, -1L), 0xd).toBoolean().getBoolean()) {
						scope.getStrict("currentEntry").toObject().removeItem(0).assign(scope.getStrict("decodeComma").call((new ChainedVector(context, 1))
							.add((((scope.getStrict("currentEntry")).toObject().getItem(0))))));
					}
					// Header rows get the no-op 0x95d function as their click action and the id
					// 'indexLetter' plus alphabetLinkArray[count]. count advances only on header
					// rows, which keeps it in step with the collected letters.
					scope.getStrict("CMLIST").toObject().getStyle("selectable").call((new ChainedVector(context, 7))
						.add((((scope.getStrict("currentEntry")).toObject().getItem(0))))
						.add(new ScriptValue(context, "indexHeader"))
						.add(new ScriptValue(context, new ScriptFunction(context, "@af2397", 0x95d, scope)))
						.add(new ScriptValue(context, ""))
						.add(new ScriptValue(context, ""))
						.add(scope.getStrict("appendTo"))
						.add((context.add((new ScriptValue(context, "indexLetter")), ((scope.getStrict("alphabetLinkArray")).toObject().addItem(scope.getStrict("count")))))));
					context.increment((scope.getStrict("count")), 2);
				} else {
					if (context.compare(((scope.getStrict("index")).toObject().addItem(scope.getStrict("i"))).toObject().getStyle("indexOf").call((new ChainedVector(context, 1))
						.add(new ScriptValue(context, "&#"))), new ScriptValue(context, -1L), 0xd).toBoolean().getBoolean()) {
						scope.getStrict("currentEntry").toObject().removeItem(0).assign(scope.getStrict("decodeComma").call((new ChainedVector(context, 1))
							.add((((scope.getStrict("currentEntry")).toObject().getItem(0))))));
					}
					// Topic rows show only the first comma field, the title, and pass 'section'
					// and 'indexTopic' along with the shared clickArray.
					scope.getStrict("CMLIST").toObject().getStyle("selectable").call((new ChainedVector(context, 7))
						.add((((scope.getStrict("currentEntry")).toObject().getItem(0))))
						.add(new ScriptValue(context, "section"))
						.add(scope.getStrict("clickArray"))
						.add(new ScriptValue(context, ""))
						.add(new ScriptValue(context, ""))
						.add(scope.getStrict("appendTo")).add(new ScriptValue(context, "indexTopic")));
				}
				context.increment((scope.getStrict("i")), 0);
			}
			scope.getStrict("L").toObject().getStyle("HEADER").call((new ChainedVector(context, 2))
				.add(new ScriptValue(context, "index"))
				.add(new ScriptValue(context, "Индекс")));
			scope.putItem("isiPhone", context.compare(scope.getStrict("CMApplication").toObject().getStyle("deviceFamily"), new ScriptValue(context, "APPLE_IPHONE"), 0xc));
			scope.putItem("isAndroid", context.compare(scope.getStrict("CMApplication").toObject().getStyle("deviceFamily"), new ScriptValue(context, "GOOGLE_ANDROID"), 0xc));
			scope.getStrict("isiPhone").toBoolean().getBoolean();
			// isAndroid shows the index and ends the case without setting a key handler. Other
			// devices also get indexKeyPress as the body's key handler.
			if (scope.getStrict("isAndroid").toBoolean().getBoolean()) {
				scope.getStrict("CMUI").toObject().getStyle("goTo").call((new ChainedVector(context, 1))
					.add(new ScriptValue(context, "index")));
				break;
			}
			scope.getStrict("CMUI").toObject().getStyle("goTo").call((new ChainedVector(context, 1))
				.add(new ScriptValue(context, "index")));
			scope.getStrict("document").toObject().getStyle("body").toObject().getProperty("onkeypress").assign(scope.getStrict("indexKeyPress"));
			break;
		}
		case 0x95d: {
			scope.bindArguments(null, _args);
			break;
		}
		case 0x95e: {
			// Binds str. The existing replace note covers the rest of this case.
			scope.bindArguments(AppController.PARAMS_STRING, _args);
			// Every match of "&#44;" becomes ",", which restores the commas that titles keep
			// encoded.
			return scope.getStrict("str").toObject().getStyle("replace").call((new ChainedVector(context, 2))
				.add(RegExpObject.newRegExp(context, "&#44;", "g", RegExpObject.entityNamesA(), RegExpObject.entityNamesB(), RegExpObject.entityNamesC(), RegExpObject.entityNamesD(), RegExpObject.entityNamesE(), RegExpObject.entityNamesF(), RegExpObject.entityNamesG()))
				.add(new ScriptValue(context, ",")));
		}
		// indexClick takes an entry of the form 'title,j,i' or 'title,j,i,k'. It rebuilds 'j,i' as
		// index, sets isSub and k from the field count, reads the section title for the header,
		// and calls showPage with L.JSON.
		case 0x95f: {
			scope.bindArguments(AppController.PARAMS_ENTRY_LOCATION, _args);
			scope.putItem("entryLocation", scope.getStrict("entryLocation").toObject().getStyle("split").call((new ChainedVector(context, 1))
				.add(new ScriptValue(context, ","))));
			scope.declareVar("index").declareVar("isSub").declareVar("k");
			// Fields 1 and 2 are joined back as 'j,i', the layout showPage splits. For
			// 'Area,2,0,1', index is '2,0', isSub is true and k is '1'.
			scope.callItemValue("index", context.add(context.add(scope.getStrict("entryLocation").toObject().getItem(1), new ScriptValue(context, ",")), scope.getStrict("entryLocation").toObject().getItem(2)));
			// The field count depends on titles keeping their commas encoded as '&#44;'. A raw
			// comma would shift j and i and change the count.
			if (context.compare(scope.getStrict("entryLocation").toObject().getStyle("length"), new ScriptValue(context, 3L), 0x2d).toBoolean().getBoolean()) {
				scope.callItemValue("isSub", context.falseValue);
				scope.callItemValue("k", context.undefinedValue);
			} else if (context.compare(scope.getStrict("entryLocation").toObject().getStyle("length"), new ScriptValue(context, 4L), 0x2d).toBoolean().getBoolean()) {
				scope.callItemValue("isSub", context.trueValue);
				scope.callItemValue("k", context.add(context.add(new ScriptValue(context, ""), scope.getStrict("entryLocation").toObject().getItem(3)), new ScriptValue(context, "")));
			}
			// i is field 1 of index, the section number, and is used to fetch the section title
			// for the topicPage header.
			scope.putItem("i", scope.getStrict("index").toObject().getStyle("split").call((new ChainedVector(context, 1))
				.add(new ScriptValue(context, ","))).toObject().getItem(1));
			scope.putItem("title", ((scope.getStrict("L").toObject().getStyle("JSON")).toObject().getStyle("sections")).toObject().addItem(scope.getStrict("i")).toObject().getStyle("title"));
			scope.getStrict("L").toObject().getStyle("HEADER").call((new ChainedVector(context, 2))
				.add(new ScriptValue(context, "topicPage"))
				.add(scope.getStrict("title")));
			scope.getStrict("showPage").call((new ChainedVector(context, 4))
				.add(scope.getStrict("index"))
				.add(scope.getStrict("L").toObject().getStyle("JSON"))
				.add(scope.getStrict("isSub"))
				.add(scope.getStrict("k")));
			break;
		}
		// Binds no names and returns context.NULL.
		case 0x960: {
			scope.bindArguments(null, _args);
			break;
		}
		// Binds no names and returns context.NULL.
		case 0x961: {
			scope.bindArguments(null, _args);
			break;
		}
		// switchIndex reads a branch number from scope. Branches 0 to 4 open the home screen, the
		// drawn index, careers, aboutapp and aboutuni; any other value does nothing.
		case 0x962: {
			scope.bindArguments(AppController.PARAMS_INDEX, _args);
			switch ((context.switchIndex(scope))) {
			case 0: {
				scope.getStrict("CMUI").toObject().getStyle("goTo2").call((new ChainedVector(context, 1))
					.add(new ScriptValue(context, "CMUIHome")));
				break;
			}
			case 1: {
				scope.getStrict("drawIndex").call(null);
				break;
			}
			case 2: {
				scope.getStrict("CMUI").toObject().getStyle("goTo2").call((new ChainedVector(context, 1))
					.add(new ScriptValue(context, "careers")));
				break;
			}
			case 3: {
				scope.getStrict("CMUI").toObject().getStyle("goTo2").call((new ChainedVector(context, 1))
					.add(new ScriptValue(context, "aboutapp")));
				break;
			}
			case 4: {
				scope.getStrict("CMUI").toObject().getStyle("goTo2").call((new ChainedVector(context, 1))
					.add(new ScriptValue(context, "aboutuni")));
				break;
			}
			default:
				break;
			}
			break;
		}
		// Device setup. checkNokia holds the first seven characters of deviceFamily. When the
		// tested family name is found in them, the soft key bar becomes 60px high and
		// NokiaHomeLogo is shown.
		case 0x963: {
			scope.bindArguments(null, _args);
			scope.putItem("device", scope.getStrict("CMApplication").toObject().getStyle("deviceFamily"));
			scope.putItem("checkNokia", scope.getStrict("device").toObject().getStyle("substr").call((new ChainedVector(context, 2))
				.add(new ScriptValue(context, 0L))
				.add(new ScriptValue(context, 7L))));
			if (context.compare(scope.getStrict("checkNokia").toObject().getStyle("indexOf").call((new ChainedVector(context, 1))
				.add(new ScriptValue(context, "NOKIA"))), new ScriptValue(context, -1L), 0xd).toBoolean().getBoolean()) {
				scope.getStrict("window").toObject().getStyle("softKeyBar").toObject().getStyle("style").toObject().getProperty("height").setString("60px");
				scope.getStrict("document").toObject().getStyle("getElementById").call((new ChainedVector(context, 1))
					.add(new ScriptValue(context, "NokiaHomeLogo"))).toObject().getStyle("style").toObject().getProperty("display").setString("block");
			}
			scope.putItem("isiPhone", context.compare(scope.getStrict("CMApplication").toObject().getStyle("deviceFamily"), new ScriptValue(context, "APPLE_IPHONE"), 0xc));
			scope.putItem("isAndroid", context.compare(scope.getStrict("CMApplication").toObject().getStyle("deviceFamily"), new ScriptValue(context, "GOOGLE_ANDROID"), 0xc));
			// On isiPhone, initTabs is called; the isAndroid test below runs separately.
			if (scope.getStrict("isiPhone").toBoolean().getBoolean()) {
				scope.getStrict("initTabs").call(null);
			}
			// On isAndroid, a six-item menu is built with icons from a folder chosen by
			// devicePixelRatio. Every other device hides gm_tabs instead.
			if (scope.getStrict("isAndroid").toBoolean().getBoolean()) {
				scope.declareVar("string");
				scope.putItem("pr", scope.getStrict("window").toObject().getStyle("devicePixelRatio"));
				// Menu icon size follows the device pixel ratio.
				if (context.compare(scope.getStrict("pr"), new ScriptValue(context, 0.8), 0xe).toBoolean().getBoolean()) {
					// Each ratio test chooses one folder, and a ratio that passes none of them
					// falls back to 'img/menu/small/'.
					scope.callString("string", "img/menu/vsmall/");
				} else if (context.compare(scope.getStrict("pr"), new ScriptValue(context, 0.9), 0xe).toBoolean().getBoolean()) {
					scope.callString("string", "img/menu/small/");
				} else if (context.compare(scope.getStrict("pr"), new ScriptValue(context, 1.1), 0x10).toBoolean().getBoolean()) {
					scope.callString("string", "img/menu/medium/");
				} else {
					scope.callString("string", "img/menu/small/");
				}
				scope.putItem("agent", scope.getStrict("navigator").toObject().getStyle("userAgent"));
				// When either of two user-agent substrings is found, an alert is shown and the
				// smallest icon folder is used, overriding the ratio choice.
				if (new ScriptValue(context, (context.compare(scope.getStrict("agent").toObject().getStyle("indexOf").call((new ChainedVector(context, 1))
					.add(new ScriptValue(context, "Wildfire"))), new ScriptValue(context, -1L), 0xd).toBoolean().getBoolean() || context.compare(scope.getStrict("agent").toObject().getStyle("indexOf").call((new ChainedVector(context, 1))
					.add(new ScriptValue(context, "Tattoo"))), new ScriptValue(context, -1L), 0xd).toBoolean().getBoolean())).toBoolean().getBoolean()) {
					scope.getStrict("alert").call((new ChainedVector(context, 1))
						.add(new ScriptValue(context, "wildfire/tattoo")));
					scope.callString("string", "img/menu/vsmall/");
				}
				// Each MenuItem gets a label, a script string to run, and the icon folder followed
				// by a file name.
				scope.putItem("b1", scope.getStrict("MenuItem").constructAsValue((new ChainedVector(context, 3))
					.add(new ScriptValue(context, "Домашняя"))
					.add(new ScriptValue(context, "CMUI.goTo('CMUIHome');"))
					.add((context.add(scope.getStrict("string"), new ScriptValue(context, "home.png"))))));
				scope.putItem("b2", scope.getStrict("MenuItem").constructAsValue((new ChainedVector(context, 3))
					.add(new ScriptValue(context, "Индекс"))
					.add(new ScriptValue(context, "drawIndex();"))
					.add((context.add(scope.getStrict("string"), new ScriptValue(context, "index.png"))))));
				scope.putItem("b3", scope.getStrict("MenuItem").constructAsValue((new ChainedVector(context, 3))
					.add(new ScriptValue(context, "Careers"))
					.add(new ScriptValue(context, "CMUI.goTo('careers');"))
					.add((context.add(scope.getStrict("string"), new ScriptValue(context, "careers.png"))))));
				scope.putItem("b4", scope.getStrict("MenuItem").constructAsValue((new ChainedVector(context, 3))
					.add(new ScriptValue(context, "О программе"))
					.add(new ScriptValue(context, "CMUI.goTo('aboutapp');"))
					.add((context.add(scope.getStrict("string"), new ScriptValue(context, "aboutapp.png"))))));
				scope.putItem("b5", scope.getStrict("MenuItem").constructAsValue((new ChainedVector(context, 3))
					.add(new ScriptValue(context, "Университет"))
					.add(new ScriptValue(context, "CMUI.goTo('aboutuni');"))
					.add((context.add(scope.getStrict("string"), new ScriptValue(context, "aboutuni.png"))))));
				// The exit item is built with two arguments, a label and a script string, and no
				// icon path.
				scope.putItem("b6", scope.getStrict("MenuItem").constructAsValue((new ChainedVector(context, 2))
					.add(new ScriptValue(context, "Выход"))
					.add(new ScriptValue(context, "cjs_controlManager.close();"))));
				// Items are inserted at positions 0 to 5 in the order they were built, and setBack
				// then binds the back key to the script 'CMUI.goBack();'.
				scope.getStrict("window").toObject().getStyle("menuHolder").toObject().getStyle("insertMenuItem").call((new ChainedVector(context, 2))
					.add(scope.getStrict("b1"))
					.add(new ScriptValue(context, 0L)));
				scope.getStrict("window").toObject().getStyle("menuHolder").toObject().getStyle("insertMenuItem").call((new ChainedVector(context, 2))
					.add(scope.getStrict("b2"))
					.add(new ScriptValue(context, 1L)));
				scope.getStrict("window").toObject().getStyle("menuHolder").toObject().getStyle("insertMenuItem").call((new ChainedVector(context, 2))
					.add(scope.getStrict("b3"))
					.add(new ScriptValue(context, 2L)));
				scope.getStrict("window").toObject().getStyle("menuHolder").toObject().getStyle("insertMenuItem").call((new ChainedVector(context, 2))
					.add(scope.getStrict("b4"))
					.add(new ScriptValue(context, 3L)));
				scope.getStrict("window").toObject().getStyle("menuHolder").toObject().getStyle("insertMenuItem").call((new ChainedVector(context, 2))
					.add(scope.getStrict("b5"))
					.add(new ScriptValue(context, 4L)));
				scope.getStrict("window").toObject().getStyle("menuHolder").toObject().getStyle("insertMenuItem").call((new ChainedVector(context, 2))
					.add(scope.getStrict("b6"))
					.add(new ScriptValue(context, 5L)));
				scope.getStrict("window").toObject().getStyle("softKeyBar").toObject().getStyle("setBack").call((new ChainedVector(context, 1))
					.add(new ScriptValue(context, "CMUI.goBack();")));
			} else {
				scope.getStrict("document").toObject().getStyle("getElementById").call((new ChainedVector(context, 1))
					.add(new ScriptValue(context, "gm_tabs"))).toObject().getStyle("style").toObject().getProperty("display").setString("none");
			}
			break;
		}
		default:
			// Ids that neither switch handles go to context.secondary, and its value becomes the
			// result.
			result = context.secondary.callFunction(name, pc, scope, _args);
			break;
		}

		return result;
	}

	/**
	 * The no-argument form leaves context null, and both switches read context on their first
	 * statement.
	 */
	public ActionDispatcher() {}

	/**
	 * Opens fileName through Connector.open as a FileConnection and creates the file when it does
	 * not exist. The connection is returned open, so the caller owns it and must close it.
	 */
	public static FileConnection openOrCreateFile(String fileName) {
		try {

			// file is declared outside the inner try so that the catch can close a connection
			// opened before a later step failed.
			FileConnection file = null;
			try {
				file = (FileConnection) Connector.open(fileName);

				// create runs only for a missing file, so an existing file is opened as it is and
				// its contents are kept.
				if (!file.exists()) {
					file.create();
				}

				return file;
			} catch (Exception e) {
				// file is still null when Connector.open itself failed. Otherwise it is closed,
				// and any error from close is ignored so that the first failure is the one
				// reported.
				if (file != null) {
					try {
						file.close();
					} catch (Exception ce) {
					}
				}
				// The failure is wrapped in a plain Exception that carries only the message, so
				// the original type and stack trace do not reach the caller.
				throw new Exception(e.getMessage());
			}
		} catch (Throwable x) {
			// Writing throw before rethrow(x) satisfies Java's reachability rules. rethrow itself
			// always throws, so the method fails with x without declaring a checked exception.
			throw rethrow(x);
		}
	}

	// Rethrows a checked exception without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased at run time, so the original Throwable is thrown
		// unchanged. T is inferred as RuntimeException at the call site, which is why the caller
		// needs no throws clause.
		throw (T) thrown;
	}
}
