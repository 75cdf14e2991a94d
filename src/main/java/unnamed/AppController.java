package unnamed;

import java.util.Vector;

/**
 * The compiled page program. The constructor installs the built-in classes and the two function
 * dispatchers; reportError(key) runs one phase of the page script: null registers every function
 * declaration and handler, then "s1" to "s6" run the top-level statement blocks in order.
 */
public class AppController extends ScriptContext {

    /* parameter names of the compiled functions, in call order */
    static final String[] NO_ARGS = new String[0];
    static final String[] ARGS_2297 = {"to"};
    static final String[] ARGS_SCREEN = {"screen"};
    static final String[] ARGS_PRE = {"pre"};
    static final String[] ARGS_2305 = {"pre", "post"};
    static final String[] ARGS_2315 = {"screen", "id"};
    static final String[] ARGS_EVENT = {"event"};
    static final String[] ARGS_NODE = {"n"};
    static final String[] ARGS_2319 = {"msg"};
    static final String[] ARGS_MENU = {"pos"};
    static final String[] ARGS_2326 = {"n", "t"};
    static final String[] ARGS_2327 = {"n", "t", "tn", "t2"};
    static final String[] ARGS_2329 = {"el", "classname", "appendTo"};
    static final String[] ARGS_2330 = {"o"};
    static final String[] ARGS_2331 = {"url"};
    static final String[] ARGS_2333 = {"string"};
    static final String[] ARGS_2335 = {"enabled", "timeout", "success", "fail"};
    static final String[] ARGS_GPS_WATCH = {"timeout"};
    static final String[] ARGS_2336 = {"loc"};
    static final String[] ARGS_2337 = {"error"};
    static final String[] ARGS_2345 = {"color", "lat", "lon"};
    static final String[] ARGS_2346 = {"markers", "lat", "lon", "cent", "zoom"};
    static final String[] ARGS_2347 = {"el", "style"};
    static final String[] ARGS_2348 = {"a", "el"};
    static final String[] ARGS_2352 = {"text", "style"};
    static final String[] ARGS_2353 = {"markers", "lat", "lon", "cent", "zoom", "l", "el"};
    static final String[] ARGS_2354 = {"imgURL", "w", "h", "placeholder", "text1", "liClass", "clickEvent", "text2", "text3", "appendTo", "elId"};
    static final String[] ARGS_2355 = {"text1", "liClass", "clickEvent", "text2", "text3", "appendTo", "id"};
    static final String[] ARGS_2356 = {"imgURL", "w", "h", "placeholder", "text1", "liClass", "clickEvent", "text2", "text3", "appendTo", "id"};
    static final String[] ARGS_2358 = {"imgURL", "w", "h", "placeholder"};
    static final String[] PARAMS_LIST_ITEM = {"liClass", "clickEvent"};
    static final String[] PARAMS_CLICK_HANDLER = {"lsa1", "zero", "one", "two", "three", "four", "five"};
    static final String[] PARAMS_ONE_LINE_ITEM = {"text1", "img", "w", "h"};
    static final String[] PARAMS_TWO_LINE_ITEM = {"text1", "text2", "img", "w", "h"};
    static final String[] PARAMS_THREE_LINE_ITEM = {"text1", "text2", "text3", "img", "w", "h"};
    static final String[] PARAMS_LOADING = {"msg"};
    static final String[] PARAMS_NODE = {"n"};
    static final String[] PARAMS_KEY_EVENT = {"key"};
    static final String[] PARAMS_PAGE_TITLE = {"pageId", "title"};
    static final String[] PARAMS_FOOTER = {"feed", "section", "j", "k", "isSub"};
    static final String[] PARAMS_HEADER_COLOR = {"header_id", "title", "orig_class"};
    static final String[] PARAMS_DISPLAY_DATA = {"section", "feed", "title"};
    static final String[] PARAMS_INDEX = {"i"};
    static final String[] PARAMS_SHOW_PAGE = {"index", "feed", "isSub", "k"};
    static final String[] PARAMS_DRAW_PAGE = {"pageHeader", "imgPath", "len"};
    static final String[] PARAMS_ZOOM_SETUP = {"src"};
    static final String[] PARAMS_STRING = {"str"};
    static final String[] PARAMS_ENTRY_LOCATION = {"entryLocation"};
    static final String[] SELECT_TAB_ARGS = {"index"};
    static final String[] BROWSE_ARGS = {"url"};
    static final String[] CLOSURE_ARGS = {"run", "a"};
    static final String[] INNER_CLOSURE_ARGS = {"one"};
    static final String[] SECTION_ARGS = {"section", "feed", "title"};

    /* keys of the object literals, in the order the state writers give the values */
    static final String[] featuresClass = {"LOCATION", "CAMERA", "CONTACTS", "CALENDAR", "MESSAGING", "MEDIA"};
    static final String[] locationClass = {"supportGPS", "lat", "lon", "geoLoc", "watchPos", "hasGps", "s", "f",
        "checkGPS", "getGPS", "gotGPS", "errorGPS", "clearGPS", "cancelGPS", "resetGPS", "toggleGPS", "gpsSuccess", "gpsFail", "noSupport"};
    static final String[] mapsClass = {"baseURL", "zoom", "args", "setMarkers", "getMap", "zoomButtons", "makeBtn", "zoomMap"};
    static final String[] listClass = {"build", "selectable", "selectableImg", "staticImg", "imgHolder"};
    static final String[] legoBricksClass = {"li", "a1", "init", "single", "dbl", "triple"};
    static final String[] feedClass = {"sections"};
    static final String[] sectionClass = {"title", "topics"};
    static final String[] topicClass = {"title", "pics"};
    static final String[] subTopicClass = {"title", "pics", "subs"};
    static final String[] careerSectionClass = {"topics"};
    static final String[] careerClass = {"title", "color", "src", "src2"};

    /* the compiled bodies that ScriptFunction does not hold */
    ActionDispatcher dispatcher;
    FunctionDispatcher secondary;

    /* what a function returns when its body ends without return: undefined */
    ScriptValue NULL;
    ScriptValue defaultResult;
    /* the script literal undefined of the compiled bodies; ScriptContext.undefinedValue is its
       string form, which is truthy */
    ScriptValue undefinedValue;
    /* the script literal null */
    ScriptValue emptyValue;
    /* each CascadaFeatures flag: false, as no Geolocation class is registered */
    ScriptValue featureDefault;
    /* CMLOCATION.hasGps at start */
    ScriptValue locationDefault;

    /* every phase listener, in declaration order: a later binding of a name wins */
    private final ResultListener[] listeners;

    /* args (SitePage's digits) is not used */
    static AppController create(String[] args, Logger log) {
        return new AppController(log);
    }

    private AppController(Logger log) {
        super(log);
        this.NULL = this.errorResult;
        this.defaultResult = this.errorResult;
        this.undefinedValue = this.errorResult;
        this.emptyValue = this.undefinedResult;
        this.featureDefault = this.falseValue;
        this.locationDefault = this.falseValue;

        // Object comes first: every other constructor chains its prototype to Object.prototype.
        this.objectPrototype = new ScriptValue(this, new ConstructorObject(this));
        setValue("Object", this.objectPrototype);
        defineNativeClass("Array", ArrayObject.class, null);
        defineNativeClass("String", StringObject.class, StringConstructor.class);
        defineNativeClass("Number", NumberObject.class, NumberConstants.class);
        defineNativeClass("Boolean", PrimitiveWrapper.class, null);
        defineNativeClass("Date", DateObject.class, DateConstructor.class);
        defineNativeClass("@ByteBuffer", ByteArrayValue.class, null);
        setValue("Math", makeFunction(new MathObject()));
        // Error must exist before the two errors that chain to its prototype.
        setValue("Error", new ScriptValue(this, new PrototypedHolder(this, "Error", null)));
        setValue("TypeError", new ScriptValue(this, new PrototypedHolder(this, "TypeError", "Error")));
        setValue("RangeError", new ScriptValue(this, new PrototypedHolder(this, "RangeError", "Error")));
        GlobalFunctions.install(this);
        defineNativeClass("@RegExp", RegExpObject.class, null);
        setValue("RegExp", makeFunction(new RegExpState(this)));

        this.dispatcher = new ActionDispatcher(this);
        this.secondary = new FunctionDispatcher(this);
        this.listeners = new ResultListener[] {
            new CmuiRegistrar(this),
            new FeaturesStateWriter(this),
            new DebugRegistrar(this),
            new ScriptFunctionRegistrar(this),
            new DisplayDataRegistrar(this),
            new BodyOnLoadListener(this),
            new A1OnClickListener(this),
            new A2OnClickListener(this),
            new A3OnClickListener(this),
            new A4OnClickListener(this),
            new A5OnClickListener(this),
            new A6OnClickListener(this),
            new A8OnClickListener(this),
            new A9OnClickListener(this),
            new A11OnClickBinding(this),
            new ClickListener(this),
            new A13OnClickBinding(this),
            new A13OnFocusBinding(this),
            new OnClickHandler(this),
            new OnFocusHandler(this),
            new A15OnClickBinding(this),
            new A15OnFocusBinding(this),
            new A16OnClickBinding(this),
            new A16OnFocusBinding(this),
            new A17OnClickBinding(this),
            new A17OnFocusBinding(this),
            new A18OnClickBinding(this),
            new A18OnFocusBinding(this),
            new Key0OnClick(this),
            new Key1OnClick(this),
            new Menu0OnClick(this),
            new Menu1OnClick(this),
            new Menu2OnClick(this),
            new Menu3OnClick(this),
            new Menu4OnClick(this),
            new Menu5OnClick(this),
            new HistoryStateWriter(this),
            new LocationStateWriter(this),
            new LayoutStateWriter(this),
            new TopicFeedStateWriter(this),
            new CareersStateWriter(this),
            new DebugStateWriter(this)
        };
    }

    /**
     * Runs one phase of the page script in the global scope. Each listener acts only on its own
     * key, so every listener is offered every key.
     */
    public void reportError(String key) {
        Scope scope = getScope();
        for (int i = 0; i < this.listeners.length; i++) {
            this.listeners[i].onResult(scope, key);
        }
    }

    /** An object literal: keys and values are parallel. */
    final ScriptValue newInstance(String[] keys, Vector values) {
        return newObject(keys, values);
    }

    final void logError(String type, String message) {
        this.errorReporter.log(0, type + ": " + message, null);
    }

    /**
     * switch (event.which) in CMUI.keyPressHandler: the BACK key (-10) goes back home.
     */
    final int evaluateScope(Scope scope) {
        return caseOf(scope.getStrict("event").toObject().getStyle("which"), new long[] {-10});
    }

    /**
     * switch (key.which) in imageKeyPress: LEFT (-3) pans one way, RIGHT (-4) the other.
     */
    final int caseIndex(Scope scope) {
        return caseOf(scope.getStrict("key").toObject().getStyle("which"), new long[] {-3, -4});
    }

    /**
     * switch (i) in tabSelect: the five tabs 0 to 4.
     */
    final int switchIndex(Scope scope) {
        return caseOf(scope.getStrict("i"), new long[] {0, 1, 2, 3, 4});
    }

    /* the index of the first label strictly equal to value, or -1 (the default branch) */
    private int caseOf(ScriptValue value, long[] labels) {
        for (int i = 0; i < labels.length; i++) {
            if (compare(value, new ScriptValue(this, labels[i]), 45).getBoolean()) {
                return i;
            }
        }
        return -1;
    }
}
