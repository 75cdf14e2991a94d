/*
 * Dispatches calls to script functions by numeric id, and provides static helpers for vectors,
 * tiled image drawing, clip rectangles, number-to-text conversion, whitespace handling, string
 * splitting and rectangle overlap. callFunction binds the call's arguments into the Scope, then
 * reads and writes named script values through that Scope. It builds values, compares them and
 * does arithmetic through the shared AppController. Some ids return new ScriptFunction objects
 * that capture the current Scope, and a later call with their own id runs their body against that
 * captured Scope. The static helpers keep no state; drawTiledImage saves the painter's clip with
 * getClip and puts it back with restoreClip.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Image;

public class FunctionDispatcher {
  /**
   * Shared controller that supplies the default, undefined, true and false values, the type-name
   * table, the comparison, arithmetic and increment operators, error logging and array
   * construction used by every case.
   */
  private AppController controller;

  /**
   * Each script function case runs through this controller, so a dispatcher made with this
   * constructor is the one callFunction needs.
   */
  FunctionDispatcher(AppController controller) {
    this.controller = controller;
  }

  // Runs the compiled script function with the given id in the given scope.
  public final ScriptValue callFunction(final String functionName, final int functionId, final Scope scope, final Vector arguments) {
    // Cases that end with break return this default result; only cases that return directly give a
    // different value.
    ScriptValue result = controller.defaultResult;
    switch (functionId) {
      // Looks up the element "gm_tabs", collects its "li" children and stores them in "tabs", then
      // stores their count in "numTabs"; "tabWidth" is computed from that count.
      case 2404:
        {
          // Share the window width evenly between the tabs and show the tab bar.
          scope.bindArguments(null, arguments);
          scope.putItem("tabs",
              scope.getStrict("document").toObject().getStyle("getElementById").call(new ChainedVector(controller, 1).append(new ScriptValue(controller, "gm_tabs"))).toObject()
              .getStyle("getElementsByTagName").call(new ChainedVector(controller, 1).append(new ScriptValue(controller, "li"))));
          scope.putItem("numTabs", scope.getStrict("tabs").toObject().getStyle("length"));
          // The width source is window.innerWidth when it converts to true, so a falsy innerWidth
          // (for example 0 or undefined) falls back to screen.width.
          scope.putItem("tabWidth",
              controller.arithmetic(scope.getStrict("window").toObject().getStyle("innerWidth").toBoolean().getBoolean() ? scope.getStrict("window").toObject().getStyle("innerWidth")
              : scope.getStrict("screen").toObject().getStyle("width"), scope.getStrict("numTabs"), 24));
          scope.putNumber("i", 0L);
          // Walks i from 0 while the comparison with code 14 against numTabs holds, giving each
          // tab's style.width the string tabWidth + "px" (a tabWidth of 80 gives "80px").
          while (controller.compare(scope.getStrict("i"), scope.getStrict("numTabs"), 14).getBoolean()) {
            scope.getStrict("tabs").toObject().addItem(scope.getStrict("i")).toObject().getStyle("style").toObject().getProperty("width")
                .assign(controller.add(scope.getStrict("tabWidth"), new ScriptValue(controller, "px")));
            controller.increment(scope.getStrict("i"), 2);
          }
          // The tab bar is shown only after every tab's width is set, so it does not appear with
          // the old widths first.
          scope.getStrict("document").toObject().getStyle("getElementById").call(new ChainedVector(controller, 1).append(new ScriptValue(controller, "gm_tabs"))).toObject().getStyle("style").toObject()
              .getProperty("display").setString("block");
          break;
        }
      case 2405:
        {
          // Mark the tab at "index" as the selected one.
          scope.bindArguments(AppController.SELECT_TAB_ARGS, arguments);
          // Returns undefined right away, without touching any tab, when comparing the type name
          // of "index" with "number" under code 46 comes out true.
          if (controller.compare(controller.typeNames[ScriptContext.log2(scope.getOrUndefined("index").type)], new ScriptValue(controller, "number"), 46).toBoolean().getBoolean()) {
            return controller.undefinedValue;
          }
          // "allOtherTabs" and "tab" both come from the "li" children of "gm_tabs"; "tab" is the
          // child at "index".
          scope.putItem("tabs", scope.getStrict("document").toObject().getStyle("getElementById").call(new ChainedVector(controller, 1).append(new ScriptValue(controller, "gm_tabs"))));
          scope.putItem("allOtherTabs",
              scope.getStrict("tabs").toObject().getStyle("getElementsByTagName").call(new ChainedVector(controller, 1).append(new ScriptValue(controller, "li"))));
          scope.putItem("tab",
              scope.getStrict("tabs").toObject().getStyle("getElementsByTagName").call(new ChainedVector(controller, 1).append(new ScriptValue(controller, "li"))).toObject()
              .addItem(scope.getStrict("index")));
          scope.putItem("len", scope.getStrict("allOtherTabs").toObject().getStyle("length"));
          scope.putNumber("i", 0L);
          // The break stops at the first li whose className matches "ui-tabs-selected" under code
          // 45, so at most one earlier selection is cleared per call.
          while (controller.compare(scope.getStrict("i"), scope.getStrict("len"), 14).getBoolean()) {
            if (controller.compare(scope.getStrict("allOtherTabs").toObject().addItem(scope.getStrict("i")).toObject().getStyle("className"),
                new ScriptValue(controller, "ui-tabs-selected"), 45).toBoolean().getBoolean()) {
              scope.getStrict("allOtherTabs").toObject().addItem(scope.getStrict("i")).toObject().getProperty("className").setString("");
              break;
            }
            controller.increment(scope.getStrict("i"), 0);
          }
          // When "tab" is falsy nothing gets the selected class, so the old selection is cleared
          // and no new one is set.
          if (scope.getStrict("tab").toBoolean().getBoolean()) {
            scope.getStrict("tab").toObject().getProperty("className").setString("ui-tabs-selected");
          }
          break;
        }
      case 2406:
        {
          scope.bindArguments(null, arguments);
          // Constructs a CMBrowseUrl object and calls its browse method with a fixed address.
          scope.putItem("browser", scope.getStrict("CMBrowseUrl").constructAsValue(null));
          scope.getStrict("browser").toObject().getStyle("browse").call(new ChainedVector(controller, 1).append(new ScriptValue(controller, "http://www.university.example")));
          break;
        }
      case 2407:
        {
          scope.bindArguments(AppController.BROWSE_ARGS, arguments);
          scope.putItem("browser", scope.getStrict("CMBrowseUrl").constructAsValue(null));
          scope.getStrict("browser").toObject().getStyle("browse").call(new ChainedVector(controller, 1).append(controller.add(new ScriptValue(controller, "http://"), scope.getStrict("url"))));
          break;
        }
      case 2408:
        // Closure factory: when the type-name check of "run" against "function" under code 46
        // holds, returns function 2409, which only shows an alert. Otherwise it calls function
        // 2410 with "a" and returns what that call gives, which is function 2411.
        scope.bindArguments(AppController.CLOSURE_ARGS, arguments);
        if (controller.compare(controller.typeNames[ScriptContext.log2(scope.getOrUndefined("run").type)], new ScriptValue(controller, "function"), 46).toBoolean().getBoolean()) {
          // The new function captures this scope, so when it runs later it sees the same bindings.
          return new ScriptValue(controller, new ScriptFunction(controller, "@af2409", 2409, scope));
        }
        return new ScriptValue(controller, new ScriptFunction(controller, "@af2410", 2410, scope)).call(new ChainedVector(controller, 1).append(scope.getStrict("a")));
      case 2409:
        {
          scope.bindArguments(null, arguments);
          scope.getStrict("alert").call(new ChainedVector(controller, 1).append(new ScriptValue(controller, "closure error, no function provided.")));
          break;
        }
      // Binds the inner closure's arguments into the scope, then returns function 2411, which
      // captures this scope so it can read "one" and "run" later.
      case 2410:
        scope.bindArguments(AppController.INNER_CLOSURE_ARGS, arguments);
        return new ScriptValue(controller, new ScriptFunction(controller, "@af2411", 2411, scope));
      case 2411:
        {
          scope.bindArguments(null, arguments);
          // Calls the captured "run" with the captured "one"; both come from the scopes bound by
          // cases 2408 and 2410.
          scope.getStrict("run").call(new ChainedVector(controller, 1).append(scope.getStrict("one")));
          break;
        }
      case 2412:
        {
          // Build the list for the home page or for one numbered section.
          scope.bindArguments(AppController.SECTION_ARGS, arguments);
          // makeIndex and device are called before the argument check, so they run even when the
          // call then returns false.
          scope.getStrict("makeIndex").call((Vector) null);
          scope.getStrict("device").call((Vector) null);
          // Returns false, with nothing built, when either "section" or "feed" is falsy.
          if (new ScriptValue(controller, controller.logicalNot(scope.getStrict("section")).toBoolean().getBoolean() || controller.logicalNot(scope.getStrict("feed")).toBoolean().getBoolean()).toBoolean().getBoolean()) {
            return controller.falseValue;
          }
          scope.putItem("clickArray", controller.newArray((Vector) null));
          // Under code 12 the "home" section builds one selectable row per feed section in the
          // first "ul" of "CMUIHome", then leaves through the break.
          if (controller.compare(scope.getStrict("section"), new ScriptValue(controller, "home"), 12).toBoolean().getBoolean()) {
            scope.putItem("homeUl",
                scope.getStrict("$t").call(new ChainedVector(controller, 2).append(new ScriptValue(controller, "CMUIHome")).append(new ScriptValue(controller, "ul"))).toObject().getItem(0));
            scope.callItemValue("clickArray", controller.newArray((Vector) null));
            scope.putNumber("i", 0L);
            while (controller.compare(scope.getStrict("i"), scope.getStrict("feed").toObject().getStyle("sections").toObject().getStyle("length"), 14).getBoolean()) {
              // Refills slots 0 to 3 of the same clickArray on each pass: displayData as the
              // handler, the index as a string (i = 2 gives "2"), the feed, and the section title.
              scope.getStrict("clickArray").toObject().removeItem(0).assign(scope.getStrict("displayData"));
              scope.getStrict("clickArray").toObject().removeItem(1).assign(controller.add(controller.add(new ScriptValue(controller, ""), scope.getStrict("i")), new ScriptValue(controller, "")));
              scope.getStrict("clickArray").toObject().removeItem(2).assign(scope.getStrict("feed"));
              scope.getStrict("clickArray").toObject().removeItem(3)
                  .assign(scope.getStrict("feed").toObject().getStyle("sections").toObject().addItem(scope.getStrict("i")).toObject().getStyle("title"));
              // Each row gets the decoded title, an id made of "home" plus the index (i = 2 gives
              // "home2"), the click array, two empty strings, and the home list as the container.
              scope.getStrict("CMLIST").toObject().getStyle("selectable")
                  .call(new ChainedVector(controller, 6)
                  .append(scope.getStrict("decodeComma")
                  .call(new ChainedVector(controller, 1).append(scope.getStrict("feed").toObject().getStyle("sections").toObject().addItem(scope.getStrict("i")).toObject().getStyle("title"))))
                  .append(controller.add(new ScriptValue(controller, "home"), scope.getStrict("i"))).append(scope.getStrict("clickArray")).append(new ScriptValue(controller, ""))
                  .append(new ScriptValue(controller, "")).append(scope.getStrict("homeUl")));
              controller.increment(scope.getStrict("i"), 0);
            }
            break;
          }
          // Any other section must make the comparison of parseInt(section) with 0 under code 17
          // hold; otherwise nothing is built and the call returns the default result.
          if (controller.compare(scope.getStrict("parseInt").call(new ChainedVector(controller, 1).append(scope.getStrict("section"))), new ScriptValue(controller, 0L), 17).toBoolean().getBoolean()) {
            // "sectionFeed" is the topics list of the section whose index is parseInt(section);
            // the scope value "title" is used as the header of both "sectionMenu" and "topicPage".
            scope.putItem("sectionFeed",
                scope.getStrict("feed").toObject().getStyle("sections").toObject()
                .addItem(scope.getStrict("parseInt").call(new ChainedVector(controller, 1).append(scope.getStrict("section")))).toObject().getStyle("topics"));
            scope.getStrict("L").toObject().getStyle("HEADER").call(new ChainedVector(controller, 2).append(new ScriptValue(controller, "sectionMenu")).append(scope.getStrict("title")));
            scope.getStrict("L").toObject().getStyle("HEADER").call(new ChainedVector(controller, 2).append(new ScriptValue(controller, "topicPage")).append(scope.getStrict("title")));
            scope.putItem("sectionUl",
                scope.getStrict("$t").call(new ChainedVector(controller, 2).append(new ScriptValue(controller, "sectionMenu")).append(new ScriptValue(controller, "ul"))).toObject().getItem(0));
            // The section list is emptied first, so calling again for another section replaces the
            // rows instead of adding to them.
            scope.getStrict("removeChildren").call(new ChainedVector(controller, 1).append(scope.getStrict("sectionUl")));
            scope.callItemValue("clickArray", controller.newArray((Vector) null));
            scope.putNumber("j", 0L);
            while (controller.compare(scope.getStrict("j"), scope.getStrict("sectionFeed").toObject().getStyle("length"), 14).getBoolean()) {
              // Topic rows use showPage as the handler with slot 1 set to "j,section": topic 2 of
              // section "3" gives "2,3". Slot 3 is false and slot 4 is 0 for a top-level topic.
              scope.getStrict("clickArray").toObject().removeItem(0).assign(scope.getStrict("showPage"));
              scope.getStrict("clickArray").toObject().removeItem(1)
                  .assign(controller.add(controller.add(controller.add(controller.add(new ScriptValue(controller, ""), scope.getStrict("j")), new ScriptValue(controller, ",")), scope.getStrict("section")),
                  new ScriptValue(controller, "")));
              scope.getStrict("clickArray").toObject().removeItem(2).assign(scope.getStrict("feed"));
              scope.getStrict("clickArray").toObject().removeItem(3).assign(controller.falseValue);
              scope.getStrict("clickArray").toObject().removeItem(4).setNumber(0L);
              // The image path is "img/lists/" + section + "-newsquare.png", so section "3" uses
              // "img/lists/3-newsquare.png"; each row gets the values 8 and 8 and the same target
              // list.
              scope.getStrict("CMLIST").toObject().getStyle("selectableImg")
                  .call(new ChainedVector(controller, 10)
                  .append(controller.add(controller.add(new ScriptValue(controller, "img/lists/"), scope.getStrict("section")), new ScriptValue(controller, "-newsquare.png")))
                  .append(new ScriptValue(controller, 8L)).append(new ScriptValue(controller, 8L)).append(new ScriptValue(controller, ""))
                  .append(scope.getStrict("decodeComma")
                  .call(new ChainedVector(controller, 1).append(scope.getStrict("sectionFeed").toObject().addItem(scope.getStrict("j")).toObject().getStyle("title"))))
                  .append(new ScriptValue(controller, "")).append(scope.getStrict("clickArray")).append(new ScriptValue(controller, "")).append(new ScriptValue(controller, ""))
                  .append(scope.getStrict("sectionUl")));
              // Subtopics are added only when the topic's "subs" is truthy. Each one sets slot 3
              // to true and slot 4 to the subtopic index as a string, uses a "-newcircle.png"
              // image and the "subsection" label.
              if (scope.getStrict("sectionFeed").toObject().addItem(scope.getStrict("j")).toObject().getStyle("subs").toBoolean().getBoolean()) {
                scope.putNumber("k", 0L);
                while (controller.compare(scope.getStrict("k"),
                    scope.getStrict("sectionFeed").toObject().addItem(scope.getStrict("j")).toObject().getStyle("subs").toObject().getStyle("length"), 14).getBoolean()) {
                  // Slot 1 gets the same "j,section" value as its parent topic, so a subtopic row
                  // is told apart from the topic only by slots 3 and 4.
                  scope.getStrict("clickArray").toObject().removeItem(1)
                      .assign(controller.add(controller.add(controller.add(controller.add(new ScriptValue(controller, ""), scope.getStrict("j")), new ScriptValue(controller, ",")),
                      scope.getStrict("section")), new ScriptValue(controller, "")));
                  scope.getStrict("clickArray").toObject().removeItem(3).assign(controller.trueValue);
                  scope.getStrict("clickArray").toObject().removeItem(4).assign(controller.add(controller.add(new ScriptValue(controller, ""), scope.getStrict("k")), new ScriptValue(controller, "")));
                  scope.getStrict("CMLIST").toObject().getStyle("selectableImg")
                      .call(new ChainedVector(controller, 10)
                      .append(controller.add(controller.add(new ScriptValue(controller, "img/lists/"), scope.getStrict("section")),
                      new ScriptValue(controller, "-newcircle.png"))).append(new ScriptValue(controller, 8L)).append(new ScriptValue(controller, 8L))
                      .append(new ScriptValue(controller, ""))
                      .append(scope.getStrict("decodeComma")
                      .call(new ChainedVector(controller, 1)
                      .append(scope.getStrict("sectionFeed").toObject().addItem(scope.getStrict("j")).toObject().getStyle("subs").toObject().addItem(scope.getStrict("k"))
                      .toObject().getStyle("title")))).append(new ScriptValue(controller, "subsection")).append(scope.getStrict("clickArray"))
                      .append(new ScriptValue(controller, "")).append(new ScriptValue(controller, "")).append(scope.getStrict("sectionUl")));
                  controller.increment(scope.getStrict("k"), 0);
                }
              }
              // The next topic rewrites slots 3 and 4, so the subtopic values do not carry over
              // into the next top-level row.
              controller.increment(scope.getStrict("j"), 0);
            }
            // The section menu is shown only after all its rows are built.
            scope.getStrict("CMUI").toObject().getStyle("goTo").call(new ChainedVector(controller, 1).append(new ScriptValue(controller, "sectionMenu")));
          }
          break;
        }
      case 2413:
        // Works the same way as case 2408, but with functions 2414, 2415 and 2416.
        scope.bindArguments(AppController.CLOSURE_ARGS, arguments);
        if (controller.compare(controller.typeNames[ScriptContext.log2(scope.getOrUndefined("run").type)], new ScriptValue(controller, "function"), 46).toBoolean().getBoolean()) {
          return new ScriptValue(controller, new ScriptFunction(controller, "@af2414", 2414, scope));
        }
        return new ScriptValue(controller, new ScriptFunction(controller, "@af2415", 2415, scope)).call(new ChainedVector(controller, 1).append(scope.getStrict("a")));
      case 2414:
        {
          scope.bindArguments(null, arguments);
          scope.getStrict("alert").call(new ChainedVector(controller, 1).append(new ScriptValue(controller, "closure error, no function provided.")));
          break;
        }
      case 2415:
        // Returns function 2416, which captures this scope so it can later call "run" with "one".
        scope.bindArguments(AppController.INNER_CLOSURE_ARGS, arguments);
        return new ScriptValue(controller, new ScriptFunction(controller, "@af2416", 2416, scope));
      case 2416:
        {
          scope.bindArguments(null, arguments);
          scope.getStrict("run").call(new ChainedVector(controller, 1).append(scope.getStrict("one")));
          break;
        }
      case 2417:
        {
          scope.bindArguments(AppController.NO_ARGS, arguments);
          // runOnce is called before displayData, which gets the "home" section and the JSON
          // object of L.
          scope.getStrict("runOnce").call((Vector) null);
          scope.getStrict("displayData").call(new ChainedVector(controller, 2).append(new ScriptValue(controller, "home")).append(scope.getStrict("L").toObject().getStyle("JSON")));
          break;
        }
      case 2418:
        {
          scope.bindArguments(AppController.NO_ARGS, arguments);
          // The handlers for ids 2418 to 2423 each call swapTabs and then tabSelect with the same
          // tab index. Ids 2418 and 2419 both use index 0, and ids 2420 to 2423 use indexes 1 to
          // 4.
          scope.getStrict("swapTabs").call(new ChainedVector(controller, 1).append(new ScriptValue(controller, 0L)));
          scope.getStrict("tabSelect").call(new ChainedVector(controller, 1).append(new ScriptValue(controller, 0L)));
          break;
        }
      case 2419:
        {
          scope.bindArguments(AppController.NO_ARGS, arguments);
          scope.getStrict("swapTabs").call(new ChainedVector(controller, 1).append(new ScriptValue(controller, 0L)));
          scope.getStrict("tabSelect").call(new ChainedVector(controller, 1).append(new ScriptValue(controller, 0L)));
          break;
        }
      case 2420:
        {
          scope.bindArguments(AppController.NO_ARGS, arguments);
          scope.getStrict("swapTabs").call(new ChainedVector(controller, 1).append(new ScriptValue(controller, 1L)));
          scope.getStrict("tabSelect").call(new ChainedVector(controller, 1).append(new ScriptValue(controller, 1L)));
          break;
        }
      case 2421:
        {
          scope.bindArguments(AppController.NO_ARGS, arguments);
          scope.getStrict("swapTabs").call(new ChainedVector(controller, 1).append(new ScriptValue(controller, 2L)));
          scope.getStrict("tabSelect").call(new ChainedVector(controller, 1).append(new ScriptValue(controller, 2L)));
          break;
        }
      case 2422:
        {
          scope.bindArguments(AppController.NO_ARGS, arguments);
          scope.getStrict("swapTabs").call(new ChainedVector(controller, 1).append(new ScriptValue(controller, 3L)));
          scope.getStrict("tabSelect").call(new ChainedVector(controller, 1).append(new ScriptValue(controller, 3L)));
          break;
        }
      case 2423:
        {
          scope.bindArguments(AppController.NO_ARGS, arguments);
          scope.getStrict("swapTabs").call(new ChainedVector(controller, 1).append(new ScriptValue(controller, 4L)));
          scope.getStrict("tabSelect").call(new ChainedVector(controller, 1).append(new ScriptValue(controller, 4L)));
          break;
        }
      case 2424:
        {
          scope.bindArguments(AppController.NO_ARGS, arguments);
          // The address is passed to goToUrl without a scheme.
          scope.getStrict("goToUrl").call(new ChainedVector(controller, 1).append(new ScriptValue(controller, "www.appsite.example/mobile")));
          break;
        }
      case 2425:
        {
          scope.bindArguments(AppController.NO_ARGS, arguments);
          scope.getStrict("goToUrl").call(new ChainedVector(controller, 1).append(new ScriptValue(controller, "www.university.example")));
          break;
        }
      case 2426:
        {
          scope.bindArguments(AppController.NO_ARGS, arguments);
          // Ids 2426 and 2427 both call the script function "browse" with no arguments.
          scope.getStrict("browse").call((Vector) null);
          break;
        }
      case 2427:
        {
          scope.bindArguments(AppController.NO_ARGS, arguments);
          scope.getStrict("browse").call((Vector) null);
          break;
        }
      case 2428:
        {
          scope.bindArguments(AppController.NO_ARGS, arguments);
          // Toggles the menu, moves menu focus, and then shows the "CMUIHome" page.
          scope.getStrict("CMUI").toObject().getStyle("menuToggle").call((Vector) null);
          scope.getStrict("CMUI").toObject().getStyle("menuFocus").call((Vector) null);
          scope.getStrict("CMUI").toObject().getStyle("goTo").call(new ChainedVector(controller, 1).append(new ScriptValue(controller, "CMUIHome")));
          break;
        }
      case 2429:
        {
          scope.bindArguments(AppController.NO_ARGS, arguments);
          // These handlers only move menu focus, either with "first" or "last" as the argument or
          // with no argument.
          scope.getStrict("CMUI").toObject().getStyle("menuFocus").call(new ChainedVector(controller, 1).append(new ScriptValue(controller, "first")));
          break;
        }
      case 2430:
        {
          scope.bindArguments(AppController.NO_ARGS, arguments);
          scope.getStrict("CMUI").toObject().getStyle("menuToggle").call((Vector) null);
          // Toggles the menu and then redraws the index.
          scope.getStrict("drawIndex").call((Vector) null);
          break;
        }
      case 2431:
        {
          scope.bindArguments(AppController.NO_ARGS, arguments);
          scope.getStrict("CMUI").toObject().getStyle("menuFocus").call((Vector) null);
          break;
        }
      case 2432:
        {
          scope.bindArguments(AppController.NO_ARGS, arguments);
          scope.getStrict("CMUI").toObject().getStyle("menuToggle").call((Vector) null);
          // Ids 2432, 2434 and 2436 toggle the menu before going to their page, while ids 2445 to
          // 2447 go to the same pages without toggling.
          scope.getStrict("CMUI").toObject().getStyle("goTo").call(new ChainedVector(controller, 1).append(new ScriptValue(controller, "careers")));
          break;
        }
      case 2433:
        {
          scope.bindArguments(AppController.NO_ARGS, arguments);
          scope.getStrict("CMUI").toObject().getStyle("menuFocus").call((Vector) null);
          break;
        }
      case 2434:
        {
          scope.bindArguments(AppController.NO_ARGS, arguments);
          scope.getStrict("CMUI").toObject().getStyle("menuToggle").call((Vector) null);
          scope.getStrict("CMUI").toObject().getStyle("goTo").call(new ChainedVector(controller, 1).append(new ScriptValue(controller, "aboutapp")));
          break;
        }
      case 2435:
        {
          scope.bindArguments(AppController.NO_ARGS, arguments);
          scope.getStrict("CMUI").toObject().getStyle("menuFocus").call((Vector) null);
          break;
        }
      case 2436:
        {
          scope.bindArguments(AppController.NO_ARGS, arguments);
          scope.getStrict("CMUI").toObject().getStyle("menuToggle").call((Vector) null);
          scope.getStrict("CMUI").toObject().getStyle("goTo").call(new ChainedVector(controller, 1).append(new ScriptValue(controller, "aboutuni")));
          break;
        }
      case 2437:
        {
          scope.bindArguments(AppController.NO_ARGS, arguments);
          scope.getStrict("CMUI").toObject().getStyle("menuFocus").call((Vector) null);
          break;
        }
      case 2438:
        {
          scope.bindArguments(AppController.NO_ARGS, arguments);
          // Closes the window through the script's "window" object.
          scope.getStrict("window").toObject().getStyle("close").call((Vector) null);
          break;
        }
      case 2439:
        {
          scope.bindArguments(AppController.NO_ARGS, arguments);
          scope.getStrict("CMUI").toObject().getStyle("menuFocus").call(new ChainedVector(controller, 1).append(new ScriptValue(controller, "last")));
          break;
        }
      case 2440:
        {
          scope.bindArguments(AppController.NO_ARGS, arguments);
          scope.getStrict("CMUI").toObject().getStyle("menuToggle").call((Vector) null);
          break;
        }
      case 2441:
        {
          scope.bindArguments(AppController.NO_ARGS, arguments);
          // Ids 2441 and 2442 both call CMUI.goBack.
          scope.getStrict("CMUI").toObject().getStyle("goBack").call((Vector) null);
          break;
        }
      case 2442:
        {
          scope.bindArguments(AppController.NO_ARGS, arguments);
          scope.getStrict("CMUI").toObject().getStyle("goBack").call((Vector) null);
          break;
        }
      case 2443:
        {
          scope.bindArguments(AppController.NO_ARGS, arguments);
          scope.getStrict("CMUI").toObject().getStyle("goTo").call(new ChainedVector(controller, 1).append(new ScriptValue(controller, "CMUIHome")));
          break;
        }
      case 2444:
        {
          scope.bindArguments(AppController.NO_ARGS, arguments);
          scope.getStrict("drawIndex").call((Vector) null);
          break;
        }
      case 2445:
        {
          scope.bindArguments(AppController.NO_ARGS, arguments);
          scope.getStrict("CMUI").toObject().getStyle("goTo").call(new ChainedVector(controller, 1).append(new ScriptValue(controller, "careers")));
          break;
        }
      case 2446:
        {
          scope.bindArguments(AppController.NO_ARGS, arguments);
          scope.getStrict("CMUI").toObject().getStyle("goTo").call(new ChainedVector(controller, 1).append(new ScriptValue(controller, "aboutapp")));
          break;
        }
      case 2447:
        {
          scope.bindArguments(AppController.NO_ARGS, arguments);
          scope.getStrict("CMUI").toObject().getStyle("goTo").call(new ChainedVector(controller, 1).append(new ScriptValue(controller, "aboutuni")));
          break;
        }
      default:
        // An unknown id is logged as "unresolved function: 'name.id'" (for example "foo.9999") and
        // the default result is returned.
        controller.logError("Error",
            new StringBuffer().append("unresolved function: '").append(functionName).append(".").append(functionId).append("'")
            .toString());
        break;
    }
    return result;
  }

  /**
   * Leaves controller unset, so only the static helpers can be used with an instance made this
   * way.
   */
  public FunctionDispatcher() {}

  // Removes every element, returning whether there was any.
  public static boolean clearVector(Vector vector) {
    boolean removed = false;
    int size;
    // Goes from the last index down to 0, so each removal leaves the indexes still to visit
    // unchanged; an empty vector returns false.
    for (int i = (size = vector.size()) - 1; i >= 0; i--) {
      vector.elementAt(i);
      vector.removeElementAt(i);
      removed = true;
    }
    return removed;
  }

  // Converts each non-null element, skipping those that convert to null.
  public static Vector mapVector(Vector vector, FunctionCaller converter, Object context) {
    Vector mapped = new Vector<>();
    Enumeration enumeration = vector.elements();
    while (enumeration.hasMoreElements()) {
      Object element;
      Object converted;
      // A null element is skipped before the converter is called, and a null result is not added,
      // so the output can be shorter than the input.
      if ((element = enumeration.nextElement()) != null && (converted = converter.callFunction(element, context)) != null) {
        mapped.addElement(converted);
      }
    }
    return mapped;
  }

  public static ScriptValue toScriptArray(ScriptContext context, Vector vector) {
    // Each element is converted with a FunctionCaller given the script context. The result is
    // passed to the context's "Array" constructor, so nulls are dropped before the array is built.
    Vector converted = mapVector(vector, new FunctionCaller(), context);
    return context.getValue("Array").constructAsValue(converted);
  }

  // Draws the image tiled over the area, repeating along the axes named by the repeat mode.
  public static void drawTiledImage(ScreenPainter graphics, Image image, Rect2 area, Rect2 clip, String repeat, int offsetX, int offsetY) {
    if (image == null) {
      return;
    }
    // The offsets move the anchor tile, and the area's edges bound how far tiling runs.
    int x = area.left + offsetX;
    int y = area.top + offsetY;
    // The current clip is saved before the clip is narrowed, and it is put back after the last
    // tile.
    Rect2 savedClip = getClip(graphics);
    graphics.setClipRect(clip.left, clip.top, clip.getWidth(), clip.getHeight());
    int width = image.getWidth();
    int height = image.getHeight();
    // Picks a start at or before the area's left edge, lined up with the offset: width 16 and
    // offset 5 give -11, so tiles fall at left-11, left+5, left+21. An offset of -5 gives -5.
    int startOffsetX = offsetX < 0 ? offsetX % width : offsetX % width - width;
    int startOffsetY = offsetY < 0 ? offsetY % height : offsetY % height - height;
    int startX;
    int endX;
    // Repeat is compared by reference, so only the Style constants themselves enable
    // tiling; an equal string from elsewhere draws a single tile.
    if (repeat != Style.REPEAT && repeat != Style.REPEAT_X) {
      // With no horizontal repeat, endX = x + 1 makes the inner loop run exactly once, at x.
      startX = x;
      endX = x + 1;
    } else {
      startX = area.left + startOffsetX;
      endX = area.right;
    }
    int startY;
    int endY;
    if (repeat != Style.REPEAT && repeat != Style.REPEAT_Y) {
      startY = y;
      endY = y + 1;
    } else {
      startY = area.top + startOffsetY;
      endY = area.bottom;
    }
    // Rows step down by the image height and columns step right by the image width until they
    // reach the area's bottom and right edges.
    for (int tileY = startY; tileY < endY; tileY += height) {
      for (int tileX = startX; tileX < endX; tileX += width) {
        graphics.drawImage(image, tileX, tileY, 20);
      }
    }
    restoreClip(graphics, savedClip);
  }

  public static Rect2 getClip(ScreenPainter graphics) {
    // Turns the painter's clip from position and size into a rectangle of edges: a clip at (10,
    // 20) sized 30 by 40 gives right 40 and bottom 60.
    int clipX = graphics.getClipX();
    int clipY = graphics.getClipY();
    return new Rect2(clipX, clipY, clipX + graphics.getClipWidth(), clipY + graphics.getClipHeight());
  }

  public static void restoreClip(ScreenPainter graphics, Rect2 rect) {
    // Puts back a clip saved by getClip; it only passes the rectangle to applyClip.
    applyClip(graphics, rect);
  }

  public static void applyClip(ScreenPainter graphics, Rect2 rect) {
    // Turns the rectangle's edges back into position and size for setClip.
    graphics.setClip(rect.left, rect.top, rect.getWidth(), rect.getHeight());
  }

  // Column-style letters: 1 -> "a", 26 -> "z", 27 -> "aa".
  public static String toAlphabetic(int value) {
    StringBuffer buffer = new StringBuffer();
    // Bijective base 26 with no zero digit. For 28, (27 % 26) gives 'b', then value becomes 27 /
    // 26 = 1, which gives 'a'; reversed, the result is "ab". Zero or a negative value gives "".
    for (; value > 0; value = (value - 1) / 26) {
      buffer.append((char) ((value - 1) % 26 + 97));
    }
    return buffer.reverse().toString();
  }

  // Roman numerals for 1..3999, "N/A" otherwise.
  public static String toRoman(int value) {
    if (value <= 3999 && value > 0) {
      // The unit steps through 1000, 500, 100, 50, 10, 5 and 1 because divisor alternates between
      // 2 and 5 (7 - divisor). digitIndex tracks the matching letter in the digit string.
      String digits = "MDCLXVI";
      StringBuffer buffer = new StringBuffer();
      int divisor = 2;
      int unit = 1000;
      int subtrahend = 0;
      int digitIndex = 0;
      int subtrahendIndex = 0;
      while (true) {
        // Only at M, C and X does the subtracted letter change, to the one worth a tenth, at
        // digitIndex + 2. D and L reuse it, which gives CM and CD, XC and XL, IX and IV.
        if (divisor == 2) {
          subtrahendIndex = digitIndex + 2;
          subtrahend = unit / 10;
        }
        for (; value >= unit; value -= unit) {
          buffer.append(digits.charAt(digitIndex));
        }
        // At unit 1 the loop above uses up all of value, so this return runs before
        // subtrahendIndex (8 at that point) is used. Tracing 1994 gives M, CM, XC and IV, so
        // "MCMXCIV".
        if (value == 0) {
          return buffer.toString();
        }
        for (; value >= unit - subtrahend; value -= unit - subtrahend) {
          buffer.append(digits.charAt(subtrahendIndex));
          buffer.append(digits.charAt(digitIndex));
        }
        digitIndex++;
        unit /= divisor;
        divisor = 7 - divisor;
      }
    }
    return "N/A";
  }

  // Turns tab, LF, FF and CR into spaces and collapses runs of spaces into one.
  public static String collapseWhitespace(String s) {
    if (s == null) {
      return null;
    }
    int length0 = 0;
    char[] chars = null;
    boolean inSpace = false;
    int length = s.length();
    for (int index = 0; index < length; index++) {
      char charAt = s.charAt(index);
      boolean replaced = false;
      // The mask 0x3600 has bits 9, 10, 12 and 13 set, so only tab, LF, FF and CR below space are
      // replaced; other control characters stay.
      if (charAt < ' ' && 0 != (0x3600 & 1 << charAt)) {
        charAt = ' ';
        replaced = true;
      }
      if (!inSpace) {
        // No copy is made until something has to change; an input that needs no change is returned
        // as the same string.
        if (replaced && chars == null) {
          chars = s.toCharArray();
          length0 = index;
        }
        if (chars != null) {
          // Writing into the copy at length0 is safe because length0 never passes index, so no
          // character is overwritten before it is read.
          chars[length0] = charAt;
          length0++;
        }
        if (' ' == charAt) {
          inSpace = true;
        }
      } else if (' ' == charAt) {
        // A second space in a run is skipped. At the first skipped space, the copy holds
        // everything before it, so "a  b" becomes "a b"; one space is kept at the start or end.
        if (chars == null) {
          chars = s.toCharArray();
          length0 = index;
        }
      } else {
        if (chars != null) {
          chars[length0] = charAt;
          length0++;
        }
        inSpace = false;
      }
    }
    if (chars != null) {
      return new String(chars, 0, length0);
    }
    return s;
  }

  // Splits on the separator; empty parts are dropped when skipEmpty is set.
  public static Vector split(String s, String separator, boolean skipEmpty) {
    Vector parts = new Vector<>();
    String rest = s;
    int length = s.length();
    int separatorLength = separator.length();
    int indexOf;
    // Each pass takes the text before the separator and keeps only what follows. With skipEmpty
    // set, "a,,b" split on "," gives "a" and "b", and without it "a", "" and "b".
    while ((indexOf = rest.indexOf(separator)) != -1) {
      String part;
      if ((part = rest.substring(0, indexOf)).length() != 0) {
        parts.addElement(part);
      } else if (!skipEmpty) {
        parts.addElement("");
      }
      length = (rest = rest.substring(indexOf + separatorLength, length)).length();
    }
    // The last piece is added only if it is not empty, whatever skipEmpty is, so "a," gives just
    // "a" and an empty input gives an empty vector.
    if (length != 0) {
      parts.addElement(rest);
    }
    return parts;
  }

  // Builds a string from the range, trimming it and turning tab, LF, FF and CR into spaces.
  public static String trimToString(char[] chars, int offset, int count, boolean trimEnd) {
    int start = offset;
    int end = offset + count;
    char[] copy = null;
    if (offset != 0) {
      for (; start < end && chars[start] <= ' '; start++) {}
    }
    if (trimEnd) {
      // Steps back from the last character over everything at or below space, then moves back one
      // past it, so end is again exclusive.
      end--;
      for (; end >= start && chars[end] <= ' '; end--) {}
      end++;
    }
    for (int index = start; index < end; index++) {
      // Once the copy exists, each character is copied before the check, so a control character
      // found here overwrites its own slot with a space.
      if (copy != null) {
        copy[index - start] = chars[index];
      }
      if (chars[index] < ' ' && 0 != (0x3600 & 1 << chars[index])) {
        // The first tab, LF, FF or CR found makes the copy and fills in the characters before it.
        // A range with none of them is read straight from the source array.
        if (copy == null) {
          copy = new char[end - start];
          for (int i = 0; i + start < index; i++) {
            copy[i] = chars[i + start];
          }
        }
        copy[index - start] = ' ';
      }
    }
    // The copy starts at 0, so the bounds move to match; otherwise the string is taken from the
    // original array at the trimmed bounds.
    if (copy != null) {
      end -= start;
      start = 0;
    } else {
      copy = chars;
    }
    return new String(copy, start, end - start);
  }

  public static boolean intersects(Rect2 first, Rect2 second) {
    // Edges that only touch do not count as overlap: a rectangle with bottom 10 and another with
    // top 10 give false.
    if (first.bottom <= second.top) {
      return false;
    }
    if (first.top >= second.bottom) {
      return false;
    }
    if (first.right <= second.left) {
      return false;
    }
    if (first.left >= second.right) {
      return false;
    }
    return true;
  }
}
