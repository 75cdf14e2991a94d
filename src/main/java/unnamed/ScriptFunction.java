/*
 * Runs script functions from a table keyed by a numeric id. Each ScriptFunction holds an owner
 * AppController, a name and an id, and invokeFunction switches on the id to run one body against a
 * Scope. The first switch handles screen history and navigation on CMUIHist, anchor click wiring,
 * menu key handling, DOM lookups, GPS state on CMLOCATION and map image URLs. Ids it does not
 * handle go to dispatch, which builds map zoom buttons and list items and passes any other id to
 * the owner's dispatcher. Many bodies create further ScriptFunction instances that capture their
 * local Scope, so a later call finds names such as target or a through that chain.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

/**
 * An instance is tied to one id for its whole life. The Scope given to the constructor goes up to
 * FunctionHolder, and invokeFunction reads the inherited scope field as the parent of a fresh
 * call's local Scope.
 */
final class ScriptFunction extends FunctionHolder {
    /**
     * The controller that supplies the shared values trueValue, falseValue, undefinedResult and
     * errorResult, the typeNames table, and the compare, add, arithmetic, increment and logicalNot
     * operations that every body relies on.
     */
    private final AppController owner;
    /**
     * Read only when the id falls through to dispatch, which hands it on to the owner's dispatcher
     * together with the id.
     */
    private String name;
    /**
     * Set only in the constructor in the shown code, so repeated calls on one instance always run
     * the same case.
     */
    private int id;
    /**
     * Returned by every case that ends in break rather than return. The constructor sets it, and
     * only the default branch replaces it, so for ids handled in the first switch it stays the
     * owner's errorResult.
     */
    private ScriptValue result;

    /**
     * Callers pass the id of the body to run and the scope that body should close over. Nested
     * functions created below pass their own local Scope here, and that is what lets them see the
     * enclosing call's variables later.
     */
    ScriptFunction(AppController owner, String name, int id, Scope scope) {
        super(owner, scope, null);
        this.owner = owner;
        // Starting from errorResult means a case that breaks without producing a value still
        // returns a defined ScriptValue.
        this.result = this.owner.errorResult;
        this.name = name;
        this.id = id;
    }

    /**
     * Chooses the local Scope, runs the body selected by id, and returns either that body's
     * explicit value or the result field. args is handed to bindArguments, which binds it under
     * the names given by an AppController name array, or under arguments alone when that array is
     * null.
     */
    public final ScriptValue invokeFunction(Scope outerScope, ScriptNode node, Vector args) {
        Scope local;
        // A null outer scope marks a fresh call. A new Scope is chained under the captured scope,
        // and outerScope is replaced by the captured scope so that dispatch and dispatchCase
        // always receive a non-null one.
        if(outerScope == null) {
            local = new Scope(this.owner, this.scope);
            outerScope = this.scope;
        } else {
            // Otherwise the caller's own scope becomes the local scope, so bindArguments and every
            // putItem in the case write straight into it, not into a child.
            local = outerScope;
            // node is initialized against the caller's scope before any case reads or assigns its
            // properties.
            node.init(this.owner, outerScope, null);
        }

        // The id selects which compiled script function body runs
        switch(this.id) {
            // Builds the navigation object on node. Each method is a new ScriptFunction that
            // captures this call's local, so all of them share one scope. Cases 2296 and 2316 call
            // addScreenToHistory and goBack back through node, so they rely on being invoked with
            // this same object as node.
            case 2295:
                local.bindArguments(null, args);
                node.getProperty("goTo").assign(new ScriptValue(this.owner, new ScriptFunction(this.owner, "@af2296", 2296, local)));
                // autoClose is the only plain value set here. Case 2297 reads it from node to
                // decide whether an empty history should close the window.
                node.getProperty("autoClose").assign(this.owner.trueValue);
                node.getProperty("goBack").assign(new ScriptValue(this.owner, new ScriptFunction(this.owner, "@af2297", 2297, local)));
                node.getProperty("removeScreen").assign(new ScriptValue(this.owner, new ScriptFunction(this.owner, "@af2299", 2299, local)));
                node.getProperty("addGoTo").assign(new ScriptValue(this.owner, new ScriptFunction(this.owner, "@af2300", 2300, local)));
                node.getProperty("addGoBack").assign(new ScriptValue(this.owner, new ScriptFunction(this.owner, "@af2307", 2307, local)));
                node.getProperty("addScreenToHistory").assign(new ScriptValue(this.owner, new ScriptFunction(this.owner, "@af2315", 2315, local)));
                node.getProperty("keyPressHandler").assign(new ScriptValue(this.owner, new ScriptFunction(this.owner, "@af2316", 2316, local)));
                node.getProperty("historyLength").assign(new ScriptValue(this.owner, new ScriptFunction(this.owner, "@af2317", 2317, local)));
                node.getProperty("removeChildren").assign(new ScriptValue(this.owner, new ScriptFunction(this.owner, "@af2318", 2318, local)));
                node.getProperty("debug").assign(new ScriptValue(this.owner, new ScriptFunction(this.owner, "@af2319", 2319, local)));
                node.getProperty("menuToggle").assign(new ScriptValue(this.owner, new ScriptFunction(this.owner, "@af2320", 2320, local)));
                node.getProperty("menuFocus").assign(new ScriptValue(this.owner, new ScriptFunction(this.owner, "@af2321", 2321, local)));
                node.getProperty("menuFirst").assign(new ScriptValue(this.owner, new ScriptFunction(this.owner, "@af2322", 2322, local)));
                node.getProperty("menuLast").assign(new ScriptValue(this.owner, new ScriptFunction(this.owner, "@af2323", 2323, local)));
                break;
            // goTo: switches from the current screen to the one named by the first argument. The
            // argument may be an element id string or a screen element.
            case 2296:
                local.bindArguments(null, args);
                // nextScreen is declared before it is filled, so the falsy check below still works
                // when the lookup returns nothing.
                local.declareVar("nextScreen");
                // Takes the type tag of argument 0, turns it into a typeNames index with
                // ScriptContext.log2, and compares the name with "string" under code 45. A string
                // is resolved through document.getElementById; any other value is used as the
                // screen itself.
                if(this.owner.compare(this.owner.typeNames[ScriptContext.log2((local.getStrict("arguments")).toObject().getItem(0).type)], new ScriptValue(this.owner, "string"), 45).toBoolean().getBoolean()) {
                    local.callItemValue("nextScreen", local.getStrict("document").toObject().getStyle("getElementById").call((new ChainedVector(this.owner, 1)).append((local.getStrict("arguments")).toObject().getItem(0))));
                } else {
                    local.callItemValue("nextScreen", (local.getStrict("arguments")).toObject().getItem(0));
                }

                // A falsy nextScreen, such as an id with no element, ends the call with undefined
                // before any history or display state changes.
                if(this.owner.logicalNot(local.getStrict("nextScreen")).toBoolean().getBoolean()) {
                    return this.owner.undefinedResult;
                }

                // When CMUIHist.length and 1 satisfy comparison code 14, the element with id
                // CMUIHome is recorded in the history first, so the new screen is added on top of
                // it.
                if(this.owner.compare(local.getStrict("CMUIHist").toObject().getStyle("length"), new ScriptValue(this.owner, 1L), 14).toBoolean().getBoolean()) {
                    node.getStyle("addScreenToHistory").call((new ChainedVector(this.owner, 1)).append(local.getStrict("document").toObject().getStyle("getElementById").call((new ChainedVector(this.owner, 1)).append(new ScriptValue(this.owner, "CMUIHome")))));
                }

                // History entries are objects with screen and id properties, and entry 0 is the
                // newest. This read must come before the push below, or entry 0 would already be
                // nextScreen.
                local.putItem("currentScreen", (local.getStrict("CMUIHist").toObject().getItem(0)).toObject().getStyle("screen"));
                this.owner.compare(local.getStrict("CMApplication").toObject().getStyle("deviceFamily"), new ScriptValue(this.owner, "GOOGLE_ANDROID"), 12).toBoolean().getBoolean();
                // The raw first argument is compared with the current screen's id, not the
                // resolved element. Asking for the screen already shown clears node.animating and
                // returns without touching the history.
                if(this.owner.compare((local.getStrict("arguments")).toObject().getItem(0), (local.getStrict("currentScreen")).toObject().getStyle("id"), 12).toBoolean().getBoolean()) {
                    node.getProperty("animating").assign(this.owner.falseValue);
                    return this.owner.undefinedResult;
                }

                // Focusing and then blurring the first anchor on the outgoing screen moves focus
                // off it. A TextException here, for example on a screen with no anchors, is caught
                // so the switch still goes ahead.
                try {
                    local.getStrict("currentScreen").toObject().getStyle("getElementsByTagName").call((new ChainedVector(this.owner, 1)).append(new ScriptValue(this.owner, "a"))).toObject().getItem(0).toObject().getStyle("focus").call((Vector)null);
                    local.getStrict("currentScreen").toObject().getStyle("getElementsByTagName").call((new ChainedVector(this.owner, 1)).append(new ScriptValue(this.owner, "a"))).toObject().getItem(0).toObject().getStyle("blur").call((Vector)null);
                } catch (TextException ex) {
                    Scope his = local;
                    local = new Scope(this.owner, his);
                    local.putItem("e", ex.text);
                    local = his;
                }

                // A screen whose id is "careers" also triggers the global careers function before
                // it is shown.
                if(this.owner.compare((local.getStrict("nextScreen")).toObject().getStyle("id"), new ScriptValue(this.owner, "careers"), 45).toBoolean().getBoolean()) {
                    local.getStrict("careers").call((Vector)null);
                }

                // Hide the old screen, show the new one, publish it as globalCurrentScreen, record
                // it in the history and scroll to 0,0, in that order.
                local.getStrict("currentScreen").toObject().getStyle("style").toObject().getProperty("display").setString("none");
                local.getStrict("nextScreen").toObject().getStyle("style").toObject().getProperty("display").setString("block");
                local.callItemValue("globalCurrentScreen", local.getStrict("nextScreen"));
                // Goes through node's addScreenToHistory (case 2315 when node is the object built
                // by 2295), which puts the entry at the front so the next read of entry 0 finds
                // it.
                node.getStyle("addScreenToHistory").call((new ChainedVector(this.owner, 1)).append(local.getStrict("nextScreen")));
                local.getStrict("window").toObject().getStyle("scrollTo").call((new ChainedVector(this.owner, 2)).append(new ScriptValue(this.owner, 0L)).append(new ScriptValue(this.owner, 0L)));
                break;
            // goBack: drops one or more entries from the front of CMUIHist and shows the entry
            // that is then first. The names bound from ARGS_2297 include to, which the body reads.
            case 2297:
                local.bindArguments(AppController.ARGS_2297, args);
                // Back navigation happens only when CMUIHist.length and 1 satisfy comparison code
                // 16. Otherwise the call closes the window when node.autoClose is truthy, or
                // returns false.
                if(this.owner.compare(local.getStrict("CMUIHist").toObject().getStyle("length"), new ScriptValue(this.owner, 1L), 16).toBoolean().getBoolean()) {
                    // numberOfScreens is built by Math.min from a parseInt result and from
                    // CMUIHist.length combined with 1 through arithmetic code 22.
                    local.putItem("numberOfScreens", local.getStrict("Math").toObject().getStyle("min").call((new ChainedVector(this.owner, 2)).append(local.getStrict("parseInt").call((new ChainedVector(this.owner, 2)).append(new ScriptValue(this.owner, local.getStrict("to").toBoolean().getBoolean() || (new ScriptValue(this.owner, 1L)).toBoolean().getBoolean())).append(new ScriptValue(this.owner, 10L)))).append(this.owner.arithmetic(local.getStrict("CMUIHist").toObject().getStyle("length"), new ScriptValue(this.owner, 1L), 22))));
                    // When that count is NaN and to is a string that passes the code-13 comparison
                    // against "#", the history is searched for an entry whose id equals to.
                    // Example: if entry 2 matches, numberOfScreens becomes 2 and the splice below
                    // drops entries 0 and 1, leaving the match first.
                    if((new ScriptValue(this.owner, local.getStrict("isNaN").call((new ChainedVector(this.owner, 1)).append(local.getStrict("numberOfScreens"))).toBoolean().getBoolean() && (new ScriptValue(this.owner, this.owner.compare(this.owner.typeNames[ScriptContext.log2(local.getOrUndefined("to").type)], new ScriptValue(this.owner, "string"), 45).toBoolean().getBoolean() && this.owner.compare(local.getStrict("to"), new ScriptValue(this.owner, "#"), 13).toBoolean().getBoolean())).toBoolean().getBoolean())).toBoolean().getBoolean()) {
                        // The search starts at index 1 and never examines entry 0, the screen
                        // currently shown.
                        local.putNumber("i", 1L).putItem("length", local.getStrict("CMUIHist").toObject().getStyle("length"));

                        // length is copied into the scope once, so the bound is fixed for the
                        // whole loop.
                        while(this.owner.compare(local.getStrict("i"), local.getStrict("length"), 14).getBoolean()) {
                            if(this.owner.compare((local.getStrict("CMUIHist").toObject().addItem(local.getStrict("i"))).toObject().getStyle("id"), local.getStrict("to"), 45).toBoolean().getBoolean()) {
                                local.callItemValue("numberOfScreens", local.getStrict("i"));
                                break;
                            }

                            // i is advanced through the owner's increment with code 2, the same
                            // step the loops in 2299 and 2346 use.
                            this.owner.increment(local.getStrict("i"), 2);
                        }
                    }

                    // A count that is still NaN, or one that satisfies comparison code 14 against
                    // 1, falls back to 1, which removes only the current entry.
                    if((new ScriptValue(this.owner, local.getStrict("isNaN").call((new ChainedVector(this.owner, 1)).append(local.getStrict("numberOfScreens"))).toBoolean().getBoolean() || this.owner.compare(local.getStrict("numberOfScreens"), new ScriptValue(this.owner, 1L), 14).toBoolean().getBoolean())).toBoolean().getBoolean()) {
                        local.callNumber("numberOfScreens", 1L);
                    }

                    // The body's key press handler is replaced with function 2298, whose body only
                    // binds its arguments.
                    local.getStrict("document").toObject().getStyle("body").toObject().getProperty("onKeyPress").assign(new ScriptValue(this.owner, new ScriptFunction(this.owner, "@af2298", 2298, local)));
                    // The outgoing screen is captured before the splice, because after it entry 0
                    // holds the destination.
                    local.putItem("currentScreen", local.getStrict("CMUIHist").toObject().getItem(0).toObject().getStyle("screen"));
                    // splice(0, numberOfScreens) removes that many entries from the front.
                    // Example: a history of [c, b, a] with a count of 1 leaves [b, a].
                    local.getStrict("CMUIHist").toObject().getStyle("splice").call((new ChainedVector(this.owner, 2)).append(new ScriptValue(this.owner, 0L)).append(local.getStrict("numberOfScreens")));
                    local.declareVar("toScreen");
                    // The destination is whatever entry is first after the splice.
                    local.callItemValue("toScreen", (local.getStrict("CMUIHist").toObject().getItem(0)).toObject().getStyle("screen"));
                    local.callItemValue("globalCurrentScreen", local.getStrict("toScreen"));
                    local.getStrict("currentScreen").toObject().getStyle("style").toObject().getProperty("display").setString("none");
                    local.getStrict("toScreen").toObject().getStyle("style").toObject().getProperty("display").setString("block");
                    local.getStrict("window").toObject().getStyle("scrollTo").call((new ChainedVector(this.owner, 2)).append(new ScriptValue(this.owner, 0L)).append(new ScriptValue(this.owner, 0L)));
                    // The first anchor on the destination gets focus only when one exists, which
                    // avoids calling focus on an empty item.
                    if(((local.getStrict("toScreen")).toObject().getStyle("getElementsByTagName").call((new ChainedVector(this.owner, 1)).append(new ScriptValue(this.owner, "a")))).toObject().getItem(0).toBoolean().getBoolean()) {
                        local.getStrict("toScreen").toObject().getStyle("getElementsByTagName").call((new ChainedVector(this.owner, 1)).append(new ScriptValue(this.owner, "a"))).toObject().getItem(0).toObject().getStyle("focus").call((Vector)null);
                    }

                    // A back navigation that went through returns true, and the caller can tell it
                    // apart from the false of the no-history path.
                    return this.owner.trueValue;
                } else if(node.getStyle("autoClose").toBoolean().getBoolean()) {
                    // With autoClose set and nothing to go back to, the window is closed and the
                    // call ends with the result field.
                    local.getStrict("window").toObject().getStyle("close").call((Vector)null);
                    break;
                } else {
                    return this.owner.falseValue;
                }
            // Function installed as onKeyPress by goBack. It only binds its arguments and so
            // returns the result field.
            case 2298:
                local.bindArguments(null, args);
                break;
            // removeScreen(screen): removes the history entry whose id matches a string screen and
            // returns whether one was found.
            case 2299:
                local.bindArguments(AppController.ARGS_SCREEN, args);
                local.declareVar("screenIndex");
                // The id search runs only when screen's type name compares with "string" under
                // code 45, so an element argument skips it.
                if(this.owner.compare(this.owner.typeNames[ScriptContext.log2(local.getOrUndefined("screen").type)], new ScriptValue(this.owner, "string"), 45).toBoolean().getBoolean()) {
                    local.putNumber("i", 1L).putItem("length", local.getStrict("CMUIHist").toObject().getStyle("length"));

                    // As in goBack, the search starts at index 1, so the entry currently shown can
                    // never be removed by id.
                    while(this.owner.compare(local.getStrict("i"), local.getStrict("length"), 14).getBoolean()) {
                        if(this.owner.compare((local.getStrict("CMUIHist").toObject().addItem(local.getStrict("i"))).toObject().getStyle("id"), local.getStrict("screen"), 45).toBoolean().getBoolean()) {
                            local.callItemValue("screenIndex", local.getStrict("i"));
                            break;
                        }

                        this.owner.increment(local.getStrict("i"), 2);
                    }
                }

                // With no match, screenIndex keeps the value declareVar gave it, and this isNaN
                // check decides between false and the splice.
                if(local.getStrict("isNaN").call((new ChainedVector(this.owner, 1)).append(local.getStrict("screenIndex"))).toBoolean().getBoolean()) {
                    return this.owner.falseValue;
                } else {
                    // splice(screenIndex, 1) removes exactly the matching entry and leaves the
                    // order of the rest unchanged.
                    local.getStrict("CMUIHist").toObject().getStyle("splice").call((new ChainedVector(this.owner, 2)).append(local.getStrict("screenIndex")).append(new ScriptValue(this.owner, 1L)));
                    return this.owner.trueValue;
                }
            // addGoTo(anchor, target[, pre[, post]]): installs an onclick on anchor that navigates
            // to target. The handler depends on the argument count.
            case 2300:
                local.bindArguments(null, args);
                // When arguments.length and 2 satisfy comparison code 14 the call returns
                // undefined and installs nothing.
                if(this.owner.compare(local.getStrict("arguments").toObject().getStyle("length"), new ScriptValue(this.owner, 2L), 14).toBoolean().getBoolean()) {
                    return this.owner.undefinedResult;
                }

                // anchor and target are stored in this call's local. The handlers created below
                // capture that scope and find target through it when clicked.
                local.putItem("anchor", (local.getStrict("arguments").toObject().getItem(0)));
                local.putItem("target", (local.getStrict("arguments").toObject().getItem(1)));
                if(this.owner.compare(local.getStrict("arguments").toObject().getStyle("length"), new ScriptValue(this.owner, 2L), 12).toBoolean().getBoolean()) {
                    // The factory 2301 is called immediately, so onclick receives the function it
                    // returns (2302), not the factory. Example: addGoTo(a, "news") makes a click
                    // call CMUI.goTo("news").
                    local.getStrict("anchor").toObject().getProperty("onclick").assign(new ScriptValue(this.owner, new ScriptFunction(this.owner, "@af2301", 2301, local)).call((Vector)null));
                } else if(this.owner.compare(local.getStrict("arguments").toObject().getStyle("length"), new ScriptValue(this.owner, 3L), 12).toBoolean().getBoolean()) {
                    // With three arguments the third is passed to factory 2303, which binds it as
                    // pre and returns handler 2304.
                    local.getStrict("anchor").toObject().getProperty("onclick").assign((new ScriptValue(this.owner, new ScriptFunction(this.owner, "@af2303", 2303, local))).call((new ChainedVector(this.owner, 1)).append(local.getStrict("arguments").toObject().getItem(2))));
                } else {
                    // With four or more arguments, items 2 and 3 go to factory 2305, and handler
                    // 2306 later calls pre and post.
                    local.getStrict("anchor").toObject().getProperty("onclick").assign((new ScriptValue(this.owner, new ScriptFunction(this.owner, "@af2305", 2305, local))).call((new ChainedVector(this.owner, 2)).append(local.getStrict("arguments").toObject().getItem(2)).append(local.getStrict("arguments").toObject().getItem(3))));
                }
                break;
            // Factory for the two-argument case. It returns a handler whose captured scope is this
            // call's local, which chains back to the addGoTo call that holds target.
            case 2301:
                local.bindArguments(null, args);
                return new ScriptValue(this.owner, new ScriptFunction(this.owner, "@af2302", 2302, local));
            // Click handler: navigates through the global CMUI.goTo, not through node.
            case 2302:
                local.bindArguments(null, args);
                local.getStrict("CMUI").toObject().getStyle("goTo").call((new ChainedVector(this.owner, 1)).append(local.getStrict("target")));
                break;
            // The names bound from ARGS_PRE include pre. The returned handler 2304 reads pre from
            // this scope.
            case 2303:
                local.bindArguments(AppController.ARGS_PRE, args);
                return new ScriptValue(this.owner, new ScriptFunction(this.owner, "@af2304", 2304, local));
            case 2304:
                local.bindArguments(null, args);
                // pre acts as a guard: navigation happens only when it returns a truthy value.
                if(local.getStrict("pre").call((Vector)null).toBoolean().getBoolean()) {
                    local.getStrict("CMUI").toObject().getStyle("goTo").call((new ChainedVector(this.owner, 1)).append(local.getStrict("target")));
                }
                break;
            // The names bound from ARGS_2305 are visible to handler 2306, which reads pre and
            // post.
            case 2305:
                local.bindArguments(AppController.ARGS_2305, args);
                return new ScriptValue(this.owner, new ScriptFunction(this.owner, "@af2306", 2306, local));
            case 2306:
                local.bindArguments(null, args);
                if(local.getStrict("pre").call((Vector)null).toBoolean().getBoolean()) {
                    local.getStrict("CMUI").toObject().getStyle("goTo").call((new ChainedVector(this.owner, 1)).append(local.getStrict("target")));
                }

                // post runs after every click, even when pre returned a falsy value and no
                // navigation happened.
                local.getStrict("post").call((Vector)null);
                break;
            // addGoBack(anchor[, target[, pre]]): marks anchor with class goback and installs a
            // back-navigation onclick picked by the argument count.
            case 2307:
                local.bindArguments(null, args);
                // When arguments.length and 1 satisfy comparison code 14 the call returns
                // undefined before touching anything.
                if(this.owner.compare(local.getStrict("arguments").toObject().getStyle("length"), new ScriptValue(this.owner, 1L), 14).toBoolean().getBoolean()) {
                    return this.owner.undefinedResult;
                }

                local.putItem("anchor", (local.getStrict("arguments").toObject().getItem(0)));
                // The class is set before the count checks, so a call with more than three
                // arguments still gets it, but its onclick is left as it was.
                local.getStrict("anchor").toObject().getProperty("className").setString("goback");
                // One argument: a plain goBack with no target, through handler 2308.
                if(this.owner.compare(local.getStrict("arguments").toObject().getStyle("length"), new ScriptValue(this.owner, 1L), 12).toBoolean().getBoolean()) {
                    local.getStrict("anchor").toObject().getProperty("onclick").assign(new ScriptValue(this.owner, new ScriptFunction(this.owner, "@af2308", 2308, local)));
                } else if(this.owner.compare(local.getStrict("arguments").toObject().getStyle("length"), new ScriptValue(this.owner, 2L), 12).toBoolean().getBoolean()) {
                    local.putItem("target", (local.getStrict("arguments").toObject().getItem(1)));
                    // A target equal to "" or to undefinedResult (code 12) counts as no target and
                    // gets the plain goBack handler 2309. Any other target is passed to goBack by
                    // handler 2310.
                    if((new ScriptValue(this.owner, this.owner.compare(local.getStrict("target"), new ScriptValue(this.owner, ""), 12).toBoolean().getBoolean() || this.owner.compare(local.getStrict("target"), this.owner.undefinedResult, 12).toBoolean().getBoolean())).toBoolean().getBoolean()) {
                        local.getStrict("anchor").toObject().getProperty("onclick").assign(new ScriptValue(this.owner, new ScriptFunction(this.owner, "@af2309", 2309, local)));
                    } else {
                        local.getStrict("anchor").toObject().getProperty("onclick").assign(new ScriptValue(this.owner, new ScriptFunction(this.owner, "@af2310", 2310, local)));
                    }
                } else if(this.owner.compare(local.getStrict("arguments").toObject().getStyle("length"), new ScriptValue(this.owner, 3L), 12).toBoolean().getBoolean()) {
                    local.putItem("target", (local.getStrict("arguments").toObject().getItem(1)));
                    if((new ScriptValue(this.owner, this.owner.compare(local.getStrict("target"), new ScriptValue(this.owner, ""), 12).toBoolean().getBoolean() || this.owner.compare(local.getStrict("target"), this.owner.undefinedResult, 12).toBoolean().getBoolean())).toBoolean().getBoolean()) {
                        // With a pre guard the same split applies: factory 2311 for no target,
                        // 2313 for a target. Each is called at once with the third argument and
                        // returns the real handler.
                        local.getStrict("anchor").toObject().getProperty("onclick").assign((new ScriptValue(this.owner, new ScriptFunction(this.owner, "@af2311", 2311, local))).call((new ChainedVector(this.owner, 1)).append(local.getStrict("arguments").toObject().getItem(2))));
                    } else {
                        local.getStrict("anchor").toObject().getProperty("onclick").assign((new ScriptValue(this.owner, new ScriptFunction(this.owner, "@af2313", 2313, local))).call((new ChainedVector(this.owner, 1)).append(local.getStrict("arguments").toObject().getItem(2))));
                    }
                }
                break;
            // Handlers 2308 and 2309 have the same body. Both call the global CMUI.goBack with no
            // arguments.
            case 2308:
                local.bindArguments(null, args);
                local.getStrict("CMUI").toObject().getStyle("goBack").call((Vector)null);
                break;
            case 2309:
                local.bindArguments(null, args);
                local.getStrict("CMUI").toObject().getStyle("goBack").call((Vector)null);
                break;
            // Passes target, found through the addGoBack scope, so goBack's search for that id
            // decides how many screens are dropped.
            case 2310:
                local.bindArguments(null, args);
                local.getStrict("CMUI").toObject().getStyle("goBack").call((new ChainedVector(this.owner, 1)).append(local.getStrict("target")));
                break;
            // Guarded back navigation without a target. The names bound from ARGS_PRE include pre,
            // which handler 2312 reads.
            case 2311:
                local.bindArguments(AppController.ARGS_PRE, args);
                return new ScriptValue(this.owner, new ScriptFunction(this.owner, "@af2312", 2312, local));
            case 2312:
                local.bindArguments(null, args);
                if(local.getStrict("pre").call((Vector)null).toBoolean().getBoolean()) {
                    local.getStrict("CMUI").toObject().getStyle("goBack").call((Vector)null);
                }
                break;
            // Guarded back navigation with a target. Handler 2314 finds both pre and target
            // through its captured scope chain.
            case 2313:
                local.bindArguments(AppController.ARGS_PRE, args);
                return new ScriptValue(this.owner, new ScriptFunction(this.owner, "@af2314", 2314, local));
            case 2314:
                local.bindArguments(null, args);
                if(local.getStrict("pre").call((Vector)null).toBoolean().getBoolean()) {
                    local.getStrict("CMUI").toObject().getStyle("goBack").call((new ChainedVector(this.owner, 1)).append(local.getStrict("target")));
                }
                break;
            // addScreenToHistory(screen): unshift puts the new entry at index 0, which is why
            // every other case treats entry 0 as the current screen.
            case 2315:
                local.bindArguments(AppController.ARGS_SCREEN, args);
                // Each entry is an object made from the ARGS_2315 names with the values screen and
                // screen.id. The code elsewhere reads them back as the screen and id properties.
                local.getStrict("CMUIHist").toObject().getStyle("unshift").call((new ChainedVector(this.owner, 1)).append(this.owner.newObject(AppController.ARGS_2315, (new ChainedVector(this.owner, 2)).append(local.getStrict("screen")).append((local.getStrict("screen")).toObject().getStyle("id")))));
                break;
            // keyPressHandler(event): owner.evaluateScope picks a branch from the local scope.
            // Result 0 falls through to default after acting, and any other result does nothing.
            case 2316:
                local.bindArguments(AppController.ARGS_EVENT, args);
                switch(this.owner.evaluateScope(local)) {
                    case 0:
                        // goBack is called through node with "home", which goBack treats as an id
                        // to search for in the history.
                        node.getStyle("goBack").call((new ChainedVector(this.owner, 1)).append(new ScriptValue(this.owner, "home")));
                    default:
                        break;
                }
                break;
            // Returns the length value itself. It is the only navigation method whose normal
            // result is not true, false, undefined or the result field.
            case 2317:
                local.bindArguments(null, args);
                return local.getStrict("CMUIHist").toObject().getStyle("length");
            // Removes all children of n while childNodes.length and 1 satisfy comparison code 17.
            // Nothing happens when n is falsy or has no child nodes.
            case 2318:
                local.bindArguments(AppController.ARGS_NODE, args);
                if((new ScriptValue(this.owner, local.getStrict("n").toBoolean().getBoolean() && (local.getStrict("n").toObject().getStyle("hasChildNodes").call((Vector)null)).toBoolean().getBoolean())).toBoolean().getBoolean()) {
                    while(this.owner.compare((local.getStrict("n").toObject().getStyle("childNodes")).toObject().getStyle("length"), new ScriptValue(this.owner, 1L), 17).getBoolean()) {
                        // Always removes firstChild, so the loop reads childNodes.length again on
                        // each pass and ends once the comparison fails.
                        local.getStrict("n").toObject().getStyle("removeChild").call((new ChainedVector(this.owner, 1)).append(local.getStrict("n").toObject().getStyle("firstChild")));
                    }
                }
                break;
            // debug binds its arguments and does nothing else, so it returns the result field.
            case 2319:
                local.bindArguments(AppController.ARGS_2319, args);
                break;
            // menuToggle: shows or hides the element returned by $("menu"), depending on whether
            // its display is "block".
            case 2320:
                local.bindArguments(null, args);
                local.putItem("m", local.getStrict("$").call((new ChainedVector(this.owner, 1)).append(new ScriptValue(this.owner, "menu"))));
                if(this.owner.compare(local.getStrict("m").toObject().getStyle("style").toObject().getStyle("display"), new ScriptValue(this.owner, "block"), 12).toBoolean().getBoolean()) {
                    local.getStrict("m").toObject().getStyle("style").toObject().getProperty("display").setString("none");
                    // Hiding the menu also clears the body's onkeypress, which menuFocus,
                    // menuFirst and menuLast set while the menu is open.
                    local.getStrict("document").toObject().getStyle("body").toObject().getProperty("onkeypress").setString("");
                } else {
                    local.getStrict("m").toObject().getStyle("style").toObject().getProperty("display").setString("block");
                    // Showing the menu focuses menu0. The body's key handler stays as it was until
                    // menuFocus sets one.
                    local.getStrict("$").call((new ChainedVector(this.owner, 1)).append(new ScriptValue(this.owner, "menu0"))).toObject().getStyle("focus").call((Vector)null);
                }
                break;
            // menuFocus(pos): installs CMUI.menuFirst or CMUI.menuLast as the body key handler for
            // pos values "first" and "last". Any other pos clears it.
            case 2321:
                local.bindArguments(AppController.ARGS_MENU, args);
                if(this.owner.compare(local.getStrict("pos"), new ScriptValue(this.owner, "first"), 12).toBoolean().getBoolean()) {
                    local.getStrict("document").toObject().getStyle("body").toObject().getProperty("onkeypress").assign(local.getStrict("CMUI").toObject().getStyle("menuFirst"));
                } else if(this.owner.compare(local.getStrict("pos"), new ScriptValue(this.owner, "last"), 12).toBoolean().getBoolean()) {
                    local.getStrict("document").toObject().getStyle("body").toObject().getProperty("onkeypress").assign(local.getStrict("CMUI").toObject().getStyle("menuLast"));
                } else {
                    local.getStrict("document").toObject().getStyle("body").toObject().getProperty("onkeypress").setString("");
                }
                break;
            // menuFirst(event): when event.which and -1 pass comparison code 45, focus jumps to
            // menu5 and the handler becomes menuLast. Returning false then ends the call instead
            // of returning the result field.
            case 2322:
                local.bindArguments(AppController.ARGS_EVENT, args);
                local.putItem("key", local.getStrict("event").toObject().getStyle("which"));
                if(this.owner.compare(local.getStrict("key"), new ScriptValue(this.owner, -1L), 45).toBoolean().getBoolean()) {
                    local.getStrict("$").call((new ChainedVector(this.owner, 1)).append(new ScriptValue(this.owner, "menu5"))).toObject().getStyle("focus").call((Vector)null);
                    local.getStrict("document").toObject().getStyle("body").toObject().getProperty("onkeypress").assign(local.getStrict("CMUI").toObject().getStyle("menuLast"));
                    return this.owner.falseValue;
                }
                break;
            // menuLast mirrors menuFirst. A which value passing comparison code 45 against -2
            // moves focus to menu0 and switches the handler back to menuFirst, so the two handlers
            // hand focus between the menu's ends.
            case 2323:
                local.bindArguments(AppController.ARGS_EVENT, args);
                local.putItem("key", local.getStrict("event").toObject().getStyle("which"));
                if(this.owner.compare(local.getStrict("key"), new ScriptValue(this.owner, -2L), 45).toBoolean().getBoolean()) {
                    local.getStrict("$").call((new ChainedVector(this.owner, 1)).append(new ScriptValue(this.owner, "menu0"))).toObject().getStyle("focus").call((Vector)null);
                    local.getStrict("document").toObject().getStyle("body").toObject().getProperty("onkeypress").assign(local.getStrict("CMUI").toObject().getStyle("menuFirst"));
                    return this.owner.falseValue;
                }
                break;
            // Shows n with alert when it is truthy. A falsy n returns false, and the alert path
            // returns the result field.
            case 2324:
                local.bindArguments(AppController.ARGS_NODE, args);
                if(this.owner.logicalNot(local.getStrict("n")).toBoolean().getBoolean()) {
                    return this.owner.falseValue;
                } else {
                    local.getStrict("alert").call((new ChainedVector(this.owner, 1)).append(local.getStrict("n")));
                    break;
                }
            // Looks up an element by id. False is returned when n's type name and "string" satisfy
            // comparison code 46.
            case 2325:
                local.bindArguments(AppController.ARGS_NODE, args);
                if(this.owner.compare(this.owner.typeNames[ScriptContext.log2(local.getOrUndefined("n").type)], new ScriptValue(this.owner, "string"), 46).toBoolean().getBoolean()) {
                    return this.owner.falseValue;
                } else {
                    return local.getStrict("document").toObject().getStyle("getElementById").call((new ChainedVector(this.owner, 1)).append(local.getStrict("n")));
                }
            // Same type guard as 2325, then returns getElementById(n).getElementsByTagName(t).
            case 2326:
                local.bindArguments(AppController.ARGS_2326, args);
                if(this.owner.compare(this.owner.typeNames[ScriptContext.log2(local.getOrUndefined("n").type)], new ScriptValue(this.owner, "string"), 46).toBoolean().getBoolean()) {
                    return this.owner.falseValue;
                } else {
                    return local.getStrict("document").toObject().getStyle("getElementById").call((new ChainedVector(this.owner, 1)).append(local.getStrict("n"))).toObject().getStyle("getElementsByTagName").call((new ChainedVector(this.owner, 1)).append(local.getStrict("t")));
                }
            // Chains getElementById(n), getElementsByTagName(t), item tn of that list, and
            // getElementsByTagName(t2) inside it. The shown code checks only n's type.
            case 2327:
                local.bindArguments(AppController.ARGS_2327, args);
                if(this.owner.compare(this.owner.typeNames[ScriptContext.log2(local.getOrUndefined("n").type)], new ScriptValue(this.owner, "string"), 46).toBoolean().getBoolean()) {
                    return this.owner.falseValue;
                } else {
                    return local.getStrict("document").toObject().getStyle("getElementById").call((new ChainedVector(this.owner, 1)).append(local.getStrict("n"))).toObject().getStyle("getElementsByTagName").call((new ChainedVector(this.owner, 1)).append(local.getStrict("t"))).toObject().addItem(local.getStrict("tn")).toObject().getStyle("getElementsByTagName").call((new ChainedVector(this.owner, 1)).append(local.getStrict("t2")));
                }
            // Stricter removeChildren that accepts an element or an element id and throws a
            // TextException with a readable message on bad input.
            case 2328:
                local.bindArguments(AppController.ARGS_NODE, args);
                if(this.owner.logicalNot(local.getStrict("n")).toBoolean().getBoolean()) {
                    throw new TextException(this.owner, new ScriptValue(this.owner, "removeChildren requires an argument (a DOM element or DOM element id)."));
                }

                // A string is replaced by the element it names. When the lookup result compares
                // under code 45 with undefinedResult, a TextException reports that no element was
                // found.
                if(this.owner.compare(this.owner.typeNames[ScriptContext.log2(local.getOrUndefined("n").type)], new ScriptValue(this.owner, "string"), 12).toBoolean().getBoolean()) {
                    local.callItemValue("n", local.getStrict("document").toObject().getStyle("getElementById").call((new ChainedVector(this.owner, 1)).append(local.getStrict("n"))));
                    if(this.owner.compare(local.getStrict("n"), this.owner.undefinedResult, 45).toBoolean().getBoolean()) {
                        throw new TextException(this.owner, new ScriptValue(this.owner, "removeChildren requires element. Looked for provided string as id in DOM but found nothing."));
                    }
                } else if(this.owner.compare(this.owner.typeNames[ScriptContext.log2(local.getOrUndefined("n").type)], new ScriptValue(this.owner, "object"), 46).toBoolean().getBoolean()) {
                    // Types other than string whose name satisfies comparison code 46 against
                    // "object" throw with the type name in the text. For example, a number gives
                    // "...You provided a number.".
                    throw new TextException(this.owner, this.owner.add(this.owner.add(new ScriptValue(this.owner, "removeChildren requires either a DOM element or a DOM element ID as a string. You provided a "), this.owner.typeNames[ScriptContext.log2(local.getOrUndefined("n").type)]), new ScriptValue(this.owner, ".")));
                }

                // Uses the same firstChild removal loop as 2318 once n is known to be an element.
                if((local.getStrict("n").toObject().getStyle("hasChildNodes").call((Vector)null)).toBoolean().getBoolean()) {
                    while(this.owner.compare((local.getStrict("n").toObject().getStyle("childNodes")).toObject().getStyle("length"), new ScriptValue(this.owner, 1L), 17).getBoolean()) {
                        local.getStrict("n").toObject().getStyle("removeChild").call((new ChainedVector(this.owner, 1)).append(local.getStrict("n").toObject().getStyle("firstChild")));
                    }
                }
                break;
            // createElement(el, ...): creates an element of tag el. It may set its className from
            // classname and append it to appendTo.
            case 2329:
                local.bindArguments(AppController.ARGS_2329, args);
                if(this.owner.logicalNot(local.getStrict("el")).toBoolean().getBoolean()) {
                    throw new TextException(this.owner, new ScriptValue(this.owner, "createElement requires an element."));
                }

                // A falsy or non-string el throws before document.createElement is reached.
                if(this.owner.compare(this.owner.typeNames[ScriptContext.log2(local.getOrUndefined("el").type)], new ScriptValue(this.owner, "string"), 46).toBoolean().getBoolean()) {
                    throw new TextException(this.owner, new ScriptValue(this.owner, "createElement requires a string argument for the element"));
                }

                local.putItem("element", local.getStrict("document").toObject().getStyle("createElement").call((new ChainedVector(this.owner, 1)).append(local.getStrict("el"))));
                // Whether classname and appendTo are used depends on arguments items 1 and 2 being
                // truthy. The values themselves are then read by the names bound from ARGS_2329.
                if(local.getStrict("arguments").toObject().getItem(1).toBoolean().getBoolean()) {
                    local.getStrict("element").toObject().getProperty("className").assign(local.getStrict("classname"));
                }

                // When the element is appended the case breaks, so the caller gets the result
                // field. Only a call without an append target gets the element back.
                if(local.getStrict("arguments").toObject().getItem(2).toBoolean().getBoolean()) {
                    local.getStrict("appendTo").toObject().getStyle("appendChild").call((new ChainedVector(this.owner, 1)).append(local.getStrict("element")));
                    break;
                }

                return local.getStrict("element");
            // Walks the keys of o when o's type name matches "object" under code 45. It returns
            // false at the first value that passes both code-46 checks, against errorResult and
            // against the type name "function", and true otherwise.
            case 2330:
                local.bindArguments(AppController.ARGS_2330, args);
                local.declareVar("i").declareVar("v");
                if(this.owner.compare(this.owner.typeNames[ScriptContext.log2(local.getOrUndefined("o").type)], new ScriptValue(this.owner, "object"), 45).toBoolean().getBoolean()) {
                    ScriptValue object;
                    // ScriptContext.isFunction decides the form of the keys. For a function the
                    // enumeration yields ScriptValues, which are assigned to i; otherwise it
                    // yields Java Strings, which are set as text.
                    boolean keysAreValues = ScriptContext.isFunction(object = local.getStrict("o"));
                    Enumeration keys = object.keys();

                    while(keys.hasMoreElements()) {
                        if(keysAreValues) {
                            local.get("i").assign((ScriptValue)keys.nextElement());
                        } else {
                            local.get("i").setString((String)keys.nextElement());
                        }

                        // v is read again through i on each pass, so the two checks below always
                        // see the value for the current key.
                        local.callItemValue("v", local.getStrict("o").toObject().addItem(local.getStrict("i")));
                        if((new ScriptValue(this.owner, this.owner.compare(local.getStrict("v"), this.owner.errorResult, 46).toBoolean().getBoolean() && this.owner.compare(this.owner.typeNames[ScriptContext.log2(local.getOrUndefined("v").type)], new ScriptValue(this.owner, "function"), 46).toBoolean().getBoolean())).toBoolean().getBoolean()) {
                            return this.owner.falseValue;
                        }
                    }
                }

                // Also reached when o is not an object or has no keys, so an empty or non-object o
                // gives true.
                return this.owner.trueValue;
            // Opens url through a new CMBrowseUrl, constructed without arguments, by calling its
            // browse method.
            case 2331:
                local.bindArguments(AppController.ARGS_2331, args);
                local.putItem("browser", local.getStrict("CMBrowseUrl").constructAsValue(null));
                local.getStrict("browser").toObject().getStyle("browse").call((new ChainedVector(this.owner, 1)).append(local.getStrict("url")));
                break;
            // Shows an error message in the element with id loader. The first argument is the text
            // and the second says whether to add a hint about the back button.
            case 2332:
                local.bindArguments(null, args);
                local.declareVar("e");
                if(this.owner.logicalNot((local.getStrict("arguments")).toObject().getItem(0)).toBoolean().getBoolean()) {
                    return this.owner.falseValue;
                }

                local.callItemValue("e", (local.getStrict("arguments")).toObject().getItem(0));
                // The exact text "Status error: 500" is replaced by a message about the connection
                // before it is shown. Any other text passes through unchanged.
                if(this.owner.compare(local.getStrict("e"), new ScriptValue(this.owner, "Status error: 500"), 12).toBoolean().getBoolean()) {
                    local.callString("e", "No internet connection. Please check your settings and try again.");
                }

                local.putItem("l", local.getStrict("document").toObject().getStyle("getElementById").call((new ChainedVector(this.owner, 1)).append(new ScriptValue(this.owner, "loader"))));
                local.getStrict("l").toObject().getStyle("style").toObject().getProperty("display").setString("block");
                // When argument 1 compares under code 12 with trueValue the hint is appended. For
                // example, ("Timeout", true) writes "Timeout Press the back button to hide this
                // message." into the first p inside loader.
                if(this.owner.compare((local.getStrict("arguments")).toObject().getItem(1), this.owner.trueValue, 12).toBoolean().getBoolean()) {
                    (local.getStrict("l")).toObject().getStyle("getElementsByTagName").call((new ChainedVector(this.owner, 1)).append(new ScriptValue(this.owner, "p"))).toObject().getItem(0).toObject().getProperty("textContent").assign(this.owner.add(local.getStrict("e"), new ScriptValue(this.owner, " Press the back button to hide this message.")));
                } else {
                    local.getStrict("l").toObject().getStyle("getElementsByTagName").call((new ChainedVector(this.owner, 1)).append(new ScriptValue(this.owner, "p"))).toObject().getItem(0).toObject().getProperty("textContent").assign(local.getStrict("e"));
                }
                break;
            // Strips markup from string by replacing matches of (<([^>]+)>) with flags i and g
            // with "". Example: "<b>Hi</b>" becomes "Hi".
            case 2333:
                local.bindArguments(AppController.ARGS_2333, args);
                return local.getStrict("string").toObject().getStyle("replace").call((new ChainedVector(this.owner, 2)).append(RegExpObject.newRegExp(this.owner, "(<([^>]+)>)", "ig", RegExpObject.tagArg1(), RegExpObject.tagArg2(), RegExpObject.tagArg3(), RegExpObject.tagArg4(), RegExpObject.tagArg5(), RegExpObject.tagArg6(), RegExpObject.tagArg7())).append(new ScriptValue(this.owner, "")));
            // Reports whether CMLOCATION.supportGPS compares under code 12 with trueValue. Any
            // TextException is rethrown with the prefix "Error checking GPS capable: ".
            case 2334:
                local.bindArguments(null, args);

                try {
                    if(this.owner.compare(local.getStrict("CMLOCATION").toObject().getStyle("supportGPS"), this.owner.trueValue, 12).toBoolean().getBoolean()) {
                        return this.owner.trueValue;
                    }

                    return this.owner.falseValue;
                } catch (TextException ex) {
                    // The caught text is bound as e in a child scope, so the message is built the
                    // same way a script catch block would.
                    Scope catchScope = new Scope(this.owner, local);
                    catchScope.putItem("e", ex.text);
                    throw new TextException(this.owner, this.owner.add(new ScriptValue(this.owner, "Error checking GPS capable: "), catchScope.getStrict("e")));
                }
            // Starts location watching. The arguments decide whether GPS is used, the timeout, and
            // the callbacks stored for later success and failure.
            case 2335:
                local.bindArguments(AppController.ARGS_2335, args);
                // An enabled value that compares under code 45 with falseValue turns supportGPS
                // off before the check below, which sends the call to noSupport.
                if(this.owner.compare(local.getStrict("enabled"), this.owner.falseValue, 45).toBoolean().getBoolean()) {
                    local.getStrict("CMLOCATION").toObject().getProperty("supportGPS").assign(this.owner.falseValue);
                }

                // timeout is kept only when it is truthy and its type name is "number". Anything
                // else, including 0 or a numeric string, becomes 30000.
                if(!(new ScriptValue(this.owner, local.getStrict("timeout").toBoolean().getBoolean() && this.owner.compare(this.owner.typeNames[ScriptContext.log2(local.getOrUndefined("timeout").type)], new ScriptValue(this.owner, "number"), 12).toBoolean().getBoolean())).toBoolean().getBoolean()) {
                    local.putNumber("timeout", 30000L);
                }

                // success and fail are stored on CMLOCATION as s and f only when they are
                // functions. Cases 2342 and 2343 call s and f when they are not undefined.
                if((new ScriptValue(this.owner, local.getStrict("success").toBoolean().getBoolean() && this.owner.compare(this.owner.typeNames[ScriptContext.log2(local.getOrUndefined("success").type)], new ScriptValue(this.owner, "function"), 12).toBoolean().getBoolean())).toBoolean().getBoolean()) {
                    local.getStrict("CMLOCATION").toObject().getProperty("s").assign(local.getStrict("success"));
                }

                if((new ScriptValue(this.owner, local.getStrict("fail").toBoolean().getBoolean() && this.owner.compare(this.owner.typeNames[ScriptContext.log2(local.getOrUndefined("fail").type)], new ScriptValue(this.owner, "function"), 12).toBoolean().getBoolean())).toBoolean().getBoolean()) {
                    local.getStrict("CMLOCATION").toObject().getProperty("f").assign(local.getStrict("fail"));
                }

                if(this.owner.compare(local.getStrict("CMLOCATION").toObject().getStyle("supportGPS"), this.owner.trueValue, 12).toBoolean().getBoolean()) {
                    try {
                        // A new Geolocation is created on each start and kept on
                        // CMLOCATION.geoLoc, where clearGPS (2338) later calls clearWatch on it.
                        local.getStrict("CMLOCATION").toObject().getProperty("geoLoc").assign(local.getStrict("Geolocation").constructAsValue(null));
                        // watchPosition gets CMLOCATION.gotGPS and errorGPS as callbacks and an
                        // options object made from the ARGS_GPS_WATCH names with timeout. Its
                        // return value is kept as watchPos for clearWatch.
                        local.getStrict("CMLOCATION").toObject().getProperty("watchPos").assign((local.getStrict("CMLOCATION").toObject().getStyle("geoLoc")).toObject().getStyle("watchPosition").call((new ChainedVector(this.owner, 3)).append(local.getStrict("CMLOCATION").toObject().getStyle("gotGPS")).append(local.getStrict("CMLOCATION").toObject().getStyle("errorGPS")).append(this.owner.newObject(AppController.ARGS_GPS_WATCH, (new ChainedVector(this.owner, 1)).append(local.getStrict("timeout"))))));
                    } catch (TextException ex) {
                        Scope catchScope = new Scope(this.owner, local);
                        catchScope.putItem("e", ex.text);
                        throw new TextException(this.owner, this.owner.add(catchScope.getStrict("e"), new ScriptValue(this.owner, " : Error trying to get GPS")));
                    }
                } else {
                    local.getStrict("CMLOCATION").toObject().getStyle("noSupport").call((Vector)null);
                }
                break;
            // Location callback: stores the coordinates on CMLOCATION and in CMLocalStore, then
            // stops watching and reports success.
            case 2336:
                local.bindArguments(AppController.ARGS_2336, args);
                // Adding "" on both sides turns the coordinate into text. A latitude of 51.5
                // becomes "51.5", which is the form setString stores.
                local.getStrict("CMLOCATION").toObject().getProperty("lat").assign(this.owner.add(this.owner.add(new ScriptValue(this.owner, ""), local.getStrict("loc").toObject().getStyle("latitude")), new ScriptValue(this.owner, "")));
                local.getStrict("CMLOCATION").toObject().getProperty("lon").assign(this.owner.add(this.owner.add(new ScriptValue(this.owner, ""), local.getStrict("loc").toObject().getStyle("longitude")), new ScriptValue(this.owner, "")));
                local.getStrict("CMLOCATION").toObject().getProperty("hasGps").assign(this.owner.trueValue);

                // Storage errors are rethrown with a suffix before clearGPS and gpsSuccess run, so
                // a failed store reports no success.
                try {
                    local.getStrict("CMLocalStore").toObject().getStyle("setString").call((new ChainedVector(this.owner, 2)).append(new ScriptValue(this.owner, "lat")).append(local.getStrict("CMLOCATION").toObject().getStyle("lat")));
                    local.getStrict("CMLocalStore").toObject().getStyle("setString").call((new ChainedVector(this.owner, 2)).append(new ScriptValue(this.owner, "lon")).append(local.getStrict("CMLOCATION").toObject().getStyle("lon")));
                } catch (TextException ex) {
                    Scope catchScope = new Scope(this.owner, local);
                    catchScope.putItem("e", ex.text);
                    throw new TextException(this.owner, this.owner.add(catchScope.getStrict("e"), new ScriptValue(this.owner, " : Error trying to store lat and long")));
                }

                // The watch is cleared before gpsSuccess, so the success callback runs once and is
                // not repeated by later position updates.
                local.getStrict("CMLOCATION").toObject().getStyle("clearGPS").call((Vector)null);
                local.getStrict("CMLOCATION").toObject().getStyle("gpsSuccess").call((Vector)null);
                break;
            // Error callback: stops the watch, marks hasGps false and then reports failure through
            // gpsFail.
            case 2337:
                local.bindArguments(AppController.ARGS_2337, args);
                local.getStrict("CMLOCATION").toObject().getStyle("clearGPS").call((Vector)null);
                local.getStrict("CMLOCATION").toObject().getProperty("hasGps").assign(this.owner.falseValue);
                local.getStrict("CMLOCATION").toObject().getStyle("gpsFail").call((Vector)null);
                break;
            // Cancels the watch registered by 2335 using the stored watchPos. A failure is
            // rethrown with the suffix " : Error while clearing GPS".
            case 2338:
                local.bindArguments(null, args);

                try {
                    local.getStrict("CMLOCATION").toObject().getStyle("geoLoc").toObject().getStyle("clearWatch").call((new ChainedVector(this.owner, 1)).append(local.getStrict("CMLOCATION").toObject().getStyle("watchPos")));
                    break;
                } catch (TextException ex) {
                    Scope catchScope = new Scope(this.owner, local);
                    catchScope.putItem("e", ex.text);
                    throw new TextException(this.owner, this.owner.add(catchScope.getStrict("e"), new ScriptValue(this.owner, " : Error while clearing GPS")));
                }
            // Full stop: clears the watch, resets stored coordinates, and reports failure through
            // gpsFail.
            case 2339:
                local.bindArguments(null, args);
                local.getStrict("CMLOCATION").toObject().getStyle("clearGPS").call((Vector)null);
                local.getStrict("CMLOCATION").toObject().getStyle("resetGPS").call((Vector)null);
                local.getStrict("CMLOCATION").toObject().getStyle("gpsFail").call((Vector)null);
                break;
            // Forgets the location. The values in memory are cleared first, and both stored keys
            // are removed when either one exists.
            case 2340:
                local.bindArguments(null, args);
                local.getStrict("CMLOCATION").toObject().getProperty("lon").assign(this.owner.undefinedResult);
                local.getStrict("CMLOCATION").toObject().getProperty("lat").assign(this.owner.undefinedResult);
                local.getStrict("CMLOCATION").toObject().getProperty("hasGps").assign(this.owner.falseValue);

                try {
                    // Removing both lon and lat when only one exists keeps the stored pair from
                    // being left half set.
                    if((new ScriptValue(this.owner, local.getStrict("CMLocalStore").toObject().getStyle("exists").call((new ChainedVector(this.owner, 1)).append(new ScriptValue(this.owner, "lon"))).toBoolean().getBoolean() || (local.getStrict("CMLocalStore").toObject().getStyle("exists").call((new ChainedVector(this.owner, 1)).append(new ScriptValue(this.owner, "lat"))).toBoolean()).getBoolean())).toBoolean().getBoolean()) {
                        local.getStrict("CMLocalStore").toObject().getStyle("remove").call((new ChainedVector(this.owner, 1)).append(new ScriptValue(this.owner, "lon")));
                        local.getStrict("CMLocalStore").toObject().getStyle("remove").call((new ChainedVector(this.owner, 1)).append(new ScriptValue(this.owner, "lat")));
                    }
                } catch (TextException ex) {
                    Scope catchScope = new Scope(this.owner, local);
                    catchScope.putItem("e", ex.text);
                    throw new TextException(this.owner, this.owner.add(catchScope.getStrict("e"), new ScriptValue(this.owner, " : Error reseting stored Gps")));
                }

                local.getStrict("DEBUG").toObject().getStyle("alert").call((new ChainedVector(this.owner, 1)).append(new ScriptValue(this.owner, "GPS Reset")));
                break;
            // Toggles supportGPS between trueValue and falseValue and shows the new state through
            // DEBUG.alert. A value equal to neither under code 12 is left alone and nothing is
            // shown.
            case 2341:
                local.bindArguments(null, args);
                if(this.owner.compare(local.getStrict("CMLOCATION").toObject().getStyle("supportGPS"), this.owner.trueValue, 12).toBoolean().getBoolean()) {
                    local.getStrict("CMLOCATION").toObject().getProperty("supportGPS").assign(this.owner.falseValue);
                    local.getStrict("DEBUG").toObject().getStyle("alert").call((new ChainedVector(this.owner, 1)).append(new ScriptValue(this.owner, "GPS OFF")));
                } else if(this.owner.compare(local.getStrict("CMLOCATION").toObject().getStyle("supportGPS"), this.owner.falseValue, 12).toBoolean().getBoolean()) {
                    local.getStrict("CMLOCATION").toObject().getProperty("supportGPS").assign(this.owner.trueValue);
                    local.getStrict("DEBUG").toObject().getStyle("alert").call((new ChainedVector(this.owner, 1)).append(new ScriptValue(this.owner, "GPS ON")));
                }
                break;
            // Runs the success callback s when it is not undefined under code 46. Otherwise it
            // shows a DEBUG alert.
            case 2342:
                local.bindArguments(null, args);
                if(this.owner.compare(local.getStrict("CMLOCATION").toObject().getStyle("s"), this.owner.undefinedResult, 46).toBoolean().getBoolean()) {
                    local.getStrict("CMLOCATION").toObject().getStyle("s").call((Vector)null);
                } else {
                    local.getStrict("DEBUG").toObject().getStyle("alert").call((new ChainedVector(this.owner, 1)).append(new ScriptValue(this.owner, "gps success")));
                }
                break;
            // CMERROR("GPS failed") runs on every failure, before the fail callback f or the DEBUG
            // alert fallback.
            case 2343:
                local.bindArguments(null, args);
                local.getStrict("CMERROR").call((new ChainedVector(this.owner, 1)).append(new ScriptValue(this.owner, "GPS failed")));
                if(this.owner.compare(local.getStrict("CMLOCATION").toObject().getStyle("f"), this.owner.undefinedResult, 46).toBoolean().getBoolean()) {
                    local.getStrict("CMLOCATION").toObject().getStyle("f").call((Vector)null);
                } else {
                    local.getStrict("DEBUG").toObject().getStyle("alert").call((new ChainedVector(this.owner, 1)).append(new ScriptValue(this.owner, "gps fail")));
                }
                break;
            // Reached when GPS support is off. It only shows a DEBUG alert.
            case 2344:
                local.bindArguments(null, args);
                local.getStrict("DEBUG").toObject().getStyle("alert").call((new ChainedVector(this.owner, 1)).append(new ScriptValue(this.owner, "noSupport")));
                break;
            // setMarkers(color, lat, lon): builds one marker parameter. For example, "red", 1.5
            // and 2 give "&markers=color:red|1.5,2".
            case 2345:
                local.bindArguments(AppController.ARGS_2345, args);
                local.declareVar("string");
                local.callItemValue("string", this.owner.add(this.owner.add(this.owner.add(this.owner.add(this.owner.add(this.owner.add(new ScriptValue(this.owner, "&markers=color:"), local.getStrict("color")), new ScriptValue(this.owner, "|")), local.getStrict("lat")), new ScriptValue(this.owner, ",")), local.getStrict("lon")), new ScriptValue(this.owner, "")));
                return local.getStrict("string");
            // getMap: builds a CSS url(...) value for a static map image from markers, centre,
            // screen size and zoom, using CMMAPS.baseURL as the start of the address.
            case 2346:
                local.bindArguments(AppController.ARGS_2346, args);
                // The first call's arguments are kept on CMMAPS.args while it compares under code
                // 12 with undefined. The zoom buttons (2347, 2349, 2351) reuse items 0 to 4 of it.
                if(this.owner.compare(local.getStrict("CMMAPS").toObject().getStyle("args"), this.owner.undefinedResult, 12).toBoolean().getBoolean()) {
                    local.getStrict("CMMAPS").toObject().getProperty("args").assign(local.getStrict("arguments"));
                }

                local.declareVar("h").declareVar("w").declareVar("size").declareVar("img").declareVar("googlekey").declareVar("marks").declareVar("center");
                // googlekey is always "" here, so the address ends with an empty &key= parameter.
                local.callString("googlekey", "");
                local.putItem("base", local.getStrict("CMMAPS").toObject().getStyle("baseURL"));
                // An object markers value is read as flat groups of three: color, lat, lon. Each
                // group becomes one setMarkers string.
                if(this.owner.compare(this.owner.typeNames[ScriptContext.log2(local.getOrUndefined("markers").type)], new ScriptValue(this.owner, "object"), 12).toBoolean().getBoolean()) {
                    // markers.length combined with 3 by arithmetic code 25 must compare under code
                    // 12 with 0, matching the groups of three named in the message. Otherwise no
                    // marker text is built and a TextException is thrown.
                    if(!this.owner.compare(this.owner.arithmetic(((local.getStrict("markers")).toObject().getStyle("length")), new ScriptValue(this.owner, 3L), 25), new ScriptValue(this.owner, 0L), 12).toBoolean().getBoolean()) {
                        throw new TextException(this.owner, new ScriptValue(this.owner, "argument missing in getMap markers array. Must provide arguments in multiples of three (color, lat, lon)"));
                    }

                    local.callString("marks", "");
                    local.putNumber("j", 0L);

                    // Each pass reads slots j, j+1 and j+2. Then j is passed three times to
                    // increment with code 2 so that the next pass starts at the next group.
                    while(this.owner.compare(local.getStrict("j"), (local.getStrict("markers")).toObject().getStyle("length"), 14).getBoolean()) {
                        local.callItemValue("marks", this.owner.add(local.getStrict("marks"), local.getStrict("CMMAPS").toObject().getStyle("setMarkers").call((new ChainedVector(this.owner, 3)).append((local.getStrict("markers")).toObject().addItem(local.getStrict("j"))).append((local.getStrict("markers")).toObject().addItem(this.owner.add(local.getStrict("j"), new ScriptValue(this.owner, 1L)))).append((local.getStrict("markers")).toObject().addItem(this.owner.add(local.getStrict("j"), new ScriptValue(this.owner, 2L)))))));
                        this.owner.increment(local.getStrict("j"), 2);
                        this.owner.increment(local.getStrict("j"), 2);
                        this.owner.increment(local.getStrict("j"), 2);
                    }
                } else if((new ScriptValue(this.owner, this.owner.compare(this.owner.typeNames[ScriptContext.log2(local.getOrUndefined("markers").type)], new ScriptValue(this.owner, "string"), 12).toBoolean().getBoolean() && this.owner.compare(local.getStrict("markers"), new ScriptValue(this.owner, "default"), 12).toBoolean().getBoolean())).toBoolean().getBoolean()) {
                    // The string "default" gives a single red marker at lat and lon. Any other
                    // markers value leaves marks as declareVar set it.
                    local.callItemValue("marks", local.getStrict("CMMAPS").toObject().getStyle("setMarkers").call((new ChainedVector(this.owner, 3)).append(new ScriptValue(this.owner, "red")).append(local.getStrict("lat")).append(local.getStrict("lon"))));
                }

                // A truthy object cent supplies the centre as cent[0],cent[1]; otherwise lat,lon
                // is used. For example, cent [10, 20] gives "&center=10,20".
                if((new ScriptValue(this.owner, local.getStrict("cent").toBoolean().getBoolean() && this.owner.compare(this.owner.typeNames[ScriptContext.log2(local.getOrUndefined("cent").type)], new ScriptValue(this.owner, "object"), 12).toBoolean().getBoolean())).toBoolean().getBoolean()) {
                    local.callItemValue("center", this.owner.add(this.owner.add(this.owner.add(this.owner.add(new ScriptValue(this.owner, "&center="), (local.getStrict("cent")).toObject().getItem(0)), new ScriptValue(this.owner, ",")), (local.getStrict("cent")).toObject().getItem(1)), new ScriptValue(this.owner, "")));
                } else {
                    local.callItemValue("center", this.owner.add(this.owner.add(this.owner.add(this.owner.add(new ScriptValue(this.owner, "&center="), local.getStrict("lat")), new ScriptValue(this.owner, ",")), local.getStrict("lon")), new ScriptValue(this.owner, "")));
                }

                // The code-14 comparison of screen.height with 250 chooses whether 39 or 150 is
                // combined with screen.availHeight by arithmetic code 22. Math.floor then makes
                // the height a whole number.
                if(this.owner.compare((local.getStrict("screen")).toObject().getStyle("height"), new ScriptValue(this.owner, 250L), 14).toBoolean().getBoolean()) {
                    local.callItemValue("h", local.getStrict("Math").toObject().getStyle("floor").call((new ChainedVector(this.owner, 1)).append(this.owner.arithmetic((local.getStrict("screen")).toObject().getStyle("availHeight"), new ScriptValue(this.owner, 39L), 22))));
                } else {
                    local.callItemValue("h", local.getStrict("Math").toObject().getStyle("floor").call((new ChainedVector(this.owner, 1)).append(this.owner.arithmetic((local.getStrict("screen")).toObject().getStyle("availHeight"), new ScriptValue(this.owner, 150L), 22))));
                }

                // The width comes from screen.width combined with 20 by the same arithmetic code,
                // then floored.
                local.callItemValue("w", local.getStrict("Math").toObject().getStyle("floor").call((new ChainedVector(this.owner, 1)).append(this.owner.arithmetic((local.getStrict("screen")).toObject().getStyle("width"), new ScriptValue(this.owner, 20L), 22))));
                // The size parameter is width, "x", height. For example, 300 and 400 give
                // "300x400".
                local.callItemValue("size", this.owner.add(this.owner.add(local.getStrict("w"), new ScriptValue(this.owner, "x")), local.getStrict("h")));
                // A zoom equal to the string "undefined", or any falsy zoom, leaves the zoom
                // parameter out. A zoom whose type name is "number" is added as &zoom=. Any other
                // zoom leaves img as declareVar set it.
                if((new ScriptValue(this.owner, this.owner.compare(local.getStrict("zoom"), new ScriptValue(this.owner, "undefined"), 12).toBoolean().getBoolean() || this.owner.logicalNot(local.getStrict("zoom")).toBoolean().getBoolean())).toBoolean().getBoolean()) {
                    local.callItemValue("img", this.owner.add(this.owner.add(this.owner.add(this.owner.add(this.owner.add(this.owner.add(this.owner.add(this.owner.add(new ScriptValue(this.owner, "url("), local.getStrict("base")), local.getStrict("center")), local.getStrict("marks")), new ScriptValue(this.owner, "&size=")), local.getStrict("size")), new ScriptValue(this.owner, "&key=")), local.getStrict("googlekey")), new ScriptValue(this.owner, ")")));
                } else if(this.owner.compare(this.owner.typeNames[ScriptContext.log2(local.getOrUndefined("zoom").type)], new ScriptValue(this.owner, "number"), 12).toBoolean().getBoolean()) {
                    local.callItemValue("img", this.owner.add(this.owner.add(this.owner.add(this.owner.add(this.owner.add(this.owner.add(this.owner.add(this.owner.add(this.owner.add(this.owner.add(new ScriptValue(this.owner, "url("), local.getStrict("base")), local.getStrict("center")), local.getStrict("marks")), new ScriptValue(this.owner, "&zoom=")), local.getStrict("zoom")), new ScriptValue(this.owner, "&size=")), local.getStrict("size")), new ScriptValue(this.owner, "&key=")), local.getStrict("googlekey")), new ScriptValue(this.owner, ")")));
                }

                // The value is meant for a CSS backgroundImage, which is where zoomMap (2353)
                // assigns it.
                return local.getStrict("img");
            default:
                // Ids outside this switch are run by dispatch. Its value is stored in result, so
                // it is also what a later call returns.
                this.result = this.dispatch(this.name, this.id, outerScope, local, node, args);
        }

        // Reached by every case that breaks. For the cases in this switch result is still
        // errorResult.
        return this.result;
    }

    // Second half of the function table; unknown ids go to the owner's dispatcher
    private ScriptValue dispatch(String name, int functionId, Scope outerScope, Scope local, ScriptNode node, Vector args) {
        // Cases in this table that break return this value, which is errorResult unless the
        // owner's dispatcher supplied one.
        ScriptValue fallbackResult = this.owner.errorResult;
        switch(functionId) {
        // Adds + and - zoom buttons to an element given directly or by id string, once per
        // element. It returns false when there is nothing to attach to or the element already has
        // children.
        case 2347:
           local.bindArguments(AppController.ARGS_2347, args);
           local.declareVar("addTo").declareVar("plus").declareVar("minus");
           // a is CMMAPS.args as getMap last saved it. Both button handlers capture it, so they
           // redraw with those saved arguments.
           local.putItem("a", local.getStrict("CMMAPS").toObject().getStyle("args"));
           if(this.owner.compare(this.owner.typeNames[ScriptContext.log2((local.getOrUndefined("el")).type)], new ScriptValue(this.owner, "string"), 12).toBoolean().getBoolean()) {
              local.callItemValue("addTo", local.getStrict("document").toObject().getStyle("getElementById").call((new ChainedVector(this.owner, 1)).append(local.getStrict("el"))));
           } else {
              if(!this.owner.compare(this.owner.typeNames[ScriptContext.log2((local.getOrUndefined("el")).type)], new ScriptValue(this.owner, "object"), 12).toBoolean().getBoolean()) {
                 local.getStrict("DEBUG").toObject().getStyle("alert").call((new ChainedVector(this.owner, 1)).append(new ScriptValue(this.owner, "no element provided. Returning false")));
                 return this.owner.falseValue;
              }

              local.callItemValue("addTo", local.getStrict("el"));
           }

           // Any existing child nodes stop the call. Calling it again on the same element
           // therefore does not add a second pair of buttons.
           if((local.getStrict("addTo")).toObject().getStyle("hasChildNodes").call((Vector)null).toBoolean().getBoolean()) {
              return this.owner.falseValue;
           }

           // Both buttons come from CMMAPS.makeBtn, case 2352 when that property holds it, with
           // the same style and the labels "+" and "-".
           local.callItemValue("plus", local.getStrict("CMMAPS").toObject().getStyle("makeBtn").call((new ChainedVector(this.owner, 2)).append(new ScriptValue(this.owner, "+")).append(local.getStrict("style"))));
           local.callItemValue("minus", local.getStrict("CMMAPS").toObject().getStyle("makeBtn").call((new ChainedVector(this.owner, 2)).append(new ScriptValue(this.owner, "-")).append(local.getStrict("style"))));
           // Factories 2348 and 2350 are called at once with (a, addTo) and return the handlers
           // 2349 and 2351. Each handler reads a and el through its captured scope.
           local.getStrict("plus").toObject().getProperty("onclick").assign((new ScriptValue(this.owner, new ScriptFunction(this.owner, "@af2348", 2348, local))).call((new ChainedVector(this.owner, 2)).append(local.getStrict("a")).append(local.getStrict("addTo"))));
           local.getStrict("minus").toObject().getProperty("onclick").assign((new ScriptValue(this.owner, new ScriptFunction(this.owner, "@af2350", 2350, local))).call((new ChainedVector(this.owner, 2)).append(local.getStrict("a")).append(local.getStrict("addTo"))));
           local.getStrict("addTo").toObject().getStyle("appendChild").call((new ChainedVector(this.owner, 1)).append(local.getStrict("plus")));
           local.getStrict("addTo").toObject().getStyle("appendChild").call((new ChainedVector(this.owner, 1)).append(local.getStrict("minus")));
           break;
        // Binds the names in ARGS_2348 and returns the zoom-in handler, which resolves a and el
        // from this scope.
        case 2348:
           local.bindArguments(AppController.ARGS_2348, args);
           return new ScriptValue(this.owner, new ScriptFunction(this.owner, "@af2349", 2349, local));
        case 2349:
           local.bindArguments(null, args);
           // zoomMap gets seven arguments: the first five saved getMap arguments, the direction
           // "in" and the element.
           local.getStrict("CMMAPS").toObject().getStyle("zoomMap").call((new ChainedVector(this.owner, 7)).append((local.getStrict("a")).toObject().getItem(0)).append((local.getStrict("a")).toObject().getItem(1)).append((local.getStrict("a")).toObject().getItem(2)).append((local.getStrict("a")).toObject().getItem(3)).append((local.getStrict("a")).toObject().getItem(4)).append(new ScriptValue(this.owner, "in")).append(local.getStrict("el")));
           break;
        // Binds the same ARGS_2348 names as 2348, but returns the zoom-out handler.
        case 2350:
           local.bindArguments(AppController.ARGS_2348, args);
           return new ScriptValue(this.owner, new ScriptFunction(this.owner, "@af2351", 2351, local));
        case 2351:
           local.bindArguments(null, args);
           // Same as the zoom-in call except that the direction argument is "out".
           local.getStrict("CMMAPS").toObject().getStyle("zoomMap").call((new ChainedVector(this.owner, 7)).append((local.getStrict("a")).toObject().getItem(0)).append((local.getStrict("a")).toObject().getItem(1)).append((local.getStrict("a")).toObject().getItem(2)).append((local.getStrict("a")).toObject().getItem(3)).append((local.getStrict("a")).toObject().getItem(4)).append(new ScriptValue(this.owner, "out")).append(local.getStrict("el")));
           break;
        // makeBtn(text, style): creates a button with className from style and both value and
        // textContent from text, and returns it.
        case 2352:
           local.bindArguments(AppController.ARGS_2352, args);
           local.putItem("button", local.getStrict("document").toObject().getStyle("createElement").call((new ChainedVector(this.owner, 1)).append(new ScriptValue(this.owner, "button"))));
           local.getStrict("button").toObject().getProperty("className").assign(local.getStrict("style"));
           local.getStrict("button").toObject().getProperty("value").assign(local.getStrict("text"));
           local.getStrict("button").toObject().getProperty("textContent").assign(local.getStrict("text"));
           return local.getStrict("button");
        // zoomMap: changes CMMAPS.zoom according to direction l, rebuilds the map address through
        // getMap, and sets it as el's background image.
        case 2353:
           local.bindArguments(AppController.ARGS_2353, args);
           local.declareVar("h");
           // z keeps the zoom read before any step. getMap below is given the zoom after the
           // step.
           local.putItem("z", local.getStrict("CMMAPS").toObject().getStyle("zoom"));
           // For "in", CMMAPS.zoom is passed to increment with code 2 only when z and 19 satisfy
           // comparison code 46, so the step stops at that value.
           if(this.owner.compare(local.getStrict("l"), new ScriptValue(this.owner, "in"), 12).toBoolean().getBoolean()) {
              if(this.owner.compare(local.getStrict("z"), new ScriptValue(this.owner, 19L), 46).toBoolean().getBoolean()) {
                 this.owner.increment(local.getStrict("CMMAPS").toObject().getStyle("zoom"), 2);
              }
           } else if(this.owner.compare(local.getStrict("l"), new ScriptValue(this.owner, "out"), 12).toBoolean().getBoolean()) {
              // For "out", the step uses increment code 3 and is limited by the code-46 comparison
              // of z with 1.
              if(this.owner.compare(local.getStrict("z"), new ScriptValue(this.owner, 1L), 46).toBoolean().getBoolean()) {
                 this.owner.increment(local.getStrict("CMMAPS").toObject().getStyle("zoom"), 3);
              }
           } else if(this.owner.logicalNot(local.getStrict("l")).toBoolean().getBoolean()) {
              // A falsy l writes z back unchanged, so the map is redrawn at the current zoom.
              local.getStrict("CMMAPS").toObject().getProperty("zoom").assign(local.getStrict("z"));
           }

           // getMap is called with the zoom as it stands after the step. Its result is the
           // url(...) text that the next line assigns.
           local.callItemValue("h", local.getStrict("CMMAPS").toObject().getStyle("getMap").call((new ChainedVector(this.owner, 6)).append(local.getStrict("markers")).append(local.getStrict("lat")).append(local.getStrict("lon")).append(local.getStrict("cent")).append(local.getStrict("CMMAPS").toObject().getStyle("zoom")).append(local.getStrict("l"))));
           local.getStrict("el").toObject().getStyle("style").toObject().getProperty("backgroundImage").assign(local.getStrict("h"));
           break;
        // Builds one list item: an li holding a div, or an anchor when there is a click event,
        // with an optional image and one, two or three lines of text. It is either appended to
        // appendTo or returned.
        case 2354:
           local.bindArguments(AppController.ARGS_2354, args);
           // ls is CMLIST.legoBricks, and li and a1 are written onto that object rather than into
           // local. Each call therefore replaces the li and a1 left by the previous call.
           local.putItem("ls", local.getStrict("CMLIST").toObject().getStyle("legoBricks"));
           local.declareVar("imgList");
           // text1 is required. A falsy text1 throws before any element is created.
           if(this.owner.logicalNot(local.getStrict("text1")).toBoolean().getBoolean()) {
              throw new TextException(this.owner, new ScriptValue(this.owner, "Please provide at least one text string!"));
           }

           local.getStrict("ls").toObject().getProperty("li").assign(local.getStrict("document").toObject().getStyle("createElement").call((new ChainedVector(this.owner, 1)).append(new ScriptValue(this.owner, "li"))));
           // A falsy or empty clickEvent gives a plain div with no id, while any other value gives
           // an anchor whose id is set from elId when elId is truthy.
           if((new ScriptValue(this.owner, this.owner.logicalNot(local.getStrict("clickEvent")).toBoolean().getBoolean() || this.owner.compare(local.getStrict("clickEvent"), new ScriptValue(this.owner, ""), 12).toBoolean().getBoolean())).toBoolean().getBoolean()) {
              local.getStrict("ls").toObject().getProperty("a1").assign(local.getStrict("document").toObject().getStyle("createElement").call((new ChainedVector(this.owner, 1)).append(new ScriptValue(this.owner, "div"))));
           } else {
              local.getStrict("ls").toObject().getProperty("a1").assign(local.getStrict("document").toObject().getStyle("createElement").call((new ChainedVector(this.owner, 1)).append(new ScriptValue(this.owner, "a"))));
              if(local.getStrict("elId").toBoolean().getBoolean()) {
                 local.getStrict("ls").toObject().getStyle("a1").toObject().getProperty("id").assign(local.getStrict("elId"));
              }
           }

           // ls.init receives liClass and clickEvent after li and a1 exist on ls.
           local.getStrict("ls").toObject().getStyle("init").call((new ChainedVector(this.owner, 2)).append(local.getStrict("liClass")).append(local.getStrict("clickEvent")));
           // A non-empty imgURL (code-46 comparison with "") marks the item as having an image.
           // With a placeholder, imgHolder returns two elements and both are appended; without one
           // it returns a single element.
           if(this.owner.compare(local.getStrict("imgURL"), new ScriptValue(this.owner, ""), 46).toBoolean().getBoolean()) {
              local.callItemValue("imageList", this.owner.trueValue);
              if(local.getStrict("placeholder").toBoolean().getBoolean()) {
                 local.callItemValue("img", local.getStrict("CMLIST").toObject().getStyle("imgHolder").call((new ChainedVector(this.owner, 4)).append(local.getStrict("imgURL")).append(local.getStrict("w")).append(local.getStrict("h")).append(local.getStrict("placeholder"))));
                 local.getStrict("img").toObject().getProperty("className").setString("placeholder");
                 local.getStrict("ls").toObject().getStyle("a1").toObject().getStyle("appendChild").call((new ChainedVector(this.owner, 1)).append(local.getStrict("img").toObject().getItem(0)));
                 local.getStrict("ls").toObject().getStyle("a1").toObject().getStyle("appendChild").call((new ChainedVector(this.owner, 1)).append(local.getStrict("img").toObject().getItem(1)));
              } else {
                 local.callItemValue("img", local.getStrict("CMLIST").toObject().getStyle("imgHolder").call((new ChainedVector(this.owner, 3)).append(local.getStrict("imgURL")).append(local.getStrict("w")).append(local.getStrict("h"))));
                 local.getStrict("img").toObject().getProperty("className").setString("listImage");
                 local.getStrict("ls").toObject().getStyle("a1").toObject().getStyle("appendChild").call((new ChainedVector(this.owner, 1)).append(local.getStrict("img")));
              }
           } else {
              local.callItemValue("imageList", this.owner.falseValue);
           }

           // The text methods are chosen by which of text2 and text3 are truthy. A truthy text3
           // with a falsy text2 matches none of the branches, so no text method runs.
           if((new ScriptValue(this.owner, this.owner.logicalNot(local.getStrict("text2")).toBoolean().getBoolean() && this.owner.logicalNot(local.getStrict("text3")).toBoolean().getBoolean())).toBoolean().getBoolean()) {
              local.getStrict("ls").toObject().getStyle("single").call((new ChainedVector(this.owner, 4)).append(local.getStrict("text1")).append(local.getStrict("imageList")).append(local.getStrict("w")).append(local.getStrict("h")));
           } else if((new ScriptValue(this.owner, local.getStrict("text2").toBoolean().getBoolean() && this.owner.logicalNot(local.getStrict("text3")).toBoolean().getBoolean())).toBoolean().getBoolean()) {
              local.getStrict("ls").toObject().getStyle("dbl").call((new ChainedVector(this.owner, 5)).append(local.getStrict("text1")).append(local.getStrict("text2")).append(local.getStrict("imageList")).append(local.getStrict("w")).append(local.getStrict("h")));
           } else if((new ScriptValue(this.owner, local.getStrict("text2").toBoolean().getBoolean() && local.getStrict("text3").toBoolean().getBoolean())).toBoolean().getBoolean()) {
              local.getStrict("ls").toObject().getStyle("triple").call((new ChainedVector(this.owner, 6)).append(local.getStrict("text1")).append(local.getStrict("text2")).append(local.getStrict("text3")).append(local.getStrict("imageList")).append(local.getStrict("w")).append(local.getStrict("h")));
           }

           // When the item is appended the case breaks and returns fallbackResult; otherwise the
           // li itself is returned.
           if(local.getStrict("appendTo").toBoolean().getBoolean()) {
              local.getStrict("appendTo").toObject().getStyle("appendChild").call((new ChainedVector(this.owner, 1)).append(local.getStrict("ls").toObject().getStyle("li")));
           } else {
              return local.getStrict("ls").toObject().getStyle("li");
           }
           break;
        // Text-only item: calls CMLIST.build with "" in the four slots where 2356 passes imgURL,
        // w, h and placeholder.
        case 2355:
           local.bindArguments(AppController.ARGS_2355, args);
           // With appendTo the build result is discarded and the call returns fallbackResult.
           // Without it the build result is returned.
           if(local.getStrict("appendTo").toBoolean().getBoolean()) {
              local.getStrict("CMLIST").toObject().getStyle("build").call((new ChainedVector(this.owner, 11)).append(new ScriptValue(this.owner, "")).append(new ScriptValue(this.owner, "")).append(new ScriptValue(this.owner, "")).append(new ScriptValue(this.owner, "")).append(local.getStrict("text1")).append(local.getStrict("liClass")).append(local.getStrict("clickEvent")).append(local.getStrict("text2")).append(local.getStrict("text3")).append(local.getStrict("appendTo")).append(local.getStrict("id")));
           } else {
              return local.getStrict("CMLIST").toObject().getStyle("build").call((new ChainedVector(this.owner, 11)).append(new ScriptValue(this.owner, "")).append(new ScriptValue(this.owner, "")).append(new ScriptValue(this.owner, "")).append(new ScriptValue(this.owner, "")).append(local.getStrict("text1")).append(local.getStrict("liClass")).append(local.getStrict("clickEvent")).append(local.getStrict("text2")).append(local.getStrict("text3")).append(local.getStrict("appendTo")).append(local.getStrict("id")));
           }
           break;
        // Item with an image: every argument bound from ARGS_2356 goes to CMLIST.build in order.
        case 2356:
           local.bindArguments(AppController.ARGS_2356, args);
           if(local.getStrict("appendTo").toBoolean().getBoolean()) {
              local.getStrict("CMLIST").toObject().getStyle("build").call((new ChainedVector(this.owner, 11)).append(local.getStrict("imgURL")).append(local.getStrict("w")).append(local.getStrict("h")).append(local.getStrict("placeholder")).append(local.getStrict("text1")).append(local.getStrict("liClass")).append(local.getStrict("clickEvent")).append(local.getStrict("text2")).append(local.getStrict("text3")).append(local.getStrict("appendTo")).append(local.getStrict("id")));
           } else {
              return local.getStrict("CMLIST").toObject().getStyle("build").call((new ChainedVector(this.owner, 11)).append(local.getStrict("imgURL")).append(local.getStrict("w")).append(local.getStrict("h")).append(local.getStrict("placeholder")).append(local.getStrict("text1")).append(local.getStrict("liClass")).append(local.getStrict("clickEvent")).append(local.getStrict("text2")).append(local.getStrict("text3")).append(local.getStrict("appendTo")).append(local.getStrict("id")));
           }
           break;
        // Binds the same names as 2356 but passes "" as the click event. In 2354 an empty click
        // event gives a div wrapper instead of an anchor.
        case 2357:
           local.bindArguments(AppController.ARGS_2356, args);
           if(local.getStrict("appendTo").toBoolean().getBoolean()) {
              local.getStrict("CMLIST").toObject().getStyle("build").call((new ChainedVector(this.owner, 11)).append(local.getStrict("imgURL")).append(local.getStrict("w")).append(local.getStrict("h")).append(local.getStrict("placeholder")).append(local.getStrict("text1")).append(local.getStrict("liClass")).append(new ScriptValue(this.owner, "")).append(local.getStrict("text2")).append(local.getStrict("text3")).append(local.getStrict("appendTo")).append(local.getStrict("id")));
           } else {
              return local.getStrict("CMLIST").toObject().getStyle("build").call((new ChainedVector(this.owner, 11)).append(local.getStrict("imgURL")).append(local.getStrict("w")).append(local.getStrict("h")).append(local.getStrict("placeholder")).append(local.getStrict("text1")).append(local.getStrict("liClass")).append(new ScriptValue(this.owner, "")).append(local.getStrict("text2")).append(local.getStrict("text3")).append(local.getStrict("appendTo")).append(local.getStrict("id")));
           }
           break;
        // imgHolder(imgURL, w, h, placeholder): creates a div showing imgURL as a centred,
        // non-repeating background image. With a placeholder it also creates a div behind it.
        case 2358:
           local.bindArguments(AppController.ARGS_2358, args);
           local.declareVar("n").declareVar("hold");
           local.callItemValue("n", local.getStrict("document").toObject().getStyle("createElement").call((new ChainedVector(this.owner, 1)).append(new ScriptValue(this.owner, "div"))));
           // Height and width are set only when truthy and are given px units. For example, h 60
           // becomes "60px".
           if(local.getStrict("h").toBoolean().getBoolean()) {
              local.getStrict("n").toObject().getStyle("style").toObject().getProperty("height").assign(this.owner.add(local.getStrict("h"), new ScriptValue(this.owner, "px")));
           }

           if(local.getStrict("w").toBoolean().getBoolean()) {
              local.getStrict("n").toObject().getStyle("style").toObject().getProperty("width").assign(this.owner.add(local.getStrict("w"), new ScriptValue(this.owner, "px")));
           }

           // zIndex 10 on the image div and 9 on the placeholder div keep the image drawn above
           // the placeholder.
           local.getStrict("n").toObject().getStyle("style").toObject().getProperty("backgroundImage").assign(this.owner.add(this.owner.add(new ScriptValue(this.owner, "url("), local.getStrict("imgURL")), new ScriptValue(this.owner, ")")));
           local.getStrict("n").toObject().getProperty("className").setString("listImage");
           local.getStrict("n").toObject().getStyle("style").toObject().getProperty("backgroundRepeat").setString("no-repeat");
           local.getStrict("n").toObject().getStyle("style").toObject().getProperty("backgroundPositionX").setString("center");
           local.getStrict("n").toObject().getStyle("style").toObject().getProperty("backgroundPositionY").setString("center");
           local.getStrict("n").toObject().getStyle("style").toObject().getProperty("zIndex").setString("10");
           // The placeholder div always gets w and h in px, even when they are falsy and the image
           // div was left without a size.
           if(local.getStrict("placeholder").toBoolean().getBoolean()) {
              local.callItemValue("hold", local.getStrict("document").toObject().getStyle("createElement").call((new ChainedVector(this.owner, 1)).append(new ScriptValue(this.owner, "div"))));
              local.getStrict("hold").toObject().getProperty("className").setString("placeholder");
              local.getStrict("hold").toObject().getStyle("style").toObject().getProperty("width").assign(this.owner.add(local.getStrict("w"), new ScriptValue(this.owner, "px")));
              local.getStrict("hold").toObject().getStyle("style").toObject().getProperty("height").assign(this.owner.add(local.getStrict("h"), new ScriptValue(this.owner, "px")));
              local.getStrict("hold").toObject().getStyle("style").toObject().getProperty("zIndex").setString("9");
              local.getStrict("hold").toObject().getStyle("style").toObject().getProperty("backgroundImage").assign(this.owner.add(this.owner.add(new ScriptValue(this.owner, "url("), local.getStrict("placeholder")), new ScriptValue(this.owner, ")")));
           }

           // With a placeholder the result is a two-item array of [image, placeholder], which 2354
           // appends as item 0 and item 1. Without one it is the image div itself.
           if(local.getStrict("placeholder").toBoolean().getBoolean()) {
              return this.owner.newArray((new ChainedVector(this.owner, 2)).append(local.getStrict("n")).append(local.getStrict("hold")));
           } else {
              return local.getStrict("n");
           }
        default:
           // dispatchCase takes local before outerScope, the reverse of this method's own
           // parameter order. Keep that order if the signature changes.
           fallbackResult = this.owner.dispatcher.dispatchCase(name, functionId, local, outerScope, node, args);
        }

        // Reached by every case that breaks and by the default branch, so invokeFunction receives
        // either errorResult or the dispatcher's value.
        return fallbackResult;
    }
}
