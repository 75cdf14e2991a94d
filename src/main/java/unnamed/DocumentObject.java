/*
 * Backs a script-visible document object for one BrowserScreen. getProperty maps property names to
 * element collections, fixed values or page lookups, and maps six method names to ScriptAction
 * wrappers bound to this object. callMethod dispatches those same names to private helpers, which
 * either build new nodes or search the window's tree through collectAll with a matcher, then wrap
 * the results for the script context. getProperty, setProperty and callMethod first require the
 * window to have a script context and otherwise return null or do nothing.
 */
package unnamed;

import java.util.Vector;

public final class DocumentObject implements NativeFunction
{
   /**
    * Source of the script context, the current page and the element tree for every lookup.
    */
   private final BrowserScreen window;

   public DocumentObject(BrowserScreen window)
   {
      this.window = window;
   }

   public final ScriptValue getProperty(String key)
   {
      ScriptContext context;
      HtmlElement tmp;

      if ((context = window.getScriptContext()) == null) {
         return null;
      }

      // anchors and links both give the same list of a elements.
      if (key.equals("anchors") || key.equals("links")) {
         return collectByTagName("a");

      } else if (key.equals("forms")) {
         return collectByTagName(FormElement.TAG_NAME);

      } else if (key.equals("images")) {
         return collectByTagName(ImageElement.TAG_NAME);

      } else if (key.equals("body")) {
         return context.getValue("body");

      } else if (key.equals("cookie")) {
         // cookie and lastModified are always undefined, and domain is an empty string.
         return context.undefinedResult;

      } else if (key.equals("domain")) {
         return new ScriptValue(context, "");

      } else if (key.equals("lastModified")) {
         return context.undefinedResult;

      } else if (key.equals("referrer")) {
         ScriptPage p = null;
         int index;
         // The referrer is the title of the previous history entry; at index 0 or below there is
         // none, and errorResult is returned.
         if ((index = Navigator.getInstance().historyIndex) > 0) {
            p = (ScriptPage)Navigator.getInstance().history.elementAt(index-1);
         }
         if (p != null) {
            return new ScriptValue(context, p.getTitle());
         } else {
            return context.errorResult;
         }
      } else if (key.equals("title")) {
         // Returns errorResult when there is no page or the page gives null.
         String t = window.page == null ? null : window.page.getUrl();
         if (t != null) {
            return new ScriptValue(context, t);
         } else {
            return context.errorResult;
         }
      } else if (key.equals("url")) {
         String t = window.page == null ? null : window.page.getTitle();
         if (t != null) {
            return new ScriptValue(context, t);
         } else {
            return context.errorResult;
         }
      } else if (key.equals("nodeName")) {
         return new ScriptValue(context, "document");
      } else if (key.equals("nodeType")) {
         // 9 is the DOM node type for a document.
         return new ScriptValue(context, 9L);

      } else if (key.equals("createElement")||key.equals("createTextNode")||key.equals("getElementById")||key.equals("getElementsByName")||key.equals("getElementsByTagName")||key.equals("fatal")) { 
         // A method name yields a callable ScriptAction holding this object and the name, which
         // matches a branch of callMethod.
         return new ScriptValue(context, new ScriptAction(context, this, key));
      } else if ((tmp = window.page == null ? null : window.page.getNamedItem(key)) != null) {
         // Any other name falls back to a named page item wrapped as a script function; no match
         // returns null.
         return context.makeFunction(tmp);
      }
      return null;
   }

   /**
    * Only title is written, and only when a page exists; every call that gets past the context
    * check then clears focus and calls getCellCount on the event handler.
    */
   public final void setProperty(String key, ScriptValue value)
   {
      String newTitle;
      ScriptContext context;

      if ((context = window.getScriptContext()) == null) {
         return;

      } else if (key.equals("title")) {
         if (window.page != null) {
            newTitle = value.toStringValue().getString();
            window.page.setUrl(newTitle);
         }
      }

      window.eventHandler.clearFocus();
      window.eventHandler.getCellCount();
   }

   public final ScriptValue callMethod(String key, Vector args) {
      ScriptContext context;

      if ((context = window.getScriptContext()) == null) {
         return null;
      }

      // An empty name is reported as Error "Function expected.".
      if (key == null || key.length() == 0) {
         context.invokeWithString("Error", "Function expected.");
      }

      if (key.equals("createElement")) {
         return createElement(args);

      } else if (key.equals("createTextNode")) {
         return createTextNode(args);

      } else if (key.equals("getElementById")) {
         return getElementById(args);

      } else if (key.equals("getElementsByName")) {
         return getElementsByName(args);

      } else if (key.equals("getElementsByTagName")) {
         return getElementsByTagName(args);

      } else if (key.equals("fatal")) {
         return fatal();

      } else {
         context.invokeWithString("Error", "Invalid arguments.");
      }
      return null;
   }

   /**
    * invoke, getKeys and removeProperty do nothing; getKeys returns null rather than a key list.
    */
   public final void invoke(ScriptContext context, Vector args)
   {
   }

   public final Vector getKeys()
   {
      return null;
   }

   public final void removeProperty(String key)
   {
   }

   /**
    * Accepts a bare tag name or a bracketed one, lower-cased: <DIV> becomes div, while <img src=x>
    * becomes img src=x, which matches no tag. Unmatched names produce a TextNode.
    */
   private ScriptValue createElement(Vector args)
   {
      HtmlElement tmp;
      String tagName;

      if (args == null || args.size() != 1) {
         window.scriptContext.invokeWithString("Error", "Invalid arguments.");
      }

      ScriptValue value = (ScriptValue)args.elementAt(0);
      if (16 != value.getType()) {
         window.scriptContext.invokeWithString("TypeError", "String expected");
      }

      tagName = value.toStringValue().getString().toLowerCase();
      if (tagName.length() <= 0) {
         window.scriptContext.invokeWithString("Error", "Invalid arguments.");
      }

      if (tagName.charAt(0) == '<') {
         int end = tagName.lastIndexOf('>');
         tagName = tagName.substring(1, end < 0 ? tagName.length() : end);
      }

      tmp = null;
      if (tagName.equals("img")) {
         tmp = new ImageElement();

      } else if (tagName.equals("a")) {
         tmp = new AnchorElement();

      } else if (tagName.equals("blockquote")) {
         tmp = new ParagraphOrBlockquote(true);

      } else if (tagName.equals("br")) {
         tmp = new LineBreakNode();

      } else if (tagName.equals("button")) {
         tmp = new ButtonItem();

      } else if (tagName.equals("div")) {
         tmp = new DivElement();

      } else if (tagName.equals("h1") || tagName.equals("h2") || tagName.equals("h3") || tagName.equals("h4") || tagName.equals("h5") || tagName.equals("h6")) {
         // The heading level comes from the digit, so h3 gives 3.
         tmp = new HeadingElement(Integer.parseInt(tagName.substring(1)), null);

      } else if (tagName.equals("hr")) {
         tmp = new HrElement(null);

      } else if (tagName.equals("ul")) {
         tmp = new ListNode(false);

      } else if (tagName.equals("ol")) {
         tmp = new ListNode(true);

      } else if (tagName.equals("li")) {
         tmp = new LiElement();

      } else if (tagName.equals("p")) {
         tmp = new ParagraphOrBlockquote(false);

      } else if (tagName.equals("option")) {
         tmp = new OptionElement();

      } else if (tagName.equals("select")) {
         tmp = new SelectElement();

      } else if (tagName.equals("textarea")) {
         tmp = new TextAreaItem();

      } else if (tagName.equals("table")) {
         tmp = new HtmlTable();

      } else if (tagName.equals("tr")) {
         tmp = new TableRow();

      } else if (tagName.equals("td")) {
         tmp = new TableCell();

      } else if (tagName.equals("th")) {
         tmp = new DefaultTheme();

      } else if (tagName.equals("input")) {
         tmp = new ComponentHost();

      } else if (tagName.equals("span")) {
         tmp = new Element();

      } else if (tagName.equals("code")) {
         tmp = new InlineTagElement(1);

      } else if (tagName.equals("kbd")) {
         tmp = new InlineTagElement(2);

      } else if (tagName.equals("samp")) {
         tmp = new InlineTagElement(3);

      } else if (tagName.equals("var")) {
         tmp = new InlineTagElement(4);

      } else if (tagName.equals("b")) {
         tmp = new InlineTagElement(11);

      } else if (tagName.equals("i")) {
         tmp = new InlineTagElement(10);

      } else if (tagName.equals("em")) {
         tmp = new InlineTagElement(7);

      } else if (tagName.equals("strong")) {
         tmp = new InlineTagElement(8);

      } else if (tagName.equals("big")) {
         tmp = new InlineTagElement(9);

      } else if (tagName.equals("small")) {
         tmp = new InlineTagElement(12);

      } else if (tagName.equals("del")) {
         tmp = new InlineTagElement(5);

      } else if (tagName.equals("ins")) {
         tmp = new InlineTagElement(6);

      } else if (tagName.equals("sub")) {
         tmp = new InlineTagElement(13);

      } else if (tagName.equals("sup")) {
         tmp = new InlineTagElement(14);

      }
      if (tmp == null) {
         tmp = new TextNode();
      }
      // Each new node gets change flag 0x7fff before being wrapped, as in createTextNode.
      tmp.addChangeFlag((short)0x7fff);

      return window.scriptContext.makeFunction(tmp);
   }

   private ScriptValue createTextNode(Vector args)
   {
      HtmlElement tmp;
      TextNode text;
      String val;

      if (args == null || args.size() != 1) {
         window.scriptContext.invokeWithString("Error", "Invalid arguments.");
      }

      ScriptValue value = (ScriptValue)args.elementAt(0);
      if (16 != value.getType()) {
         window.scriptContext.invokeWithString("TypeError", "String expected");
      }

      // Unlike createElement, the text keeps its case.
      val = value.toStringValue().getString();
      tmp = text = new TextNode(val);
      tmp.addChangeFlag((short)0x7fff);

      return window.scriptContext.makeFunction(tmp);
   }

   private ScriptValue getElementById(Vector args)
   {
      if (args == null || args.size() != 1) {
         window.scriptContext.invokeWithString("Error", "Invalid arguments.");
      }
      String id = ((ScriptValue)args.elementAt(0)).toStringValue().getString();
      HtmlElement tmp;
      // Uses the same page lookup as getProperty's fallback; no match gives undefinedResult, not
      // null.
      if ((tmp = window.page.getNamedItem(id)) != null) {
         return window.scriptContext.makeFunction(tmp);
      } else {
         return window.scriptContext.undefinedResult;
      }
   }

   private ScriptValue getElementsByTagName(Vector args)
   {
      String tagName;

      if (args == null || args.size() != 1) {
         window.scriptContext.invokeWithString("Error", "Invalid arguments.");
      }

      ScriptValue value = (ScriptValue)args.elementAt(0);
      if (16 != value.getType()) {
         window.scriptContext.invokeWithString("TypeError", "String expected");
      }

      tagName = value.toStringValue().getString();
      return collectByTagName(tagName);
   }

   /**
    * An empty name gives an empty Array; body, in any case, gives a one-element array holding the
    * page scope. Other names match tag names case-insensitively across the window's tree.
    */
   private ScriptValue collectByTagName(String tagName)
   {
      if (tagName == null || tagName.length() == 0) {
         return window.scriptContext.getValue("Array").constructAsValue(new Vector());
      }

      if (tagName.toLowerCase().equals("body")) {
         Vector temp = new Vector();
         temp.addElement(window.scriptContext.makeFunction(window.page.getScope()));
         return window.scriptContext.getValue("Array").constructAsValue(temp);
      }

      Vector tmp = window.collectAll(new CaseInsensitiveMatcher(this, tagName));
      return FunctionDispatcher.toScriptArray(window.scriptContext, tmp);
   }

   private ScriptValue getElementsByName(Vector args)
   {
      String name;

      if (args == null || args.size() != 1) {
         window.scriptContext.invokeWithString("Error", "Invalid arguments.");
      }

      ScriptValue value = (ScriptValue)args.elementAt(0);
      // There is no type check here, unlike getElementsByTagName; the argument is converted to a
      // string.
      name = value.toStringValue().getString();

      if (name == null || name.length() == 0) {
         return window.scriptContext.getValue("Array").constructAsValue(new Vector());
      }

      // Matches are gathered with IdFilter against the given name.
      Vector tmp = window.collectAll(new IdFilter(this, name));
      return FunctionDispatcher.toScriptArray(window.scriptContext, tmp);
   }

   /**
    * A script calling fatal gets an OutOfMemoryError, which is an Error and not a script
    * exception.
    */
   private static ScriptValue fatal()
   {
      throw new OutOfMemoryError();
   }
}
